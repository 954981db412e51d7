/*
 * Holds an ordered list of PrintFoodItem objects together with a count of the items added.
 */
package com.evradex.model.printUtil;

import com.evradex.mytip.print.PrintFoodItem;
import java.util.List;
import java.util.Vector;

/**
 * 下单时打印菜品对象
 *
 */
public class PrintFoodFeed{
	private List<PrintFoodItem> itemList =new Vector<PrintFoodItem>(0);
	/**
	 * Counts addItem calls since the last clearAll; items added through the live list returned by
	 * getList do not raise it.
	 */
	private int itemCount;
	
	public int addItem(PrintFoodItem printitem) {
		this.itemList.add(printitem);
		this.itemCount++;
		return itemCount;
	}
     public PrintFoodItem getItem(int location){
	    return this.itemList.get(location);
      }
        public List< PrintFoodItem > getList(){
	    return this.itemList;
     }
      public int getItemCount(){
	    return this.itemCount;
     }
	public void clearAll(){
		if(itemList!=null){
			itemList.clear();
		}
		itemCount = 0;
	}
}
