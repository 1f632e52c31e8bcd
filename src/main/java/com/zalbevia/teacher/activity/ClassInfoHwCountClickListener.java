/*
 * Opens the homework count screen using the id of the class object, not the activity's clazzId
 * field.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class ClassInfoHwCountClickListener implements View.OnClickListener {
    final ClassInfoDetailActivity activity;
    ClassInfoHwCountClickListener(ClassInfoDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClassHwCountActivity.start(activity, activity.clazz.id);
    }
}
