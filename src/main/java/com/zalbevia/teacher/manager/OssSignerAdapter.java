/*
 * Signs OSS requests. It builds the string to sign from the request fields, sends it to the server
 * through getOssAuthority, and waits until SyncTokenCallback fills the builder and releases the
 * semaphore.
 */
package com.zalbevia.teacher.manager;

import java.util.concurrent.Semaphore;

class OssSignerAdapter extends com.a.a.a.b.b.p {

    final AliyunManager manager;

    OssSignerAdapter(AliyunManager manager) {
        this.manager = manager;
    }

    // Blocks the calling thread until the server has signed the content
    @Override
    public String a(String httpMethod, String contentMd5, String contentType, String date, String ossHeaders, String resource) {
        // The fields are separated by newlines, except ossHeaders and resource, which are joined
        // directly.
        String signContent = httpMethod + "\n" + contentMd5 + "\n" + contentType + "\n" + date + "\n" + ossHeaders + resource;
        final StringBuilder builder = new StringBuilder();
        // The semaphore starts with zero permits, so acquire waits for SyncTokenCallback's
        // release; if that callback runs on this same thread, the wait never ends.
        final Semaphore semaphore = new Semaphore(0);
        manager.networkManager.getOssAuthority(signContent, new SyncTokenCallback(this, builder, semaphore));
        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // An empty builder, left by a failed request or an interrupted wait, yields null.
        return builder.length() > 0 ? builder.toString() : null;
    }
}
