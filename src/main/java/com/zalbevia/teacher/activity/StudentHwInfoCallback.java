/*
 * Handles the homework info response for the cover screen. The response is stored and loaded into
 * the homework manager, and any suggested score is converted. The screen then shows a hint image
 * or starts the media download. On failure it reports the error, hides the overlay and shows the
 * no-signal view.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.R;
import com.zalbevia.teacher.response.HwInfoResponse;
import com.zalbevia.teacher.response.vo.StudentHomework;

class StudentHwInfoCallback
    implements ResponseCallback<HwInfoResponse>
{

    final StudentHwCoverActivity activity;

    StudentHwInfoCallback(StudentHwCoverActivity studenthwcoveractivity)
    {
        activity = studenthwcoveractivity;
    }

    @Override
    public void onSuccess(HwInfoResponse hwinforesponse)
    {
        activity.hwInfoResponse = hwinforesponse;
        activity.homeworkManager.setHomeworkFromResponse(activity.hwInfoResponse);
        activity.homework = activity.homeworkManager.getHomework();
        // Judged homework keeps its score, and the suggestion applies only when one exists. For
        // example, suggestScore 80 with fullScore 50 gives 80*50/100 = 40. Integer division
        // truncates, so 75 and 50 give 37.
        if(activity.studentHomework.status != StudentHomework.STATUS_JUDGED && activity.studentHomework.suggestScore != null)
        {
            // the suggested score is a percentage of the full score
            activity.studentHomework.score = activity.studentHomework.suggestScore.intValue() * activity.studentHomework.fullScore.intValue() / 100;
            activity.suggestedScore = activity.studentHomework.suggestScore;
        }
        // The score step runs before this check, so it applies even when the response has no
        // homework.
        if(activity.hwInfoResponse.homework == null)
        {
            activity.hideDialogOverlay();
            activity.showHintView(R.drawable.img_no_finish_hw, null);
            return;
        }
        if(!activity.homeworkManager.isAutoMarkable())
        {
            activity.hideDialogOverlay();
            activity.showHintView(R.drawable.img_unsupported_questions, null);
            return;
        } else
        {
            // The download starts only when the homework loaded and is auto-markable. The overlay is
            // not hidden on this path.
            activity.downloadAllMedia();
            return;
        }
    }

    @Override
    public void onFailure(BaseException baseexception, Throwable throwable)
    {
        activity.apiManager.handleError(baseexception, throwable);
        activity.hideDialogOverlay();
        activity.showNoSignal();
    }
}
