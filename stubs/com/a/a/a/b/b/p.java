// Stand-in for an obfuscated object-storage client's token generator (com.a.a.a.b.b.p): the app
// signs each request. a(...) gets the parts of the string to sign and returns the token sent as
// "Authorization: OSS <token>"; null means no signature. Called on the upload's worker thread.
package com.a.a.a.b.b;

public abstract class p {

    public abstract String a(String httpMethod, String contentMd5, String contentType, String date, String ossHeaders, String resource);
}
