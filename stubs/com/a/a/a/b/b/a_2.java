// Stand-in for an obfuscated object-storage client's access-control enum (com.a.a.a.b.b.a_2).
package com.a.a.a.b.b;

public enum a_2 {
    PUBLIC_READ
}
