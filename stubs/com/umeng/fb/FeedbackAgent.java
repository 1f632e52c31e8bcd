// Stand-in for Umeng feedback (com.umeng.fb.FeedbackAgent), which can't be had here.
// There is no feedback page; it records that the page was asked for.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {

    /** How many times the feedback page was opened, for tests. */
    public static int opened;

    public FeedbackAgent(Context context) {
    }

    public void startFeedbackActivity() {
        opened++;
        Log.d("FeedbackAgent", "feedback page opened");
    }
}
