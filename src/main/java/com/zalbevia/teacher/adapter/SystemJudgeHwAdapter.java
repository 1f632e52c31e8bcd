/*
 * Lists student homework for system judging: portrait, name, the suggested score when one exists,
 * and a check button whose selected state mirrors StudentHomework.isSelected. Rows are reused
 * through a ViewHolder tag, so every bind resets score visibility and selection.
 */
package com.zalbevia.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.activity.SystemJudgeHwListActivity;
import com.zalbevia.teacher.manager.ImageLoader;
import com.zalbevia.teacher.response.vo.StudentHomework;

import java.util.List;

public class SystemJudgeHwAdapter extends ArrayAdapter<StudentHomework> {

    private LayoutInflater inflater;
    private SystemJudgeHwListActivity activity;

    public SystemJudgeHwAdapter(Context context, int resource, List<StudentHomework> students) {
        super(context, resource, students);
        this.inflater = LayoutInflater.from(context);
        // The cast ties this adapter to SystemJudgeHwListActivity; any other context makes the
        // constructor throw ClassCastException.
        this.activity = (SystemJudgeHwListActivity)context;
    }

    @Override
    public View getView(int i,View v, ViewGroup parent)
    {
        final StudentHomework s = this.getItem(i);
        SystemJudgeHwViewHolder holder = null;
        if(v == null)
        {
            v = inflater.inflate(R.layout.item_systemjudge_hw, null);
            holder = new SystemJudgeHwViewHolder();
            v.setTag(holder);
            holder.portraitView = (ImageView)v.findViewById(R.id.item_systemjudge_img);
            holder.nameView = (TextView)v.findViewById(R.id.item_systemjudge_name);
            holder.scoreView = (TextView)v.findViewById(R.id.item_systemjudge_systemscore);
            holder.checkButton = (ImageView)v.findViewById(R.id.item_systemjudge_checkbtn);
        }else{
            holder = (SystemJudgeHwViewHolder)v.getTag();
        }

        // Reads through s.student, so every item needs a non-null student.
        ImageLoader.getInstance().displayImage(s.student.portraitUrl, holder.portraitView);
        holder.nameView.setText(s.student.name);

        // A null suggestScore hides the score view; otherwise concatenating with an empty string
        // hands setText a string rather than the value itself.
        if(s.suggestScore!=null){
            holder.scoreView.setVisibility(View.VISIBLE);
            holder.scoreView.setText(""+s.suggestScore);
        }else{
            holder.scoreView.setVisibility(View.GONE);
        }

        // Selection is pushed from the data on every bind, so a reused row does not keep the check
        // state of its previous student.
        if(s.isSelected){
            holder.checkButton.setSelected(true);
        }else{
            holder.checkButton.setSelected(false);
        }
        return v;
    }

    private class SystemJudgeHwViewHolder{
        ImageView portraitView;
        TextView nameView;
        TextView scoreView;
        ImageView checkButton;
    }
}
