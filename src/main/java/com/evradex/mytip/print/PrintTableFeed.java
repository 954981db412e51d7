/*
 * Keeps table entries in insertion order with a running count that matches the list size, since
 * addItem is the only way to add items.
 */
package com.evradex.mytip.print;

import java.util.List;
import java.util.Vector;

public class PrintTableFeed {
	
	private int itemCount = 0;
	private List<PrintTableItem> itemList = new Vector<PrintTableItem>(0);

	
	public int addItem(PrintTableItem item){
		itemList.add(item);
		itemCount++;
		return itemCount;
	}
	
	public PrintTableItem getItem(int location) {
		return itemList.get(location);
	}

	public int getItemCount(){
		return itemCount;
	}
	
}
