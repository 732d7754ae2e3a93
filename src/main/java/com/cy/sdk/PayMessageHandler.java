/*
 * Handles CyPayManager's messages on the main looper: 1001 starts the notice request, 1002 shows
 * the notice text, 1003 and 1004 open the payment screen, and 20 toasts its string.
 */
package com.cy.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.cy.model.PayNoticeResult;

class PayMessageHandler extends Handler
{
  // On the main looper, whichever thread first loads CyPayManager.
  PayMessageHandler()
  {
    super(Looper.getMainLooper());
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 20:
      Toast.makeText(CyPayManager.context, (String)paramMessage.obj, Toast.LENGTH_SHORT).show();
      return;
    case 1001:
      CyPayManager.startRequest();
      return;
    case 1002:
      CyPayManager.showNotice(((PayNoticeResult)paramMessage.obj).getNotice());
      return;
    case 1003:
    // The 1004 payload, the server message, is not read; the payment screen opens just as for
    // 1003.
    case 1004:
      CyPayManager.openPaymentActivity();
      return;
    default:
      return;
    }
  }
}
