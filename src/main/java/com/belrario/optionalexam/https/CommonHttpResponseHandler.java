/*
 * Bridges android-async-http callbacks to an Android Handler. A 200 response is posted as a
 * message with the caller's success code and the body text under the "result" key. Any other
 * success status, or any failure, posts an empty message with the error code, so receivers tell
 * outcomes apart only by msg.what.
 */
package com.belrario.optionalexam.https;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 通用异步请求实现
 */

public class CommonHttpResponseHandler extends AsyncHttpResponseHandler {

	private Handler handler;
	private int successWhat, errorWhat;

	public CommonHttpResponseHandler(Handler _handler, int _successWhat, int _errorWhat) {
		this.handler = _handler;
		this.successWhat = _successWhat;
		this.errorWhat = _errorWhat;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Only exactly 200 counts; another success status such as 204 is reported through
		// errorWhat.
		if (statusCode == 200) {
			Message msg = handler.obtainMessage();
			Bundle bundle = new Bundle();
			msg.what = successWhat;
			bundle.putString("result", new String(responseBody));
			Log.i("CommonHttpHandler", "result=>" + new String(responseBody));
			msg.setData(bundle);
			handler.sendMessage(msg);
		} else {
			handler.sendEmptyMessage(errorWhat);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		error.printStackTrace();
		handler.sendEmptyMessage(errorWhat);
	}

}
