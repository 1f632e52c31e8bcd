/*
 * Handles taps on topic check controls in a LessonTopicAdapter hosted by BookDetailActivity,
 * reading the topic from the TopicViewHolder in the view's tag. For dub-type books it unchecks the
 * previously recorded adapter.topic before toggling a different one; other books reject topics
 * that fail matchesType. After a toggle it refreshes the publish bar, redraws the list and posts a
 * TopicCheckEvent.
 */
package com.zalbevia.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.zalbevia.teacher.activity.BookDetailActivity;
import com.zalbevia.teacher.event.Messages;
import com.zalbevia.teacher.manager.EventBus;
import com.zalbevia.teacher.response.vo.Book;
import com.zalbevia.teacher.response.vo.Topic;

class TopicCheckListener implements View.OnClickListener {

    final LessonTopicAdapter adapter;
    final Context context;

    TopicCheckListener(LessonTopicAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onClick(View v)
    {
        LessonTopicAdapter.TopicViewHolder holder = (LessonTopicAdapter.TopicViewHolder)v.getTag();
        Topic t = holder.topic;

        if(adapter.displayType == Book.TYPE_DUB) {
            // Tapping the recorded topic again just toggles it off; adapter.topic still points to
            // it.
            if (adapter.topic != null && adapter.topic != t) {
                adapter.topic.isChecked = false;
            }
            adapter.topic = t;
        }
        // 仅相同类型的Topic可以被选中
        else if(!((BookDetailActivity)context).matchesType(t)){
            Toast.makeText(context, "类型选择错误", Toast.LENGTH_SHORT).show();
            return;
        }
        t.isChecked = !t.isChecked;
        ((BookDetailActivity)context).updatePublishBar();
        adapter.notifyDataSetChanged();
        EventBus.getInstance().post(new Messages.TopicCheckEvent());
    }

}
