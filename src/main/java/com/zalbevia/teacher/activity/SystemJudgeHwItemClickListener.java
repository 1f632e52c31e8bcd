/*
 * Toggles the isSelected flag of the tapped student homework and refreshes the adapter, building
 * the selection that SystemJudgeHwSubmitListener later sends.
 */
package com.zalbevia.teacher.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalbevia.teacher.response.vo.StudentHomework;

class SystemJudgeHwItemClickListener implements AdapterView.OnItemClickListener {

    final SystemJudgeHwListActivity activity;

    SystemJudgeHwItemClickListener(SystemJudgeHwListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        StudentHomework studentHomework = activity.adapter.getItem(i);
        // Each tap flips the flag, so a second tap on the same row deselects it.
        studentHomework.isSelected = !studentHomework.isSelected;
        activity.adapter.notifyDataSetChanged();
    }
}
