/*
 * Opens the credit screen, passing the full class info response held by the detail activity.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class ClassInfoCreditClickListener implements View.OnClickListener {
    final ClassInfoDetailActivity activity;

    ClassInfoCreditClickListener(ClassInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CreditActivity.start(activity, activity.classInfo);
    }
}
