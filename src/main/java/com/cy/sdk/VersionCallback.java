/*
 * Receives the version-check response for CyInitData and posts to its handler: 32 with the
 * VersionResult on success, which MainHandler passes to showVersionInfo, or 20 with the server
 * message on rejection.
 */
package com.cy.sdk;

import org.json.JSONException;

import com.cy.model.VersionResult;
import com.cy.net.RequestCallback;
import com.cy.parser.JsonParser;

class VersionCallback extends RequestCallback
{
  final CyInitData initData;

  VersionCallback(CyInitData paramCyInitData)
  {
    this.initData = paramCyInitData;
  }

  public void handleResponse(String paramString)
  {
	  if (paramString != null)
      try
      {
        VersionResult localVersionResult = JsonParser.parseVersionResult(paramString);
        int what;
        Object obj = localVersionResult;
        if (localVersionResult.isSuccess())
        {
        	what = 32;
        }
        else
        {
          // Code 20 both toasts the message and calls the init fail callback.
          what = 20;
          obj = localVersionResult.getMessage();
        }
        CyPayManager.sendMessage(what, obj, this.initData.handler);
        return;
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
    // A null or unreadable body only toasts (code 2); unlike code 20 it does not call the init fail
    // callback.
    CyPayManager.sendMessage(2, "网络连接失败，请检查您的网络连接!", this.initData.handler);
  }

  @Override
  public void onFailure(int paramInt, String paramString)
  {
    // A request failure is treated like a null body: code 2, toast only.
    CyPayManager.sendMessage(2, "网络连接失败，请检查您的网络连接!", this.initData.handler);
  }

  @Override
  public void onResponse(Object paramObject)
  {
    handleResponse((String)paramObject);
  }
}
