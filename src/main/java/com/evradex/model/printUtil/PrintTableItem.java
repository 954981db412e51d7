/*
 * Holds one table's species and number as public strings that PrintHander fills; the static fields
 * hold the matching element names tablespecies and tablenumber.
 */
package com.evradex.model.printUtil;

public class PrintTableItem {
	public static String TABLE_SPECIES = "tablespecies";
	public static String TABLE_NUMBER = "tablenumber";
	
	public String tablespecies;
	public String tablenumber;
	
	public String getTablespecies() {
		return tablespecies;
	}
	public void setTablespecies(String tablespecies) {
		this.tablespecies = tablespecies;
	}
	public String getTablenumber() {
		return tablenumber;
	}
	public void setTablenumber(String tablenumber) {
		this.tablenumber = tablenumber;
	}
	
	
}
