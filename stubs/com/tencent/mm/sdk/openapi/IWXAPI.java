// Stand-in for the legacy WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI, which can't be had here
// (the served SDK uses other package names). WXAPIFactory hands out StandInWXAPI.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();
}
