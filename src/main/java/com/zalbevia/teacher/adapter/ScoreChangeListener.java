/*
 * Writes a star rating chosen by the user back to the question's answer score.
 */
package com.zalbevia.teacher.adapter;

import android.widget.RatingBar;

import com.zalbevia.teacher.response.vo.Question;

class ScoreChangeListener implements RatingBar.OnRatingBarChangeListener {

    final QuestionAdapter adapter;

    final Question question;

    ScoreChangeListener(QuestionAdapter adapter, Question question) {
        this.adapter = adapter;
        this.question = question;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Only user changes count, so setRating calls made while binding rows leave the score
        // alone.
        if (fromUser) {
            // Each star is 20 points and the cast truncates: 3.5 stars gives 70.
            question.answer.score = (int) (20 * rating);
        }

    }
}
