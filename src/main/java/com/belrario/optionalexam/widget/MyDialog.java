/*
 * Shows a title-less dialog whose content depends on the type given to the constructor. Only
 * TYPE_LOGIN fills it, with a fixed message and one relabelled button; other type values leave the
 * dialog empty. That button checks whether the package com.belrario.oa is installed. If it is, the
 * button launches it; if not, it opens a download web page through ACTION_VIEW, and it dismisses
 * the dialog in both cases. onKey dismisses on the back key.
 */
package com.belrario.optionalexam.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belrario.optionalexam.R;

public class MyDialog extends Dialog implements  DialogInterface.OnKeyListener{

	Context context;
	int type;
	public static final int TYPE_LOGIN=301;

	/**
	 * themeResId goes straight to Dialog, while type is read only later in onCreate to choose the
	 * content.
	 */
	public MyDialog(Context context, int themeResId ,int type) {
		super(context, themeResId);
		this.context=context;
		this.type=type;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because a window feature cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		switch (type) {
		case TYPE_LOGIN:
			setContentView(R.layout.view_dialog);
			TextView title=(TextView) findViewById(R.id.title);
			title.setText("请先下载安装乐办公APP，刷脸或者在新系统审批认证成功后，且处于登录状态，再来打开本应用操作快捷登录。");
			Button submint=(Button) findViewById(R.id.submint);
			// Hiding the submit button leaves the close button, relabelled below, as the only
			// action.
			submint.setVisibility(View.GONE);
			Button renzheng=(Button) findViewById(R.id.close);
			renzheng.setText("去认证");
			renzheng.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					PackageInfo packageInfo = null;                			
				    // getPackageInfo throws NameNotFoundException when the package is absent. The
				    // catch then leaves packageInfo null, which selects the download branch below.
				    try {                			     
				    	PackageManager manager = context.getPackageManager();
				    	packageInfo = manager.getPackageInfo("com.belrario.oa", 0);
				    } catch (PackageManager.NameNotFoundException e) {                			     
				        e.printStackTrace();
				    }
				    if(packageInfo==null){
				    	Uri uri = Uri.parse("http://app.example/app/download.html");             
				    	Intent it = new Intent(Intent.ACTION_VIEW, uri);
				    	 context.startActivity(it);     
				    	 dismiss();
				    }else{
				    	Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.belrario.oa");                 
				    	context.startActivity(intent);  
				    	dismiss();
				    }
					
				}});
			
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			this.dismiss();
		}
		// Returning false leaves the key event unconsumed, so default handling still runs after
		// the dismiss.
		return false;
	}

}
