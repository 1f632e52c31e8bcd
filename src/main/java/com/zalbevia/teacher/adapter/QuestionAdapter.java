/*
 * Binds each question of a student's homework to a row: a numbered title with optional prompt
 * audio, then either selectable options with right/wrong marks or, for question-and-answer items,
 * the student's answer audio and the teacher's rating, text comment and comment audio. Playback
 * state is shared through playingQuestion and playingType (1 prompt, 2 answer, 3 comment); the
 * audio click listeners set them and getView reads them to restore or reset animations on recycled
 * rows. holderMap lets showRecordButton, showRecordedComment and saveComment reach a question's
 * views outside getView, so that question's row must have been bound first. The homework status
 * picks the controls: published hides judging, finished allows editing, and judged shows it
 * read-only.
 */
package com.zalbevia.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.activity.SelectActivity;
import com.zalbevia.teacher.manager.AnimationManager;
import com.zalbevia.teacher.manager.HomeworkManager;
import com.zalbevia.teacher.manager.MediaManager;
import com.zalbevia.teacher.response.vo.Homework;
import com.zalbevia.teacher.response.vo.Question;
import com.zalbevia.teacher.response.vo.StudentHomework;
import com.zalbevia.view.NestedListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionAdapter extends ArrayAdapter<Question> {
    private LayoutInflater inflater;

    /**
     * The playback, homework and animation managers are package-private so the click listeners in
     * this package can call them directly.
     */
    MediaManager audioManager;
    /**
     * The last question whose audio a listener started. It is not cleared when playback stops, so
     * every check pairs it with audioManager.isPlaying().
     */
    Question playingQuestion;
    /**
     * Which audio of playingQuestion was started: 1 the prompt, 2 the student's answer, 3 the
     * comment. It is set by the three click listeners and compared in getView and the bind
     * methods.
     */
    byte playingType;
    HomeworkManager homeworkManager;
    AnimationManager animationManager;
    /**
     * The constructor casts the context, so it must be a SelectActivity. getView reads its
     * finished flag and showRecordButton looks up the recording stop button in its layout.
     */
    SelectActivity activity;
    /**
     * Read once in the constructor. bindAnswerArea and bindJudge use this copy, while
     * bindSelections asks homeworkManager each time.
     */
    private StudentHomework homework;
    private Context context;

    /**
     * Maps a question to the holder it was last bound into. A holder reused for another row stays
     * under its earlier question as well, so an entry can point at a view now showing a different
     * question.
     */
    private Map<Question, QuestionViewHolder> holderMap;

    public QuestionAdapter(Context context, int textViewResourceId,
                           List<Question> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        // The cast fails at construction if the adapter is created with any context that is not a
        // SelectActivity.
        this.activity = (SelectActivity) context;
        this.inflater = LayoutInflater.from(context);
        this.audioManager = MediaManager.getInstance(context);
        this.homeworkManager = HomeworkManager.getExistingInstance();
        this.animationManager = AnimationManager.getInstance();
        this.homework = homeworkManager.getStudentHomework();
        this.holderMap = new HashMap<Question, QuestionViewHolder>();
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        QuestionViewHolder viewHolder = null;
        final Question item = this.getItem(position);
        if (convertView == null) {

            convertView = this.inflater.inflate(R.layout.item_selectquestion, null);
            viewHolder = new QuestionViewHolder();

            convertView.setTag(viewHolder);

            viewHolder.selectContainer = (LinearLayout) convertView.findViewById(R.id.select_question_selectcontainer);

            viewHolder.resultImage = (ImageView) convertView.findViewById(R.id.select_questionresult_image);


            viewHolder.titleText = (TextView) convertView.findViewById(R.id.select_questiontitle_text);
            viewHolder.titleAudioContainer = convertView.findViewById(R.id.select_questiontitle_audio_container);
            viewHolder.titleAudioImg = (ImageView) convertView.findViewById(R.id.select_questiontitle_audio_img);
            viewHolder.titleAudioLength = (TextView) convertView.findViewById(R.id.select_questiontitle_audio_length);

            viewHolder.optionList = (NestedListView) convertView.findViewById(R.id.select_questionoption_list);
            viewHolder.optionAnswer = (TextView) convertView.findViewById(R.id.select_questionoption_answer);


            viewHolder.playContainer = (RelativeLayout) convertView.findViewById(R.id.select_qa_play_container);
            viewHolder.playImg = (ImageView) convertView.findViewById(R.id.select_qa_play_img);
            viewHolder.recordLength = (TextView) convertView.findViewById(R.id.select_qa_record_length_text);
            viewHolder.judgeContainer = convertView.findViewById(R.id.select_qajudge_container);
            viewHolder.ratingContainer = convertView.findViewById(R.id.select_qajudge_ratingcontainer);
            viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.select_qajudge_ratingbar);
            viewHolder.judgeText = (EditText) convertView.findViewById(R.id.select_qajudge_text);
            viewHolder.judgeAudioContainer = convertView.findViewById(R.id.select_judgeaudio_container);
            viewHolder.judgeAudioText = (TextView) convertView.findViewById(R.id.select_judge_audio_textview);
            viewHolder.judgePlayingImg = (ImageView) convertView.findViewById(R.id.select_judge_playing_img);
            viewHolder.judgeTime = (TextView) convertView.findViewById(R.id.select_judge_time);
            viewHolder.judgeRecordBtn = (Button) convertView.findViewById(R.id.select_judge_record_btn);
            viewHolder.judgeResetBtn = (TextView) convertView.findViewById(R.id.select_judge_reset_btn);
        } else {
            viewHolder = (QuestionViewHolder) convertView.getTag();
        }
        // Updated on every bind so the newest question shown in this holder can be found by
        // showRecordButton, showRecordedComment and saveComment.
        holderMap.put(item, viewHolder);

        // If this row's question has the started audio and playback is still running, the
        // animation restarts on the view that matches playingType. Otherwise all three icons get
        // their still images, which also clears animations left from the question a recycled row
        // showed before.
        if(null != playingQuestion && playingQuestion.equals(item)) {
            if (audioManager.isPlaying()) {
                switch (playingType) {
                    case 1:
                        animationManager.startAnimation(viewHolder.titleAudioImg, R.drawable.ic_hwdesc_audio_btn, R.drawable.hw_desc_play);
                        break;
                    case 2:
                        animationManager.startAnimation(viewHolder.playImg, R.drawable.ic_audio_bluebtn, R.drawable.btn_blue_play_anim);
                        break;
                    case 3:
                        animationManager.startAnimation(viewHolder.judgePlayingImg, R.drawable.ic_voice_message_in, R.drawable.cmt_audio_play);
                        break;
                }
            }
        } else {
            viewHolder.titleAudioImg.setImageResource(R.drawable.ic_hwdesc_audio_btn);
            animationManager.stopAnimation(viewHolder.titleAudioImg);

            viewHolder.playImg.setImageResource(R.drawable.ic_audio_bluebtn);
            animationManager.stopAnimation(viewHolder.playImg);

            viewHolder.judgePlayingImg.setImageResource(R.drawable.ic_voice_message_in);
            animationManager.stopAnimation(viewHolder.judgePlayingImg);
        }

        //if activity finished
        if (activity.finished) {
            // A finished activity shows the result mark; bindSelections may still override this
            // based on the homework status.
            viewHolder.resultImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.resultImage.setVisibility(View.GONE);
        }
        bindTitle(viewHolder, item, position);

        // Selection questions show the options; question-and-answer questions hide the show-answer
        // link and bind the answer and judging area.
        if (item.type == Question.TYPE_SELECTION) {
            bindSelections(viewHolder, item, position);
        } else if (item.type == Question.TYPE_QA) {
            viewHolder.optionAnswer.setVisibility(View.GONE);
            bindAnswerArea(viewHolder, item);

        }

        return convertView;
    }

    private void bindTitle(final QuestionViewHolder viewHolder, final Question question, final int position) {
        // The title is numbered from one: position 0 with text "Hello" shows "1.Hello". An empty
        // or null text hides the title.
        if (question.foreignText != null && question.foreignText.length() > 0) {
            viewHolder.titleText.setText((position + 1) + "." + question.foreignText);
            viewHolder.titleText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.titleText.setVisibility(View.GONE);
        }
        if (question.audioUrl != null && question.audioUrl.length() > 0) {
            viewHolder.titleAudioContainer.setVisibility(View.VISIBLE);
            // Restores the toggle's selected state only while this question's prompt audio (type
            // 1) is actually playing.
            if (null != playingQuestion && playingQuestion.equals(question) && audioManager.isPlaying() && playingType == 1) {
                viewHolder.titleAudioImg.setSelected(true);
            } else {
                viewHolder.titleAudioImg.setSelected(false);
            }
            // getAudioLength gives milliseconds, and the value is truncated to one decimal: 2375
            // ms becomes 2.375 s, then 23, then "2.3s".
            double seconds = MediaManager.getAudioLength(homeworkManager.toLocalPath(question.audioUrl)) / 1000.0;
            viewHolder.titleAudioLength.setText(((int) (seconds * 10)) / 10.0 + "s");
            viewHolder.titleAudioContainer.setOnClickListener(new QuestionAudioClickListener(this, viewHolder, question));
        } else {
            viewHolder.titleAudioContainer.setVisibility(View.GONE);
        }
    }

    private void bindSelections(QuestionViewHolder viewHolder, Question question, int position) {
        viewHolder.selectContainer.setVisibility(View.VISIBLE);
        viewHolder.playContainer.setVisibility(View.GONE);
        viewHolder.judgeContainer.setVisibility(View.GONE);
        // Any status other than published shows the result mark: an error icon if the question is
        // in the current topic's misanswered list, otherwise a check.
        if (homeworkManager.getStudentHomework().status != StudentHomework.STATUS_PUBLISHED) {
            viewHolder.resultImage.setVisibility(View.VISIBLE);
            if (homeworkManager.getCurrentTopicMisansweredQuestions().contains(question)) {
                viewHolder.resultImage.setImageResource(R.drawable.ic_error);
            } else {
                viewHolder.resultImage.setImageResource(R.drawable.ic_correct);
            }
        }
        if (question.questionSelections != null && question.questionSelections.selections != null
                && question.questionSelections.selections.size() > 0) {
            viewHolder.optionList.setVisibility(View.VISIBLE);
            // A new SelectionOptionAdapter is made on each bind and filled after it is attached.
            // The optionAdapter field therefore holds only the most recently bound row's adapter.
            optionAdapter = new SelectionOptionAdapter(context, R.layout.item_questionoption, new ArrayList<>(),
                    question);
            viewHolder.optionList.setAdapter(optionAdapter);
            optionAdapter.addAll(question.questionSelections.selections);
            optionAdapter.notifyDataSetChanged();
        } else {
            viewHolder.optionList.setVisibility(View.GONE);
        }
        // The show-answer link appears when the homework is not in exercise mode and the student
        // homework has id 0, or whenever the status is not published. For example, exercise mode
        // with status published hides it.
        if ((homeworkManager.getHomework().mode != Homework.MODE_EXERCISE && homeworkManager.getStudentHomework().id == 0) || homeworkManager.getStudentHomework().status != StudentHomework.STATUS_PUBLISHED) {
            viewHolder.optionAnswer.setVisibility(View.VISIBLE);
            viewHolder.optionAnswer.setOnClickListener(new ShowAnswerClickListener(this, question));
        } else {
            viewHolder.optionAnswer.setVisibility(View.GONE);
        }
    }

    private void bindAnswerArea(QuestionViewHolder viewHolder, Question question) {
        viewHolder.selectContainer.setVisibility(View.GONE);
        viewHolder.resultImage.setVisibility(View.GONE);
        // Published homework hides both the answer playback and the judging area; every other
        // status shows them and binds the judging controls.
        if (homework.status == StudentHomework.STATUS_PUBLISHED) {
            viewHolder.playContainer.setVisibility(View.GONE);
            viewHolder.judgeContainer.setVisibility(View.GONE);
        } else {
            viewHolder.playContainer.setVisibility(View.VISIBLE);
            viewHolder.judgeContainer.setVisibility(View.VISIBLE);

            bindJudge(viewHolder, question);

        }
    }

    private void bindJudge(QuestionViewHolder viewHolder, Question question) {
        // question.answer is dereferenced without a check, so question-and-answer items must carry
        // an answer. The playback row shows only if the answer has a media URL.
        if (question.answer.mediaUrl != null && question.answer.mediaUrl.length() > 0) {
            // The play toggle is selected only while this question's answer audio (type 2) is
            // still playing.
            if (null != playingQuestion && playingQuestion.equals(question) && audioManager.isPlaying() && playingType == 2) {
                viewHolder.playImg.setSelected(true);
            } else {
                viewHolder.playImg.setSelected(false);
            }

            double seconds = MediaManager.getAudioLength(homeworkManager.toLocalPath(question.answer.mediaUrl)) / 1000.0;
            viewHolder.recordLength.setText(((int) (seconds * 10)) / 10.0 + "s");
            viewHolder.playContainer.setOnClickListener(new AnswerAudioClickListener(this, viewHolder, question));
        } else {
            viewHolder.playContainer.setVisibility(View.GONE);
        }
        // Finished status makes judging editable: live stars, an editable comment, and either the
        // recorded comment audio or the record button.
        if (homework.status == StudentHomework.STATUS_FINISHED) {

            viewHolder.ratingContainer.setVisibility(View.VISIBLE);
            viewHolder.ratingBar.setIsIndicator(false);
            viewHolder.ratingBar.setNumStars(5);
            if (question.answer.score != null) {
                // A score of 0 to 100 maps to five stars at 20 points each, so 70 shows 3.5 stars.
                // ScoreChangeListener applies the reverse mapping.
                viewHolder.ratingBar.setRating(question.answer.score / 20.0f);
            } else {
                viewHolder.ratingBar.setRating(0);
            }
            viewHolder.ratingBar.setOnRatingBarChangeListener(new ScoreChangeListener(this, question));
            viewHolder.judgeText.setVisibility(View.VISIBLE);
            // The tag ties the comment field to the question it now edits, because recycled rows
            // reuse the same EditText.
            viewHolder.judgeText.setTag(question);
            viewHolder.judgeText.clearFocus();
            if (!TextUtils.isEmpty(question.answer.comment)) {
                viewHolder.judgeText.setText(question.answer.comment);
            } else {
                viewHolder.judgeText.setText("");
            }
            viewHolder.judgeText.addTextChangedListener(new CommentTextWatcher(this, viewHolder));
            viewHolder.judgeText.setOnEditorActionListener(new EditorActionListener(this));
            // A file already at the comment path means a comment has been recorded, so it is shown
            // without playing; otherwise the record button appears.
            if (new File(homeworkManager.getAnswerCommentPath(question)).exists()) {
                showRecordedComment(question, false);
            } else {
                showRecordButton(question);
            }

        } else if (homework.status == StudentHomework.STATUS_JUDGED) {
            // Judged status is read-only: the stars are an indicator, and the text shows disabled
            // only when a comment exists.
            viewHolder.ratingContainer.setVisibility(View.VISIBLE);
            viewHolder.ratingBar.setIsIndicator(true);
            viewHolder.ratingBar.setNumStars(5);
            if (question.answer.score != null) {
                viewHolder.ratingBar.setRating(question.answer.score / 20.0f);
            } else {
                viewHolder.ratingBar.setRating(0);
            }
            if (question.answer.comment != null) {
                viewHolder.judgeText.setVisibility(View.VISIBLE);
                viewHolder.judgeText.setText(question.answer.comment);
                viewHolder.judgeText.setEnabled(false);
            } else {
                viewHolder.judgeText.setVisibility(View.GONE);
            }
            // Uploaded comment audio plays from commentUrl, and the record and reset buttons stay
            // hidden.
            if (question.answer.commentUrl != null && question.answer.commentUrl.length() > 0) {
                viewHolder.judgeAudioContainer.setVisibility(View.VISIBLE);
                bindCommentAudio(question, viewHolder, false);
                viewHolder.judgeResetBtn.setVisibility(View.GONE);
                viewHolder.judgeRecordBtn.setVisibility(View.GONE);
            } else {
                viewHolder.judgeAudioContainer.setVisibility(View.GONE);
            }
        }
    }




    /**
     * Puts the question's comment area into record mode. holderMap must hold this question, or the
     * lookup returns null. The shared stop button in the activity's recording mask is pointed at
     * this question on each call, so it stops the question most recently given a record button.
     */
    public void showRecordButton(final Question question) {
        QuestionViewHolder viewHolder = holderMap.get(question);
        viewHolder.judgeAudioText.setClickable(false);
        viewHolder.judgeTime.setVisibility(View.GONE);
        viewHolder.judgeResetBtn.setVisibility(View.GONE);
        viewHolder.judgeRecordBtn.setVisibility(View.VISIBLE);
        viewHolder.judgeRecordBtn.setOnClickListener(new RecordClickListener(this, question));
        activity.findViewById(R.id.record_maskview_stop_btn).setOnClickListener(new StopRecordClickListener(this, question));

    }


    /**
     * Shows a recorded comment with its length and a reset button. With play true it also selects
     * the comment icon, starts the animation and plays the local file at once. It then binds the
     * comment audio from the local comment path.
     */
    public void showRecordedComment(final Question question, boolean play) {
        QuestionViewHolder viewHolder = holderMap.get(question);
        viewHolder.judgeTime.setVisibility(View.VISIBLE);
        viewHolder.judgeResetBtn.setVisibility(View.VISIBLE);
        viewHolder.judgeRecordBtn.setVisibility(View.GONE);
        viewHolder.judgeResetBtn.setOnClickListener(new DeleteRecordClickListener(this, question));
        if (play) {
            viewHolder.judgePlayingImg.setSelected(!viewHolder.judgePlayingImg.isSelected());
            animationManager.startAnimation(viewHolder.judgePlayingImg, R.drawable.ic_voice_message_in, R.drawable.cmt_audio_play);
            audioManager.playFile(homeworkManager.getAnswerCommentPath(question));
        }
        bindCommentAudio(question, viewHolder, true);
    }

    /**
     * isComment chooses the source file: the local path from getAnswerCommentPath when true, or
     * answer.commentUrl mapped with toLocalPath when false. The length uses the same one-decimal
     * format as the other audio.
     */
    private void bindCommentAudio(final Question question, QuestionViewHolder viewHolder, boolean isComment) {
        viewHolder.judgeAudioText.setText("");
        viewHolder.judgeAudioText.setClickable(true);
        double seconds = MediaManager.getAudioLength(isComment ? homeworkManager.getAnswerCommentPath(question)
                : homeworkManager.toLocalPath(question.answer.commentUrl))
                / 1000.0;
        viewHolder.judgeTime.setText(((int) (seconds * 10)) / 10.0 + "s");
        // The comment toggle is selected only while this question's comment audio (type 3) is
        // still playing.
        if (null != playingQuestion && playingQuestion.equals(question) && audioManager.isPlaying() && playingType == 3) {
            viewHolder.judgePlayingImg.setSelected(true);
        } else {
            viewHolder.judgePlayingImg.setSelected(false);
        }
        viewHolder.judgeAudioText.setOnClickListener(new CommentAudioClickListener(this, viewHolder, question, isComment));
    }

    /**
     * Copies the text from the question's row into answer.comment. Nothing happens if the question
     * has never been bound. Empty text leaves the previous comment in place, so clearing the field
     * does not erase a saved comment.
     */
    public void saveComment(Question question) {
        QuestionViewHolder viewHolder = holderMap.get(question);
        if (viewHolder != null) {
            String newText = viewHolder.judgeText.getText().toString();
            if (newText != null && newText.length() > 0) {
                question.answer.comment = newText;
            }
        }
    }

    private SelectionOptionAdapter optionAdapter;
    /**
     * Views of one row, found once at inflate and kept as the row's tag. The audio click listeners
     * in this package toggle titleAudioImg, playImg and judgePlayingImg through it.
     */
    public final class QuestionViewHolder {

        public LinearLayout selectContainer;

        public ImageView resultImage;

        public TextView titleText;
        public View titleAudioContainer;
        public TextView titleAudioLength;
        public ImageView titleAudioImg;

        public NestedListView optionList;
        public TextView optionAnswer;


        public RelativeLayout playContainer;
        public ImageView playImg;
        public TextView recordLength;
        public View judgeContainer;
        public View ratingContainer;
        public RatingBar ratingBar;
        public EditText judgeText;
        public View judgeAudioContainer;
        public TextView judgeAudioText;
        public ImageView judgePlayingImg;
        public TextView judgeTime;
        public TextView judgeRecordBtn;
        public TextView judgeResetBtn;


    }

}
