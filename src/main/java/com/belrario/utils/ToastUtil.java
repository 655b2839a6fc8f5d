/*
 * Shows short or long toasts centred on screen with a semi-transparent background. One pair of
 * methods builds a new toast per call, while the other pair reuses a single static toast, updating
 * its text and duration, so quick successive calls replace the message instead of queueing. Any
 * exception during display is swallowed.
 */
package com.belrario.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class ToastUtil {
	/**
	 * Created with the context of the first singleton call and kept for every later one.
	 */
	private static Toast mToast;
	/**
	 * 非单例模式（吐司背景设置成半透明）
	 * @param context 上下文
	 * @param text 吐司文字
	 */
	public static void showToast(Context context,String text){
		showToast(context, text, false);
	}
	
	/**
	 * 非单例模式（吐司背景设置成半透明）
	 * @param context 上下文
	 * @param text 吐司文字
	 * @param isLongShow 是否长时间显示
	 */
	public static void showToast(Context context,String text,boolean isLongShow){
		try {
			Toast toast;
			if(isLongShow){
				toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
			}else{
				toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			}
			// The null check skips the alpha step when no view is returned.
			View view = toast.getView();
			if (view != null) {
				// 160 out of 255 gives roughly 63% opacity.
				view.getBackground().setAlpha(160);
				toast.setView(view);
			}
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch (Exception e) {
		}
		
	}
		
	/**
	 * 单例模式
	 * @param context
	 * @param text
	 */
	public static void showSingletonToast(Context context,String text){
		showSingletonToast(context, text, false);
	}
	
	/**
	 * 单例模式
	 * @param context 上下文
	 * @param text 吐司文字
	 * @param isLongShow 是否长时间显示
	 */
	public static void showSingletonToast(Context context,String text,boolean isLongShow){
		try {
			Toast toast = getSingletonToast(context, text,isLongShow);
			View view = toast.getView();
			if (view != null) {
				view.getBackground().setAlpha(160);
				toast.setView(view);
			}
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch (Exception e) {
		}
	
	}
	
	private static Toast getSingletonToast(Context context,String text,boolean isLongShow){
		// Only the first call creates the toast; later calls just replace its text.
		if(mToast == null){
			mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		}else{
			mToast.setText(text);
		}
		// Duration is reset on every call, so a long show does not carry over to the next short
		// one.
		if(isLongShow){
			mToast.setDuration(Toast.LENGTH_LONG);
		}else{
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		return mToast;
	}
}
