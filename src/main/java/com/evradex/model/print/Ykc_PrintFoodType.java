/*
 * Holds one group of Ykc_PrintFoodItem entries plus three string fields for the group's menu type,
 * count and amount, all kept as text.
 */
package com.evradex.model.print;

import java.util.ArrayList;
import java.util.List;

public class Ykc_PrintFoodType {
	private List<Ykc_PrintFoodItem> itemList;
	private int itemCount;
	private String printMenuType;
	private String printTypeCount;
	private String printTypeAmount;
	public Ykc_PrintFoodType() {
		itemList=new ArrayList<Ykc_PrintFoodItem>();
	}
	
	/**
	 * Appends the item and returns the new running count, for example 1 after the first call and 2
	 * after the second; itemCount only follows this method, so items added through the live list
	 * from getList are not counted.
	 */
	public int addItem(Ykc_PrintFoodItem Item) { 
		itemList.add(Item);
		itemCount++;
		return itemCount;
	}
	
	public Ykc_PrintFoodItem getItem(int location){
		return itemList.get(location);
	}
	
	public List<Ykc_PrintFoodItem> getList(){
		return itemList;
	}
	
	public int getItemCount(){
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
