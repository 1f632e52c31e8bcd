// Stands in for com.b.a.a.a_2, the obfuscated name of loopj android-async-http's AsyncHttpClient:
// extends the real com.loopj.android.http.AsyncHttpClient (1.4.9) and maps the one-letter methods
// the app calls.
package com.b.a.a;

import com.loopj.android.http.AsyncHttpClient;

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
}
