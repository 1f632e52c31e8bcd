// Stand-in for an obfuscated object-storage client's authentication type enum (com.a.a.a.b.b.b):
// ORIGIN_AKSK = every request is signed by the token generator (b.p).
package com.a.a.a.b.b;

public enum b {
    ORIGIN_AKSK
}
