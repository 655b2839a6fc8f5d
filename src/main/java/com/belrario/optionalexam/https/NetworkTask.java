/*
 * Wraps the remote gateway calls and the fastjson parsing of their replies. The NoteApi variants
 * build a form body of methodCode plus a msgBody JSON string, log the full request, and post it
 * through HttpUtils to one of two fixed gateway endpoints. PublicNoteApi posts caller-built params
 * to any URL. The parsing helpers turn a reply string into a generic envelope, a JSONObject, a
 * typed object or a list, mostly reading the "data" field, and several return null instead of
 * throwing when parsing fails.
 */
package com.belrario.optionalexam.https;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.entity.Request;
import com.belrario.utils.utils.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.List;

public class NetworkTask {
	/**
	 * Lazily created singleton; every request method is static, so the instance holds no state.
	 */
	private static NetworkTask networkTask;

	/**
	 * Synchronized so two threads calling at once cannot both see null and build separate
	 * instances.
	 */
	public static synchronized NetworkTask getInstance() {
		if (networkTask == null) {
			networkTask = new NetworkTask();
		}
		return networkTask;
	}

	/**
	 * @param method 接口方法
	 * @param maps 请求参数 如：new HashMap《string, string》
	 * @param handler 请求方法
	 */
	public static void NoteApi(String method,HashMap<String, String> maps,AsyncHttpResponseHandler handler) {

		// The whole map is serialised into one msgBody field, so a map holding id=5 is sent as the
		// text {"id":"5"}.
		RequestParams rp=new RequestParams();
		rp.put("methodCode", method);                        //设置 接口方法
		rp.put("msgBody", JSON.toJSONString(maps));          //设置 请求参数
		Logger.d("JJS_SSK", "https://api-one.example/aicp/mainremote"+"&methodCode="+method+"&msgBody="+JSON.toJSON(maps));
		HttpUtils.post("https://api-one.example/aicp/mainremote", rp, handler);
	}

	/**
	 * 接口统一
	 * @param method 接口方法
	 * @param str 请求参数 如："{'id':'3197cda0852c9f2976f7abb6f36c0d07'}"
	 * @param handler 请求方法
	 */
	public static void NoteApiT(String method,String str,AsyncHttpResponseHandler handler) {
		// str is posted exactly as given, so the caller must supply valid JSON text; nothing here
		// checks it.
		RequestParams rp=new RequestParams();
		rp.put("methodCode", method);                          //设置 接口方法
		rp.put("msgBody", str);                                //设置 请求参数
		// toJSONString on a String quotes and escapes it for the log only; the posted msgBody
		// stays unquoted.
		Logger.d("JJS_SSK", "https://api-one.example/aicp/mainremote"+"&methodCode="+method+"&msgBody="+JSON.toJSONString(str));
		HttpUtils.post("https://api-one.example/aicp/mainremote", rp, handler);
	}

	/**接口统一
	 *
	 * @param method 接口方法
	 * @param maps 请求参数 如：new HashMap《string, string》
	 * @param handler 请求方法
	 */
	public static void NoteApiTNew(String method,HashMap<String, Object> maps,AsyncHttpResponseHandler handler) {

		// Same as NoteApi, but Object values let nested maps or lists become nested JSON inside
		// msgBody.
		RequestParams rp=new RequestParams();
		rp.put("methodCode", method);                        //设置 接口方法
		rp.put("msgBody", JSON.toJSONString(maps));          //设置 请求参数
		Logger.d("JJS_SSK", "https://api-one.example/aicp/mainremote"+"&methodCode="+method+"&msgBody="+JSON.toJSONString(maps));
		HttpUtils.post("https://api-one.example/aicp/mainremote", rp, handler);
	}

    /**
     *
     * @param method 接口方法
     * @param str 请求参数 如：{'id':'3197cda0852c9f2976f7abb6f36c0d07'}
     * @param handler
     */
	public static void UnifiedNoteApi(String method,String str,AsyncHttpResponseHandler handler) {

		// Same body shape as NoteApiT, but posted to the second gateway endpoint instead of the
		// first.
		RequestParams rp=new RequestParams();
		rp.put("methodCode", method);              //设置 接口方法
		rp.put("msgBody", str);                    //设置 请求参数
		Logger.d("JJS_SSK", "https://api-two.example/aicp/mainremote"+"&methodCode="+method+"&msgBody="+str);
		HttpUtils.post("https://api-two.example/aicp/mainremote", rp, handler);
	}

    /**
     *
     * @param tag 设置当前网络请求的标签
     * @param method 接口方法
     * @param maps 请求参数 如：new HashMap《string, string》
     * @param event 事件监听
     */
	public static void OkHttpNoteApi(String tag,String method,HashMap<String,Object> maps,Request event) {
	}

	/**
	 * 直接请求数据 ，  网上其他网站
	 *
	 * @param url      请求地址
	 * @param params   请求参数
	 * @param handler  同 网络请求
	 */
	public static void PublicNoteApi(String url,RequestParams params,AsyncHttpResponseHandler handler) {
		// No methodCode or msgBody wrapping; params reach HttpUtils untouched.
		HttpUtils.post(url, params, handler);
	}

	/**
	 * 将 httpResponse 转为 公共JSON
	 * @param result
	 * @return
	 */
	public  static Request requestBasic(String result){
		// Any parse exception is swallowed, so a null result means either a null or a malformed
		// reply.
		Request rb=null;
		try {
			rb= JSON.parseObject(result, Request.class);
		} catch (Exception e) {
		}
		return rb;
	}

	/**
	 * 将 请求后返回的数据 转为 JSON
	 * @param result
	 * @return
	 */
	public  static JSONObject dataJson(String result){
		// Unlike the wrapped helpers below, parse errors propagate to the caller here.
		return JSON.parseObject(result);
	}

	/**
	 * 将 请求后返回的数据 转为 对应类型的实例
	 * @param result
	 * @param cls
	 * @return
	 */
	public  static Object dataJson(String result,Class<?> cls){
		// Parse errors propagate; the caller must cast the returned Object to cls.
		return JSON.parseObject(result, cls);
	}

	/**
	 * 将 请求后返回的数据 转为 JSON  返回对应类型的实例
	 * @param key  实体对应的key
	 * @param result 需要转换的 String 字段
	 * @return
	 */
	public  static Object dateJson1(String result,String key,Class<?> cls){
		Object obj =null;
		try {
			// Two-step parse: the reply becomes a JSONObject, the value under key is read back as
			// text, and that text is parsed again into cls.
			obj = JSON.parseObject(dataJson(result).getString(key), cls);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * 将 请求后返回的数据 转为 JSON  key为data时直接调用
	 * @param cls    需要转换的 class
	 * @param result 需要转换的 String 字段
	 * @return
	 */
	public  static Object dateJson(String result,Class<?> cls ){
		Object obj =null;
		try {
			// Same as dateJson1 with the key fixed to "data".
			obj = JSON.parseObject(dataJson(result).getString("data"), cls);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * 将 Json 转为 集合 key为data时直接调用
	 * @param cls    需要转换的 class
	 * @param result 需要转换的 String 字段
	 * @return List<?>
	 */
	public  static List<?> dateArrayJson(String result,Class<?> cls ){
		List<?> list = null;
		try {
			// Failures are swallowed without printing, unlike dateJson, so null is the only sign
			// of a bad reply.
			list = JSON.parseArray(dataJson(result).getString("data"), cls);
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * 将 String 转为 集合 key为data时直接调用
	 * @param cls    需要转换的 class
	 * @param result 需要转换的 String 字段
	 * @return List<?>
	 */
	public  static List<?> strArrayJson(String result,String mark,Class<?> cls ){
		List<?> list = null;
		try {
			// Reads one level deeper: data must be an object holding an array under mark, as in
			// {"data":{"items":[...]}} with mark "items". A missing data object makes getString
			// run on null, which is caught and yields null.
			list = JSON.parseArray(dataJson(result).getJSONObject("data").getString(mark), cls);
		} catch (Exception e) {
		}
		return list;
	}
}
