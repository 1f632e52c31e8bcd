/*
 * Validates a finished description recording. A missing file, a file under 5 KB or a read error
 * each shows a toast and refreshes the record view. Otherwise it plays the file back, deleting it
 * if playback fails.
 */
package com.zalbevia.teacher.activity;

import java.io.FileInputStream;

class HwPublishRecordDelayedCheck implements Runnable{

    final HwPublishRecordCheckRunnable parent;

    HwPublishRecordDelayedCheck(HwPublishRecordCheckRunnable parent){
        this.parent = parent;
    }

    @Override
    public void run() {
        if(!parent.file.exists()) { //判断文件是否存在
            parent.activity.showToast("录音失败，文件不存在");
            parent.activity.updateRecordView();
            return;
        }
        try(FileInputStream fis = new FileInputStream(parent.file)){
            // available() serves as the file size; for example 4000 bytes is below 5*1024 = 5120,
            // so that file is deleted.
            int size = fis.available();
            if(size < 5*1024) { //太小不能播放
                parent.file.delete();
                parent.activity.showToast("录音时间太短了");
                parent.activity.updateRecordView();
                return;
            }
        } catch (Exception e) {
            parent.activity.showToast("录音失败请重试");
            parent.activity.updateRecordView();
            return;
        }

        if(!parent.activity.playDescAudio()) { //不能播放
            parent.file.delete();
            parent.activity.showToast("播放音频失败");
        }
        parent.activity.updateRecordView();
    }
}
