/*
 * Completes a blocking OssSignerAdapter call. On success the server's token is appended to the
 * shared builder, and both outcomes release the semaphore so the waiting thread resumes.
 */
package com.zalbevia.teacher.manager;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.response.AliyunOssResponse;

import java.util.concurrent.Semaphore;

class SyncTokenCallback implements ResponseCallback<AliyunOssResponse> {

    final OssSignerAdapter signer;
    final StringBuilder builder;
    final Semaphore semaphore;

    SyncTokenCallback(OssSignerAdapter signer, StringBuilder builder, Semaphore semaphore) {
        this.signer = signer;
        this.builder = builder;
        this.semaphore = semaphore;
    }

    @Override
    public void onSuccess(AliyunOssResponse response) {
        builder.append(response.token);
        semaphore.release();
    }

    @Override
    public void onFailure(BaseException exception, Throwable throwable) {
        // Nothing is appended, so the signer finds an empty builder and returns null.
        semaphore.release();
    }
}
