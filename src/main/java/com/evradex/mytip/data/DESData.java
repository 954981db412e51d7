/*
 * Two static helpers call the server's encryption test endpoints. getHeads posts app credentials
 * through NetworkTool.postDesUri and maps the reply's "root" JSON object into a Ykc_ModeBean.
 * getDESKeyData posts one fixed form field through Common.httpPostoperation and returns the reply
 * text unchanged.
 */
package com.evradex.mytip.data;

import com.evradex.model.json.JsonModel;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.NetworkTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class DESData {
	/**
	 * 获取加密测试头信息
	 */
	public static Ykc_ModeBean getHeads() {
		// Starts as an empty bean, so a reply with a non-zero error code or unparseable JSON still
		// returns a non-null bean.
		Ykc_ModeBean bean = new Ykc_ModeBean();
		Map<String, String> params = new HashMap<String, String>();
		String url = Ykc_Constant.HttpUrl.YKC_HOST + "IGeneral3/" + "D_TestDesBase.aspx";

		params.put("appid", "YOUR_APP_ID");
		params.put("secret", "YOUR_APP_SECRET");
		String response = new String(NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		try {
			JSONObject json2 = (JSONObject) new JSONObject(response).get("root");
			String error = json2.getString("error");
			// Only an error code of exactly "0" fills the bean; any other code keeps the empty
			// one.
			if (error.equals("0")) {
				bean = JsonModel.getJsonModelBean(json2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	
	/**
	 * 获取随机字符串
	 */
	public static String getDESKeyData() {
		String seat_list_url = Constant.HttpUrl.NEW_YKC_ENC_URL3 + "I00_IKTime.aspx";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("getstr", "125800"));
		String result = Common.httpPostoperation(seat_list_url, params);
		return result;
	}
}
