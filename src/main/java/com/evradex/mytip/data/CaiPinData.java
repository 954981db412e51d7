/*
 * Posts a branch id through NetworkTool.postDesUri to the dish-margin endpoint and returns the
 * whole reply body as a string, decoded with the platform default charset.
 */
package com.evradex.mytip.data;

import com.evradex.model.util.Ykc_NetworkTool;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.NetworkTool;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class CaiPinData {
	public static String  CaiPinMaoLi (String Branchid){//菜品毛利
		String url = Constant.HttpUrl.CaiPinMaoLi();
		Map<String, String> params = new HashMap<String, String>();
		params.put("Branchid", Branchid);			
		InputStream is = NetworkTool.postDesUri(url, params);
		return new String(Ykc_NetworkTool.getByteFromStream(is));		
	}
}
