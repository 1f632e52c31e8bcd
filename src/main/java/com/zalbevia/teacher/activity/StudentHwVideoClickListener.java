/*
 * Plays a topic's video. Its mediaUrl is mapped to a local path by the homework manager, then
 * VideoActivity starts at position 0 with a fixed title and a true flag.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import com.zalbevia.teacher.response.vo.Topic;

class StudentHwVideoClickListener
    implements android.view.View.OnClickListener
{

    final StudentHwCoverActivity activity;
    final Topic topic;

    StudentHwVideoClickListener(StudentHwCoverActivity studenthwcoveractivity, Topic topic)
    {
        activity = studenthwcoveractivity;
        this.topic = topic;
    }

    @Override
    public void onClick(View view)
    {
        VideoActivity.start(activity, activity.homeworkManager.toLocalPath(topic.mediaUrl), 0L, "\u89C6\u9891", true);
    }
}
