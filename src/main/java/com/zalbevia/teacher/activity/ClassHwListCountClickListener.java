/*
 * Opens the homework count screen for the class whose id the homework list activity holds.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class ClassHwListCountClickListener implements View.OnClickListener {
    final ClassHwListActivity activity;

    ClassHwListCountClickListener(ClassHwListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClassHwCountActivity.start(activity, activity.classId);
    }
}
