/*
 * Wraps the server calls for orders, coupons, payments, cards and tables as static methods. Each
 * method builds a String map of form fields and sends it with NetworkTool.postDesUri. It reads the
 * whole response into a String with Ykc_NetworkTool.getByteFromStream, then does one of three
 * things with it: compares the raw text with "1", returns it untouched, or parses a JSON "root"
 * object whose "error" field must be "0". List results come from Ykc_ModeBeanNew, and single
 * results from JsonModel.getJsonModelBean. payOrder and BeforePaySet share the private helpers at
 * the end, which fill blank order fields with "0" or "" and build the coupon payinfo string.
 */
package com.evradex.mytip.data.ykc;

import android.util.Log;

import com.evradex.model.bean.ChuzhikaItem;
import com.evradex.model.bean.CouponItem;
import com.evradex.model.bean.Ykc_OrderGoodCol;
import com.evradex.model.bean.Ykc_OrderGoodsColPlan;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.bean.Ykc_WaiterBean;
import com.evradex.model.bean.ykc_OrderCount;
import com.evradex.model.json.JsonModel;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.json.Ykc_ModeBeanNew;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_CommonUtil;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.util.Ykc_NetworkTool;
import com.evradex.model.xml.YouHuiListParser;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.MD5;
import com.evradex.mytip.util.NetworkTool;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so the methods share no state and can be called in any order or from several
 * threads. Each method blocks while it reads the whole response, so callers normally run them away
 * from the UI thread.
 */
public class Ykc_OrderData {

	/**
	 * Returns one page of scene orders for a branch. tag 1 uses the SceneList endpoint and tag 2
	 * uses SceneListHis; these are the only values that pick an endpoint. On a non-zero error code
	 * or unparsable JSON the result is an empty list, so callers cannot tell a failure from an
	 * empty page.
	 */
	public static List<Ykc_OrderList> Order_SceneList(String branchid,
			String pSize, String currPage, String TableKey, int tag) {

		String url = "";
		List<Ykc_OrderList> list = new ArrayList<Ykc_OrderList>();
		switch (tag) {
		case 1:
			// 未处理
			url = Ykc_Constant.HttpUrl.SceneList();
			break;

		case 2:
			// 历史订单
			url = Ykc_Constant.HttpUrl.SceneListHis();
			break;
		}

		// pSize and currPage are sent as given, so the caller owns the page arithmetic; TableKey
		// is the only filter.
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("pSize", pSize);
		params.put("currPage", currPage);
		params.put("TableKey", TableKey);

		// postDesUri posts the map to url and hands back the response stream, which is read to the
		// end on the next line.
		InputStream is = NetworkTool.postDesUri(url, params);
		// The byte array is decoded with the platform default charset, which on Android is UTF-8.
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		JSONObject object;
		try {
			// The body must be a JSON object whose "root" member is itself an object; a missing
			// root throws JSONException, which is caught below.
			object = (JSONObject) new JSONObject(rs).get("root");

			// JSONObject.getString also turns a numeric 0 into "0", so both forms count as
			// success. A missing "error" key throws JSONException and ends the same way as a parse
			// failure.
			if (object.getString("error").equals("0")) {
				// Ykc_ModeBeanNew turns the rows under root into Ykc_OrderList beans; getbListList
				// hands back that list, which replaces the empty one created above.
				Ykc_ModeBeanNew<Ykc_OrderList> data = new Ykc_ModeBeanNew<Ykc_OrderList>(
						object, Ykc_OrderList.class);
				list = data.getbListList();
				// Each row is passed through Ykc_Common.Ints_ordrlist before it leaves, so callers
				// receive rows already prepared by that helper.
				for (Ykc_OrderList mm : list) {
					Ykc_Common.Ints_ordrlist(mm);
				}
				return list;
			}

		} catch (JSONException e) {
			// The exception is only printed; execution falls through to the final return with
			// whatever list was assigned, normally the empty one.
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Returns one page of DangKou orders. tag 1 uses DangKouListChuli and tag 2 uses
	 * DangKouSceneListHis. The default branch picks nothing and leaves url empty. OrderCode is the
	 * filter field, in place of the TableKey that the scene list sends.
	 */
	public static List<Ykc_OrderList> Order_DangKouSceneList(String branchid,
			String pSize, String currPage, String OrderCode, int tag) {

		String url = "";
		List<Ykc_OrderList> list = new ArrayList<Ykc_OrderList>();
		switch (tag) {

		case 1:
			url = Ykc_Constant.HttpUrl.DangKouListChuli();
			break;

		case 2:
			url = Ykc_Constant.HttpUrl.DangKouSceneListHis();
			break;

		default:
			break;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("pSize", pSize);
		params.put("currPage", currPage);
		params.put("OrderCode", OrderCode);

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			// The success path is the same as in Order_SceneList: typed rows, each normalised by
			// Ints_ordrlist, then an early return.
			if (object.getString("error").equals("0")) {
				Ykc_ModeBeanNew<Ykc_OrderList> data = new Ykc_ModeBeanNew<Ykc_OrderList>(
						object, Ykc_OrderList.class);
				list = data.getbListList();
				for (Ykc_OrderList mm : list) {
					Ykc_Common.Ints_ordrlist(mm);
				}
				return list;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Searches orders by type, state, date range, table, order code and itemstr in a single call
	 * to SearchOrder. The optional filters are cleaned before sending, and the result rows are
	 * normalised like every other order list here.
	 */
	public static List<Ykc_OrderList> OrderSearchList(String branchid,
			String ordertype, String orderstate, String date1, String date2,
			String pSize, String currPage, String TableKey, String ordercode,
			String itemstr) {

		String url = "";
		List<Ykc_OrderList> list = new ArrayList<Ykc_OrderList>();
		url = Ykc_Constant.HttpUrl.SearchOrder();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("ordertype", ordertype);
		params.put("orderstate", orderstate);

		// Any date that Ykc_CommonUtil.isEmpty reports as empty is sent as "" instead of its
		// original value. The same rule covers ordercode, tablename and itemstr below.
		params.put("date1", Ykc_CommonUtil.isEmpty(date1) ? "" : date1);
		params.put("date2", Ykc_CommonUtil.isEmpty(date2) ? "" : date2);

		params.put("ordercode", Ykc_CommonUtil.isEmpty(ordercode) ? "" : ordercode);

		// The parameter TableKey goes out under the key "tablename". The paging values use the
		// lower-case keys "psize" and "page", unlike the scene lists, which send pSize and
		// currPage.
		params.put("tablename", Ykc_CommonUtil.isEmpty(TableKey) ? "" : TableKey);

		params.put("psize", pSize);
		params.put("page", currPage);
		params.put("itemstr", Ykc_CommonUtil.isEmpty(itemstr) ? "" : itemstr);

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				Ykc_ModeBeanNew<Ykc_OrderList> data = new Ykc_ModeBeanNew<Ykc_OrderList>(
						object, Ykc_OrderList.class);
				list = data.getbListList();
				for (Ykc_OrderList mm : list) {
					Ykc_Common.Ints_ordrlist(mm);
				}
				return list;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Fetches the orders that the ListChuli endpoint returns for one order code. Parsing and the
	 * empty-list fallback match Order_SceneList.
	 */
	public static List<Ykc_OrderList> Order_Chuli(String branchid,
			String ordercode) {

		String url = "";
		List<Ykc_OrderList> list = new ArrayList<Ykc_OrderList>();
		url = Ykc_Constant.HttpUrl.ListChuli();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("ordercode", ordercode);

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				Ykc_ModeBeanNew<Ykc_OrderList> data = new Ykc_ModeBeanNew<Ykc_OrderList>(
						object, Ykc_OrderList.class);
				list = data.getbListList();
				for (Ykc_OrderList mm : list) {
					Ykc_Common.Ints_ordrlist(mm);
				}
				return list;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Returns a page of pop-scene orders: tag 1 uses PopSceneList and tag 2 uses PopSceneListHis,
	 * filtered by OrderCode. Other tags choose no endpoint.
	 */
	public static List<Ykc_OrderList> Order_PopSceneList(String branchid,
			String pSize, String currPage, String OrderCode, int tag) {

		String url = "";
		List<Ykc_OrderList> list = new ArrayList<Ykc_OrderList>();
		switch (tag) {
		case 1:
			// 未处理
			url = Ykc_Constant.HttpUrl.PopSceneList();
			break;

		case 2:
			// 历史订单
			url = Ykc_Constant.HttpUrl.PopSceneListHis();
			break;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("pSize", pSize);
		params.put("currPage", currPage);
		params.put("OrderCode", OrderCode);

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {

				Ykc_ModeBeanNew<Ykc_OrderList> data = new Ykc_ModeBeanNew<Ykc_OrderList>(
						object, Ykc_OrderList.class);
				list = data.getbListList();

				for (Ykc_OrderList mm : list) {
					Ykc_Common.Ints_ordrlist(mm);
				}

				return list;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Returns a page of booking orders. tag 1 uses BookList, tag 2 uses BookListTimelimit and tag
	 * 3 uses BookListHis.
	 */
	public static List<Ykc_OrderList> Order_BookList(String branchid,
			String pSize, String currPage, String TableKey, int tag) {

		String url = "";
		List<Ykc_OrderList> list = new ArrayList<Ykc_OrderList>();
		switch (tag) {
		case 1:
			// 未处理
			url = Ykc_Constant.HttpUrl.BookList();
			break;

		case 2:
			url = Ykc_Constant.HttpUrl.BookListTimelimit();
			break;

		case 3:
			// 历史订单
			url = Ykc_Constant.HttpUrl.BookListHis();
			break;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("pSize", pSize);
		params.put("currPage", currPage);
		// The TableKey argument is sent as "mobile", so for bookings it carries a phone number
		// filter, not a table key.
		params.put("mobile", TableKey);

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				Ykc_ModeBeanNew<Ykc_OrderList> data = new Ykc_ModeBeanNew<Ykc_OrderList>(
						object, Ykc_OrderList.class);
				list = data.getbListList();
				for (Ykc_OrderList mm : list) {
					Ykc_Common.Ints_ordrlist(mm);
				}
				return list;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Returns a page of takeout orders. tag 1 uses TakeoutList, tag 2 uses TakeoutListSending and
	 * tag 3 uses TakeoutListHis.
	 */
	public static List<Ykc_OrderList> Order_TakeoutList(String branchid,
			String pSize, String currPage, String TableKey, int tag) {

		String url = "";
		List<Ykc_OrderList> list = new ArrayList<Ykc_OrderList>();
		switch (tag) {
		case 1:
			// 未处理
			url = Ykc_Constant.HttpUrl.TakeoutList();
			break;

		case 2:
			// 配送中
			url = Ykc_Constant.HttpUrl.TakeoutListSending();
			break;
		case 3:
			// 历史订单
			url = Ykc_Constant.HttpUrl.TakeoutListHis();
			break;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("pSize", pSize);
		params.put("currPage", currPage);
		// For takeout the TableKey argument is sent under the key "tel".
		params.put("tel", TableKey);

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				Ykc_ModeBeanNew<Ykc_OrderList> data = new Ykc_ModeBeanNew<Ykc_OrderList>(
						object, Ykc_OrderList.class);
				list = data.getbListList();

				for (Ykc_OrderList mm : list) {
					Ykc_Common.Ints_ordrlist(mm);
				}

				return list;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Loads the goods rows of one order for the given Times value from OrderGoodsCol. Every row is
	 * passed through Ints_orderGoodCol. The keys BranchID, Ordercode and Times use a different
	 * capitalisation from the order-list calls, so they must be kept as spelt.
	 */
	public static List<Ykc_OrderGoodCol> Order_GoodCol(String BranchID,
			String Ordercode, String Times) {

		String url = "";
		List<Ykc_OrderGoodCol> list = new ArrayList<Ykc_OrderGoodCol>();
		url = Ykc_Constant.HttpUrl.OrderGoodsCol();

		Map<String, String> params = new HashMap<String, String>();
		params.put("BranchID", BranchID);
		params.put("Ordercode", Ordercode);
		params.put("Times", Times);

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				Ykc_ModeBeanNew<Ykc_OrderGoodCol> data = new Ykc_ModeBeanNew<Ykc_OrderGoodCol>(
						object, Ykc_OrderGoodCol.class);
				list = data.getbListList();
				for (Ykc_OrderGoodCol mm : list) {
					Ykc_Common.Ints_orderGoodCol(mm);
				}
				return list;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Same request as Order_GoodCol but sent to OrderGoodsColN2, with an extra "enc" field that is
	 * always the empty string.
	 */
	public static List<Ykc_OrderGoodCol> OrderGoodsColN2(String BranchID,
			String Ordercode, String Times) {

		String url = "";
		List<Ykc_OrderGoodCol> list = new ArrayList<Ykc_OrderGoodCol>();
		url = Ykc_Constant.HttpUrl.OrderGoodsColN2();

		Map<String, String> params = new HashMap<String, String>();
		params.put("BranchID", BranchID);
		params.put("Ordercode", Ordercode);
		params.put("Times", Times);
		params.put("enc", "");

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				Ykc_ModeBeanNew<Ykc_OrderGoodCol> data = new Ykc_ModeBeanNew<Ykc_OrderGoodCol>(
						object, Ykc_OrderGoodCol.class);
				list = data.getbListList();
				for (Ykc_OrderGoodCol mm : list) {
					Ykc_Common.Ints_orderGoodCol(mm);
				}
				return list;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Same fields as OrderGoodsColN2, including the empty "enc", sent to the Sync_OrderGoodsColN2
	 * endpoint; rows get the same Ints_orderGoodCol treatment.
	 */
	public static List<Ykc_OrderGoodCol> Sync_OrderGoodsColN2(String BranchID,
			String Ordercode, String Times) {

		String url = "";
		List<Ykc_OrderGoodCol> list = new ArrayList<Ykc_OrderGoodCol>();
		url = Ykc_Constant.HttpUrl.Sync_OrderGoodsColN2();

		Map<String, String> params = new HashMap<String, String>();
		params.put("BranchID", BranchID);
		params.put("Ordercode", Ordercode);
		params.put("Times", Times);
		params.put("enc", "");

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				Ykc_ModeBeanNew<Ykc_OrderGoodCol> data = new Ykc_ModeBeanNew<Ykc_OrderGoodCol>(
						object, Ykc_OrderGoodCol.class);
				list = data.getbListList();
				for (Ykc_OrderGoodCol mm : list) {
					Ykc_Common.Ints_orderGoodCol(mm);
				}
				return list;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Goods rows from OrderGoodsCol2, sent without the "enc" field; otherwise parsed and
	 * normalised like Order_GoodCol.
	 */
	public static List<Ykc_OrderGoodCol> OrderGoodsCol2(String BranchID,
			String Ordercode, String Times) {

		String url = "";
		List<Ykc_OrderGoodCol> list = new ArrayList<Ykc_OrderGoodCol>();
		url = Ykc_Constant.HttpUrl.OrderGoodsCol2();

		Map<String, String> params = new HashMap<String, String>();
		params.put("BranchID", BranchID);
		params.put("Ordercode", Ordercode);
		params.put("Times", Times);

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				Ykc_ModeBeanNew<Ykc_OrderGoodCol> data = new Ykc_ModeBeanNew<Ykc_OrderGoodCol>(
						object, Ykc_OrderGoodCol.class);
				list = data.getbListList();
				for (Ykc_OrderGoodCol mm : list) {
					Ykc_Common.Ints_orderGoodCol(mm);
				}
				return list;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Loads the plan rows of an order from Sync_OrderGoodsColPlanN2 as Ykc_OrderGoodsColPlan
	 * beans. Each row is normalised by Ints_OrderGoodsColPlan, and the result is empty on any
	 * error.
	 */
	public static List<Ykc_OrderGoodsColPlan> Sync_OrderGoodsColPlanN2(
			String BranchID, String Ordercode, String Times) {

		String url = "";
		List<Ykc_OrderGoodsColPlan> list = new ArrayList<Ykc_OrderGoodsColPlan>();
		url = Ykc_Constant.HttpUrl.Sync_OrderGoodsColPlanN2();
		Map<String, String> params = new HashMap<String, String>();
		params.put("BranchID", BranchID);
		params.put("Ordercode", Ordercode);
		params.put("Times", Times);

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");
			if (object.getString("error").equals("0")) {
				Ykc_ModeBeanNew<Ykc_OrderGoodsColPlan> data = new Ykc_ModeBeanNew<Ykc_OrderGoodsColPlan>(
						object, Ykc_OrderGoodsColPlan.class);
				list = data.getbListList();
				for (Ykc_OrderGoodsColPlan mm : list) {
					Ykc_Common.Ints_OrderGoodsColPlan(mm);
				}
				return list;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Same plan-row request as Sync_OrderGoodsColPlanN2 but sent to OrderGoodsColPlan. Its output
	 * can be split per goods line with Order_ColPlanList.
	 */
	public static List<Ykc_OrderGoodsColPlan> Order_GoodColPlan(
			String BranchID, String Ordercode, String Times) {

		String url = "";
		List<Ykc_OrderGoodsColPlan> list = new ArrayList<Ykc_OrderGoodsColPlan>();
		url = Ykc_Constant.HttpUrl.OrderGoodsColPlan();

		Map<String, String> params = new HashMap<String, String>();
		params.put("BranchID", BranchID);
		params.put("Ordercode", Ordercode);
		params.put("Times", Times);

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				Ykc_ModeBeanNew<Ykc_OrderGoodsColPlan> data = new Ykc_ModeBeanNew<Ykc_OrderGoodsColPlan>(
						object, Ykc_OrderGoodsColPlan.class);
				list = data.getbListList();
				for (Ykc_OrderGoodsColPlan mm : list) {
					Ykc_Common.Ints_OrderGoodsColPlan(mm);
				}
				return list;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Filters plan rows locally, with no network call. It keeps, in their original order, the rows
	 * whose OrderGoods_MasterID equals GoodID. For example, with rows whose masters are "3", "5"
	 * and "3" and a GoodID of "3", it returns the first and third rows. A new list is returned, so
	 * the input list is not changed.
	 */
	public static List<Ykc_OrderGoodsColPlan> Order_ColPlanList(String GoodID,
			List<Ykc_OrderGoodsColPlan> data) {

		List<Ykc_OrderGoodsColPlan> plandata = new ArrayList<Ykc_OrderGoodsColPlan>();
		// The isEmpty check means data must not be null; an empty input gives an empty result.
		if (!data.isEmpty()) {
			for (Ykc_OrderGoodsColPlan mm : data) {
				// GoodID is the receiver of equals, so it must not be null. A row without the key
				// simply does not match.
				if (GoodID.equals(mm.get("OrderGoods_MasterID"))) {
					plandata.add(mm);
				}
			}
		}

		return plandata;
	}

	/**
	 * Fetches per-item order counts for a branch from ItemCount. The result is always a
	 * ykc_OrderCount; it stays empty when the error code is non-zero or the JSON cannot be parsed.
	 */
	public static ykc_OrderCount Order_ItemCount(String BranchID) {

		ykc_OrderCount data = new ykc_OrderCount();
		String url = Ykc_Constant.HttpUrl.ItemCount();

		Map<String, String> params = new HashMap<String, String>();
		params.put("BranchID", BranchID);

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");
			if (object.getString("error").equals("0")) {

				Ykc_ModeBeanNew<ykc_OrderCount> d = new Ykc_ModeBeanNew<ykc_OrderCount>(
						object, ykc_OrderCount.class);
				// Copies every entry that the parsed bean returns for "result" into the count
				// object that is returned.
				data.putAll(d.getHash("result"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Deletes an order with a note in Remark. The endpoint answers in plain text, and only a body
	 * of exactly "1" gives true. Any other text, including "1" with extra whitespace, gives false.
	 */
	public static boolean Order_DelOrder(String branchid, String ordercode,
			String orderop, String notes) {

		String url = Ykc_Constant.HttpUrl.DelOrder();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("OrderCode", ordercode);
		params.put("OrderOp", orderop);
		params.put("enc", "");
		// orderop is also sent as waiterid2 and branchid as branchid2, so the same operator
		// appears in both fields.
		params.put("waiterid2", orderop);
		params.put("branchid2", branchid);

		params.put("Remark", notes);

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		return rs.equals("1");
	}

	/**
	 * Sends the same operator fields as Order_DelOrder but to TuiOrder, without a remark; success
	 * is again a body of exactly "1".
	 */
	public static boolean Order_TuiOrder(String branchid, String ordercode,
			String orderop) {

		String url = Ykc_Constant.HttpUrl.TuiOrder();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("OrderCode", ordercode);
		params.put("OrderOp", orderop);
		params.put("enc", "");
		params.put("waiterid2", orderop);
		params.put("branchid2", branchid);
		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		return rs.equals("1");
	}

	/**
	 * Posts branch, order code and waiter to the DelOrder endpoint under the key "Ordercode",
	 * without OrderOp or enc. It returns true only for a body of "1".
	 */
	public static boolean Order_Cancel(String branchid, String ordercode,
			String waiterID) {
		String url = Ykc_Constant.HttpUrl.DelOrder();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("Ordercode", ordercode);
		params.put("branchid2", branchid);
		params.put("waiterid2", waiterID);
		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		return rs.equals("1");
	}

	/**
	 * Sends a changed pay amount with member and real-pay values to ChangePayAmount. version is
	 * sent as DeviceCode and isDKFlag as IsDK. The raw body is logged and compared with "1".
	 */
	public static boolean Order_ChangePayAmount(String branchid,
			String ordercode, String PayAmount, String memberid,
			String waiterID, String waitercode, String version, String MemberAmount, String RealPayAmount, String isDKFlag) {
		String url = Ykc_Constant.HttpUrl.ChangePayAmount();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("Ordercode", ordercode);
		params.put("PayAmount", PayAmount);
		params.put("memberid", memberid);
		params.put("branchid2", branchid);
		params.put("waiterid2", waiterID);
		params.put("DeviceCode", version);
		params.put("MemberAmount", MemberAmount);
		params.put("RealPayAmount", RealPayAmount);
		params.put("IsDK", isDKFlag);

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		Log.e("res", rs + "--");
		return rs.equals("1");
	}

	/**
	 * Fetches the ZhengZhuoJiaoQi result for an order as a Ykc_ModeBean. On a non-zero error code
	 * or bad JSON the empty bean created first is returned, never null.
	 */
	public static Ykc_ModeBean Order_ZhengZhuoJiaoQi(String branchid,
			String ordercode) {
		Ykc_ModeBean data = new Ykc_ModeBean();
		String url = Ykc_Constant.HttpUrl.ZhengZhuoJiaoQi();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("Ordercode", ordercode);

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");
			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Sends the TakeoutSend request for one order and returns true only when the logged body is
	 * exactly "1".
	 */
	public static boolean Order_TakeoutSend(String branchid, String ordercode) {
		String url = Ykc_Constant.HttpUrl.TakeoutSend();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("Ordercode", ordercode);
		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		Log.e("res", rs + "--");
		return rs.equals("1");
	}

	/**
	 * Sends the BranchVerify request for one order; true only for a body of "1".
	 */
	public static boolean Order_BranchVerify(String branchid, String ordercode) {
		String url = Ykc_Constant.HttpUrl.BranchVerify();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("Ordercode", ordercode);
		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		Log.e("res", rs + "--");
		return rs.equals("1");
	}

	/**
	 * Sends the ConvertOrder request and returns the body unparsed. The caller decides what the
	 * text means; it is also written to the error log.
	 */
	public static String Order_ConvertOrder(String branchid, String ordercode) {
		String url = Ykc_Constant.HttpUrl.ConvertOrder();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("Ordercode", ordercode);
		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		Log.e("res", rs + "--");
		return rs;
	}

	/**
	 * Looks up an account through GetMemberidFromAccount and returns the raw response text without
	 * parsing or checks.
	 */
	public static String GetMemberidFromAccount(String branchid, String account) {
		String url = Ykc_Constant.HttpUrl.GetMemberidFromAccount();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("account", account);
		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		return rs;
	}

	/**
	 * Registers a member for a branch by posting mobile under the key "Account"; the raw response
	 * text is returned.
	 */
	public static String MemberReg(String branchid, String mobile) {
		String url = Ykc_Constant.HttpUrl.MemberReg();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("Account", mobile);
		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		return rs;
	}

	/**
	 * Checks an e-ticket against a total price. It has three outcomes: a parsed bean on error "0",
	 * an empty bean carrying only the server's "error" code otherwise, or null when the JSON
	 * cannot be read. Callers must therefore check for null before reading "error".
	 */
	public static Ykc_ModeBean ETicketCheckPoint(String branchid, String guid,
			String price) {
		Ykc_ModeBean data = new Ykc_ModeBean();
		String url = Ykc_Constant.HttpUrl.ETicketCheckPoint();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("guid", guid);
		params.put("totalprice", price);
		InputStream is = NetworkTool.postDesUri(url, params);

		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		try {
			JSONObject object = (JSONObject) new JSONObject(rs).get("root");
			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			} else {
				// Putting the error code into the bean lets callers show or branch on it while
				// still getting a non-null result.
				data.put("error", object.getString("error"));
			}
			return data;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a JSONException, because both JSON branches return earlier.
		return null;
	}

	/**
	 * Asks CalcCashCouponEticket for the figures when a cash coupon and an e-ticket are used
	 * together. Only ServerFee and eticketrecId are defaulted to "0" when Ykc_CommonUtil.isEmpty
	 * reports them empty; all other arguments are sent as given. The outcomes are the same three
	 * as ETicketCheckPoint.
	 */
	public static Ykc_ModeBean CalcCashCouponEticket(String GDiff,
			String OrderCode, String ServerFee, String branchid,
			String eticketrecGuid, String eticketrecId, String CashCouponID,
			String MemberID, String UseRule, String MyCashCoupon,
			String lowConsume) {
		Ykc_ModeBean data = new Ykc_ModeBean();
		String url = Ykc_Constant.HttpUrl.CalcCashCouponEticket();
		Map<String, String> params = new HashMap<String, String>();
		params.put("GDiff", GDiff);
		params.put("OrderCode", OrderCode);
		params.put("ServerFee", Ykc_CommonUtil.isEmpty(ServerFee) ? "0"
				: ServerFee);
		params.put("branchid", branchid);
		params.put("eticketrecGuid", eticketrecGuid);
		params.put("eticketrecId", Ykc_CommonUtil.isEmpty(eticketrecId) ? "0"
				: eticketrecId);
		params.put("CashCouponID", CashCouponID);
		params.put("MemberID", MemberID);
		params.put("UseRule", UseRule);
		params.put("MyCashCoupon", MyCashCoupon);
		params.put("lowConsume", lowConsume);
		InputStream is = NetworkTool.postDesUri(url, params);

		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		try {
			JSONObject object = (JSONObject) new JSONObject(rs).get("root");
			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			} else {
				data.put("error", object.getString("error"));
			}
			return data;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Posts only an account number, with no branch id, to the GetMemberidFromAccount endpoint and
	 * returns the raw text.
	 */
	public static String PayOrderN3(String account) {
		String url = Ykc_Constant.HttpUrl.GetMemberidFromAccount();
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		return rs;
	}

	/**
	 * Links a member to an order through OrderGetMemberidFromAccount; true only when the
	 * plain-text reply is "1".
	 */
	public static boolean OrderGetMemberidFromAccount(String BranchID,
			String OrderCode, String MemberID) {

		String url = Ykc_Constant.HttpUrl.OrderGetMemberidFromAccount();
		Map<String, String> params = new HashMap<String, String>();
		params.put("BranchID", BranchID);
		params.put("OrderCode", OrderCode);
		params.put("MemberID", MemberID);
		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		return rs.equals("1");
	}

	/**
	 * Asks getOrderPrice for the price of an order from values stored on orderItem. On success it
	 * returns the parsed bean; otherwise it returns an empty bean.
	 */
	public static Ykc_ModeBean getOrderPrice(String BranchID,
			Ykc_OrderList orderItem) {
		Ykc_ModeBean data = new Ykc_ModeBean();

		String cal_pay_url = Ykc_Constant.HttpUrl.getOrderPrice();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", BranchID);
		params.put("ordercode", orderItem.get("Order_OrderCode"));
		params.put("memberid", orderItem.get("JS_MemberID"));
		// The six Guopi coupon fields fall back to "0" when isEmpty reports them empty. For
		// example, an empty UseRuleGuopi is sent as "0".
		params.put(
				"UseRule",
				Ykc_CommonUtil.isEmpty(orderItem.get("UseRuleGuopi")) ? "0"
						: orderItem.get("UseRuleGuopi"));
		params.put(
				"CouponType",
				Ykc_CommonUtil.isEmpty(orderItem.get("CouponTypeGuopi")) ? "0"
						: orderItem.get("CouponTypeGuopi"));
		params.put("CouponSubType", Ykc_CommonUtil.isEmpty(orderItem
				.get("CouponSubTypeGuopi")) ? "0" : orderItem
				.get("CouponSubTypeGuopi"));
		params.put(
				"OnlineCoupon",
				Ykc_CommonUtil.isEmpty(orderItem.get("OnlineCouponGuopi")) ? "0"
						: orderItem.get("OnlineCouponGuopi"));
		params.put("OfflineCoupon", Ykc_CommonUtil.isEmpty(orderItem
				.get("OfflineCouponGuopi")) ? "0" : orderItem
				.get("OfflineCouponGuopi"));
		params.put("mycashcoupon", Ykc_CommonUtil.isEmpty(orderItem
				.get("MyCashCouponGuopi")) ? "0" : orderItem
				.get("MyCashCouponGuopi"));

		// Only a null Coupon_ID becomes "0" here; an empty string passes through unchanged.
		params.put("couponid",
				orderItem.get("Coupon_ID") == null ? "0" : orderItem
						.get("Coupon_ID"));
		// The remaining fields are copied straight from orderItem, so keys missing on the item are
		// put into the map as null.
		params.put("handcoupon", orderItem.get("handcoupon"));
		params.put("handcouponval", orderItem.get("handcouponval"));
		params.put("eticketrecid", orderItem.get("eTicketID"));
		params.put("eticketrecguid", orderItem.get("eticketrecguid"));
		params.put("cashcouponid", orderItem.get("CashCouponID"));
		params.put("lowconsume", orderItem.get("lowconsume"));
		params.put("serverfee", orderItem.get("ServiceFee"));
		params.put("serverfeetype", orderItem.get("ServiceFeeType"));

		InputStream is = NetworkTool.postDesUri(cal_pay_url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		try {
			JSONObject object = (JSONObject) new JSONObject(rs).get("root");
			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * Calculates the member price with a coupon applied and returns the parsed bean, or an empty
	 * bean on failure. The member id comes from Order_MemberID on the item, while fee values come
	 * from the arguments.
	 */
	public static Ykc_ModeBean calConponGetDaijinquan(Ykc_OrderList orderItem,
			String BranchID, String serverfee, String serverfeetype,
			String IsCouponAuto) {
		Ykc_ModeBean data = new Ykc_ModeBean();
		String cal_pay_url;
		// An IsCouponAuto of "1" selects MEMBER_COUPONCALC; any other value, null included,
		// selects CalcMemberPriceToCoupon.
		if ("1".equals(IsCouponAuto)) {
			cal_pay_url = Ykc_Constant.HttpUrl.MEMBER_COUPONCALC();
		} else {
			cal_pay_url = Ykc_Constant.HttpUrl.CalcMemberPriceToCoupon();
		}
		String memberid = orderItem.get("Order_MemberID");

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", BranchID);
		params.put("ordercode", orderItem.get("Order_OrderCode"));
		String cid = "";
		// Builds couponid from Coupon_ID. null becomes "0", "1" becomes "-1" and "2" becomes "-2".
		// Anything that isEmpty reports as empty ends as "0", while other ids pass unchanged. For
		// example, "2" is sent as "-2" and "17" as "17".
		if (orderItem.get("Coupon_ID") == null) {
			cid = "0";
		} else {
			cid = orderItem.get("Coupon_ID");
		}
		if (cid.equals("1")) {
			cid = "-1";
		} else if (cid.equals("2")) {
			cid = "-2";
		}
		if (Ykc_CommonUtil.isEmpty(cid)) {
			cid = "0";
		}
		params.put("couponid", cid);
		params.put("serverfee", serverfee);
		params.put("serverfeetype", serverfeetype);
		// couponlocfee comes from Coupon_Loc_Fee, with "0" when that is empty.
		params.put(
				"couponlocfee",
				Ykc_CommonUtil.isEmpty(orderItem.get("Coupon_Loc_Fee")) ? "0"
						: orderItem.get("Coupon_Loc_Fee"));
		// DCouponid is always "0" for this request.
		params.put("DCouponid", "0");
		params.put("memberid", memberid);

		InputStream is = NetworkTool.postDesUri(cal_pay_url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");
			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
				JsonModel.getJsonModelBean(object)
						.getMap("result").get("CDiff").toString();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Returns the coupons of a member at a branch as CouponItem beans. The rows are not
	 * normalised, and any failure gives an empty list.
	 */
	public static List<CouponItem> getGetCouponListXC(String merchantID,
			String memberID) {
		List<CouponItem> list = new ArrayList<CouponItem>();
		String order_list_url = Ykc_Constant.HttpUrl.getGetCouponListXC();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", merchantID);
		params.put("memberid", memberID);

		InputStream is = NetworkTool.postDesUri(order_list_url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				Ykc_ModeBeanNew<CouponItem> data = new Ykc_ModeBeanNew<CouponItem>(
						object, CouponItem.class);
				list = data.getbListList();

				return list;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Returns the available coupons through a different path. It uses a form POST via
	 * Ykc_NetworkTool.httpisPostoperation, and the response is XML read by YouHuiListParser, not
	 * JSON.
	 */
	public static List<CouponItem> getgetCouponAvailListXC(String merchantID) {
		String order_list_url = Ykc_Constant.HttpUrl.getCouponAvailListXC();
		List<CouponItem> list = new ArrayList<CouponItem>();
		// httpisPostoperation takes a NameValuePair list, so the single branchid field is wrapped
		// as a BasicNameValuePair here instead of a map.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("branchid", merchantID));
		Log.i("merchantID", merchantID + "");
		Log.i("order_list_url", order_list_url);
		InputStream is = Ykc_NetworkTool.httpisPostoperation(order_list_url,
				params);
		YouHuiListParser pp = new YouHuiListParser();
		// The parser reads the stream directly; the list it returns replaces the empty one created
		// above.
		list = pp.getData(is);
		Log.i("list", list.size() + "");
		return list;
	}

	/**
	 * Fetches the coupons available to a member in scene ordering from CouponAvailListScene2,
	 * returning the parsed bean or an empty one on failure.
	 */
	public static com.evradex.model.json.Ykc_ModeBean CouponAvailListScene2(
			String branchid, String memberID) {
		com.evradex.model.json.Ykc_ModeBean data = new Ykc_ModeBean();
		String order_list_url = Ykc_Constant.HttpUrl.CouponAvailListScene2();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("memberid", memberID);

		InputStream is = NetworkTool.postDesUri(order_list_url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Fetches the card-level sales offered to a member at a branch; an empty bean stands for any
	 * failure.
	 */
	public static com.evradex.model.json.Ykc_ModeBean CardLevelSaleList(
			String branchid, String memberID) {
		com.evradex.model.json.Ykc_ModeBean data = new Ykc_ModeBean();
		String order_list_url = Ykc_Constant.HttpUrl.CardLevelSaleList();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("memberid", memberID);

		InputStream is = NetworkTool.postDesUri(order_list_url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Fetches one card-level sale by saleid, with the same success and failure handling as
	 * CardLevelSaleList.
	 */
	public static com.evradex.model.json.Ykc_ModeBean CardLevelSaleDetail(
			String branchid, String saleid) {
		com.evradex.model.json.Ykc_ModeBean data = new Ykc_ModeBean();
		String order_list_url = Ykc_Constant.HttpUrl.CardLevelSaleDetail();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("saleid", saleid);

		InputStream is = NetworkTool.postDesUri(order_list_url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Sends a PresentNotice request with branch and saleid and returns the parsed bean, or an
	 * empty bean when the error code is non-zero or the JSON is bad.
	 */
	public static com.evradex.model.json.Ykc_ModeBean PresentNotice(
			String branchid, String memberID, String saleid) {
		com.evradex.model.json.Ykc_ModeBean data = new Ykc_ModeBean();
		String order_list_url = Ykc_Constant.HttpUrl.PresentNotice();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("ordercode", memberID);
		params.put("saleid", saleid);

		InputStream is = NetworkTool.postDesUri(order_list_url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Runs Presentexec for an order and sale. isext is passed through, version goes out as
	 * devicecode, and waitercode identifies the operator. The result is the parsed bean or an
	 * empty one.
	 */
	public static com.evradex.model.json.Ykc_ModeBean Presentexec(String branchid,
			String ordercode, String saleid, String isext, String version,
			String waitercode) {
		com.evradex.model.json.Ykc_ModeBean data = new Ykc_ModeBean();
		String order_list_url = Ykc_Constant.HttpUrl.Presentexec();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("ordercode", ordercode);
		params.put("saleid", saleid);
		params.put("isext", isext);
		params.put("devicecode", version);
		params.put("waitercode", waitercode);

		InputStream is = NetworkTool.postDesUri(order_list_url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Returns the coupons a member can use at a merchant from the N2 endpoint as CouponItem beans;
	 * the list is empty on any failure.
	 */
	public static List<CouponItem> CouponAvailListMemberXCN2(String memberid,
			String merchantID) {
		List<CouponItem> list = new ArrayList<CouponItem>();
		String order_list_url = Ykc_Constant.HttpUrl
				.getCouponAvailListMemberXCN2();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", merchantID);
		params.put("memberid", memberid);
		InputStream is = NetworkTool.postDesUri(order_list_url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				Ykc_ModeBeanNew<CouponItem> data = new Ykc_ModeBeanNew<CouponItem>(
						object, CouponItem.class);
				list = data.getbListList();

				return list;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Recalculates the price with a cash coupon. Null CashCoupon_ID and CashCoupon_CashAmount are
	 * sent as "0". Order_MemberID and UseRuleGuopi pass through getTheStringValue, so blank values
	 * also become "0". serverFee and cDiff are sent as given, under the keys ServerFee and GDiff.
	 */
	public static Ykc_ModeBean CouponCalcPriceN3(Ykc_OrderList orderItem,
			String CashCoupon_ID, String CashCoupon_CashAmount,
			String merchantID, String serverFee, String cDiff) {
		Ykc_ModeBean data = new Ykc_ModeBean();

		String cal_pay_url = Ykc_Constant.HttpUrl.getCouponCalcPriceN3();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", merchantID);
		params.put("ordercode", orderItem.get("Order_OrderCode"));
		params.put("cashcouponid", CashCoupon_ID == null ? "0" : CashCoupon_ID);
		params.put("memberid",
				getTheStringValue(orderItem.get("Order_MemberID")));
		params.put("GDiff", cDiff);
		params.put("ServerFee", serverFee);
		params.put("UseRule", getTheStringValue(orderItem.get("UseRuleGuopi")));
		params.put("MyCashCoupon", CashCoupon_CashAmount == null ? "0"
				: CashCoupon_CashAmount);

		InputStream is = NetworkTool.postDesUri(cal_pay_url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");
			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * Fetches the branch's other pay types from getPayTypeOtherList, mapped onto CouponItem beans;
	 * the list is empty on any failure.
	 */
	public static List<CouponItem> GetPayOtherList(String merchantID) {
		List<CouponItem> list = new ArrayList<CouponItem>();
		String cal_pay_url = Ykc_Constant.HttpUrl.getPayTypeOtherList();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", merchantID);

		InputStream is = NetworkTool.postDesUri(cal_pay_url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				Ykc_ModeBeanNew<CouponItem> data = new Ykc_ModeBeanNew<CouponItem>(
						object, CouponItem.class);
				list = data.getbListList();

				return list;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Fetches the stored-value card rows for a card number, which is sent as PayCode. Unlike the
	 * other list calls, the rows are taken with getList("result") instead of getbListList.
	 */
	public static List<ChuzhikaItem> GetChuzhikaList(String cardid,
			String merchantID) {
		String order_list_url = Ykc_Constant.HttpUrl.getChuzhika();
		List<ChuzhikaItem> list = new ArrayList<ChuzhikaItem>();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", merchantID);
		params.put("PayCode", cardid);

		InputStream is = NetworkTool.postDesUri(order_list_url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				Ykc_ModeBeanNew<ChuzhikaItem> data = new Ykc_ModeBeanNew<ChuzhikaItem>(
						object, ChuzhikaItem.class);
				list = data.getList("result");

				return list;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Submits the final payment of an order. Almost every field comes from orderItem, with blanks
	 * replaced by "0" or "" through the helpers below. The coupon details travel as the payinfo
	 * string from getPayInfo. The raw response text is returned for the caller to interpret.
	 */
	public static String payOrder(Ykc_OrderList orderItem, String wt_id,
			String merchantID, String waiterid, String version, String uuid) {

		String bookcal_pay_url = Ykc_Constant.HttpUrl.getpayOrder();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", merchantID);
		try {
			// TSessionid is the MD5 of merchantID, merchantID again and uuid joined together; for
			// example, merchantID "12" and uuid "u" hash the text "1212u". If MD5 throws, the
			// exception is printed and the request goes out without TSessionid.
			params.put("TSessionid", MD5.getMd5(merchantID + merchantID + uuid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("ordercode", orderItem.get("Order_OrderCode"));
		// getTheStringValue turns a null or empty field into "0", so numeric fields are never
		// blank.
		params.put("RemoveZero", getTheStringValue(orderItem.get("RemoveZero")));

		// getTheStringValueDefaultNull is used for text fields such as the phone number, turning a
		// null into "" rather than "0".
		params.put("PayPhone",
				getTheStringValueDefaultNull(orderItem.get("Order_PersonMobile")));
		params.put("NoCoupon", getTheStringValue(orderItem.get("Order_NoCoupon")));
		params.put("PlatFrom", getTheStringValue(orderItem.get("PlatFrom")));
		params.put("YDXCCate", getTheStringValue(orderItem.get("YDXCCate")));

		params.put("CouponID", getTheStringValue(orderItem.get("Coupon_ID")));
		params.put("CouponName",
				getTheStringValueDefaultNull(orderItem.get("Coupon_Name")));
		params.put("HandCoupon", getTheStringValue(orderItem.get("handcoupon")));
		params.put("HandCouponValue",
				getTheStringValue(orderItem.get("handcouponval")));

		params.put("CouponedPrice",
				getTheStringValue(orderItem.get("Order_CouponedPrice")));
		params.put("PayAmount", getTheStringValue(orderItem.get("Order_PayAmount")));

		params.put("RealPayAmount",
				getTheStringValue(orderItem.get("Book_RealPayAmount")));
		params.put("CouponAmount", getTheStringValue(orderItem.get("CouponAmount")));
		params.put("CashPay", getTheStringValue(orderItem.get("Book_CashPay")));
		params.put("CashPayCurr",
				getTheStringValue(orderItem.get("Book_Cash_RealPayAmount")));
		params.put("CashPayZero",
				getTheStringValue(orderItem.get("Book_Cash_OddChange")));
		params.put("BankCardPay",
				getTheStringValue(orderItem.get("Book_BankCardPay")));
		// BankCardPayType is always "0" for this request.
		params.put("BankCardPayType", "0");
		params.put("CashPayUp", getTheStringValue(orderItem.get("Book_CashPayUp")));

		// PayPreAmount prefers Order_PayStroreAmount_old and falls back to Order_PayStroreAmount.
		// Each is taken only if it is non-null, not empty and not exactly "0". For example, old
		// "0" with current "12.5" sends "12.5", and both missing sends "0". A value such as "0.00"
		// is not the text "0", so it counts as set.
		String PayPreAmount = "0";
		if (orderItem.get("Order_PayStroreAmount_old") != null
				&& !orderItem.get("Order_PayStroreAmount_old").equals("")
				&& !orderItem.get("Order_PayStroreAmount_old").equals("0")) {

			PayPreAmount = getTheStringValue(orderItem
					.get("Order_PayStroreAmount_old"));
		} else {
			if (orderItem.get("Order_PayStroreAmount") != null
					&& !orderItem.get("Order_PayStroreAmount").equals("")
					&& !orderItem.get("Order_PayStroreAmount").equals("0")) {

				PayPreAmount = getTheStringValue(orderItem
						.get("Order_PayStroreAmount"));
			}
		}
		params.put("PayPreAmount", PayPreAmount);
		params.put("CardID", getTheStringValue(orderItem.get("CardID")));
		params.put("CardMemberid",
				getTheStringValue(orderItem.get("NPrePay_MemberID")));
		// The cash group-buy coupon ids and their total come from the order item's own
		// getCouponIds and getCashTuanPay.
		params.put("CashPayN3List", orderItem.getCouponIds());
		params.put("CashPayN3", String.valueOf(orderItem.getCashTuanPay()));

		params.put("ServiceFee", getTheStringValue(orderItem.get("ServiceFee")));
		params.put("ServiceFeeType",
				getTheStringValue(orderItem.get("ServiceFeeType")));

		params.put("Zhebeizhu",
				getTheStringValueDefaultNull(orderItem.get("Book_Zhebeizhu")));
		params.put("Jianbeizhu",
				getTheStringValueDefaultNull(orderItem.get("Book_Jianbeizhu")));
		params.put("HandupBeizhu",
				getTheStringValueDefaultNull(orderItem.get("Book_HandupBeizhu")));
		params.put("WaiterCashCode", getTheStringValue(wt_id));

		// The member id depends on the coupons used. If neither CashCouponID nor eTicketID is
		// above zero, NPrePay_MemberID is sent when it is above zero, and JS_MemberID otherwise.
		// If either coupon id is set, Order_MemberID is sent. For example, with CashCouponID "8"
		// the member is Order_MemberID whatever the prepay member is.
		if (!(Common.getDouble(orderItem.get("CashCouponID")) > 0)
				&& !(Common.getDouble(orderItem.get("eTicketID")) > 0)) {
			if (Common.getDouble(orderItem.get("NPrePay_MemberID")) > 0) {
				params.put("memberid",
						getTheStringValue(orderItem.get("NPrePay_MemberID")));
			} else {
				params.put("memberid",
						getTheStringValue(orderItem.get("JS_MemberID")));
			}
		} else {
			params.put("memberid", getTheStringValue(orderItem.get("Order_MemberID")));
		}

		// payinfo carries one braced segment for each counted group-buy coupon, built by
		// getPayInfo.
		params.put("payinfo", getPayInfo(orderItem));
		// IsOnline is "1" here, whereas BeforePaySet sends "0" with the same kind of field set.
		params.put("IsOnline", "1");
		params.put("CashCouponID", getTheStringValue(orderItem.get("CashCouponID")));
		params.put("CashCouponAmount",
				getTheStringValue(orderItem.get("CashCouponAmount")));

		// For the offline wallet amounts only an empty string is replaced by "0"; a null value is
		// put into the map as null.
		params.put(
				"OfflinePayAli",
				"".equals(orderItem.get("OfflinePayAli")) ? "0" : orderItem
						.get("OfflinePayAli"));
		params.put(
				"OfflinePayWeiXin",
				"".equals(orderItem.get("OfflinePayWeiXin")) ? "0" : orderItem
						.get("OfflinePayWeiXin"));
		params.put("OfflinePayQQ",
				"".equals(orderItem.get("OfflinePayQQ")) ? "0" : orderItem
						.get("OfflinePayQQ"));

		params.put(
				"OfflinePayTianYi",
				"".equals(orderItem.get("OfflinePayTianYi")) ? "0" : orderItem
						.get("OfflinePayTianYi"));

		params.put(
				"ShareCouponMemeber",
				Ykc_CommonUtil.isEmpty(orderItem.get("ShareCouponMemeber")) ? "0"
						: orderItem.get("ShareCouponMemeber"));
        // The ticket amount follows the same rule: only an empty string becomes "0", while the
        // remark falls back to "".
        params.put("TicketAmount", "".equals(orderItem.get("Order_TicketAmount")) ? "0" : orderItem.get("Order_TicketAmount"));
        params.put("TicketRemark", getTheStringValueDefaultNull(orderItem.get("Order_TicketRemark")));
		// branchid2 and waiterid2 repeat the merchant and the waiter in the fields that the other
		// operator requests also send.
		params.put("branchid2", merchantID);
		params.put("waiterid2", waiterid);

		// 赠品
		String lipinAmount;
		// The gift amount prefers Order_PayPresentAmount_old and falls back to
		// Order_PayPresentAmount. Each must be non-null, non-empty, not "0" and parse as a number
		// above zero through Ykc_Common.getDouble. For example, old "-3" with current "20" sends
		// "20", and neither valid sends "0".
		lipinAmount = "0";
		if (orderItem.get("Order_PayPresentAmount_old") != null
				&& !orderItem.get("Order_PayPresentAmount_old").equals("")
				&& !orderItem.get("Order_PayPresentAmount_old").equals("0")
				&& Ykc_Common.getDouble(orderItem.get("Order_PayPresentAmount_old")) > 0) {
			lipinAmount = getTheStringValue(orderItem
					.get("Order_PayPresentAmount_old"));
		} else if (orderItem.get("Order_PayPresentAmount") != null
				&& !orderItem.get("Order_PayPresentAmount").equals("")
				&& !orderItem.get("Order_PayPresentAmount").equals("0")
				&& Ykc_Common.getDouble(orderItem.get("Order_PayPresentAmount")) > 0) {
			lipinAmount = getTheStringValue(orderItem
					.get("Order_PayPresentAmount"));
		}
		// lipinAmount is never null or empty at this point, so the helper passes it through
		// unchanged.
		params.put("PresentPayAmount", getTheStringValueDefaultNull(lipinAmount));
		params.put("PresentCardNo",
				getTheStringValueDefaultNull(orderItem.get("PresentCardNo")));

		// version is sent as DeviceCode, the same field name that Order_ChangePayAmount uses.
		params.put("DeviceCode", getTheStringValueDefaultNull(version));
		params.put("MemberAmount", getTheStringValue(orderItem.get("MemberAmount")));
		params.put("CouponPrice", getTheStringValue(orderItem.get("CouponAmount")));
		params.put("eTicketID", getTheStringValue(orderItem.get("eTicketID")));
		params.put("eTicketGuid", getTheStringValueDefaultNull(orderItem.get("eticketrecguid")));
		params.put("eTicketName",
				getTheStringValueDefaultNull(orderItem.get("eTicketName")));
		params.put("eTicketAmount",
				getTheStringValue(orderItem.get("eTicketAmount")));
		params.put("eTicketRealAmount",
				getTheStringValue(orderItem.get("CashCouponRealAmount")));
		params.put("CashCouponName",
				getTheStringValueDefaultNull(orderItem.get("CashCouponName")));
		params.put("CashCouponRealAmount",
				getTheStringValue(orderItem.get("CashCouponRealAmount")));

		// 最后的时间戳
		params.put("laststamp", getTheStringValue(orderItem.get("Order_LastSendGoods")));

		// No JSON is parsed here; the raw response text is the return value.
		InputStream is = NetworkTool.postDesUri(bookcal_pay_url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		return rs;
	}

	// 拼接团购券支付信息，每张券一段 {...|...}
	private static String getPayInfo(Ykc_OrderList orderItem) {
		// Builds the payinfo string by concatenating one "{...}" segment per counted coupon in
		// orderItem's tuan coupon map, with no separator between segments. Each segment has
		// fourteen "|"-separated fields. The result is the empty string when the map is null or
		// every coupon is skipped.
		String strReturn = "";

		// A null coupon map leaves strReturn empty. Keys are visited in the key set's iteration
		// order, which fixes the order of the segments.
		if (orderItem.gettuanCouponList() != null) {
			for (Object key : orderItem.gettuanCouponList().keySet()) {
				CouponItem couponItem = orderItem.gettuanCouponList().get(key);

				if (couponItem != null) {
					String BookPay_CouponFix;
					String BookPay_PadCoupon;
					String BookPay_CouponUseCount;
					// Any Coupon_CouponFix other than "0", null included, takes the fixed branch:
					// the fix value comes from NCoupon_PadCoupon, and the pad and use count are
					// "0". Otherwise the fix is "0", and the pad and use count come from
					// Coupon_OfflineCoupon and Coupon_CouponUseCount.
					if (!"0".equals(couponItem.get("Coupon_CouponFix"))) {
						BookPay_CouponFix = couponItem.get("NCoupon_PadCoupon");
						BookPay_PadCoupon = "0";
						BookPay_CouponUseCount = "0";

					} else {
						BookPay_CouponFix = "0";
						BookPay_PadCoupon = couponItem.get("Coupon_OfflineCoupon");
						BookPay_CouponUseCount = couponItem.get("Coupon_CouponUseCount");
					}

					// A coupon is skipped when both its fix value and its use count are null or
					// "0", so only coupons with something to pay appear in payinfo.
					if ((BookPay_CouponFix == null || BookPay_CouponFix.equals("0"))
							&& (BookPay_CouponUseCount == null || BookPay_CouponUseCount.equals("0")))
						continue;

					// Segment layout, traced: a fixed coupon with id "5", name "A", platform type
					// "2" and NCoupon_PadCoupon "30", with no buyer info or memo, gives
					// "{5|A|2|7|1|0|0|0|0|30|0|0||0}". The ninth field is getTheStringValue(""),
					// which gives "0". Only the memo uses the "" default, which is why the
					// thirteenth field is blank.
					strReturn += "{"
							+ getTheStringValue(couponItem.get("Coupon_ID")) // 优惠券id
							+ "|"
							+ getTheStringValue(couponItem.get("Coupon_Name")) // 优惠券Name
							+ "|"
							+ getTheStringValue(couponItem.get("NCoupon_PlatFromType")) // 优惠券类型
							+ "|"
							+ getTheStringValue("7")
							+ "|" + getTheStringValue("1") + "|"
							+ getTheStringValue(BookPay_PadCoupon) + "|" + getTheStringValue("0") + "|"
							+ getTheStringValue("0") + "|" + getTheStringValue("") + "|"
							+ getTheStringValue(BookPay_CouponFix) + "|"
							+ getTheStringValue(BookPay_CouponUseCount) + "|"
							+ getTheStringValue(couponItem.get("BookPay_CouponBuyerInfo")) + "|"
							+ getTheStringValueDefaultNull(couponItem.get("Coupon_SelectMemo")) + "|"
							+ getTheStringValue(couponItem.get("BookPay_CouponBuyerInfo")) + "}";
				}
			}

		}
		return strReturn;
	}

	/**
	 * Returns strValue unless it is null or empty, in which case it returns "". For example, null
	 * gives "" and "abc" gives "abc". It is used for free-text fields.
	 */
	private static String getTheStringValueDefaultNull(String strValue) {
		String strReturnValue = "";
		if (strValue != null && !strValue.equals("")) {
			strReturnValue = strValue;
		}
		return strReturnValue;
	}

	/**
	 * Returns strValue unless it is null or empty, in which case it returns "0". For example, ""
	 * gives "0" and "3.5" gives "3.5". It is used for amounts and ids.
	 */
	private static String getTheStringValue(String strValue) {
		String strReturnValue = "0";
		if (strValue != null && !strValue.equals("")) {
			strReturnValue = strValue;
		}
		return strReturnValue;
	}

	// 优惠券计算
	public static List<Ykc_WaiterBean> CouponCalcPrice(String Branchid,
			String couponid, String memberid, String ordercode) {

		// Asks CouponCalcPrice for the coupon calculation of an order and member. The result rows
		// are Ykc_WaiterBean instances, returned as they come without normalisation; the list is
		// empty on failure.
		String url = "";
		List<Ykc_WaiterBean> list = new ArrayList<Ykc_WaiterBean>();
		url = Ykc_Constant.HttpUrl.CouponCalcPrice();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", Branchid);
		params.put("couponid", couponid);
		params.put("memberid", memberid);
		params.put("ordercode", ordercode);

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				Ykc_ModeBeanNew<Ykc_WaiterBean> data = new Ykc_ModeBeanNew<Ykc_WaiterBean>(
						object, Ykc_WaiterBean.class);
				list = data.getbListList();

				return list;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	// 优惠券设置
	public static boolean SetYDCoupon(String Branchid, String ordercode,
			String couponid, String couponedprice) {

		// Stores a coupon and the price after the coupon on an order through SetYDCoupon. The
		// reply is logged, and only a body of exactly "1" returns true.
		String url = Ykc_Constant.HttpUrl.SetYDCoupon();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", Branchid);
		params.put("ordercode", ordercode);
		params.put("couponid", couponid);
		params.put("CouponedPrice", couponedprice);

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		Log.e("rs", rs + "-");

		return rs.equals("1");
	}

	// 叫号获取
	public static com.evradex.model.json.Ykc_ModeBean getCallPlate(String branchid) {

		// Fetches the branch's call-number data from CallPlate, returning the parsed bean or an
		// empty one on any failure.
		com.evradex.model.json.Ykc_ModeBean data = new Ykc_ModeBean();
		String order_list_url = Ykc_Constant.HttpUrl.CallPlate();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);

		InputStream is = NetworkTool.postDesUri(order_list_url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;

	}

	/**
	 * Fetches the table detail for an order from TableDetail; a non-zero error code or bad JSON
	 * yields an empty bean.
	 */
	public static com.evradex.model.json.Ykc_ModeBean getTableDetail(
			String branchid, String ordercode) {

		com.evradex.model.json.Ykc_ModeBean data = new Ykc_ModeBean();
		String order_list_url = Ykc_Constant.HttpUrl.TableDetail();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("ordercode", ordercode);

		InputStream is = NetworkTool.postDesUri(order_list_url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;

	}

	/**
	 * Sends the HUACAIWithTable request for a menu item on a table, with taste and memo. It
	 * returns true only when the JSON error code is "0"; a non-zero code and a parse failure both
	 * give false.
	 */
	public static boolean TableHuacai(String branchid, String menuid,
			String tableid, String MultiTaste, String Memo, String Ordercode) {

		String url = Ykc_Constant.HttpUrl.HUACAIWithTable();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("menuid", menuid);
		params.put("tableid", tableid);
		params.put("MultiTaste", MultiTaste);
		params.put("Memo", Memo);
		params.put("Ordercode", Ordercode);

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				return true;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return false;

	}

	/**
	 * Returns the raw body of LastOrderStamp for the branch without parsing; an empty string is
	 * possible if the body is empty.
	 */
	public static String LastOrderStamp(String branchid) {

		String order_list_url = Ykc_Constant.HttpUrl.LastOrderStamp();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);

		InputStream is = NetworkTool.postDesUri(order_list_url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		return rs;

	}

	/**
	 * Fetches the branch's table list from TableListN3 as a parsed bean, or an empty bean on
	 * failure.
	 */
	public static com.evradex.model.json.Ykc_ModeBean TableListN3(String branchid) {

		com.evradex.model.json.Ykc_ModeBean data = new Ykc_ModeBean();
		String order_list_url = Ykc_Constant.HttpUrl.TableListN3();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);

		InputStream is = NetworkTool.postDesUri(order_list_url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;

	}

	/**
	 * Fetches the orders available for merging at a branch, with the same empty-bean fallback as
	 * the other bean calls.
	 */
	public static com.evradex.model.json.Ykc_ModeBean MergeOrderList(String branchid) {

		com.evradex.model.json.Ykc_ModeBean data = new Ykc_ModeBean();
		String order_list_url = Ykc_Constant.HttpUrl.MergeOrderList();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);

		InputStream is = NetworkTool.postDesUri(order_list_url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;

	}

	/**
	 * Removes the main order of a merge by order code and returns the parsed bean, or an empty one
	 * when the server reports an error.
	 */
	public static com.evradex.model.json.Ykc_ModeBean MergeRemoveMain(
			String branchid, String orderCode) {

		com.evradex.model.json.Ykc_ModeBean data = new Ykc_ModeBean();
		String order_list_url = Ykc_Constant.HttpUrl.MergeRemoveMain();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("ordercode", orderCode);

		InputStream is = NetworkTool.postDesUri(order_list_url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;

	}

	/**
	 * Merges orders given as one orderCodeList string. The string is sent unchanged, so the caller
	 * must supply the separator format the server expects.
	 */
	public static com.evradex.model.json.Ykc_ModeBean MergeOrderAct(String branchid,
			String orderCodeList) {

		com.evradex.model.json.Ykc_ModeBean data = new Ykc_ModeBean();
		String order_list_url = Ykc_Constant.HttpUrl.MergeOrderAct();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("ordercodelist", orderCodeList);

		InputStream is = NetworkTool.postDesUri(order_list_url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;

	}

	/**
	 * Merges the orders in orderCodeList into orderCode. Both strings are sent as given, and the
	 * result is the parsed bean or an empty one.
	 */
	public static com.evradex.model.json.Ykc_ModeBean MergeOrderByCode(
			String branchid, String orderCode, String orderCodeList) {

		com.evradex.model.json.Ykc_ModeBean data = new Ykc_ModeBean();
		String order_list_url = Ykc_Constant.HttpUrl.MergeOrderByCode();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("ordercodelist", orderCodeList);
		params.put("ordercode", orderCode);

		InputStream is = NetworkTool.postDesUri(order_list_url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;

	}

	/**
	 * Removes one secondary order from a merge. ordercodemaj names the main order, and orderCode
	 * names the one being removed.
	 */
	public static com.evradex.model.json.Ykc_ModeBean MergeRemoveMin(String branchid,
			String orderCode, String ordercodemaj) {

		com.evradex.model.json.Ykc_ModeBean data = new Ykc_ModeBean();
		String order_list_url = Ykc_Constant.HttpUrl.MergeRemoveMin();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("ordercodemaj", ordercodemaj);
		params.put("ordercode", orderCode);

		InputStream is = NetworkTool.postDesUri(order_list_url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;

	}

	/**
	 * Marks a goods item as sold out for a branch. branchid is also sent as branchid2 and the
	 * operator as waiterid2. The result is the parsed bean or an empty one.
	 */
	public static com.evradex.model.json.Ykc_ModeBean SetSelloutStatus(String branchid,
			String goodsid, String waiterid2) {

		com.evradex.model.json.Ykc_ModeBean data = new Ykc_ModeBean();

		String url = Ykc_Constant.HttpUrl.SetSelloutStatus();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("branchid2", branchid);
		params.put("goodsid", goodsid);
		params.put("waiterid2", waiterid2);
		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");
			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Sends CancelSellout for a branch with only the branch id and returns the parsed bean, or an
	 * empty one on failure.
	 */
	public static com.evradex.model.json.Ykc_ModeBean CancelSellout(String branchid) {

		com.evradex.model.json.Ykc_ModeBean data = new Ykc_ModeBean();

		String url = Ykc_Constant.HttpUrl.CancelSellout();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");
			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Reads a physical card's information. The outcomes are the same three as ETicketCheckPoint: a
	 * parsed bean, a bean holding just the "error" code, or null when the JSON cannot be parsed.
	 */
	public static Ykc_ModeBean GetRealCardInfo(String branchid, String cardID) {
		Ykc_ModeBean data = new Ykc_ModeBean();

		String url = Ykc_Constant.HttpUrl.GetRealCardInfo();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("cardid", cardID);

		InputStream is = NetworkTool.postDesUri(url, params);

		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		try {
			JSONObject object = (JSONObject) new JSONObject(rs).get("root");
			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			} else {
				data.put("error", object.getString("error"));
			}
			return data;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Requests an SMS validation code for a physical card. Each of prepayid, memberid, cardid and
	 * mobile is sent as "0" when isEmpty reports it empty. The result is a parsed bean, an
	 * error-only bean, or null on a parse failure.
	 */
	public static Ykc_ModeBean GetRealCardValidCode(String prepayid,
			String branchid, String memberid, String cardid, String mobile) {
		Ykc_ModeBean data = new Ykc_ModeBean();

		String url = Ykc_Constant.HttpUrl.GetRealCardValidCode();

		Map<String, String> params = new HashMap<String, String>();
		params.put("prepayid",
				Ykc_CommonUtil.isEmpty(prepayid) ? "0" : prepayid);
		params.put("branchid", branchid);
		params.put("memberid",
				Ykc_CommonUtil.isEmpty(memberid) ? "0" : memberid);
		params.put("cardid", Ykc_CommonUtil.isEmpty(cardid) ? "0" : cardid);
		params.put("mobile", Ykc_CommonUtil.isEmpty(mobile) ? "0" : mobile);

		InputStream is = NetworkTool.postDesUri(url, params);

		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		try {
			JSONObject object = (JSONObject) new JSONObject(rs).get("root");
			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			} else {
				data.put("error", object.getString("error"));
			}
			return data;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Validates a physical card with the SMS code. Unlike GetRealCardValidCode, every argument is
	 * sent as given with no "0" defaults, so nulls reach the map.
	 */
	public static Ykc_ModeBean GetRealCardValid(String prepayid,
			String branchid, String memberid, String cardid, String mobile,
			String smscode) {
		Ykc_ModeBean data = new Ykc_ModeBean();

		String url = Ykc_Constant.HttpUrl.GetRealCardValid();

		Map<String, String> params = new HashMap<String, String>();
		params.put("prepayid", prepayid);
		params.put("branchid", branchid);
		params.put("memberid", memberid);
		params.put("cardid", cardid);
		params.put("mobile", mobile);
		params.put("smscode", smscode);

		InputStream is = NetworkTool.postDesUri(url, params);

		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		try {
			JSONObject object = (JSONObject) new JSONObject(rs).get("root");
			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			} else {
				data.put("error", object.getString("error"));
			}
			return data;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 未付款查询
	public static List<Ykc_OrderList> getSearchNoPay(String branchid,
			String data1, String data2, String page, String psize,
			String ordertype, String orderstatus) {
		// Pages through orders in a date range filtered by order type and state. The server field
		// is "orderstate", filled from orderstatus. The rows are normalised with Ints_ordrlist,
		// and the list is empty on any failure.
		List<Ykc_OrderList> list = new ArrayList<Ykc_OrderList>();
		String url = Ykc_Constant.HttpUrl.getSearchNoPya();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("date1", data1);
		params.put("date2", data2);
		params.put("page", page);
		params.put("psize", psize);
		params.put("ordertype", ordertype);
		params.put("orderstate", orderstatus);

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				Ykc_ModeBeanNew<Ykc_OrderList> data = new Ykc_ModeBeanNew<Ykc_OrderList>(
						object, Ykc_OrderList.class);
				list = data.getbListList();
				for (Ykc_OrderList mm : list) {
					Ykc_Common.Ints_ordrlist(mm);
				}
				return list;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	// 已付款查询
	public static List<Ykc_OrderList> getSearchPay(String branchid,
			String data1, String data2, String page, String psize,
			String ordertype, String itemstr) {
		// Pages through orders in a date range filtered by order type and itemstr, using the
		// getSearchPya endpoint; rows are normalised like getSearchNoPay.
		List<Ykc_OrderList> list = new ArrayList<Ykc_OrderList>();
		String url = Ykc_Constant.HttpUrl.getSearchPya();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("date1", data1);
		params.put("date2", data2);
		params.put("page", page);
		params.put("psize", psize);
		params.put("ordertype", ordertype);
		params.put("itemstr", itemstr);

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				Ykc_ModeBeanNew<Ykc_OrderList> data = new Ykc_ModeBeanNew<Ykc_OrderList>(
						object, Ykc_OrderList.class);
				list = data.getbListList();
				for (Ykc_OrderList mm : list) {
					Ykc_Common.Ints_ordrlist(mm);
				}
				return list;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Fetches the last time recorded for an order. It returns the parsed bean on success, an empty
	 * bean on a non-zero error code and null when the JSON cannot be parsed, so a null check is
	 * needed.
	 */
	public static com.evradex.model.json.Ykc_ModeBean getLastTime(String branchid,
			String ordercode) {

		com.evradex.model.json.Ykc_ModeBean data = new Ykc_ModeBean();
		String url = Ykc_Constant.HttpUrl.getLastTime();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("ordercode", ordercode);
		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		try {
			JSONObject object = (JSONObject) new JSONObject(rs).get("root");
			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// Setting data to null separates a parse failure from a server error, which leaves the
			// empty bean in place.
			data = null;
		}
		return data;
	}

	/**
	 * Sends the coupon choice of an order to BeforeCouponSet before payment. It returns the parsed
	 * bean on success, an empty bean on a server error and null on a parse failure.
	 */
	public static com.evradex.model.json.Ykc_ModeBean BeforeCouponSet(
			Ykc_OrderList orderItem, String BranchID,
			String Branch_BeforeAvailEditCoupon) {
		com.evradex.model.json.Ykc_ModeBean data = new com.evradex.model.json.Ykc_ModeBean();
		String url = Ykc_Constant.HttpUrl.BeforeCouponSet();
		String cid = "";
		String cidName = "";

		if (orderItem.get("Coupon_ID") == null) {
			cid = "0";
		} else {
			cid = orderItem.get("Coupon_ID");
		}

		if (orderItem.get("Coupon_Name") == null) {
			cidName = "";
		} else {
			cidName = orderItem.get("Coupon_Name");
		}

		// Coupon ids "1" and "2" become "-1" and "-2", and each also replaces the coupon name with
		// a fixed label. Other ids keep the name taken from Coupon_Name.
		if (cid.equals("1")) {
			cid = "-1";
			cidName = "全额打折";
		} else if (cid.equals("2")) {
			cid = "-2";
			cidName = "全额减免";
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put(
				"memberid",
				Ykc_CommonUtil.isEmpty(orderItem.get("Order_MemberID")) ? "0"
						: orderItem.get("Order_MemberID"));
		params.put("branchid", BranchID);
		params.put("ordercode", orderItem.get("Order_OrderCode"));

		// This empty check runs after the remap, so an empty Coupon_ID is sent as "0"; the remap
		// never produces an empty value.
		if (Ykc_CommonUtil.isEmpty(cid)) {
			cid = "0";
		}
		params.put("couponid", cid);

		if (cidName == null) {
			cidName = "";
		}
		params.put("CouponName", cidName);
		params.put(
				"couponlocfee",
				Ykc_CommonUtil.isEmpty(orderItem.get("Coupon_Loc_Fee")) ? "0"
						: orderItem.get("Coupon_Loc_Fee"));

		params.put("serverfee", getTheStringValue(orderItem.get("ServiceFee")));
		params.put("serverfeetype",
				getTheStringValue(orderItem.get("ServiceFeeType")));
		params.put(
				"cashcouponid",
				Ykc_CommonUtil.isEmpty(orderItem.get("CashCouponID")) ? "0"
						: orderItem.get("CashCouponID"));
		params.put(
				"CashCouponAmount",
				Ykc_CommonUtil.isEmpty(orderItem.get("CashCouponAmount")) ? "0"
						: orderItem.get("CashCouponAmount"));

		// The Branch_BeforeAvailEditCoupon argument is sent as "cancel", with "0" when it is null
		// or empty.
		params.put("cancel", getTheStringValue(Branch_BeforeAvailEditCoupon));
		// The e-ticket fields default to "0" when empty. The guid here comes from the key
		// eTicketGuid, while payOrder reads eticketrecguid.
		params.put(
				"eticketrecguid",
				Ykc_CommonUtil.isEmpty(orderItem.get("eTicketGuid")) ? "0"
						: orderItem.get("eTicketGuid"));
		params.put(
				"eticketrecid",
				Ykc_CommonUtil.isEmpty(orderItem.get("eTicketID")) ? "0"
						: orderItem.get("eTicketID"));

		params.put(
				"eticketrecname",
				Ykc_CommonUtil.isEmpty(orderItem.get("eTicketName")) ? "0"
						: orderItem.get("eTicketName"));

		// gdiff comes from the item's GDiff with a "0" default; the Guopi fields after it use
		// getTheStringValue, so they follow the same "0" rule.
		params.put("gdiff", Ykc_CommonUtil.isEmpty(orderItem.get("GDiff")) ? "0"
				: orderItem.get("GDiff"));

		params.put("UseRuleGuopi", getTheStringValue(orderItem.get("UseRuleGuopi")));
		params.put("CouponTypeGuopi",
				getTheStringValue(orderItem.get("CouponTypeGuopi")));
		params.put("CouponSubTypeGuopi",
				getTheStringValue(orderItem.get("CouponSubTypeGuopi")));
		params.put("OnlineCouponGuopi",
				getTheStringValue(orderItem.get("OnlineCouponGuopi")));
		params.put("OfflineCouponGuopi",
				getTheStringValue(orderItem.get("OfflineCouponGuopi")));
		params.put("MyCashCouponGuopi",
				getTheStringValue(orderItem.get("MyCashCouponGuopi")));
		params.put("CashUseRuleGuopi",
				getTheStringValue(orderItem.get("CashUseRuleGuopi")));
		params.put("CashMyCashCouponGuopi",
				getTheStringValue(orderItem.get("CashMyCashCouponGuopi")));

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");
			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	/**
	 * Sends the payment split to BeforePaySet before the final payment. It uses most of payOrder's
	 * fields plus the Guopi coupon fields, but has no TSessionid, no memberid choice and no
	 * e-ticket amounts. The result is a parsed bean, an empty bean on a server error, or null on a
	 * parse failure.
	 */
	public static com.evradex.model.json.Ykc_ModeBean BeforePaySet(
			Ykc_OrderList orderItem, String wt_id, String merchantID,
			String waiterid, String version) {

		com.evradex.model.json.Ykc_ModeBean data = new com.evradex.model.json.Ykc_ModeBean();

		String bookcal_pay_url = Ykc_Constant.HttpUrl.BeforePaySet();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", merchantID);
		params.put("ordercode", orderItem.get("Order_OrderCode"));

		params.put("PayPhone",
				getTheStringValueDefaultNull(orderItem.get("Order_PersonMobile")));
		params.put("NoCoupon", getTheStringValue(orderItem.get("Order_NoCoupon")));
		params.put("PlatFrom", getTheStringValue(orderItem.get("PlatFrom")));
		params.put("YDXCCate", getTheStringValue(orderItem.get("YDXCCate")));

		params.put("CouponedPrice",
				getTheStringValue(orderItem.get("Order_CouponedPrice")));
		params.put("PayAmount", getTheStringValue(orderItem.get("Order_PayAmount")));

		// 最终支付信息
		params.put("RealPayAmount",
				getTheStringValue(orderItem.get("Book_RealPayAmount")));
		params.put("CouponAmount", getTheStringValue(orderItem.get("CouponAmount")));
		params.put("CashPay", getTheStringValue(orderItem.get("Book_CashPay")));
		params.put("CashPayCurr",
				getTheStringValue(orderItem.get("Book_Cash_RealPayAmount")));
		params.put("CashPayZero",
				getTheStringValue(orderItem.get("Book_Cash_OddChange")));
		params.put("BankCardPay",
				getTheStringValue(orderItem.get("Book_BankCardPay")));
		params.put("BankCardPayType", "0");
		params.put("CashPayUp", getTheStringValue(orderItem.get("Book_CashPayUp")));

		// Same stored-value choice as payOrder: the _old amount if it is non-null, non-empty and
		// not "0", else the current amount under the same test, else "0".
		String PayPreAmount = "0";
		if (orderItem.get("Order_PayStroreAmount_old") != null
				&& !orderItem.get("Order_PayStroreAmount_old").equals("")
				&& !orderItem.get("Order_PayStroreAmount_old").equals("0")) {

			PayPreAmount = getTheStringValue(orderItem
					.get("Order_PayStroreAmount_old"));
		} else {
			if (orderItem.get("Order_PayStroreAmount") != null
					&& !orderItem.get("Order_PayStroreAmount").equals("")
					&& !orderItem.get("Order_PayStroreAmount").equals("0")) {

				PayPreAmount = getTheStringValue(orderItem
						.get("Order_PayStroreAmount"));
			}
		}
		params.put("PayPreAmount", PayPreAmount);
		params.put("CardID", getTheStringValue(orderItem.get("CardID")));
		params.put("CardMemberid",
				getTheStringValue(orderItem.get("NPrePay_MemberID")));
		params.put("CashPayN3List", orderItem.getCouponIds());
		params.put("CashPayN3", String.valueOf(orderItem.getCashTuanPay()));

		params.put("ServiceFee", getTheStringValue(orderItem.get("ServiceFee")));
		params.put("ServiceFeeType",
				getTheStringValue(orderItem.get("ServiceFeeType")));

		params.put("Zhebeizhu",
				getTheStringValueDefaultNull(orderItem.get("Book_Zhebeizhu")));
		params.put("Jianbeizhu",
				getTheStringValueDefaultNull(orderItem.get("Book_Jianbeizhu")));
		params.put("HandupBeizhu",
				getTheStringValueDefaultNull(orderItem.get("Book_HandupBeizhu")));
		params.put("WaiterCashCode", getTheStringValue(wt_id));

		// The member id is always JS_MemberID here, without payOrder's choice based on coupons.
		params.put("memberid", getTheStringValue(orderItem.get("JS_MemberID")));

		// payinfo is built by the same getPayInfo, so both requests describe the group-buy coupons
		// identically.
		params.put("payinfo", getPayInfo(orderItem));
		params.put("CouponID", getTheStringValue(orderItem.get("Coupon_ID")));
		params.put("CouponName", getTheStringValue(orderItem.get("Coupon_Name")));
		params.put("HandCoupon", getTheStringValue(orderItem.get("handcoupon")));
		params.put("HandCouponValue",
				getTheStringValue(orderItem.get("handcouponval")));

		// IsOnline is "0" here, where payOrder sends "1".
		params.put("IsOnline", "0");
		params.put("CashCouponID", getTheStringValue(orderItem.get("CashCouponID")));
		params.put("CashCouponAmount",
				getTheStringValue(orderItem.get("CashCouponAmount")));

		// These wallet amounts go through getTheStringValue, so a null is sent as "0" too, unlike
		// in payOrder.
		params.put("OfflinePayAli",
				getTheStringValue(orderItem.get("OfflinePayAli")));
		params.put("OfflinePayWeiXin",
				getTheStringValue(orderItem.get("OfflinePayWeiXin")));
		params.put("OfflinePayQQ", getTheStringValue(orderItem.get("OfflinePayQQ")));

		params.put("OfflinePayTianYi",
				getTheStringValue(orderItem.get("OfflinePayTianYi")));

		params.put(
				"ShareCouponMemeber",
				Ykc_CommonUtil.isEmpty(orderItem.get("ShareCouponMemeber")) ? "0"
						: orderItem.get("ShareCouponMemeber"));
		params.put("TicketAmount",
				getTheStringValue(orderItem.get("Order_TicketAmount")));
		params.put("TicketRemark",
				getTheStringValueDefaultNull(orderItem.get("Order_TicketRemark")));
		params.put("branchid2", merchantID);
		params.put("waiterid2", waiterid);

		params.put("eTicketID", getTheStringValue(orderItem.get("eTicketID")));
		params.put("eTicketName",
				Ykc_CommonUtil.isEmpty(orderItem.get("eTicketName")) ? "0"
						: orderItem.get("eTicketName"));
		params.put("eTicketGuid",
				getTheStringValueDefaultNull(orderItem.get("eticketrecguid")));

		// 赠品
		String lipinAmount;
		// The gift amount follows the same positive-value rule as payOrder. For example, an old
		// value of "0" with a current value of "15" sends "15".
		lipinAmount = "0";
		if (orderItem.get("Order_PayPresentAmount_old") != null
				&& !orderItem.get("Order_PayPresentAmount_old").equals("")
				&& !orderItem.get("Order_PayPresentAmount_old").equals("0")
				&& Ykc_Common.getDouble(orderItem.get("Order_PayPresentAmount_old")) > 0) {
			lipinAmount = getTheStringValue(orderItem
					.get("Order_PayPresentAmount_old"));
		} else if (orderItem.get("Order_PayPresentAmount") != null
				&& !orderItem.get("Order_PayPresentAmount").equals("")
				&& !orderItem.get("Order_PayPresentAmount").equals("0")
				&& Ykc_Common.getDouble(orderItem.get("Order_PayPresentAmount")) > 0) {
			lipinAmount = getTheStringValue(orderItem
					.get("Order_PayPresentAmount"));
		}
		params.put("PresentPayAmount", getTheStringValue(lipinAmount));
		params.put("PresentCardNo",
				getTheStringValueDefaultNull(orderItem.get("PresentCardNo")));

		params.put("UseRuleGuopi", getTheStringValue(orderItem.get("UseRuleGuopi")));
		params.put("CouponTypeGuopi",
				getTheStringValue(orderItem.get("CouponTypeGuopi")));
		params.put("CouponSubTypeGuopi",
				getTheStringValue(orderItem.get("CouponSubTypeGuopi")));
		params.put("OnlineCouponGuopi",
				getTheStringValue(orderItem.get("OnlineCouponGuopi")));
		params.put("OfflineCouponGuopi",
				getTheStringValue(orderItem.get("OfflineCouponGuopi")));
		params.put("MyCashCouponGuopi",
				getTheStringValue(orderItem.get("MyCashCouponGuopi")));
		params.put("CashUseRuleGuopi",
				getTheStringValue(orderItem.get("CashUseRuleGuopi")));
		params.put("CashMyCashCouponGuopi",
				getTheStringValue(orderItem.get("CashMyCashCouponGuopi")));

		InputStream is = NetworkTool.postDesUri(bookcal_pay_url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");
			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	/**
	 * Cancels the coupon step set before payment for an order and member. It sends branch and
	 * operator in both field pairs and returns a parsed bean, an empty bean or null on a parse
	 * failure.
	 */
	public static com.evradex.model.json.Ykc_ModeBean BeforeCouponCancel(String branchid,
			String ordercode, String memberid, String waiterid2) {
		com.evradex.model.json.Ykc_ModeBean data = new com.evradex.model.json.Ykc_ModeBean();
		String url = Ykc_Constant.HttpUrl.BeforeCouponCancel();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("branchid2", branchid);
		params.put("ordercode", ordercode);
		params.put("memberid", memberid);
		params.put("waiterid2", waiterid2);

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");
			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	/**
	 * Reads back the coupon state stored by BeforeCouponSet for an order and member. The three
	 * outcomes match BeforeCouponCancel.
	 */
	public static com.evradex.model.json.Ykc_ModeBean BeforeCouponGet(String branchid,
			String ordercode, String memberid, String waiterid2) {

		com.evradex.model.json.Ykc_ModeBean data = new com.evradex.model.json.Ykc_ModeBean();

		String url = Ykc_Constant.HttpUrl.BeforeCouponGet();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("branchid2", branchid);
		params.put("ordercode", ordercode);
		params.put("memberid", memberid);
		params.put("waiterid2", waiterid2);

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");
			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	/**
	 * Reads back the payment state stored by BeforePaySet for an order and member. The request
	 * fields and the bean, empty-bean and null outcomes are the same as BeforeCouponGet.
	 */
	public static com.evradex.model.json.Ykc_ModeBean BeforePayGet(String branchid,
			String ordercode, String memberid, String waiterid2) {

		com.evradex.model.json.Ykc_ModeBean data = new com.evradex.model.json.Ykc_ModeBean();

		String url = Ykc_Constant.HttpUrl.BeforePayGet();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("branchid2", branchid);
		params.put("ordercode", ordercode);
		params.put("memberid", memberid);
		params.put("waiterid2", waiterid2);

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");
			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	/**
	 * Looks up a gift card by number for a branch and returns the parsed bean. It returns an empty
	 * bean on a server error and null when the JSON cannot be parsed.
	 */
	public static com.evradex.model.json.Ykc_ModeBean getPresentPay(String branchid,
			String cardno) {
		com.evradex.model.json.Ykc_ModeBean data = new com.evradex.model.json.Ykc_ModeBean();

		String url = Ykc_Constant.HttpUrl.getPresentPay();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("cardno", cardno);
		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");
			if (object.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(object);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}
	
	/**
	 * Sends a supplementary invoice amount and remark for an order. It returns true only when the
	 * JSON error code is "0"; a server error and a parse failure both leave the result false.
	 */
	public static boolean getBufapiao(String branchid,
			String ordercode, String ticketAmount, String ticketRemark) {
		boolean result = false;
		com.evradex.model.json.Ykc_ModeBean data = new com.evradex.model.json.Ykc_ModeBean();
		String url = Ykc_Constant.HttpUrl.getBufapiao();
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("branchid", branchid);
		params.put("ordercode", ordercode);
		params.put("TicketAmount", ticketAmount);
		params.put("TicketRemark", ticketRemark);
		
		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");
			if (object.getString("error").equals("0")) {
				result = true;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Pages through booking goods orders, filtered by MemberPhone. currPage is sent under the key
	 * "page", and the rows are returned without the Ints_ordrlist step that the other order lists
	 * apply. The list is empty on any failure.
	 */
	public static List<Ykc_OrderList> BookingGoodsList(String branchid, String pSize, String currPage, String MemberPhone) { 
		List<Ykc_OrderList> list = new ArrayList<Ykc_OrderList>();
		String url = Ykc_Constant.HttpUrl.BookingGoodsList();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("pSize", pSize);
		params.put("page", currPage);
		params.put("MemberPhone", MemberPhone);

		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		JSONObject object;
		try {
			object = (JSONObject) new JSONObject(rs).get("root");

			if (object.getString("error").equals("0")) {
				Ykc_ModeBeanNew<Ykc_OrderList> data = new Ykc_ModeBeanNew<Ykc_OrderList>(
						object, Ykc_OrderList.class);
				list = data.getbListList();
				return list;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}
}
