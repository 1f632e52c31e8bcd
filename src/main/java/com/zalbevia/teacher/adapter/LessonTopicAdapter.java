/*
 * Adapts a list of Lesson groups, each holding Topic children, for an expandable list. A group row
 * shows the lesson's info and an arrow whose selected state follows expansion, and a child row
 * shows the topic's title, checkbox and dividers. One shared TopicCheckListener handles taps on
 * every child row. The checked-* methods scan all lessons and topics for isChecked flags to build
 * selections, ids and a question total.
 */
package com.zalbevia.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.response.vo.Lesson;
import com.zalbevia.teacher.response.vo.Topic;

import java.util.ArrayList;
import java.util.List;

public class LessonTopicAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private ArrayList<Lesson> lessons;
    Byte displayType;
    private View.OnClickListener itemClickListener;
    Topic topic;
    
    public LessonTopicAdapter(Context context, ArrayList<Lesson> lessons, Byte displayType) {
        inflater = LayoutInflater.from(context);
        this.lessons = lessons;
        this.displayType = displayType;
        // One listener instance is created here and attached to every child row as the row is
        // inflated.
        itemClickListener = new TopicCheckListener(this, context);
    }
    
    @Override public int getGroupCount() {
        return lessons.size();
    }
    
    @Override public int getChildrenCount(int groupPosition) {
        return getLesson(groupPosition).topics.size();
    }
    
    @Override public Object getGroup(int groupPosition) {
        return getLesson(groupPosition);
    }
    
    public Lesson getLesson(int groupPosition) {
        return lessons.get(groupPosition);
    }
    
    @Override public Object getChild(int groupPosition, int childPosition) {
        return getTopic(groupPosition, childPosition);
    }
    
    public Topic getTopic(int groupPosition, int childPosition) {
        return getLesson(groupPosition).topics.get(childPosition);
    }
    
    /**
     * Group and child ids are just their positions, and a child's id repeats across groups.
     */
    @Override public long getGroupId(int groupPosition) {
        return groupPosition;
    }
    
    @Override public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
    
    @Override public boolean hasStableIds() {
        return true;
    }
    
    @Override public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Lesson lesson = getLesson(groupPosition);
        // Writes the list's current expansion state into the Lesson model each time its row is
        // drawn.
        lesson.isExpanded = isExpanded;
        LessonViewHolder lessonHolder = null;
        if (convertView == null) {
            lessonHolder = new LessonViewHolder();
            convertView = inflater.inflate(R.layout.item_booklesson, null);
            lessonHolder.title = (TextView) convertView.findViewById(R.id.item_booklesson_title);
            lessonHolder.arrow = (ImageView) convertView.findViewById(R.id.ietm_booklesson_arrow);
            
            convertView.setTag(lessonHolder);
        } else {
            lessonHolder = (LessonViewHolder) convertView.getTag();
        }
        
        if (lesson.isExpanded) {
            lessonHolder.arrow.setSelected(true);
        } else {
            lessonHolder.arrow.setSelected(false);
        }
        
        lessonHolder.title.setText(lesson.info);
        
        return convertView;
    }
    
    @Override public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Topic topic = getTopic(groupPosition, childPosition);
        TopicViewHolder topicHolder = null;
        if (convertView == null) {
            topicHolder = new TopicViewHolder();
            convertView = inflater.inflate(R.layout.item_booktopic, null);
            // The listener is attached only when the row is inflated and is not tied to a topic.
            // The holder's topic field, refreshed on every bind below, records which topic the row
            // currently shows.
            convertView.setOnClickListener(itemClickListener);
            topicHolder.title = (TextView) convertView.findViewById(R.id.item_booktopic_textview);
            topicHolder.checkBox = (CheckBox) convertView.findViewById(R.id.item_booktopic_checkbox);
            topicHolder.topDivider = convertView.findViewById(R.id.item_booktopic_topdivider);
            topicHolder.divider = (ImageView) convertView.findViewById(R.id.item_booktopic_divider);
            
            convertView.setTag(topicHolder);
        } else {
            topicHolder = (TopicViewHolder) convertView.getTag();
        }
        
        // Updated on every bind, so a recycled row's holder always refers to the topic it now
        // displays.
        topicHolder.topic = topic;
        
        // Only the first child of a group shows the top divider, and the last child hides the
        // bottom divider, so each group's children are framed once.
        if (childPosition == 0) {
            topicHolder.topDivider.setVisibility(View.VISIBLE);
        } else {
            topicHolder.topDivider.setVisibility(View.GONE);
        }
        
        if (isLastChild) {
            topicHolder.divider.setVisibility(View.GONE);
        } else {
            topicHolder.divider.setVisibility(View.VISIBLE);
        }
        
        topicHolder.checkBox.setChecked(topic.isChecked);
        topicHolder.title.setText(getTopic(groupPosition, childPosition).foreignTitle);
        
        return convertView;
    }
    
    /**
     * Children are not selectable by the list itself; taps reach the row's own click listener
     * instead.
     */
    @Override public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
    
    @Override public void onGroupExpanded(int groupPosition) {
    }
    
    public final class LessonViewHolder {
        public TextView title;
        public ImageView arrow;
    }
    
    public final class TopicViewHolder {
        public TextView title;
        public CheckBox checkBox;
        public View topDivider;
        public ImageView divider;
        public Topic topic;
    }
    
    /**
     * A lesson is added once for each checked topic it holds, so two checked topics in one lesson
     * put that lesson in the result twice. The result is empty when nothing is checked.
     */
    public List<Lesson> getCheckedLessons() {
        ArrayList<Lesson> checkedLessons = new ArrayList<Lesson>();
        for (Lesson lesson : lessons) {
            for (Topic topic : lesson.topics) {
                if (topic.isChecked) {
                    checkedLessons.add(lesson);
                }
            }
        }
        
        return checkedLessons;
    }
    
    /**
     * Results follow lesson order first and then topic order within each lesson.
     */
    public List<Topic> getCheckedTopics() {
        ArrayList<Topic> checkedTopics = new ArrayList<Topic>();
        for (Lesson lesson : lessons) {
            for (Topic topic : lesson.topics) {
                if (topic.isChecked) {
                    checkedTopics.add(topic);
                }
            }
        }
        
        return checkedTopics;
    }
    
    /**
     * Ids come out in the same order as getCheckedTopics, and the result is an empty list when no
     * topic is checked.
     */
    public ArrayList<Integer> getCheckedTopicIds() {
        ArrayList<Integer> checkedTopicIds = new ArrayList<Integer>();
        List<Topic> topics = getCheckedTopics();
        if (topics.size() > 0) {
            for (Topic topic : topics) {
                checkedTopicIds.add(topic.id);
            }
        }
        
        return checkedTopicIds;
    }
    
    /**
     * Sums questionCount over checked topics; for example, checked topics holding 5 and 3
     * questions give 8.
     */
    public int getCheckedQuestionCount() {
        int count = 0;
        for (Lesson lesson : lessons) {
            for (Topic topic : lesson.topics) {
                if (topic.isChecked) {
                    count += topic.questionCount;
                }
            }
        }
        
        return count;
    }
    
    /**
     * Appends to the same list object the constructor received. No observers are notified here, so
     * the view refreshes only after the caller calls notifyDataSetChanged.
     */
    public void addLessons(ArrayList<Lesson> lessons) {
        for (Lesson lesson : lessons) {
            this.lessons.add(lesson);
        }
    }
}
