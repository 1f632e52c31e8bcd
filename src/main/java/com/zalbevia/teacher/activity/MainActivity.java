package com.zalbevia.teacher.activity;

import android.os.Bundle;
import android.os.Handler;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.receiver.vo.BasePushResponse;

/**
 * Launcher: shows the splash, then MainStartupRunnable routes by the stored login and finishes.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        new Handler().postDelayed(new MainStartupRunnable(this), 1000);
    }

    /**
     * Leaves the push stored, so the screen the user lands on shows it.
     */
    @Override
    protected void handlePushResponse(BasePushResponse res) {
    }

}
