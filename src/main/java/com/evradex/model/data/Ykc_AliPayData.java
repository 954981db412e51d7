/*
 * Sends Alipay requests (collect, query, cancel, register the payer) as form POSTs and returns
 * each reply as trimmed text. Each public method fills a new map with its own fields and hands it,
 * with the address from Ykc_Constant.HttpUrl, to the shared post helper, so no state is kept
 * between calls.
 */
package com.evradex.model.data;

import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.util.Ykc_NetworkTool;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay payments through the pay host. Replies are comma-separated text: "1,trade id" paid,
 * "2,code,message" pending or failed; "" when the call fails.
 */
public class Ykc_AliPayData {

	/**
	 * 扫顾客付款码收款
	 */
	public static String aliPay(String branchid, String buyer_id, String out_trade_no, String amount,
			String memberid, String ordercode) {
		// The keys are the field names sent to the service, so renaming one changes the request; a
		// null value goes out as an empty field.
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("buyer_id", buyer_id);
		params.put("out_trade_no", out_trade_no);
		params.put("amount", amount);
		params.put("memberid", memberid);
		params.put("ordercode", ordercode);
		return post(Ykc_Constant.HttpUrl.AliPay(), params);
	}

	/**
	 * 查询支付结果
	 */
	public static String aliPayResult(String branchid, String out_trade_no) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("out_trade_no", out_trade_no);
		return post(Ykc_Constant.HttpUrl.AliPayresult(), params);
	}

	/**
	 * 支付成功后登记付款人为会员
	 */
	public static String creatMember(String branchid, String ordercode, String memberid, String openid,
			String buyer_user_id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("ordercode", ordercode);
		params.put("memberid", memberid);
		params.put("openid", openid);
		params.put("buyer_user_id", buyer_user_id);
		return post(Ykc_Constant.HttpUrl.AlipayOKReg(), params);
	}

	/**
	 * 取消收款
	 */
	public static String aliPayCancle(String branchid, String out_trade_no) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("out_trade_no", out_trade_no);
		return post(Ykc_Constant.HttpUrl.AlipayCancelOrder(), params);
	}

	/**
	 * No callback is passed, so an error code in a JSON reply is not reported here. A failed call
	 * gives a null stream, which getByteFromStream turns into empty bytes, so the result is ""
	 * rather than null. The bytes are decoded with the platform default charset.
	 */
	private static String post(String url, Map<String, String> params) {
		return new String(Ykc_NetworkTool.getByteFromStream(Ykc_NetworkTool.postDesUri(url, params, null))).trim();
	}
}
