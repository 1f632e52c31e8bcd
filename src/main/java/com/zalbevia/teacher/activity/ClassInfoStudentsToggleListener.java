/*
 * Toggles the student section of the class detail screen between collapsed and expanded.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class ClassInfoStudentsToggleListener implements View.OnClickListener {
    final ClassInfoDetailActivity activity;

    ClassInfoStudentsToggleListener(ClassInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing until a load has built the student list. A selected arrow means collapsed,
        // so the adapter is emptied; otherwise all students are added back.
        if (activity.students != null) {
            activity.arrow.setSelected(!activity.arrow.isSelected());
            if (activity.arrow.isSelected()) {
                activity.adapter.clear();
            } else {
                activity.adapter.addAll(activity.students);
            }
        }
    }
}
