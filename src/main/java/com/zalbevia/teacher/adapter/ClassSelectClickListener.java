package com.zalbevia.teacher.adapter;

import android.view.View;

import com.zalbevia.teacher.response.vo.Clazz;

class ClassSelectClickListener implements View.OnClickListener {

    final ClassSelectAdapter adapter;
    ClassSelectClickListener(ClassSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        // Toggles the view's selected flag, copies it to isChecked, then redraws every row from
        // isChecked.
        v.setSelected(!v.isSelected());
        Clazz c = (Clazz)v.getTag();
        c.isChecked = v.isSelected();
        adapter.notifyDataSetChanged();
    }
}
