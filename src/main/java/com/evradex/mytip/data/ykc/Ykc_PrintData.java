/*
 * Static helpers that read and change a branch's print settings and print queue through a remote
 * service. Every method builds a string parameter map, posts it with NetworkTool.postDesUri to a
 * URL from Ykc_Constant.HttpUrl, and reads the whole response into a String. The read methods
 * parse that string as JSON, take its "root" object, and convert it with Ykc_ModeBeanNew or
 * JsonModel only when root's "error" string is "0". The insert, update and delete methods instead
 * return true only when the body is exactly "1". The class has no fields, so each call stands on
 * its own and needs no setup or call order.
 */
package com.evradex.mytip.data.ykc;

import com.evradex.model.bean.Ykc_PrintBean;
import com.evradex.model.json.JsonModel;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.json.Ykc_ModeBeanNew;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.util.Ykc_NetworkTool;
import com.evradex.mytip.util.NetworkTool;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Ykc_PrintData {

	// 获取商户的打印设置
	public static List<Ykc_PrintBean> PrintGet(String branchid, String printtype) {
		// Starting with an empty list means callers get an empty list rather than null when
		// "error" is not "0" or parsing fails.
		List<Ykc_PrintBean> list = new ArrayList<Ykc_PrintBean>();

		String url = Ykc_Constant.HttpUrl.PrintGet();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("printtype", printtype);

		InputStream is = NetworkTool.postDesUri(url, params);

		// The body is decoded with the platform default charset, because no charset is passed to
		// the String constructor.
		String jsonstr = new String(Ykc_NetworkTool.getByteFromStream(is));

		JSONObject json;
		try {
			// In org.json, a missing "root" or "error" key throws JSONException, which the catch
			// below absorbs, so the method still returns the empty list.
			json = (JSONObject) new JSONObject(jsonstr).get("root");
			// "error" is compared as text: "0" fills the list, and any other value, such as "1",
			// leaves it empty.
			if (json.getString("error").equals("0")) {
				Ykc_ModeBeanNew<Ykc_PrintBean> paramList = new Ykc_ModeBeanNew<Ykc_PrintBean>(
						json, Ykc_PrintBean.class);
				// The list comes from the model built over the whole root object, so the rows are
				// read as Ykc_PrintBean entries.
				list = paramList.getbListList();
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

		return list;
	}

	// 获取商户的打印设置
	public static List<Ykc_PrintBean> PrintGetAll(String branchid,
			String printtype) {
		// PrintGetAll sends the same parameters and parses the reply the same way as PrintGet;
		// only the endpoint URL differs.
		List<Ykc_PrintBean> list = new ArrayList<Ykc_PrintBean>();

		String url = Ykc_Constant.HttpUrl.PrintGetAll();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("printtype", printtype);

		InputStream is = NetworkTool.postDesUri(url, params);

		String jsonstr = new String(Ykc_NetworkTool.getByteFromStream(is));

		JSONObject json;
		try {
			json = (JSONObject) new JSONObject(jsonstr).get("root");
			if (json.getString("error").equals("0")) {
				Ykc_ModeBeanNew<Ykc_PrintBean> paramList = new Ykc_ModeBeanNew<Ykc_PrintBean>(
						json, Ykc_PrintBean.class);
				list = paramList.getbListList();
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

		return list;
	}

	// 添加打印
	public static boolean PrintSetIns(String branch, Ykc_PrintBean market) {

		String url = Ykc_Constant.HttpUrl.PrintSetIns();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branch);
		// Each request parameter is copied from the bean by its key, so a bean must carry these
		// BranchPrint_ keys for the server to receive them.
		params.put("IP", market.get("BranchPrint_IP"));
		params.put("Alias", market.get("BranchPrint_Alias"));
		params.put("Kind", market.get("BranchPrint_Kind"));
		params.put("Part", market.get("BranchPrint_Part"));
		// This key has no BranchPrint_ prefix, unlike the other fields read from the bean.
		params.put("printtype", market.get("printtype"));
		params.put("ReportPage", market.get("BranchPrint_ReportPage"));
		params.put("ReportCount", market.get("BranchPrint_ReportCount"));
		params.put("AllPage", market.get("BranchPrint_AllPage"));
		params.put("AllCount", market.get("BranchPrint_AllCount"));
		params.put("DCPage", market.get("BranchPrint_DCPage"));
		// The request name and the bean key differ here: DCMPart is filled from
		// BranchPrint_DCGoodsPart, and CFMPart and RePrintMPart below follow the same pattern.
		params.put("DCMPart", market.get("BranchPrint_DCGoodsPart"));
		params.put("DCTable", market.get("BranchPrint_DCTable"));
		params.put("DCCount", market.get("BranchPrint_DCCount"));
		params.put("CFPage", market.get("BranchPrint_CFPage"));
		params.put("CFMPart", market.get("BranchPrint_CFGoodsPart"));
		params.put("CFCount", market.get("BranchPrint_CFCount"));
		params.put("JiePage", market.get("BranchPrint_JiePage"));
		params.put("JieCount", market.get("BranchPrint_JieCount"));
		// CuPage and CuCount are not read from the bean; they are always sent as empty strings.
		params.put("CuPage", "");
		params.put("CuCount", "");
		params.put("RePrint", market.get("BranchPrint_RePrint"));
		params.put("RePrintMPart", market.get("BranchPrint_RePrintPart"));
		params.put("RePrintCount", market.get("BranchPrint_RePrintCount"));
		params.put("DeviceType", market.get("BranchPrint_DeviceType"));
		params.put("TableList", market.get("BranchPrint_TableList"));

		InputStream is = NetworkTool.postDesUri(url, params);

		// Success requires the body to be exactly "1"; a reply such as "1\n" or "true" gives
		// false.
		return new String(Ykc_NetworkTool.getByteFromStream(is)).equals("1");
	}

	// 编辑打印
	public static boolean PrintSetUpd(String branch, Ykc_PrintBean market) {

		String url = Ykc_Constant.HttpUrl.PrintSetUpd();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branch);
		// The update request differs from the insert request only by printid, taken from
		// BranchPrint_ID, which selects the record to change.
		params.put("printid", market.get("BranchPrint_ID"));
		params.put("IP", market.get("BranchPrint_IP"));
		params.put("Alias", market.get("BranchPrint_Alias"));
		params.put("Kind", market.get("BranchPrint_Kind"));
		params.put("Part", market.get("BranchPrint_Part"));
		params.put("printtype", market.get("printtype"));
		params.put("ReportPage", market.get("BranchPrint_ReportPage"));
		params.put("ReportCount", market.get("BranchPrint_ReportCount"));
		params.put("AllPage", market.get("BranchPrint_AllPage"));
		params.put("AllCount", market.get("BranchPrint_AllCount"));
		params.put("DCPage", market.get("BranchPrint_DCPage"));
		params.put("DCMPart", market.get("BranchPrint_DCGoodsPart"));
		params.put("DCTable", market.get("BranchPrint_DCTable"));
		params.put("DCCount", market.get("BranchPrint_DCCount"));
		params.put("CFPage", market.get("BranchPrint_CFPage"));
		params.put("CFMPart", market.get("BranchPrint_CFGoodsPart"));
		params.put("CFCount", market.get("BranchPrint_CFCount"));
		params.put("JiePage", market.get("BranchPrint_JiePage"));
		params.put("JieCount", market.get("BranchPrint_JieCount"));
		params.put("CuPage", "");
		params.put("CuCount", "");
		params.put("RePrint", market.get("BranchPrint_RePrint"));
		params.put("RePrintMPart", market.get("BranchPrint_RePrintPart"));
		params.put("RePrintCount", market.get("BranchPrint_RePrintCount"));
		params.put("DeviceType", market.get("BranchPrint_DeviceType"));
		params.put("TableList", market.get("BranchPrint_TableList"));

		InputStream is = NetworkTool.postDesUri(url, params);

		// As with the insert, only a body of exactly "1" counts as success.
		return new String(Ykc_NetworkTool.getByteFromStream(is)).equals("1");
	}

	// 删除打印
	public static boolean PrintSetDel(String branchid, String printid,
			String printtype, String waiterID) {

		String url = Ykc_Constant.HttpUrl.PrintSetDel();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("printid", printid);
		params.put("printtype", printtype);
		// branchid is sent a second time as branchid2, together with waiterid2, in addition to the
		// plain branchid key.
		params.put("branchid2", branchid);
		params.put("waiterid2", waiterID);

		InputStream is = NetworkTool.postDesUri(url, params);

		// The delete result is read the same way: true only for a body of exactly "1".
		return new String(Ykc_NetworkTool.getByteFromStream(is)).equals("1");
	}

	// 获取出品部门
	public static List<Ykc_PrintBean> BranchPart(String branchid) {
		String url = Ykc_Constant.HttpUrl.BranchPart();

		// Same empty-list fallback as PrintGet, used when the reply is not a success or cannot be
		// parsed.
		List<Ykc_PrintBean> list = new ArrayList<Ykc_PrintBean>();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);

		InputStream is = NetworkTool.postDesUri(url, params);

		String jsonstr = new String(Ykc_NetworkTool.getByteFromStream(is));

		JSONObject json;
		try {
			json = (JSONObject) new JSONObject(jsonstr).get("root");
			if (json.getString("error").equals("0")) {
				Ykc_ModeBeanNew<Ykc_PrintBean> paramList = new Ykc_ModeBeanNew<Ykc_PrintBean>(
						json, Ykc_PrintBean.class);
				list = paramList.getbListList();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	// 获取商品端口号
	public static List<Ykc_PrintBean> GoodsPort(String branchid) {
		// The list starts empty so that a failed or non-"0" reply still returns a usable list.
		List<Ykc_PrintBean> PC_PrintBeanList = new ArrayList<Ykc_PrintBean>();

		String url = Ykc_Constant.HttpUrl.GoodsPort();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);

		InputStream is = NetworkTool.postDesUri(url, params);

		String jsonstr = new String(Ykc_NetworkTool.getByteFromStream(is));

		JSONObject json;
		try {
			json = (JSONObject) new JSONObject(jsonstr).get("root");
			if (json.getString("error").equals("0")) {

				Ykc_ModeBeanNew<Ykc_PrintBean> PC_PrintModeBeanNew = new Ykc_ModeBeanNew<Ykc_PrintBean>(
						json, Ykc_PrintBean.class);
				// Unlike the other list readers, this one takes its rows from the "result" entry
				// through getList instead of through getbListList.
				PC_PrintBeanList = PC_PrintModeBeanNew.getList("result");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return PC_PrintBeanList;
	}

	public static Ykc_ModeBean GetPrintQueue(String branchid, String guids) {
		// A blank Ykc_ModeBean is created first, so callers get that blank object rather than null
		// when the reply is not a success or cannot be parsed.
		Ykc_ModeBean ykc_ModeBean = new Ykc_ModeBean();

		String url = Ykc_Constant.HttpUrl.GetPrintQueue();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		// All queue identifiers travel together in the single guids string parameter.
		params.put("guids", guids);

		InputStream is = NetworkTool.postDesUri(url, params);

		String jsonstr = new String(Ykc_NetworkTool.getByteFromStream(is));

		JSONObject json;
		try {
			json = (JSONObject) new JSONObject(jsonstr).get("root");
			if (json.getString("error").equals("0")) {

				// The whole root object, including its "error" field, is handed to JsonModel to
				// build the returned bean.
				ykc_ModeBean = JsonModel.getJsonModelBean(json);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ykc_ModeBean;
	}

	public static Ykc_ModeBean GetPrintQueueError(String branchid) {
		// Same blank-bean fallback as GetPrintQueue; this request sends only branchid and calls a
		// different endpoint.
		Ykc_ModeBean ykc_ModeBean = new Ykc_ModeBean();

		String url = Ykc_Constant.HttpUrl.GetPrintQueueError();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);

		InputStream is = NetworkTool.postDesUri(url, params);

		String jsonstr = new String(Ykc_NetworkTool.getByteFromStream(is));

		JSONObject json;
		try {
			json = (JSONObject) new JSONObject(jsonstr).get("root");
			if (json.getString("error").equals("0")) {
				ykc_ModeBean = JsonModel.getJsonModelBean(json);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ykc_ModeBean;
	}

	public static Ykc_ModeBean GetPrintQueueAutoHis(String branchid) {
		// Same request and parsing pattern as GetPrintQueueError, with only the endpoint URL
		// changed.
		Ykc_ModeBean ykc_ModeBean = new Ykc_ModeBean();

		String url = Ykc_Constant.HttpUrl.GetPrintQueueAutoHis();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);

		InputStream is = NetworkTool.postDesUri(url, params);

		String jsonstr = new String(Ykc_NetworkTool.getByteFromStream(is));

		JSONObject json;
		try {
			json = (JSONObject) new JSONObject(jsonstr).get("root");
			if (json.getString("error").equals("0")) {
				// The bean is replaced only on a "0" error code; otherwise the blank bean created
				// above is returned.
				ykc_ModeBean = JsonModel.getJsonModelBean(json);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ykc_ModeBean;
	}

}
