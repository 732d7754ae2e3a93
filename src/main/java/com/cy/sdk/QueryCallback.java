/*
 * Posts the result of the payment-list query to the PaymentManager's handler: 6 with the parsed
 * PaymentListResult on success, otherwise 7 with a message string.
 */
package com.cy.sdk;

import org.json.JSONException;

import com.cy.model.PaymentListResult;
import com.cy.net.RequestCallback;
import com.cy.parser.JsonParser;

class QueryCallback extends RequestCallback
{
  final PaymentManager processor;

  QueryCallback(PaymentManager paramPaymentManager)
  {
    this.processor = paramPaymentManager;
  }

  public void handleResponse(String paramString)
  {
    // 7 is the shared failure code for a rejected result, a null body and a request failure.
    int what = 7;
    if (paramString != null)
      try
      {
        PaymentListResult localPaymentListResult = JsonParser.parsePaymentList(paramString);
        Object obj = localPaymentListResult;
        if (localPaymentListResult.isSuccess())
        {
          what = 6;
        }
        else
        {
          obj = "" + localPaymentListResult.getMessage();
        }
        CyPayManager.sendMessage(what, obj, this.processor.handler);
        return;
      }
      catch (JSONException localJSONException)
      {
        // A malformed body logs only; no message reaches the handler.
        localJSONException.printStackTrace();
        return;
      }
    CyPayManager.sendMessage(7, "网络连接失败，请检查您的网络连接", this.processor.handler);
  }

  @Override
  public void onFailure(int paramInt, String paramString)
  {
    // The callback's code is appended, so code 404 yields the network message followed by 404.
    CyPayManager.sendMessage(7, "网络连接失败，请检查您的网络连接" + paramInt, this.processor.handler);
  }

  @Override
  public void onResponse(Object paramObject)
  {
    handleResponse((String)paramObject);
  }
}
