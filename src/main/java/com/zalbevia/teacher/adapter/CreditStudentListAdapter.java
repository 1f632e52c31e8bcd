/*
 * Lists class students, one row per ClassStudent, with an avatar, a name and a reward button. A
 * row whose student is not yet rewarded gets a RewardClickListener that sends the request through
 * this adapter's shared apiClient. RewardCallback later gives that same button the rewarded look,
 * using the context field for the colour.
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
import com.zalbevia.teacher.manager.ImageLoader;
import com.zalbevia.teacher.manager.TeacherApiClient;
import com.zalbevia.teacher.response.vo.ClassStudent;

import java.util.List;

public class CreditStudentListAdapter extends ArrayAdapter<ClassStudent> {

    private LayoutInflater inflater;
    /**
     * Package-private so RewardCallback can read resources through it.
     */
    Context context;
    /**
     * One client per adapter, shared by every row's RewardClickListener and RewardCallback for
     * requests and error handling.
     */
    TeacherApiClient apiClient;

    public CreditStudentListAdapter(Context context, int textViewResourceId,
                                List<ClassStudent> objects) {
        super(context, textViewResourceId, objects);
        this.inflater = LayoutInflater.from(context);
        this.apiClient = new TeacherApiClient(context);
        this.context = context;

    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ClassStudentViewHolder viewHolder = null;
        // New rows inflate the layout and cache their child views in a holder stored as the view's
        // tag; recycled rows read that holder back instead of searching again.
        if(convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_credit_studentlist, null);
            viewHolder = new ClassStudentViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.avatarView = (ImageView) convertView
                    .findViewById(R.id.item_credit_studentlist_img);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_credit_studentlist_name);
            viewHolder.donateView = (TextView) convertView.findViewById(R.id.item_credit_studentlist_donate);
        } else {
            viewHolder = (ClassStudentViewHolder) convertView.getTag();
        }

        final ClassStudent item = this.getItem(position);
        ImageLoader.getInstance().displayImage(item.student.portraitUrl, viewHolder.avatarView);
        viewHolder.nameView.setText(item.student.name);
        // Both branches set clickable, selected, text and colour, so a recycled row never keeps
        // the button state of the student it showed before.
        if(item.isTeacherRewarded) {
            viewHolder.donateView.setClickable(false);
            viewHolder.donateView.setSelected(true);
            viewHolder.donateView.setText("已赠送50");
            viewHolder.donateView.setTextColor(context.getResources().getColor(R.color.black_d));
        }else{
            viewHolder.donateView.setClickable(true);
            viewHolder.donateView.setSelected(false);
            viewHolder.donateView.setText("赠送50");
            viewHolder.donateView.setTextColor(context.getResources().getColor(R.color.green_a));
            // A new listener on each bind ties the button to the student now shown, not to whoever
            // the recycled row held first.
            viewHolder.donateView.setOnClickListener(new RewardClickListener(this, item, viewHolder.donateView));
        }

        return convertView;
    }



    /**
     * Caches the three child views of one row so getView finds them once per inflated view.
     */
    private final class ClassStudentViewHolder {

        public ImageView avatarView;

        public TextView nameView;

        public TextView donateView;


    }


}
