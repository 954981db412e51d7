/*
 * Sends WeChat requests (collect, query, cancel, register the payer) and records offline pay
 * amounts for an order, returning each reply as trimmed text. Each public method builds a new
 * field map and passes it, with an address from Ykc_Constant.HttpUrl, to the shared post helper,
 * so calls are independent.
 */
package com.evradex.model.data;

import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.util.Ykc_NetworkTool;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat payments through the pay host. Replies are comma-separated text: "1,transaction id"
 * paid, "2,code,message" pending or failed; "" when the call fails.
 */
public class Ykc_WinxinPayData {

	/**
	 * 扫顾客付款码收款
	 */
	public static String weixinPay(String branchid, String buyer_id, String ordercode, String out_trade_no,
			String amount, String memberid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("buyer_id", buyer_id);
		params.put("ordercode", ordercode);
		params.put("out_trade_no", out_trade_no);
		params.put("amount", amount);
		params.put("memberid", memberid);
		return post(Ykc_Constant.HttpUrl.WeixinPay(), params);
	}

	/**
	 * 查询支付结果
	 */
	public static String weixinPayResult(String branchid, String transaction_id, String out_trade_no) {
		// Both transaction_id and out_trade_no are sent; a null one goes out as an empty value.
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("transaction_id", transaction_id);
		params.put("out_trade_no", out_trade_no);
		return post(Ykc_Constant.HttpUrl.Weixinresult(), params);
	}

	/**
	 * 登记订单的线下支付金额
	 */
	public static String weixinPayResultUpdate(String branchid, String ordercode, String ali, String qq,
			String tianyi, String weixin) {
		// The four amounts map by position to OfflinePayAli, OfflinePayQQ, OfflinePayTianYi and
		// OfflinePayWeiXin, so swapping arguments at a call site files an amount under the wrong
		// field.
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("ordercode", ordercode);
		params.put("OfflinePayAli", ali);
		params.put("OfflinePayQQ", qq);
		params.put("OfflinePayTianYi", tianyi);
		params.put("OfflinePayWeiXin", weixin);
		return post(Ykc_Constant.HttpUrl.SetOfflinePayAmount(), params);
	}

	/**
	 * 支付成功后登记付款人为会员
	 */
	public static String creatMember(String branchid, String ordercode, String memberid, String openid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("ordercode", ordercode);
		params.put("memberid", memberid);
		params.put("openid", openid);
		return post(Ykc_Constant.HttpUrl.WeiXinPayOKReg(), params);
	}

	/**
	 * 取消收款
	 */
	public static String weiXinCancelOrder(String branchid, String transaction_id, String out_trade_no) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("transaction_id", transaction_id);
		params.put("out_trade_no", out_trade_no);
		return post(Ykc_Constant.HttpUrl.WeiXinCancelOrder(), params);
	}

	/**
	 * Without a callback, an error code in the reply is not reported. A failed call ends as ""
	 * because a null stream reads as empty bytes, and the text is decoded with the platform
	 * default charset.
	 */
	private static String post(String url, Map<String, String> params) {
		return new String(Ykc_NetworkTool.getByteFromStream(Ykc_NetworkTool.postDesUri(url, params, null))).trim();
	}
}
