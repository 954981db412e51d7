/*
 * Reads menu data from local SQLite tables and exchanges order, table, coupon and staff data with
 * a server. The local side queries MENU_BASIC_INFO and MENU_TYPE, either through the static
 * DBSDCardAdapter helpers or through DBConnect.execQuery with a Context, and copies each row into
 * a bean. The network side builds a string map of form fields and posts it with
 * NetworkTool.postDesUri to a URL taken from Ykc_Constant.HttpUrl, then reads the whole reply into
 * a String. Some methods return that raw text; the others parse a JSON "root" object and keep the
 * result only when its "error" field is "0". No fields are shared, so the methods can be called in
 * any order.
 */
package com.evradex.mytip.data.ykc;

import android.content.Context;
import android.util.Log;

import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.model.bean.Ykc_MenuItemJson;
import com.evradex.model.bean.Ykc_MenuPlan;
import com.evradex.model.bean.Ykc_MenuType;
import com.evradex.model.bean.Ykc_OrderInfo;
import com.evradex.model.bean.Ykc_TableList;
import com.evradex.model.bean.Ykc_TableTypeList;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.JsonModel;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.json.Ykc_ModeBeanNew;
import com.evradex.model.sqlite.DBConnect;
import com.evradex.model.sqlite.DBSDCardAdapter;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.util.Ykc_NetworkTool;
import com.evradex.mytip.util.MD5;
import com.evradex.mytip.util.NetworkTool;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and no state; each network method returns only after the reply body has
 * been fully read into a string.
 */
public class Ykc_MenuData {

	/**
	 * Returns all items whose Goods_TypeID equals the argument, sorted by numeric Goods_Seq. A
	 * null type id throws at replace, and an empty or non-numeric Goods_Seq throws
	 * NumberFormatException from the comparator, which is not caught here.
	 */
	public static List<Ykc_MenuItem> getMenuItem(String strTypeID) {
		String menuBascSql = " SELECT * FROM MENU_BASIC_INFO  where Goods_TypeID = '"
				+ strTypeID.replace("'", "''") + "'  order by Goods_Seq ";
		
		List<Ykc_MenuItem> menuBascList = DBSDCardAdapter
				.doQuery_MenuItemArray(menuBascSql);
		// The SQL already orders by Goods_Seq, but this numeric sort places "2" before "10", which
		// a plain string comparison would not. Collections.sort is stable, so items with equal
		// sequence numbers keep the order the query returned.
		Collections.sort(menuBascList, new Comparator<Ykc_MenuItem>(){
	         public int compare(Ykc_MenuItem arg0, Ykc_MenuItem arg1) {
	             Integer onew = Integer.parseInt(arg0.get("Goods_Seq"));
	             Integer two = Integer.parseInt(arg1.get("Goods_Seq"));
	             return onew.compareTo(two);
	         }
	      } );
		return menuBascList;
	}
	
	/**
	 * The argument is matched against Goods_ID, not a type column, so the result holds every row
	 * for that single goods id, unsorted.
	 */
	public static List<Ykc_MenuItem> getMenuPlanItem(String strTypeID) {
		String menuBascSql = " SELECT * FROM MENU_BASIC_INFO  where Goods_ID = '"
			+ strTypeID.replace("'", "''") + "' ";
		List<Ykc_MenuItem> menuBascList = DBSDCardAdapter
				.doQuery_MenuItemArray(menuBascSql);
		return menuBascList;
	}
	public static List<Ykc_MenuType> getMenuType() {
		// Only the name and ID columns are selected, so these beans carry no GoodsType_Seq and
		// their order comes from the SQL alone; getMenuTypeNew selects the sequence too and
		// re-sorts.
		String menuBascSql = " SELECT  GoodsType_Name, GoodsType_ID FROM MENU_TYPE order by GoodsType_Seq";
		List<Ykc_MenuType> menuBascList = DBSDCardAdapter
				.doQuery_MenuTypeArray(menuBascSql);
		return menuBascList;
	}

	public static List<Ykc_MenuItem> getSearchResult(String strSearchKey) {
		List<Ykc_MenuItem> searchList = new ArrayList<Ykc_MenuItem>();

		// A null key throws NullPointerException here; an empty key returns an empty list without
		// running a query.
		if (strSearchKey.equals(""))
			return searchList;

		// escape single quotes so the key stays inside the SQL literal
		String key = strSearchKey.replace("'", "''");
		// With key "ab" this matches any dish whose name, pinyin or short pinyin contains "ab",
		// keeps only rows with Goods_IsPlan '0', and sorts them by Goods_PY.
		String menuBascSql = " SELECT * FROM MENU_BASIC_INFO "
				+ " where 1=1 and "
				+ " ( Goods_Name like '%"
				+ key
				+ "%' or Goods_PY  like '%"
				+ key
				+ "%' or Goods_ShortPY like '%"
				+ key
				+ "%' or Goods_Name like '%"
				+ key
				+ "%') And Goods_IsPlan='0' order by  Goods_PY ";
		List<Ykc_MenuItem> searchList1 = DBSDCardAdapter
				.doQuery_MenuItemArray(menuBascSql);
		return searchList1;
	}

	// entries are "GoodsPlan_GoodsID,GoodsPlan_GoodsCount" for the given plan master
	public static List<String> getMenuPlanList(String Goods_ID,
			List<Ykc_MenuPlan> plan) {
		List<String> ids = new ArrayList<String>();
		// A null or empty plan list gives an empty result, the same as a plan list with no
		// matching rows.
		if (plan == null)
			return ids;
		if (plan.isEmpty())
			return ids;
		List<String> ids2 = new ArrayList<String>();
		for (Ykc_MenuPlan item : plan) {
			// Keeps only the rows of the requested master. Given rows (M1,G7,2), (M2,G8,1),
			// (M1,G9,3) and Goods_ID "M1", the result is "G7,2" then "G9,3". A row with no
			// GoodsPlan_MastID value throws NullPointerException.
			if (item.get("GoodsPlan_MastID").equals(Goods_ID)) {
				ids2.add(item.get("GoodsPlan_GoodsID")+","+item.get("GoodsPlan_GoodsCount"));
			}
		}
		return ids2;
	}

	// get data online
	public static String SendOrderGoodsPlan(String branchid, String ordercode,
			String GoodsStr, String Times, String DeviceCode,
			String WaiterCode, String MasterOrder, String repeatcode) {
		// Unlike the other order senders, this request carries no TSessionid field. The reply is
		// logged and returned as raw text without parsing.
		String url = Ykc_Constant.HttpUrl.SendOrderGoodsPlan();
		Map<String, String> params = new HashMap<String, String>();
		params.put("BranchID", branchid);
		params.put("Ordercode", ordercode);
		params.put("GoodsStr", GoodsStr);
		params.put("Times", Times);
		params.put("DeviceCode", DeviceCode);
		params.put("WaiterCode", WaiterCode);
		params.put("MasterOrder", MasterOrder);
		params.put("repeatcode", repeatcode);

		InputStream is = NetworkTool.postDesUri(url, params);
		// new String(byte[]) decodes with the platform default charset.
		String res = new String(Ykc_NetworkTool.getByteFromStream(is));

		Log.e("SendOrderGoodsPlan", res + "--");

		return res;
	}

	public static String SendOrderGoods(String BranchID,
			String Ordercode, String GoodsStr, String Times, String apptype,
			String version, String WaiterCode, String Guid, String waiterID,
			String SuiteCode,String MasterOrder, String couponid,
			String memberprice, String ctype) {
		// Sends the goods string for an order and returns the raw reply. The caller-supplied Guid
		// doubles as the repeatcode field and the TSessionid seed.
		String url = Ykc_Constant.HttpUrl.SendOrderGoods();
		Map<String, String> params = new HashMap<String, String>();
		params.put("BranchID", BranchID);
		params.put("Ordercode", Ordercode);
		params.put("GoodsStr", GoodsStr);
		params.put("Times", Times);
		params.put("WaiterCode", WaiterCode);
		// The server field names differ from the Java parameter names: Guid goes out as repeatcode
		// and version goes out as DeviceCode, while BranchID is sent twice, under BranchID and
		// branchid2.
		params.put("repeatcode", Guid);
		params.put("DeviceCode", version);
		params.put("branchid2", BranchID);
		params.put("waiterid2", waiterID);
	    params.put("MasterOrder", MasterOrder);
	    // Only these four optional fields are turned from null into an empty string before
	    // sending; the other arguments are put into the map as they are.
	    params.put("SuiteCode", SuiteCode==null ? "" : SuiteCode);
	    params.put("couponid", couponid==null ? "" : couponid);
	    params.put("memberprice", memberprice==null ? "" : memberprice);
	    params.put("ctype", ctype==null ? "" : ctype);
		try {
			// The session hash covers the plain concatenation with no separator, so BranchID "12",
			// Ordercode "A01" and Guid "x9" hash "12A01x9". If hashing throws, TSessionid is left
			// out and the request is still sent.
			params.put("TSessionid", MD5.getMd5(BranchID
					+ Ordercode + Guid));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		InputStream is = NetworkTool.postDesUri(url, params);
		String res = new String(Ykc_NetworkTool.getByteFromStream(is));
		Log.e("SendOrderGoods", res);
		return res;
	}
	
	/**
	 * 赠菜
	 * @param BranchID
	 * @param Ordercode
	 * @param GoodsStr
	 * @param Times
	 * @param apptype
	 * @param version
	 * @param WaiterCode
	 * @param Guid
	 * @param waiterID
	 * @param MasterOrder
	 * @return
	 */
	public static String SendOrderGoodsZeng(String BranchID,
			String Ordercode, String GoodsStr, String Times, String apptype,
			String version, String WaiterCode, String Guid, String waiterID,  String MasterOrder) {
		// Builds the same fields as SendOrderGoods, minus SuiteCode, couponid, memberprice and
		// ctype, and posts them to the SendOrderGoodsZeng URL.
		String url = Ykc_Constant.HttpUrl.SendOrderGoodsZeng();
		Map<String, String> params = new HashMap<String, String>();
		params.put("BranchID", BranchID);
		params.put("Ordercode", Ordercode);
		params.put("GoodsStr", GoodsStr);
		params.put("Times", Times);
		params.put("WaiterCode", WaiterCode);
		params.put("repeatcode", Guid);
		params.put("DeviceCode", version);
		params.put("branchid2", BranchID);
		params.put("waiterid2", waiterID);
		 params.put("MasterOrder", MasterOrder);
		try {
			params.put("TSessionid", MD5.getMd5(BranchID
					+ Ordercode + Guid));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		InputStream is = NetworkTool.postDesUri(url, params);
		String res = new String(Ykc_NetworkTool.getByteFromStream(is));
		Log.e("SendOrderGoodsN5", res);
		return res;
	}
	/**
	 * 转菜
	 * @param BranchID
	 * @param FromOrderCode
	 * @param ToOrderCode
	 * @param GoodsStr
	 * @param Times
	 * @param apptype
	 * @param version
	 * @param WaiterCode
	 * @param Guid
	 * @param waiterID
	 * @param FromMasterOrder
	 * @param ToMasterOrder
	 * @return
	 */
	public static String SendOrderGoodsZhuan(String BranchID,
			String FromOrderCode,String ToOrderCode, String GoodsStr, String Times, String apptype,
			String version, String WaiterCode, String Guid, String waiterID, String FromMasterOrder,String ToMasterOrder) {
		// Moves goods between two orders. Both order codes and both master orders are sent, but
		// the session hash uses only BranchID, FromOrderCode and Guid. The reply is not logged.
		String url = Ykc_Constant.HttpUrl.SendOrderGoodsZhuan();
		Map<String, String> params = new HashMap<String, String>();
		params.put("BranchID", BranchID);
		params.put("FromOrderCode", FromOrderCode);
		params.put("ToOrderCode", ToOrderCode);
		params.put("GoodsStr", GoodsStr);
		params.put("Times", Times);
		params.put("WaiterCode", WaiterCode);
		params.put("repeatcode", Guid);
		params.put("DeviceCode", version);
		params.put("branchid2", BranchID);
		params.put("waiterid2", waiterID);
		params.put("FromMasterOrder", FromMasterOrder);
		params.put("ToMasterOrder", ToMasterOrder);
		try {
			params.put("TSessionid", MD5.getMd5(BranchID
					+ FromOrderCode + Guid));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		InputStream is = NetworkTool.postDesUri(url, params);
		String res = new String(Ykc_NetworkTool.getByteFromStream(is));
		return res;
	}
	
	/**
	 * 合台
	 * @param BranchID
	 * @param Ordercode
	 * @param GoodsStr
	 * @param Times
	 * @param apptype
	 * @param version
	 * @param WaiterCode
	 * @return
	 */
	public static Ykc_ModeBean MergeLastEdit(String BranchID,
			String Ordercode, String GoodsStr, String Times, String apptype,
			String version, String WaiterCode ){
		// Starts from an empty bean, so a non-zero error code or an unparsable reply both return
		// an empty bean rather than null.
		Ykc_ModeBean bean = new Ykc_ModeBean();
		String url = Ykc_Constant.HttpUrl.MergeLastEdit();
		Map<String, String> params = new HashMap<String, String>();
		
		// This endpoint takes lowercase branchid, ordercode and goodstr, unlike the capitalised
		// names used by the send methods.
		params.put("branchid", BranchID);
		params.put("ordercode", Ordercode);
		params.put("goodstr", GoodsStr);
		params.put("Times", Times);
		params.put("WaiterCode", WaiterCode);
		params.put("DeviceCode", version);
		 InputStream is=   NetworkTool.postDesUri(url, params);
			String res = new String(Ykc_NetworkTool.getByteFromStream(is));
			try {
				// The reply must be a JSON object with a "root" object holding an "error" string.
				// A missing key or malformed text raises JSONException, which is caught below.
				JSONObject json2 = (JSONObject) new JSONObject(res).get("root");
				if (json2.getString("error").equals("0")){
					bean = JsonModel.getJsonModelBean(json2);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return bean;
	}
	
	
	// get data online
	public static String SendOrderGoodsWeixin(String BranchID,
			String Ordercode, String GoodsStr, String Times, String waiterid2,
			String waiterCode) {
		// Sends an order's goods with only branch, order, goods, times and waiter fields: no
		// session hash and no repeatcode.
		String url = Ykc_Constant.HttpUrl.SendOrderGoodsWeixin();
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("BranchID", BranchID);
		params.put("Ordercode", Ordercode);
		params.put("GoodsStr", GoodsStr);
		params.put("Times", Times);
		params.put("waiterid2", waiterid2);
		params.put("WaiterCode", waiterCode);
		params.put("branchid2", BranchID);
		InputStream is = NetworkTool.postDesUri(url, params);
		String res = new String(Ykc_NetworkTool.getByteFromStream(is));
		Log.e("SendOrderGoods", res);
		// Any reply containing "-1" anywhere, including inside "-10" or a longer number, is
		// reduced to an empty string, so callers see "" for both an empty body and that case.
		if (res.contains("-1") || res.equals(""))
			res = "";
		return res;
	}

	/**
	 * Updates an order's member, table, memo and guest count. The boolean chooses both the
	 * endpoint and how the order type is sent.
	 */
	public static String UpdOrder(String BranchID, String MemberID,
			String OrderCode, String TableHistory, String TableID,
			String TableType, String WaiterCode, String Memo,
			String PersonCount, boolean dangkou,String systemVersion,String ordertype) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("BranchID", BranchID);
		params.put("MemberID", MemberID);
		params.put("OrderCode", OrderCode);
		params.put("TableHistory", TableHistory);
		params.put("TableID", TableID);
		params.put("TableType", TableType);
		params.put("WaiterCode", WaiterCode);
		params.put("Memo", Memo);
		params.put("PersonCount", PersonCount);
		params.put("DeviceCode", systemVersion);
		String url = "";
		Log.i("ordertype", ordertype);
		// When true, the fixed value "4" is sent under "orderType" to the UpdOrders URL and the
		// ordertype argument is ignored. Otherwise that argument goes out under lowercase
		// "ordertype" to the UpdOrder URL.
		if (dangkou) {
			params.put("orderType", "4");
			url = Ykc_Constant.HttpUrl.UpdOrders();
		}else{
			params.put("ordertype", ordertype);
			url = Ykc_Constant.HttpUrl.UpdOrder();
		}
		 

		InputStream is = NetworkTool.postDesUri(url, params);
		String res = new String(Ykc_NetworkTool.getByteFromStream(is));
		Log.e("UpdOrder", res + "--");
		return res;
	}
	/**
	 * Sends the same fields as the true branch of UpdOrder, always with orderType "4", but to the
	 * UpdOrderTable URL.
	 */
	public static String UpdOrderTable(String BranchID, String MemberID,
			String OrderCode, String TableHistory, String TableID,
			String TableType, String WaiterCode, String Memo,
			String PersonCount,String systemVersion) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("BranchID", BranchID);
		params.put("MemberID", MemberID);
		params.put("OrderCode", OrderCode);
		params.put("TableHistory", TableHistory);
		params.put("TableID", TableID);
		params.put("TableType", TableType);
		params.put("WaiterCode", WaiterCode);
		params.put("Memo", Memo);
		params.put("PersonCount", PersonCount);
		params.put("DeviceCode", systemVersion);
		params.put("orderType", "4");
		String url = Ykc_Constant.HttpUrl.UpdOrderTable();
		
		
		InputStream is = NetworkTool.postDesUri(url, params);
		String res = new String(Ykc_NetworkTool.getByteFromStream(is));
		Log.e("UpdOrder", res + "--");
		return res;
	}

	/**
	 * 点餐信息
	 * 
	 * @param branch
	 * @param OrderCode
	 * @return
	 */
	public static List<Ykc_OrderInfo> getOrderInfo(String branch,
			String OrderCode) {

		// Holds at most one element, built from the "result1" hash of a successful reply. The list
		// is empty when error is not "0" or the JSON cannot be parsed.
		List<Ykc_OrderInfo> list=new ArrayList<Ykc_OrderInfo>();
	
		String url = Ykc_Constant.HttpUrl.OrderInfo();

		Map<String, String> params = new HashMap<String, String>();
		params.put("BranchID", branch);
		params.put("OrderCode", OrderCode);

		InputStream is = NetworkTool.postDesUri(url, params);
		String res = new String(Ykc_NetworkTool.getByteFromStream(is));
		
		try {

			JSONObject json2 = (JSONObject) new JSONObject(res).get("root");
			if (json2.getString("error").equals("0")){
				Ykc_ModeBeanNew<Ykc_OrderInfo> bean=
						new Ykc_ModeBeanNew<Ykc_OrderInfo>(json2, Ykc_OrderInfo.class);
				Ykc_OrderInfo order=new Ykc_OrderInfo();
				order.putAll(bean.getHash("result1"));
				list.add(order); 
			}

		} catch (JSONException e) {
			e.printStackTrace();
		
		}

		return list;
	}
	/**
	 * get the order info
	 * @param branch
	 * @param OrderCode
	 * @return
	 */
	public static Ykc_ModeBean getOrderInfoNew(String branch,
			String OrderCode) {
		// Posts the same request to the same OrderInfo URL as getOrderInfo but returns the whole
		// parsed bean. It returns an empty bean when error is not "0" and null when parsing fails,
		// so callers must check for both.
		String url = Ykc_Constant.HttpUrl.OrderInfo();
		Map<String, String> params = new HashMap<String, String>();
		params.put("BranchID", branch);
		params.put("OrderCode", OrderCode);
		InputStream is = NetworkTool.postDesUri(url, params);
		String res = new String(Ykc_NetworkTool.getByteFromStream(is));
		Ykc_ModeBean bean=new Ykc_ModeBean();
		try {
			JSONObject json2 = (JSONObject) new JSONObject(res).get("root");
			if (json2.getString("error").equals("0")){
				bean = JsonModel.getJsonModelBean(json2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Null, rather than the empty default, marks a reply that could not be parsed.
			bean=null;
		}
		return bean;
	}
	
	/**
	 * @param branch
	 * @param OrderCode
	 * @return
	 */
	public static Ykc_ModeBean Sync_OrderInfo(String branch,String OrderCode) {
		// Sends lowercase branchid and ordercode to the Sync_OrderInfo URL. As with
		// getOrderInfoNew, it gives an empty bean for a non-zero error and null for a parse
		// failure.
		Ykc_ModeBean bean=new Ykc_ModeBean();
		String url = Ykc_Constant.HttpUrl.Sync_OrderInfo();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branch);
		params.put("ordercode", OrderCode);

		InputStream is = NetworkTool.postDesUri(url, params);
		String res = new String(Ykc_NetworkTool.getByteFromStream(is));
		
		try {
			JSONObject json2 = (JSONObject) new JSONObject(res).get("root");
			if (json2.getString("error").equals("0")){
				bean = JsonModel.getJsonModelBean(json2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bean=null;
		}
		return bean;
	}
	/**
	 * get the pay Info
	 * @param branch
	 * @param OrderCode
	 * @return
	 */
	public static Ykc_ModeBean getOrderPayInfo(String branch,
			String OrderCode) {
		// Makes the same request to the same OrderInfo URL as getOrderInfoNew and returns the bean
		// with the same empty-or-null rules.
		Ykc_ModeBean bean=new Ykc_ModeBean();
		String url = Ykc_Constant.HttpUrl.OrderInfo();
		Map<String, String> params = new HashMap<String, String>();
		params.put("BranchID", branch);
		params.put("OrderCode", OrderCode);

		InputStream is = NetworkTool.postDesUri(url, params);
		String res = new String(Ykc_NetworkTool.getByteFromStream(is));

		
		try {
			JSONObject json2 = (JSONObject) new JSONObject(res).get("root");
			if (json2.getString("error").equals("0")){
				bean = JsonModel.getJsonModelBean(json2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bean=null;
		}
		return bean;
	}

	// 创建桌位
	public static String CreateTable(String branchid, String MemberID,
			String tabletypeid, String tableid, String PersonName,
			String PersonSex, String PersonCount, String PersonMobile,
			String PersonAddr, String PersonIntro, String memo,
			String OrderTime, String SourceClient, String SourceType,
			String OrderType, String WaiterCode, String CasherCode,
			String IsDone, String IsHurry, String IsCooking, String IsWaiting,
			String systemVersion,String Guid) {
		// Opens a table with the given guest and status fields and returns the raw reply. Here
		// Guid only seeds the session hash and is not sent as repeatcode.
		String url = Ykc_Constant.HttpUrl.CreateTable();
		Map<String, String> params = new HashMap<String, String>();
		params.put("BranchID", branchid);
		params.put("MemberID", MemberID);
		params.put("tabletypeid", tabletypeid);
		params.put("tableid", tableid);
		params.put("PersonName", PersonName);
		params.put("PersonSex", PersonSex);
		params.put("PersonCount", PersonCount);
		params.put("PersonMobile", PersonMobile);
		params.put("PersonAddr", PersonAddr);
		params.put("PersonIntro", PersonIntro);
		params.put("memo", memo);
		params.put("OrderTime", OrderTime);
		params.put("SourceClient", SourceClient);
		params.put("SourceType", SourceType);
		params.put("OrderType", OrderType);
		params.put("WaiterCode", WaiterCode);
		params.put("CasherCode", CasherCode);
		params.put("IsDone", IsDone);
		params.put("IsHurry", IsHurry);
		params.put("IsCooking", IsCooking);
		params.put("IsWaiting", IsWaiting);
		params.put("DeviceCode", systemVersion);
		try {
			// The hash covers only branchid followed by Guid, with no order code, e.g. "12" and
			// "x9" hash "12x9".
			params.put("TSessionid", MD5.getMd5(branchid
					+ Guid));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		InputStream is = NetworkTool.postDesUri(url, params);
		String res = new String(Ykc_NetworkTool.getByteFromStream(is));
		Log.e("CreateTable", res);
		return res;
	}
	
	// 桌位类型及各类型下的桌位列表
		public static List<Ykc_TableTypeList> TableList(String branchid) {
			// Returns table types, each with its list of tables, built from the "result1" (types)
			// and "result2" (tables) lists of the reply.
			String url = Ykc_Constant.HttpUrl.TableList();
			Map<String, String> params = new HashMap<String, String>();
			params.put("branchid", branchid);
			
			
			Ykc_ModeBean bean=new Ykc_ModeBean();
			InputStream is = NetworkTool.postDesUri(url, params);
			String res = new String(Ykc_NetworkTool.getByteFromStream(is));

			
			try {
				JSONObject json2 = (JSONObject) new JSONObject(res).get("root");
				if (json2.getString("error").equals("0")){
					bean = JsonModel.getJsonModelBean(json2);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			List<Ykc_TableTypeList> TableTypeList = new ArrayList<Ykc_TableTypeList>();
			if(bean==null){
				return null;
			}
			// Null is returned for a missing or non-zero error code and for an empty type list, so
			// callers cannot tell "no tables" from a failed request.
			if("".equals(bean.get("error"))||bean.get("error")==null){
				return null;
			}
			if(!"0".equals(bean.get("error"))){
				return null;
			}
			if(bean.getList("result1")==null||bean.getList("result1").size()==0){
				return null;
			}
			
			// For each type row, result2 is scanned in full, so the work grows with types times
			// tables. Tables whose TypeID matches are copied key by key into that type's list.
			for(BaseBeanJson b:bean.getList("result1")){
				
				Ykc_TableTypeList tabletypebean = new Ykc_TableTypeList();
				tabletypebean.put("TypeName", b.get("TypeName"));
				tabletypebean.put("TypeID", b.get("TypeID"));
				List<Ykc_TableList> tablelists = new ArrayList<Ykc_TableList>();
				for(BaseBeanJson bb:bean.getList("result2")){
					if(bb.get("TypeID").equals(b.get("TypeID"))){
						Ykc_TableList table = new Ykc_TableList();
						for(String key:bb.getKeys()){
							table.put(key, bb.get(key));
						}
						tablelists.add(table);
					}
					// This runs for every result2 row, matching or not, so each type bean receives
					// the TalbeName-to-IsUsed pair of every table. Later rows overwrite earlier
					// rows with the same name.
					tabletypebean.put(bb.get("TalbeName"), bb.get("IsUsed"));
				}
				tabletypebean.setTableLists(tablelists);
				TableTypeList.add(tabletypebean);
			}
			
			return TableTypeList;
		}
		// 撤删 人员列表
				public static Ykc_ModeBean PSPersonList(String branchid) {
					// Fetches a branch's staff list and returns the parsed bean, or an empty bean
					// on a non-zero error or parse failure.
					String url = Ykc_Constant.HttpUrl.PSPersonList();
					Map<String, String> params = new HashMap<String, String>();
					params.put("branchid", branchid);
					Ykc_ModeBean bean=new Ykc_ModeBean();
					InputStream is = NetworkTool.postDesUri(url, params);
					String res = new String(Ykc_NetworkTool.getByteFromStream(is));

					
					try {
						JSONObject json2 = (JSONObject) new JSONObject(res).get("root");
						if (json2.getString("error").equals("0")){
							bean = JsonModel.getJsonModelBean(json2);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					return bean;
				}
		
		// groups the rows by BranchTableType_Name into table type lists
		private static List<Ykc_TableTypeList> Zhuoweilists(List<Ykc_MenuPlan> lists){
			if(lists.isEmpty())
			{
				return null;
			}
			List<String> list_type=new ArrayList<String>();
			List<Ykc_TableTypeList> TableTypeList = new ArrayList<Ykc_TableTypeList>();
			for(Ykc_MenuPlan list:lists)
			{
				// list_type and TableTypeList grow together, so a name's index in list_type is
				// also the index of its type bean; contains and indexOf make each lookup linear.
				if(list_type.contains(list.get("BranchTableType_Name"))){
					Ykc_TableList beans = new Ykc_TableList();
					beans.putAll(list);
					TableTypeList.get(list_type.indexOf(list.get("BranchTableType_Name"))).getTableLists().add(beans);
				}else{
					list_type.add(list.get("BranchTableType_Name"));
					Ykc_TableTypeList tabletypebean = new Ykc_TableTypeList();
					tabletypebean.put("TableType_Name", list.get("BranchTableType_Name"));
					Ykc_TableList beans = new Ykc_TableList();
					beans.putAll(list);
					List<Ykc_TableList> tablelists = new ArrayList<Ykc_TableList>();
					tablelists.add(beans);
					tabletypebean.setTableLists(tablelists);
					TableTypeList.add(tabletypebean);
								}
			}
			return TableTypeList;
		}
		
		/**
		 * 菜品类别，按GoodsType_Seq排序
		 * @param context
		 * @return
		 */
		public static List<Ykc_MenuType> getMenuTypeNew(Context context) {

			// Loads every menu type with its sequence from the Context database and returns them
			// sorted by numeric GoodsType_Seq.
			String menuBascSql = " SELECT  GoodsType_Name, GoodsType_ID,GoodsType_Seq FROM MENU_TYPE order by GoodsType_Seq";
			ArrayList<Hashtable<String, String>> hashs = DBConnect
					.execQuery(menuBascSql, context);
			List<Ykc_MenuType> array = new ArrayList<Ykc_MenuType>();
			for (int i = 0; i < hashs.size(); i++) {
				Hashtable<String, String> item = hashs.get(i);
				Ykc_MenuType into = new Ykc_MenuType();
				into.putAll(item);
				array.add(into);
			}
			// Integer.parseInt throws on an empty or non-numeric GoodsType_Seq, and nothing in
			// this method catches it.
			Collections.sort(array, new Comparator<Ykc_MenuType>(){
		         public int compare(Ykc_MenuType arg0, Ykc_MenuType arg1) {
		             Integer onew = Integer.parseInt(arg0.get("GoodsType_Seq"));
		             Integer two = Integer.parseInt(arg1.get("GoodsType_Seq"));
		             return onew.compareTo(two);
		         }
		      } );
			return array;
		}

		/**
		 * Lists one type's items, filtered by tag: "0" keeps Goods_ForScene items, "1" keeps
		 * Goods_ForDangKou items, and any other value, including null, applies no extra filter.
		 */
		public static List<Ykc_MenuItem> getMenuItemNew(String strTypeID,
				Context context,String tag) {
			List<Ykc_MenuItem> array = new ArrayList<Ykc_MenuItem>();
			try {
				String menuBascSql = " SELECT * FROM MENU_BASIC_INFO  where Goods_TypeID = '"
						+ strTypeID.replace("'", "''") + "'";
				String strQurey="";
				if ("0".equals(tag)) {
					// Since a where clause already exists, the filter is joined with "and". Type
					// "5" with tag "1" queries " where Goods_TypeID = '5' and Goods_ForDangKou =
					// '1' order by Goods_Seq ".
					strQurey=" and Goods_ForScene = '1'";
				}else if("1".equals(tag)){
					strQurey=" and Goods_ForDangKou = '1'";
				}
				ArrayList<Hashtable<String, String>> hashs = DBConnect
						.execQuery(menuBascSql+strQurey+" order by Goods_Seq ", context);
				for (int i = 0; i < hashs.size(); i++) {
					Hashtable<String, String> item = hashs.get(i);
					// Skips rows with an empty type or sequence, so the sort never parses an empty
					// Goods_Seq. A non-numeric sequence still throws and is caught below.
					if (StringUtils.isNotEmpty(item.get("Goods_TypeID"))
							&& StringUtils.isNotEmpty(item.get("Goods_Seq"))) {
						Ykc_MenuItem into = new Ykc_MenuItem();
						into.putAll(item);
						array.add(into);
					}

				}
				Collections.sort(array, new Comparator<Ykc_MenuItem>() {
					public int compare(Ykc_MenuItem arg0, Ykc_MenuItem arg1) {
						Integer onew = Integer.parseInt(arg0.get("Goods_Seq"));
						Integer two = Integer.parseInt(arg1.get("Goods_Seq"));
						return onew.compareTo(two);
					}
				});
			} catch (Exception e) {
				// Any failure, in the query or the sort, returns null instead of a partial list.
				array = null;
			}
			return array;
		}
		
		/**
		 * Same as the typed overload, but across all types. With no earlier clause, the tag filter
		 * begins with "where" instead of "and".
		 */
		public static List<Ykc_MenuItem> getMenuItemNew(Context context,String tag) {
			List<Ykc_MenuItem> array = new ArrayList<Ykc_MenuItem>();
			try {
				String menuBascSql = " SELECT * FROM MENU_BASIC_INFO ";
				String strQurey="";
				if ("0".equals(tag)) {
					strQurey=" where Goods_ForScene = '1'";
				}else if("1".equals(tag)){
					strQurey=" where Goods_ForDangKou = '1'";
				}
				ArrayList<Hashtable<String, String>> hashs = DBConnect
						.execQuery(menuBascSql+strQurey+" order by Goods_Seq ", context);
				for (int i = 0; i < hashs.size(); i++) {
					Hashtable<String, String> item = hashs.get(i);
					if (StringUtils.isNotEmpty(item.get("Goods_TypeID"))
							&& StringUtils.isNotEmpty(item.get("Goods_Seq"))) {
						Ykc_MenuItem into = new Ykc_MenuItem();
						into.putAll(item);
						array.add(into);
					}

				}
				Collections.sort(array, new Comparator<Ykc_MenuItem>() {
					public int compare(Ykc_MenuItem arg0, Ykc_MenuItem arg1) {
						Integer onew = Integer.parseInt(arg0.get("Goods_Seq"));
						Integer two = Integer.parseInt(arg1.get("Goods_Seq"));
						return onew.compareTo(two);
					}
				});
			} catch (Exception e) {
				array = null;
			}
			return array;
		}
		
		/**
		 * Looks up rows by Goods_ID through the Context database. It returns unsorted items, or
		 * null if any exception occurs.
		 */
		public static List<Ykc_MenuItem> getMenuPlanItemNew(String strTypeID, Context context) {
			List<Ykc_MenuItem> array = new ArrayList<Ykc_MenuItem>();
			try {
				String menuBascSql = " SELECT * FROM MENU_BASIC_INFO  where Goods_ID = '"
					+ strTypeID.replace("'", "''") + "' ";
				ArrayList<Hashtable<String, String>> hashs = DBConnect
						.execQuery(menuBascSql, context);
				for (int i = 0; i < hashs.size(); i++) {
					Hashtable<String, String> item = hashs.get(i);
					Ykc_MenuItem into = new Ykc_MenuItem();
					into.putAll(item);
					array.add(into);
				}
			} catch (Exception e) {
				array = null;
			}
			return array;
		}

		/**
		 * Runs the same query as getMenuPlanItemNew but fills Ykc_MenuItemJson beans and lets any
		 * exception propagate instead of returning null.
		 */
		public static List<Ykc_MenuItemJson> getMenuPlanItem(String strTypeID, Context context) {
			String menuBascSql = " SELECT * FROM MENU_BASIC_INFO  where Goods_ID = '"
					+ strTypeID.replace("'", "''") + "' ";
			ArrayList<Hashtable<String, String>> hashs = DBConnect
					.execQuery(menuBascSql, context);
			List<Ykc_MenuItemJson> array = new ArrayList<Ykc_MenuItemJson>();
			for (int i = 0; i < hashs.size(); i++) {
				Hashtable<String, String> item = hashs.get(i);
				Ykc_MenuItemJson into = new Ykc_MenuItemJson();
				into.putAll(item);
				array.add(into);
			}
			return array;
		}

		/**
		 * Matches name, short pinyin or goods code, without the Goods_IsPlan filter of
		 * getSearchResult, and orders by Goods_Code. An empty key gives an empty list and a null
		 * key throws.
		 */
		public static List<Ykc_MenuItem> getSearchResultNew(String strSearchKey,
				Context context) {
			List<Ykc_MenuItem> searchList = new ArrayList<Ykc_MenuItem>();

			 if (!strSearchKey.equals("")){

			// escape single quotes so the key stays inside the SQL literal
			String key = strSearchKey.replace("'", "''");
			String menuBascSql = " SELECT * FROM MENU_BASIC_INFO "
					+ " where 1=1 and "
					+ " ( Goods_Name like '%"
					+ key
					+ "%' or Goods_ShortPY like '%"
					+ key
					+ "%' or Goods_Code like '%"
					+ key
					+ "%' or Goods_Name like '%"
					+ key
					+ "%') order by  Goods_Code ";
			ArrayList<Hashtable<String, String>> hashs = DBConnect
					.execQuery(menuBascSql, context);
			for (int i = 0; i < hashs.size(); i++) {
				Hashtable<String, String> item = hashs.get(i);
				Ykc_MenuItem into = new Ykc_MenuItem();
				into.putAll(item);
				searchList.add(into);
			}
			}
			return searchList;
		}
		
		
		
		/**
		 * 组台 撤单操作
		 * @param branch
		 * @param OrderCode
		 * @param waiterid
		 * @param Remark
		 * @return
		 * 
		 */
	public static Ykc_ModeBean OrderRollBack(String branch, String OrderCode,String waiterid,String Remark) {
		// Cancels an order. The waiter id is sent as rollbackop, and the parsed bean comes back
		// only when error is "0"; otherwise the result is an empty bean.
		Ykc_ModeBean bean=new Ykc_ModeBean();
		String url = Ykc_Constant.HttpUrl.OrderRollBack();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branch);
		params.put("ordercode", OrderCode);
		params.put("rollbackop", waiterid);
		params.put("Remark", Remark);
	
		InputStream is = NetworkTool.postDesUri(url, params);
		String res = new String(Ykc_NetworkTool.getByteFromStream(is));

		
		try {
			JSONObject json2 = (JSONObject) new JSONObject(res).get("root");
			if (json2.getString("error").equals("0")){
				bean = JsonModel.getJsonModelBean(json2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
		
	/**
	 * 获取订单的支付方式
	 * @param branchid
	 * @param ordercode
	 * @return
	 */
	public static Ykc_ModeBean OrderPayinfo(String branchid,String ordercode) {
		// Fetches an order's payment entries. It returns an empty bean, never null, on a non-zero
		// error or parse failure.
		Ykc_ModeBean bean=new Ykc_ModeBean();
		String url = Ykc_Constant.HttpUrl.OrderPayinfo();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("ordercode", ordercode);
	
		InputStream is = NetworkTool.postDesUri(url, params);
		String res = new String(Ykc_NetworkTool.getByteFromStream(is));

		
		try {
			JSONObject json2 = (JSONObject) new JSONObject(res).get("root");
			if (json2.getString("error").equals("0")){
				bean = JsonModel.getJsonModelBean(json2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	 
	
	/**
	 * 赠菜 加了备注属性
	 * @param BranchID
	 * @param Ordercode
	 * @param GoodsStr
	 * @param Times
	 * @param apptype
	 * @param version
	 * @param WaiterCode
	 * @param Guid
	 * @param waiterID
	 * @param MasterOrder
	 * @return
	 */
	public static String SendOrderGoodsZengNotes(String BranchID,
			String Ordercode, String GoodsStr, String Times, String apptype,
			String version, String WaiterCode, String Guid, String waiterID,  String MasterOrder) {
		// Builds exactly the fields of SendOrderGoodsZeng, including the same session hash, but
		// posts them to the zengPlan URL.
		String url = Ykc_Constant.HttpUrl.zengPlan();
		Map<String, String> params = new HashMap<String, String>();
		params.put("BranchID", BranchID);
		params.put("Ordercode", Ordercode);
		params.put("GoodsStr", GoodsStr);
		params.put("Times", Times);
		params.put("WaiterCode", WaiterCode);
		params.put("repeatcode", Guid);
		params.put("DeviceCode", version);
		params.put("branchid2", BranchID);
		params.put("waiterid2", waiterID);
		 params.put("MasterOrder", MasterOrder);
		try {
			params.put("TSessionid", MD5.getMd5(BranchID
					+ Ordercode + Guid));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		InputStream is = NetworkTool.postDesUri(url, params);
		String res = new String(Ykc_NetworkTool.getByteFromStream(is));
		Log.e("SendOrderGoodsN5", res);
		return res;
	}
	/**
	 * 转菜
	 * @param BranchID
	 * @param FromOrderCode
	 * @param ToOrderCode
	 * @param GoodsStr
	 * @param Times
	 * @param apptype
	 * @param version
	 * @param WaiterCode
	 * @param Guid
	 * @param waiterID
	 * @param FromMasterOrder
	 * @param ToMasterOrder
	 * @return
	 */
	public static String SendOrderGoodsZhuanNotes(String BranchID,
			String FromOrderCode,String ToOrderCode, String GoodsStr, String Times, String apptype,
			String version, String WaiterCode, String Guid, String waiterID, String FromMasterOrder,String ToMasterOrder) {
		// Builds exactly the fields of SendOrderGoodsZhuan but posts them to the zhuanPlan URL and
		// logs the reply.
		String url = Ykc_Constant.HttpUrl.zhuanPlan();
		Map<String, String> params = new HashMap<String, String>();
		params.put("BranchID", BranchID);
		params.put("FromOrderCode", FromOrderCode);
		params.put("ToOrderCode", ToOrderCode);
		params.put("GoodsStr", GoodsStr);
		params.put("Times", Times);
		params.put("WaiterCode", WaiterCode);
		params.put("repeatcode", Guid);
		params.put("DeviceCode", version);
		params.put("branchid2", BranchID);
		params.put("waiterid2", waiterID);
		params.put("FromMasterOrder", FromMasterOrder);
		params.put("ToMasterOrder", ToMasterOrder);
		try {
			params.put("TSessionid", MD5.getMd5(BranchID
					+ FromOrderCode + Guid));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		InputStream is = NetworkTool.postDesUri(url, params);
		String res = new String(Ykc_NetworkTool.getByteFromStream(is));
		Log.e("SendOrderGoodsN5", res);
		return res;
	}
	
	/***
	 * 查询优惠券列表
	 * @param branch
	 * @return
	 */
	public static Ykc_ModeBean getCouponList(String branch) {
		 // Requests the branch's coupon list using only BranchID. It returns an empty bean when
		 // the reply fails or cannot be parsed.
		 Ykc_ModeBean bean=new Ykc_ModeBean();
		String url = Ykc_Constant.HttpUrl.getCouponList();
		Map<String, String> params = new HashMap<String, String>();
		params.put("BranchID", branch);
	
		InputStream is = NetworkTool.postDesUri(url, params);
		String res = new String(Ykc_NetworkTool.getByteFromStream(is));
 
		try {
			JSONObject json2 = (JSONObject) new JSONObject(res).get("root");
			if (json2.getString("error").equals("0")){
				bean = JsonModel.getJsonModelBean(json2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * 领取 优惠券
	 * @param branch
	 * @param eTicketid
	 * @param memberid
	 * @param OrderCode
	 * @return
	 */
	public static Ykc_ModeBean SendTicketToMember(String branch,String eTicketid,String memberid,String OrderCode) {
			// Asks the server to give a coupon to a member for an order, using lowercase field
			// names. It returns the parsed bean, or an empty one on failure.
			Ykc_ModeBean bean=new Ykc_ModeBean();
			String url = Ykc_Constant.HttpUrl.SendTicketToMember();
			Map<String, String> params = new HashMap<String, String>();
			params.put("branchid", branch);
			params.put("eTicketid", eTicketid);
			params.put("memberid", memberid);
			params.put("ordercode", OrderCode);
		
			InputStream is = NetworkTool.postDesUri(url, params);
			String res = new String(Ykc_NetworkTool.getByteFromStream(is));

			
			try {
				JSONObject json2 = (JSONObject) new JSONObject(res).get("root");
				if (json2.getString("error").equals("0")){
					bean = JsonModel.getJsonModelBean(json2);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return bean;
		}
}
