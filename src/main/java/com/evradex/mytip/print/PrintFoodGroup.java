/*
 * Holds one group of PrintFoodItem entries together with its print title, times and add flag, all
 * kept as plain strings with no count or checks.
 */
package com.evradex.mytip.print;

import java.util.ArrayList;
import java.util.List;

public class PrintFoodGroup {
	private List<PrintFoodItem> itemList;

	private String printTitle;
	private String printTimes;
	private String printAddFlag;

	/**
	 * construct
	 */
	public PrintFoodGroup(){
		itemList = new ArrayList<PrintFoodItem>();
	}

	public List<PrintFoodItem> getList() {
		return itemList;
	}

	/**
	 * Replaces the list reference itself, so later changes to the passed list show up through
	 * getList.
	 */
	public void setList(List<PrintFoodItem> itemList) {
		this.itemList = itemList;
	}
	public String getPrintTitle() {
		return printTitle;
	}

	public void setPrintTitle(String printTitle) {
		this.printTitle = printTitle;
	}

	public String getPrintTimes() {
		return printTimes;
	}

	public void setPrintTimes(String printTimes) {
		this.printTimes = printTimes;
	}

	public String getPrintAddFlag() {
		return printAddFlag;
	}

	public void setPrintAddFlag(String printAddFlag) {
		this.printAddFlag = printAddFlag;
	}

}
