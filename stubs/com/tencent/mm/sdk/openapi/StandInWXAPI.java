// The IWXAPI that the WeChat stand-in hands out: no WeChat is called; it records the app id
// registered and the last request sent (for tests) and answers true.
package com.tencent.mm.sdk.openapi;

public class StandInWXAPI implements IWXAPI {

    public static String registeredAppId;
    public static BaseReq lastReq;

    @Override
    public boolean registerApp(String appId) {
        registeredAppId = appId;
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        lastReq = req;
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    /** The version from which sharing to Timeline is supported. */
    @Override
    public int getWXAppSupportAPI() {
        return 0x21020001;
    }
}
