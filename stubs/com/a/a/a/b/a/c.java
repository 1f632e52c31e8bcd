// Stand-in for an obfuscated object-storage client's SaveCallback (com.a.a.a.b.a.c). Called on
// the upload's worker thread: a(key) success, a(key, sent, total) progress in bytes,
// a(key, e) failure. A cancelled upload gets no further call.
package com.a.a.a.b.a;

import com.a.a.a.b.b.e;

public abstract class c {

    public abstract void a(String objectKey);

    public abstract void a(String objectKey, int byteCount, int totalSize);

    public abstract void a(String objectKey, e exception);
}
