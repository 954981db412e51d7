package com.evradex.mytip.print;

import java.util.List;
import java.util.Vector;

/** 菜品TYPE列表
 *
 */
public class PrintFoodTypeFeed {
	/**
	 * Counts addItem calls. It equals the number of types only if every type was added through
	 * addItem and not through getList().
	 */
	private int itemCount;// 菜品类型总数
	private List<PrintFoodType> typeList;
	public PrintFoodTypeFeed(){
		typeList = new Vector<PrintFoodType>(0);
	}
	/**
	 * add a item
	 */
	public int addItem(PrintFoodType item) {
		typeList.add(item);
		itemCount++;
		return itemCount;
	}

	/**
	 * get a item
	 *
	 */
	public PrintFoodType getItem(int location) {
		return typeList.get(location);
	}

	/**
	 * get all items
	 *
	 */
	public List<PrintFoodType> getList() {
		return this.typeList;
	}

	/**
	 * get item count
	 *
	 */
	public int getItemCount() {
		return itemCount;
	}
}
