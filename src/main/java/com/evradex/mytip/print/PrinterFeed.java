package com.evradex.mytip.print;

import com.evradex.model.bean.BaseBean;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * 打印配置项目对象
 * 
 */
public class PrinterFeed {
	/** 
	 * 支付信息集合 
	 */
	private List<com.evradex.model.bean.CouponItem> payInfoList = new Vector<com.evradex.model.bean.CouponItem>(0);

	/**基类对象集合*/
	private List<BaseBean> basebeanList = new Vector<BaseBean>(0);
	
	/** 
	 * 当前打印元素个数 
	 */
	private int itemCount;
	
	
	/**
	 * 基类打印元素个数
	 */
	private int basebeanCount;
	
	/** 
	 * 打印机配置  
	 */
	private PrinterItem printeritem;
	
	private PrintFoodFeed printfoodfeed;
	
	
	/**
	 * Null until setSumMap is called, so readers of getSumMap must handle null.
	 */
	private HashMap<String, String> sumMap;
	
    //汇总打印
	private PrintFoodFeed foodFeedCollect;
	
	//打印单品
	private PrintFoodFeed printDCfoodfeed;
	
	//打印单品汇总
	private PrintFoodFeed printDCColfoodfeed;
	//打印类别
	private PrintFoodTypeFeed foodtypeFeed;
	
	/**
	 * 打印机当前状态
	 */
	private int printStatus;
	
	/**
	 * 打印出餐单
	 */
	private PrintFoodFeed printCFfoodfeed;
	
	private String printStatusMessage;
	
	
	/** 
	 * 添加打印元素,并返回当前打印个数 
	 * @param item 需要添加打印的元素对象
	 * @return 当前的打印元素总数
	 */
	public int addItem(com.evradex.model.bean.CouponItem item) {
		// Items are appended in call order, so the index given to getItem follows the order of
		// addItem calls; duplicates are kept as separate entries.
		payInfoList.add(item);
		// This counter is kept apart from the list size, so the return value is the number of
		// addItem calls on this feed since the last clearAll, e.g. the third call returns 3.
		itemCount++;

		return itemCount;
	}
	
	/** 
	 * 添加打印元素,并返回当前打印个数 
	 * @param item 需要添加打印的元素对象
	 * @return 当前的打印元素总数
	 */
	public int addBasebeanItem(BaseBean item) {
		basebeanList.add(item);
		basebeanCount++;

		return basebeanCount;
	}

	/** 
	 * 获取指定位置元素 
	 * @param location 元素对象的索引位置
	 * @return 打印元素对象
	 */
	public com.evradex.model.bean.CouponItem getItem(int location) {
		// Throws ArrayIndexOutOfBoundsException when location is negative or not below the current
		// list size.
		return payInfoList.get(location);
	}
	
	/** 
	 * 获取指定位置元素 
	 * @param location 元素对象的索引位置
	 * @return 打印元素对象
	 */
	public BaseBean getBaseBeanItem(int location) {
		return basebeanList.get(location);
	}
	
	
	/**
	 * 获取打印项目集合
	 * @return 打印项目列表
	 */
	public List<BaseBean> getBaseBeanList(){
		return this.basebeanList;
	}

	/** 
	 * 获取打印项目集合 
	 * @return 打印项目列表 
	 */
	public List<com.evradex.model.bean.CouponItem> getList() {
		// Returns the stored list itself rather than a copy, so changes made through it show up in
		// this feed and in getItemCount.
		return payInfoList;
	}

	/** 
	 * 获取当前打印项目的个数
	 * @return 打印项目的个数  
	 */
	public int getItemCount() {
		return payInfoList.size();
	}
	
	

	/**
	 * 获取当前打印项目的个数
	 * @return 打印项目的个数
	 */
	public int getBaseBeanItemCount() {
		return basebeanList.size();
	}

	/** 
	 * 设置打印项目列表 
	 * @param payInfoList 打印项目列表
	 */
	public void setList(List<com.evradex.model.bean.CouponItem> payInfoList) {
		// Keeps the given reference as is; with a null list, addItem, getItem and getItemCount
		// throw NullPointerException.
		this.payInfoList = payInfoList;
	}
	
	/**
	 * 设置打印项目列表
	 * @param basebeanList 打印项目列表
	 */
	public void setBaseBeanList(List<BaseBean> basebeanList) {
		this.basebeanList = basebeanList;
	}
	


	/** 清空所有打印信息 */
	public void clearAll() {
		// The null checks let this run after setList or setBaseBeanList was given null; itemCount
		// and basebeanCount are reset to 0.
		if (payInfoList != null) {
			payInfoList.clear();
		}
		if(basebeanList!=null){
			basebeanList.clear();
		}
		itemCount = 0;
		basebeanCount = 0;
	}

	public PrinterItem getPrinteritem() {
		return printeritem;
	}

	public void setPrinteritem(PrinterItem printeritem) {
		this.printeritem = printeritem;
	}

	public PrintFoodFeed getPrintfoodfeed() {
		return printfoodfeed;
	}

	public void setPrintfoodfeed(PrintFoodFeed printfoodfeed) {
		this.printfoodfeed = printfoodfeed;
	}

	public HashMap<String, String> getSumMap() {
		return sumMap;
	}

	public void setSumMap(HashMap<String, String> sumMap) {
		this.sumMap = sumMap;
	}

	public PrintFoodFeed getFoodFeedCollect() {
		return foodFeedCollect;
	}

	public void setFoodFeedCollect(PrintFoodFeed foodFeedCollect) {
		this.foodFeedCollect = foodFeedCollect;
	}

	public PrintFoodFeed getPrintDCfoodfeed() {
		return printDCfoodfeed;
	}

	public void setPrintDCfoodfeed(PrintFoodFeed printDCfoodfeed) {
		this.printDCfoodfeed = printDCfoodfeed;
	}

	public PrintFoodFeed getPrintDCColfoodfeed() {
		return printDCColfoodfeed;
	}

	public void setPrintDCColfoodfeed(PrintFoodFeed printDCColfoodfeed) {
		this.printDCColfoodfeed = printDCColfoodfeed;
	}

	public PrintFoodTypeFeed getPrintFoodTypeFeed() {
		return foodtypeFeed;
	}

	public void setPrintFoodTypeFeed(PrintFoodTypeFeed foodtypeFeed) {
		this.foodtypeFeed = foodtypeFeed;
	}

	public int getPrintStatus() {
		return printStatus;
	}

	public void setPrintStatus(int printStatus) {
		this.printStatus = printStatus;
	}

	public PrintFoodFeed getPrintCFfoodfeed() {
		return printCFfoodfeed;
	}

	public void setPrintCFfoodfeed(PrintFoodFeed printCFfoodfeed) {
		this.printCFfoodfeed = printCFfoodfeed;
	}

	public String getPrintStatusMessage() {
		return printStatusMessage;
	}

	public void setPrintStatusMessage(String printStatusMessage) {
		this.printStatusMessage = printStatusMessage;
	}



}
