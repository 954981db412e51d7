package com.evradex.mytip.util;

import android.content.Context;

import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.data.ykc.Ykc_LoginData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用工具：com.evradex.model.util.Ykc_CommonUtil 的全部方法，加上菜谱版本的记录和检查。
 * <p>
 * The menu version is the "result" of the server's I45_GoodsTimeStamp reply, kept as its JSON
 * text, so any change there counts as a new menu.
 */
public class Ykc_CommonUtil extends com.evradex.model.util.Ykc_CommonUtil {

	/**
	 * 从服务器取得门店当前的菜谱版本（网络请求，不能在主线程调用）
	 * @return 取不到时为 null
	 */
	private static String getCaipuVersion(String branchId, String waiterID) {
		String is = Ykc_LoginData.GetCaiPuVersion(branchId, waiterID);
		try {
			JSONObject root = new JSONObject(is).getJSONObject("root");
			if (!"0".equals(root.optString("error")) || root.isNull("result")) {
				return null;
			}
			return root.get("result").toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String caipuVersionKey(String app, String branchId, String waiterID) {
		return "CaipuVersion_" + app + "_" + branchId + "_" + waiterID;
	}

	/**
	 * 菜谱已下载：在后台取得服务器的菜谱版本并保存，可在主线程调用
	 * @param app 应用名，如 "mytip"
	 * @param branchId 门店编号
	 * @param waiterID 服务员ID
	 */
	public static void saveCaipuVersion(Context context, final String app, final String branchId,
			final String waiterID) {
		final Context appContext = context.getApplicationContext();
		new Thread() {
			@Override
			public void run() {
				String version = getCaipuVersion(branchId, waiterID);
				if (version != null) {
					Ykc_SharedPreferencesTool.saveData(appContext,
							caipuVersionKey(app, branchId, waiterID), version);
				}
			}
		}.start();
	}

	/**
	 * 菜谱是否有更新（网络请求，不能在主线程调用）
	 * @param login every caller passes false; it changes nothing here
	 * @return 服务器的菜谱版本与保存的不同（或从未保存）时为 true，取不到服务器版本时为 false
	 */
	public static boolean checkCaipuVersionLogin(Context context, String app, String branchId,
			boolean login, String waiterID) {
		String version = getCaipuVersion(branchId, waiterID);
		return version != null && !version.equals(Ykc_SharedPreferencesTool.getData(context,
				caipuVersionKey(app, branchId, waiterID)));
	}

	/**
	 * 是否全部为数字（0-9），空字符串为 false
	 */
	public static boolean isNumeric(String str) {
		return str.matches("[0-9]+");
	}
}
