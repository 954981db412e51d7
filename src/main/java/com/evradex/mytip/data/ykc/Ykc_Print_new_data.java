/*
 * Wraps print-related server endpoints in static methods that build a map of string parameters,
 * post it with NetworkTool.postDesUri and decode the JSON reply. Each method turns the reply bytes
 * into a String, takes the "root" object and reads its "error" field. An "error" of "0" returns
 * the bean that JsonModel.getJsonModelBean builds from root. Any other code returns a fresh bean
 * that holds only that code under "error", and a JSONException returns null. The methods share no
 * state, so they can be called in any order.
 */
package com.evradex.mytip.data.ykc;

import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.json.JsonModel;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.util.Ykc_NetworkTool;
import com.evradex.mytip.util.MD5;
import com.evradex.mytip.util.NetworkTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Ykc_Print_new_data {
	
	/**
	 * Sends the largest parameter set in the class, passing order, date range, goods type, coupon,
	 * payment, service fee, device and waiter values through unchanged as strings. Its first three
	 * keys are capitalized ("BranchID", "PrintType", "OrderCode"), while most other methods send
	 * lowercase "branchid" and "ordercode". HashMap keys are case-sensitive, so changing that
	 * casing changes what the server receives.
	 */
	public static Ykc_ModeBean PutInPrintQueue(String branchid, String printtype,String ordercode,
			String date1,String date2,String goodsTypeStr,String Couponid,//优惠券ID
			String couponedamount,String couponinfo,String payamount,
			String serverfee,String act,String systemVersion,String WaiterCode,String guid, String repetCode) {
		Ykc_ModeBean bean=new Ykc_ModeBean();
		String urlstr=Ykc_Constant.HttpUrl.PutInPrintQueue();
		Map<String, String> map=new HashMap<String, String>();
		map.put("BranchID", branchid);
		map.put("PrintType", printtype);
		map.put("OrderCode", ordercode);
		map.put("date1", date1);
		map.put("date2", date2);
		map.put("goodsTypeStr", goodsTypeStr);
		map.put("Couponid", Couponid);
		map.put("couponedamount", couponedamount);
		map.put("couponinfo", couponinfo);
		map.put("payamount", payamount);
		map.put("serverfee", serverfee);
		map.put("act", act);
		// repetCode goes out under the key "repeatcode", the same spelling every method here uses
		// for it.
		map.put("repeatcode", repetCode);		
		map.put("device", systemVersion);  	 //手机型号
		map.put("waitercode", WaiterCode); //订单归属员工ID
		// The session value is the MD5 of the three strings joined with no separator: branchid
		// "12", ordercode "A7" and guid "g" hash the text "12A7g". A null part joins as the text
		// "null". If getMd5 throws, the stack trace is printed and the request is still sent, just
		// without a TSessionid key.
		try {
			map.put("TSessionid", MD5.getMd5(branchid+ordercode+guid));		
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// new String(byte[]) decodes with the platform default charset, so the reply text depends
		// on the device's default encoding.
		String str = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(urlstr, map)));
		try {
			JSONObject json = new JSONObject(str);
			// get throws JSONException when "root" is missing, and that lands in the catch below
			// and makes the method return null.
			JSONObject rootjson=(JSONObject) json.get("root");
			// getString also throws JSONException when "error" is missing, so a root without it is
			// handled like an unparseable reply.
			if(rootjson.getString("error").equals("0")){
				bean=JsonModel.getJsonModelBean(rootjson);
			}else{
				// The bean created at the top is returned with only the error code, so callers
				// find a server-side failure by reading "error" rather than by checking for null.
				bean.put("error", rootjson.getString("error"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// null is returned only for a reply that could not be parsed, which keeps it apart
			// from a server-reported error.
			bean=null;
		}
		return bean;
	}
	
	/**
	 * 主要方法，去取JSON
	 * @param branchid
	 * @param printtype
	 * @param ordercode
	 * @return
	 */
	public static Ykc_ModeBean WaitUpGet(String branchid, String printtype,
			String ordercode) {
		Ykc_ModeBean bean=new Ykc_ModeBean();
		String urlstr=Ykc_Constant.HttpUrl.WaitUpPrint();
		Map<String, String> map=new HashMap<String, String>();
		map.put("branchid", branchid);
		map.put("ordercode", ordercode);
		map.put("printtype", printtype);	
        // reprint is always sent as an empty string and selectAll as "1". Apart from the
        // WaitUpPrint URL, this request matches WakeUpGet's exactly.
        map.put("reprint", "");
        map.put("selectAll", "1");
		String str = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(urlstr, map)));
		try {
			JSONObject json = new JSONObject(str);
			JSONObject rootjson=(JSONObject) json.get("root");
			if(rootjson.getString("error").equals("0")){
				bean=JsonModel.getJsonModelBean(rootjson);
			}else{
				bean.put("error", rootjson.getString("error"));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			bean=null;
		}
		return bean;
	}
	/**
	 * Posts the three arguments unchanged and, unlike the print methods, adds no selectAll flag.
	 * The mixed-case key "DeviceCode" is sent exactly as written.
	 */
	public static Ykc_ModeBean UpdBranchDeviceCode(String branchid, String isopen,
			String DeviceCode) {
		Ykc_ModeBean bean=new Ykc_ModeBean();
		String urlstr=Ykc_Constant.HttpUrl.UpdBranchDeviceCode();
		Map<String, String> map=new HashMap<String, String>();
		map.put("branchid", branchid);
		map.put("isopen", isopen);
		map.put("DeviceCode", DeviceCode);	      
		String str = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(urlstr, map)));
		try {
			JSONObject json = new JSONObject(str);
			JSONObject rootjson=(JSONObject) json.get("root");
			if(rootjson.getString("error").equals("0")){
				bean=JsonModel.getJsonModelBean(rootjson);
			}else{
				bean.put("error", rootjson.getString("error"));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			bean=null;
		}
		return bean;
	}

	
	/**
	 * 主要方法，去取JSON
	 * @param branchid
	 * @param printtype
	 * @param ordercode
	 * @return
	 */
	public static Ykc_ModeBean WakeUpGet(String branchid, String printtype,
			String ordercode) {
		Ykc_ModeBean bean=new Ykc_ModeBean();
		// The WakeUpPrint URL is the only thing that sets this method apart from WaitUpGet.
		String urlstr=Ykc_Constant.HttpUrl.WakeUpPrint();
		Map<String, String> map=new HashMap<String, String>();
		map.put("branchid", branchid);
		map.put("ordercode", ordercode);
		map.put("printtype", printtype);		
		map.put("reprint", "");
		map.put("selectAll", "1");
		String str = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(urlstr, map)));
		try {
			JSONObject json = new JSONObject(str);
			JSONObject rootjson=(JSONObject) json.get("root");
			if(rootjson.getString("error").equals("0")){
				bean=JsonModel.getJsonModelBean(rootjson);
			}else{
				bean.put("error", rootjson.getString("error"));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			bean=null;
		}
		return bean;
	}
	
	//正常打印方法
	public static Ykc_ModeBean PrintGet(String branchid, String printtype,
			String ordercode,String reprint,String repetCode) {
		Ykc_ModeBean bean=new Ykc_ModeBean();
		String urlstr=Ykc_Constant.HttpUrl.PringNew();
		Map<String, String> map=new HashMap<String, String>();
		map.put("branchid", branchid);
		map.put("ordercode", ordercode);
		map.put("printtype", printtype);	
		// reprint is added only when it equals "1". Any other value, null included, leaves the key
		// out instead of sending "0" or an empty string. Writing "1".equals(reprint) keeps a null
		// reprint from throwing.
		if("1".equals(reprint))
			map.put("reprint", reprint);
		map.put("selectAll", "1");
		map.put("repeatcode", repetCode);
		String str = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(urlstr, map)));
		try {
			JSONObject json = new JSONObject(str);
			JSONObject rootjson=(JSONObject) json.get("root");
			if(rootjson.getString("error").equals("0")){
				bean=JsonModel.getJsonModelBean(rootjson);
			}else{
				bean.put("error", rootjson.getString("error"));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			bean=null;
		}
		return bean;
	}

	/**
	 * Builds the same parameters as PrintGet but sends them to the PringUpdate URL. HashMap does
	 * not keep insertion order, so putting repeatcode before reprint here has no effect on the
	 * map.
	 */
	public static Ykc_ModeBean PrintUpdateGet(String branchid, String printtype,
			String ordercode,String reprint,String repetCode) {
		Ykc_ModeBean bean=new Ykc_ModeBean();
		String urlstr=Ykc_Constant.HttpUrl.PringUpdate();
		Map<String, String> map=new HashMap<String, String>();
		map.put("branchid", branchid);
		map.put("ordercode", ordercode);
		map.put("printtype", printtype);	
		map.put("repeatcode", repetCode);
		if("1".equals(reprint))
			map.put("reprint", reprint);
		map.put("selectAll", "1");
		String str = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(urlstr, map)));
		try {
			JSONObject json = new JSONObject(str);
			JSONObject rootjson=(JSONObject) json.get("root");
			if(rootjson.getString("error").equals("0")){
				bean=JsonModel.getJsonModelBean(rootjson);
			}else{
				bean.put("error", rootjson.getString("error"));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			bean=null;
		}
		return bean;
	}

	/**
	 * Unlike PrintGet it sends no repeatcode, and reprint follows the same rule of being sent only
	 * when it is "1".
	 */
	public static Ykc_ModeBean PringPay(String branchid, String printtype,
			String ordercode,String reprint) {
		Ykc_ModeBean bean=new Ykc_ModeBean();
		String urlstr=Ykc_Constant.HttpUrl.PringPay();
		Map<String, String> map=new HashMap<String, String>();
		map.put("branchid", branchid);
		map.put("ordercode", ordercode);
		map.put("printtype", printtype);	
		if("1".equals(reprint))
			map.put("reprint", reprint);
		map.put("selectAll", "1");
		String str = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(urlstr, map)));
		try {
			JSONObject json = new JSONObject(str);
			JSONObject rootjson=(JSONObject) json.get("root");
			if(rootjson.getString("error").equals("0")){
				bean=JsonModel.getJsonModelBean(rootjson);
			}else{
				bean.put("error", rootjson.getString("error"));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			bean=null;
		}
		return bean;
	}

	/**
	 * Builds the same parameters as PringPay and differs only in the target URL.
	 */
	public static Ykc_ModeBean PrintReWithoutYi(String branchid, String printtype,
			String ordercode,String reprint) {
		Ykc_ModeBean bean=new Ykc_ModeBean();
		String urlstr=Ykc_Constant.HttpUrl.PrintReWithoutYi();
		Map<String, String> map=new HashMap<String, String>();
		map.put("branchid", branchid);
		map.put("ordercode", ordercode);
		map.put("printtype", printtype);	
		if("1".equals(reprint))
			map.put("reprint", reprint);
		map.put("selectAll", "1");
		String str = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(urlstr, map)));
		try {
			JSONObject json = new JSONObject(str);
			JSONObject rootjson=(JSONObject) json.get("root");
			if(rootjson.getString("error").equals("0")){
				bean=JsonModel.getJsonModelBean(rootjson);
			}else{
				bean.put("error", rootjson.getString("error"));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			bean=null;
		}
		return bean;
	}

	/**
	 * 打印每天的总结单.
	 * @param branchid : 商家id
	 * @param date1 : 起始日期
	 * @param date2 : 结束日期
	 * @param goodsTypeStr : 商品类别
	 * @return
	 */
	public static Ykc_ModeBean PrintReportGoodsType(String branchid,
			String date1,String date2 ,String goodsTypeStr) {
		Ykc_ModeBean bean=new Ykc_ModeBean();
			
		String urlstr=Ykc_Constant.HttpUrl.PrintReportGoodsType();
		
		Map<String, String> map=new HashMap<String, String>();
		map.put("branchid", branchid);
		map.put("date1", date1);
		map.put("date2", date2);
		map.put("goodsTypeStr", goodsTypeStr);
		// PrintType is fixed to "3" and reprint to "0", so this method cannot request a reprint.
		// The capitalized "PrintType" key matches PutInPrintQueue's spelling, not the lowercase
		// "printtype" of the other print methods.
		map.put("PrintType", "3");		
		map.put("reprint", "0");	
		map.put("selectAll", "1");
		String str = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(urlstr, map)));
		try {
			JSONObject json = new JSONObject(str);
			JSONObject rootjson=(JSONObject) json.get("root");
			if(rootjson.getString("error").equals("0")){
				bean=JsonModel.getJsonModelBean(rootjson);
			}else{
				bean.put("error", rootjson.getString("error"));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			bean=null;
		}
		return bean;
	}
	/**
	 * 转台后打印订单.
	 * @param branchid : 商家id
	 * @param orderCode : 订单号
	 * @param repeatcode
	 * @return
	 */
	public static Ykc_ModeBean PrintN2Xia2ForTransTable(String branchid,
			String orderCode,String repeatcode) {
		Ykc_ModeBean bean=new Ykc_ModeBean();
		String urlstr=Ykc_Constant.HttpUrl.PrintN2Xia2ForTransTable();
		Map<String, String> map=new HashMap<String, String>();
		map.put("branchid", branchid);
		map.put("ordercode", orderCode);
		// PrintType is fixed to "3" and no reprint key is sent; only the branch, order code,
		// selectAll and repeatcode vary.
		map.put("PrintType", "3");		
		map.put("selectAll", "1");	
		map.put("repeatcode", repeatcode);
		String str = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(urlstr, map)));
		try {
			JSONObject json = new JSONObject(str);
			JSONObject rootjson=(JSONObject) json.get("root");
			if(rootjson.getString("error").equals("0")){
				bean=JsonModel.getJsonModelBean(rootjson);
			}else{
				bean.put("error", rootjson.getString("error"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bean=null;
		}
		return bean;
	}
	/**
	 * 重打印某一单的分单.
	 * @param branchid : 商家id
	 * @param orderCode : 订单号
	 * @param orderItem : 订单信息
	 * @param fuwuFee : 服务费
	 * @return
	 */
	public static Ykc_ModeBean PrintN2XiaRepaintBefore(String branchid,
	        String orderCode,Ykc_OrderList orderItem,String fuwuFee) {
		Ykc_ModeBean bean=new Ykc_ModeBean();
		String urlstr=Ykc_Constant.HttpUrl.PrintN2XiaRepaintBefore();
		Map<String, String> map=new HashMap<String, String>();
		map.put("branchid", branchid);
		map.put("ordercode", orderCode);
		map.put("PrintType", "3");		
		map.put("selectAll", "1");
        // 优惠信息：优惠券、代金券、电子券、会员价，逗号分隔
        String couponinfo;
        // orderItem must be non-null, since every step below reads from it. Names are joined with
        // a comma only once couponinfo is non-empty. For example, Coupon_Name "A", CashCouponName
        // "B", no eTicketName and JS_MemberID "12" give "A", then "A,B", then "A,B,会员价". If
        // Coupon_Name is "", the next name is appended with no leading comma.
        if(orderItem.get("Coupon_Name")==null){
            couponinfo="";
        }else{
            couponinfo = orderItem.get("Coupon_Name");
        }

        if(orderItem.get("CashCouponName") !=null && !"".equals(orderItem.get("CashCouponName"))){
            if(couponinfo!=null && !"".equals(couponinfo)){
                couponinfo = couponinfo + "," + (orderItem.get("CashCouponName")==null?"":orderItem.get("CashCouponName"));
            }else{
                couponinfo =couponinfo +(orderItem.get("CashCouponName")==null?"":orderItem.get("CashCouponName"));
            }
        }
        if(orderItem.get("eTicketName") !=null && !"".equals(orderItem.get("eTicketName"))){
            if(couponinfo!=null && !"".equals(couponinfo)){
                couponinfo = couponinfo + "," + (orderItem.get("eTicketName")==null?"":orderItem.get("eTicketName"));
            }else{
                couponinfo = couponinfo + (orderItem.get("eTicketName")==null?"":orderItem.get("eTicketName"));
            }
        }
		// A JS_MemberID of "0" counts like a missing one, so the member-price label is added only
		// for a non-empty ID other than "0".
		if(orderItem.get("JS_MemberID") !=null &&!"".equals(orderItem.get("JS_MemberID"))
				&& !"0".equals(orderItem.get("JS_MemberID"))){
			if(couponinfo!=null && !"".equals(couponinfo)){
				couponinfo = couponinfo + "," + "会员价";
			}else{
				couponinfo =couponinfo+"会员价";
			}
		}
		// When no name was collected, for example all fields are absent and JS_MemberID is "0",
		// the server receives "无" instead of an empty string.
		if ("".equals(couponinfo)) {
			couponinfo = "无";
		}
		map.put("couponinfo", couponinfo);
        // couponedamount and payamount are both filled from Order_PayAmount, so the two keys
        // always carry the same value.
        map.put("couponedamount", orderItem.get("Order_PayAmount"));
		map.put("payamount",orderItem.get("Order_PayAmount"));
		// A null or empty Coupon_ID is sent as "0", so the Couponid key is always present.
		if(orderItem.get("Coupon_ID")!=null && !"".equals(orderItem.get("Coupon_ID")))
		map.put("Couponid", orderItem.get("Coupon_ID"));
		else map.put("Couponid", "0");
		map.put("serverfee",fuwuFee);
		String str = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(urlstr, map)));
		try {
			JSONObject json = new JSONObject(str);
			JSONObject rootjson=(JSONObject) json.get("root");
			if(rootjson.getString("error").equals("0")){
				bean=JsonModel.getJsonModelBean(rootjson);
			}else{
				bean.put("error", rootjson.getString("error"));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			bean=null;
		}
		return bean;
	}
	/**
	 * 重打印某一单的总单
	 * @param branchid : 商家id
	 * @param orderCode : 订单号
	 * @return
	 */
	public static Ykc_ModeBean PrintN2XiaRepaintZong(String branchid,
			String orderCode) {
		Ykc_ModeBean bean=new Ykc_ModeBean();
		String urlstr=Ykc_Constant.HttpUrl.PrintN2XiaRepaintZong();
		Map<String, String> map=new HashMap<String, String>();
		map.put("branchid", branchid);
		map.put("ordercode", orderCode);
		// Sends only the branch, order code, a fixed PrintType of "3" and selectAll; there is no
		// coupon or repeatcode data, unlike PrintN2XiaRepaintBefore.
		map.put("PrintType", "3");		
		map.put("selectAll", "1");	
		String str = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(urlstr, map)));
		try {
			JSONObject json = new JSONObject(str);
			JSONObject rootjson=(JSONObject) json.get("root");
			if(rootjson.getString("error").equals("0")){
				bean=JsonModel.getJsonModelBean(rootjson);
			}else{
				bean.put("error", rootjson.getString("error"));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			bean=null;
		}
		return bean;
	}

	/**
	 * The caller supplies both the URL and the parameters. The caller's own map is changed:
	 * selectAll is put into it and overwrites any value already there with "1", and the caller
	 * still sees that key afterwards. An unmodifiable map would throw
	 * UnsupportedOperationException.
	 */
	public static Ykc_ModeBean PrintDataCenter(String urlstr,
			Map<String, String> map) {
		Ykc_ModeBean bean=new Ykc_ModeBean();
		map.put("selectAll", "1");
		String str = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(urlstr, map)));
		try {
			JSONObject json = new JSONObject(str);
			JSONObject rootjson=(JSONObject) json.get("root");
			if(rootjson.getString("error").equals("0")){
				bean=JsonModel.getJsonModelBean(rootjson);
			}else{
				bean.put("error", rootjson.getString("error"));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			bean=null;
		}
		return bean;
	}


}
