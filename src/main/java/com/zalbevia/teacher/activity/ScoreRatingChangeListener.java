/*
 * Turns a user's star rating into a score and, unless the comment was touched, fills in a default
 * comment.
 */
package com.zalbevia.teacher.activity;

import android.widget.RatingBar;

class ScoreRatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final StudentHwCoverActivity activity;

    ScoreRatingChangeListener(StudentHwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Rating changes not made by the user leave the score and the comment as they are.
        if (!fromUser) {
            return;
        }
        // Each star is worth 20 points: 3.5 stars gives 70, and the int cast truncates any
        // fraction.
        activity.studentHomework.score = (int) (20 * rating);
        // Once commentTouched is true, the comment text is left as it is.
        if (!activity.commentTouched) {
            activity.judgeEditText.setText(activity.pickDefaultComment(activity.studentHomework.score, activity.studentHomework.fullScore));
        }
    }
}
