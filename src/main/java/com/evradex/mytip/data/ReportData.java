/*
 * Turns print-feed beans into keyed report rows and fetches server reports for display. Two local
 * converters walk the first feed's food types and their items, copying fields into
 * Ykc_ReportTypeBean and Ykc_MenuItem maps under fixed keys. Each network method follows the same
 * path: it picks a URL from Constant.HttpUrl, fills a string parameter map and sends it through
 * NetworkTool.postDesUri (or Ykc_NetworkTool.getUri). The response stream is then handed to
 * ReportParser or MarketingParser, or read as text and unpacked from a JSON "root" object whose
 * "error" field must equal "0". All methods are static and the class has no fields, so no state is
 * shared and calls need no particular order.
 */
package com.evradex.mytip.data;

import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.model.bean.Ykc_ReportBean;
import com.evradex.model.bean.Ykc_ReportTypeBean;
import com.evradex.model.json.JsonModel;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.json.Ykc_ModeBeanNew;
import com.evradex.model.print.Ykc_PrintFoodItem;
import com.evradex.model.print.Ykc_PrintFoodType;
import com.evradex.model.print.Ykc_PrintFoodTypeFeed;
import com.evradex.model.util.Ykc_NetworkTool;
import com.evradex.model.bean.Marketing;
import com.evradex.mytip.bean.ReportListBean;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.NetworkTool;
import com.evradex.mytip.util.Ykc_CommonUtil;
import com.evradex.mytip.xml.MarketingParser;
import com.evradex.mytip.xml.ReportParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields or constructor logic, so every method depends only on its arguments and the
 * network response, and callers can use any method on its own.
 */
public class ReportData {
	
    /**
     * Builds one Ykc_ReportTypeBean per named food type, each with its items converted by
     * setMenuList. The result is always a new list, possibly empty, and it never returns null.
     */
    public static List<Ykc_ReportTypeBean> getCategoryReport(List<Ykc_ReportBean> mPrintFeedList)
	  {
		List<Ykc_ReportTypeBean> list = new ArrayList<Ykc_ReportTypeBean>();
			    // Only the first feed in the list is read; any further feeds are ignored, and an
			    // empty input list yields an empty result.
			    if(mPrintFeedList.size() >= 1)
			        {
			          Ykc_ReportBean printerFeed = mPrintFeedList.get(0);
			          Ykc_PrintFoodTypeFeed printfoodTypeFeed = printerFeed.getPrintFoodTypeFeed();
			          List<Ykc_PrintFoodType> printfoodTypelist = printfoodTypeFeed.getList();
			          for(int i = 0; i < printfoodTypelist.size(); i++)
			          {
			            Ykc_PrintFoodType printfoodType = printfoodTypelist.get(i);
			            // Food types whose menu-type name is null or only whitespace are skipped
			            // entirely, so they add no row and no items.
			            if((printfoodType.getPrintMenuType() != null) && (!printfoodType.getPrintMenuType().trim().equals("")))
			            {
			            	Ykc_ReportTypeBean mtoTemp = new Ykc_ReportTypeBean();
			            	mtoTemp.put("Report_Type_name", printfoodType.getPrintMenuType());
			            	// Count and amount fall back to the string "0" when
			            	// Ykc_CommonUtil.isEmpty reports them empty. For example, a type with
			            	// count "" and amount "35.5" gets Report_Type_Number "0" and
			            	// Report_Type_Price "35.5".
			            	if(!Ykc_CommonUtil.isEmpty(printfoodType.getPrintTypeCount())) 
			                       mtoTemp.put("Report_Type_Number", printfoodType.getPrintTypeCount());
			            	else 
			            		mtoTemp.put("Report_Type_Number", "0");
			                if(!Ykc_CommonUtil.isEmpty(printfoodType.getPrintTypeAmount())) 
			                	mtoTemp.put("Report_Type_Price",  printfoodType.getPrintTypeAmount());
			                else 
			                	mtoTemp.put("Report_Type_Price", "0");
			                // Nested items are attached to the type row, so the screen can expand
			                // a category into its dishes.
			                mtoTemp.setItems(setMenuList(printfoodType.getList()));
			                list.add(mtoTemp);
			              }
			          }
			        }
			    return list;
		}
	
	  /**
	   * Converts feed items into Ykc_MenuItem maps in the same order as the input list. It returns
	   * a new list, empty when the input is empty.
	   */
	  private static List<Ykc_MenuItem> setMenuList(List<Ykc_PrintFoodItem> list)
	  {
		  List<Ykc_MenuItem> menuList = new ArrayList<Ykc_MenuItem>();
		  if(list.size() >= 1)
		    {
		      for(int i = 0; i < list.size(); i++)
		      {
		        Ykc_PrintFoodItem printfooditem = list.get(i);
		        Ykc_MenuItem menuItem = new Ykc_MenuItem();
		        // Report_Name is written for every item, even when the name is empty. Unit,
		        // number, price and menuId are written only when non-empty, so consumers must
		        // allow those keys to be absent.
		        menuItem.put("Report_Name", printfooditem.getName());
		        if(!Ykc_CommonUtil.isEmpty(printfooditem.getUnit())) 
		              menuItem.put("Report_Unit", printfooditem.getUnit());
		        if(!Ykc_CommonUtil.isEmpty(printfooditem.getNumber())) 
		              menuItem.put("Report_Number",	printfooditem.getNumber());
		        if(!Ykc_CommonUtil.isEmpty(printfooditem.getPrice())) 
		        	  menuItem.put("Report_Price", printfooditem.getPrice());
		        if(!Ykc_CommonUtil.isEmpty(printfooditem.getMenuId())) 
				      menuItem.put("menuId", printfooditem.getMenuId());
		        menuList.add(menuItem);
		      }
		    }
		  return menuList;
	  }
	  
		/**
		 * Same walk as getCategoryReport: only the first feed is read and types with a blank name
		 * are skipped. Each row carries only GoodsType_Name plus its items, with no count or
		 * amount.
		 */
		public static List<Ykc_ReportTypeBean> getCaipinReport(List<Ykc_ReportBean> mPrintFeedList)
		  {
			List<Ykc_ReportTypeBean> list = new ArrayList<Ykc_ReportTypeBean>();
				    if(mPrintFeedList.size() >= 1)
				        {
				          Ykc_ReportBean printerFeed = mPrintFeedList.get(0);
				          Ykc_PrintFoodTypeFeed printfoodTypeFeed = printerFeed.getPrintFoodTypeFeed();
				          List<Ykc_PrintFoodType> printfoodTypelist = printfoodTypeFeed.getList();
				          for(int i = 0; i < printfoodTypelist.size(); i++)
				          {
				            Ykc_PrintFoodType printfoodType = printfoodTypelist.get(i);
				            if((printfoodType.getPrintMenuType() != null) && (!printfoodType.getPrintMenuType().trim().equals("")))
				            {
				            	Ykc_ReportTypeBean mtoTemp = new Ykc_ReportTypeBean();
				            	mtoTemp.put("GoodsType_Name", printfoodType.getPrintMenuType());
				                mtoTemp.setItems(setCaiPinList(printfoodType.getList()));
				                list.add(mtoTemp);
				              }
				          }
				        }
				    return list;
			}
		
		  /**
		   * Builds dish rows for getCaipinReport. Unlike setMenuList, all four keys are written
		   * for every item whether or not the value is empty.
		   */
		  private static List<Ykc_MenuItem> setCaiPinList(List<Ykc_PrintFoodItem> list)
		  {
			  List<Ykc_MenuItem> menuList = new ArrayList<Ykc_MenuItem>();
			  if(list.size() >= 1)
			    {
			      for(int i = 0; i < list.size(); i++)
			      {
			        Ykc_PrintFoodItem printfooditem = list.get(i);
			        Ykc_MenuItem menuItem = new Ykc_MenuItem();
			        		  menuItem.put("Goods_Name", printfooditem.getName());
			        		  menuItem.put("Goods_Unit", printfooditem.getUnit());
			        		  // The item's number field is stored as MaterialPrice and its price
			        		  // field as GrossMargins. Code reading these rows must use these
			        		  // keys, not the Report_* keys of setMenuList.
			        		  menuItem.put("MaterialPrice", printfooditem.getNumber());
			        		  menuItem.put("GrossMargins", printfooditem.getPrice());
			        menuList.add(menuItem);
			      }
			    }
			  return menuList;
		  }


		/**
		 * 问卷调查
		 */
		public static String RegWXCount(String branchid, String datestart, String dateend){
			// Returns the raw response body as a String with no parsing. The bytes are decoded
			// with the platform default charset, because String(byte[]) is used without a charset.
			String url = Constant.HttpUrl.RegWXCount();
			Map<String, String> params = new HashMap<String, String>();
			params.put("branchid", branchid);
			params.put("date1", datestart);
			params.put("date2", dateend);
			InputStream is = NetworkTool.postDesUri(url, params);
			return new String(NetworkTool.getByteFromStream(is));
		}
		
		/**
		 * 营业额损耗
		 */
		public static List<ReportListBean> CheckBreakage(String reportcode){
			// Sends only the report code and reads the reply through Ykc_NetworkTool.getUri rather
			// than NetworkTool.postDesUri. The list comes straight from ReportParser.
			String url = Constant.HttpUrl.CheckBreakage();
			Map<String, String> params = new HashMap<String, String>();
			params.put("reportcode", reportcode);
			InputStream is = Ykc_NetworkTool.getUri(url, params);
			ReportParser parser = new ReportParser();
			List<ReportListBean> data = parser.getData(is);
			return data;
		}
		
	    /**
	     * 营业额损耗 日-月-年(报表类型)
	     */
	    public static List<ReportListBean> CheckBreakageHead(String reportcode) {
	        // Same request shape as CheckBreakage, but sent to the CheckBreakageTotal URL.
	        String url = Constant.HttpUrl.CheckBreakageTotal();
	        Map<String, String> params = new HashMap<String, String>();
	        params.put("reportcode", reportcode);
	        InputStream is = Ykc_NetworkTool.getUri(url, params);
	        ReportParser parser = new ReportParser();
	        List<ReportListBean> data = parser.getData(is);
	        return data;
	    }
		
		/**
		 * 问卷调查统计
		 */
		public static String RegWXAllCount(String branchid, String date1){
			String url = Constant.HttpUrl.RegWXAllCount();
			Map<String, String> params = new HashMap<String, String>();			
			params.put("branchid", branchid);
			params.put("date1", date1);
			// date2 is always sent as an empty string, so the server receives only the single
			// date1 value from the caller.
			params.put("date2", "");
			InputStream is = NetworkTool.postDesUri(url, params);
			return new String(NetworkTool.getByteFromStream(is));
		}
		
		/**
		 * 储值卡详情
		 */
		public static List<Marketing> ReportChuzhikaDetail(String branchid, String cardid){
			// Returns whatever MarketingParser.getData yields for the response.
			String url = Constant.HttpUrl.ReportChuzhikaDetail();
			Map<String, String> params = new HashMap<String, String>();			
			params.put("branchid", branchid);
			params.put("cardid", cardid);
			InputStream is = NetworkTool.postDesUri(url, params);
			MarketingParser parser = new MarketingParser();
			List<Marketing> data = parser.getData(is);
			if (data == (null)) {
				data = null;
			}
			return data;
		}
		
	  
		/**
		 * 商品类别汇总表
		 */
	public static List<ReportListBean> ReportGoodsTotal(String branchid,String datestart,String dateend,String orderby,String tag){
		// Starts with an empty list, which is what callers get back when the JSON fails to parse
		// or the error code is not "0".
		List<ReportListBean> list = new ArrayList<ReportListBean>();
		String url = "";
		// Maps tag "1" to "9" onto report URLs, for example "6" gives ReportInvertory. Any other
		// tag leaves url as the empty string, and a null tag throws NullPointerException at the
		// first equals call.
		if(tag.equals("1")){
			url = Constant.HttpUrl.ReportGoodsTotal();
		}else if(tag.equals("2")){
			url = Constant.HttpUrl.ReportMemberTotal();
		}else if(tag.equals("3")){
			url = Constant.HttpUrl.ReportTotal();
		}else if(tag.equals("4")){
			url = Constant.HttpUrl.ReportBranchTotalItem();
		}else if(tag.equals("5")){
			url = Constant.HttpUrl.RegWXCount();
		}else if(tag.equals("6")){
			url = Constant.HttpUrl.ReportInvertory();
		}else if(tag.equals("8")){
			url = Constant.HttpUrl.ReportChuzhika();
		}else if(tag.equals("7")){
			url = Constant.HttpUrl.ReportGoodsName();
		}else if(tag.equals("9")){
			url = Constant.HttpUrl.ReportInStoreByDate();
		}
		Map<String, String> params = new HashMap<String, String>();
		// The parameter set depends on the tag. Tags 1 and 2, and any unrecognised tag, fall to
		// the last branch, which is the only one that sends orderby.
		if (tag.equals("3")) {
			params.put("branchid", branchid);
			params.put("datestart", datestart);
			params.put("dateend", dateend);
		} else if (tag.equals("4")) {
			params.put("branchid", branchid);
			params.put("date1", datestart);
			params.put("date2", dateend);
		} else if (tag.equals("5")) {
			// For tag "5" the dateend argument is sent as date1 and orderby as date2, and
			// datestart is not sent at all.
			params.put("date1", dateend);
			params.put("date2", orderby);
			params.put("branchid", branchid);
		} else if (tag.equals("6")) {
			params.put("branchid", branchid);
		} else if (tag.equals("8")) {
			params.put("branchid", branchid);
		} else if (tag.equals("7")) {
			params.put("branchid", branchid);
		} else if (tag.equals("9")) {
			params.put("branchid", branchid);
			// Tag "9" uses the camel-case keys dateStart and dateEnd, unlike the lower-case
			// datestart and dateend of tag "3".
			params.put("dateStart", datestart);
			params.put("dateEnd", dateend);
		} else {
			params.put("branchid", branchid);
			params.put("datestart", datestart);
			params.put("dateend", dateend);
			params.put("orderby", orderby);
		}
		// The whole response is read into memory and decoded with the platform default charset
		// before JSON parsing.
		InputStream is = NetworkTool.postDesUri(url, params);
		String strString = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject json = null;
		try {
			json = new JSONObject(strString);
			// The payload sits under "root". If the reply is not JSON or lacks "root" or "error",
			// a JSONException is thrown and caught below.
			json = (JSONObject)json.get("root");
			if (json.getString("error").equals("0")) {				
				// Ykc_ModeBeanNew turns the root object into ReportListBean instances, and its
				// list replaces the empty default.
				Ykc_ModeBeanNew<ReportListBean> bean = new Ykc_ModeBeanNew<ReportListBean>(json,ReportListBean.class);
				list = bean.getbListList();
			}
		} catch (JSONException e) {
			// Parse failures are only printed, and the method still returns the list, which is
			// then the empty default.
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 会员充值统计
	 */
	public static List<ReportListBean> PeriodStoredValue(String branchid,String startdate,String finishdate){
		// This endpoint uses the keys startdate and finishdate rather than date1 and date2.
		String url = Constant.HttpUrl.PeriodStoredValue();
		Map<String, String> params = new HashMap<String, String>();			
		params.put("branchid", branchid);
		params.put("startdate", startdate);
		params.put("finishdate", finishdate);
		InputStream is = NetworkTool.postDesUri(url, params);
		ReportParser parser = new ReportParser();
		List<ReportListBean> data = parser.getData(is);
		if (data == (null)) {
			data = null;
		}
		return data;
	}
	
	/**
	 * 微信支付宝账日明细表
	 */
	public static List<ReportListBean> PayOnlinedValue(String branchid,String time1,String time2){
		// Sends the date range under time1 and time2. The list comes straight from ReportParser.
		String url = Constant.HttpUrl.PayOnlineValue();
		Map<String, String> params = new HashMap<String, String>();	
		params.put("branchid", branchid);
		params.put("time1", time1);
		params.put("time2", time2);
		InputStream is = NetworkTool.postDesUri(url, params);
		ReportParser parser = new ReportParser();
		List<ReportListBean> data = parser.getData(is);
		if (data == (null)) {
			data = null;
		}
		return data;
	}
	
	/**
	 * 微信支付宝汇总表
	 */
	public static List<ReportListBean> PayonlineTotal(String branchid,String time1,String time2){
		// Identical parameters to PayOnlinedValue; only the PayOnlineTotal URL differs.
		String url = Constant.HttpUrl.PayOnlineTotal();
		Map<String, String> params = new HashMap<String, String>();			
		params.put("branchid", branchid);
		params.put("time1", time1);
		params.put("time2", time2);
		InputStream is = NetworkTool.postDesUri(url, params);
		ReportParser parser = new ReportParser();
		List<ReportListBean> data = parser.getData(is);
		if (data == (null)) {
			data = null;
		}
		return data;
	}
	
	/**
	 * 月销售报表
	 */
	public static List<ReportListBean> ReportByMonth(String branchid,String datestart,String tag){
		// Returns an empty list unless the JSON root reports error "0".
		List<ReportListBean> list = new ArrayList<ReportListBean>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		String url;
		// Tag "1" asks for the daily report by "date", tag "2" asks for the yearly one under the
		// capitalised key "Year", and any other tag asks for ReportOrderByMonth by "date". For
		// example, tag "2" with datestart "2020" sends Year=2020.
		if(tag.equals("1")){
			url = Constant.HttpUrl.ReportByMonth2();
			params.put("date", datestart);
		}else if(tag.equals("2")){
			url = Constant.HttpUrl.ReportByYear();
			params.put("Year", datestart);
		}else{
			url = Constant.HttpUrl.ReportOrderByMonth();
			params.put("date", datestart);
		}
		InputStream is = NetworkTool.postDesUri(url, params);
		// Response handling matches ReportGoodsTotal: a JSON root with error "0" is unpacked by
		// Ykc_ModeBeanNew into ReportListBean items.
		String strString = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject json = null;
		try {
			json = new JSONObject(strString);
			json = (JSONObject)json.get("root");
			if (json.getString("error").equals("0")) {				
				Ykc_ModeBeanNew<ReportListBean> bean = new Ykc_ModeBeanNew<ReportListBean>(json,ReportListBean.class);
				list = bean.getbListList();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 月销售报表 日报
	 */
	public static Ykc_ModeBean ReportByMonth2(String branchid,String datestart){
		// Returns this freshly constructed, empty bean when parsing fails or the error code is not
		// "0", so callers never receive null.
		Ykc_ModeBean bean=new Ykc_ModeBean();
		 
		String url = Constant.HttpUrl.ReportByMonth2();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("date", datestart);

		InputStream is = NetworkTool.postDesUri(url, params);
		String strString = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject json = null;
		try {
			json = new JSONObject(strString);
			json = (JSONObject) json.get("root");
			if (json.getString("error").equals("0")) {
				// On success, the whole root object is converted by JsonModel.getJsonModelBean,
				// which replaces the empty default bean.
				bean = (JsonModel.getJsonModelBean(json));

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * 资产负债表
	 */
	public static Ykc_ModeBean ReportByFinancialStatement(String branchid,String year){
		// Sends the year under the lower-case key "year", unlike the "Year" key used for
		// ReportByYear requests.
		Ykc_ModeBean bean=new Ykc_ModeBean();
		
		String url = Constant.HttpUrl.ReportByFinancialStatement();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("year", year);

		InputStream is = NetworkTool.postDesUri(url, params);
		String strString = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject json = null;
		try {
			json = new JSONObject(strString);
			json = (JSONObject) json.get("root");
			if (json.getString("error").equals("0")) {
				bean = (JsonModel.getJsonModelBean(json));

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * 月销售报表 月报
	 */
	public static Ykc_ModeBean ReportByMonth(String branchid,String searchYear){
		// This two-argument overload sends the same ReportByYear request as the three-argument
		// ReportByMonth with tag "2". It returns the whole Ykc_ModeBean instead of a
		// ReportListBean list.
		Ykc_ModeBean bean=new Ykc_ModeBean();
		
		String url = Constant.HttpUrl.ReportByYear();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid",branchid );
		params.put("Year", searchYear);
		InputStream is = NetworkTool.postDesUri(url, params);
		String strString = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject json = null;
		try {
			json = new JSONObject(strString);
			json = (JSONObject) json.get("root");
			if (json.getString("error").equals("0")) {
				bean = (JsonModel.getJsonModelBean(json));

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * 资产负债表(月)
	 */
	public static Ykc_ModeBean ReportByFinancialStatementDetail(String branchid,String year,String month){
		// Same as ReportByFinancialStatement, but adds month to narrow the statement to one month.
		Ykc_ModeBean bean=new Ykc_ModeBean();
		
		String url = Constant.HttpUrl.ReportByFinancialStatementDetail();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("year", year);
		params.put("month", month);

		InputStream is = NetworkTool.postDesUri(url, params);
		String strString = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject json = null;
		try {
			json = new JSONObject(strString);
			json = (JSONObject) json.get("root");
			if (json.getString("error").equals("0")) {
				bean = (JsonModel.getJsonModelBean(json));

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * 预算外支出汇总表
	 */
	public static List<ReportListBean> ReportBudget(String branchid,String datestart,String dateend){
		// The caller's start and end dates are sent as date1 and date2. The list comes straight
		// from ReportParser.
		String url = Constant.HttpUrl.ReportBudget();
		Map<String, String> params = new HashMap<String, String>();			
		params.put("branchid", branchid);
		params.put("date1", datestart);
		params.put("date2", dateend);
		InputStream is = NetworkTool.postDesUri(url, params);
		ReportParser parser = new ReportParser();
		List<ReportListBean> data = parser.getData(is);
		if (data == (null)) {
			data = null;
		}
		return data;
	}
	
	/**
	 * 被删除订单统计
	 */
	public static List<ReportListBean> ReportShowDel(String branchid,String datestart,String dateend,String page,String psize){
		// Sends the range as time1 and time2 and passes page and psize through as strings, so
		// paging is decided by the server.
		String url = Constant.HttpUrl.ReportShowDel();
		Map<String, String> params = new HashMap<String, String>();					
		params.put("branchid", branchid);
		params.put("time1", datestart);
		params.put("time2", dateend);
		params.put("page", page);
		params.put("psize", psize);
		InputStream is = NetworkTool.postDesUri(url, params);
		ReportParser parser = new ReportParser();
		List<ReportListBean> data = parser.getData(is);
		if (data == (null)) {
			data = null;
		}
		return data;
	}
	
	/**
	 * 各个详情
	 */
	public static List<ReportListBean> ReportDetail (String branchid,String datestart,String dateend,String type,String StoreID){
		String url = "";
		Map<String, String> params = new HashMap<String, String>();
		// Integer.valueOf throws NumberFormatException for a type that is not a decimal integer,
		// and it fails the same way for null. The exception is not caught here.
		switch (Integer.valueOf(type)) {

		case 1:
			url = Constant.HttpUrl.ReportDepositDetail();
			break;
		case 2:
			url = Constant.HttpUrl.ReportCostDetail();
			break;
		case 3:
			url = Constant.HttpUrl.ReportExpensesDetail();
			break;
		case 4:
			url = Constant.HttpUrl.ReportDrCostDetail();
			break;
		case 5:
			url = Constant.HttpUrl.ReportMateriaDetail();
			break;
		case 6:
			url = Constant.HttpUrl.ReportIncomeDetail();
			break;
		case 7:
			url = Constant.HttpUrl.ReportLossDetail();
			break;
		case 9:
			url = Constant.HttpUrl.ReportRuKuTongJiDetail();// 入库明细
			// StoreID is sent only for type 9; for every other type the StoreID argument is
			// ignored.
			params.put("StoreID", StoreID);
			break;
			
		// Types not listed, such as 8, leave url as the empty string, and the request is still
		// sent with the common parameters.
		default:
			break;
		}		
		// The common keys are added after the switch, and no case writes these keys, so nothing
		// set inside the switch is overwritten.
		params.put("branchid", branchid);
		params.put("date1", datestart);
		params.put("date2", dateend);
		InputStream is = NetworkTool.postDesUri(url, params);
		ReportParser parser = new ReportParser();
		List<ReportListBean> data = parser.getData(is);
		if (data == (null)) {
			data = null;
		}
		return data;
	}
	
	/**
	 * 各个详情3(第二级)
	 */
	public static List<ReportListBean> ReportDetail3 (String branchid,String datestart,String dateend,String type,String re){
		String url = "";
		Map<String, String> params = new HashMap<String, String>();	
		// The common parameters go in first, and the switch then adds one key that names the row
		// being drilled into.
		params.put("branchid", branchid);
		params.put("date1", datestart);
		params.put("date2", dateend);
		switch (Integer.valueOf(type)) {


		// The meaning of re depends on type: for type 5 it is sent as materialid, and for type 7
		// as itemcode. Any other type leaves url empty and sends no extra key.
		case 5:
			url = Constant.HttpUrl.ReportMateriaDateDetail();
			params.put("materialid", re);
			break;
		case 7:
			url = Constant.HttpUrl.ReportLossDateDetail();
			params.put("itemcode", re);
			break;
		default:
			break;
		}		
		InputStream is = NetworkTool.postDesUri(url, params);
		ReportParser parser = new ReportParser();
		List<ReportListBean> data = parser.getData(is);
		if (data == (null)) {
			data = null;
		}
		return data;
	}
	
	/**
	 * 现金流量汇总表
	 */
	public static List<Marketing> ReportShowFinal(String branchid,String datestart,String dateend,String memberid,
			String page,String psize){
		// Besides the date range as time1 and time2 and the paging values, this request also
		// filters by memberid. The result is parsed by MarketingParser.
		String url = Constant.HttpUrl.ReportShowFinal();
		Map<String, String> params = new HashMap<String, String>();		
		params.put("branchid", branchid);
		params.put("memberid", memberid);
		params.put("time1", datestart);
		params.put("time2", dateend);
		params.put("page", page);
		params.put("psize", psize);
		InputStream is = NetworkTool.postDesUri(url, params);
		MarketingParser parser = new MarketingParser();
		List<Marketing> data = parser.getData(is);
        if (data == (null)) {
            data = null;
        }
		return data;
	}
	
	
    
    /**
     * 营业毛利统计二
     */
    public static List<Marketing> getMaoLiErData(String BranchID, String startTime, String endTime) {
        // The MarketingParser result is returned directly, with no null handling in this method.
        String url = Constant.HttpUrl.MaoLiTongJiEr();
        Map<String, String> params = new HashMap<String, String>();
        params.put("branchid", BranchID);
        params.put("date1", startTime);
        params.put("date2", endTime);
        InputStream is = NetworkTool.postDesUri(url, params);
        MarketingParser parser = new MarketingParser();
        List<Marketing> data = parser.getData(is);
        return data;
    }
    
	 /** 查看储值卡列表详细
	 * @return list集合
	 */
	public static List<ReportListBean> Card_SceneList(String branchid,String pSize,String currPage,String TableKey) {
	    // Uses the same ReportChuzhika URL as tag "8" of ReportGoodsTotal. Here it sends paging
	    // and TableKey instead, and parses the reply with ReportParser instead of JSON.
	    String url =Constant.HttpUrl.ReportChuzhika(); 
	    Map<String, String> params = new HashMap<String, String>();
	    params.put("branchid", branchid);
	    params.put("pSize", pSize);
	    params.put("currPage", currPage);
	    params.put("TableKey", TableKey);
	    InputStream is = NetworkTool.postDesUri(url, params);
        ReportParser parser = new ReportParser();
        List<ReportListBean> data = parser.getData(is);
        if (data == (null)) {
            data = null;
        }
        return data;
	}
	
	
    /** 派单构成
     * @return list集合
     */
    public static List<ReportListBean> ReportPaidui(String branchid,String qType) {
        // Sends only the branch and qType, with no date range.
        String url =Constant.HttpUrl.Reportpaidui(); 
        Map<String, String> params = new HashMap<String, String>();
        params.put("branchid", branchid);
        params.put("qType", qType);
        InputStream is = NetworkTool.postDesUri(url, params);
        ReportParser parser = new ReportParser();
        List<ReportListBean> data = parser.getData(is);
        if (data == (null)) {
            data = null;
        }
        return data;
    }
	
    /**报损单汇总表
     * @return list集合
     */
    public static List<ReportListBean> BaosundanValue(String branchid,String date1,String date2) {
        // Sends the date range as date1 and date2 to the BaosundanValue URL.
        String url =Constant.HttpUrl.BaosundanValue(); 
        Map<String, String> params = new HashMap<String, String>();
        params.put("branchid", branchid);
        params.put("date1", date1);
        params.put("date2", date2);
        InputStream is = NetworkTool.postDesUri(url, params);
        ReportParser parser = new ReportParser();
        List<ReportListBean> data = parser.getData(is);
        if (data == (null)) {
            data = null;
        }
        return data;
    }
    /**原材料报损单
     * @return list集合
     */
    public static List<ReportListBean> YuancailiaoValue(String branchid,String date1,String date2) {
        // Same parameter shape as BaosundanValue; only the YuancailiaoValue URL differs.
        String url =Constant.HttpUrl.YuancailiaoValue(); 
        Map<String, String> params = new HashMap<String, String>();
        params.put("branchid", branchid);
        params.put("date1", date1);
        params.put("date2", date2);
        InputStream is = NetworkTool.postDesUri(url, params);
        ReportParser parser = new ReportParser();
        List<ReportListBean> data = parser.getData(is);
        if (data == (null)) {
            data = null;
        }
        return data;
    }
    /**报损单统计
     * @return list集合
     */
    public static List<ReportListBean> BaosunlistValue(String reportSyId) {
        // Takes only reportSyId, with no branch or dates, so the selection rests entirely on that
        // id.
        String url =Constant.HttpUrl.BaosunlistValue(); 
        Map<String, String> params = new HashMap<String, String>();
        params.put("reportSyId", reportSyId);
        InputStream is = NetworkTool.postDesUri(url, params);
        ReportParser parser = new ReportParser();
        List<ReportListBean> data = parser.getData(is);
        if (data == (null)) {
            data = null;
        }
        return data;
    }
    
    /**
     * 毛利统计1
     */
    public static List<Marketing> getTotalMaoli1(String BranchID, String startTime, String endTime) {
        // getTotalMaoli1 and getTotalMaoli2 differ only in the URL. Both return the
        // MarketingParser list directly.
        String url = Constant.HttpUrl.TotalMaoli1();
        Map<String, String> params = new HashMap<String, String>();
        params.put("branchid", BranchID);
        params.put("date1", startTime);
        params.put("date2", endTime);
        InputStream is = NetworkTool.postDesUri(url, params);
        MarketingParser parser = new MarketingParser();
        List<Marketing> data = parser.getData(is);
        return data;
    }
    
    /**
     * 毛利统计2
     */
    public static List<Marketing> getTotalMaoli2(String BranchID, String startTime, String endTime) {
        String url = Constant.HttpUrl.TotalMaoli2();
        Map<String, String> params = new HashMap<String, String>();
        params.put("branchid", BranchID);
        params.put("date1", startTime);
        params.put("date2", endTime);
        InputStream is = NetworkTool.postDesUri(url, params);
        MarketingParser parser = new MarketingParser();
        List<Marketing> data = parser.getData(is);
        return data;
    }
    
    
	/**
	 * 消息中心返回信息
	 */
	public static Ykc_ModeBean XiaoXiZhongXin(String branchid,String waitercode){
		// Returns an empty bean unless the JSON root has error "0", in which case
		// JsonModel.getJsonModelBean converts the root.
		Ykc_ModeBean bean=new Ykc_ModeBean();
		
		String url = Constant.HttpUrl.XiaoXiZhongXin();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("waitercode", waitercode);

		InputStream is = NetworkTool.postDesUri(url, params);
		String strString = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject json = null;
		try {
			json = new JSONObject(strString);
			json = (JSONObject) json.get("root");
			if (json.getString("error").equals("0")) {
				bean = (JsonModel.getJsonModelBean(json));

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * 消息中心已经阅读过的通知
	 */
	public static  boolean updateRead(String branchid,String waitercode,String recordid){
		new Ykc_ModeBean();
		
		// Reports success as a boolean, not as data. The server's reply is checked only for its
		// error code.
		String url = Constant.HttpUrl.updateRead();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("waitercode", waitercode);
		params.put("recordid", recordid);

		InputStream is = NetworkTool.postDesUri(url, params);
		String strString = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject json = null;
		try {
			json = new JSONObject(strString);
			json = (JSONObject) json.get("root");
			// Returns true only when error is "0". A parse failure or any other code gives false,
			// so callers cannot tell a network or format problem from a refusal.
			if (json.getString("error").equals("0")) {
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	/**
	 * 消息中心获取通知
	 */
	public static  boolean getNotice(String branchid,String waitercode){
		String url = Constant.HttpUrl.getNotice();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("waitercode", waitercode);

		// The reply is read and unpacked the same way as in updateRead.
		InputStream is = NetworkTool.postDesUri(url, params);
		String strString = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject json = null;
		try {
			json = new JSONObject(strString);
			json = (JSONObject) json.get("root");
			if (json.getString("error").equals("0")) {
				// Returns true only when error is "0" and CallRecord equals "1". A missing
				// CallRecord raises JSONException, which is caught, so the method returns false.
				if(json.getString("CallRecord").equals("1")){
					return true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
}
