package com.zalbevia.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;

/**
 * Sends one request through the loopj client and hands the reply to the callback, on the main
 * thread for the async client and on the calling thread for the sync one.
 *
 * Wire format (the stand-in server follows it):
 * - Every request carries the client's headers 6tt-version and 6tt-device; token and customConfigId
 *   are ordinary parameters. get = GET with the parameters in the query string; post = POST
 *   application/x-www-form-urlencoded (UTF-8); upload = POST multipart/form-data, always, text
 *   fields as plain parts, files as parts with a filename and the given type (audio/aac,
 *   image/jpeg). A List value goes as name[0]=..&name[1]=.. (loopj), a JSONArray as one value, its
 *   JSON text [1,2]; null values are left out.
 * - A reply is HTTP 200 with a JSON object: {"code":0,"message":"..", fields of T at top level},
 *   parsed with Gson into T. A code other than 0 is a business error (e.g. 100202/100203, token
 *   invalid): onFailure(BaseException(code, message), null). Business codes are above
 *   NETWORK_STATUS_ERROR.code + 1000.
 * - A non-2xx status fails with code NETWORK_STATUS_ERROR.code + status; no connection before
 *   sending fails with NETWORK_NO_CONNECTION; a failed connection, a timeout or a reply that is not
 *   JSON with NETWORK_ERROR.
 * - ProgressResponseCallback gets loopj's progress (bytes sent, then bytes read) as 0..1.
 * - download: a plain GET of the absolute url, the body being the file, saved to localPath, with
 *   progress from Content-Length. An existing file is not fetched again unless refresh is true. A
 *   failed download deletes the partial file.
 */
public class ApiRequester<T> {
    private AsyncHttpClient client;
    private Context context;

    public ApiRequester(AsyncHttpClient client, Context context) {
        this.client = client;
        this.context = context;
    }

    public void get(String url, RequestParams params, Class<T> cls, ResponseCallback<T> callback) {
        send(false, url, params, cls, callback);
    }

    public void post(String url, RequestParams params, Class<T> cls, ResponseCallback<T> callback) {
        send(true, url, params, cls, callback);
    }

    public void upload(String url, RequestParams params, Class<T> cls, ResponseCallback<T> callback) {
        params.setForceMultipartEntityContentType(true);
        send(true, url, params, cls, callback);
    }

    public void download(String url, String localPath, boolean refresh, DownloadCallback callback) {
        File file = new File(localPath);
        if (file.exists() && !refresh) {
            callback.onSuccess(file);
        } else if (!isConnected()) {
            callback.onFailure(new BaseException(NetworkErrorCode.NETWORK_NO_CONNECTION), null);
        } else {
            client.get(context, url, new DownloadResponseHandler(file, callback));
        }
    }

    private void send(boolean isPost, String url, RequestParams params, Class<T> cls, ResponseCallback<T> callback) {
        if (!isConnected()) {
            callback.onFailure(new BaseException(NetworkErrorCode.NETWORK_NO_CONNECTION), null);
        } else if (isPost) {
            client.post(context, url, params, new ApiResponseHandler<>(cls, callback));
        } else {
            client.get(context, url, params, new ApiResponseHandler<>(cls, callback));
        }
    }

    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    static BaseException statusException(int statusCode) {
        if (statusCode == 0) {
            return new BaseException(NetworkErrorCode.NETWORK_ERROR);
        }
        return new BaseException(NetworkErrorCode.NETWORK_STATUS_ERROR.code + statusCode,
                NetworkErrorCode.NETWORK_STATUS_ERROR.message);
    }
}
