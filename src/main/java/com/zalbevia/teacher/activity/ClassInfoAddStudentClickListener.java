/*
 * Opens the add-student screen for the class whose id the detail activity holds in clazzId.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class ClassInfoAddStudentClickListener implements View.OnClickListener {
    final ClassInfoDetailActivity activity;

    ClassInfoAddStudentClickListener(ClassInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StudentAddActivity.start(activity, activity.clazzId);
    }
}
