/*
 * Shows one topic of a homework at a time: the topic's text, image, audio and video contents sit
 * in a list header, its questions fill a QuestionAdapter-backed list, and prev/next buttons move
 * between topics. The Homework and an optional StudentHomework arrive as JSON extras. initData
 * decodes them, hands both to the shared HomeworkManager that supplies the current topic, and
 * derives readOnly. refresh rebuilds the header, list and navigation from that topic. Audio
 * playback and recording go through MediaManager, videos are tracked in videoViews so one playing
 * medium stops the others, and recorded comments live at per-question paths from HomeworkManager.
 */
package com.zalbevia.teacher.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.adapter.QuestionAdapter;
import com.zalbevia.teacher.event.Messages;
import com.zalbevia.teacher.manager.AnimationManager;
import com.zalbevia.teacher.manager.HomeworkManager;
import com.zalbevia.teacher.manager.ImageLoader;
import com.zalbevia.teacher.manager.MediaManager;
import com.zalbevia.teacher.response.vo.Answer;
import com.zalbevia.teacher.response.vo.Homework;
import com.zalbevia.teacher.response.vo.Media;
import com.zalbevia.teacher.response.vo.Question;
import com.zalbevia.teacher.response.vo.QuestionSelection;
import com.zalbevia.teacher.response.vo.StudentHomework;
import com.zalbevia.teacher.response.vo.Topic;
import com.zalbevia.teacher.response.vo.TopicContent;
import com.zalbevia.util.JsonUtil;
import com.zalbevia.view.VideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectActivity extends BaseActivity {

    HomeworkManager homeworkManager;
    AnimationManager animationManager;
    MediaManager recorder;
    private ListView questionList;
    QuestionAdapter questionAdapter;
    private View headerView;
    Homework homework;
    private StudentHomework studentHomework;
    private TextView prevButton;
    private TextView nextButton;
    private LinearLayout topicContainer;
    private TextView topicTitleView;
    private LayoutInflater inflater;
    private TextView topicNumText;
    /**
     * Every VideoView created by renderTopicContents; the play event handler and onStop walk this
     * list to stop or pause them.
     */
    private List<VideoView> videoViews;

    View answerContainer;
    private ImageView answerClose;

    private TextView answerRight;
    private TextView answerAnalysis;
    private View recordMaskView;

    /**
     * Set only in initData: true for a saved StudentHomework still in published status, or for a
     * new one when the homework is in exercise mode; false in every other case.
     */
    public boolean readOnly;
    /**
     * Recomputed by each refresh: false only while studentHomework's status is published.
     */
    public boolean finished;


    /**
     * 不带StudentHomework启动,此时StudentHomework为空
     */
    public static void start(Context context, Homework homework) {
        Intent intent = new Intent(context, SelectActivity.class);
        // The homework travels as a JSON string. With no INTENT_STUDENTHOMEWORK extra, initData
        // builds a placeholder StudentHomework with id 0.
        intent.putExtra("INTENT_HOMEWORK", JsonUtil.toJson(homework));
        context.startActivity(intent);
    }

    /**
     * Opens the screen for an existing student record; a non-zero studentHomework id sends
     * initData and initHeader down their saved-record branches.
     */
    public static void start(Context context, StudentHomework studentHomework, Homework homework) {
        Intent intent = new Intent(context, SelectActivity.class);
        intent.putExtra("INTENT_HOMEWORK", JsonUtil.toJson(homework));
        intent.putExtra("INTENT_STUDENTHOMEWORK", JsonUtil.toJson(studentHomework));
        context.startActivity(intent);
    }

    /**
     * Keeps one medium playing at a time. An audio event stops every video; any other media stops
     * recorder playback and every video except the one that raised the event (media.videoView).
     * Any exception, such as a value that is not a Media, is caught and ignored.
     */
    public void onEventMainThread(Messages.PlayEvent event) {
        try {
            Media media = (Media) event.getValue();
            if (media.type == Media.AUDIO) {
                if (videoViews.size() > 0) {
                    for (VideoView videoView : videoViews) {
                        videoView.stop();
                    }
                }
            } else {
                recorder.stopPlayback();
                if (videoViews.size() > 0) {
                    for (VideoView videoView : videoViews) {
                        if (!videoView.equals(media.videoView))
                            videoView.stop();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * A pause event stops all animations held by AnimationManager.
     */
    public void onEventMainThread(Messages.PauseEvent event) {
        animationManager.stopAllAnimations();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        // initData must run first: initViews and refresh read studentHomework, homework, inflater
        // and homeworkManager, which it sets. animationManager is only needed later, by the event
        // handlers and onStop.
        initData();
        initViews();
        refresh();
        animationManager = AnimationManager.getInstance();
        recorder = MediaManager.getInstance(getApplicationContext());
        homeworkManager = HomeworkManager.getInstance(this);


        inflater = LayoutInflater.from(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops audio playback, clears animations and pauses, rather than
        // stops, every tracked video.
        recorder.stopPlayback();
        animationManager.clearAnimations();
        if (videoViews.size() > 0) {
            for (VideoView videoView : videoViews) {
                videoView.pause();
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        videoViews = new ArrayList<>();
        recorder = MediaManager.getInstance(getApplicationContext());
        homeworkManager = HomeworkManager.getInstance(this);
        inflater = LayoutInflater.from(this);
        // Decodes the extras written by start; homework must be present, since its id, type, mode
        // and topics are read below.
        homework = JsonUtil.fromJson(getIntent().getStringExtra("INTENT_HOMEWORK"),Homework.class);
        studentHomework = JsonUtil.fromJson(getIntent().getStringExtra("INTENT_STUDENTHOMEWORK"), StudentHomework.class);

        // Without a student record, a placeholder with id 0 and published status stands in, so
        // later code reads studentHomework without null checks; id 0 marks it as new for the
        // readOnly logic and initHeader.
        if (studentHomework == null) {
            studentHomework = new StudentHomework();
            studentHomework.id = 0;
            studentHomework.status = StudentHomework.STATUS_PUBLISHED;
            studentHomework.homeworkId = homework.id;
            studentHomework.type = homework.type;
        }

        // Both objects go to the shared manager before any topic lookup; renderTopicContents,
        // updateQuestionList and updateNavigation all read the current topic through it.
        homeworkManager.setHomework(homework);
        homeworkManager.setStudentHomework(studentHomework);

        // Example: a saved record (id 7) still in published status is read-only; a new one (id 0)
        // is read-only in exercise mode and editable in practice mode; other combinations keep the
        // default false.
        if (studentHomework.id != 0) {
            if (studentHomework.status == StudentHomework.STATUS_PUBLISHED) {
                readOnly = true;
            }
        } else {
            if (homework.mode == Homework.MODE_PRACTICE) {
                readOnly = false;
            }
            if (homework.mode == Homework.MODE_EXERCISE) {
                readOnly = true;
            }
        }
        // Runs last, so it sees the final studentHomework status.
        prepareSelections();

    }


    /**
     * 初始化选项数据
     */
    private void prepareSelections() {

        // homework.topics must be non-null; topics with no questions are skipped.
        for (Topic topic : homework.topics) {
            if (topic.questions == null || topic.questions.size() == 0) {
                continue;
            }
            for (Question question : topic.questions) {
                // Every question gets an Answer, so later code can read question.answer directly.
                if (question.answer == null) {
                    question.answer = new Answer();
                }
                //初始化选项
                if (5 == question.type) {
                    // For finished or judged records the saved selectionIds become
                    // selectionIdList, but only when there is at least one; otherwise
                    // selectionIdList keeps whatever value it had.
                    if (StudentHomework.STATUS_FINISHED == studentHomework.status || StudentHomework.STATUS_JUDGED == studentHomework.status) {
                        if (question.answer.answerSelectionData != null && question.answer.answerSelectionData.selectionIds != null && question.answer.answerSelectionData.selectionIds.size() > 0) {
                            // The same list object is assigned, so changes to selectionIdList also
                            // show in answerSelectionData.
                            question.answer.selectionIdList = question.answer.answerSelectionData.selectionIds;
                        }
                    } else {
                        // Any other status, such as published, starts with an empty selection
                        // list.
                        question.answer.selectionIdList = new ArrayList<>();
                    }
                }
            }
        }
    }

    private void initViews() {

        // initHeaderView must run before initList, which adds headerView to the ListView.
        initHeader();
        initNavigation();
        initHeaderView();
        initList();
        initAnswerPanel();
    }


    /**
     * 初始化Header
     */
    private void initHeader() {
        showBackButton();
        recordMaskView = findViewById(R.id.record_maskview);
        setTitle("课后练习");
        // Only a new record (id 0) shows the header description image and makes the header
        // container clickable.
        if (studentHomework.id == 0) {
            ((ImageView) findViewById(R.id.header_desc_img)).setVisibility(View.VISIBLE);
            findViewById(R.id.header_desc_container).setOnClickListener(new SelectImageChoiceClickListener(this));
        }
        TextView rightButton;
        // The right button depends on status: published shows 发布 (publish), finished shows 完成
        // (complete), and any other status gets no right button.
        if (StudentHomework.STATUS_PUBLISHED == studentHomework.status) {
            rightButton = showRightTextButton();
            rightButton.setText("发布");
            rightButton.setOnClickListener(new SelectPublishClickListener(this));
        } else if (StudentHomework.STATUS_FINISHED == studentHomework.status) {
            rightButton = showRightTextButton();
            rightButton.setText("完成");
            rightButton.setOnClickListener(new SelectSubmitClickListener(this));
        }
    }

    private void initHeaderView() {
        // Inflated without a parent; initList attaches it as the list header, so topic contents
        // scroll together with the questions.
        headerView = inflater.inflate(R.layout.header_select, null);
        topicTitleView = (TextView) headerView.findViewById(R.id.selecthw_topic_title);
        topicContainer = (LinearLayout) headerView.findViewById(R.id.selecthw_topic_container);
    }

    private void initList() {
        questionList = (ListView) findViewById(R.id.select_questionlist);
        questionAdapter = new QuestionAdapter(this, R.layout.item_selectquestion, new ArrayList<Question>());
        questionList.setAdapter(questionAdapter);
        questionList.addHeaderView(headerView);
        View footerView = inflater.inflate(R.layout.footer_selecthw, null);
        questionList.addFooterView(footerView);
    }

    private void initNavigation() {
        prevButton = (TextView) findViewById(R.id.select_btn_prev);
        prevButton.setOnClickListener(new SelectPrevTopicClickListener(this));
        nextButton = (TextView) findViewById(R.id.select_btn_next);
        nextButton.setOnClickListener(new SelectNextTopicClickListener(this));
        topicNumText = (TextView) findViewById(R.id.select_topic_num);
    }

    private void initAnswerPanel() {
        answerContainer = findViewById(R.id.select_answer_container);
        answerRight = (TextView) findViewById(R.id.select_answer_right);
        answerAnalysis = (TextView) findViewById(R.id.select_answer_analysis);
        answerClose = (ImageView) findViewById(R.id.select_answer_close);
    }

    final void refresh() {
        if (StudentHomework.STATUS_PUBLISHED == studentHomework.status) {
            finished = false;
        } else {
            finished = true;
        }
        // Rebuilds from homeworkManager's current topic in order: header contents, question list,
        // then navigation.
        setupHook();
        renderTopicContents();
        updateQuestionList();
        updateNavigation();
    }

    private void setupHook() {
    }

    private void renderTopicContents() {
        // Only the container is cleared, and videoViews keeps the VideoViews added by earlier
        // renders. A null foreignTitle clears the previous topic's title.
        topicContainer.removeAllViews();
        Topic topic = homeworkManager.getCurrentTopic();
        if (topic.foreignTitle != null) {
            topicTitleView.setText(topic.foreignTitle);
        } else {
            topicTitleView.setText(null);
        }
        if (topic.topicContents != null) {
            List<TopicContent> contentList = topic.topicContents.contents;
            if (contentList != null && contentList.size() > 0) {
                for (TopicContent content : contentList) {
                    // A divider precedes every content entry, even one that ends up with no view:
                    // empty text, a missing audioUrl or an unknown type.
                    View lineSplitView = inflater.inflate(R.layout.item_line, null);
                    topicContainer.addView(lineSplitView);
                    View itemView = null;
                    // Content type 1 is text, 2 image, 3 audio, 4 video; for media types the URL
                    // is mapped to a local path by homeworkManager.toLocalPath.
                    switch (content.type) {
                        case 1:
                            if (content.text != null && !content.text.equals("")) {

                                itemView = inflater.inflate(R.layout.item_selecttopic_text, null);
                                TextView textView = (TextView) itemView.findViewById(R.id.selecttopic_text);
                                textView.setText(content.text);
                            }
                            break;
                        case 2:
                            itemView = inflater.inflate(R.layout.item_selecttopic_image, null);
                            ImageView imageView = (ImageView) itemView.findViewById(R.id.selecttopic_image);
                            ImageLoader.getInstance().displayImage(homeworkManager.toLocalPath(content.imageUrl), imageView);
                            break;
                        case 3:
                            if (content.audioUrl != null) {
                                itemView = inflater.inflate(R.layout.item_selecttopic_audio, null);
                                long soundLength = recorder.getAudioLength(homeworkManager.toLocalPath(content.audioUrl));
                                ImageView audioIcon = (ImageView) itemView.findViewById(R.id.selecttopic_audio_img);
                                TextView audioText = (TextView) itemView.findViewById(R.id.selecttopic_audio_length);
                                // Length in milliseconds shown as seconds truncated to one
                                // decimal: 3456 gives 34.56, cast to 34, then 3.4s.
                                audioText.setText(((int) (soundLength / 1000.0 * 10)) / 10.0 + "s");
                                audioIcon.setSelected(false);
                                itemView.findViewById(R.id.selecttopic_audio_container).setOnClickListener(new SelectPlayAudioClickListener(this, audioIcon, content));
                            }
                            break;
                        case 4:
                            itemView = inflater.inflate(R.layout.item_selecttopic_videoview, null);
                            VideoView videoView = (VideoView) itemView.findViewById(R.id.selecttopic_videoview);
                            videoView.setVideo(homeworkManager.toLocalPath(content.videoUrl), homework, "选择题");
                            // Each video is prepared as soon as it is rendered and registered in
                            // videoViews for the play and stop handling.
                            videoView.prepare();
                            videoViews.add(videoView);
                            break;
                    }
                    if (itemView != null)
                        topicContainer.addView(itemView);
                }
            }
        }
    }

    private void updateNavigation() {
        // At either end the button becomes unclickable and is set selected; in between it is
        // clickable and not selected.
        if (homeworkManager.isFirstTopic()) {
            prevButton.setClickable(false);
            prevButton.setSelected(true);
        } else {
            prevButton.setClickable(true);
            prevButton.setSelected(false);
        }

        if (homeworkManager.isLastTopic()) {
            nextButton.setClickable(false);
            nextButton.setSelected(true);
        } else {
            nextButton.setClickable(true);
            nextButton.setSelected(false);
        }
        // Shows a 1-based position: clamped index 0 of 5 topics reads 1/5.
        topicNumText.setText((homeworkManager.getClampedTopicIndex() + 1) + "/" + homeworkManager.getHomework().topics.size());
    }

    private void updateQuestionList() {
        // Replaces the adapter contents with the current topic's questions.
        questionAdapter.clear();
        questionAdapter.addAll(homeworkManager.getCurrentTopic().questions);
        questionAdapter.notifyDataSetChanged();
    }

    public void showAnswer(final Question question) {
        // Only selection questions show the answer panel, and for them questionSelections must be
        // non-null.
        if (question.type == Question.TYPE_SELECTION) {

            // Brings the answer overlay above its siblings and makes it clickable, so touches on
            // it do not reach the views below.
            answerContainer.setVisibility(View.VISIBLE);
            answerContainer.bringToFront();
            answerContainer.setClickable(true);
            StringBuilder rightBuilder = new StringBuilder();
            rightBuilder.append("正确答案是: ");
            List<QuestionSelection> questionSelectionList = question.questionSelections.selections;
            if(questionSelectionList!=null && questionSelectionList.size()>0){
                // Letters come from positions: correct selections at indices 0 and 2 append A and
                // C.
                for(int i=0;i<questionSelectionList.size();i++){
                    QuestionSelection questionSelection = questionSelectionList.get(i);
                    if(questionSelection.isAnswer){
                        rightBuilder.append(""+(char)('A'+i));
                    }
                }
            }

            String rightText = rightBuilder.toString();
            SpannableString spannableString = new SpannableString(rightText);
            // The last two characters get #70deb2 and the rest white; with answers A and C the
            // text ends in AC, which takes the accent color.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, rightText.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#70deb2")), rightText.length() - 2, rightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            answerRight.setText(spannableString);

            // Missing analysis falls back to 暂无解析 (no analysis yet).
            if (question.analysis != null) {
                answerAnalysis.setText(question.analysis);
            } else {
                answerAnalysis.setText("暂无解析");
            }
            answerClose.setOnClickListener(new SelectHideOverlayClickListener(this));
        }
    }


    /**
     * 开始录音备注
     *
     * @param question 问题
     * @return 是否成功开始录音
     */
    public boolean startRecording(Question question) {
        // Default limit is 2 minutes (120000 ms); a question with a timeline uses stop minus start
        // instead, so 5000 and 20000 give 15000.
        int maxTime = 2 * 60 * 1000;
        if (question.timeline != null) {
            maxTime = question.timeline.stop - question.timeline.start;
        }
        // Records to the per-question comment path. If the recorder refuses, the user is told to
        // grant the recording permission and false is returned.
        if (!recorder.startAudioRecording(homeworkManager.getAnswerCommentPath(question), maxTime)) {
            showToast("录音失败！请在设置中打开录音权限");
            return false;
        }
        return true;
    }

    /**
     * 结束录音备注
     *
     */
    public void finishRecording(Question question) {
        recorder.finishAudioRecording();
        stopRecordingTimer();
        File audioFile = new File(homeworkManager.getAnswerCommentPath(question));
        // The no-argument Handler binds to the calling thread's Looper, so the
        // SelectFileCheckScheduler running on the new thread can post back to it; the file and
        // question go along with this activity.
        Handler handler = new Handler();
        new Thread(new SelectFileCheckScheduler(this, handler, audioFile, question)).start();
    }


    /**
     * 删除录音备注
     */
    public void deleteRecording(Question question) {
        File audioFile = new File(homeworkManager.getAnswerCommentPath(question));
        // Removes the per-question comment file if present, then the adapter switches that
        // question back to its record button.
        if (audioFile.exists()) {
            audioFile.delete();
        }
        questionAdapter.showRecordButton(question);
    }

    public void showLoading() {
        // Shows the mask view found in initHeader; hideLoading removes it from layout with GONE.
        recordMaskView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        recordMaskView.setVisibility(View.GONE);
    }

    /**
     * 显示帮助说明的图片弹窗
     */
    void showHelpDialog(int resId) {
        // Shows the given drawable resource in a dialog styled by R.style.dialog, closed from the
        // close view.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_helpimg, null);
        ((ImageView) dialogView.findViewById(R.id.dialog_helpimg_image)).setImageResource(resId);
        dialogView.findViewById(R.id.dialog_helpimg_close).setOnClickListener(new SelectDialogCancelListener(this, dialog));
        dialogView.findViewById(R.id.dialog_helpimg_close).setOnClickListener(new SelectDialogDismissListener(this, dialog));
        // Cancelable, so the back key also closes the dialog.
        dialog.setCancelable(true);
        dialog.setContentView(dialogView);
        dialog.show();

    }

}
