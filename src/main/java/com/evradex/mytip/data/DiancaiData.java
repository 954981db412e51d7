/*
 * Builds the order-line strings for the current cart and wraps several POST calls to the order
 * service. The builders read shared state on the MyTipApplication singleton: the cart
 * (saveMenuList), the previously sent order (HistorysaveMenuList), their per-item taste rows
 * (KouweiMenuList, HistoryKouweiMenuList) and the package table MenuPlan. Each order line is a set
 * of colon-separated fields, led by the Goods_ID and a signed quantity, and lines are joined by
 * "|"; a negative quantity returns food already ordered. getMenuInfo diffs the cart against
 * history and fills the static add and limit collections through showCompareDoukouwei and
 * getKouweiString, then publishes them to the application at its end. The network helpers post a
 * parameter map with NetworkTool.postDesUri and read the whole body as a string before looking at
 * it.
 */
package com.evradex.mytip.data;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.evradex.model.bean.Ykc_KouweiBean;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.model.bean.Ykc_WaiterBean;
import com.evradex.model.json.Ykc_ModeBeanNew;
import com.evradex.model.util.Ykc_NetworkTool;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.model.bean.Marketing;
import com.evradex.mytip.data.ykc.Ykc_MenuData;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.NetworkTool;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static. They share state through the application singleton and the four static
 * collections declared mid-class, and only getMenuInfo is synchronized.
 */
public class DiancaiData {

	/**
	 * Fetches payment entries for one order. When the root object's "error" field is "0", it
	 * returns the list built by Ykc_ModeBeanNew. Any other status, a missing key or unparsable
	 * JSON returns the empty list created up front, because JSONException is only printed.
	 */
	public static List<Marketing> OrderPayinfo(String branchid, String ordercode) {
		List<Marketing> list = new ArrayList<Marketing>();
		String url = Constant.HttpUrl.OrderPayinfo();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("ordercode", ordercode);

		InputStream is = NetworkTool.postDesUri(url, params);
		// The body is decoded with the platform default charset, which is UTF-8 on Android.
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		try {
			JSONObject json1 = new JSONObject(rs);
			// The cast assumes "root" holds an object; any other type throws ClassCastException,
			// which is not caught here.
			JSONObject json2 = (JSONObject) json1.get("root");
			String statu = json2.getString("error");
			if (statu.equals("0")) {
				// The list returned by the model bean replaces the empty default only on success.
				Ykc_ModeBeanNew<Marketing> mModeBean = new Ykc_ModeBeanNew<Marketing>(json2, Marketing.class);
				list = mModeBean.getbListList();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;

	}
	/**
	 * Sends the same request with the same parsing as OrderPayinfo, posted to the
	 * Sync_OrderPayinfo address instead. The rules for status and errors are identical.
	 */
	public static List<Marketing> Sync_OrderPayinfo(String branchid, String ordercode) {
		List<Marketing> list = new ArrayList<Marketing>();
		String url = Constant.HttpUrl.Sync_OrderPayinfo();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("ordercode", ordercode);

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		try {
			JSONObject json1 = new JSONObject(rs);
			JSONObject json2 = (JSONObject) json1.get("root");
			String statu = json2.getString("error");
			if (statu.equals("0")) {
				Ykc_ModeBeanNew<Marketing> mModeBean = new Ykc_ModeBeanNew<Marketing>(json2, Marketing.class);
				list = mModeBean.getbListList();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;

	}
	/**
	 * 是否催过
	 * 
	 * 参数：branchid，ordergoodsid
	 */
	public static boolean IsHurry(String branchid, String ordergoodsid) {
		String url = Constant.HttpUrl.IsHurry();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("ordergoodsid", ordergoodsid);

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		// Only a body that is exactly "1" counts as true; surrounding whitespace, a JSON wrapper
		// or an empty body all give false.
		if (rs.equals("1")) {
			return true;
		} else {
			return false;
		}

	}
	
	/**
	 * Returns true as soon as one cart item has a non-empty Goods_MultiTaste but no taste list in
	 * KouweiMenuList. Items with an empty Goods_MultiTaste are skipped, and an empty cart gives
	 * false. Each cart value must be a Ykc_MenuItem that has a Goods_MultiTaste entry, or the cast
	 * or the equals call fails.
	 */
	public static boolean getIsFloat(){
		LinkedHashMap<String, Object> DangqianList = MyTipApplication.getInstance().saveMenuList;
		Iterator<String> its = DangqianList.keySet().iterator();
		Ykc_MenuItem dangqianmenuitem;
		List<Ykc_KouweiBean> dangqiangkouweiList;
		while (its.hasNext()) {
			String key = its.next();
			dangqianmenuitem = (Ykc_MenuItem) DangqianList.get(key);
			if(dangqianmenuitem.get("Goods_MultiTaste").equals("")){
				continue;
			}
			dangqiangkouweiList = MyTipApplication.getInstance().KouweiMenuList.get(dangqianmenuitem.get("Goods_ID"));
			if(dangqiangkouweiList==null){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Walks the cart with the same test as getIsFloat and clears Goods_MultiTaste on each item
	 * that has no taste list, editing the shared cart items in place. Afterwards getIsFloat
	 * returns false for the same cart. Those items then take the single-line paths in getMenuInfo
	 * and getMenuInfoAll instead of the per-taste ones.
	 */
	public static void setMultiTaste(){
		LinkedHashMap<String, Object> DangqianList = MyTipApplication.getInstance().saveMenuList;
		Iterator<String> its = DangqianList.keySet().iterator();
		Ykc_MenuItem dangqianmenuitem;
		List<Ykc_KouweiBean> dangqiangkouweiList;
		while (its.hasNext()) {
			String key = its.next();
			dangqianmenuitem = (Ykc_MenuItem) DangqianList.get(key);
			if(dangqianmenuitem.get("Goods_MultiTaste").equals("")){
				continue;
			}
			dangqiangkouweiList = MyTipApplication.getInstance().KouweiMenuList.get(dangqianmenuitem.get("Goods_ID"));
			if(dangqiangkouweiList==null){
				dangqianmenuitem.put("Goods_MultiTaste", "");
			}
		}
	}
	
	/**
	 * Builds component lines for package items (Goods_IsPlan "1") by diffing cart against history,
	 * in the form componentId:quantity:price:couponPrice:::0:note:packageGoodsId. MenuPlan entries
	 * for a package are read as "componentId,multiplier" pairs. Each line's quantity is the
	 * multiplier times the package count, printed as a double. A component id that
	 * getMenuPlanItemNew cannot resolve yields no line, a non-integer multiplier throws
	 * NumberFormatException, and non-package items contribute nothing.
	 */
	public static String getTaoCanMenuInfo(Context context,String note) {
		String strMenuinfo = "";
		// Both counts are boxed Doubles. lishicount keeps its value from one key to the next, but
		// each use below follows a fresh assignment.
		Double lishicount = 0.0;
		Double dangqiancount = 0.0;
		LinkedHashMap<String, Object> DangqianList = MyTipApplication.getInstance().saveMenuList;
		Map<String, Object> HistoryList = MyTipApplication.getInstance().HistorysaveMenuList;
		Iterator<String> its = DangqianList.keySet().iterator();
		Ykc_MenuItem dangqianmenuitem,lishimenuitem;
		while (its.hasNext()) {
			String key = its.next();
			dangqianmenuitem = (Ykc_MenuItem) DangqianList.get(key);
			
			// Null or the text "null" becomes an empty memo, written back into the shared cart
			// item, so the memo comparison below always calls equals on a string.
			if(dangqianmenuitem.get("GoodsOrders_Memo")==null||"null".equals(dangqianmenuitem.get("GoodsOrders_Memo")))
				dangqianmenuitem.put("GoodsOrders_Memo", "");
			
			if (dangqianmenuitem.get("Goods_IsPlan").equals("1")) {
				dangqiancount = Common.getDouble(dangqianmenuitem.get("Goods_Number"));
				List<String> ids = Ykc_MenuData.getMenuPlanList(dangqianmenuitem.get("Goods_ID"), MyTipApplication
						.getInstance().MenuPlan);

				if (HistoryList.containsKey(key)) {
					lishimenuitem =  ((Ykc_MenuItem) HistoryList.get(key));
					lishicount = Common.getDouble(lishimenuitem.get("Goods_Number"));
					
					//备注不相同：先退掉历史数量，再按当前数量加
					if(!dangqianmenuitem.get("GoodsOrders_Memo").equals(((Ykc_MenuItem) HistoryList.get(key)).get("GoodsOrders_Memo"))){
						if (!ids.isEmpty()) {
							for (String i : ids) {
								String[] d = i.split(",");
								List<Ykc_MenuItem> listiditem = Ykc_MenuData.getMenuPlanItemNew(d[0], context);
								if (listiditem != null && listiditem.size() > 0) {
									Ykc_MenuItem IdItem = listiditem.get(0);
									
									// This is the return line at the history count. For multiplier
									// 2 and history count 3 it carries -6.0 and the caller's note.
									strMenuinfo += (strMenuinfo.equals("") ? "" : "|") +
												IdItem.get("Goods_ID") + ":" +
												(Integer.valueOf(d[1]).intValue() * (0.0 - lishicount)) +
												":" + IdItem.get("Goods_Price")+ ":"
												+ IdItem.get("Goods_CouponPrice") + ":" + ""+ ":"+""+":"+"0"+":"+note+":" +dangqianmenuitem.get("Goods_ID");
									
									// This is the re-add line at the current count with an empty
									// note field, so each component yields two lines when only the
									// memo changed.
									strMenuinfo += (strMenuinfo.equals("") ? "" : "|") +
												IdItem.get("Goods_ID") + ":" +
												(Integer.valueOf(d[1]).intValue() * dangqiancount) +
												":" + IdItem.get("Goods_Price")+ ":"
												+ IdItem.get("Goods_CouponPrice") + ":" + ""+ ":"+""+":"+"0"+":"+""+":" +dangqianmenuitem.get("Goods_ID");
								}
							}
						}
						
					}else{
						// Same memo and same count means no change for this package. Otherwise the
						// lines carry the difference: multiplier 2, history 3 and current 5 give
						// 2*(5-3)=4.0, while current 1 gives -4.0.
						if (dangqiancount.doubleValue() == lishicount.doubleValue()) {
							strMenuinfo += "";
						} else {
							if (!ids.isEmpty()) {
								for (String i : ids) {
									String[] d = i.split(",");
									List<Ykc_MenuItem> listiditem = Ykc_MenuData.getMenuPlanItemNew(d[0], context);
									if (listiditem != null && listiditem.size() > 0) {
										Ykc_MenuItem IdItem = listiditem.get(0);

										strMenuinfo += (strMenuinfo.equals("") ? "" : "|") +
												IdItem.get("Goods_ID") + ":" +
												(Integer.valueOf(d[1]).intValue() * (dangqiancount-lishicount)) +
												":" + IdItem.get("Goods_Price")+ ":"
												+ IdItem.get("Goods_CouponPrice") + ":" + ""+ ":"+""+":"+"0"+":"+note+":" +dangqianmenuitem.get("Goods_ID");
										
										
									}
								}
							}
						}
					}
				} else {
					// A package absent from history is ordered at its full current count;
					// multiplier 2 and count 3 give 6.0.
					if (!ids.isEmpty()) {
						for (String i : ids) {
							String[] d = i.split(",");
							List<Ykc_MenuItem> listiditem = Ykc_MenuData.getMenuPlanItemNew(d[0], context);
							if (listiditem != null && listiditem.size() > 0) {
								Ykc_MenuItem IdItem = listiditem.get(0);

								strMenuinfo += (strMenuinfo.equals("") ? "" : "|") +
										IdItem.get("Goods_ID") + ":" +
										(Integer.valueOf(d[1]).intValue() * dangqiancount) +
										":" + IdItem.get("Goods_Price")+ ":"
										+ IdItem.get("Goods_CouponPrice") + ":" + ""+ ":"+""+":"+"0"+":"+note+":" +dangqianmenuitem.get("Goods_ID");
							}
						}
					}
				}
			}
		}

		// In the second pass, packages present in history but gone from the cart are returned in
		// full as negative lines, using the history item's own Goods_ID as the package field.
		its = HistoryList.keySet().iterator();
		while (its.hasNext()) {
			String key = its.next();
			lishimenuitem = (Ykc_MenuItem) HistoryList.get(key);
			if (lishimenuitem.get("Goods_IsPlan").equals("1")) {
				lishicount = Common.getDouble(lishimenuitem.get("Goods_Number"));
				List<String> ids = Ykc_MenuData.getMenuPlanList(lishimenuitem.get("Goods_ID"), MyTipApplication
						.getInstance().MenuPlan);
				if (!DangqianList.containsKey(key)) {
					if (!ids.isEmpty()) {
						for (String i : ids) {
							String[] d = i.split(",");
							List<Ykc_MenuItem> listiditem = Ykc_MenuData.getMenuPlanItemNew(d[0], context);
							if (listiditem != null && listiditem.size() > 0) {
								Ykc_MenuItem IdItem = listiditem.get(0);

								strMenuinfo += (strMenuinfo.equals("") ? "" : "|") +
										IdItem.get("Goods_ID") + ":" +
										(Integer.valueOf(d[1]).intValue() * (0.0 - lishicount)) +
												":" + IdItem.get("Goods_Price")+ ":"
												+ IdItem.get("Goods_CouponPrice") + ":" + ""+ ":"+""+":"+"0"+":"+note+":" +lishimenuitem.get("Goods_ID");
							}
						}
					}
				}
			}
		}
		return strMenuinfo;
	}

	/**
	 * Lists every package component in the cart without looking at history, as
	 * componentId:quantity:price:couponPrice:::0::packageGoodsId. The count is parsed as an int,
	 * and an empty Goods_Number is read as 0. A decimal text such as "2.0" throws
	 * NumberFormatException. Multiplier 3 and count 2 give quantity 6.
	 */
	public static String getTaoCanMenuInfoAll(Context context) {
		String strMenuinfo = "";
		LinkedHashMap<String, Object> DangqianList = MyTipApplication.getInstance().saveMenuList;
		Iterator<String> its = DangqianList.keySet().iterator();
		Ykc_MenuItem dangqianmenuitem;
		while (its.hasNext()) {
			String key = its.next();
			dangqianmenuitem = (Ykc_MenuItem) DangqianList.get(key);
			if (dangqianmenuitem.get("Goods_IsPlan").equals("1")) {
				List<String> ids = Ykc_MenuData.getMenuPlanList(dangqianmenuitem.get("Goods_ID"), MyTipApplication
						.getInstance().MenuPlan);
				int count = Integer.parseInt(dangqianmenuitem.get("Goods_Number").equals("") ? "0" : dangqianmenuitem
						.get("Goods_Number"));
				if (!ids.isEmpty()) {
					for (String i : ids) {
						String[] d = i.split(",");
						List<Ykc_MenuItem> listiditem = Ykc_MenuData.getMenuPlanItemNew(d[0], context);
						if (listiditem != null && listiditem.size() > 0) {
							Ykc_MenuItem IdItem = listiditem.get(0);
							strMenuinfo += (strMenuinfo.equals("") ? "" : "|") +
									IdItem.get("Goods_ID") + ":" +
									(Integer.parseInt(d[1]) * count) +
									":" + IdItem.get("Goods_Price")+ ":"
									+ IdItem.get("Goods_CouponPrice") + ":" + ""+ ":"+""+":"+"0"+":"+""+":" +dangqianmenuitem.get("Goods_ID");
							
						}
					}
				}
			}
		}
		return strMenuinfo;
	}


	
	/**
	 * Serialises the whole cart, ignoring history, as
	 * Goods_ID:quantity:price:couponPrice:taste:memo:0: lines joined by "|", with the last field
	 * left empty. A missing memo is set to "" on the shared item.
	 */
	public static String getMenuInfoAll( ) {
		String strMenuinfo = "";
		LinkedHashMap<String, Object> DangqianList = MyTipApplication.getInstance().saveMenuList;
		Iterator<String> its = DangqianList.keySet().iterator();
		Ykc_MenuItem menuitem;
		while (its.hasNext()) {
			String key = its.next();
			menuitem = (Ykc_MenuItem) DangqianList.get(key);
			if(menuitem.get("GoodsOrders_Memo")==null){
				menuitem.put("GoodsOrders_Memo", "");
			}
				
			// For items without multiple tastes, a floating-price item (Goods_IsFloat "1") gets
			// one line per taste row, each using that row's jinliang as the quantity. It is left
			// out entirely when it has no rows. Any other item gets one line with Goods_Number
			// exactly as stored.
			if(menuitem.get("Goods_MultiTaste").equals("")){
				if(menuitem.get("Goods_IsFloat").equals("1")){
					if(MyTipApplication.getInstance().KouweiMenuList.size()>0&&MyTipApplication.getInstance().KouweiMenuList.get(menuitem
							.get("Goods_ID"))!=null){
						List<Ykc_KouweiBean> kouweiiList =MyTipApplication.getInstance().KouweiMenuList.get(menuitem
								.get("Goods_ID"));
						for(Ykc_KouweiBean kouweiitems : kouweiiList){
							// Package items (Goods_IsPlan "1") always send an empty taste field,
							// here and in every builder below.
							strMenuinfo += (strMenuinfo.equals("") ? "" : "|")
									+ menuitem.get("Goods_ID") + ":"
									+ (kouweiitems.get("jinliang")) + ":"
									+ menuitem.get("Goods_Price") + ":"
									+ menuitem.get("Goods_CouponPrice")
									+ ":"
									+ (menuitem.get("Goods_IsPlan").equals("1") ? "" :menuitem.get("Goods_MultiTaste")
											) + ":"
									+ (kouweiitems
											.get("GoodsOrders_Memo") == null ? "" : kouweiitems
											.get("GoodsOrders_Memo")) + ":" 
									+"0"+":";
						}
					}
				}else{
					strMenuinfo += (strMenuinfo.equals("") ? "" : "|")
							+ menuitem.get("Goods_ID") + ":"
							+ (menuitem.get("Goods_Number") ) + ":"
							+ menuitem.get("Goods_Price") + ":"
							+ menuitem.get("Goods_CouponPrice")
							+ ":"
							+ (menuitem.get("Goods_IsPlan").equals("1") ? "" : menuitem.get("Goods_MultiTaste")
									) + ":"
							+ (menuitem
									.get("GoodsOrders_Memo") == null ? ""
									: menuitem.get("GoodsOrders_Memo"))
							+ ":"+"0"+":";
				}
			}else{
				// Multi-taste items go through getKouweiString with no notes. As a side effect
				// this adds the item to menuAddList and its taste rows to KouweiAddMenuList, even
				// though this method reads no history.
				strMenuinfo = getKouweiString(menuitem, strMenuinfo,"");
			}
		}
		Log.e("getMenuInfoAll",""+ strMenuinfo );
		return strMenuinfo;
	}
	
	/**
	 * Items to be added and items to be returned, collected by getMenuInfo and its helpers.
	 * getMenuInfo replaces both with fresh lists on each call, so references taken earlier keep
	 * the old contents.
	 */
	public static List<Ykc_MenuItem> menuAddList = new ArrayList<Ykc_MenuItem>();
	public static List<Ykc_MenuItem> menuLimitList = new ArrayList<Ykc_MenuItem>();

	/**
	 * Taste rows to add and to return, keyed by Goods_ID. getMenuInfo does not recreate these
	 * maps, so an entry from an earlier call stays until a later call puts a new list under the
	 * same Goods_ID.
	 */
	public static Map<String,List<Ykc_KouweiBean>> KouweiAddMenuList=new HashMap<String, List<Ykc_KouweiBean>>();
	public static Map<String,List<Ykc_KouweiBean>> KouweiLimitMenuList = new HashMap<String, List<Ykc_KouweiBean>>();

	/**
	 * Diffs the cart against the previously sent order and returns change lines of the form
	 * Goods_ID:quantity:price:couponPrice:taste:memo:0:notes, joined by "|". Positive quantities
	 * order more and leave both prices empty; zero or negative ones carry the item's prices. It
	 * runs in three steps: a pass over cart items, a pass over history items missing from the
	 * cart, then publishing the add and limit lists and both taste maps to MyTipApplication.
	 */
	public synchronized static String getMenuInfo(String tuicaiNotes) {
		String strMenuinfo = "";
		LinkedHashMap<String, Object> DangqianList = MyTipApplication.getInstance().saveMenuList;
		Map<String, Object> HistoryList = MyTipApplication.getInstance().HistorysaveMenuList;
		Iterator<String> its;
		Ykc_MenuItem dangqianmenuitem;
		Ykc_MenuItem historymenuitem;
		double dangqianNumber = 0.0;
		double historyNumber = 0.0;
		menuAddList = new ArrayList<Ykc_MenuItem>();
		menuLimitList = new ArrayList<Ykc_MenuItem>();

		its = DangqianList.keySet().iterator();

		while (its.hasNext()) {
			// Counts are reset for each key, so a float item with no taste rows counts as 0
			// instead of inheriting the previous item's total.
			dangqianNumber = 0.0;
			historyNumber = 0.0;
			String key = its.next();
			dangqianmenuitem = (Ykc_MenuItem) DangqianList.get(key);
			
			Ykc_MenuItem newMenuItem=new Ykc_MenuItem();
			if(dangqianmenuitem.get("Goods_IsFloat").equals("1")){ //浮动价
				if(MyTipApplication.getInstance().KouweiMenuList.size()>0&&MyTipApplication.getInstance().KouweiMenuList.
						get(dangqianmenuitem.get("Goods_ID"))!=null){ //浮动价流水
					List<Ykc_KouweiBean> kouweiiList =MyTipApplication.getInstance().KouweiMenuList.get(dangqianmenuitem
							.get("Goods_ID"));
					// A float item's quantity is the sum of its taste rows' jinliang, each passed
					// through Common.getTheNumValue before parsing; rows of 0.5 and 1.5 give 2.0.
					for(Ykc_KouweiBean kouweiitems : kouweiiList){
						dangqianNumber+=Double.parseDouble(Common.getTheNumValue(kouweiitems.get("jinliang")));
					}
				}
			}else{
				// Other items parse Goods_Number directly, so an empty or non-numeric value throws
				// NumberFormatException.
				dangqianNumber=Double.parseDouble(dangqianmenuitem.get("Goods_Number")) ;
			}
			
			if(dangqianmenuitem.get("GoodsOrders_Memo")==null||"null".equals(dangqianmenuitem.get("GoodsOrders_Memo")))
				dangqianmenuitem.put("GoodsOrders_Memo", "");
			// An item counts as already ordered when its cart key is present in history; Goods_ID
			// is not compared.
			if (HistoryList.containsKey(key)) {
				historymenuitem = (Ykc_MenuItem) HistoryList.get(key);
				if(historymenuitem.get("Goods_IsFloat").equals("1")){
					// History taste rows are looked up under the cart item's Goods_ID, not the
					// history item's.
					if(MyTipApplication.getInstance().HistoryKouweiMenuList.size()>0&&MyTipApplication.getInstance().HistoryKouweiMenuList
							.get(dangqianmenuitem
							.get("Goods_ID"))!=null){
						List<Ykc_KouweiBean> historykouweiiList =MyTipApplication.getInstance().HistoryKouweiMenuList.get(dangqianmenuitem
								.get("Goods_ID"
								));
						for(Ykc_KouweiBean kouweiitems : historykouweiiList){
							historyNumber+=Double.parseDouble(Common.getTheNumValue(kouweiitems.get("jinliang")));
						}
					}
				}else{
					historyNumber=Double.parseDouble(historymenuitem.get("Goods_Number"));
				}
				
				// This branch handles a matching key with a single taste. A floating-price item is
				// compared taste row by taste row, with absent lists treated as empty so that one
				// side simply yields all additions or all returns.
				if(dangqianmenuitem.get("Goods_MultiTaste").equals("")){
					if(dangqianmenuitem.get("Goods_IsFloat").equals("1")){ //浮动价
						List<Ykc_KouweiBean> dangqiangkouweiList = MyTipApplication.getInstance().KouweiMenuList.get(dangqianmenuitem.get("Goods_ID"));
						List<Ykc_KouweiBean> historykouweiList = MyTipApplication.getInstance().HistoryKouweiMenuList.get(dangqianmenuitem.get("Goods_ID"));
						if(dangqiangkouweiList==null)
							dangqiangkouweiList = new ArrayList<Ykc_KouweiBean>();
						if(historykouweiList==null)
							historykouweiList = new ArrayList<Ykc_KouweiBean>();
						 // 流水比较
						strMenuinfo = showCompareDoukouwei(dangqianmenuitem,dangqiangkouweiList,historykouweiList, strMenuinfo,tuicaiNotes);
						continue;
					
					}else{
						// With the same memo, only the count difference is sent. History 2 and
						// cart 5 give a line with 3.0 and empty prices; cart 1 gives -1.0 with the
						// item's prices.
						if (dangqianmenuitem.get("GoodsOrders_Memo").equals(historymenuitem.get("GoodsOrders_Memo")) ) {
							if (dangqianNumber == historyNumber) {
								strMenuinfo += "";
							} else {
								dangqianNumber =dangqianNumber -historyNumber;
								
								String Goods_Price = dangqianNumber > 0 ? "" : dangqianmenuitem
										.get("Goods_Price");
								String Goods_CouponPrice = dangqianNumber > 0 ? "" : dangqianmenuitem
										.get("Goods_CouponPrice");
								strMenuinfo += (strMenuinfo.equals("") ? "" : "|")
										+ dangqianmenuitem.get("Goods_ID") + ":" + dangqianNumber + ":" 
										+ Goods_Price +":"
										+ Goods_CouponPrice + ":" 
										+ (dangqianmenuitem.get("Goods_IsPlan").equals("1") ? "" :dangqianmenuitem.get("Goods_MultiTaste")
												) + ":"
										+ (dangqianmenuitem
												.get("GoodsOrders_Memo") == null ? ""
												: dangqianmenuitem.get("GoodsOrders_Memo"))+ ":" 
										+"0"+":"+tuicaiNotes;
								
								newMenuItem.putAll(dangqianmenuitem);
								if(newMenuItem.get("Goods_IsFloat").equals("1")){ //浮动价
									List<Ykc_KouweiBean> kouweiiList= new ArrayList<Ykc_KouweiBean>();
									Ykc_KouweiBean beanNew=new Ykc_KouweiBean();
									Gson gson = new Gson();
									String gsonA=gson.toJson(MyTipApplication.getInstance().KouweiMenuList.get(
											dangqianmenuitem.get("Goods_ID")).get(0));
									beanNew	= gson.fromJson(gsonA, Ykc_KouweiBean.class);//深克隆MODE转换成数据字符串代码
									if(dangqianNumber>=0){ // 具体的口味加菜
										beanNew.put("jinliang", dangqianNumber+"");
										kouweiiList.add(beanNew);
										KouweiAddMenuList.put(dangqianmenuitem.get("Goods_ID"),kouweiiList);
										menuAddList.add(newMenuItem);
									}else{ // 具体的口味退菜
										beanNew.put("jinliang", -dangqianNumber+"");
										kouweiiList.add(beanNew);
										KouweiLimitMenuList.put(dangqianmenuitem.get("Goods_ID"), kouweiiList);
										menuLimitList.add(newMenuItem);
									}
								}else{
									// The copy records the absolute difference as Goods_Number,
									// and the sign picks the list: -2.0 becomes "2.0" in
									// menuLimitList. Working on the copy leaves the shared cart
									// item's own count intact.
									if(dangqianNumber>=0){
										newMenuItem.put("Goods_Number", dangqianNumber+"");
										menuAddList.add(newMenuItem);
									}else{
										newMenuItem.put("Goods_Number", -dangqianNumber+"");
										menuLimitList.add(newMenuItem);
									}
								}
							}
						} else {
							// With a different memo, the whole history line is returned with its
							// own prices and the notes. The whole cart line is then ordered again
							// with an empty notes field, so a memo change on 2 portions yields
							// -2.0 and 2.0. The history and cart items themselves, not copies, go
							// into the two lists.
							strMenuinfo += (strMenuinfo.equals("") ? "" : "|")
									+ historymenuitem.get("Goods_ID") + ":"
									+ (0.0 - historyNumber) + ":"
									+ historymenuitem.get("Goods_Price") + ":"
									+ historymenuitem.get("Goods_CouponPrice")
									+ ":"
									+ (historymenuitem.get("Goods_IsPlan").equals("1") ? "" :historymenuitem.get("Goods_MultiTaste")
											) + ":"
									+ (historymenuitem
											.get("GoodsOrders_Memo") == null ? ""
											: historymenuitem.get("GoodsOrders_Memo"))
									+":"+"0"+":"+tuicaiNotes;
							menuLimitList.add(historymenuitem);
							
							
							String Goods_Price = dangqianNumber > 0 ? "" : dangqianmenuitem
									.get("Goods_Price");
							String Goods_CouponPrice = dangqianNumber > 0 ? "" : dangqianmenuitem
									.get("Goods_CouponPrice");
							strMenuinfo += (strMenuinfo.equals("") ? "" : "|")
									+ dangqianmenuitem.get("Goods_ID") + ":"
									+ ( dangqianNumber) + ":"
									+ (Goods_Price ) + ":"
									+ (Goods_CouponPrice 
									)+":"
									+ (dangqianmenuitem.get("Goods_IsPlan").equals("1") ? "" :dangqianmenuitem.get("Goods_MultiTaste")
											) + ":"
									+ (dangqianmenuitem
											.get("GoodsOrders_Memo") == null ? ""
											: dangqianmenuitem.get("GoodsOrders_Memo"))
									 + ":"
									+"0"+":";
							
							menuAddList.add(dangqianmenuitem);
						}
					}
				}else{
					// A multi-taste item with a history entry is compared taste by taste. Unlike
					// the float branch, the two looked-up lists are passed on as they are,
					// including null.
					List<Ykc_KouweiBean> dangqiangkouweiList = MyTipApplication.getInstance().KouweiMenuList.get(dangqianmenuitem.get("Goods_ID"));
					List<Ykc_KouweiBean> historykouweiList = MyTipApplication.getInstance().HistoryKouweiMenuList.get(dangqianmenuitem.get("Goods_ID"));
					
					strMenuinfo=showCompareDoukouwei(dangqianmenuitem,dangqiangkouweiList,historykouweiList, strMenuinfo,tuicaiNotes);
				}
			} else {
				// An item new since the last order is sent at its full count: one line for a
				// single taste, or one line per taste through getKouweiString.
				if(dangqianmenuitem.get("Goods_MultiTaste").equals("")){
					String Goods_Price = dangqianNumber > 0 ? "" : dangqianmenuitem
							.get("Goods_Price");
					String Goods_CouponPrice = dangqianNumber > 0 ? "" : dangqianmenuitem
							.get("Goods_CouponPrice");
					strMenuinfo += (strMenuinfo.equals("") ? "" : "|")
							+ dangqianmenuitem.get("Goods_ID") + ":" + dangqianNumber + ":" 
							+ Goods_Price + ":"
							+ Goods_CouponPrice + ":" 
							+ (dangqianmenuitem.get("Goods_IsPlan").equals("1") ? "" :dangqianmenuitem.get("Goods_MultiTaste")
									) + ":"
							+ (dangqianmenuitem
									.get("GoodsOrders_Memo") == null ? ""
									: dangqianmenuitem.get("GoodsOrders_Memo"))
							+":"+"0"+":"+tuicaiNotes;
					
					
					// Clones the first taste bean of this item through a Gson round trip so later
					// edits don't reach KouweiMenuList. Items with no taste rows there are
					// skipped.
					List<Ykc_KouweiBean> floatKouweiList = MyTipApplication.getInstance().KouweiMenuList.get(dangqianmenuitem.get("Goods_ID"));
					if(dangqianmenuitem.get("Goods_IsFloat").equals("1")&&floatKouweiList!=null&&!floatKouweiList.isEmpty()){
						List<Ykc_KouweiBean> kouweiiList=new ArrayList<Ykc_KouweiBean>();
						Ykc_KouweiBean beanNew =new Ykc_KouweiBean();
						Gson gson = new Gson();
						String gsonA=gson.toJson(MyTipApplication.getInstance().KouweiMenuList.get(dangqianmenuitem.get("Goods_ID")).get(0));
						beanNew	= gson.fromJson(gsonA, Ykc_KouweiBean.class);//深克隆MODE转换成数据字符串代码
						kouweiiList.add(beanNew);
						KouweiAddMenuList.put(dangqianmenuitem.get("Goods_ID"), kouweiiList);
					}
					menuAddList.add(dangqianmenuitem);
				}else{
					strMenuinfo =getKouweiString( dangqianmenuitem,strMenuinfo,tuicaiNotes);
				}
			}
		}
		// In the second pass, any history item no longer in the cart is returned in full as
		// negative lines.
		its = HistoryList.keySet().iterator();
		while (its.hasNext()) {
			String key = its.next();
			if (!DangqianList.containsKey(key)) {
				historymenuitem = (Ykc_MenuItem) HistoryList.get(key);
				historyNumber = 0.0;
				if(historymenuitem.get("Goods_IsFloat").equals("1")){
					if(MyTipApplication.getInstance().HistoryKouweiMenuList.size()>0&&MyTipApplication.getInstance()
							.HistoryKouweiMenuList.get(historymenuitem.get("Goods_ID"))!=null){
						List<Ykc_KouweiBean>historykouweiiList=MyTipApplication.getInstance().HistoryKouweiMenuList.get(historymenuitem.get("Goods_ID"));
						for(Ykc_KouweiBean kouweiitems : historykouweiiList){
							historyNumber+=Double.parseDouble(Common.getTheNumValue(kouweiitems.get("jinliang")));
						}
					}
				}else{
					historyNumber=Double.parseDouble(historymenuitem.get("Goods_Number")) ;
				}
				// A single-taste item gets one line with the negated total and the history prices.
				// A float item also hands its history taste list, the same list object, to
				// KouweiLimitMenuList.
				if(historymenuitem.get("Goods_MultiTaste").equals("")){
					historyNumber=0.0-historyNumber;
					strMenuinfo += (strMenuinfo.equals("") ? "" : "|")
							+ historymenuitem.get("Goods_ID") + ":"
							+ (historyNumber) + ":"
							+ historymenuitem.get("Goods_Price") + ":"
							+ historymenuitem.get("Goods_CouponPrice")
							+ ":"
							+ (historymenuitem.get("Goods_IsPlan").equals("1") ? "" :historymenuitem.get("Goods_MultiTaste")
									) + ":"
							+ (historymenuitem
									.get("GoodsOrders_Memo") == null ? ""
									: historymenuitem.get("GoodsOrders_Memo"))
							+":"+"0"+":"+tuicaiNotes;
					if(historymenuitem.get("Goods_IsFloat").equals("1")){
						List<Ykc_KouweiBean> kouweiiList = MyTipApplication.getInstance().HistoryKouweiMenuList.get(historymenuitem.get("Goods_ID"));
						KouweiLimitMenuList.put(historymenuitem.get("Goods_ID"), kouweiiList);
						menuLimitList.add(historymenuitem);
					}else{
						menuLimitList.add(historymenuitem);
					}
					
				}else{
					List<Ykc_KouweiBean>historydangqiangkouwei=MyTipApplication.getInstance().HistoryKouweiMenuList.get(historymenuitem.get("Goods_ID"));
					// 当前已删除的多口味菜，按历史数量逐个口味退掉
					for(Ykc_KouweiBean kouweiitems : historydangqiangkouwei){
						// Each row's quantity is jinliang, or count when jinliang is empty. Both
						// are parsed directly, so a row with both fields empty throws
						// NumberFormatException. The loop also needs a taste list in
						// HistoryKouweiMenuList for this Goods_ID.
						if(kouweiitems.get("jinliang").equals("")){
							historyNumber=Double.parseDouble(kouweiitems.get("count"));
						}else{
							historyNumber=Double.parseDouble(kouweiitems.get("jinliang"));
						}

						historyNumber=0.0-historyNumber;
						strMenuinfo += (strMenuinfo.equals("") ? "" : "|")
								+ historymenuitem.get("Goods_ID") + ":"
								+ (historyNumber) + ":"
								+ historymenuitem.get("Goods_Price") + ":"
								+ historymenuitem.get("Goods_CouponPrice")
								+ ":"
								+ (kouweiitems.get("kouwei")) + ":"
								+ (historymenuitem
										.get("GoodsOrders_Memo") == null ? ""
										: historymenuitem.get("GoodsOrders_Memo"))
								+":"+"0"+":"+tuicaiNotes;
					}
					KouweiLimitMenuList.put(historymenuitem.get("Goods_ID"), historydangqiangkouwei);
					menuLimitList.add(historymenuitem);
					
				}
				
			}
		}

		System.out.print("strMenuinfo---" + strMenuinfo);
		// Publishing happens only after both passes. The application fields receive the same list
		// and map objects, so later writes to the statics through getMenuInfoAll or the helpers
		// show up there too.
		MyTipApplication.getInstance().menuAddList = menuAddList;
		MyTipApplication.getInstance().menuLimitList = menuLimitList;
		MyTipApplication.getInstance().KouweiMenuAddList = KouweiAddMenuList;
		MyTipApplication.getInstance().KouweiMenuLimitList = KouweiLimitMenuList;
		return strMenuinfo;
	}

	/**
	 * Compares one item's cart taste rows with its history rows and appends a line per changed
	 * taste, with the taste name in the taste field and each row's own memo. Quantities come from
	 * jinliang, or from count when jinliang is empty. Example: cart spicy 3 and mild 1 against
	 * history spicy 2 and sweet 1 gives spicy 1.0, mild 1.0 and sweet -1.0. Non-empty add and
	 * return lists replace this Goods_ID's entries in the static taste maps, and the item joins
	 * menuAddList, menuLimitList or both.
	 */
	public static String showCompareDoukouwei(Ykc_MenuItem dangqianmenuitem,
			List<Ykc_KouweiBean> dangqiangkouweiList,
			List<Ykc_KouweiBean> historykouweiList, String strMenuinfo,String tuicaiNotes) {
		double dangqianNumber = 0.00;
		double historyNumber = 0.00;
		List<Ykc_KouweiBean> kouweiAddList = new ArrayList<Ykc_KouweiBean>();
		List<Ykc_KouweiBean> kouweiLimitList =new ArrayList<Ykc_KouweiBean>();
		Ykc_KouweiBean historyExitkouweiitem=null;

		for(Ykc_KouweiBean dangqiankouweiitem : dangqiangkouweiList){
			// The cart row is matched against history by taste name alone through
			// getKouweibooelanNew.
			historyExitkouweiitem=getKouweibooelanNew(dangqiankouweiitem.get("kouwei"),dangqiankouweiitem.get("GoodsOrders_Memo"),historykouweiList);
			Ykc_KouweiBean beanNew=new Ykc_KouweiBean();
			Gson gson = new Gson();
			String gsonA=gson.toJson(dangqiankouweiitem);
			beanNew	= gson.fromJson(gsonA, Ykc_KouweiBean.class);//深克隆MODE转换成数据字符串代码
			if(!dangqiankouweiitem.get("jinliang").equals("")){
				dangqianNumber=Common.getDouble(dangqiankouweiitem.get("jinliang"));
			}else{
				dangqianNumber=Common.getDouble(dangqiankouweiitem.get("count"));
			}
			if(historyExitkouweiitem!=null){
				if(!historyExitkouweiitem.get("jinliang").equals("")){
					historyNumber=Common.getDouble(historyExitkouweiitem.get("jinliang"));
				}else{
					historyNumber=Common.getDouble(historyExitkouweiitem.get("count"));
				}
				if(dangqianNumber==historyNumber){
					strMenuinfo += "";
				}else{
					// The difference passes through Common.getNum and is parsed back. Its sign
					// then selects the price rule: an increase leaves prices empty, a decrease
					// carries them.
					dangqianNumber =Double.valueOf(Common.getNum(dangqianNumber-historyNumber)) ;
					
					String Goods_Price = dangqianNumber > 0 ? "" : dangqianmenuitem
							.get("Goods_Price");
					String Goods_CouponPrice = dangqianNumber > 0 ? "" : dangqianmenuitem
							.get("Goods_CouponPrice");
					strMenuinfo += (strMenuinfo.equals("") ? "" : "|")
							+ dangqianmenuitem.get("Goods_ID") + ":" + dangqianNumber + ":" 
							+ Goods_Price +":"
							+ Goods_CouponPrice + ":" 
							+ ((dangqiankouweiitem.get("kouwei")==null ? "" : dangqiankouweiitem.get("kouwei")))+ ":"
							+ (dangqiankouweiitem
									.get("GoodsOrders_Memo") == null ? ""
									: dangqiankouweiitem.get("GoodsOrders_Memo"))+ ":" 
							+"0"+":"+tuicaiNotes;
					// The Gson copy holds the absolute difference in jinliang, so a drop from 3 to
					// 1 stores "2.0" in the return list while the live cart row still reads 3.
					if(dangqianNumber>=0){
						beanNew.put("jinliang",dangqianNumber+"");
						kouweiAddList.add(beanNew);
					}else{
						beanNew.put("jinliang",-dangqianNumber+"");
						kouweiLimitList.add(beanNew);
					}
				}
			}else{
				// When the taste is not found in history, the whole current quantity is ordered,
				// and the original row rather than a copy goes into the add list.
				String Goods_Price = dangqianNumber > 0 ? "" : dangqianmenuitem
						.get("Goods_Price");
				String Goods_CouponPrice = dangqianNumber > 0 ? "" : dangqianmenuitem
						.get("Goods_CouponPrice");
				strMenuinfo += (strMenuinfo.equals("") ? "" : "|")
						+dangqianmenuitem.get("Goods_ID") + ":" + dangqianNumber + ":" 
						+ Goods_Price +":"
						+ Goods_CouponPrice + ":" 
						+ ((dangqiankouweiitem.get("kouwei")==null ? "" : dangqiankouweiitem.get("kouwei")))+ ":"
						+ (dangqiankouweiitem
								.get("GoodsOrders_Memo") == null ? ""
										: dangqiankouweiitem.get("GoodsOrders_Memo"))+ ":" 
						+"0"+":"+tuicaiNotes;
				
				kouweiAddList.add(dangqiankouweiitem);
			}
		}
		
		
		
		// Each history taste absent from the cart is then returned in full, priced from the cart
		// item. Its copy keeps the positive amount in jinliang, or in count when jinliang was
		// empty, rewritten as a double such as "2.0".
		for(Ykc_KouweiBean historykouweiitem : historykouweiList){
			historyExitkouweiitem=getKouweibooelanNew(historykouweiitem.get("kouwei"),historykouweiitem.get("GoodsOrders_Memo"),dangqiangkouweiList);
			Ykc_KouweiBean beanNew=new Ykc_KouweiBean();
			Gson gson = new Gson();
			String gsonA=gson.toJson(historykouweiitem);
			beanNew	= gson.fromJson(gsonA, Ykc_KouweiBean.class);//深克隆MODE转换成数据字符串代码
			if(historyExitkouweiitem==null){
				if(!historykouweiitem.get("jinliang").equals("")){
					historyNumber=Common.getDouble(historykouweiitem.get("jinliang"));
				}else{
					historyNumber=Common.getDouble(historykouweiitem.get("count"));
				}
				historyNumber=0.0-historyNumber;
				strMenuinfo += (strMenuinfo.equals("") ? "" : "|")
						+ dangqianmenuitem.get("Goods_ID") + ":"
						+ (historyNumber ) + ":"
						+ dangqianmenuitem.get("Goods_Price") + ":"
						+ dangqianmenuitem.get("Goods_CouponPrice")
						+ ":"
						+ (historykouweiitem.get("kouwei")==null ? "" : historykouweiitem.get("kouwei"))+ ":"
								+ (historykouweiitem
										.get("GoodsOrders_Memo") == null ? ""
												: historykouweiitem.get("GoodsOrders_Memo"))+ ":" 
												+"0"+":"+tuicaiNotes;
				if(!historykouweiitem.get("jinliang").equals("")){
					beanNew.put("jinliang", Common.getDouble(historykouweiitem.get("jinliang"))+"");
				}else{
					beanNew.put("count", Common.getDouble(historykouweiitem.get("count"))+"");
				}
				kouweiLimitList.add(beanNew);
			}
		}
		
		// Maps and lists are touched only when a list has rows, so an unchanged item leaves the
		// static state as it was.
		if(kouweiAddList.size()>0){
			KouweiAddMenuList.put(dangqianmenuitem.get("Goods_ID"), kouweiAddList);
			menuAddList.add(dangqianmenuitem);
		}
		
		if(kouweiLimitList.size()>0){
			KouweiLimitMenuList.put(dangqianmenuitem.get("Goods_ID"), kouweiLimitList);
			menuLimitList.add(dangqianmenuitem);
		}
		return strMenuinfo;
	}

	
	//比较多选口味的斤量是否有变化：返回"1"开头为加，"-1"开头为退，后面跟着差异的斤量
	private static String getJinliangboolean(String[] dangqianJinliang,String[] histJinliang) {
		String tag ="";
		List<String> dlists;
		List<String> hlists ;
		if(dangqianJinliang.length>histJinliang.length){
			tag="1";
			dlists=new ArrayList<String>(Arrays.asList(dangqianJinliang));//主要
			hlists=new ArrayList<String>(Arrays.asList(histJinliang));
		}else{
			tag=-1+"";
			dlists=new ArrayList<String>(Arrays.asList(histJinliang));//次要
			hlists=new ArrayList<String>(Arrays.asList(dangqianJinliang));
		}
		List<String> zlists=new ArrayList<String>();
		zlists.addAll(dlists);
		for(String dlist:dlists){
			if(hlists.contains(dlist)){
				zlists.remove(dlist);
				hlists.remove(dlist);
			}
		}
		for(String tianjialiang:zlists){
			tag += ","+tianjialiang;
		}
		return tag;
	}
	
	/**
	 * Returns the first row whose kouwei equals the given taste, or null for a null list or no
	 * match. Every row must have a kouwei entry, since equals is called on it.
	 */
	private static Ykc_KouweiBean getKouweibooelan(String kouwei, List<Ykc_KouweiBean> historydangqiangkouwei) {
		if(historydangqiangkouwei!=null){
			for(Ykc_KouweiBean historykouweiitem : historydangqiangkouwei){
				if(historykouweiitem.get("kouwei").equals(kouwei)){
					return historykouweiitem;
				}
			}
		}
		return null;
	}
	/**
	 * Matches on taste only; the memo argument is not consulted. A null or empty taste matches the
	 * first row. A null list, an empty list or no match gives null. For taste "mild" against rows
	 * spicy and mild, the mild row is returned.
	 */
	private static Ykc_KouweiBean getKouweibooelanNew(String kouwei,String memo, List<Ykc_KouweiBean> historydangqiangkouwei) {
		if(historydangqiangkouwei!=null){
			for(Ykc_KouweiBean historykouweiitem : historydangqiangkouwei){
				if(kouwei!=null&&!"".equals(kouwei)&&!historykouweiitem.get("kouwei").equals(kouwei)){
					continue;
				}
				return historykouweiitem;
			}
		}
		return null;
	}

	/**
	 * Appends one line per taste row in KouweiMenuList for the item, taking the quantity from
	 * jinliang or else count, with prices empty for positive amounts. The same list object is then
	 * stored in KouweiAddMenuList. The item always joins menuAddList, even when it has no taste
	 * rows and no line was written.
	 */
	private static String getKouweiString(Ykc_MenuItem menuitem,
			String strMenuinfo, String tuicaiNotes) {
		Double kouweiNum ;
		// A missing memo is filled on the shared item; the lines themselves use each taste row's
		// own memo.
		if(menuitem.get("GoodsOrders_Memo")==null)
			menuitem.put("GoodsOrders_Memo", "");
			
		if(MyTipApplication.getInstance().KouweiMenuList.size()>0&&MyTipApplication.getInstance().KouweiMenuList.get(menuitem
				.get("Goods_ID"))!=null){
			List<Ykc_KouweiBean> kouweiiList =MyTipApplication.getInstance().KouweiMenuList.get(menuitem
					.get("Goods_ID"));
			for(Ykc_KouweiBean kouweiitems : kouweiiList){
				kouweiNum =0.0;
				if(!kouweiitems.get("jinliang").equals("")){
					kouweiNum=Double.parseDouble(kouweiitems.get("jinliang"));
				}else{
					kouweiNum=Double.parseDouble(kouweiitems.get("count"));
				}
				String Goods_Price = kouweiNum > 0 ? "" : menuitem
						.get("Goods_Price");
				String Goods_CouponPrice = kouweiNum > 0 ? "" : menuitem
						.get("Goods_CouponPrice");
				
				strMenuinfo += (strMenuinfo.equals("") ? "" : "|")
						+ menuitem.get("Goods_ID") + ":"
						+ kouweiNum + ":"
						+ Goods_Price +":"
						+ Goods_CouponPrice + ":" 
							+ ( kouweiitems.get("kouwei") )
							+ ":"
							+ (kouweiitems
									.get("GoodsOrders_Memo") == null ? ""
									: kouweiitems.get("GoodsOrders_Memo")) + ":" 
							+"0"+":"+tuicaiNotes;
			}
			KouweiAddMenuList.put(menuitem.get("Goods_ID"), kouweiiList);
		}
		menuAddList.add(menuitem);
		return strMenuinfo;
	}
	
	/**
	 * Asks the server to price a coupon for an order. A status of "0" yields one bean whose
	 * CalcCouponPrice holds the root's "result" as text. Any other status or a JSON error gives an
	 * empty list.
	 */
	public static List<Ykc_WaiterBean> CouponCalcPrice(
			String Branchid, String couponid, String memberid,String ordercode) {
		List<Ykc_WaiterBean> list = new ArrayList<Ykc_WaiterBean>();
		String url = Constant.HttpUrl.CouponCalcPrice();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", Branchid);
		params.put("couponid", couponid);
		params.put("memberid", memberid);
		params.put("ordercode", ordercode);

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		try {
			JSONObject json1 = new JSONObject(rs);
			JSONObject json2 = (JSONObject) json1.get("root");
			String statu = json2.getString("error");
			if (statu.equals("0")) {
				Ykc_WaiterBean bean = new Ykc_WaiterBean();
				bean.put("CalcCouponPrice", json2.getString("result"));
				list.add(bean);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Posts a coupon with its discounted price to the order and returns the raw body unparsed. The
	 * body is logged with a trailing dash, so an empty reply still shows in the log.
	 */
	public static String SetYDCoupon(String Branchid, String ordercode,
			String couponid, String couponedprice) {
		String url = Constant.HttpUrl.SetYDCoupon();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", Branchid);
		params.put("ordercode", ordercode);
		params.put("couponid", couponid);
		params.put("CouponedPrice", couponedprice);

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		Log.e("rs", rs+"-");
		return rs;
	}
	
	/**
	 * Does the same as SetYDCoupon with an extra ctype parameter, posted to the SetXCCoupon
	 * address, and returns the raw body.
	 */
	public static String SetXCCoupon(String Branchid, String ordercode,
			String couponid, String couponedprice,String ctype) {
		String url = Constant.HttpUrl.SetXCCoupon();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", Branchid);
		params.put("ordercode", ordercode);
		params.put("couponid", couponid);
		params.put("CouponedPrice", couponedprice);
		params.put("ctype", ctype);
		
		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		Log.e("rs", rs+"-");
		return rs;
		
	}
}
