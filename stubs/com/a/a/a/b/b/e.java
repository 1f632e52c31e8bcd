// Stand-in for an obfuscated object-storage client's exception (com.a.a.a.b.b.e), handed to the
// save callback when an upload fails.
package com.a.a.a.b.b;

public class e extends Exception {

    public e(String message, Throwable cause) {
        super(message, cause);
    }
}
