package com.cy.sdk;

import android.os.Handler;

import org.json.JSONException;

import com.cy.model.LogoutResult;
import com.cy.net.RequestCallback;
import com.cy.parser.JsonParser;

/**
 * Handles the logout response and posts results to the handler given by the caller.
 */
class SessionCallback extends RequestCallback
{
  private final Handler handler;

  SessionCallback(Handler paramHandler)
  {
    this.handler = paramHandler;
  }

  public void handleResponse(String paramString)
  {
    int i;
    Handler localHandler;
    Object localObject;
    if (paramString != null)
      try
      {
        LogoutResult localLogoutResult = (LogoutResult)JsonParser.parseLogoutResult(paramString);
        localObject = localLogoutResult;
        if (localLogoutResult.isSuccess())
        {
          // The stored session id and token are cleared before code 11 is posted, so receivers
          // already see the logged-out state.
          SessionManager.preferences.savePref("game", "sessid", "");
          SessionManager.preferences.savePref("game", "token", "");
          i = 11;
          localHandler = this.handler;
        }
        else
        {
          i = 20;
          localObject = localLogoutResult.getMessage();
          localHandler = this.handler;
        }
        CyPayManager.sendMessage(i, localObject, localHandler);
        return;
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
    CyPayManager.sendMessage(20, "网络连接失败，请检查您的网络连接!", this.handler);
  }

  @Override
  public void onFailure(int paramInt, String paramString)
  {
    // The failure code is appended to the message text.
    CyPayManager.sendMessage(20, "网络连接失败，请检查您的网络连接!" + paramInt, this.handler);
  }

  @Override
  public void onResponse(Object paramObject)
  {
    handleResponse((String)paramObject);
  }
}
