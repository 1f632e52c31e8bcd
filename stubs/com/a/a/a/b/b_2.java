// Stand-in for an obfuscated object-storage client's service (com.a.a.a.b.b_2): keeps the
// settings and hands out buckets and files. The host id given to b(String) names a public host;
// it is kept but never called: uploads go to the "oss.endpoint" system property instead (see
// com.a.a.a.b.c.g).
package com.a.a.a.b;

import android.content.Context;

import com.a.a.a.b.b.a_2;
import com.a.a.a.b.b.b;
import com.a.a.a.b.b.p;
import com.a.a.a.b.c.d;

public class b_2 {

    private Context context;
    private String hostId;
    private a_2 acl;
    private b authenticationType;
    private p tokenGenerator;
    // Server time minus device time, from the custom standard time
    private long timeOffsetMillis;
    private com.a.a.a.b.b.c configuration = new com.a.a.a.b.b.c();

    b_2() {
    }

    public void a(Context context) {
        this.context = context.getApplicationContext();
    }

    public void b(String hostId) {
        this.hostId = hostId;
    }

    public void a(a_2 acl) {
        this.acl = acl;
    }

    public void a(b authenticationType) {
        this.authenticationType = authenticationType;
    }

    public void a(p tokenGenerator) {
        this.tokenGenerator = tokenGenerator;
    }

    /** The standard time, in seconds since the epoch; request dates follow it. */
    public void a(long epochSeconds) {
        this.timeOffsetMillis = epochSeconds * 1000 - System.currentTimeMillis();
    }

    public void a(com.a.a.a.b.b.c configuration) {
        this.configuration = configuration;
    }

    public com.a.a.a.b.c.c a(String bucketName) {
        return new com.a.a.a.b.c.c(bucketName);
    }

    public d a(com.a.a.a.b.c.c bucket, String objectKey) {
        return new d(bucket, objectKey, tokenGenerator, timeOffsetMillis, configuration);
    }
}
