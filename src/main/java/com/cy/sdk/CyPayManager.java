/*
 * Drives the payment entry flow through static fields shared with PayMessageHandler and
 * PayInfoCallback. getInstance stores the context and payment info, then posts 1001; the handler
 * fetches the pay notice, and the callback's reply either shows the notice (1002) or opens
 * CyPaymentActivity with the stored payment info (1004).
 */
package com.cy.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cy.activity.CyPaymentActivity;
import com.cy.config.AppConfig;
import com.cy.common.CyApiListenerInfo;
import com.cy.model.CyPaymentInfo;
import com.cy.view.CyNoticedialog;

public class CyPayManager
{
  static Context context;
  static CyNoticedialog noticeDialog;
  private static CyPayManager instance;
  private static CyApiListenerInfo listenerInfo;
  private static CyPaymentInfo paymentInfo;
  /**
   * Created when the class loads and bound to the main looper, so every message sent here is
   * handled on the main thread.
   */
  static Handler handler = new PayMessageHandler();

  public static CyPayManager getInstance(Context paramContext, CyPaymentInfo paramCyPaymentInfo, CyApiListenerInfo paramCyApiListenerInfo)
  {
    if (instance == null)
      instance = new CyPayManager();
    context = paramContext;
    listenerInfo = paramCyApiListenerInfo;
    paymentInfo = paramCyPaymentInfo;
    // Posted even when the instance already exists, so each call starts a new notice request that
    // reads the fields just set.
    handler.sendEmptyMessage(1001);
    return instance;
  }

  public static void sendMessage(int paramInt, Object paramObject, Handler paramHandler)
  {
    // The package's callbacks use this to hand a result code and payload to the given handler's
    // thread.
    Message localMessage = paramHandler.obtainMessage();
    localMessage.what = paramInt;
    localMessage.obj = paramObject;
    localMessage.sendToTarget();
  }

  public static void showNotice(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
      return;
    // Built once from the first non-empty text and reused on later calls, which pass no new text
    // to it.
    if (noticeDialog == null)
      noticeDialog = new CyNoticedialog(context, AppConfig.getResourceId(context, "qytx_MyDialog", "style"), paramString, new NoticeButtonListener());
    noticeDialog.show();
  }

  public static void openPaymentActivity()
  {
    Intent localIntent = new Intent(context, CyPaymentActivity.class);
    Bundle localBundle = new Bundle();
    localBundle.putParcelable("pay_info", paymentInfo);
    localIntent.putExtras(localBundle);
    context.startActivity(localIntent);
  }

  public static void requestPaymentInfo()
  {
    CyHttpClient.getInstance().requestPayNotice(context, AppConfig.appId, AppConfig.appKey, new PayInfoCallback());
  }

  public static void startRequest()
  {
    requestPaymentInfo();
  }
}
