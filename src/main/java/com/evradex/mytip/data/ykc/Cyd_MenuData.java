/*
 * Fetches a branch's whole menu from the server: posts the branch id to the menu URL, reads the
 * reply into a string, and turns its "root" object into a Ykc_ModeBean only when that object's
 * error field is "0".
 */
package com.evradex.mytip.data.ykc;

import com.evradex.model.json.JsonModel;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.util.Ykc_NetworkTool;
import com.evradex.mytip.util.NetworkTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Cyd_MenuData {

	
	public static Ykc_ModeBean getMenuAll(String branchid) {

		String url = Ykc_Constant.CydUrl.getMenuAll();

		Map<String,String> params = new HashMap<String,String>();
		params.put("branchid", branchid);
		
		Ykc_ModeBean bean = new Ykc_ModeBean();
		
		String is = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		JSONObject json;
		try {
			json = (JSONObject)new JSONObject(is).get("root");
			// Any other error value, or a reply that fails to parse, returns the bean created
			// before the request, so callers get a bean rather than null either way.
			if(json.getString("error").equals("0"))
			{
				bean = JsonModel.getJsonModelBean(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	
}
