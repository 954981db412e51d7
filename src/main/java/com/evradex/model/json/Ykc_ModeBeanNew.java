/*
 * Builds a bean from one JSON object in its constructor, routing each top-level value by its text
 * form: objects become string maps, arrays become lists of T, and everything else is stored as a
 * string in the inherited tables. Array items are also appended to bListList, which collects the
 * items of every array in the object in the order the keys are iterated.
 */
package com.evradex.model.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ykc_ModeBeanNew<T extends BaseBeanJson> extends BaseBeanNew {
	private List<T> bListList = new ArrayList<T>();

	/**
	 * T needs a no-argument constructor that Class.newInstance can reach.
	 */
	public Ykc_ModeBeanNew(JSONObject object, Class<T> t){
		try {
			JSONObject obj;
			Iterator<?> it = object.keys();
			String key;
			while (it.hasNext()) {
				key = (String) it.next();
				// getString yields the value's JSON text, so an object value starts with "{"; the
				// optJSONObject check sends a plain string that merely starts with "{" on to the
				// later branches.
				if (JsonModelNew.getJSONType(object.getString(key)) == JsonModelNew.JSON_TYPE.JSON_TYPE_OBJECT && object.optJSONObject(key) != null) {//判断是不是普通字符串还是json对象(也就是"{"那种)
					//通过key拿到的value是json格式,就把它放到当前对象的map中(和其它key,value对放在一起)
					//如果json中有子json，需要对子json解析
					obj = object.getJSONObject(key);
					Map<String, String> map = new HashMap<String, String>();
					Iterator<?> it1 = obj.keys();
					String key1;
					while (it1.hasNext()) {
						key1 = (String) it1.next();
						map.put(key1, obj.getString(key1));
					}
					putMap(key, map);
				} else if (JsonModelNew.getJSONType(object.getString(key)) == JsonModelNew.JSON_TYPE.JSON_TYPE_ARRAY) {//判断是不是数组
					//通过key拿到的value是json数组格式,就把它放到当前对象的List(listData)中,
					//注意:json本身就是一个map(key:value键值对)
					//注意:json的数组格式是"[{},{},{},]"这样形式的,里面即可以放String,也可以放dto(就是json对象);  而“普通数组”：{"key":value,...,...},和php不同
					JSONObject json;
					// A string value that starts with "[" but is not an array makes getJSONArray
					// throw JSONException, which ends the whole constructor and keeps only the
					// keys handled before it.
					JSONArray lists = object.getJSONArray(key);
					List<T> keyList = new ArrayList<T>();
					for (int i = 0; i < lists.length(); i++) {
						try {
							// An item whose T cannot be created, or that is not an object, is
							// skipped with a stack trace, and the remaining items still parse.
							T t1 = t.newInstance();
							json = (JSONObject) lists.get(i);
							Iterator<?> it2 = json.keys();
							String key2;
							while (it2.hasNext()) {
								key2 = (String) it2.next();
								t1.put(key2, json.getString(key2));
							}
							bListList.add(t1);
							keyList.add(t1);
						} catch (InstantiationException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (ClassCastException e) {
							e.printStackTrace();
						}
					}
					putList(key, keyList);
				} else {
					//通过key拿到的value只是一个String(单纯的字符串),就把它放到当前对象的map中
					put(key, object.getString(key));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	public List<T> getbListList() {
		return bListList;
	}

	public void setbListList(List<T> bListList) {
		this.bListList = bListList;
	}

}
