/*
 * Keeps table items in insertion order with a running counter, so addItem returns the new count, 1
 * after the first add, and getItem takes a zero-based index.
 */
package com.evradex.model.printUtil;

import java.util.List;
import java.util.Vector;

public class PrintTableFeed {
	private int itemCount;
	private List<PrintTableItem> itemList;
	
	public PrintTableFeed(){
		itemList = new Vector<PrintTableItem>(0);
	}
	
	public int addItem(PrintTableItem item){
		itemList.add(item);
		itemCount++;
		return itemCount;
	}
	
	public PrintTableItem getItem(int location){
		return itemList.get(location);
	}
	
	public int getItemCount(){
		return itemCount;
	}
}
