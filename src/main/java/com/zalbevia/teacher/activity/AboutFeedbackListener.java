/*
 * Click handler on the About screen that opens the feedback screen, building a new FeedbackAgent
 * on the activity for each click.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import com.umeng.fb.FeedbackAgent;

class AboutFeedbackListener implements View.OnClickListener{

    private final AboutActivity activity;

    AboutFeedbackListener(AboutActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new FeedbackAgent(activity).startFeedbackActivity();
    }
}
