/*
 * Each public call builds its form parameters and hands them to post, which sends them and returns
 * the reply's root object. CreatePayCode and EhpsPosPay start a payment, EhpsPosPayresult asks for
 * its result by out_trade_no, logNo and orderNo (the names the reply root carries), and
 * EhpsPosCancelOrder cancels by out_trade_no.
 */
package com.evradex.mytip.data;

import com.evradex.model.json.JsonModel;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.util.Ykc_NetworkTool;
import com.evradex.mytip.util.NetworkTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POS-terminal payments (WeChat/Alipay through the POS channel). Each call gives the reply's root
 * (error, result, message, orderNo, logNo, payCode …), or null when no reply could be read.
 */
public class Ykc_XingPOSData {

	/**
	 * 生成收款码，金额以分为单位
	 */
	public static Ykc_ModeBean CreatePayCode(String branchid, String paychannel, String out_trade_no, String amount,
			String ordercode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("paychannel", paychannel);
		params.put("out_trade_no", out_trade_no);
		// In fen, e.g. 12.50 yuan is sent as "1250".
		params.put("amount", amount);
		params.put("ordercode", ordercode);
		// The URLs come from Ykc_Constant, not from the Constant class the other data classes here
		// use.
		return post(Ykc_Constant.HttpUrl.CreatePayCode(), params);
	}

	/**
	 * 扫顾客付款码收款，金额以分为单位
	 */
	public static Ykc_ModeBean EhpsPosPay(String branchid, String paychannel, String buyer_id, String out_trade_no,
			String amount, String ordercode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("paychannel", paychannel);
		params.put("buyer_id", buyer_id);
		params.put("out_trade_no", out_trade_no);
		params.put("amount", amount);
		// Same fields as CreatePayCode plus buyer_id, the code read from the customer.
		params.put("ordercode", ordercode);
		return post(Ykc_Constant.HttpUrl.EhpsPosPay(), params);
	}

	/**
	 * 查询支付结果
	 */
	public static Ykc_ModeBean EhpsPosPayresult(String branchid, String out_trade_no, String logNo, String orderNo) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("out_trade_no", out_trade_no);
		params.put("logNo", logNo);
		params.put("orderNo", orderNo);
		return post(Ykc_Constant.HttpUrl.EhpsPosPayresult(), params);
	}

	/**
	 * 取消支付
	 */
	public static Ykc_ModeBean EhpsPosCancelOrder(String branchid, String out_trade_no) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("out_trade_no", out_trade_no);
		return post(Ykc_Constant.HttpUrl.EhpsPosCancelOrder(), params);
	}

	private static Ykc_ModeBean post(String url, Map<String, String> params) {
		// Decoded with the platform default charset.
		String rs = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		try {
			// Unlike OrderReserveData's orderBean, error is not checked here; the root comes back
			// whatever its error value, so callers must read error themselves.
			return JsonModel.getJsonModelBean((JSONObject) new JSONObject(rs).get("root"));
		} catch (JSONException e) {
			e.printStackTrace();
			// Callers must check for null before reading any field.
			return null;
		}
	}
}
