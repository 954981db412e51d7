package com.evradex.model.bean;

import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.print.Ykc_PrintFoodTypeFeed;

import java.util.HashMap;
import java.util.List;

/**
 * One parsed report, kept as field name to value, with its totals, payments and food types.
 */
public class Ykc_ReportBean extends BaseBeanJson {
	private HashMap<String, String> sumMap;
	private List<Ykc_ReportBean> payInfoList;
	private Ykc_PrintFoodTypeFeed printFoodTypeFeed;

	public void setSumMap(HashMap<String, String> sumMap) {
		this.sumMap = sumMap;
	}

	public void setPayInfoList(List<Ykc_ReportBean> payInfoList) {
		this.payInfoList = payInfoList;
	}

	public Ykc_PrintFoodTypeFeed getPrintFoodTypeFeed() {
		return printFoodTypeFeed;
	}

	public void setPrintFoodTypeFeed(Ykc_PrintFoodTypeFeed printFoodTypeFeed) {
		this.printFoodTypeFeed = printFoodTypeFeed;
	}
}
