// Stand-in for an obfuscated object-storage client's bucket (com.a.a.a.b.c.c).
package com.a.a.a.b.c;

public class c {

    final String name;

    public c(String name) {
        this.name = name;
    }
}
