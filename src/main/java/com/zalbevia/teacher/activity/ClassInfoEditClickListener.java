/*
 * Opens the class edit screen with the current class and a fixed third argument of 0.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class ClassInfoEditClickListener implements View.OnClickListener{
    final ClassInfoDetailActivity activity;
    ClassInfoEditClickListener(ClassInfoDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UpdateClassInfoActivity.start(activity, activity.clazz, 0);
    }
}
