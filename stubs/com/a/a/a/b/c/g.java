// Stand-in for an obfuscated object-storage client's task handle (com.a.a.a.b.c.g): runs one
// upload on its worker thread; a() cancels it.
//
// The request (the stand-in server serves it):
//   PUT {endpoint}{bucket}/{objectKey}
//     endpoint: system property "oss.endpoint", default "http://127.0.0.1:8089/oss/" (ends in "/")
//   Headers:
//     Date: <RFC 1123 GMT date, device time moved by the service's standard time>
//     Content-Type: <type given to d.a(path, type)>
//     Content-MD5: <base64 of the file's MD5>
//     Content-Length: <file size>
//     Authorization: OSS <token>
//   where token = tokenGenerator.a("PUT", Content-MD5, Content-Type, Date, "", "/{bucket}/{objectKey}")
//   (no x-oss-* headers are sent, so the canonical headers part is "").
//   Body: the file's bytes.
// A 2xx answer is success; any other answer or an I/O error is failure (b.e), as is a null token
// (then nothing is sent). Progress is reported after every 16 KB sent. Callbacks come on the
// worker thread; after a() none comes.
package com.a.a.a.b.c;

import android.util.Base64;

import com.a.a.a.b.b.e;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class g implements Runnable {

    private final d file;
    private final com.a.a.a.b.a.c callback;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    g(d file, com.a.a.a.b.a.c callback) {
        this.file = file;
        this.callback = callback;
    }

    public void a() {
        cancelled = true;
        HttpURLConnection current = connection;
        if (current != null) {
            current.disconnect();
        }
    }

    @Override
    public void run() {
        String key = file.objectKey;
        File local = new File(file.path);
        try {
            String md5 = md5(local);
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            String date = format.format(new Date(System.currentTimeMillis() + file.timeOffsetMillis));
            String resource = "/" + file.bucket.name + "/" + key;
            String token = file.tokenGenerator.a("PUT", md5, file.contentType, date, "", resource);
            if (cancelled) {
                return;
            }
            if (token == null) {
                callback.a(key, new e("no signature for " + resource, null));
                return;
            }

            URL url = new URL(System.getProperty("oss.endpoint", "http://127.0.0.1:8089/oss/") + file.bucket.name + "/" + key);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(file.configuration.connectTimeout);
            connection.setReadTimeout(file.configuration.socketTimeout);
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(local.length());
            connection.setRequestProperty("Date", date);
            connection.setRequestProperty("Content-Type", file.contentType);
            connection.setRequestProperty("Content-MD5", md5);
            connection.setRequestProperty("Authorization", "OSS " + token);

            int total = (int) local.length();
            int sent = 0;
            byte[] buffer = new byte[16 * 1024];
            InputStream in = new FileInputStream(local);
            try {
                OutputStream out = connection.getOutputStream();
                int n;
                while (!cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sent += n;
                    callback.a(key, sent, total);
                }
                out.close();
            } finally {
                in.close();
            }
            if (cancelled) {
                return;
            }
            int code = connection.getResponseCode();
            if (code / 100 == 2) {
                callback.a(key);
            } else {
                callback.a(key, new e("HTTP " + code + " " + connection.getResponseMessage() + " for PUT " + url, null));
            }
        } catch (IOException ex) {
            if (!cancelled) {
                callback.a(key, new e(ex.toString(), ex));
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String md5(File local) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ex) {
            throw new IOException(ex);
        }
        byte[] buffer = new byte[16 * 1024];
        InputStream in = new FileInputStream(local);
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
    }
}
