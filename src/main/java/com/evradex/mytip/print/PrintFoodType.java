/*
 * Groups the PrintFoodItem entries of one menu type and carries that type's name, total quantity
 * and total amount as strings. addItem keeps itemCount, which starts at 0 and returns 1 after the
 * first add.
 */
package com.evradex.mytip.print;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含TYPE类型的 列表信息
 *
 */
public class PrintFoodType {
	private int itemCount;// 该类型下的菜品数量
	private List<PrintFoodItem> itemList;

    private String printMenuType; // 菜品类型
    /**
     * The quantity and amount totals are set by callers and not derived from itemList or
     * itemCount, so they can differ from the items actually held.
     */
    private String printTypeCount; // 类型总数量
    private String printTypeAmount; // 类型总金额

	/**
	 * construct
	 *
	 */
	public PrintFoodType() {
		itemList = new ArrayList<PrintFoodItem>();
	}

	/**
	 * add a item
	 *
	 */
	public int addItem(PrintFoodItem item) {
		itemList.add(item);
		itemCount++;
		return itemCount;
	}

	/**
	 * get a item
	 *
	 */
	public PrintFoodItem getItem(int location) {
		return itemList.get(location);
	}

	/**
	 * get all items
	 *
	 */
	public List<PrintFoodItem> getList() {
		// Returns the live list; adding through it bypasses itemCount.
		return this.itemList;
	}

	/**
	 * get item count
	 *
	 */
	public int getItemCount() {
		return itemCount;
	}

    public String getPrintMenuType() {
        return printMenuType;
    }

    public void setPrintMenuType(String printMenuType) {
        this.printMenuType = printMenuType;
    }

    public String getPrintTypeCount() {
        return printTypeCount;
    }

    public void setPrintTypeCount(String printTypeCount) {
        this.printTypeCount = printTypeCount;
    }

    public String getPrintTypeAmount() {
        return printTypeAmount;
    }

    public void setPrintTypeAmount(String printTypeAmount) {
        this.printTypeAmount = printTypeAmount;
    }

}
