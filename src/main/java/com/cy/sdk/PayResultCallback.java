/*
 * Posts the outcome of a payment request to the PaymentManager's handler: 21 with the parsed
 * PaymentResult on success, otherwise 9 with a message string.
 */
package com.cy.sdk;

import org.json.JSONException;

import com.cy.model.PaymentResult;
import com.cy.net.RequestCallback;
import com.cy.parser.JsonParser;

class PayResultCallback extends RequestCallback
{
  final PaymentManager processor;

  PayResultCallback(PaymentManager paramPaymentManager)
  {
    this.processor = paramPaymentManager;
  }

  public void handleResponse(String paramString)
  {
    // Starts at the error code 9 and is raised to 21 only on a successful result.
    int what = 9;
    if (paramString != null)
      try
      {
        PaymentResult localPaymentResult = JsonParser.parsePaymentResult(paramString);
        Object obj = localPaymentResult;
        if (localPaymentResult.isSuccess())
        {
          what = 21;
        }
        else
        {
          obj = localPaymentResult.getMessage();
        }
        CyPayManager.sendMessage(what, obj, this.processor.handler);
        return;
      }
      catch (JSONException localJSONException)
      {
        // A malformed body logs and posts nothing, so the handler gets no reply for this request.
        localJSONException.printStackTrace();
        return;
      }
    CyPayManager.sendMessage(9, "网络连接失败，请检查您的网络连接", this.processor.handler);
  }

  @Override
  public void onFailure(int paramInt, String paramString)
  {
    // The callback's code is appended to the text, so code 500 gives the network message ending in
    // 500.
    CyPayManager.sendMessage(9, "网络连接失败，请检查您的网络连接" + paramInt, this.processor.handler);
  }

  @Override
  public void onResponse(Object paramObject)
  {
    handleResponse((String)paramObject);
  }
}
