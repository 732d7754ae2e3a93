package com.cy.sdk;

import android.os.Handler;

import org.json.JSONException;

import com.cy.model.PaymentResult;
import com.cy.net.RequestCallback;
import com.cy.parser.JsonParser;

/**
 * Payment status check. Pay types "5" and "1" use codes 8/7, and all other types use 18/9.
 */
class PayStatusCallback extends RequestCallback
{
  final PaymentManager processor;

  PayStatusCallback(PaymentManager paramPaymentProcessor)
  {
    this.processor = paramPaymentProcessor;
  }

  public void handleResponse(String paramString)
  {
    if (paramString != null)
    {
      // pay types "5" and "1" report with their own result codes
      boolean bool = (this.processor.payType.equals("5")) | (this.processor.payType.equals("1"));
      try
      {
        if (bool)
        {
          PaymentResult localPaymentResult = (PaymentResult)JsonParser.parsePaymentResult(paramString);
          Object localObject = localPaymentResult;
          int i;
          Handler localHandler;
          if (localPaymentResult.isSuccess())
          {
            i = 8;
            localHandler = this.processor.handler;
          }
          else
          {
            i = 7;
            // The "" prefix makes a null message the text "null".
            localObject = "" + localPaymentResult.getMessage();
            localHandler = this.processor.handler;
          }
          CyPayManager.sendMessage(i, localObject, localHandler);
        }
        else
        {
          PaymentResult localPaymentResult2 = (PaymentResult)JsonParser.parsePaymentResult(paramString);
          Object localObject = localPaymentResult2;
          int i;
          Handler localHandler;
          if (localPaymentResult2.isSuccess())
          {
            i = 18;
            localHandler = this.processor.handler;
          }
          else
          {
            i = 9;
            localObject = "" + localPaymentResult2.getMessage();
            localHandler = this.processor.handler;
          }
          CyPayManager.sendMessage(i, localObject, localHandler);
        }
      }
      catch (JSONException localJSONException)
      {
        // On a parse error or a null body nothing is posted, so the caller gets no result.
        localJSONException.printStackTrace();
      }
    }
  }

  @Override
  public void onFailure(int paramInt, String paramString)
  {
    // Transport failures always use code 9, whatever the pay type, even for types "5" and "1".
    CyPayManager.sendMessage(9, "网络连接失败，请检查您的网络连接" + paramInt, this.processor.handler);
  }

  @Override
  public void onResponse(Object paramObject)
  {
    handleResponse((String)paramObject);
  }
}
