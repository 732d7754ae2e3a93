package com.cy.sdk;

import android.os.Handler;

import org.json.JSONException;

import com.cy.model.PaymentListResult;
import com.cy.net.RequestCallback;
import com.cy.parser.JsonParser;

/**
 * Payment list query. It starts with code 7, the failure code, and changes to 6 only when parsing
 * succeeds.
 */
class QueryCallback extends RequestCallback
{
  final PaymentManager processor;

  QueryCallback(PaymentManager paramPaymentProcessor)
  {
    this.processor = paramPaymentProcessor;
  }

  public void handleResponse(String paramString)
  {
    int i = 7;
    if (paramString != null)
      try
      {
        PaymentListResult localPaymentListResult = (PaymentListResult)JsonParser.parsePaymentList(paramString);
        Object localObject = localPaymentListResult;
        Handler localHandler;
        if (localPaymentListResult.isSuccess())
        {
          i = 6;
          localHandler = this.processor.handler;
        }
        else
        {
          // The "" prefix turns a null message into the text "null", so the handler always gets a
          // String.
          localObject = "" + localPaymentListResult.getMessage();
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
    // A null body is reported with code 7 and no failure number.
    CyPayManager.sendMessage(7, "网络连接失败，请检查您的网络连接", this.processor.handler);
  }

  @Override
  public void onFailure(int paramInt, String paramString)
  {
    CyPayManager.sendMessage(7, "网络连接失败，请检查您的网络连接" + paramInt, this.processor.handler);
  }

  @Override
  public void onResponse(Object paramObject)
  {
    handleResponse((String)paramObject);
  }
}
