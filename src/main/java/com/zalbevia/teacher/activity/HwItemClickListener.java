/*
 * Responds to a tap on a student homework row according to that homework's status.
 */
package com.zalbevia.teacher.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zalbevia.teacher.response.vo.StudentHomework;

class HwItemClickListener implements AdapterView.OnItemClickListener {
    final StudentHwListActivity activity;

    HwItemClickListener(StudentHwListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // pos counts list header views, so the header count is subtracted to index the adapter;
        // with one header, pos 3 maps to item 2.
        StudentHomework item = activity.adapter.getItem(pos - activity.listView.getHeaderViewsCount());
        // Judged and finished items open the cover screen, published ones get a toast, and any
        // other status does nothing.
        if (item.status == StudentHomework.STATUS_JUDGED || item.status == StudentHomework.STATUS_FINISHED) {
            StudentHwCoverActivity.start(activity, item);
        } else if (item.status == StudentHomework.STATUS_PUBLISHED) {
            Toast.makeText(activity, "作业还未提交", Toast.LENGTH_LONG).show();
        }
    }
}
