/*
 * Collects Ykc_PrintFoodType groups in a Vector and counts them the way Ykc_PrintFoodType counts
 * items: addItem returns the running total, and only addItem raises it.
 */
package com.evradex.model.print;

import java.util.List;
import java.util.Vector;

public class Ykc_PrintFoodTypeFeed {

	private List<Ykc_PrintFoodType> typeList;
	private int itemCount;
	public Ykc_PrintFoodTypeFeed() {
		typeList=new Vector<Ykc_PrintFoodType>(0);
	}
	
	public int addItem(Ykc_PrintFoodType Item) {
		typeList.add(Item);
		itemCount++;
		return itemCount;
	}
	
	public Ykc_PrintFoodType getItem(int location){
		return typeList.get(location);
	}
	
	public List<Ykc_PrintFoodType> getList(){
		return typeList;
	}
	
	public int getItemCount(){
		return itemCount;
	}
	
}
