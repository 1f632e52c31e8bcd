package com.zalbevia.util;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class ShareHelper {

    // The first WeChat API level that can post to Moments (Timeline).
    private static final int TIMELINE_SUPPORTED_API = 0x21020001;

    /**
     * Shares a web page link to a WeChat chat (toSession true) or to Moments. False when WeChat is
     * missing, too old for Moments, or refuses the request.
     */
    public static boolean shareWebPage(IWXAPI api, String url, boolean toSession, Bitmap thumb, String title, String desc) {
        if (!api.isWXAppInstalled()) {
            return false;
        }
        if (!toSession && api.getWXAppSupportAPI() < TIMELINE_SUPPORTED_API) {
            return false;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = desc;
        // WeChat takes a small thumbnail only (under 32 KB).
        if (thumb != null) {
            message.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, 120, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = toSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        return api.sendReq(req);
    }
}
