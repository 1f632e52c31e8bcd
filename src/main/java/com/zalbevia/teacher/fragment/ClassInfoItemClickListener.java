/*
 * Opens the class detail screen for the tapped row of ClassInfoListFragment.
 */
package com.zalbevia.teacher.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zalbevia.teacher.activity.ClassInfoDetailActivity;
import com.zalbevia.teacher.response.vo.Clazz;

class ClassInfoItemClickListener implements AdapterView.OnItemClickListener {
    final ClassInfoListFragment fragment;

    ClassInfoItemClickListener(ClassInfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position includes list header views, so it is shifted back by their count. For
        // example, with one header, position 3 is adapter item 2.
        Clazz clazz = fragment.adapter.getItem(position - fragment.listView.getHeaderViewsCount());
        ClassInfoDetailActivity.start(fragment.getActivity(), clazz.id);
    }
}
