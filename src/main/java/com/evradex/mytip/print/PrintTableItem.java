/*
 * Holds one table's number and species as strings; the two static names equal the keys
 * tablespecies and tablenumber that the reservation parser puts into its summary map.
 */
package com.evradex.mytip.print;

public class PrintTableItem {

	public static String TABLE_SPECIES = "tablespecies";  // 桌类型
	public static String TABLE_NUMBER = "tablenumber";     // 桌号
	
	public String tablenumber;
	public String tablespecies;
	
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
