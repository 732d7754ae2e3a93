/*
 * Turns the pay-notice response into a message for CyPayManager.handler: the parsed result as 1002
 * on success, the server message as 1004 otherwise, and a network-error toast (20) for a null body
 * or a request failure.
 */
package com.cy.sdk;

import org.json.JSONException;

import com.cy.model.PayNoticeResult;
import com.cy.net.RequestCallback;
import com.cy.parser.JsonParser;

class PayInfoCallback extends RequestCallback
{
  public void handleResponse(String paramString)
  {
    if (paramString != null)
      try
      {
        PayNoticeResult localPayNoticeResult = JsonParser.parsePayNotice(paramString);
        int what;
        Object obj = localPayNoticeResult;
        if (localPayNoticeResult.isSuccess())
        {
          what = 1002;
        }
        else
        {
          what = 1004;
          obj = localPayNoticeResult.getMessage();
        }
        CyPayManager.sendMessage(what, obj, CyPayManager.handler);
        return;
      }
      catch (JSONException localJSONException)
      {
        // A malformed body only logs and posts nothing, so neither the notice nor the payment
        // screen follows.
        localJSONException.printStackTrace();
        return;
      }
    CyPayManager.sendMessage(20, "网络连接失败，请检查您的网络连接!", CyPayManager.handler);
  }

  @Override
  public void onFailure(int paramInt, String paramString)
  {
    CyPayManager.sendMessage(20, "网络连接失败，请检查您的网络连接!", CyPayManager.handler);
  }

  @Override
  public void onResponse(Object paramObject)
  {
    // The body is expected to be a String; any other type fails this cast.
    handleResponse((String)paramObject);
  }
}
