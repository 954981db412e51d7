/*
 * Holds a part name with a list of PrintFoodItem entries. getList returns the stored list itself,
 * so changes made through it alter the group, and setList replaces it.
 */
package com.evradex.mytip.print;

import java.util.ArrayList;
import java.util.List;

public class PrintPartGroup {
	private String printPartName;
	private List<PrintFoodItem> itemList = new ArrayList<PrintFoodItem>();
	public List<PrintFoodItem> getList() {
		return itemList;
	}

	public void setList(List<PrintFoodItem> list) {
		this.itemList = list;
	}
	public String getPrintPartName() {
		return printPartName;
	}
	public void setPrintPartName(String printPartName) {
		this.printPartName = printPartName;
	}
	
}
