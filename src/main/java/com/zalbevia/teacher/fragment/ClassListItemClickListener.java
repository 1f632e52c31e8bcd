/*
 * Routes a tap on a row of ClassListFragment either to that class's homework list or to the
 * student homework screen.
 */
package com.zalbevia.teacher.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zalbevia.teacher.activity.ClassHwListActivity;
import com.zalbevia.teacher.activity.StudentHwListActivity;
import com.zalbevia.teacher.response.vo.Clazz;

class ClassListItemClickListener implements AdapterView.OnItemClickListener {
    final ClassListFragment fragment;

    ClassListItemClickListener(ClassListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // an item with id 0 opens its last class homework directly
        Clazz clazz = fragment.adapter.getItem(position - fragment.listView.getHeaderViewsCount());
        if (clazz.id != 0) {
            ClassHwListActivity.start(fragment.getActivity(), clazz.id);
        } else {
            StudentHwListActivity.start(fragment.getActivity(), clazz.lastClassHomework);
        }
    }
}
