/*
 * Dispatches CyInitData's initialisation messages on the looper of the thread that builds it.
 * Startup runs as a chain: 37 polls until the configuration is loaded, 103 initialises DeviceUtils
 * and marks AppConfig initialized, and 35 starts the update check, whose callbacks come back as 32
 * or 38; codes 20 and 2 report errors.
 */
package com.cy.sdk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cy.config.AppConfig;
import com.cy.model.UpdateResult;
import com.cy.model.VersionResult;
import com.cy.utils.DeviceUtils;

class MainHandler extends Handler
{
  final CyInitData initData;

  MainHandler(CyInitData paramCyInitData)
  {
    this.initData = paramCyInitData;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    // Toast only; the init callback is not told of the failure.
    case 2:
      Toast.makeText(this.initData.context, (String)paramMessage.obj, Toast.LENGTH_SHORT).show();
      return;
    case 20:
      Toast.makeText(this.initData.context, (String)paramMessage.obj, Toast.LENGTH_SHORT).show();
      // Unlike code 2, code 20 also reports failure to the init callback.
      this.initData.callback.fail("fail");
      return;
    case 32:
      VersionResult localVersionResult = (VersionResult)paramMessage.obj;
      this.initData.showVersionInfo(localVersionResult.getVersionName(), localVersionResult.getDownloadUrl(), localVersionResult.getDescription(), localVersionResult.getUpdateType());
      return;
    case 103:
      DeviceUtils.init(this.initData.context);
      AppConfig.initialized = true;
      this.initData.handler.sendEmptyMessage(35);
      return;
    case 34:
      this.initData.showUpdateDialog();
      return;
    case 35:
      this.initData.startUpdate();
      return;
    case 36:
      this.initData.dismissUpdate();
      return;
    case 37:
      // keeps re-posting itself until the configuration has been loaded
      if (AppConfig.configLoaded)
      {
        this.initData.handler.sendEmptyMessage(103);
        return;
      }
      // Posted with no delay, so the check runs again on the next pass through the queue.
      this.initData.handler.sendEmptyMessage(37);
      return;
    case 38:
      this.initData.showUpdateInfo((UpdateResult)paramMessage.obj);
      return;
    default:
      return;
    }
  }
}
