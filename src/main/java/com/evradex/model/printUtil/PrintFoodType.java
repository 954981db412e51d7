/*
 * Groups PrintFoodItem objects under one menu type, with that type's count and amount kept as
 * strings exactly as set.
 */
package com.evradex.model.printUtil;

import com.evradex.mytip.print.PrintFoodItem;
import java.util.ArrayList;
import java.util.List;

/**
 * 下单时打印项目List
 *
 */

public class PrintFoodType{
	private List<PrintFoodItem> itemList =new ArrayList<PrintFoodItem>();
	/**
	 * Raised only by addItem; getList returns the list itself, so adding through it leaves this
	 * count behind.
	 */
	private int itemCount;
	private String printMenuType;
	/**
	 * Count and amount are stored without parsing, so any numeric check or sum is left to the
	 * reader.
	 */
	private String printTypeCount;
	private String printTypeAmount;
	
	public int addItem(PrintFoodItem printitem) {
		this.itemList.add(printitem);
		this.itemCount++;
		return itemCount;
	}
     public PrintFoodItem getItem(int location){
	    // Throws IndexOutOfBoundsException for a location outside 0 to size minus 1, as List.get
	    // does.
	    return this.itemList.get(location);
      }
        public List< PrintFoodItem > getList(){
	    return this.itemList;
     }
      public int getItemCount(){
	    return this.itemCount;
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
