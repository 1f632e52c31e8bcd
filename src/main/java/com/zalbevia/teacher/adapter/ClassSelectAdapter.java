/*
 * Lays out selectable classes two per row; each item is a Pair whose second Clazz is null when a
 * row holds only one class. Clazz.isChecked is the selection state: getView draws each cell from
 * it, the shared ClassSelectClickListener flips it and calls notifyDataSetChanged, and
 * getCheckedClasses collects the checked classes.
 */
package com.zalbevia.teacher.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.response.vo.Clazz;

import java.util.ArrayList;
import java.util.List;

public class ClassSelectAdapter extends ArrayAdapter<Pair<Clazz,Clazz>> {

    private LayoutInflater inflater;
    /**
     * Field initializers run after super(), so getContext() already returns the context passed to
     * the constructor.
     */
    private Resources resources = getContext().getResources();
    /**
     * One listener serves every cell and finds its class through the cell's tag, so each bind must
     * set that tag.
     */
    View.OnClickListener clickListener;
    public ClassSelectAdapter(Context context, int resource, List<Pair<Clazz, Clazz>> classPairs) {
        super(context, resource, classPairs);
        this.inflater = LayoutInflater.from(context);
        clickListener = new ClassSelectClickListener(this);
    }

    @Override
    public View getView(int i,View v, ViewGroup parent)
    {
        ClassSelectViewHolder holder = null;
        if(v == null)
        {
            v = inflater.inflate(R.layout.item_classselect, null);
            holder = new ClassSelectViewHolder();
            v.setTag(holder);
            holder.leftView =  (TextView)v.findViewById(R.id.item_classselect_left);
            // Listeners are attached only when a row is inflated; reused rows keep them.
            holder.leftView.setOnClickListener(clickListener);
            holder.rightView = (TextView)v.findViewById(R.id.item_classselect_right);
            holder.rightView.setOnClickListener(clickListener);
        }else{

            holder = (ClassSelectViewHolder)v.getTag();
        }

        Pair<Clazz, Clazz> pair = this.getItem(i);
        Clazz c1 = pair.first;
        Clazz c2 = pair.second;
        // pair.first is read without a null check, so every pair needs a left class; only the
        // right one may be null.
        holder.leftView.setText(c1.grade.info + "-" + c1.info);
        holder.leftView.setTag(c1);
        // Text color and background are set in both branches because a reused cell keeps the
        // styling of the class it showed before.
        if(c1.isChecked) {
            holder.leftView.setTextColor(getContext().getResources().getColor(R.color.white));
            Drawable drawable = resources.getDrawable(R.drawable.btn_class_select_p);
            holder.leftView.setBackgroundDrawable(drawable);
        }
        else {
            holder.leftView.setTextColor(getContext().getResources().getColor(R.color.black_a));
            Drawable drawable = resources.getDrawable(R.drawable.btn_class_select);
            holder.leftView.setBackgroundDrawable(drawable);
        }
        if(c2!=null){
            holder.rightView.setText(c2.grade.info + "-" + c2.info);
            holder.rightView.setTag(c2);
            holder.rightView.setVisibility(View.VISIBLE);
            if(c2.isChecked) {
                holder.rightView.setTextColor(getContext().getResources().getColor(R.color.white));
                Drawable drawable = resources.getDrawable(R.drawable.btn_class_select_p);
                holder.rightView.setBackgroundDrawable(drawable);
            }
            else {
                holder.rightView.setTextColor(getContext().getResources().getColor(R.color.black_a));
                Drawable drawable = resources.getDrawable(R.drawable.btn_class_select);
                holder.rightView.setBackgroundDrawable(drawable);
            }

        }else{
            // INVISIBLE, unlike GONE, keeps the right cell's space in the row layout.
            holder.rightView.setVisibility(View.INVISIBLE);
        }
        return v;
    }

    public final class ClassSelectViewHolder {
        public TextView leftView;
        public TextView rightView;
    }

    /**
     * Walks rows in order, adding the left class before the right; rows (A, B) and (C, null) with
     * A and C checked give [A, C].
     */
    public ArrayList<Clazz> getCheckedClasses()
    {
        ArrayList<Clazz> result = new ArrayList<Clazz>();
        for(int i=0; i<this.getCount();i++){
            Pair<Clazz, Clazz> pair = this.getItem(i);
            Clazz c1 = pair.first;
            Clazz c2 = pair.second;
            if(c1.isChecked){
                result.add(c1);
            }

            if(c2!=null&&c2.isChecked){
                result.add(c2);
            }
        }
        return result;
    }
}
