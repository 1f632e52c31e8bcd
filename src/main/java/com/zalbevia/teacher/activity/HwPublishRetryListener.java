/*
 * Click handler on the no-signal hint that reloads the class list through the load callback's
 * activity.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class HwPublishRetryListener implements View.OnClickListener {

    private final HwPublishClassLoadCallback parent;

    HwPublishRetryListener(HwPublishClassLoadCallback parent){
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.loadClasses();
    }
}
