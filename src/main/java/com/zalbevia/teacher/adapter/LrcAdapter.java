/*
 * Shows questions as lines of foreign and native text, colouring the line at highlightPosition
 * green and every other line black. Callers move the highlight with setHighlightPosition, and the
 * colour changes only when rows are bound again, for example after notifyDataSetChanged.
 */
package com.zalbevia.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.response.vo.Question;

import java.util.List;

public class LrcAdapter extends ArrayAdapter<Question> {
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first row is highlighted until setHighlightPosition is called.
     */
    private int highlightPosition;
    public LrcAdapter(Context context, int textViewResourceId,
                                      List<Question> objects) {
        super(context, textViewResourceId, objects);
        this.inflater = LayoutInflater.from(context);
        
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        LrcViewHolder viewHolder = null;

        // New rows inflate item_lrc and keep their views in a holder set as the tag; recycled rows
        // reuse that holder.
        if (convertView == null) {

            convertView = this.inflater.inflate(R.layout.item_lrc, null);
            viewHolder = new LrcViewHolder();

            convertView.setTag(viewHolder);

            viewHolder.container = convertView.findViewById(R.id.item_lrc_container);

            viewHolder.foreignTextView = (TextView) convertView.findViewById(R.id.item_lrc_foreign_text);

            viewHolder.nativeTextView = (TextView) convertView.findViewById(R.id.item_lrc_native_text);




        } else {
            viewHolder = (LrcViewHolder) convertView.getTag();
        }
        // Both branches set the colour of both text views, because a recycled row may have been
        // the highlighted one. With highlightPosition 3, a row reused for position 5 goes back to
        // black.
        if (position == highlightPosition) {
            viewHolder.foreignTextView.setTextColor(getContext().getResources().getColor(R.color.green_a));
            viewHolder.nativeTextView.setTextColor(getContext().getResources().getColor(R.color.green_a));
        } else {
            viewHolder.foreignTextView.setTextColor(getContext().getResources().getColor(R.color.black_a));
            viewHolder.nativeTextView.setTextColor(getContext().getResources().getColor(R.color.black_a));

        }
        final Question item = this.getItem(position);
        // A null text clears the view, so a recycled row keeps nothing of the question it showed
        // before.
        if(item.foreignText != null) {
            viewHolder.foreignTextView.setText(item.foreignText);
        } else {
            viewHolder.foreignTextView.setText(null);
        }
        if(item.nativeText != null) {
            viewHolder.nativeTextView.setText(item.nativeText);
        } else {
            viewHolder.nativeTextView.setText(null);
        }
        return convertView;
    }

    /**
     * Only stores the index and does not refresh the list, so the caller must redraw for the new
     * highlight to appear.
     */
    public void setHighlightPosition(int highlightPosition) {
        this.highlightPosition = highlightPosition;
    }

    public final class LrcViewHolder {
        public View container;
        public TextView foreignTextView;
        public TextView nativeTextView;

    }


}
