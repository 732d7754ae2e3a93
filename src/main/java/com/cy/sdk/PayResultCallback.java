package com.cy.sdk;

import android.os.Handler;

import org.json.JSONException;

import com.cy.model.PaymentResult;
import com.cy.net.RequestCallback;
import com.cy.parser.JsonParser;

/**
 * Payment submit result. The default code 9 stays for failures, and only success changes it to 21.
 */
class PayResultCallback extends RequestCallback
{
  final PaymentManager processor;

  PayResultCallback(PaymentManager paramPaymentProcessor)
  {
    this.processor = paramPaymentProcessor;
  }

  public void handleResponse(String paramString)
  {
    int i = 9;
    if (paramString != null)
      try
      {
        PaymentResult localPaymentResult = (PaymentResult)JsonParser.parsePaymentResult(paramString);
        Object localObject = localPaymentResult;
        Handler localHandler;
        if (localPaymentResult.isSuccess())
        {
          i = 21;
          localHandler = this.processor.handler;
        }
        else
        {
          // Unlike the other callbacks, the message is passed unchanged and may be null.
          localObject = localPaymentResult.getMessage();
          localHandler = this.processor.handler;
        }
        CyPayManager.sendMessage(i, localObject, localHandler);
        return;
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
        return;
      }
    CyPayManager.sendMessage(9, "网络连接失败，请检查您的网络连接", this.processor.handler);
  }

  @Override
  public void onFailure(int paramInt, String paramString)
  {
    // The failure number is added to the message text.
    CyPayManager.sendMessage(9, "网络连接失败，请检查您的网络连接" + paramInt, this.processor.handler);
  }

  @Override
  public void onResponse(Object paramObject)
  {
    handleResponse((String)paramObject);
  }
}
