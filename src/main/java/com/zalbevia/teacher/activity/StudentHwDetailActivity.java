/*
 * Shows one homework question at a time, either as a teacher preview of a homework (INTENT_TYPE 2)
 * or as a student's submitted answers (INTENT_TYPE 1, the default). The homework arrives as JSON
 * in the intent and is handed to the shared HomeworkManager, which tracks the current question.
 * The separate listener classes move between questions or toggle flags, then call refreshViews.
 * refreshViews redraws the navigation, topic image, question text and answer bubble, and can start
 * audio through MediaManager. playState records which audio was last requested, so the PlayEvent
 * from the media side animates the matching icon.
 */
package com.zalbevia.teacher.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.event.Messages;
import com.zalbevia.teacher.manager.HomeworkManager;
import com.zalbevia.teacher.manager.ImageLoader;
import com.zalbevia.teacher.manager.MediaManager;
import com.zalbevia.teacher.response.vo.Homework;
import com.zalbevia.teacher.response.vo.Question;
import com.zalbevia.teacher.response.vo.StudentHomework;
import com.zalbevia.teacher.response.vo.Topic;
import com.zalbevia.teacher.response.vo.WordScore;
import com.zalbevia.util.DisplayUtils;
import com.zalbevia.util.JsonUtil;

import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class StudentHwDetailActivity extends BaseActivity {

    /**
     * Shared manager holding the homework and the current question index; every update method
     * reads the current question from it.
     */
    HomeworkManager homeworkManager;
    MediaManager audioManager;
    /**
     * When false, updateTopicImage and updateQuestionText hide the topic image, the foreign text
     * and the translation.
     */
    boolean showTopic;
    /**
     * Chooses whether updateQuestionText shows the native text with a hide label, or hides it and
     * offers the translate label.
     */
    boolean showTranslation;
    /**
     * Set once in onCreate, so every onResume redraws the current question and replays its audio.
     */
    private boolean refreshOnResume;

    private RelativeLayout translateContainer;
    private TextView translateButton;
    private RelativeLayout foreignContainer;
    private View playButton;
    private ImageView playingImage;
    private View answerContainer;
    private TextView answerLength;
    private TextView answerTextView;

    private Homework homework;
    private StudentHomework studentHomework;

    /**
     * 1 means a student's submitted homework, 2 means a preview; it decides which views are shown,
     * which audio plays and what the right button does.
     */
    private int intentType;

    private TextView prevButton;
    private TextView nextButton;
    private TextView topicNumText;
    private TextView publishButton;

    private View briefContainer;
    private View topicContainer;
    private ImageView topicImage;
    ImageView briefSwitch;

    /**
     * 0 means idle, 1 means question audio was requested and 2 means answer audio was requested.
     * The PlayEvent handler reads it and then resets it to 0.
     */
    private int playState = 0;

    /**
     * Passes both objects as JSON strings, so onCreate rebuilds its own copies rather than sharing
     * these instances.
     */
    public static void launchWithStudentHomework(Activity activity, StudentHomework studentHomework, Homework homework) {
        Intent intent = new Intent(activity, StudentHwDetailActivity.class);
        intent.putExtra("INTENT_TYPE", 1);
        intent.putExtra("INTENT_STUDENT_HOMEWORK", JsonUtil.toJson(studentHomework));
        intent.putExtra("INTENT_HOMEWORK", JsonUtil.toJson(homework));
        activity.startActivity(intent);
    }

    /**
     * Preview mode sends no student homework, and onCreate skips parsing one when the type is 2.
     */
    public static void launchPreview(Context activityContext, Homework homework) {
        Intent intent = new Intent(activityContext, StudentHwDetailActivity.class);
        intent.putExtra("INTENT_TYPE", 2);
        intent.putExtra("INTENT_HOMEWORK", JsonUtil.toJson(homework));
        HomeworkManager.getInstance(activityContext).setHomework(homework);
        activityContext.startActivity(intent);
    }

    /**
     * Animates only the icon that matches the pending request: the question play image for state
     * 1, or the right-hand compound drawable of the answer bubble for state 2. With state 0
     * nothing starts, and the state is cleared so a later PlayEvent without a new request does
     * nothing.
     */
    public void onEventMainThread(Messages.PlayEvent e) {
        AnimationDrawable animationDrawable = null;
        if (playState == 1) {
            playButton.setSelected(true);
            playingImage.setImageResource(R.drawable.question_audio_play);
            animationDrawable = (AnimationDrawable) playingImage.getDrawable();
        } else if (playState == 2) {
            animationDrawable = (AnimationDrawable) answerTextView.getCompoundDrawables()[2];
        }
        if (animationDrawable != null) {
            animationDrawable.start();
        }

        playState = 0;
    }

    /**
     * Resets both play indicators, returning the question button to the static trumpet image and
     * the answer animation to its first frame.
     */
    public void onEventMainThread(Messages.PauseEvent e) {
        playButton.setSelected(false);
        playingImage.setImageResource(R.drawable.ic_trumpet);
        if (answerTextView != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) answerTextView.getCompoundDrawables()[2];
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studenthwdetail);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        audioManager = MediaManager.getInstance(getApplicationContext());
        homeworkManager = HomeworkManager.getInstance(this);
        audioManager.setMediaVolume(this);


        // The type must be read before the init methods run, because initBrief and initHeaderDesc
        // branch on it.
        intentType = getIntent().getIntExtra("INTENT_TYPE", 1);
        if(intentType == 1) {
            studentHomework = JsonUtil.fromJson(getIntent().getStringExtra("INTENT_STUDENT_HOMEWORK"), StudentHomework.class);
        }

        showTopic = true;

        homework = JsonUtil.fromJson(getIntent().getStringExtra("INTENT_HOMEWORK"), Homework.class);
        showTranslation = true;
        refreshOnResume = true;
        // The manager must hold this homework before initTopicNav and selectQuestionByIndex use it
        // to answer first, last and count queries.
        homeworkManager.setHomework(homework);

        showBackButton();

        ScrollView scrollView = (ScrollView) findViewById(R.id.publishhwdetail_scroll);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        initHeaderDesc();
        initTopicNav();
        initBrief();
        initTopic();
        initForeign();
        initAnswer();

        // The preview check comes first because studentHomework stays null in preview mode. A
        // student homework in any status other than finished or judged leaves the brief container
        // at its layout default.
        if(intentType == 2) {
            briefContainer.setVisibility(View.GONE);
            answerContainer.setVisibility(View.GONE);
        } else if(studentHomework.status == StudentHomework.STATUS_FINISHED) {
            briefContainer.setVisibility(View.VISIBLE);
        } else if(studentHomework.status == StudentHomework.STATUS_JUDGED) {
            briefContainer.setVisibility(View.VISIBLE);
        }
        // Starts on the first question. The views are drawn by onResume, which runs after onCreate
        // because refreshOnResume is true.
        homeworkManager.selectQuestionByIndex(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the play indicators before refreshViews may start new audio.
        onEventMainThread(new Messages.PauseEvent());
        if (refreshOnResume) {
            refreshViews(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops recording and playback once the screen is no longer visible, so audio does not
        // continue in the background.
        audioManager.finishAudioRecording();
        audioManager.stopPlayback();
    }

    private void initHeaderDesc() {
        ImageView imageView = (ImageView) findViewById(R.id.header_desc_img);
        imageView.setVisibility(View.VISIBLE);

        // Only the three read types, the dub type and the two record-video types set a title; any
        // other type keeps the default title.
        byte type = homework.type;
        if (type == Homework.TYPE_IMAGE_HORIZONTAL_READ || type == Homework.TYPE_IMAGE_VERTICAL_READ || type == Homework.TYPE_TEXT_READ) {
            setTitle("听读练习");
        } else if (type == Homework.TYPE_DUB_MERGE) {
            setTitle("视频配音");
        } else if (type == Homework.TYPE_IMAGE_RECORD_VIDEO || type == Homework.TYPE_VIDEO_RECORD_VIDEO) {
            setTitle("录制短片");
        }
        findViewById(R.id.header_desc_container).setOnClickListener(new DetailHintClickListener(this,type));

        publishButton = showRightTextButton();
        // In preview the right button publishes the homework; for a student homework it finishes
        // instead.
        if(intentType == 2) {
            publishButton.setText("发布");
            publishButton.setOnClickListener(new DetailPublishClickListener(this));
        } else {
            publishButton.setText("完成");
            publishButton.setOnClickListener(new DetailFinishClickListener(this));
        }
    }

    private void initTopicNav() {
        prevButton = (TextView) findViewById(R.id.studenthwdetail_btn_prev);
        nextButton = (TextView) findViewById(R.id.studenthwdetail_btn_next);
        topicNumText = (TextView) findViewById(R.id.studenthwdetail_topic_num);

        prevButton.setOnClickListener(new PrevQuestionClickListener(this));
        nextButton.setOnClickListener(new NextQuestionClickListener(this));
    }

    private void initBrief() {
        briefContainer = findViewById(R.id.studenthwdetail_brief_container);
        TextView titleText = (TextView) findViewById(R.id.studenthwdetail_brief_title);
        TextView nameText = (TextView) findViewById(R.id.studenthwdetail_brief_name);
        // In preview mode there is no student, so the homework info fills the title and the name
        // is left blank.
        if(intentType == 1) {
            titleText.setText(studentHomework.title);
            nameText.setText(studentHomework.student.name);
        } else {
            titleText.setText(homework.info);
            nameText.setText("");
        }
        briefSwitch = (ImageView) findViewById(R.id.studenthwdetail_brief_switch);
        briefContainer.setOnClickListener(new DetailTopicToggleClickListener(this));
    }

    private void initTopic() {
        topicContainer = findViewById(R.id.studenthwdetail_topic_container);
        topicImage = (ImageView) findViewById(R.id.studenthwdetail_topic_image);
    }

    private void initForeign() {
        foreignContainer = (RelativeLayout) findViewById(R.id.studenthwdetail_foreign_container);
        playButton = findViewById(R.id.studenthwdetail_foreign_playbtn);
        playingImage = (ImageView) findViewById(R.id.studenthwdetail_foreign_playing_img);
        translateContainer = (RelativeLayout) findViewById(R.id.studenthwdetail_tran_container);
        translateButton = (TextView) findViewById(R.id.studenthwdetail_tran_btn);

        playButton.setOnClickListener(new DetailQuestionAudioClickListener(this));
        translateButton.setOnClickListener(new DetailTranslationToggleClickListener(this));
    }

    private void initAnswer() {
        answerContainer = findViewById(R.id.studenthwdetail_answer_container);
        answerLength = (TextView) findViewById(R.id.studenthwdetail_answer_length);
        answerTextView = (TextView) findViewById(R.id.studenthwdetail_answer_textview);

        answerTextView.setOnClickListener(new DetailAnswerAudioClickListener(this));
    }

    /**
     * Calls must come after the manager has a current question, since each update step reads it.
     * With playAudio false only the views change, which suits toggles that should not restart
     * sound.
     */
    void refreshViews(boolean playAudio) {
        updateNavButtons();
        updateTopicImage();
        updateQuestionText();
        // The answer bubble needs studentHomework.student, which exists only in student mode.
        if(intentType == 1) {
            updateAnswerLength();
        }
        if(playAudio) {
            if(intentType == 2){
                playQuestionAudio();
            } else if(intentType == 1){
                playAnswerAudio();
            }
        }

    }

    /**
     * A selected, unclickable button marks the end of the list: prev on the first question, next
     * on the last. The counter shows the current number over the total, for example "3/10".
     */
    private void updateNavButtons() {
        if (homeworkManager.isFirstQuestion()) {
            prevButton.setSelected(true);
            prevButton.setClickable(false);
        } else {
            prevButton.setSelected(false);
            prevButton.setClickable(true);
        }

        if (homeworkManager.isLastQuestion()) {
            nextButton.setSelected(true);
            nextButton.setClickable(false);
        } else {
            nextButton.setSelected(false);
            nextButton.setClickable(true);
        }

        topicNumText.setText(homeworkManager.getCurrentQuestionNumber() + "/" + homeworkManager.getQuestionCount());
    }

    final void updateTopicImage() {
        Topic topic = homeworkManager.getCurrentTopic();
        if (showTopic) {
            topicContainer.setVisibility(View.VISIBLE);
            if (topic.imgUrl != null) {
                // The remote URL is turned into a local path by the manager before loading; a
                // topic without imgUrl keeps whatever image was shown before.
                ImageLoader.getInstance().displayImage(homeworkManager.toLocalPath(topic.imgUrl), topicImage);
            }
        } else {
            topicContainer.setVisibility(View.GONE);
        }
    }

    final void updateQuestionText() {
        Question question = homeworkManager.getCurrentQuestion();
        if (showTopic) {
            foreignContainer.setVisibility(View.VISIBLE);
            TextView foreignTextView = (TextView) findViewById(R.id.studenthwdetail_question_foreign_txt);
            TextView translateTextView = (TextView) findViewById(R.id.studenthwdetail_question_native_txt);
            // Coloured highlighting is used only when the answer carries at least one word score;
            // otherwise the plain foreign text is shown.
            if(question.answer != null && question.answer.wordScores != null && question.answer.wordScores.size() > 0) {
                foreignTextView.setText(highlightWords(question.foreignText, question.answer.wordScores));
            } else {
                foreignTextView.setText(question.foreignText);
            }

            // The translation row appears only when nativeText is non-empty, whatever
            // showTranslation says.
            if (StringUtils.isNotEmpty(question.nativeText)) {
                translateContainer.setVisibility(View.VISIBLE);
                if (!showTranslation) {
                    translateButton.setText("翻译");
                    translateButton.setTextColor(getResources().getColor(R.color.green_a));
                    translateButton.setSelected(true);
                    translateTextView.setText(null);
                } else {
                    translateButton.setText("隐藏");
                    translateButton.setTextColor(getResources().getColor(R.color.black_c));
                    translateButton.setSelected(false);
                    translateTextView.setText(question.nativeText);
                }
            } else {
                translateContainer.setVisibility(View.GONE);
            }
        } else {
            translateContainer.setVisibility(View.GONE);
            foreignContainer.setVisibility(View.GONE);
        }
    }

    private void updateAnswerLength() {
        Question question = homeworkManager.getCurrentQuestion();
        ImageLoader.getInstance().displayImage(studentHomework.student.portraitUrl, (ImageView) findViewById(R.id.studenthwdetail_answer_portrait));
        // 5000 ms is the fallback used only for the bubble width when the answer has no recorded
        // length; the length label is then hidden. With a length of 12345 ms the label reads "12.3
        // \"".
        int duration = 5000;
        if(question.answer != null && question.answer.answerMediaData != null && question.answer.answerMediaData.length != null) {
            duration = question.answer.answerMediaData.length;
            answerLength.setText(String.format("%.1f \"", (double)duration / 1000));
            answerLength.setVisibility(View.VISIBLE);
        } else {
            answerLength.setVisibility(View.GONE);
        }

        setAnswerWidth(answerTextView, duration);
    }

    /**
     * Converts milliseconds to rounded seconds and then to a width in dp. Up to 4 s the width is
     * 60; from 5 to 9 s it is 60 + (s-4)*10, so 7 s gives 90; from 10 s it is 110 + (s/10)*10 with
     * integer division, so 23 s gives 130.
     */
    private void setAnswerWidth(TextView view, int length) {
        int lengthSec = Math.round((float) length / 1000);
        int minWidth = 60;

        if (lengthSec > 4 && lengthSec < 10) {
            minWidth += (lengthSec - 4) * 10;
        } else if (lengthSec >= 10) {
            minWidth = 110 + (lengthSec / 10) * 10;
        }
        view.setWidth(DisplayUtils.dpToPx(this, minWidth));
    }


    /**
     * playState is set before playback starts so that the PlayEvent sent for this file finds the
     * right icon. Returns false without playing when the current question has no audio path.
     */
    final boolean playQuestionAudio() {
        playState = 1;
        return homeworkManager.getCurrentAudioPath() != null ? audioManager.playFile(homeworkManager.getCurrentAudioPath()) : false;
    }

    /**
     * Same as playQuestionAudio, but for the student's recorded answer, with state 2 so the answer
     * bubble animates.
     */
    final boolean playAnswerAudio() {
        playState = 2;
        return homeworkManager.getCurrentAnswerMediaPath() != null ? audioManager.playFile(homeworkManager.getCurrentAnswerMediaPath()) : false;
    }

    final void openPublishScreen() {
        HwPublishActivity.start(this, homework);
    }

    /**
     * Shows the given drawable in a cancelable dialog that is dismissed through the listener
     * attached to its close view.
     */
    void showHelpImage(int imgId) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View popupView = getLayoutInflater().inflate(R.layout.dialog_helpimg, null);
        ImageView imageView = (ImageView) popupView.findViewById(R.id.dialog_helpimg_image);
        imageView.setImageResource(imgId);

        popupView.findViewById(R.id.dialog_helpimg_close).setOnClickListener(new DetailDialogDismissClickListener(this, dialog));

        popupView.findViewById(R.id.dialog_helpimg_close).setOnClickListener(new DetailDialogCloseClickListener(this, dialog));

        dialog.setCancelable(true);
        dialog.setContentView(popupView);
        dialog.show();
    }

    /**
     * Rebuilds source with each scored word coloured by grade. It looks for each word in a
     * lowercased copy, appends the plain text between the last match and this one, then the
     * coloured word. For "Hello world" with scores for "hello" and "world": "Hello" is coloured,
     * cursor becomes 5, then " " and "world" are appended and cursor reaches 11, so no tail is
     * left.
     */
    public SpannableStringBuilder highlightWords(String source, List<WordScore> wordScores) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int cursor = 0;

        String lowercase = source.toLowerCase();
        boolean first = true;

        for(WordScore wordScore : wordScores) {
            // A word is matched only if its exact text appears in the lowercased source; words
            // that do not match are skipped and add nothing.
            if(lowercase.indexOf(wordScore.word) != -1) {
                int wordStartIndex = lowercase.indexOf(wordScore.word);
                if(first) {
                    if(wordStartIndex > 0) {
                        builder.append(source.substring(0, wordStartIndex));
                    }
                    first = false;
                } else {
                    // Gap text is appended only when the match starts after the cursor.
                    if(wordStartIndex - cursor > 0) {
                        builder.append(source.substring(cursor,wordStartIndex));
                    }
                }
                cursor = wordStartIndex + wordScore.word.length();
                // Missing thresholds are filled with defaults on the manager's homework object
                // itself, so the defaults remain for later calls.
                if(homeworkManager.getHomework().iflyExcellentThreshold == null) {
                    homeworkManager.getHomework().iflyExcellentThreshold = 2.5d;
                }
                if(homeworkManager.getHomework().iflyGoodThreshold == null) {
                    homeworkManager.getHomework().iflyGoodThreshold = 1.5d;
                }
                // The mapped score picks the colour: at or above the excellent threshold is green,
                // below the good threshold is red, and anything between is yellow. With the
                // defaults, a mapped 2.0 is yellow.
                if(homeworkManager.mapIflyScore(wordScore.score) >= homeworkManager.getHomework().iflyExcellentThreshold) {
                    builder.append(DisplayUtils.colorText(source.substring(wordStartIndex,wordStartIndex + wordScore.word.length()),getResources().getColor(R.color.green_a)));
                } else if(homeworkManager.mapIflyScore(wordScore.score) < homeworkManager.getHomework().iflyGoodThreshold) {
                    builder.append(DisplayUtils.colorText(source.substring(wordStartIndex,wordStartIndex + wordScore.word.length()),getResources().getColor(R.color.red_a)));
                } else {
                    builder.append(DisplayUtils.colorText(source.substring(wordStartIndex,wordStartIndex + wordScore.word.length()),getResources().getColor(R.color.yellow_d)));
                }
                // The matched word is overwritten with the same number of spaces in both strings.
                // Repeated words then find their next occurrence, and all indices stay aligned
                // with the original text.
                StringBuilder replace = new StringBuilder();
               for(int i = 0; i < wordScore.word.length(); i ++) {
                   replace.append(" ");
               }
                lowercase = lowercase.replaceFirst(Pattern.quote(lowercase.substring(wordStartIndex,wordStartIndex + wordScore.word.length())),replace.toString());
                source = source.replaceFirst(Pattern.quote(source.substring(wordStartIndex,wordStartIndex + wordScore.word.length())),replace.toString());
            }
        }

        // Appends whatever follows the last matched word, or the whole text when nothing matched
        // and cursor is still 0.
        if(source.length() - cursor > 0) {
            builder.append(source.substring(cursor, source.length()));
        }

        return builder;
    }



}
