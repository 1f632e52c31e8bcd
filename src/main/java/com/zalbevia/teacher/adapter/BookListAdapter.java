/*
 * Fills a list with GradeBook items, one item_booklist row each, showing only the text of each
 * item's book info. Rows handed back for reuse carry a ViewHolder as their tag, so the name
 * TextView is looked up once per inflated row, not on every bind.
 */
package com.zalbevia.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.response.vo.GradeBook;

import java.util.List;

public class BookListAdapter extends ArrayAdapter<GradeBook> {

    private LayoutInflater inflater;

    public BookListAdapter(Context context, int resource, List<GradeBook> gradeBooks) {
        super(context, resource, gradeBooks);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int i,View v, ViewGroup parent)
    {
        BookListViewHolder holder = null;
        if(v == null)
        {
            v = inflater.inflate(R.layout.item_booklist, null);
            holder = new BookListViewHolder();
            v.setTag(holder);
            holder.nameView = (TextView)v.findViewById(R.id.item_booklist_name);
        }else{
            holder = (BookListViewHolder)v.getTag();
        }
        GradeBook gb = this.getItem(i);
        // Reads through gb.book, so every item needs a non-null book.
        holder.nameView.setText(gb.book.info);
        return v;
    }

    public final class BookListViewHolder {
        public TextView nameView;
    }

}
