/*
 * Permission-capable activity that, after the base setup, fetches the homework manager and the
 * shared media manager and applies the media volume setting to itself. onActivityResult only
 * forwards to the superclass.
 */
package com.zalbevia.teacher.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zalbevia.teacher.manager.HomeworkManager;
import com.zalbevia.teacher.manager.MediaManager;

public class ContentActivity extends PermissionActivity {

    private HomeworkManager homeworkManager;
    private MediaManager mediaManager;
    private final int requestCode = 100;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeworkManager = HomeworkManager.getInstance(this);
        mediaManager = MediaManager.getInstance(getApplicationContext());
        mediaManager.setMediaVolume(this);
    }

}
