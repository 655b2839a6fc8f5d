/*
 * Wraps fastjson parsing of server responses: two methods fall back to a failure object, three
 * unwrap a top-level "data" field or parse a list and return null on failure, and the two dataJson
 * overloads let exceptions reach the caller.
 */
package com.belrario.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.entity.Request;
import com.belrario.entity.RequestList;

import java.util.List;

public class RequestUtil {

	/**
	 * 解析基础返回内容，解析失败时返回错误对象
	 */
	public static Request requestBasic(String result) {
		Request request;
		try {
			request = JSON.parseObject(result, Request.class);
		} catch (Exception e) {
			// Malformed input never throws here; the caller gets a Request built with false and
			// placeholder code and message strings.
			request = new Request(false, "错误码", "错误信息", "");
		}

		return request;
	}

	/**
	 * 解析列表返回内容，解析失败时返回错误对象
	 */
	public static RequestList RequestListBasic(String result) {
		RequestList request;
		try {
			request = JSON.parseObject(result, RequestList.class);
		} catch (Exception e) {
			request = new RequestList(false, "错误码", "错误信息", "");
		}

		return request;
	}

	/**
	 * 内容转为json
	 */
	public static JSONObject dataJson(String data) {
		return JSON.parseObject(data);
	}

	/**
	 * 内容转为实体类对象
	 */
	public static <T> T dataJson(String data, Class<T> cls) {
		return JSON.parseObject(data, cls);
	}

	/**
	 * 内容转为实体类对象（解析最外面的data内容的data）
	 */
	public static <T> T dateJson(String data, Class<T> cls) {
		T object = null;
		try {
			// For {"data":{"id":1}} the inner {"id":1} is parsed into cls; any failure is printed
			// and null is returned.
			object = JSON.parseObject(dataJson(data).getString("data"),
					cls);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
	
	
	/**
	 * 内容转为实体类对象集合
	 */
	public static <T> List<T> dateArrayJson(String data, Class<T> cls) {
		List<T> array = null;
		try {
			// Expects the whole string to be a JSON array; errors are swallowed silently, leaving
			// null.
			array = JSON.parseArray(data, cls);

		} catch (Exception e) {

		}
		return array;
	}
	
	

	/**
	 * 内容转为实体类对象集合（解析最外面的data内容）
	 */
	public static <T> List<T> strArrayJson(String data, Class<T> cls) {
		List<T> array = null;
		try {
			// For {"data":[{...},{...}]} this yields a two-element list.
			String dataStr = dataJson(data).getString("data");
			array = JSON.parseArray(dataStr, cls);
		} catch (Exception e) {

		}
		return array;
	}
}
