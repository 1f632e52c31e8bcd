/*
 * Binds Student items into rows with a portrait, a name and a check image whose selected state
 * mirrors the student's isSelected flag, reusing views through a tagged holder. The constructor
 * casts its context to StudentListActivity, so the adapter can only be built with that activity.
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
import com.zalbevia.teacher.activity.StudentListActivity;
import com.zalbevia.teacher.manager.ImageLoader;
import com.zalbevia.teacher.response.vo.Student;

import java.util.List;

public class StudentListAdapter extends ArrayAdapter<Student> {
    private LayoutInflater inflater;
    private StudentListActivity activity;
    
    public StudentListAdapter(Context context, int textViewResourceId, List<Student> students) {
        super(context, textViewResourceId, students);
        inflater = LayoutInflater.from(context);
        activity = (StudentListActivity) context;
    }
    
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        StudentItemViewHolder holder = null;
        
        Student student = getItem(position);
        if (null == convertView) {
            // A row is inflated only when no recycled view is offered; otherwise its holder comes
            // back from the tag.
            convertView = inflater.inflate(R.layout.item_studentlist, null);
            holder = this.new StudentItemViewHolder();
            convertView.setTag(holder);
            
            holder.portrait = (ImageView) convertView.findViewById(R.id.item_studentlist_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_studentlist_name);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.item_studentlist_checkbtn);
        } else {
            holder = (StudentItemViewHolder) convertView.getTag();
        }
        
        // name & portrait
        ImageLoader.getInstance().displayImage(student.portraitUrl, holder.portrait);
        holder.nameText.setText(student.name);

        // The check state is set both ways, so a recycled row never keeps the previous student's
        // selection.
        if (student.isSelected) {
            holder.checkBox.setSelected(true);
        } else {
            holder.checkBox.setSelected(false);
        }
        
        return convertView;
    }
    
    private class StudentItemViewHolder {
        ImageView portrait;
        TextView nameText;
        ImageView checkBox;
    }
}
