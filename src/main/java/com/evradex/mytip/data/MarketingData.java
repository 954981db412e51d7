/*
 * Static request wrappers for order, group-buy, poster image, points exchange, evaluation and
 * queue endpoints. Each one builds a fresh parameter map, sends it to a URL from Constant.HttpUrl
 * with NetworkTool.postDesUri or NetworkTool.getUri, and turns the reply into a result. Replies
 * are handled in one of four ways: kept as raw text; reduced to a boolean that is true only for
 * the exact body "1"; read into a list by a parser class over the stream; or read from a JSON
 * "root" object whose "error" field must be "0". The class has no fields, so calls share no state
 * and need no particular order.
 */
package com.evradex.mytip.data;

import android.util.Log;

import com.evradex.model.bean.Ykc_OrderGoodCol;
import com.evradex.model.json.JsonModel;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.json.Ykc_ModeBeanNew;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_NetworkTool;
import com.evradex.model.xml.OrderGoodsColParser;
import com.evradex.model.bean.Marketing;
import com.evradex.mytip.bean.TuanGouChilBean;
import com.evradex.mytip.bean.TuanGouTopBean;
import com.evradex.mytip.bean.YouHuiPicListBean;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.NetworkTool;
import com.evradex.mytip.xml.MarketingParser;
import com.evradex.mytip.xml.TuanGouChilParser;
import com.evradex.mytip.xml.TuanGouTopParser;
import com.evradex.mytip.xml.YouHuiPicListParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketingData {
	/**
	 * 我的点餐详细
	 * 
	 * @param branchid
	 * @param ordercode
	 */
	public static List<Ykc_OrderGoodCol> MyMenuDetail(String branchid,
			String ordercode) {
		// Kept as the return value when the error code is not "0" or the JSON fails to parse, so
		// those paths give callers an empty list rather than null.
		List<Ykc_OrderGoodCol> list = new ArrayList<Ykc_OrderGoodCol>();
		String url = Constant.HttpUrl.MyMenuDetail();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("ordercode", ordercode);
		String response = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool
				.postDesUri(url, params)));
		try {
			// The payload must sit in a "root" object that carries an "error" code; a
			// JSONException from parsing or from a missing key is printed, and the empty list is
			// kept.
			JSONObject json2 = (JSONObject) new JSONObject(response).get("root");
			String error = json2.getString("error");
			if (error.equals("0")) {
				// The Ykc_OrderGoodCol class token lets Ykc_ModeBeanNew build typed rows from the
				// root object.
				Ykc_ModeBeanNew<Ykc_OrderGoodCol> bean = new Ykc_ModeBeanNew<Ykc_OrderGoodCol>(
						json2, Ykc_OrderGoodCol.class);
				list = bean.getbListList();
				// Every parsed row goes through Ykc_Common.Ints_OrderGoodsColPlan before the list
				// is returned, so callers receive rows after that step.
				for (Ykc_OrderGoodCol item : list) {
					Ykc_Common.Ints_OrderGoodsColPlan(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 加载我的已点菜品
	 * 
	 * @param Branch
	 * @param ordercode
	 */

	public static List<Ykc_OrderGoodCol> TuanGouOrderInfo(String Branch,
			String ordercode) {
		// Reads the same order as MyMenuDetail but hands the raw stream to OrderGoodsColParser
		// instead of the JSON root/error path.
		String url = Constant.HttpUrl.TuanGouOrderInfo();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", Branch);
		params.put("ordercode", ordercode);
		InputStream is = NetworkTool.postDesUri(url, params);
		OrderGoodsColParser parser = new OrderGoodsColParser();
		List<Ykc_OrderGoodCol> jsonObjects = parser.getData(is);
		// Each parsed row goes through Ykc_Common.Ints_orderGoodCol; an empty list comes back as
		// is.
		if (!jsonObjects.isEmpty()) {
			for (Ykc_OrderGoodCol item : jsonObjects) {
				Ykc_Common.Ints_orderGoodCol(item);
			}
			return jsonObjects;
		} else {
			return jsonObjects;
		}
	}

	/**
	 * 修改状态
	 * 
	 * @param Branch
	 * @param ordercode
	 */
	public static boolean ChangeUseState(String Branch, String ordercode) {

		String url = Constant.HttpUrl.ChangeUseState();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", Branch);
		params.put("ordercode", ordercode);

		// Sent through the encrypting POST helper, like the order reads above.
		InputStream is = NetworkTool.postDesUri(url, params);
		String response = new String(NetworkTool.getByteFromStream(is));
		// Success needs the body to be exactly "1"; any other text, even "1" followed by a newline
		// or a space, gives false.
		if (response.equals("1")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 打印
	 * 
	 * @param Branch
	 * @param ordercode
	 */
	public static String TuanGouPrint(String Branch, String ordercode) {
		// The reply body is returned as text without being interpreted; callers decide what it
		// means.
		String url = Constant.HttpUrl.TuanGouPrint();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", Branch);
		params.put("ordercode", ordercode);
		InputStream is = NetworkTool.postDesUri(url, params);
		return new String(NetworkTool.getByteFromStream(is));
	}

	/**
	 * 列表
	 * 
	 * @param Branch
	 */
	public static List<Marketing> getMarketingList(String Branch) {
		String url = Constant.HttpUrl.getListTuanGou();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", Branch);

		// This call and the add, update, delete and image calls below use NetworkTool.getUri
		// rather than postDesUri.
		InputStream is = NetworkTool.getUri(url, params);
		MarketingParser parser = new MarketingParser();
		// MarketingParser turns the stream into Marketing records that are read later by string
		// key.
		List<Marketing> jsonObjects = parser.getData(is);

		return jsonObjects;
	}

	/**
	 * 添加
	 * 
	 * @param Branch
	 * @param market
	 */
	public static String addMarketing(String Branch, Marketing market) {
		String url = Constant.HttpUrl.getAddTuanGou();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", Branch);
		// Marketing values are read by their "TuanGou_*" keys and sent under the server's field
		// names Title, SContent, FromTime, EndTime and sync.
		params.put("Title", market.get("TuanGou_Title"));
		params.put("SContent", market.get("TuanGou_Content"));
		// Widens the two dates to whole days: a from value D is sent as "D 00:00:00" and an end
		// value E as "E 23:59:59", so both end days are covered in full. A missing value is
		// concatenated as the text "null".
		params.put("FromTime", market.get("TuanGou_UseFromDate") + " 00:00:00");
		params.put("EndTime", market.get("TuanGou_UseOutDate") + " 23:59:59");
		params.put("sync", market.get("Marketing_Push"));

		InputStream is = NetworkTool.getUri(url, params);

		// Returns the raw reply text; no success check is made here.
		return new String(NetworkTool.getByteFromStream(is));
	}

	/**
	 * 修改
	 * 
	 * @param Branch
	 * @param market
	 */
	public static String updateMarketing(String Branch, Marketing market) {
		String url = Constant.HttpUrl.getUpdateTuanGou();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", Branch);
		// Differs from addMarketing only in the URL and in sending the existing record id as
		// "tuangouid".
		params.put("tuangouid", market.get("TuanGou_ID"));
		params.put("Title", market.get("TuanGou_Title"));
		params.put("SContent", market.get("TuanGou_Content"));
		params.put("FromTime", market.get("TuanGou_UseFromDate") + " 00:00:00");
		params.put("EndTime", market.get("TuanGou_UseOutDate") + " 23:59:59");
		params.put("sync", market.get("Marketing_Push"));

		InputStream is = NetworkTool.getUri(url, params);

		return new String(NetworkTool.getByteFromStream(is));
	}

	/**
	 * 删除
	 * 
	 * @param Branch
	 * @param market
	 */
	public static String deleteMarketing(String Branch, Marketing market) {
		String url = Constant.HttpUrl.deleteTuanGou();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", Branch);
		// Deletion sends the record id under the key "tuanid", not the "tuangouid" key that
		// updateMarketing uses.
		params.put("tuanid", market.get("TuanGou_ID"));
		InputStream is = NetworkTool.getUri(url, params);
		byte[] buf = NetworkTool.getByteFromStream(is);
		// Decoded with the platform default charset and returned unchecked.
		String result = new String(buf);

		return result;
	}

	/**
	 * 设置默认海报
	 * 
	 * @param branchid
	 * @param venderpromoid
	 * @param promovenderpicid
	 */
	public static boolean SetDefaultImg(String branchid, String venderpromoid,
			String promovenderpicid) {

		String url = Constant.HttpUrl.SetDefaultImg();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		// venderpromoid is sent as "tuanid" and promovenderpicid as "picid"; RemoveImg sends the
		// same three keys to a different URL.
		params.put("tuanid", venderpromoid);
		params.put("picid", promovenderpicid);

		InputStream is = NetworkTool.getUri(url, params);
		String response = new String(NetworkTool.getByteFromStream(is));
		// True only for the exact body "1", as in ChangeUseState.
		if (response.equals("1")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 删除图片
	 * 
	 * @param branchid
	 * @param venderpromoid
	 * @param promovenderpicid
	 */
	public static boolean RemoveImg(String branchid, String venderpromoid,
			String promovenderpicid) {

		String url = Constant.HttpUrl.RemoveImg();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("tuanid", venderpromoid);
		params.put("picid", promovenderpicid);

		InputStream is = NetworkTool.getUri(url, params);
		String response = new String(NetworkTool.getByteFromStream(is));
		// Same exact-"1" rule as SetDefaultImg.
		if (response.equals("1")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 生成团购ID
	 * 
	 * @param branchid
	 */
	public static String CreateTuanGouID(String branchid) {

		String url = Constant.HttpUrl.CreateTuanGouID();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);

		InputStream is = NetworkTool.getUri(url, params);
		// Whatever text the server writes is returned as the id; no trimming or validation is
		// done.
		return new String(NetworkTool.getByteFromStream(is));
	}

	/**
	 * 图片列表
	 * 
	 * @param Branch
	 * @param tuangouid
	 */
	public static List<YouHuiPicListBean> TuanGouPicList(String Branch,
			String tuangouid) {
		String url = Constant.HttpUrl.TuanGouPicList();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", Branch);
		// The group-buy id is sent under "tuanid" here, matching deleteMarketing and the image
		// calls.
		params.put("tuanid", tuangouid);

		InputStream is = NetworkTool.getUri(url, params);
		// Logs the id at error level under the tag "tuanid" after the request has been sent.
		Log.e("tuanid", tuangouid);
		YouHuiPicListParser parser = new YouHuiPicListParser();
		// YouHuiPicListParser reads the picture list from the same stream returned by getUri.
		List<YouHuiPicListBean> jsonObjects = parser.getData(is);

		return jsonObjects;
	}

	/**
	 * 团购核查父列表
	 * 
	 * @param Branch
	 * @param tuangouid
	 */
	public static List<TuanGouChilBean> TuanGouOrderVerify(String Branch,
			String tuangouid) {

		String url = Constant.HttpUrl.TuanGouOrderVerify();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", Branch);
		// Unlike TuanGouPicList, this call posts through postDesUri and names the id "tuangouid".
		params.put("tuangouid", tuangouid);
		InputStream is = NetworkTool.postDesUri(url, params);
		TuanGouChilParser parser = new TuanGouChilParser();
		// TuanGouChilParser reads the child rows for one group-buy; TuanGouVerifyList below
		// returns the top-level list for the branch.
		List<TuanGouChilBean> jsonObjects = parser.getData(is);
		return jsonObjects;
	}

	/**
	 * 团购核查
	 * 
	 * @param Branch
	 */
	public static List<TuanGouTopBean> TuanGouVerifyList(String Branch) {

		String url = Constant.HttpUrl.TuanGouVerifyList();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", Branch);
		InputStream is = NetworkTool.postDesUri(url, params);
		// TuanGouTopParser builds the branch-wide list, which needs only the branch id.
		TuanGouTopParser parser = new TuanGouTopParser();
		List<TuanGouTopBean> jsonObjects = parser.getData(is);
		return jsonObjects;
	}

	/**
	 * 积分规则兑换列表(进去)
	 * 
	 * @param branch
	 */
	public static List<Marketing> PointRule(String branch) {
		String url = Constant.HttpUrl.PointRule();
		List<Marketing> list = new ArrayList<Marketing>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branch);
		// Follows the same root/error JSON path as MyMenuDetail, but the rows are not
		// post-processed.
		String response = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool
				.postDesUri(url, params)));
		try {
			JSONObject json2 = (JSONObject) new JSONObject(response).get("root");
			String error = json2.getString("error");
			if (error.equals("0")) {
				Ykc_ModeBeanNew<Marketing> bean = new Ykc_ModeBeanNew<Marketing>(
						json2, Marketing.class);
				// Rows are only taken when the error code is "0"; otherwise the empty list above
				// is returned.
				list = bean.getbListList();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 兑换
	 * 
	 * @param branchid
	 * @param ruleid
	 * @param memberid
	 * @param mobile
	 * @param name
	 */
	public static String ExchangeMyPoint(String branchid, String ruleid,
			String memberid, String mobile, String name) {
		String url = Constant.HttpUrl.ExchangeMyPoint();

		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("ruleid", ruleid);
		params.put("memberid", memberid);
		params.put("mobile", mobile);
		params.put("name", name);
		// Sends all five member and rule fields in one encrypted POST and returns the raw reply
		// text.
		InputStream is = NetworkTool.postDesUri(url, params);
		return new String(NetworkTool.getByteFromStream(is));
	}

	/**
	 * 兑换列表
	 * 
	 * @param branch
	 * @param currPage
	 */
	public static List<Marketing> ExchangeList(String branch, int currPage) {
		List<Marketing> list = new ArrayList<Marketing>();
		String url = Constant.HttpUrl.ExchangeList();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branch);
		// The page size is fixed at eight rows, and currPage is sent as decimal text, so currPage
		// 3 goes out as currPage "3" with pSize "8".
		params.put("pSize", 8 + "");
		params.put("currPage", currPage + "");
		// Logs the map's toString form, for example {branchid=..., pSize=8, currPage=3}, in
		// HashMap iteration order.
		Log.e("params", "" + params);
		String response = new String(NetworkTool.getByteFromStream(NetworkTool
				.postDesUri(url, params)));
		try {
			JSONObject json2 = (JSONObject) new JSONObject(response).get("root");
			String error = json2.getString("error");
			if (error.equals("0")) {
				Ykc_ModeBeanNew<Marketing> bean = new Ykc_ModeBeanNew<Marketing>(
						json2, Marketing.class);
				// Holds one page of rows when the error code is "0"; an empty list otherwise.
				list = bean.getbListList();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return list;

	}

	/**
	 * 会员中心-兑换记录
	 * 
	 * @param Branch
	 */
	public static List<Marketing> GetCallRecord(String Branch) {

		String url = Constant.HttpUrl.GetCallRecord();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", Branch);
		InputStream is = NetworkTool.postDesUri(url, params);
		MarketingParser parser = new MarketingParser();
		// This method, PrizeRecord and the evaluation lists all reuse MarketingParser, so their
		// rows share the Marketing key-based record type.
		List<Marketing> jsonObjects = parser.getData(is);
		return jsonObjects;
	}

	/**
	 * 校验SN
	 * 
	 * @param branchid
	 * @param memberid
	 * @param sn
	 */
	public static String ValidateSN(String branchid, String memberid, String sn) {
		String url = Constant.HttpUrl.ValidateSN();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("memberid", memberid);
		params.put("sn", sn);
		InputStream is = NetworkTool.postDesUri(url, params);
		return new String(NetworkTool.getByteFromStream(is));
	}

	/**
	 * 会员中心-抽奖记录
	 * 
	 * @param Branch
	 */
	public static List<Marketing> PrizeRecord(String Branch) {

		String url = Constant.HttpUrl.PrizeRecord();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", Branch);
		InputStream is = NetworkTool.postDesUri(url, params);
		MarketingParser parser = new MarketingParser();
		List<Marketing> jsonObjects = parser.getData(is);
		return jsonObjects;
	}

	/**
	 * 评论列表
	 * 
	 * @param Branch
	 * @param modeid
	 */
	public static List<Marketing> EvaluationList(String Branch, String modeid) {

		String url = Constant.HttpUrl.EvaluationList();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", Branch);
		// modeid is sent as "modeid"; the evaluation calls below each take a single id and no
		// branch.
		params.put("modeid", modeid);
		InputStream is = NetworkTool.postDesUri(url, params);
		MarketingParser parser = new MarketingParser();
		List<Marketing> jsonObjects = parser.getData(is);
		return jsonObjects;
	}

	/**
	 * 评论维度 评论
	 * 
	 * @param evaluatemodeid
	 */

	public static List<Marketing> EvaluationItem(String evaluatemodeid) {

		String url = Constant.HttpUrl.EvaluationItem();
		Map<String, String> params = new HashMap<String, String>();
		// Sent under "evaluatemodeid", the same key that EvaluationDetailList uses.
		params.put("evaluatemodeid", evaluatemodeid);
		InputStream is = NetworkTool.postDesUri(url, params);
		MarketingParser parser = new MarketingParser();
		List<Marketing> jsonObjects = parser.getData(is);
		return jsonObjects;
	}

	/**
	 * EvaluationStatistics
	 * 
	 * @param evaluatitemid
	 */
	public static List<Marketing> EvaluationStatistics(String evaluatitemid) {

		String url = Constant.HttpUrl.EvaluationStatistics();
		Map<String, String> params = new HashMap<String, String>();
		// Only this method sends the key "evaluatitemid".
		params.put("evaluatitemid", evaluatitemid);
		InputStream is = NetworkTool.postDesUri(url, params);
		MarketingParser parser = new MarketingParser();
		List<Marketing> jsonObjects = parser.getData(is);
		return jsonObjects;
	}

	/**
	 * 评论详细列表
	 * 
	 * @param evaluatitemid
	 */
	public static List<Marketing> EvaluationDetailList(String evaluatitemid) {

		String url = Constant.HttpUrl.EvaluationDetailList();
		Map<String, String> params = new HashMap<String, String>();
		// The argument named evaluatitemid is sent under the key "evaluatemodeid", not
		// "evaluatitemid".
		params.put("evaluatemodeid", evaluatitemid);
		InputStream is = NetworkTool.postDesUri(url, params);
		MarketingParser parser = new MarketingParser();
		List<Marketing> jsonObjects = parser.getData(is);
		return jsonObjects;
	}

	/**
	 * 明细统计报表查询(排队)
	 * 
	 * @param Branch
	 * @param Account
	 * @param qtype
	 * @param qCount
	 */
	public static Ykc_ModeBean Reportpaidui(String Branch, String Account,
			String qtype, String qCount) {
		// Starts empty so callers get a bean when the error code is not "0" or parsing fails.
		Ykc_ModeBean bean = new Ykc_ModeBean();

		String url = Constant.HttpUrl.Reportpaidui1();
		Map<String, String> params = new HashMap<String, String>();
		// Uses the capitalised key "Branchid", as CaiPinData does, while most calls here use
		// "branchid"; qCount is passed through as text.
		params.put("Branchid", Branch);
		params.put("Account", Account);
		params.put("qtype", qtype);
		params.put("qCount", qCount);
		// Logs the URL and then the map's toString form at error level before sending.
		Log.e("url", url);
		String paramsText = "" + params;
		Log.e("params", paramsText);
		String response = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool
				.postDesUri(url, params)));
		try {
			JSONObject json2 = (JSONObject) new JSONObject(response).get("root");
			String error = json2.getString("error");
			if (error.equals("0")) {
				// Only an error code of "0" replaces the empty bean with the mapped root object.
				bean = JsonModel.getJsonModelBean(json2);
			}
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		return bean;
	}

	/**
	 * 获取队列号前缀
	 * 
	 * @param branch
	 */
	public static Ykc_ModeBean GetLineUpCode(String branch) {
		Ykc_ModeBean bean = new Ykc_ModeBean();
		String url = Constant.HttpUrl.GetLineUpCode();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branch);
		String paramsText = "" + params;
		String response = new String(NetworkTool.getByteFromStream(NetworkTool
				.postDesUri(url, params)));

		try {
			// The catch below takes any Exception, so a root that is not an object, or any other
			// runtime failure while reading the reply, also falls back to the empty bean.
			JSONObject json2 = (JSONObject) new JSONObject(response).get("root");
			String error = json2.getString("error");
			if (error.equals("0")) {
				bean = JsonModel.getJsonModelBean(json2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 发送排队通知
	 * 
	 * @param branchid
	 * @param queueID
	 */
	public static Ykc_ModeBean SendQueueNotice(String branchid, String queueID) {
		Ykc_ModeBean bean = new Ykc_ModeBean();
		String url = Constant.HttpUrl.SendQueueNotice();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("QueueID", queueID);
		String response = new String(NetworkTool.getByteFromStream(NetworkTool
				.postDesUri(url, params)));

		try {
			// The "error" field is not checked here, so the root object is passed to
			// JsonModel.getJsonModelBean whatever its error code is.
			JSONObject json2 = (JSONObject) new JSONObject(response).get("root");
			bean = JsonModel.getJsonModelBean(json2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

}
