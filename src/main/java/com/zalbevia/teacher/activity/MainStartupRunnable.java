/*
 * Startup step that opens TabActivity when teacherManager reports a logged-in teacher and
 * LoginActivity otherwise, then finishes the main activity.
 */
package com.zalbevia.teacher.activity;

class MainStartupRunnable implements Runnable {

    final MainActivity activity;

    MainStartupRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.teacherManager.isLoggedIn()) {
            TabActivity.start(activity);
        } else {
            LoginActivity.start(activity);
        }
        // Runs on both branches, so the startup screen is closed whichever screen opens.
        activity.finish();
    }

}
