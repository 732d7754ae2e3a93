/*
 * Maps a payment-status response to codes for the PaymentManager's handler, choosing the code set
 * by processor.payType: 8 on success and 7 on failure for types "5" and "1", 18 and 9 for the
 * rest. Failures carry the server message as a string; request failures post 9 with the callback's
 * code appended.
 */
package com.cy.sdk;

import org.json.JSONException;

import com.cy.model.PaymentResult;
import com.cy.net.RequestCallback;
import com.cy.parser.JsonParser;

class PayStatusCallback extends RequestCallback
{
  final PaymentManager processor;

  PayStatusCallback(PaymentManager paramPaymentManager)
  {
    this.processor = paramPaymentManager;
  }

  public void handleResponse(String paramString)
  {
    // A null body posts nothing at all, unlike the other callbacks here, which each report a
    // network error.
    if (paramString != null)
    {
      // pay types "5" and "1" report with their own result codes
      boolean withPayUrl = (this.processor.payType.equals("5")) | (this.processor.payType.equals("1"));
      try
      {
        if (withPayUrl)
        {
          PaymentResult localPaymentResult = JsonParser.parsePaymentResult(paramString);
          Object obj = localPaymentResult;
          int what;
          if (localPaymentResult.isSuccess())
          {
            what = 8;
          }
          else
          {
            what = 7;
            // Concatenating with "" turns a null message into the text "null" rather than a null
            // payload.
            obj = "" + localPaymentResult.getMessage();
          }
          CyPayManager.sendMessage(what, obj, this.processor.handler);
        }
        else
        {
          PaymentResult localPaymentResult = JsonParser.parsePaymentResult(paramString);
          Object obj = localPaymentResult;
          int what;
          if (localPaymentResult.isSuccess())
          {
            what = 18;
          }
          else
          {
            what = 9;
            obj = "" + localPaymentResult.getMessage();
          }
          CyPayManager.sendMessage(what, obj, this.processor.handler);
        }
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
    }
  }

  @Override
  public void onFailure(int paramInt, String paramString)
  {
    CyPayManager.sendMessage(9, "网络连接失败，请检查您的网络连接" + paramInt, this.processor.handler);
  }

  @Override
  public void onResponse(Object paramObject)
  {
    handleResponse((String)paramObject);
  }
}
