package com.evradex.mytip.data;

import com.evradex.model.util.Ykc_NetworkTool;
import com.evradex.mytip.bean.VideoBean;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.NetworkTool;
import com.evradex.mytip.xml.VideoParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The store's IP cameras kept on the server (list, add, update, delete).
 */
public class VideoData {

	/**
	 * 监控列表
	 */
	public static List<VideoBean> getVideoList(String branchid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		return new VideoParser().getData(NetworkTool.postDesUri(Constant.HttpUrl.getCamera(), params));
	}

	/**
	 * 添加监控，返回新的Camera_ID（失败为空串）
	 */
	public static String AddVideo(String branchid, String host, String port, String user, String passwd,
			String alias, String tag, String roundFlag) {
		Map<String, String> params = camera(branchid, host, port, user, passwd, alias, tag, roundFlag);
		return post(Constant.HttpUrl.AddCamera(), params);
	}

	/**
	 * 修改监控，成功返回"1"
	 */
	public static String UpdateCamera(String branchid, String cameraID, String host, String port, String user,
			String passwd, String alias, String tag, String roundFlag) {
		Map<String, String> params = camera(branchid, host, port, user, passwd, alias, tag, roundFlag);
		params.put("Camera_ID", cameraID);
		return post(Constant.HttpUrl.UpdateCamera(), params);
	}

	/**
	 * 删除监控
	 */
	public static boolean DeleteCamera(String branchid, String cameraID) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("Camera_ID", cameraID);
		// True only when the trimmed reply is exactly "1", e.g. "1\n"; "0", an empty reply or any
		// other text gives false.
		return "1".equals(post(Constant.HttpUrl.DeleteCamera(), params));
	}

	private static Map<String, String> camera(String branchid, String host, String port, String user,
			String passwd, String alias, String tag, String roundFlag) {
		// A new map on each call, so UpdateCamera can add Camera_ID without touching any other
		// request.
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("Camera_Host", host);
		params.put("Camera_Port", port);
		params.put("Camera_User", user);
		params.put("Camera_Passwd", passwd);
		params.put("Camera_Alias", alias);
		params.put("Camera_Tag", tag);
		params.put("Camera_RoundFlag", roundFlag);
		return params;
	}

	private static String post(String url, Map<String, String> params) {
		// Trimmed so that surrounding spaces or line breaks do not spoil comparisons such as the
		// "1" check in DeleteCamera.
		return new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params))).trim();
	}
}
