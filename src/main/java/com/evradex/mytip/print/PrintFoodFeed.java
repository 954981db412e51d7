/*
 * Counted list of PrintFoodItem entries: addItem appends an item and returns the new itemCount,
 * and clearAll resets both the list and the count.
 */
package com.evradex.mytip.print;

import java.util.List;
import java.util.Vector;

public class PrintFoodFeed {
	private int itemCount;// 品项总数
	private List<PrintFoodItem> itemList;

	/**
	 * construct
	 *
	 */
	public PrintFoodFeed() {
		itemList = new Vector<PrintFoodItem>(0);
	}

	/**
	 * add a item
	 *
	 */
	public int addItem(PrintFoodItem item) {
		itemList.add(item);
		itemCount++;
		return itemCount;
	}

	/**
	 * get a item
	 *
	 */
	public PrintFoodItem getItem(int location) {
		return itemList.get(location);
	}

	/**
	 * get all items
	 *
	 */
	public List<PrintFoodItem> getList() {
		// Returns the live list, so items added through it are not reflected in itemCount.
		return this.itemList;
	}

	/**
	 * get item count
	 *
	 */
	public int getItemCount() {
		return itemCount;
	}

		public void clearAll(){
			if (itemList != null) {
				itemList.clear();
			}
			itemCount = 0;
		}
}
