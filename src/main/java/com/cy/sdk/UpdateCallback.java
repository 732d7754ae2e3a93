/*
 * Receives the update-check response for CyInitData and posts to its handler; a successful
 * UpdateResult goes out as 38, which MainHandler passes to showUpdateInfo, and a server rejection
 * goes out as 20 with its message.
 */
package com.cy.sdk;

import org.json.JSONException;

import com.cy.config.ServerConfig;
import com.cy.model.UpdateResult;
import com.cy.net.RequestCallback;
import com.cy.parser.JsonParser;
import com.cy.utils.NetworkUtils;

/**
 * Handles the update response; a null or unreadable body is treated the same as a network failure
 * (code 20).
 */
class UpdateCallback extends RequestCallback
{
  final CyInitData initData;

  UpdateCallback(CyInitData paramCyInitData)
  {
    this.initData = paramCyInitData;
  }

  public void handleResponse(String paramString)
  {
    UpdateResult localUpdateResult;
    if (paramString != null)
      try
      {
        localUpdateResult = JsonParser.parseUpdateResult(paramString);
        if (localUpdateResult.isSuccess())
        {
          CyPayManager.sendMessage(38, localUpdateResult, this.initData.handler);
          return;
        }
        // Code 20 makes MainHandler toast the message and call the init fail callback.
        CyPayManager.sendMessage(20, localUpdateResult.getMessage(), this.initData.handler);
        return;
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
    CyPayManager.sendMessage(20, "网络连接失败，请检查您的网络连接!", this.initData.handler);
  }

  @Override
  public void onFailure(int paramInt, String paramString)
  {
    // retries once against another server while the network is up
    if ((NetworkUtils.isNetworkAvailable(this.initData.context)) && (this.initData.retryEnabled))
    {
      ServerConfig.switchServer();
      this.initData.retryRequest();
      // The flag is cleared after the retry is issued, so a second failure skips this branch and
      // posts 20.
      this.initData.retryEnabled = false;
      return;
    }
    // Reached when the network is down or the single retry has been used.
    CyPayManager.sendMessage(20, "网络连接失败，请检查您的网络连接!", this.initData.handler);
  }

  @Override
  public void onResponse(Object paramObject)
  {
    handleResponse((String)paramObject);
  }
}
