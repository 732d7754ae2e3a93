/*
 * Payment screen: it reads a CyPaymentInfo parcel from the launching intent, binds the layout that
 * matches the orientation, then asks PaymentManager for the channel list. PaymentManager answers
 * through payHandler, a PaymentHandler that calls showPayList, handlePayInfo, openPayWeb,
 * showResultDialog or notifyClose on this activity. Each start method first passes the whole order
 * to setPayInfo and then calls loadPayList, requestPay or submitPay, so the most recent pay type
 * and channel apply. The web payment page comes back through onActivityResult with request code
 * 10, and the closing paths report to CYApi.handler through notifyClose.
 */
package com.cy.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.adapter.PaymentItemAdapter;
import com.cy.common.CYApi;
import com.cy.config.AppConfig;
import com.cy.model.CyPaymentInfo;
import com.cy.model.PaymentItem;
import com.cy.model.PaymentListResult;
import com.cy.model.PaymentResult;
import com.cy.sdk.PaymentManager;
import com.cy.view.CyResultDialog;
import com.cy.view.CyResultDialog.OnCloseClickListener;

import java.util.ArrayList;
import java.util.List;

public class CyPaymentActivity extends CyBaseActivity{

	public String gameAppKey = "";
	public String agent="";
	public String serverIdStr = "";
	public String billNo = "";
	public String amount = "";
	public String extraInfo = "";
	public String subject = "";
	public String uid="";
	
	public String isTest = "";
	public String reserved = "";
	public String payFlag = "";
	public String reservedExtra = "";
	
	private String roleName;
	private String roleLevel;
	private String roleId;
	private String roleExtra;
	private TextView totalMoneyView;
	
	public CyPaymentInfo payInfo;
	
	private ImageView backImage;
	private TextView usernameView,amountView,qqView,phoneView;
	private GridView cardGrid;
	private Button payButton;
	private PaymentItemAdapter paymentAdapter;
	List<PaymentItem> itemList;
	CyResultDialog resultDialog; 
  
    /**
     * Blocks a second payment page while one is open: openPayWeb clears it and onActivityResult
     * for request 10 sets it again.
     */
    private Boolean canOpenWeb = true;
    /**
     * Records which layout was inflated. It changes the spacing of the QQ label and what the
     * result dialog's close button does.
     */
    private Boolean isPortrait = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Only portrait and landscape have a layout here. Any other value sets no content view and
		// leaves isPortrait true.
		int orientation = this.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(AppConfig.getResId(this, "cypay_portrait", "layout"));
			isPortrait = true;
		}else{
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setContentView(AppConfig.getResId(this, "cypay", "layout"));
				isPortrait = false;
			}
		}
		// Order matters: loadIntentData creates itemList before bindViews builds the adapter on
		// it, and the views must exist before the reply to startDefaultPay reaches showPayList.
		loadIntentData();
		bindViews();
		startDefaultPay();
	
	}
	
	private void bindViews(){
		
		backImage = (ImageView)findViewById(AppConfig.getResId(this, "qy_backiv","id"));
		usernameView = (TextView)findViewById(AppConfig.getResId(this, "usernametv", "id"));
		amountView = (TextView)findViewById(AppConfig.getResId(this, "tvamount", "id"));
		qqView = (TextView)findViewById(AppConfig.getResId(this, "tvqq", "id"));
		phoneView = (TextView)findViewById(AppConfig.getResId(this, "tviphone", "id"));
		cardGrid = (GridView)findViewById(AppConfig.getResId(this, "cardgrid", "id"));
		// The grid starts on the empty itemList; showPayList later swaps in an adapter over the
		// server's list.
		paymentAdapter = new PaymentItemAdapter(this, itemList);
		cardGrid.setAdapter(paymentAdapter);
		cardGrid.setOnItemClickListener(new PaymentItemClickListener(this));
	     
		backImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The back icon shows a "payfail" result dialog instead of finishing the screen
				// directly.
				showResultDialog("payfail");
			}
		});
		payButton = (Button)findViewById(AppConfig.getResId(this, "btptb", "id"));
		payButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Type "2" with channel "platform" is the same pair the platform tile sends, but
				// it goes through submitPay instead of requestPay.
				startPayWithType("2", "platform");
			}
		});
		
		
		totalMoneyView = (TextView)findViewById(AppConfig.getResId(this, "qyflatpaymoney", "id"));
	
	}
	
	public void loadIntentData() {
		
		if(this.getIntent()!=null){
			// Requires a "pay_info" parcel in the intent; the following reads dereference it.
			payInfo = this.getIntent().getParcelableExtra("pay_info");
			appId = payInfo.getAppid();
			gameAppKey= payInfo.getAppKey();
			agent = payInfo.getAgent();
			serverIdStr = payInfo.getServerid();
			billNo = payInfo.getBillno();
			amount = payInfo.getAmount();
			extraInfo = payInfo.getExtrainfo();
			subject = payInfo.getSubject();
			uid = payInfo.getUid();
			payFlag = "0";
			// A null or empty uid in the order falls back to the logged-in user id held in
			// AppConfig.
			if (uid == null||uid.equals("")) {
				uid = AppConfig.userId;
			}
			isTest =payInfo.getIstest();
			roleName=payInfo.getRolename();
			roleLevel=payInfo.getRolelevel();
			roleId=payInfo.getRoleid();
			itemList = new ArrayList<PaymentItem>();
		}
	}

	/**
	 * Created when the activity is constructed, on the thread that builds it. Every setPayInfo
	 * call below routes PaymentManager's replies here.
	 */
	private Handler payHandler = new PaymentHandler(this);
	
	/**
	 * 启动支付
	 * 
	 */
	void startPay(String payType,String payCode) {
		PaymentManager.getInstance().setPayInfo(this, appId, gameAppKey, agent, billNo, uid, amount, payType,
				payCode, serverIdStr, extraInfo, subject, isTest, roleName, roleLevel, roleExtra,
				roleId, "", payHandler);
		// Unlike startPayWithType, this path finishes with requestPay.
		PaymentManager.getInstance().requestPay();
		
		
	}
	
	final void startPayWithType(String payType, String channelId) {
		PaymentManager.getInstance().setPayInfo(this, appId, gameAppKey, agent, billNo, uid, amount,
				payType, channelId, serverIdStr, extraInfo, subject, isTest,
				roleName, roleLevel, roleExtra, roleId, "", payHandler);
		PaymentManager.getInstance().submitPay();
	}

	private void startDefaultPay(){
		// Type "5" with an empty channel is used to fetch the channel list; the reply arrives as
		// what 6 and fills the grid.
		PaymentManager.getInstance().setPayInfo(this, appId, gameAppKey, agent, billNo, uid, amount, "5", "", serverIdStr, extraInfo, subject, isTest, roleName, roleLevel, roleExtra, roleId, "", payHandler);
		PaymentManager.getInstance().loadPayList();
	}
	
	public void handlePayInfo(PaymentResult wapPay) {
		
		
		String mz = wapPay.getMoney();
		String oid = wapPay.getOrderId();
		String spid = wapPay.getSpId();
		String md5 = wapPay.getMd5();
		
		// Example: url "p", money "10", md5 "m", uid "7", order "A" and sp "s" give
		// p?mz=10&md5=m&uid=7&oid=A&spid=s.
		String payUrl = wapPay.getUrl()+"?mz="+mz+"&md5="+md5+"&uid="+uid+"&oid="+oid+"&spid="+spid;
		
		openPayWeb(10, payUrl);
		
	}

	/**
	 * 展示支付渠道列表
	 * 
	 * @param paylistResult
	 */
	public void showPayList(PaymentListResult paylistResult) {
		
		// Any exception while filling the views is swallowed, so the screen may be left partly
		// filled.
		try {
			itemList = paylistResult.getPayList();
			// A new adapter is set instead of notifying the old one, because the old adapter still
			// holds the earlier list object.
			paymentAdapter = new PaymentItemAdapter(this, itemList);
			paymentAdapter.notifyDataSetChanged();
			cardGrid.setAdapter(paymentAdapter);
		
				amountView.setText(amount);
			
			
			if(isPortrait){
				qqView.setText("客服QQ："+AppConfig.serviceInfo.get("qq"));
			}else{
				qqView.setText("客服   QQ："+AppConfig.serviceInfo.get("qq"));
			}
			phoneView.setText("客服电话："+AppConfig.serviceInfo.get("phone"));
			String accountString = AppConfig.accountName;
			// Shows the account name, or the user id when no name is known.
			if(accountString==null||accountString.equals("")){
				accountString = AppConfig.userId;
			}
			usernameView.setText(accountString+"");
			totalMoneyView.setText(paylistResult.getPlatformBalance()+"");
			// With no platform pay URL set, the platform payment button is hidden.
			if(TextUtils.isEmpty(AppConfig.platformPayUrl)){
				payButton.setVisibility(View.GONE);
			}
			
		} catch (Exception e) {
		}
	}

	/**
	 * 
	 * 打开支付网页
	 * 
	 * @param requestCode
	 * @param paymentUrl
	 */
	public void openPayWeb(int requestCode, String paymentUrl) {

          Intent intent = new Intent();
          // A request made while a page is open is dropped; the flag is only set once the activity
          // has been started.
          if(!canOpenWeb){
        	  return;
          }
          intent.putExtra("url", paymentUrl);
          intent.putExtra("type", requestCode);
          intent.setClass(this, CyPaywebActivity.class);
          this.startActivityForResult(intent,requestCode);
          canOpenWeb = false;
		
	}

	public void showResultDialog(String payResult) {

		// resultDialog is never reset, so once a dialog has been shown every later call returns
		// here.
		if (resultDialog != null) {
			return;
		}
		resultDialog = new CyResultDialog(CyPaymentActivity.this, CyPaymentActivity.this
				.getResources().getIdentifier("qytx_MyDialog", "style",
						CyPaymentActivity.this.getPackageName()), payResult,new OnCloseClickListener() {
							
							@Override
							public void onClickCloseButton() {
								// In portrait the close button goes back through showResultDialog;
								// in landscape it reports "close" and ends the screen.
								if(isPortrait){
									showResultDialog("payfail");
								}else{
									notifyClose("close");
									finish();
								}
							}
						});
		if (resultDialog != null) {
			resultDialog.setCancelable(false);
			resultDialog.show();
		}
	}
	
	
	/**
	 * The billno value travels as msg.obj with what 2 to CYApi.handler, and the paying flag is
	 * cleared first.
	 */
	public void notifyClose(String billno){
		 Intent intent = new Intent();
		 intent.putExtra("billno", billno);
		 Message message = new Message();
		 message.obj = billno; 
		 message.what = 2;
		 AppConfig.isPaying = false;
		 CYApi.handler.sendMessage(message);
	}
	
	public void openUrl(String url){
		if(TextUtils.isEmpty(url)){
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back reports "close" to the SDK, then the default handling ends the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
				notifyClose("close");
			
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with no data intent is ignored completely, so in that case canOpenWeb stays
		// false.
		if(data==null){
			return;
		}
		// Request 10 comes from openPayWeb; the page's "result" extra decides which dialog is
		// shown.
		if(requestCode==10){
			canOpenWeb = true;
			showResultDialog(data.getStringExtra("result"));
		}
		
	}






}
