// Stand-in for an obfuscated object-storage client's file (com.a.a.a.b.c.d): an object key in a
// bucket. a(path, type) names the local file to upload; a(callback) starts the upload on a
// worker thread and returns its handle (g).
package com.a.a.a.b.c;

import com.a.a.a.b.b.p;

import java.io.File;
import java.io.FileNotFoundException;

public class d {

    final c bucket;
    final String objectKey;
    final p tokenGenerator;
    final long timeOffsetMillis;
    final com.a.a.a.b.b.c configuration;
    String path;
    String contentType;

    public d(c bucket, String objectKey, p tokenGenerator, long timeOffsetMillis, com.a.a.a.b.b.c configuration) {
        this.bucket = bucket;
        this.objectKey = objectKey;
        this.tokenGenerator = tokenGenerator;
        this.timeOffsetMillis = timeOffsetMillis;
        this.configuration = configuration;
    }

    public void a(String path, String contentType) throws FileNotFoundException {
        if (!new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
        this.path = path;
        this.contentType = contentType;
    }

    public g a(com.a.a.a.b.a.c callback) {
        g task = new g(this, callback);
        new Thread(task, "oss-upload " + objectKey).start();
        return task;
    }
}
