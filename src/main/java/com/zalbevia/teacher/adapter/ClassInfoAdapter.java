/*
 * Shows each Clazz as a row with a portrait image, a name line and the invitation code. Inflated
 * rows are reused through a ViewHolder kept in the row's tag.
 */
package com.zalbevia.teacher.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.manager.ImageLoader;
import com.zalbevia.teacher.response.vo.Clazz;

import java.util.List;

public class ClassInfoAdapter extends ArrayAdapter<Clazz> {

    private LayoutInflater inflater;

    public ClassInfoAdapter(Context context, int resource, List<Clazz> classes) {
        super(context, resource, classes);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int i,View v, ViewGroup parent)
    {
        ClassInfoViewHolder holder = null;
        if(v == null)
        {
            v = inflater.inflate(R.layout.item_classinfolist, null);
            holder = new ClassInfoViewHolder();
            v.setTag(holder);


            holder.portraitView = (ImageView)v.findViewById(R.id.item_classinfolist_class_img);
            holder.nameView = (TextView)v.findViewById(R.id.item_classinfolist_class_name);
            holder.codeView = (TextView)v.findViewById(R.id.item_classinfolist_class_code);
        }else{

            holder = (ClassInfoViewHolder)v.getTag();
        }
        Clazz c = this.getItem(i);

        // A null portraitUrl clears the image view, so a recycled row drops the portrait it showed.
        ImageLoader.getInstance().displayImage(c.portraitUrl, holder.portraitView);
        // The grade and class text is HTML-escaped so characters such as < or & in it show
        // literally, then the student count is appended inside a gray font tag; grade G, class
        // info 2 and 40 students give G2 followed by (40人) in gray. c.grade must be non-null.
        holder.nameView.setText(Html.fromHtml(TextUtils.htmlEncode(c.grade.info + c.info + "  ") + "<font color=\"#999999\">("+c.studentCount+"人)</font>"));
        holder.codeView.setText(c.invitationCode);
        return v;
    }

    private final class ClassInfoViewHolder {
        public ImageView portraitView;
        public TextView nameView;
        public TextView codeView;
    }
}
