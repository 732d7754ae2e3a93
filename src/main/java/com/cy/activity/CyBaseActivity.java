/*
 * Base activity shared by the SDK's screens: onCreate removes the title bar, goes full screen and
 * registers the instance through CommonUtils.addActivity. The helpers post messages to handlers,
 * show toasts, start activities, check login fields and pass login results to CYApi.handler.
 * Subclasses call super.onCreate before setContentView, because requestWindowFeature must run
 * before any content is added.
 */
package com.cy.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.cy.common.CYApi;
import com.cy.config.AppConfig;
import com.cy.model.CyLoginMessageinfo;
import com.cy.utils.CommonUtils;

public class CyBaseActivity extends Activity {

	/**
	 * Filled in by subclasses; CyPaymentActivity sets appId from its payment parcel.
	 */
	public int appId;
	public String appKey = "";
	public String serverId = "";
	public String verId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		CommonUtils.addActivity(this);
	};

	/**
	 * Empty hook that subclasses may override.
	 */
	public void callBack(String result, String msg, String uid, String sessid,
			String appKey, String time, String key) {

	}

	/**
	 * Empty hook that subclasses may override.
	 */
	public void showLoginFinish(String uid, int expires, int screenWidth,
			int screenHeight) {

	}

	/**
	 * 
	 * add fragment to an activity
	 * 
	 * @param fragmentManager
	 * @param fragment
	 * @param frameId
	 */
	public void addFragmentToActivity(FragmentManager fragmentManager,
			Fragment fragment, int frameId) {
		CommonUtils.checkNotNull(fragmentManager);
		CommonUtils.checkNotNull(fragment);

		// The fragment is added rather than replaced, so two calls with the same frameId stack
		// both fragments in that container.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(frameId, fragment);
		transaction.commit();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}



	/**
	 * 发送数据
	 * 
	 * @param what
	 * @param msg
	 * @param handler
	 */
	public void sendData(int what, Object msg, Handler handler) {
		// obtainMessage takes a pooled Message already aimed at handler, so sendToTarget delivers
		// it on that handler's thread; handler must not be null.
		Message message = handler.obtainMessage();
		message.what = what;
		message.obj = msg;
		message.sendToTarget();
	}

	public void showMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 跳转到某个页面
	 * 
	 * @param activity
	 * @param clazz
	 */
	public void changePage(Activity activity, Class clazz) {
		// The attached Bundle is empty, so no extras are passed to the new page.
		Intent intent = new Intent(activity, clazz);
		Bundle bundle = new Bundle();
		intent.putExtras(bundle);
		activity.startActivity(intent);

	}

   /**
    * Returns true after showing a prompt when a required field is empty, and false when input may
    * go on. The account is checked before the password, and a null EditText means only the other
    * field is checked.
    */
   public boolean verfy(EditText accountEditText,EditText pwdEditText){
	   	if(accountEditText!=null&&pwdEditText!=null){
	   		if(accountEditText.getText()==null||("".equals(accountEditText.getText().toString()))){
	   			showMsg("请输入账号!");
	   			return true;
	   		}else if(pwdEditText.getText()==null||("".equals(pwdEditText.getText().toString()))){
	   			showMsg("请输入密码!");
	   			return true;
	   		}
	   	}else if(accountEditText==null&&(pwdEditText.getText()==null||"".equals(pwdEditText.getText().toString()))){
	   		showMsg("请输入密码!");
   			return true;
	   	}else if(pwdEditText==null&&(accountEditText.getText()==null||("".equals(accountEditText.getText().toString())))){
	   		showMsg("请输入账号!");
   			return true;
	   	}
	   	return false;
   }
    
   public void wrapaLoginInfo(String code,String msg,String userName,String uid,String timestamp,String gameToken,String sessid){
		// Only an exact "success" sets the logged-in flag; other codes leave it unchanged, and
		// code must not be null.
		if(code.equals("success")){
			AppConfig.isLoggedIn = true;
		}
		CyLoginMessageinfo loginMessageinfo = new CyLoginMessageinfo();
		loginMessageinfo.setMsg(msg);
		loginMessageinfo.setResult(code);
		loginMessageinfo.setTime(timestamp);
		loginMessageinfo.setGametoken(gameToken);
		loginMessageinfo.setUid(uid);
		loginMessageinfo.setSessid(sessid);
		// The info is posted with what 1 to CYApi.handler whatever the code, so the receiver also
		// sees failures.
		Message msgs =new Message();
		msgs.obj = loginMessageinfo;
		msgs.what = 1;
		CYApi.handler.sendMessage(msgs);
   }
    
}
