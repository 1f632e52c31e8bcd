// Stand-in for the legacy WeChat SDK's com.tencent.mm.sdk.openapi.WXWebpageObject (a web page link).
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
