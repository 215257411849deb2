package com.evrera.pay.http;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

/**
 * @Title:UrlQueryParser
 * @Description:把 URL 的查询参数解码后放入 Map, 值为 String[] (同名参数依次追加)
 */
public class UrlQueryParser {

	public static void parse(Map map, String url, String enc) throws UnsupportedEncodingException {
		int start = url.indexOf('?');
		if (start < 0) {
			return;
		}
		String query = url.substring(start + 1);
		int hash = query.indexOf('#');
		if (hash >= 0) {
			query = query.substring(0, hash);
		}
		String[] pairs = query.split("&");
		for (int i = 0; i < pairs.length; i++) {
			if (pairs[i].length() == 0) {
				continue;
			}
			int eq = pairs[i].indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pairs[i] : pairs[i].substring(0, eq), enc);
			String value = eq < 0 ? "" : URLDecoder.decode(pairs[i].substring(eq + 1), enc);
			String[] old = (String[]) map.get(key);
			String[] values = new String[old == null ? 1 : old.length + 1];
			if (old != null) {
				System.arraycopy(old, 0, values, 0, old.length);
			}
			values[values.length - 1] = value;
			map.put(key, values);
		}
	}
}
