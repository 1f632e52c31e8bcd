/*
 * Finishes marking on the select screen. It blocks on any message from fillMissingScores, saves
 * comments for answered questions, then opens the student homework cover and closes this screen.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import com.zalbevia.teacher.response.vo.Question;
import com.zalbevia.teacher.response.vo.Topic;

class SelectSubmitClickListener
    implements View.OnClickListener
{

    final SelectActivity activity;

    SelectSubmitClickListener(SelectActivity selectactivity)
    {
        activity = selectactivity;
    }

    @Override
    public void onClick(View view)
    {
        // A non-null result is a message to show and stops the submit. fillMissingScores is called
        // a second time to get the text.
        if(activity.homeworkManager.fillMissingScores() != null)
        {
            activity.showToast(activity.homeworkManager.fillMissingScores());
            return;
        }
        for(Topic topic : activity.homeworkManager.getHomework().topics)
        {
            // Topics with a null or empty question list are skipped. Questions without an answer
            // get no saved comment.
            if(topic.questions != null && topic.questions.size() != 0)
            {
                for(Question question : topic.questions)
                {
                    if(question.answer != null)
                    {
                        activity.questionAdapter.saveComment(question);
                    }
                }
            }
        }

        StudentHwCoverActivity.startWithHomework(activity, activity.homeworkManager.getStudentHomework(), activity.homeworkManager.getHomework());
        activity.finish();
    }
}
