// Stand-in for an obfuscated object-storage client's client configuration (com.a.a.a.b.b.c).
// The timeouts apply to each upload; the task count and https flag are kept only (each upload
// runs on its own thread, and the endpoint setting names the scheme).
package com.a.a.a.b.b;

public class c {

    public int connectTimeout;
    public int socketTimeout;
    public int maxConcurrentTasks;
    public boolean https;

    public void a(int connectTimeoutMillis) {
        this.connectTimeout = connectTimeoutMillis;
    }

    public void b(int socketTimeoutMillis) {
        this.socketTimeout = socketTimeoutMillis;
    }

    public void c(int maxConcurrentTasks) {
        this.maxConcurrentTasks = maxConcurrentTasks;
    }

    public void a(boolean https) {
        this.https = https;
    }
}
