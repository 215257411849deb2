/*
 * Converts JSON text into plain Java collections and a Map into JSON text. toJava walks nested
 * objects and arrays recursively. Every public method catches all exceptions, logs them and
 * returns null, so callers must check for null.
 */
package com.evrera.pay.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @Title:MyJson
 * @Description:JSON 与 Map / List 互转, 出错时返回 null
 */
public class MyJson {
	private static final String LOG_TAG = MyJson.class.getSimpleName();

	public static String mapToString(Map map) {
		try {
			// Built by JSONObject from the map's entries; a map it cannot convert gives null.
			return new JSONObject(map).toString();
		} catch (Exception e) {
			UmfLog.e(LOG_TAG, e.getMessage(), e);
			return null;
		}
	}

	public static Map jsonToMap(String json) {
		try {
			// Text whose top level is not a JSON object, such as "[1]", fails to parse and gives
			// null.
			return (Map) toJava(new JSONObject(json));
		} catch (Exception e) {
			UmfLog.e(LOG_TAG, e.getMessage(), e);
			return null;
		}
	}

	public static List jsonToList(String json) {
		try {
			// Needs a JSON array at the top level; an object here gives null.
			return (List) toJava(new JSONArray(json));
		} catch (Exception e) {
			UmfLog.e(LOG_TAG, e.getMessage(), e);
			return null;
		}
	}

	/**
	 * Objects become HashMaps, so key order is lost; arrays become ArrayLists; JSONObject.NULL
	 * becomes Java null; strings, numbers and booleans pass through. For example {"a":[1,null]}
	 * becomes {a=[1, null]}.
	 */
	private static Object toJava(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			Map map = new HashMap();
			for (Iterator keys = object.keys(); keys.hasNext();) {
				String key = (String) keys.next();
				map.put(key, toJava(object.get(key)));
			}
			return map;
		} else if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			List list = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				list.add(toJava(array.get(i)));
			}
			return list;
		} else if (value == JSONObject.NULL) {
			return null;
		}
		return value;
	}
}
