// Stands in for com.b.a.a.ab, the obfuscated name of loopj android-async-http's RequestParams:
// extends the real com.loopj.android.http.RequestParams (1.4.9) and maps the one-letter methods
// the app calls.
package com.b.a.a;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

public class ab extends RequestParams {

    public void a(String key, String value) {
        put(key, value);
    }

    public void a(String key, int value) {
        put(key, value);
    }

    /**
     * Integer, Long, Byte, Boolean, List and JSONArray values (see RequestParams.put(String, Object)).
     */
    public void a(String key, Object value) {
        put(key, value);
    }

    public void a(String key, File file, String contentType) throws FileNotFoundException {
        put(key, file, contentType);
    }
}
