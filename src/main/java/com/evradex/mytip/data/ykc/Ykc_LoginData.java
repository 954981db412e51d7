/*
 * Calls the server's login, password-change, menu-version and redirect endpoints as static posts
 * through NetworkTool.postDesUri. WaiterLogin, LoginNew and getHost parse the reply's "root"
 * object, and of these WaiterLogin and getHost use it only when its error field is "0".
 * ChangeWaiterPasswd and GetCaiPuVersion work on the raw reply text instead. Nothing is kept
 * between calls.
 */
package com.evradex.mytip.data.ykc;

import android.util.Log;

import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.json.JsonModel;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.json.Ykc_ModeBeanNew;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.util.Ykc_NetworkTool;
import com.evradex.mytip.util.NetworkTool;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Ykc_LoginData
{
	
	
	/**
	 * 员工登录
	 * @param branchid, waiternum, passwd, Trade
	 * */
	public static Ykc_ModeBean WaiterLogin(String branchid, String waiternum, String passwd, String Trade)
	{
		Ykc_ModeBean bean = new Ykc_ModeBean();
		
		String url = Ykc_Constant.HttpUrl.WaiterLogin();
		
		Map<String,String> params = new HashMap<String,String>();
		params.put("branchid", branchid);
		params.put("waiternum", waiternum);
		params.put("passwd", passwd);
		params.put("Trade", Trade);
		
		
		// This method reads the stream with NetworkTool rather than Ykc_NetworkTool; the bytes are
		// decoded with the platform default charset.
		String is = new String(NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		JSONObject json;
		try 
		{
			json = (JSONObject)new JSONObject(is).get("root");
			// Any error value other than "0" returns the bean made above without parsing the
			// reply.
			if(json.getString("error").equals("0"))
			{
				bean = JsonModel.getJsonModelBean(json);
			}
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * 修改密码
	 * @param Branchid,accountid,opasswd,npasswd
	 * */
	
	public static boolean ChangeWaiterPasswd(String Branchid,String accountid,String opasswd,String npasswd)
	{
		new Ykc_ModeBean();
		
		String url = Ykc_Constant.HttpUrl.ChangeWaiterPasswd();
		
		Map<String,String> params = new HashMap<String,String>();
		params.put("branchid", Branchid);
		// The caller's accountid travels under the key waiterid, and the passwords under the
		// capitalised keys Opasswd and Npasswd.
		params.put("waiterid", accountid);
		params.put("Opasswd", opasswd);
		params.put("Npasswd", npasswd);
		String rs = new String(NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		// Logs the raw reply at error level with "-" appended to it.
		Log.e("rs",rs+"-");
		// Success means the reply text is exactly "1"; any other text, including "1" with
		// surrounding whitespace, gives false.
		return (rs.equals("1"))?true:false;
		
	}
	/**
	 * 获取需要更新菜谱信息
	 * */
	public static String GetCaiPuVersion(String Branchid,String waiterID)
	{
		String url = Ykc_Constant.HttpUrl.GetCaiPuVersion();
		Map<String,String> params = new HashMap<String,String>();
		params.put("branchid", Branchid);
		// The branch id goes out twice, under branchid and branchid2, with the waiter id as
		// waiterid2.
		params.put("branchid2", Branchid);
		params.put("waiterid2", waiterID);
		
		InputStream is = NetworkTool.postDesUri(url, params);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(is));
		// The reply is returned as a string without JSON parsing, leaving its reading to the
		// caller.
		return rs;
	}
	
	
	/**
	 * 员工登录(新);
	 * @param branchid, waiterName, passwd
	 * */
	public static Ykc_ModeBean LoginNew(String branchid, String waiterName, String passwd)
	{
		Ykc_ModeBean bean = new Ykc_ModeBean();
		
		String url = Ykc_Constant.HttpUrl.BranchLoginCheck();
		
		Map<String,String> params = new HashMap<String,String>();
		params.put("branchid", branchid);
		params.put("waiternum", waiterName);
		params.put("passwd", passwd);
		
		
		String is = new String(NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		JSONObject json;
		try 
		{
			json = (JSONObject)new JSONObject(is).get("root");
			// The bean is filled from "root" whatever its error field holds, so the caller reads
			// the outcome from the bean.
			bean = JsonModel.getJsonModelBean(json);
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return bean;
	}
	public static List<Ykc_OrderList> getHost()
	{

		String url = Ykc_Constant.HttpUrl.GetRedirectBase();

		Map<String,String> params = new HashMap<String,String>();
		Ykc_ModeBeanNew<Ykc_OrderList> modelBean;
		// Stays null when the error field is not "0" or the reply fails to parse, so callers must
		// check for null.
		List<Ykc_OrderList> data = null;
		String is = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		JSONObject json;
		try
		{
			json = (JSONObject)new JSONObject(is).get("root");
			if(json.getString("error").equals("0"))
			{
				// Ykc_ModeBeanNew is given the root object and the Ykc_OrderList class, and its
				// getbListList supplies the returned list.
				modelBean = new Ykc_ModeBeanNew<>(json,Ykc_OrderList.class);
				data = modelBean.getbListList();
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return data;
	}
}
