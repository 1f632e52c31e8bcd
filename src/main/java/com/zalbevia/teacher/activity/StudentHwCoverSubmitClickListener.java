/*
 * Submit handler on the cover screen. It stores the typed comment, then needs a score and a null
 * fillMissingScores result before it shows the judge dialog.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import org.apache.commons.lang.StringUtils;

class StudentHwCoverSubmitClickListener
    implements android.view.View.OnClickListener
{

    final StudentHwCoverActivity activity;

    StudentHwCoverSubmitClickListener(StudentHwCoverActivity studenthwcoveractivity)
    {
        activity = studenthwcoveractivity;
    }

    @Override
    public void onClick(View view)
    {
        String comment = activity.judgeEditText.getText().toString();
        // Empty text is stored as null rather than an empty string.
        if(StringUtils.isNotEmpty(comment))
        {
            activity.studentHomework.comment = comment;
        } else
        {
            activity.studentHomework.comment = null;
        }
        // The comment is already saved even when this check stops the submit.
        if(!activity.homeworkManager.isScored())
        {
            activity.showToast("\u4F60\u8FD8\u6CA1\u6709\u7ED9\u4F5C\u4E1A\u6253\u5206\u5462");
            return;
        }
        // fillMissingScores is called again to get the message text to show.
        if(activity.homeworkManager.fillMissingScores() != null)
        {
            activity.showToast(activity.homeworkManager.fillMissingScores());
        } else
        {
            activity.showJudgeDialog();
            return;
        }
    }
}
