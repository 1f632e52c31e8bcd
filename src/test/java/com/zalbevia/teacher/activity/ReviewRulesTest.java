/*
 * Tests the grading rules under Robolectric. The cover screen turns a suggested percentage into a
 * score, stars and a default comment. The homework manager fills in unscored answers. The detail
 * and select screens handle unanswered or unscored questions, and the detail screen colours words
 * by their pronunciation scores. Fixtures are parsed by JsonUtil from lenient JSON strings. The
 * cover helper must fill the HomeworkManager singleton and the static hwInfoResponse before
 * building the activity, because setup() runs onCreate at once.
 */
package com.zalbevia.teacher.activity;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RatingBar;

import com.zalbevia.teacher.JobTest;
import com.zalbevia.teacher.R;
import com.zalbevia.teacher.manager.HomeworkManager;
import com.zalbevia.teacher.response.HwInfoResponse;
import com.zalbevia.teacher.response.vo.Homework;
import com.zalbevia.teacher.response.vo.StudentHomework;
import com.zalbevia.teacher.response.vo.WordScore;
import com.zalbevia.util.JsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the review and grading jobs rest on. */
public class ReviewRulesTest extends JobTest {

    /**
     * Four questions in a fixed order, which unscoredAnswersTakeTheHomeworkScore reads by index:
     * 11 (type 1, with foreign text), 12 (type 6, unscored), 13 (type 6, already scored 60) and 14
     * (type 5, answerType 4).
     */
    private static final String HOMEWORK = "{id:5,type:1,fullScore:50,topics:[{id:1,type:1,questions:["
            + "{id:11,type:1,answerType:1,foreignText:'Hello',answer:{id:111}},"
            + "{id:12,type:6,answerType:1,answer:{id:112}},"
            + "{id:13,type:6,answerType:1,answer:{id:113,score:60}},"
            + "{id:14,type:5,answerType:4,answer:{id:114}}]}]}";

    /**
     * The caller passes one or more comma-separated fields. They are spliced after the fixed id,
     * full score of 50 and student name, so each test states only status and scores.
     */
    private static StudentHomework studentHw(String json) {
        return JsonUtil.fromJson("{id:7,type:1,fullScore:50,student:{name:'王丽'}," + json + "}", StudentHomework.class);
    }

    /** The cover as the exercise grading opens it (startWithHomework): the manager holds the homework, the opener fetched the comments. */
    private StudentHwCoverActivity cover(StudentHomework sh) {
        // The manager is an app-wide singleton, so this also replaces whatever homework an earlier
        // test left in it.
        HomeworkManager.getInstance(RuntimeEnvironment.getApplication()).setHomework(JsonUtil.fromJson(HOMEWORK, Homework.class));
        // Comment thresholds are at ratios 0, 0.6 and 0.8. The tests expect 42/50 = 0.84 to pick
        // 很好 and 30/50 = 0.6 to pick 不错, so the highest threshold not above the ratio wins.
        StudentHwCoverActivity.hwInfoResponse = JsonUtil.fromJson("{defaultComments:[{scoreRatio:0.0,comments:['加油']},"
                + "{scoreRatio:0.6,comments:['不错']},{scoreRatio:0.8,comments:['很好']}]}", HwInfoResponse.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentHwCoverActivity.class)
                .putExtra("INTENT_STUDENT_HOMEWORK", JsonUtil.toJson(sh)).putExtra("INTENT_HOMEWORK", HOMEWORK);
        // setup() runs create, start and resume, so score, stars and comment are already computed
        // when the activity is returned.
        return Robolectric.buildActivity(StudentHwCoverActivity.class, intent).setup().get();
    }

    @Test
    public void scoresFromSuggestedScoresAndStars() {
        // a suggested score is a percentage of the full score: 85% of 50 is 42, shown on 2 stars of 20 points in half-star steps
        StudentHwCoverActivity c = cover(studentHw("status:2,suggestScore:85,isRejectable:true"));
        // 85% of 50 is 42.5; the expected 42 shows the fraction is dropped.
        assertEquals(Integer.valueOf(42), c.studentHomework.score);
        // The label shows the suggested percentage itself, not the derived 42.
        assertEquals("85分", ((android.widget.TextView) c.findViewById(R.id.studenthwcover_system_score)).getText().toString());
        android.widget.RatingBar stars = c.findViewById(R.id.studenthwcover_judge_score_rating);
        assertEquals(2, stars.getNumStars());
        // 42 points is 2.1 stars of 20, which comes down to the half-step 2.0.
        assertEquals(2f, stars.getRating(), 0);
        assertEquals("很好", c.judgeEditText.getText().toString());
        assertEquals(View.VISIBLE, c.findViewById(R.id.studenthwcover_reject_btn).getVisibility());

        // stars give 20 points each and pick the comment for the new ratio, until the teacher touches the comment
        new ScoreRatingChangeListener(c).onRatingChanged(stars, 1.5f, true);
        assertEquals(Integer.valueOf(30), c.studentHomework.score);
        assertEquals("不错", c.judgeEditText.getText().toString());
        // Once the comment counts as touched, star changes still rescore (0.5 × 20 = 10) but keep
        // the text.
        c.commentTouched = true;
        new ScoreRatingChangeListener(c).onRatingChanged(stars, 0.5f, true);
        assertEquals(Integer.valueOf(10), c.studentHomework.score);
        assertEquals("不错", c.judgeEditText.getText().toString());

        // a graded homework keeps its score; one the server does not let go back shows no send-back button
        assertEquals(Integer.valueOf(35), cover(studentHw("status:3,score:35,suggestScore:85")).studentHomework.score);
        assertEquals(View.GONE, cover(studentHw("status:2,isRejectable:false")).findViewById(R.id.studenthwcover_reject_btn).getVisibility());
    }

    @Test
    public void unscoredAnswersTakeTheHomeworkScore() {
        // This is the same singleton the screens use. The two setters below replace whatever state
        // earlier tests left in it.
        HomeworkManager hm = HomeworkManager.getInstance(RuntimeEnvironment.getApplication());
        hm.setStudentHomework(studentHw("status:2,score:40"));
        hm.setHomework(null);
        // Without a homework the fill returns this error text; success returns null, as checked
        // next.
        assertEquals("作业出现了错误", hm.fillMissingScores());
        hm.setHomework(JsonUtil.fromJson(HOMEWORK, Homework.class));
        assertNull(hm.fillMissingScores());
        List<com.zalbevia.teacher.response.vo.Question> qs = hm.getAllQuestions();
        // The indices follow HOMEWORK's question order. Only the unscored type-6 answer (12) takes
        // the homework's 40; the type-6 answer already scored 60 keeps its score, and types 1 and
        // 5 stay null.
        assertNull(qs.get(0).answer.score);
        assertEquals(Integer.valueOf(40), qs.get(1).answer.score);
        assertEquals(Integer.valueOf(60), qs.get(2).answer.score);
        assertNull(qs.get(3).answer.score);
        assertTrue(hm.isAutoMarkable());
        // Changing only the last question to type 7 turns auto-marking off, so type 7 blocks it.
        qs.get(3).type = 7;
        assertFalse(hm.isAutoMarkable());
    }

    @Test
    public void unansweredAndUnscoredQuestionsAreReviewed() {
        // a question the student left unanswered: no length shown, nothing played
        String hw = "{id:5,type:11,fullScore:50,topics:[{id:1,type:6,questions:[{id:11,type:6,answerType:1,foreignText:'Hello'}]}]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentHwDetailActivity.class).putExtra("INTENT_TYPE", 1)
                .putExtra("INTENT_STUDENT_HOMEWORK", JsonUtil.toJson(studentHw("status:2"))).putExtra("INTENT_HOMEWORK", hw);
        StudentHwDetailActivity d = Robolectric.buildActivity(StudentHwDetailActivity.class, intent).setup().get();
        assertEquals(View.GONE, d.findViewById(R.id.studenthwdetail_answer_length).getVisibility());
        // False means no answer audio was started.
        assertFalse(d.playAnswerAudio());

        // a graded exercise whose answer carries no score shows no stars
        intent = new Intent(RuntimeEnvironment.getApplication(), SelectActivity.class).putExtra("INTENT_HOMEWORK", hw.replace("'Hello'", "'Hello',answer:{id:111}"))
                .putExtra("INTENT_STUDENTHOMEWORK", JsonUtil.toJson(studentHw("status:3")));
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class, intent).setup().get();
        // With a null convertView the adapter inflates a fresh row, so no list layout pass is
        // needed.
        View row = select.questionAdapter.getView(0, null, select.findViewById(R.id.select_questionlist));
        assertEquals(0f, ((RatingBar) row.findViewById(R.id.select_qajudge_ratingbar)).getRating(), 0);
    }

    /**
     * Arguments alternate word and score. The score must be a boxed Double such as 2.5, since an
     * integer literal fails the cast. An odd count runs past the end of the array.
     */
    private static List<WordScore> words(Object... wordAndScore) {
        List<WordScore> list = new ArrayList<>();
        for (int i = 0; i < wordAndScore.length; i += 2) {
            WordScore w = new WordScore();
            w.word = (String) wordAndScore[i];
            w.score = (Double) wordAndScore[i + 1];
            list.add(w);
        }
        return list;
    }

    /**
     * Lists each coloured span as "text=colour" in span order. Any colour other than green_a or
     * red_a is reported as yellow.
     */
    private static String colours(StudentHwDetailActivity d, Spanned text) {
        StringBuilder out = new StringBuilder();
        for (ForegroundColorSpan s : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            int c = s.getForegroundColor();
            out.append(text.subSequence(text.getSpanStart(s), text.getSpanEnd(s))).append('=')
                    .append(c == d.getResources().getColor(R.color.green_a) ? "green" : c == d.getResources().getColor(R.color.red_a) ? "red" : "yellow").append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void wordColoursFollowTheThresholdsAndTheScoreMap() {
        Homework hw = JsonUtil.fromJson(HOMEWORK, Homework.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentHwDetailActivity.class)
                .putExtra("INTENT_TYPE", 2).putExtra("INTENT_HOMEWORK", JsonUtil.toJson(hw));
        StudentHwDetailActivity d = Robolectric.buildActivity(StudentHwDetailActivity.class, intent).setup().get();

        // 2.5 and up green, under 1.5 red, between yellow; case and punctuation kept, repeated words found in turn
        Spanned t = d.highlightWords("The cat saw the dog, Tom!", words("the", 2.5, "cat", 1.5, "saw", 1.4, "the", 3.0, "dog", 0.5, "tom", 5.0));
        assertEquals("The cat saw the dog, Tom!", t.toString());
        assertEquals("The=green cat=yellow saw=red the=green dog=red Tom=green", colours(d, t));

        // the homework's own thresholds, then its score map (0.4 -> 0.6 of the 5-point scale: 2.0 counts as 3.0)
        d.homeworkManager.getHomework().iflyExcellentThreshold = 3.5;
        d.homeworkManager.getHomework().iflyGoodThreshold = 2.5;
        assertEquals("am=yellow I=red", colours(d, d.highlightWords("am I", words("am", 3.0, "i", 2.0))));
        // After mapping, 2.0 (0.4 of the 5-point scale) counts as 3.0, which is yellow under the
        // 2.5 threshold. For 3.0 (0.6 of the scale) to turn green, it must map to at least 0.7 to
        // reach 3.5.
        d.homeworkManager.getHomework().iflyScoreMapX1 = 0.4;
        d.homeworkManager.getHomework().iflyScoreMapX2 = 0.8;
        d.homeworkManager.getHomework().iflyScoreMapY1 = 0.6;
        d.homeworkManager.getHomework().iflyScoreMapY2 = 0.9;
        assertEquals("am=green I=yellow", colours(d, d.highlightWords("am I", words("am", 3.0, "i", 2.0))));
    }
}
