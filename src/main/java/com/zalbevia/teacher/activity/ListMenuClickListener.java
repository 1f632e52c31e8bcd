/*
 * Passes the clicked view itself to showPopupMenu on the student homework list activity, on every
 * click.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class ListMenuClickListener implements View.OnClickListener {
    final StudentHwListActivity activity;

    ListMenuClickListener(StudentHwListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPopupMenu(v);
    }
}
