// Stand-in for an obfuscated object-storage client's service provider (com.a.a.a.b.c_2):
// a() hands out the one service (b_2). See com.a.a.a.b.c.g for what is sent.
package com.a.a.a.b;

public class c_2 {

    private static final b_2 service = new b_2();

    public static b_2 a() {
        return service;
    }
}
