/*
 * Static helpers that send branch-scoped requests about stock-in, supply, stock-count, fixed-cost,
 * finance and product records, and turn each reply into a list of Marketing records, a
 * Ykc_ModeBean or a boolean. Replies take one of four paths. Some are fetched with
 * NetworkTool.getUri and parsed by MarketingParser. Some are posted with NetworkTool.postDesUri
 * and parsed by CaiWuParser or MarketingParser. Some are read into a string and parsed as JSON
 * whose "root" object must carry error "0". The rest are posted with
 * Ykc_NetworkTool.submitPostData and the answer is checked for a positive integer. No state is
 * shared: every call builds its own parameter map and runs its request inline before returning.
 */
package com.evradex.mytip.data;

import android.util.Log;

import com.evradex.model.json.JsonModel;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.json.Ykc_ModeBeanNew;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_NetworkTool;
import com.evradex.model.bean.Marketing;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.NetworkTool;
import com.evradex.mytip.xml.CaiWuParser;
import com.evradex.mytip.xml.MarketingParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so calls are independent of each other and of any
 * instance.
 */
public class JinxiaocunData {

	public static List<Marketing> InStoreList(String branchid, String pSize, String currPage, String tag) {
		String url = "";
		// tag is compared with equals, so a null tag throws NullPointerException. Only "1" to "4"
		// select an endpoint: stock-in, supply, stock-count and cost lists in that order; any
		// other tag leaves url as the empty string.
		if (tag.equals("1")) {
			url = Constant.HttpUrl.InStoreList();
		} else if (tag.equals("2")) {
			url = Constant.HttpUrl.I04_SupplyList();
		} else if (tag.equals("3")) {
			url = Constant.HttpUrl.PanDianList();
		} else if (tag.equals("4")) {
			url = Constant.HttpUrl.ChengBenList();
		}
		// All four endpoints receive the same three paging parameters, so one map serves every
		// tag.
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("pSize", pSize);
		params.put("currPage", currPage);

		InputStream is = NetworkTool.getUri(url, params);
		MarketingParser parser = new MarketingParser();
		List<Marketing> data = parser.getData(is);
		return data;
	}


	public static List<Marketing> InStoreListNew(String branchid, String dateStart, String dateEnd, String gongyingid,
			String currPage) {
		String url = Constant.HttpUrl.InStoreListNew();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("dateStart", dateStart);
		params.put("dateEnd", dateEnd);
		params.put("gongyingid", gongyingid);
		params.put("currPage", currPage);
		// Page size is fixed at 8 here, whatever the caller wants. SupplyListNew below sends no
		// pSize at all.
		params.put("pSize", "8");
		InputStream is = NetworkTool.getUri(url, params);
		MarketingParser parser = new MarketingParser();
		List<Marketing> data = parser.getData(is);
		return data;
	}

	public static List<Marketing> SupplyListNew(String branchid, String dateStart, String dateEnd, String currPage,
			String gongyingid) {
		String url = Constant.HttpUrl.SupplyListNew();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("dateStart", dateStart);
		params.put("dateEnd", dateEnd);
		params.put("gongyingid", gongyingid);
		params.put("currPage", currPage);
		InputStream is = NetworkTool.getUri(url, params);
		MarketingParser parser = new MarketingParser();
		List<Marketing> data = parser.getData(is);
		return data;
	}
	
	public static Ykc_ModeBean SearchSupplyList(String branchid, String dateStart, String dateEnd, String gyid,
			String currPage) {
		Ykc_ModeBean bean = new Ykc_ModeBean();
		String url = Constant.HttpUrl.SearchSupplyList();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("date1", dateStart);
		params.put("date2", dateEnd);
		// The supplier filter is sent only when gyid is non-null and non-empty, so a blank filter
		// asks for all suppliers rather than for an empty supplier id.
		if(gyid!=null&&!"".equals(gyid)) params.put("gyid", gyid);
		params.put("pSize", "8");
		params.put("page", currPage);
		// The posted reply is read fully into bytes and decoded with the platform default charset
		// before JSON parsing.
		String is = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		// A reply without a "root" object or "error" key raises JSONException, which is caught
		// here. Then, as with any error other than "0", the empty bean made at the start is
		// returned, never null.
		try {
			JSONObject json2 = (JSONObject) new JSONObject(is).get("root");
			if (json2.getString("error").equals("0")) {
				bean=JsonModel.getJsonModelBean(json2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}


	public static List<Marketing> PanDianListNew(String branchid, String dateStart, String dateEnd, String currPage) {
		String url = Constant.HttpUrl.PanDianListNew();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("dateStart", dateStart);
		params.put("dateEnd", dateEnd);
		params.put("currPage", currPage);
		InputStream is = NetworkTool.getUri(url, params);
		MarketingParser parser = new MarketingParser();
		List<Marketing> data = parser.getData(is);
		return data;
	}

	public static List<Marketing> ChengBenListNew(String branchid, String gongyingid, String dateStart, String dateEnd,
			String currPage) {
		String url = Constant.HttpUrl.ChengBenListNew();
		Map<String, String> params = new HashMap<String, String>();

		params.put("branchid", branchid);
		params.put("gongyingid", gongyingid);
		params.put("dateStart", dateStart);
		params.put("dateEnd", dateEnd);
		params.put("currPage", currPage);

		InputStream is = NetworkTool.getUri(url, params);
		MarketingParser parser = new MarketingParser();
		List<Marketing> data = parser.getData(is);
		return data;
	}

	public static List<Marketing> ChengbenDetai(String fixid) {
		Map<String, String> params = new HashMap<String, String>();
		String url = Constant.HttpUrl.ChengbenDetail();
		params.put("fixid", fixid);
		// The parameter map is written to the error log before the request, so each detail lookup
		// shows its fixid in logcat.
		Log.e("params成本详情", "" + params);
		InputStream is = NetworkTool.getUri(url, params);
		MarketingParser parser = new MarketingParser();
		List<Marketing> data = parser.getData(is);
		return data;
	}

	public static List<Marketing> ChengbenType(String BranchID) {
		Map<String, String> params = new HashMap<String, String>();
		String url = Constant.HttpUrl.ChengbenType();
		// This endpoint expects the key spelled "BranchID", unlike the lowercase "branchid" used
		// by most other calls here.
		params.put("BranchID", BranchID);

		InputStream is = NetworkTool.getUri(url, params);
		MarketingParser parser = new MarketingParser();
		List<Marketing> data = parser.getData(is);
		return data;
	}

	public static List<Marketing> CaiWuJineType(String branchid) {
		Map<String, String> params = new HashMap<String, String>();
		String url = Constant.HttpUrl.CaiWuJineType();
		params.put("branchid", branchid);

		// Finance lookups are posted with postDesUri and parsed by CaiWuParser, not fetched with
		// getUri and MarketingParser like the stock lists.
		InputStream is = NetworkTool.postDesUri(url, params);
		CaiWuParser parser = new CaiWuParser();
		List<Marketing> data = parser.getData(is);
		return data;
	}

	public static List<Marketing> CaiWuLeiXingType(String branchid) {
		Map<String, String> params = new HashMap<String, String>();
		String url = Constant.HttpUrl.CaiWuLeiXingType();
		params.put("branchid", branchid);

		InputStream is = NetworkTool.postDesUri(url, params);
		CaiWuParser parser = new CaiWuParser();
		List<Marketing> data = parser.getData(is);
		return data;
	}

	public static List<Marketing> CaiWuType(String branchid, String bigtype) {
		Map<String, String> params = new HashMap<String, String>();
		String url = Constant.HttpUrl.CaiWuType();
		params.put("branchid", branchid);
		params.put("bigtype", bigtype);

		InputStream is = NetworkTool.postDesUri(url, params);
		CaiWuParser parser = new CaiWuParser();
		List<Marketing> data = parser.getData(is);
		return data;
	}

	public static boolean ChengbenAdd(String FixName, String FixBranchID, String FixPrePrice, String FixFirstDate,
			String FixSettlementDate, String FixType, String FixCountMonth, String FixDescription) {

		Map<String, String> params = new HashMap<String, String>();
		String url = Constant.HttpUrl.ChengbenAdd();
		params.put("FixName", FixName);
		params.put("FixBranchID", FixBranchID);
		params.put("FixPrePrice", FixPrePrice);
		params.put("FixFirstDate", FixFirstDate);
		params.put("FixSettlementDate", FixSettlementDate);
		params.put("FixType", FixType);
		params.put("FixCountMonth", FixCountMonth);
		params.put("FixDescription", FixDescription);
		// The reply is the raw response string. The log line comes after the request, so it is
		// written even when the request fails.
		String res = Ykc_NetworkTool.submitPostData(url, params, "utf-8");
		Log.e("params成本提交", "" + params);
		// Success needs a reply made only of ASCII digits whose value is above zero. Example: "15"
		// passes both tests and gives true; "0" matches the pattern but fails the > 0 test; "-3"
		// or "ok" fail the pattern, so all three give false.
		if (!Ykc_Common.getTheStringValue(res).equals("")
				&& Pattern.compile("^[0-9]+$").matcher(res).matches() == true) {
			if (Ykc_Common.getInts(res) > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public static boolean CaiWuAdd(String branchid, String amount, String basetype, String subtype, String jingbanid,
			String jietype, String SZDate, String Remark, String Voucher, String GongYingID, String CountMonth,
			String Mold) {

		Map<String, String> params = new HashMap<String, String>();
		String url = Constant.HttpUrl.CaiWuAdd();
		params.put("branchid", branchid);
		params.put("amount", amount);
		params.put("basetype", basetype);
		params.put("subtype", subtype);
		params.put("jingbanid", jingbanid);
		params.put("jietype", jietype);
		params.put("SZDate", SZDate);
		params.put("Remark", Remark);
		params.put("Voucher", Voucher);
		params.put("GongYingID", GongYingID);
		params.put("Mold", Mold);
		// CountMonth is left out of the request entirely when it is null or empty, so the server
		// sees no key rather than a blank value.
		if (CountMonth != null && !CountMonth.equals("")) {
			params.put("CountMonth", CountMonth);
		}
		// Unlike ChengbenAdd, this submission goes through postDesUri and the reply bytes are
		// decoded with the default charset. The same positive-integer test then decides the
		// result.
		String res = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		Log.e("params成本提交", "" + params);
		if (!Ykc_Common.getTheStringValue(res).equals("")
				&& Pattern.compile("^[0-9]+$").matcher(res).matches() == true) {
			if (Ykc_Common.getInts(res) > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public static boolean ChengbenUpdate(String FixId, String FixName, String FixBranchID, String FixPrePrice,
			String FixFirstDate, String FixSettlementDate, String FixType, String FixCountMonth,
			String FixDescription) {

		Map<String, String> params = new HashMap<String, String>();
		String url = Constant.HttpUrl.ChengbenUpdate();
		params.put("FixId", FixId);
		params.put("FixName", FixName);
		params.put("FixBranchID", FixBranchID);
		params.put("FixPrePrice", FixPrePrice);
		params.put("FixFirstDate", FixFirstDate);
		params.put("FixSettlementDate", FixSettlementDate);
		params.put("FixType", FixType);
		params.put("FixCountMonth", FixCountMonth);
		params.put("FixDescription", FixDescription);
		// Logged before sending, so the parameters appear in logcat even if the request throws.
		Log.e("params成本更新", "" + params);
		String res = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));

		// Same rule as the add calls: only a digits-only reply above zero counts as an updated
		// record.
		if (!Ykc_Common.getTheStringValue(res).equals("")
				&& Pattern.compile("^[0-9]+$").matcher(res).matches() == true) {
			if (Ykc_Common.getInts(res) > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public static List<Marketing> InStoreDetailList(String storeid, String tag) {
		Map<String, String> params = new HashMap<String, String>();
		String url;
		// The same id is sent under a different key for each endpoint. Tag "1" sends storeid for
		// stock-in details, "2" sends pandianid for stock-count details, and any other tag sends
		// supplyid for supply details.
		if (tag.equals("1")) {
			url = Constant.HttpUrl.InStoreDetailList();
			params.put("storeid", storeid);
		} else if (tag.equals("2")) {
			url = Constant.HttpUrl.PanDianDetailList();
			params.put("pandianid", storeid);
		} else {
			url = Constant.HttpUrl.SupplyDetailList();
			params.put("supplyid", storeid);
		}
		InputStream is = NetworkTool.getUri(url, params);
		MarketingParser parser = new MarketingParser();
		List<Marketing> data = parser.getData(is);
		return data;
	}

	public static List<Marketing> SupplyListByOrder(String bid, String HeadBranchid, String OrderCode) {
		Map<String, String> params = new HashMap<String, String>();
		String url = Constant.HttpUrl.SupplyListByOrder();
		params.put("branchid", bid);
		params.put("HeadBranchid", HeadBranchid);
		params.put("OrderCode", OrderCode);
		InputStream is = NetworkTool.getUri(url, params);
		MarketingParser parser = new MarketingParser();
		List<Marketing> data = parser.getData(is);
		return data;
	}

	public static List<Marketing> GongyingShangList(String branch, String tag) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("branchid", branch);
		String url;
		// Tag "1" asks for the supplier list; every other tag asks for the branch list with the
		// same branchid parameter.
		if (tag.equals("1")) {
			url = Constant.HttpUrl.GongyingShangList();
		} else {
			url = Constant.HttpUrl.BranchList();
		}
		InputStream is = NetworkTool.getUri(url, params);
		MarketingParser parser = new MarketingParser();
		List<Marketing> data = parser.getData(is);

		return data;

	}

	public static Ykc_ModeBean GYorShopList(String branch) {
		Ykc_ModeBean bean = new Ykc_ModeBean();
		String url = Constant.HttpUrl.GYorShopList();
		Map<String, String> params = new HashMap<String, String>();

		params.put("branchid", branch);
		// Same JSON handling as SearchSupplyList: on a parse error or a non-"0" error code the
		// caller gets an empty Ykc_ModeBean.
		String is = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		try {
			JSONObject json2 = (JSONObject) new JSONObject(is).get("root");
			if (json2.getString("error").equals("0")) {
				bean=JsonModel.getJsonModelBean(json2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return bean;

	}
	
	public static List<Marketing> CangkuList(String branch) {
		String url = Constant.HttpUrl.CangkuList();
		Map<String, String> params = new HashMap<String, String>();

		params.put("branchid", branch);
		InputStream is = NetworkTool.getUri(url, params);
		MarketingParser parser = new MarketingParser();
		List<Marketing> data = parser.getData(is);
		return data;

	}

	public static List<Marketing> GetLimitShangpinList(String branch) {
		String url = Constant.HttpUrl.GetLimitShangpinList();
		Map<String, String> params = new HashMap<String, String>();

		params.put("branchid", branch);
		InputStream is = NetworkTool.getUri(url, params);
		MarketingParser parser = new MarketingParser();
		List<Marketing> data = parser.getData(is);

		return data;

	}
	
	public static List<Marketing> GetMaterialConsumption(String branch) {
		String url = Constant.HttpUrl.GetMaterialConsumption();
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("branchid", branch);
		InputStream is = NetworkTool.getUri(url, params);
		MarketingParser parser = new MarketingParser();
		List<Marketing> data = parser.getData(is);
		
		return data;
		
	}

	public static List<Marketing> SupplyReverseList(String branch) {
		String url = Constant.HttpUrl.SupplyReverseList();
		Map<String, String> params = new HashMap<String, String>();

		params.put("branchid", branch);
		InputStream is = NetworkTool.getUri(url, params);
		MarketingParser parser = new MarketingParser();
		List<Marketing> data = parser.getData(is);

		return data;

	}


	public static List<Marketing> GetInStoreDetailByOrder(String branch) {
		String url = Constant.HttpUrl.GetInStoreDetailByOrder();
		Map<String, String> params = new HashMap<String, String>();

		params.put("branchid", branch);
		InputStream is = NetworkTool.getUri(url, params);
		MarketingParser parser = new MarketingParser();
		List<Marketing> data = parser.getData(is);
		return data;

	}

	public static List<Marketing> ShangPinPriceRange(String branch, String shangpinid, String date1, String date2) {
		// Starts as an empty list, so a failed request or an error code other than "0" returns an
		// empty list rather than null.
		List<Marketing> list = new ArrayList<Marketing>();
		String url = Constant.HttpUrl.ShangPinPriceRange();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branch);
		params.put("shangpinid", shangpinid);
		params.put("date1", date1);
		params.put("date2", date2);
		
		String is = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		try {
			JSONObject json2 = (JSONObject) new JSONObject(is).get("root");
			if (json2.getString("error").equals("0")) {
				// Ykc_ModeBeanNew is built from the whole root object with Marketing as its
				// element type, and its list becomes the result.
				Ykc_ModeBeanNew<Marketing> bean=new Ykc_ModeBeanNew<>(json2, Marketing.class);
				list=bean.getbListList();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	
	}

	public static Ykc_ModeBean XaoshouRange(String branchid, String goodsid, String date1, String date2) {
		Ykc_ModeBean bean = new Ykc_ModeBean();
		// The request key is goodsid, while ShangPinPriceRange uses shangpinid for the same kind
		// of filter.
		String url = Constant.HttpUrl.XiaoshouRange();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("goodsid", goodsid);
		params.put("date1", date1);
		params.put("date2", date2);
		
		String is = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		try {
			JSONObject json2 = (JSONObject) new JSONObject(is).get("root");
			if (json2.getString("error").equals("0")) {
				bean=JsonModel.getJsonModelBean(json2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;

	}

	public static List<Marketing> ShangpinList(String branch) {
		// Stays empty unless root.error is "0". ShangpinDetailList turns an empty list into null,
		// so on any failure this method returns null, not an empty list.
		List<Marketing> list=new ArrayList<Marketing>();
		String url = Constant.HttpUrl.ShangpinList();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branch);
		String is = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		try {
			JSONObject json2 = (JSONObject) new JSONObject(is).get("root");
			if (json2.getString("error").equals("0")) {
				Ykc_ModeBeanNew<Marketing> bean=new Ykc_ModeBeanNew<>(json2, Marketing.class);
				list=bean.getbListList();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The flat product list is regrouped by type before it is returned, so callers get one
		// header record per type with the products inside it.
		return ShangpinDetailList(list);
	}

	public static List<Marketing> ShangpinListByPinYi(String branch, String code) {
		String url = Constant.HttpUrl.ShangpinListByPinYi();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branch);
		// The search text goes out as spcode. The parsed result is grouped the same way as
		// ShangpinList.
		params.put("spcode", code);
		InputStream is = NetworkTool.getUri(url, params);
		MarketingParser parser = new MarketingParser();
		List<Marketing> list = parser.getData(is);
		
		return ShangpinDetailList(list);
	
	}

	// Groups the items by ShangPin_TypeName (keeping the type id); returns null for an empty list
	private static List<Marketing> ShangpinDetailList(List<Marketing> lists) {
		List<Marketing> TableTypeList = null;
		if (lists.isEmpty()) {
			TableTypeList = null;
		} else {
			// list_type and TableTypeList stay parallel: the name at index i of list_type is the
			// type of the group header at index i of TableTypeList. That lets indexOf find the
			// right group.
			List<String> list_type = new ArrayList<String>();
			TableTypeList = new ArrayList<Marketing>();
			for (Marketing list : lists) {
				// Example: items of types A, B, A give list_type [A, B]. Group A ends with two
				// items and group B with one, in order of first appearance. A null type name also
				// forms its own group, since ArrayList.contains and indexOf accept null.
				if (list_type.contains(list.get("ShangPin_TypeName"))) {
					Marketing beans = new Marketing();
					// Each item is copied into a fresh Marketing, so later edits to the grouped
					// records do not reach the parsed list.
					beans.putAll(list);
					TableTypeList.get(list_type.indexOf(list.get("ShangPin_TypeName"))).getLists()
							.add(beans);
				} else {
					list_type.add(list.get("ShangPin_TypeName"));

					Marketing tabletypebean = new Marketing();
					// The header stores the name under ShangpinType_Name, not the item key
					// ShangPin_TypeName, and takes its type id from the first item of that type
					// only.
					tabletypebean.put("ShangpinType_Name", list.get("ShangPin_TypeName"));
					tabletypebean.put("ShangPin_TypeID", list.get("ShangPin_TypeID"));

					Marketing beans = new Marketing();
					beans.putAll(list);
					List<Marketing> tablelists = new ArrayList<Marketing>();
					tablelists.add(beans);
					tabletypebean.setLists(tablelists);
					TableTypeList.add(tabletypebean);
				}
			}
		}
		return TableTypeList;
	}

	public static List<Marketing> ShangPinInventoryList(String branch) {
		String url = Constant.HttpUrl.ShangPinInventoryList();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branch);
		InputStream is = NetworkTool.getUri(url, params);
		MarketingParser parser = new MarketingParser();
		List<Marketing> data = parser.getData(is);
		
		// Inventory rows are grouped by product type through Zhuoweilists. An empty reply
		// therefore becomes null.
		return Zhuoweilists(data);
	}

	public static List<Marketing> ShangPinInventoryListByPinYi(String branch, String code) {
		String url = Constant.HttpUrl.ShangPinInventoryListByPinYi();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branch);
		params.put("spcode", code);
		InputStream is = NetworkTool.getUri(url, params);
		MarketingParser parser = new MarketingParser();
		List<Marketing> data = parser.getData(is);
	
		return Zhuoweilists(data);
	
	}

	// Groups the items by ShangPin_TypeName; returns null for an empty list
	private static List<Marketing> Zhuoweilists(List<Marketing> lists) {
		List<Marketing> TableTypeList = null;
		if (lists.isEmpty()) {
			TableTypeList = null;
		} else {
			// Same parallel-list grouping as ShangpinDetailList, but the header carries only the
			// type name and no type id.
			List<String> list_type = new ArrayList<String>();
			TableTypeList = new ArrayList<Marketing>();
			for (Marketing list : lists) {
				if (list_type.contains(list.get("ShangPin_TypeName"))) {
					Marketing beans = new Marketing();
					beans.putAll(list);
					TableTypeList.get(list_type.indexOf(list.get("ShangPin_TypeName"))).getLists()
							.add(beans);
				} else {
					list_type.add(list.get("ShangPin_TypeName"));

					Marketing tabletypebean = new Marketing();
					// Header key ShangpinType_Name differs from the item key ShangPin_TypeName
					// read from each row.
					tabletypebean.put("ShangpinType_Name", list.get("ShangPin_TypeName"));

					Marketing beans = new Marketing();
					beans.putAll(list);
					List<Marketing> tablelists = new ArrayList<Marketing>();
					tablelists.add(beans);
					tabletypebean.setLists(tablelists);
					TableTypeList.add(tabletypebean);
				}
			}
		}
		return TableTypeList;
	}

	public static boolean ChengBenOrder(String branchid, String fixid) {
		String url = Constant.HttpUrl.ChengBenInventoryList();
		Map<String, String> params = new HashMap<String, String>();
		params.put("BranchID", branchid);
		params.put("fixid", fixid);
		// The request goes to the ChengBenInventoryList endpoint with BranchID and fixid. The
		// answer is compared without trimming, so only the exact text "1" gives true.
		String x = Ykc_NetworkTool.submitPostData(url, params, "utf-8");
		if (x.equals("1")) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean InsBatch(String branchid, Marketing beans, String tag) {

		Map<String, String> params = new HashMap<String, String>();
		String url;
		// Tag "1" submits a stock-in batch with its own field set. Any other tag submits a supply
		// order, which uses different keys such as Supplier, SupplyType and RequireDate.
		if (tag.equals("1")) {
			url = Constant.HttpUrl.InsBatch();
			params.put("branchid", branchid);
			params.put("FirstDate", beans.get("FirstDate"));
			params.put("GongYingID", beans.get("GongYingID"));
			params.put("CangKuID", beans.get("CangKuID"));
			params.put("JingBanID", beans.get("JingBanID"));
			params.put("TotalAmount", beans.get("TotalAmount"));
			params.put("TotalNum", beans.get("TotalNum"));
			params.put("PayAmount", beans.get("PayAmount"));
			params.put("RealPay", beans.get("RealPay"));
			params.put("productStr", beans.get("productStr"));
		} else {
			url = Constant.HttpUrl.InsSupply();
			// The caller's branchid is sent twice here, as RequireID and as branchid2.
			params.put("RequireID", branchid);
			params.put("branchid2", branchid);
			params.put("waiterid2", beans.get("waiterid2"));
			params.put("Supplier", beans.get("Supplier"));
			params.put("SupplyType", beans.get("SupplyType"));
			params.put("SupplyDate", beans.get("SupplyDate"));
			params.put("RequireDate", beans.get("RequireDate"));
			params.put("TotalAmount", beans.get("TotalAmount"));
			params.put("JingBanID", beans.get("JingBanID"));
			params.put("TotalNum", beans.get("TotalNum"));
			params.put("productStr", beans.get("productStr"));
			params.put("PayAmount", beans.get("PayAmount"));
		}
		String res = Ykc_NetworkTool.submitPostData(url, params, "utf-8");
		
		// Both branches share the success rule: the reply must be all digits and above zero, so
		// for example "7" gives true and "0" gives false.
		if (!Ykc_Common.getTheStringValue(res).equals("")
				&& Pattern.compile("^[0-9]+$").matcher(res).matches() == true) {
			if (Ykc_Common.getInts(res) > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public static boolean InsPanDian(String branchid, Marketing beans) {
		String url = Constant.HttpUrl.InsPanDian();
		Map<String, String> params = new HashMap<String, String>();
		// The branch id is sent as both BranchID and branchid2. The remaining fields are copied
		// from beans by key.
		params.put("BranchID", branchid);
		params.put("branchid2", branchid);
		params.put("ENC", "");
		params.put("PanDianDate", beans.get("PanDianDate"));
		params.put("CangKuID", beans.get("CangKuID"));
		params.put("JingBanID", beans.get("JingBanID"));
		params.put("ZhaiYao", beans.get("ZhaiYao"));
		params.put("BeiZhu", beans.get("BeiZhu"));
		params.put("productStr", beans.get("productStr"));
		params.put("waiterid2", beans.get("waiterid2"));
		String res = Ykc_NetworkTool.submitPostData(url, params, "utf-8");
		// As with the other submissions, a digits-only reply greater than zero is the only
		// success.
		if (!Ykc_Common.getTheStringValue(res).equals("")
				&& Pattern.compile("^[0-9]+$").matcher(res).matches() == true) {
			if (Ykc_Common.getInts(res) > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public static List<Marketing> InStoreGrid(String branchid, String majorcode) {

		// The attachment list is read from the FujianGrid endpoint through postDesUri, keyed by
		// majorcode, and parsed with MarketingParser.
		String url = Constant.HttpUrl.FujianGrid();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("majorcode", majorcode);
		Log.e("params附件列表", "" + params);
		InputStream is = NetworkTool.postDesUri(url, params);
		MarketingParser parser = new MarketingParser();
		List<Marketing> data = parser.getData(is);
		return data;
	}

	public static boolean JXCFoto_Del(String id, String type, String branchid, String majorcode) {
		String url = Constant.HttpUrl.JXCFoto_Del();
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		params.put("type", type);
		params.put("branchid", branchid);
		params.put("majorcode", majorcode);
		String res = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		// The raw reply is logged before the check. After Ykc_Common.getTheStringValue, only the
		// value "1" means the photo was deleted.
		Log.e("res", res);
		if (Ykc_Common.getTheStringValue(res).equals("1")) {
			return true;
		} else {
			return false;
		}
	}

	public static List<Marketing> InStoreGridCaiWu(String branchid, String szcode) {

		String url = Constant.HttpUrl.FujianGridCaiWu();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("szcode", szcode);
		Log.e("params附件列表", "" + params);
		InputStream is = NetworkTool.postDesUri(url, params);
		// Finance attachments are keyed by szcode and go through CaiWuParser, unlike the stock-in
		// attachments above.
		CaiWuParser parser = new CaiWuParser();
		List<Marketing> data = parser.getData(is);
		return data;
	}

	public static boolean CWFoto_Del(String photoid, String szcode, String branchid) {

		String url = Constant.HttpUrl.CWFoto_Del();
		Map<String, String> params = new HashMap<String, String>();
		params.put("photoid", photoid);
		params.put("szcode", szcode);
		params.put("branchid", branchid);

		String res = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		Log.e("res", res);
		// Same rule as JXCFoto_Del: only a reply reduced to "1" by getTheStringValue counts as
		// deleted.
		if (Ykc_Common.getTheStringValue(res).equals("1")) {
			return true;
		} else {
			return false;
		}
	}

	public static Ykc_ModeBean CaiWuListNew(String branchid, String date1, String date2, String page, String psize,
			String gongyingid, String sztype, String subtype, String jietype) {
		Ykc_ModeBean bean = new Ykc_ModeBean();
		String url = Constant.HttpUrl.CaiWuListNew();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		// This endpoint uses capitalised keys (Date1, Date2, GongYingID, JieType) while paging
		// uses page and pSize. The caller supplies the page size.
		params.put("Date1", date1);
		params.put("Date2", date2);
		params.put("page", page);
		params.put("pSize", psize);
		params.put("GongYingID", gongyingid);
		params.put("SZType", subtype);
		params.put("SubType", sztype);
		params.put("JieType", jietype);
		
		// Same JSON handling as SearchSupplyList: the caller gets an empty Ykc_ModeBean unless
		// root.error is "0".
		String is = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		try {
			JSONObject json2 = (JSONObject) new JSONObject(is).get("root");
			if (json2.getString("error").equals("0")) {
				bean=JsonModel.getJsonModelBean(json2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;

	}

}
