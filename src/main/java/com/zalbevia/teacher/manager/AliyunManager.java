/*
 * Uploads a local file in two steps. upload asks TeacherApiClient for a file name and bucket, then
 * UploadCallback calls doUpload, which starts the transfer and keeps its handle in uploadTask for
 * cancelUpload. Each request is signed through OssSignerAdapter. Progress and outcome return via
 * UploadProgressListener on a Handler made in doUpload, and the success and error runnables clear
 * uploadTask.
 */
package com.zalbevia.teacher.manager;

import android.content.Context;
import android.os.Handler;

import com.a.a.a.b.b_2;
import com.a.a.a.b.c_2;
import com.zalbevia.network.ProgressResponseCallback;
import com.zalbevia.teacher.response.AliyunOssResponse;

import java.io.FileNotFoundException;

public class AliyunManager {

    private final String tag = "AliyunManager";

    private b_2 ossClient;

    private com.a.a.a.b.c.c bucket;

    TeacherApiClient networkManager;

    public AliyunManager(Context context, TeacherApiClient networkManager) {
        this.networkManager = networkManager;
        this.ossClient = c_2.a();
        this.ossClient.a(context);
        this.ossClient.b("oss-cn-beijing.aliyuncs.com");
        this.ossClient.a(com.a.a.a.b.b.a_2.PUBLIC_READ);
        this.ossClient.a(com.a.a.a.b.b.b.ORIGIN_AKSK);
        this.ossClient.a(new OssSignerAdapter(this));
        // Passes the current time in whole seconds.
        this.ossClient.a(System.currentTimeMillis() / 1000);
        com.a.a.a.b.b.c config = new com.a.a.a.b.b.c();
        config.a(30000);
        config.b(30000);
        config.c(5);
        config.a(false);
        this.ossClient.a(config);
    }

    public void upload(String localPath, ProgressResponseCallback<AliyunOssResponse> listener) {
        this.networkManager.encodeOssFileName(localPath, new UploadCallback(this, localPath, listener));
    }

    public void cancelUpload() {
        if (uploadTask != null) {
            uploadTask.a();
        }
    }

    final void doUpload(String localPath, String fileName, String ossBucketName, final ProgressResponseCallback<AliyunOssResponse> resListener) {
        bucket = ossClient.a(ossBucketName);
        com.a.a.a.b.c.d ossFile = ossClient.a(bucket, fileName);
        // new Handler() binds to the calling thread's Looper, so doUpload must run on a thread
        // that has one; all upload callbacks are delivered there.
        final Handler handler = new Handler();

        try {
            ossFile.a(localPath, "application/octet-stream");
            uploadTask = ossFile.a(new UploadProgressListener(this, handler, fileName, resListener));
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            // A missing local file fails the listener at once, with a null BaseException and the
            // FileNotFoundException.
            resListener.onFailure(null, ex);
            uploadTask = null;
        }
    }

    com.a.a.a.b.c.g uploadTask;


}
