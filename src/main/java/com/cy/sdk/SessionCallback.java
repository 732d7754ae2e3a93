/*
 * Handles the logout response and reports to whichever handler was passed in: 11 with the
 * LogoutResult after clearing the stored session, or 20 with a message on rejection, a bad body or
 * a request failure.
 */
package com.cy.sdk;

import android.os.Handler;

import org.json.JSONException;

import com.cy.model.LogoutResult;
import com.cy.net.RequestCallback;
import com.cy.parser.JsonParser;

class SessionCallback extends RequestCallback
{
  private final Handler handler;

  SessionCallback(Handler paramHandler)
  {
    this.handler = paramHandler;
  }

  public void handleResponse(String paramString)
  {
    int what;
    Object obj;
    if (paramString != null)
      try
      {
        LogoutResult localLogoutResult = JsonParser.parseLogoutResult(paramString);
        obj = localLogoutResult;
        if (localLogoutResult.isSuccess())
        {
          // Both values are blanked in the "game" preferences before 11 is posted, so the stored
          // session is already cleared when 11 is handled.
          SessionManager.preferences.savePref("game", "sessid", "");
          SessionManager.preferences.savePref("game", "token", "");
          what = 11;
        }
        else
        {
          what = 20;
          obj = localLogoutResult.getMessage();
        }
        CyPayManager.sendMessage(what, obj, this.handler);
        return;
      }
      catch (JSONException localJSONException)
      {
        // There is no return here: a malformed body falls through to the network-error message
        // below.
        localJSONException.printStackTrace();
      }
    CyPayManager.sendMessage(20, "网络连接失败，请检查您的网络连接!", this.handler);
  }

  @Override
  public void onFailure(int paramInt, String paramString)
  {
    CyPayManager.sendMessage(20, "网络连接失败，请检查您的网络连接!" + paramInt, this.handler);
  }

  @Override
  public void onResponse(Object paramObject)
  {
    handleResponse((String)paramObject);
  }
}
