// Stand-in for an obfuscated library string helper (com.e.a.a.a.e): a(String) is the empty check.
package com.e.a.a.a;

public class e {

    /** True for null or "". */
    public static boolean a(String s) {
        return s == null || s.length() == 0;
    }
}
