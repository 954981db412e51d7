/*
 * Fetches the getFuwuMoney, getADPic and getPower data from URLs in Ykc_Constant.CydUrl by posting
 * branch and waiter identifiers through NetworkTool.postDesUri and reading the "root" object of
 * the JSON reply. Each method treats an "error" of "0" as success and converts root with
 * JsonModel.getJsonModelBean. They differ in what they return on failure: an empty bean, false or
 * null. The three permission methods post the same parameters to the same getPower URL and share
 * no state.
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

public class Yyd_MenuData {
	
	/**
	 * branchid is sent twice, as "branchid" and "branchid2", along with "waiterid2". Unlike
	 * getADPic, no plain "waiterid" key is sent.
	 */
	public static Ykc_ModeBean getFuwuMoney(String branchid, String waiterID) {
		Ykc_ModeBean resultbean= null;
		Ykc_ModeBean bean=new Ykc_ModeBean();
		String urlstr=Ykc_Constant.CydUrl.getFuwuMoney();
		Map<String, String> map=new HashMap<String, String>();
		map.put("branchid", branchid);
		map.put("branchid2", branchid);
		map.put("waiterid2", waiterID);
		String str = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(urlstr, map)));
		try {
			JSONObject json = new JSONObject(str);
			JSONObject rootjson=(JSONObject) json.get("root");
			if(rootjson.getString("error").equals("0")){
				resultbean=JsonModel.getJsonModelBean(rootjson);
			}else{
				// A non-zero error code is dropped and the empty bean is returned, just as for a
				// parse failure, so this method does not return null from either failure branch.
				resultbean=bean;
			}
		} catch (JSONException e) {
			resultbean=bean;
			e.printStackTrace();
		}
		return resultbean;
	}
	
	
	public static Ykc_ModeBean getADPic(String branchid, String waiterID) {
		Ykc_ModeBean resultbean= null;
		Ykc_ModeBean bean=new Ykc_ModeBean();
		String urlstr=Ykc_Constant.CydUrl.getADPic();
		Map<String, String> map=new HashMap<String, String>();
		map.put("branchid", branchid);
		map.put("waiterid", waiterID);
		map.put("branchid2", branchid);
		map.put("waiterid2", waiterID);
		String str = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(urlstr, map)));
		try {
			JSONObject json = new JSONObject(str);
			JSONObject rootjson=(JSONObject) json.get("root");
			if(rootjson.getString("error").equals("0")){
				resultbean=JsonModel.getJsonModelBean(rootjson);
			}else{
				resultbean=bean;
			}
		} catch (JSONException e) {
			resultbean=bean;
			e.printStackTrace();
		}
		return resultbean;
	}


	
	
	
	/**
	 * id is never sent to the server. It is checked locally against the returned role list, and
	 * the method returns true only when id matches one entry exactly.
	 */
	public static boolean getPower(String branchid, String waitercode,String id, String waiterID) {
		Ykc_ModeBean resultbean=new Ykc_ModeBean();
		boolean flag=false;
		String urlstr=Ykc_Constant.CydUrl.getPower();
		Map<String, String> map=new HashMap<String, String>();
		map.put("branchid", branchid);
		map.put("waitercode", waitercode);
		map.put("branchid2", branchid);
		map.put("waiterid2", waiterID);
		String str = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(urlstr, map)));
		
		try {
			JSONObject json = new JSONObject(str);
			JSONObject rootjson=(JSONObject) json.get("root");
			if(rootjson.getString("error").equals("0")){
				resultbean=JsonModel.getJsonModelBean(rootjson);
			    Map<String,Object> rmap=resultbean.getMap("result");
			    // rolelist：逗号分隔的权限id
			    String rolelist=rmap.get("rolelist").toString();
			    // The split keeps spaces and case. With rolelist "3,5,12", id "5" gives true and
			    // "1" gives false, while a list "3, 5" does not match "5". An empty rolelist
			    // splits into one empty entry, so only an empty id would match.
			    String[] roles=rolelist.split(",");
			    for(String rl:roles){
			    	if(rl.equals(id)){
			    		flag=true;
			    		break;
			    	}
			    }
			}else{
				// Server errors and parse failures both give false, so the caller sees the same
				// result as for a waiter without the role.
				flag=false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			flag=false;
		}
		return flag;
	}
	
	/**
	 * Posts the same request as getPower but returns the whole bean. A non-zero error or an
	 * unparseable reply leaves the empty bean created above as the result.
	 */
	public static Ykc_ModeBean getPowerBean(String branchid, String waitercode, String waiterID) {

		Ykc_ModeBean resultbean=new Ykc_ModeBean();
		String urlstr=Ykc_Constant.CydUrl.getPower();
		Map<String, String> map=new HashMap<String, String>();
		map.put("branchid", branchid);
		map.put("waitercode", waitercode);
		map.put("branchid2", branchid);
		map.put("waiterid2", waiterID);
		String str = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(urlstr, map)));
		
		try {
			JSONObject json = new JSONObject(str);
			JSONObject rootjson=(JSONObject) json.get("root");
			if(rootjson.getString("error").equals("0")){
				resultbean=JsonModel.getJsonModelBean(rootjson);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultbean;
	
	}
	
	
	/**
	 * Posts the same request as getPowerBean, but a non-zero error or an unparseable reply returns
	 * null instead of an empty bean.
	 */
	public static Ykc_ModeBean getPowerReturnBean(String branchid, String waitercode,String id, String waiterID) {
		Ykc_ModeBean resultbean= new Ykc_ModeBean();
	
		String urlstr=Ykc_Constant.CydUrl.getPower();
		Map<String, String> map=new HashMap<String, String>();
		map.put("branchid", branchid);
		map.put("waitercode", waitercode);
		map.put("branchid2", branchid);
		map.put("waiterid2", waiterID);
		String str = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(urlstr, map)));
		
		try {
			JSONObject json = new JSONObject(str);
			JSONObject rootjson=(JSONObject) json.get("root");
			if(rootjson.getString("error").equals("0")){
				resultbean=JsonModel.getJsonModelBean(rootjson);
			}else{
				resultbean =null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			resultbean =null;
		}
		return resultbean;
	}

	
}
