// Stands in for com.b.a.a.a_2, the obfuscated name of loopj android-async-http's AsyncHttpClient:
// extends the real com.loopj.android.http.AsyncHttpClient (1.4.9) and maps the one-letter methods
// the app calls.
package com.b.a.a;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

public class a_2 extends AsyncHttpClient {

    public void a(int connectTimeout) {
        setConnectTimeout(connectTimeout);
    }

    public void b(int responseTimeout) {
        setResponseTimeout(responseTimeout);
    }

    public void a(String header, String value) {
        addHeader(header, value);
    }

    public void a(boolean loggingEnabled) {
        setLoggingEnabled(loggingEnabled);
    }

    /**
     * Each request runs in its own context over the client's shared one (cookies stay shared): in the
     * shared one, requests running at once read each other's connection and fail with "Connection has
     * been shut down".
     */
    @Override
    protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
            String contentType, ResponseHandlerInterface responseHandler, Context context) {
        return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
    }
}
