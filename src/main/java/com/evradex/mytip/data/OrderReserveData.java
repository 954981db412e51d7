/*
 * Static calls that post form parameters through NetworkTool.postDesUri and turn the replies into
 * beans. Both goods-history calls share goodsHis, which parses the rows and groups them into
 * rounds. The roll-back and member calls share orderBean, which reads the JSON root and keeps it
 * only when error is "0". HurryPrint returns the reply text unparsed.
 */
package com.evradex.mytip.data;

import com.evradex.model.json.JsonModel;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_NetworkTool;
import com.evradex.mytip.bean.OrderGoodsHisBean;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.NetworkTool;
import com.evradex.mytip.xml.OrderGoodsHisParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order's history: its edit rounds, its roll-backs, a member's orders, and the hurry print.
 */
public class OrderReserveData {

	/**
	 * 菜品历史：每次修改一组（同一操作时间与服务员）
	 */
	public static List<OrderGoodsHisBean> OrderGoodsHis(String branchid, String ordercode) {
		// Differs from Sync_OrderGoodsHisN2 only in the URL; both return rounds built by goodsHis.
		return goodsHis(Constant.HttpUrl.OrderGoodsHis(), branchid, ordercode);
	}

	public static List<OrderGoodsHisBean> Sync_OrderGoodsHisN2(String branchid, String ordercode) {
		return goodsHis(Constant.HttpUrl.Sync_OrderGoodsHisN2(), branchid, ordercode);
	}

	/**
	 * 反结账记录
	 */
	public static Ykc_ModeBean OrderFanHis(String branchid, String ordercode) {
		return orderBean(Constant.HttpUrl.OrderFanHis(), branchid, "ordercode", ordercode);
	}

	public static Ykc_ModeBean Sync_GetRollBackOrderHisDetail(String branchid, String ordercode) {
		return orderBean(Constant.HttpUrl.Sync_GetRollBackOrderHisDetail(), branchid, "ordercode", ordercode);
	}

	/**
	 * 会员消费记录
	 */
	public static Ykc_ModeBean MemberOrderList(String branchid, String memberid) {
		return orderBean(Constant.HttpUrl.MemberOrderList(), branchid, "memberid", memberid);
	}

	/**
	 * 催菜打印，返回服务端原文
	 */
	public static String HurryPrint(String branchid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		// The reply bytes are decoded with the platform default charset.
		return new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(Constant.HttpUrl.HurryPrint(), params)));
	}

	/**
	 * The rows come in edit order; consecutive rows with the same OrderGoods_Uptime and
	 * OrderGoods_WaiterCode form one round, held in the round's list_jia.
	 */
	private static List<OrderGoodsHisBean> goodsHis(String url, String branchid, String ordercode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("ordercode", ordercode);
		List<OrderGoodsHisBean> rows = new OrderGoodsHisParser().getData(NetworkTool.postDesUri(url, params));
		List<OrderGoodsHisBean> rounds = new ArrayList<OrderGoodsHisBean>();
		OrderGoodsHisBean round = null;
		String key = null;
		// Only neighbouring rows merge, e.g. keys A, A, B, A give 3 rounds of 2, 1 and 1 rows; no
		// rows give an empty list.
		for (OrderGoodsHisBean row : rows) {
			// Both fields are joined with "|", so the same time with a different waiter starts a
			// new round.
			String rowKey = row.get("OrderGoods_Uptime") + "|" + row.get("OrderGoods_WaiterCode");
			// round is null only for the first row, which always opens a round.
			if (round == null || !rowKey.equals(key)) {
				round = new OrderGoodsHisBean();
				rounds.add(round);
				key = rowKey;
			}
			round.getList_jia().add(row);
		}
		return rounds;
	}

	private static Ykc_ModeBean orderBean(String url, String branchid, String name, String value) {
		// Starts empty, so when error is not "0" or the JSON fails the caller gets an empty bean
		// rather than null.
		Ykc_ModeBean bean = new Ykc_ModeBean();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put(name, value);
		String rs = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		try {
			// The reply must be an object holding a "root" object. A missing root or error field
			// throws JSONException, which is caught and leaves the empty bean.
			JSONObject json = (JSONObject) new JSONObject(rs).get("root");
			if (json.getString("error").equals("0")) {
				bean = JsonModel.getJsonModelBean(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
}
