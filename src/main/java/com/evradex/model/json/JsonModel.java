/*
 * Turns org.json objects and arrays into Ykc_ModeBean, BaseBeanJson and Ykc_OrderList holders,
 * copying each field as a string. Arrays are read element by element into BaseBeanJson lists,
 * either as the bean's main list or, through getList, under a key; nested objects become string
 * maps through getDto. The public getJsonModelBean(JSONObject) dispatches each top-level value by
 * its JSON type to these helpers, which return the same result object they were given.
 * JSONException is caught and printed, leaving whatever was built before it.
 */
package com.evradex.model.json;

import android.text.TextUtils;

import com.evradex.model.bean.Ykc_OrderList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonModel {

	public static enum JSON_TYPE {
		JSON_TYPE_OBJECT, JSON_TYPE_ARRAY, JSON_TYPE_ERROR
	}

	/**
	 * 判断是否是json结构
	 * 
	 * @param str
	 * @return
	 */
	public static JSON_TYPE getJSONType(String str) {
		// Empty or null input is an error type; otherwise only the first character decides, so
		// leading whitespace also gives JSON_TYPE_ERROR. Example: "[1]" is JSON_TYPE_ARRAY, while
		// " {}" is JSON_TYPE_ERROR.
		if (TextUtils.isEmpty(str)) {
			return JSON_TYPE.JSON_TYPE_ERROR;
		}

		final char[] strChar = str.substring(0, 1).toCharArray();
		final char firstChar = strChar[0];

		return (firstChar == '{') ? JSON_TYPE.JSON_TYPE_OBJECT : ((firstChar == '[') ? JSON_TYPE.JSON_TYPE_ARRAY : JSON_TYPE.JSON_TYPE_ERROR);
	}

	public static Ykc_ModeBean getJsonModelBean(JSONArray lists) {
		Ykc_ModeBean result = new Ykc_ModeBean();
		JSONObject json = null;
		List<BaseBeanJson> bListList = new ArrayList<BaseBeanJson>();
		try {

			// Each element must be a JSON object; any other element throws ClassCastException,
			// which this catch does not handle. A JSONException ends the loop before setbListList,
			// so the result keeps its empty list.
			for (int i = 0; i < lists.length(); i++) {
				json = (JSONObject) lists.get(i);

				Iterator<?> it = json.keys();
				BaseBeanJson bean = new BaseBeanJson();
				String key;
				while (it.hasNext()) {
					key = (String) it.next();
					bean.put(key, json.getString(key));
				}
				bListList.add(bean);
			}
			result.setbListList(bListList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static Ykc_ModeBean getJsonModelBeanByZhanKai(JSONArray lists) {
		Ykc_ModeBean result = new Ykc_ModeBean();
		JSONObject json = null;
		List<BaseBeanJson> bListList = new ArrayList<BaseBeanJson>();
		try {

			for (int i = 0; i < lists.length(); i++) {
				json = (JSONObject) lists.get(i);
				Iterator<?> it = json.keys();
				BaseBeanJson bean = new BaseBeanJson();
				String key;
				while (it.hasNext()) {
					key = (String) it.next();
					bean.put(key, json.getString(key));
					// The flag is set inside the key loop, so an element with no keys gets no
					// isZhankai_tag entry; every other element gets "0".
					bean.put("isZhankai_tag", "0");
				}
				bListList.add(bean);
			}
			result.setbListList(bListList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static Ykc_ModeBean getJsonModelBean(JSONObject object, JSONArray lists) {
		Ykc_ModeBean result = new Ykc_ModeBean();
		JSONObject json = null;
		List<BaseBeanJson> bListList = new ArrayList<BaseBeanJson>();
		try {

			for (int i = 0; i < lists.length(); i++) {
				json = (JSONObject) lists.get(i);

				Iterator<?> it = json.keys();
				BaseBeanJson bean = new BaseBeanJson();
				String key;
				while (it.hasNext()) {
					key = (String) it.next();
					bean.put(key, json.getString(key));
				}
				bListList.add(bean);
			}
			result.setbListList(bListList);
			Iterator<?> it;
			try {
				it = object.keys();
				String key;
				while (it.hasNext()) {
					key = (String) it.next();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	 
	/**
	 * Sorts each top-level value by its JSON type: objects go to the map table, arrays to
	 * the list table, and anything else to the string table. Only one level is expanded, so deeper
	 * values stay as JSON text. A JSONException stops the loop, and keys already stored remain.
	 */
	public static Ykc_ModeBean getJsonModelBean(JSONObject object) {
		// Every branch writes into this one bean; getList and getDto return it unchanged apart
		// from the entry they add.
		Ykc_ModeBean result = new Ykc_ModeBean();

		try {

			Iterator<?> it = object.keys();
			String key;
			while (it.hasNext()) {
				key = (String) it.next();
				if (object.opt(key) instanceof JSONObject) {//判断是不是普通字符串还是json对象(也就是"{"那种)
					//通过key拿到的value是json格式,就把它放到result的map中(和result其它key,value对放在一起)
					//如果json中有子json，需要对子json解析
					result = JsonModel.getDto(result, object.getJSONObject(key), key);
				} else if (object.opt(key) instanceof JSONArray) {//判断是不是数组
					//通过key拿到的value是json数组格式,就把它放到result的List(listData)中(那个List和result其它key,value对放在一起),
					//注意:json本身就是一个map(key:value键值对)
					//注意:json的数组格式是"[{},{},{},]"这样形式的,里面即可以放String,也可以放dto(就是json对象);  而“普通数组”：{"key":value,...,...},和php不同
					result = JsonModel.getList(result, object.getJSONArray(key), key);
				} else {
					//通过key拿到的value只是一个String(单纯的字符串),就把它放到result的map(新建的那个,和result一起的)中
					result.put(key, object.getString(key));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @param result
	 * @param lists
	 * @param listKey
	 *            表示json数组的键值
	 * @return
	 */
	private static Ykc_ModeBean getList(Ykc_ModeBean result, JSONArray lists, String listKey) {
		// Non-object elements throw ClassCastException, as in the array readers above. The list is
		// stored under listKey only after all elements parse, so a JSONException leaves no entry
		// for that key.
		JSONObject json = null;

		List<BaseBeanJson> bListList = new ArrayList<BaseBeanJson>();

		try {
			for (int i = 0; i < lists.length(); i++) {
				json = (JSONObject) lists.get(i);
				Iterator<?> it = json.keys();
				BaseBeanJson bean = new BaseBeanJson();
				String key;
				while (it.hasNext()) {
					key = (String) it.next();
					bean.put(key, json.getString(key));
				}
				bListList.add(bean);
			}

			result.putList(listKey, bListList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @param result
	 * @param lists
	 * @param listKey
	 *            表示json数组的键值
	 * @return
	 */
	private static Ykc_ModeBean getListList(Ykc_ModeBean result, JSONArray lists, String listKey) {
		JSONObject json = null;

		List<BaseBeanJson> bListList = new ArrayList<BaseBeanJson>();

		try {
			for (int i = 0; i < lists.length(); i++) {
				json = (JSONObject) lists.get(i);
				Iterator<?> it = json.keys();
				BaseBeanJson bean = new BaseBeanJson();
				String key;
				while (it.hasNext()) {
					key = (String) it.next();
					bean.put(key, json.getString(key));
				}
				bListList.add(bean);
			}

			result.putList(listKey, bListList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @param result
	 *            接收map的model
	 * @param object
	 * @param dtoKey
	 *            map的key
	 * @return
	 */
	private static Ykc_ModeBean getDto(Ykc_ModeBean result, JSONObject object, String dtoKey) {

		// Values are taken with getString, so an object or array nested inside this one is kept as
		// its JSON text; for example, a value {"a":{"b":1}} stores a mapped to {"b":1}. The map is
		// stored only after every key is read.
		Map<String, String> map = new HashMap<String, String>();

		try {
			Iterator<?> it = object.keys();
			String key;
			while (it.hasNext()) {
				key = (String) it.next();
				map.put(key, object.getString(key));
			}

			result.putMap(dtoKey, map);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * Reads the array stored under the key given as result. A missing key throws JSONException,
	 * which returns an empty list; a value that is not an array throws ClassCastException out of
	 * this method. Each item is copied field by field, as strings, into a new Ykc_OrderList.
	 */
	public static List<Ykc_OrderList> getJsonModelBean(JSONObject m,String result) {
		List<Ykc_OrderList> data = new ArrayList<Ykc_OrderList>();
		try {
			JSONArray lists = (JSONArray) m.get(result);
			for (int i = 0; i < lists.length(); i++) {
				Ykc_OrderList bean = new Ykc_OrderList();
				//item
				JSONObject json = (JSONObject) lists.get(i);

				Iterator<?> it = json.keys();
				String key;
				while (it.hasNext()) {
					key = (String) it.next();
					bean.put(key, json.getString(key));
				}
				data.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
}
