/*
 * Wraps server calls for order lists, print-queue entries, delivery updates, barcode checks and
 * queue-ticket actions as static methods that share no state. Each method builds a HashMap of form
 * parameters, takes an endpoint from Constant.HttpUrl (Ykc_Constant.HttpUrl in one case), and
 * posts it through NetworkTool.postDesUri. The response stream becomes a String through
 * Ykc_NetworkTool.getByteFromStream with the platform default charset, or through
 * Ykc_NetworkTool.dealResponseResult. Parsing methods expect a JSON object whose "root" object has
 * an "error" field equal to "0" on success, then build results with Ykc_ModeBeanNew or
 * JsonModel.getJsonModelBean. The remaining methods return the raw body, or nothing.
 */
package com.evradex.mytip.data;

import android.util.Log;

import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.JsonModel;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.json.Ykc_ModeBeanNew;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.util.Ykc_NetworkTool;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.NetworkTool;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class dangkouData {
	/**
	 * Returns one page of orders from the list chosen by tag, with the four string arguments sent
	 * unchanged as form fields. The result is an empty list, not null, when the server reports a
	 * nonzero error or the body fails to parse, so both cases look the same as an empty page.
	 */
	public static List<Ykc_OrderList> Order_SalesList(String branchid,String pSize,String currPage,
			String TableKey,int tag){
		List<Ykc_OrderList>  data = new ArrayList<Ykc_OrderList> ();
		String url = "";
		// A tag other than 1 or 2 leaves url as the empty string, and the request is still posted
		// with it.
		switch (tag) {
		case 1:
			url = Constant.HttpUrl.SalesListUndo();
			break;
		case 2:
			//已完成
			url = Constant.HttpUrl.SalesListHis();
			break;
		default:
			break;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("pSize", pSize);
		params.put("currPage", currPage);
		params.put("TableKey", TableKey);
		
		InputStream is = NetworkTool.postDesUri(url, params);
		// new String(byte[]) decodes with the platform default charset.
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		try {
			JSONObject json = new JSONObject(rs);
			// JSONObject.get throws JSONException when "root" is absent, which the catch below
			// handles; a root that is not an object raises ClassCastException, which this method
			// does not catch.
			JSONObject root = (JSONObject) json.get("root");
			// Success is signalled only by the string "0"; for example a root of {"error":"1"}
			// skips this block, and the empty list created above is returned.
			if (root.getString("error").equals("0")) {
				// The bean is built from the whole root together with Ykc_OrderList.class, and its
				// getbListList result replaces the empty list.
				Ykc_ModeBeanNew<Ykc_OrderList> modelBean = new Ykc_ModeBeanNew<Ykc_OrderList>(root,  Ykc_OrderList.class);
				data =modelBean.getbListList();
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;
	}
	
	/**
	 * Follows the same request flow as Order_SalesList but without TableKey, and takes rows from
	 * the "result" entry of the generic JsonModel bean. Tags other than 1 or 2 leave url empty,
	 * and errors yield an empty list.
	 */
	public static List<Ykc_OrderList> Order_SalesListAuto(String branchid,String pSize,String currPage,int tag){
		List<Ykc_OrderList>  data = new ArrayList<Ykc_OrderList> ();
		String url = "";
		switch (tag) {
		case 1:
			//未完成
			url = Constant.HttpUrl.GetPrintQueueAuto();
			break;
		case 2:
			//已完成
			url = Constant.HttpUrl.GetPrintQueueAutoHis();
			break;
		default:
			break;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("pSize", pSize);
		params.put("currPage", currPage);
		
		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		try {
			JSONObject json = new JSONObject(rs);
			JSONObject root = (JSONObject) json.get("root");
			if (root.getString("error").equals("0")) {
				Ykc_ModeBean modelBean = JsonModel.getJsonModelBean(root);
				List<BaseBeanJson> list = modelBean.getList("result");
				
				// Each row becomes a new Ykc_OrderList filled by putAll, appended in the order
				// that getList returned the rows.
				for (BaseBeanJson b : list) {
					Ykc_OrderList order = new Ykc_OrderList();
					order.putAll(b);
					data.add(order);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			
		}

		return data;
	}
	
	/**
	 * Posts to the same endpoint as the tag-1 branch of Order_SalesListAuto, but adds guids and
	 * fixes pSize at "5" and currPage at "1". Returns the whole parsed bean, or null when error is
	 * not "0" or the JSON cannot be read.
	 */
	public static Ykc_ModeBean GetPrintQueueAuto(String branchid,String guids){
		Ykc_ModeBean data = null;
		String url = Constant.HttpUrl.GetPrintQueueAuto();
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("guids", guids);
		params.put("pSize", "5");
		params.put("currPage", "1");
		
		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		try {
			JSONObject json = new JSONObject(rs);
			JSONObject root = (JSONObject) json.get("root");
			if (root.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(root);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;
	}
	
	/**
	 * As in GetPrintQueueAuto, null means a parse failure or a nonzero error, and any other value
	 * is the bean parsed from root.
	 */
	public static Ykc_ModeBean  UpdOrderAutoPay(String branchid,String guids){
		Ykc_ModeBean  data = null;
		String url = Constant.HttpUrl.UpdOrderAutoPay();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("guids", guids);
		
		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		try {
			JSONObject json = new JSONObject(rs);
			JSONObject root = (JSONObject) json.get("root");
			if (root.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(root);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;
	}
	
	/**
	 * 接单操作
	 * @param branchid
	 * @param ordercode
	 * @return 服务端返回的原始结果
	 */
	public static String orderHua(String branchid,String ordercode){
		
		// The body is returned without any check for the root/error envelope, so callers must
		// interpret it themselves.
		String url = Constant.HttpUrl.orderHua();
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("ordercode", ordercode);
		
		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		return rs;
	}
	
	/**
	 * 更新配送状态
	 * @param branchid
	 * @param ordercode
	 * @param status
	 * @param psName
	 * @param psPhone
	 */
	public static String orderPSUpdate(String branchid,String ordercode,String status,String psName,String psPhone){
		
		// The form keys differ from the argument names: status is sent as PSStatus, psName as
		// Order_PSUserName and psPhone as Order_PSUserPhone. The body is returned unparsed.
		String url = Constant.HttpUrl.orderPSUpd();
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("ordercode", ordercode);
		params.put("PSStatus", status);
		params.put("Order_PSUserName", psName);
		params.put("Order_PSUserPhone", psPhone);
		
		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		return rs;
	}
	
	/**
	 * 打开提醒，标记消息已读
	 * @param branchid
	 * @param guid
	 */
	public static String SetPrintQueueState(String branchid,String guid){
		String url = Constant.HttpUrl.SetPrintQueueState();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		// The guid argument is sent under the key tqguid, and the raw body is returned unparsed.
		params.put("tqguid", guid);
		
		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		return rs;
	}
	
	/**
	 * 订单提交开始送货时，发送推送给会员
	 * @param branchid
	 * @param ordercode
	 */
	public static void orderHuaSendMsg(String branchid,String ordercode){
		String url = Constant.HttpUrl.orderHuaSendMsg();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("ordercode", ordercode);
		// istable and menuid are fixed at "1" and "0" for every call.
		params.put("istable", "1");
		params.put("menuid", "0");
		
		// The returned stream is ignored and the method returns nothing, so the caller gets no
		// sign of whether the push was accepted.
		NetworkTool.postDesUri(url, params);
		
	}
	
	/**
	 * Mirrors Order_SalesList, including the empty-list result on failure, but tags 1 and 2 select
	 * the GoodsPortListUnpay and GoodsPortListHis endpoints.
	 */
	public static List<Ykc_OrderList> Order_SceneList(String branchid,String pSize,String currPage,
			String TableKey,int tag){
		List<Ykc_OrderList>  data = new ArrayList<Ykc_OrderList> ();
		String url = "";
		switch (tag) {
		case 1:
			//未完成
			url = Constant.HttpUrl.GoodsPortListUnpay();
			break;
		case 2:
			//已完成
			url = Constant.HttpUrl.GoodsPortListHis();
			break;
		default:
			break;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("pSize", pSize);
		params.put("currPage", currPage);
		params.put("TableKey", TableKey);
		
		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		try {
			JSONObject json = new JSONObject(rs);
			JSONObject root = (JSONObject) json.get("root");
			if (root.getString("error").equals("0")) {
				Ykc_ModeBeanNew<Ykc_OrderList> modelBean = new Ykc_ModeBeanNew<Ykc_OrderList>(root,  Ykc_OrderList.class);
				data =modelBean.getbListList();
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;
	}
	
	/**
	 * 条形码验证
	 * @param Branchid  商户ID
	 * @param ordercode 条形码
	 */
	public static boolean BarCodeVerify(String Branchid,String ordercode){
		String url = Constant.HttpUrl.BarCodeVerify();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", Branchid);
		params.put("ordercode", ordercode);
		
		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		// Logs the raw body at error level with a trailing "-", so an empty body still leaves a
		// visible marker in the log.
		Log.e("BarCodeVerify", rs+"-");
		
		// Verification passes only when the body is exactly "1": "1" gives true, while "0", "" or
		// "1 " with a trailing space give false, because nothing is trimmed or parsed.
		return rs.equals("1");
	}
	
	/**
	 * Sends Branchid with a capital B plus qType. Because the post sits inside the try and every
	 * Exception is caught, there are three outcomes: the parsed bean on error "0", an empty new
	 * bean on any other code, and null when anything throws.
	 */
	public static Ykc_ModeBean PaiduiJilu(String branchid,String type){
		Ykc_ModeBean data = new Ykc_ModeBean();
		String url = Constant.HttpUrl.PaiduiJiluTotal();
		Map<String, String> params = new HashMap<String, String>();
		params.put("Branchid", branchid);
		params.put("qType", type);
		
		String rs;
		try {
			InputStream is = NetworkTool.postDesUri(url, params);
			rs = new String(Ykc_NetworkTool.getByteFromStream(is));
			
			JSONObject json = new JSONObject(rs);
			JSONObject root = (JSONObject) json.get("root");
			if (root.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(root);
			}
		} catch (Exception e) {
			data = null;
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Builds the same request as PaiduiJilu but sends it to HisPaiduiTotal. The post happens
	 * outside the try and only JSONException is caught, so a parse failure returns the empty bean
	 * instead of null.
	 */
	public static Ykc_ModeBean HisPaidui(String branchid,String type){
		Ykc_ModeBean data = new Ykc_ModeBean();
		String url = Constant.HttpUrl.HisPaiduiTotal();
		Map<String, String> params = new HashMap<String, String>();
		params.put("Branchid", branchid);
		params.put("qType", type);
		
		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		try {
			JSONObject json = new JSONObject(rs);
			JSONObject root = (JSONObject) json.get("root");
			if (root.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(root);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return data;
	}
	
	
	/**
	 * Sends the queue-ticket fields with act fixed at "13" and printtype at "3", and is the only
	 * method here that takes its endpoint from Ykc_Constant.HttpUrl. Returns the parsed bean on
	 * success, an otherwise empty bean holding only the server's error code on failure, and null
	 * on a parse failure.
	 */
	public static Ykc_ModeBean PutInPrintQueue2(String QPersonCount,String QPreTable,
			String QTakeNum,String QTakeNumTime,
			String QTel,String WaiterCode,String branchid,String device){
		Ykc_ModeBean data = new Ykc_ModeBean();
		String url = Ykc_Constant.HttpUrl.PutInPrintQueue();
		Map<String, String> params = new HashMap<String, String>();
		params.put("QPersonCount", QPersonCount);
		params.put("QPreTable", QPreTable);
		params.put("QTakeNum", QTakeNum);
		params.put("QTakeNumTime", QTakeNumTime);
		params.put("QTel", QTel);
		params.put("WaiterCode", WaiterCode);
		params.put("act", "13");
		params.put("branchid", branchid);
		params.put("device", device);
		params.put("printtype", "3");
		
		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		try {
			JSONObject json = new JSONObject(rs);
			JSONObject root = (JSONObject) json.get("root");
			if (root.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(root);
			}else{
				// Copying the code lets a caller tell a server rejection, such as error "2", apart
				// from a parse failure, which returns null.
				data.put("error", root.getString("error"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
		return data;
	}
	
	/**
	 * 排队叫号
	 * @param QPersonCount 人数
	 * @param QPreTable 排队前缀
	 * @param QTakeNum 票号
	 * @param QTakeNumTime 取号时间
	 * @param QTel 电话
	 * @param branchid 商家id
	 */
	public static Ykc_ModeBean  PrintQueueUp(String QPersonCount,String QPreTable,
			String QTakeNum,String QTakeNumTime,String QTel,String branchid){
		// Gives the same three-way result as PutInPrintQueue2 but posts to
		// Constant.HttpUrl.PrintQueueUp. It leaves out WaiterCode, device and act, and adds
		// selectAll "1".
		Ykc_ModeBean data = new Ykc_ModeBean();
		String url = Constant.HttpUrl.PrintQueueUp();
		Map<String, String> params = new HashMap<String, String>();
		params.put("QPersonCount", QPersonCount);
		params.put("QPreTable", QPreTable);
		params.put("QTakeNum", QTakeNum);
		params.put("QTakeNumTime", QTakeNumTime);
		params.put("QTel", QTel);
		params.put("branchid", branchid);
		params.put("printtype", "3");
		params.put("selectAll", "1");
		
		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));

		try {
			JSONObject json = new JSONObject(rs);
			JSONObject root = (JSONObject) json.get("root");
			if (root.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(root);
			}else{
				data.put("error", root.getString("error"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
		return data;
	}
	
	/**
	 * Reads the body with Ykc_NetworkTool.dealResponseResult rather than getByteFromStream and
	 * returns it unparsed. The keys are qID, qBranchid and qAccount, with mberid sent as qAccount.
	 */
	public static String KaitaiRuzuo(String qid,String branchid,String mberid){
		String rs;
		String url = Constant.HttpUrl.KaitaiRuzuoTotal();
		Map<String, String> params = new HashMap<String, String>();
		params.put("qID", qid);
		params.put("qBranchid", branchid);
		params.put("qAccount", mberid);
		
		InputStream is = NetworkTool.postDesUri(url, params);
		rs = Ykc_NetworkTool.dealResponseResult(is);
		return rs;
	}
	
	
	/**
	 * 取消排队
	 * @param qid
	 * @param branchid
	 * @param mberid
	 */
	public static String QuxiaoPaidui(String qid,String branchid,String mberid){
		// Sends the same three keys as KaitaiRuzuo to QuxiaoPaiduiTotal and returns the
		// dealResponseResult string unchanged.
		String rs ;
		String url = Constant.HttpUrl.QuxiaoPaiduiTotal();
		Map<String, String> params = new HashMap<String, String>();
		params.put("qID", qid);
		params.put("qBranchid", branchid);
		params.put("qAccount", mberid);
		
		InputStream is = NetworkTool.postDesUri(url, params);
		rs = Ykc_NetworkTool.dealResponseResult(is);
		return rs;
	}
	
	
	/**
	 * Always posts to GoodsPortListJson and sends currPage under the key "Page", not "currPage" as
	 * the other list calls do. An error code other than "0", or a parse failure, leaves the
	 * returned list empty.
	 */
	public static List<Ykc_OrderList> Order_SceneListJson(String branchid,String pSize,String currPage,
			String TableKey,int tag){
		Ykc_ModeBean modelBean = new Ykc_ModeBean();
		List<Ykc_OrderList>  data = new ArrayList<Ykc_OrderList> ();
		String url = Constant.HttpUrl.GoodsPortListJson();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("pSize", pSize);
		params.put("Page", currPage);
		params.put("TableKey", TableKey);
		
		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		
		try {
			JSONObject json = new JSONObject(rs);
			JSONObject root = (JSONObject) json.get("root");
			if (root.getString("error").equals("0")) {
				modelBean = JsonModel.getJsonModelBean(root);
				List<BaseBeanJson> list = modelBean.getList("result");
				for(BaseBeanJson b:list){
					Ykc_OrderList order = new Ykc_OrderList();
					// Each key from getKeys is put into the order one at a time with its value,
					// rather than through the putAll used in Order_SalesListAuto.
					for(String key:b.getKeys()){
						order.put(key, b.get(key));
					}
					data.add(order);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;
	}
}
