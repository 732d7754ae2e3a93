package com.cy.sdk;

import android.os.Handler;

import org.json.JSONException;

import com.cy.model.VersionResult;
import com.cy.net.RequestCallback;
import com.cy.parser.JsonParser;

/**
 * Handles the version check. Success posts code 32 with the VersionResult, and failure posts code
 * 20 with the server message.
 */
class OrderCallback extends RequestCallback
{
  final CyInitData initData;

  OrderCallback(CyInitData paramCyInitData)
  {
    this.initData = paramCyInitData;
  }

  public void handleResponse(String paramString)
  {
	  if (paramString != null)
      try
      {
        VersionResult localVersionResult = (VersionResult)JsonParser.parseVersionResult(paramString);
        int i;
        Object localObject = localVersionResult;
        Handler localHandler;
        if (localVersionResult.isSuccess())
        {
        	i = 32;
        	localHandler = this.initData.handler;
        }
        else
        {
          i = 20;
          localObject = localVersionResult.getMessage();
          localHandler = this.initData.handler;
        }
        CyPayManager.sendMessage(i, localObject, localHandler);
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
    // Transport failures also use code 2, so no retry or fail callback happens here.
    CyPayManager.sendMessage(2, "网络连接失败，请检查您的网络连接!", this.initData.handler);
  }

  @Override
  public void onResponse(Object paramObject)
  {
    handleResponse((String)paramObject);
  }
}
