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
        // Toggles the view's selected flag from the class's isChecked (a recycled cell's flag may
        // be another class's), copies it to isChecked, then redraws every row from isChecked.
        Clazz c = (Clazz)v.getTag();
        v.setSelected(!c.isChecked);
        c.isChecked = v.isSelected();
        adapter.notifyDataSetChanged();
    }
}
