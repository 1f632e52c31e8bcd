/*
 * Keeps the homework being graded and the student's submission as shared state, with a
 * topic/question cursor that the navigation methods move. Media downloads and answer uploads run
 * as batches. Each request gets a progress slot and a callback, a background waiter takes one
 * Semaphore permit per finished request, and a Handler made on the calling thread delivers the
 * final report. loading stops batches from overlapping, hasError and errors gather callback
 * failures, and updateProgress averages the slots. setHomework or setStudentHomework must run
 * before any batch, because they create the progress and error lists.
 */
package com.zalbevia.teacher.manager;

import android.content.Context;
import android.os.Handler;

import com.zalbevia.network.BaseException;
import com.zalbevia.teacher.response.HwInfoResponse;
import com.zalbevia.teacher.response.vo.CustomHomework;
import com.zalbevia.teacher.response.vo.Homework;
import com.zalbevia.teacher.response.vo.Question;
import com.zalbevia.teacher.response.vo.QuestionSelection;
import com.zalbevia.teacher.response.vo.StudentHomework;
import com.zalbevia.teacher.response.vo.Topic;
import com.zalbevia.teacher.response.vo.TopicContent;
import com.zalbevia.utils.ScoreMapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Semaphore;

import org.apache.commons.lang.StringUtils;

public class HomeworkManager {
    private Homework homework;
    private Integer studentHomeworkId;
    private static HomeworkManager instance;
    private List<Float> progresses; // 计算进度的一个辅助list
    /**
     * Holds failures reported by the callbacks. Both setters recreate it as a synchronized list,
     * and each batch clears it at the start.
     */
    List<BaseException> errors;

    /**
     * True while a batch or single download is running. The start methods check it and the
     * completion callbacks clear it.
     */
    boolean loading;
    /**
     * Set by any failing callback, and read after all permits are taken to choose between success
     * and failure.
     */
    boolean hasError;

    /**
     * Cursor into homework.topics; questionIndex indexes that topic's questions list. The getters
     * throw IndexOutOfBoundsException when either is out of range.
     */
    int topicIndex;
    int questionIndex;

    StudentHomework studentHomework;

    /**
     * The context is not used, so all state lives in the single instance.
     */
    public HomeworkManager(Context context) {

    }

    /**
     * Double-checked locking creates the instance once; later calls return it and ignore their
     * context.
     */
    public static HomeworkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HomeworkManager.class) {
                if (instance == null) {
                    instance = new HomeworkManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null until getInstance has run.
     */
    public static HomeworkManager getExistingInstance() {
        return instance;
    }

    public StudentHomework getStudentHomework() {
        return this.studentHomework;
    }

    /**
     * sHomework must not be null, since its id is read right away. Fresh error and progress lists
     * replace the old ones, and both flags are reset.
     */
    public void setStudentHomework(StudentHomework sHomework) {
        this.studentHomework = sHomework;
        this.studentHomeworkId = this.studentHomework.id;
        this.errors = Collections.synchronizedList(new ArrayList<BaseException>());
        this.progresses = Collections.synchronizedList(new ArrayList<Float>());
        this.loading = false;
        this.hasError = false;
    }

    public Homework getHomework() {
        return this.homework;
    }

    /**
     * Resets the lists and flags but leaves topicIndex and questionIndex as they were.
     */
    public void setHomework(Homework homework) {
        this.homework = homework;
        this.progresses = Collections.synchronizedList(new ArrayList<Float>());
        this.errors = Collections.synchronizedList(new ArrayList<BaseException>());
        this.loading = false;
        this.hasError = false;
    }

    public void setHomeworkFromResponse(HwInfoResponse response) {
        // A null response is ignored, so the current homework is kept.
        if (response == null) return;
        setHomework(response.homework);
    }

    public void downloadAllMedia(final TeacherApiClient client, final boolean refresh, final ProgressListener listener) {
        // A call made while busy is answered at once with failure and the current errors, and the
        // running batch is left alone.
        if (loading) {
            if (listener != null) {
                listener.onComplete(false, errors);
            }
            return;
        }
        final Semaphore s = new Semaphore(0);
        final int count;
        loading = true;
        hasError = false;
        // progresses is null until setHomework or setStudentHomework has run.
        progresses.clear();
        errors.clear();

        // Collecting URLs in a set means each distinct URL is downloaded once, even when several
        // questions share it.
        HashSet<String> fileSet = new HashSet<String>();

        // With no homework, loading is reset and the listener is never called.
        if (this.homework == null) {
            loading = false;
            return;
        }
        int myCount;

        myCount = 0;
        if (StringUtils.isNotEmpty(homework.coverUrl)) {
            fileSet.add(homework.coverUrl);
        }
        if (homework.audioDescData != null && StringUtils.isNotEmpty(homework.audioDescData.mediaUrl)) {
            fileSet.add(homework.audioDescData.mediaUrl);
        }

        for (Topic t: homework.topics) {
            if (StringUtils.isNotEmpty(t.mediaUrl)) {
                fileSet.add(t.mediaUrl);
            }
            if (StringUtils.isNotEmpty(t.imgUrl)) {
                fileSet.add(t.imgUrl);
            }
            if (t.topicContents != null && t.topicContents.contents != null && t.topicContents.contents.size() > 0) {
                for (TopicContent topicContent: t.topicContents.contents) {
                    if (StringUtils.isNotEmpty(topicContent.audioUrl)) {
                        fileSet.add(topicContent.audioUrl);
                    }
                    if (StringUtils.isNotEmpty(topicContent.imageUrl)) {
                        fileSet.add(topicContent.imageUrl);
                    }
                    if (StringUtils.isNotEmpty(topicContent.videoUrl)) {
                        fileSet.add(topicContent.videoUrl);
                    }
                }
            }

            for (Question q: t.questions) {
                if (StringUtils.isNotEmpty((q.audioUrl))) {
                    fileSet.add(q.audioUrl);
                }
                if (q.answer != null) {
                    if (StringUtils.isNotEmpty(q.answer.mediaUrl)) {
                        fileSet.add(q.answer.mediaUrl);
                    }
                    if (StringUtils.isNotEmpty(q.answer.commentUrl)) {
                        fileSet.add(q.answer.commentUrl);
                    }
                }
                if (q.questionSelections != null && q.questionSelections.selections != null && q.questionSelections.selections.size() > 0) {
                    for (QuestionSelection qs: q.questionSelections.selections) {
                        if (StringUtils.isNotEmpty(qs.audioUrl)) {
                            fileSet.add(qs.audioUrl);
                        }
                        if (StringUtils.isNotEmpty(qs.imageUrl)) {
                            fileSet.add(qs.imageUrl);
                        }
                    }
                }
            }
        }

        // Each URL takes the next progress slot p before its request starts, so slot i belongs to
        // the i-th URL in the set's iteration order.
        for (String filename: fileSet) {
            int p = progresses.size();
            progresses.add((float)0);
            myCount ++;

            // toLocalPath keeps only the last path segment, so two URLs ending in the same file
            // name share one local file.
            client.downloadFile(filename, toLocalPath(filename), refresh, new MediaDownloadCallback(this, s, p, listener));
        }
        count = myCount;

        // new Handler() binds to the calling thread's Looper. This method must therefore run on a
        // thread that has one, and DownloadCompletion runs there.
        final Handler h = new Handler();
        // The waiter blocks off the calling thread until count permits arrive. With an empty set,
        // count is 0 and completion is posted at once.
        new Thread(new DownloadWaiter(this, count, s, h, listener)).start();
    }

    public void downloadMedia(TeacherApiClient client, boolean replace, String url, final ProgressListener listener) {
        // Unlike downloadAllMedia, a busy manager makes this return silently without calling the
        // listener.
        if (loading) return;
        progresses.clear();
        errors.clear();
        loading = true;
        hasError = false;
        // SingleDownloadCallback passes progress straight through and clears loading when the
        // transfer ends.
        client.downloadFile(url, toLocalPath(url), replace, new SingleDownloadCallback(this, listener));
    }

    public void uploadCustomMedia(AliyunManager aliyunManager, CustomHomework homework, String filePath, ProgressListener listener) {
        // Clearing first makes this upload's slot index 0, so the averaged progress equals its
        // own. loading is neither checked nor set here.
        progresses.clear();
        int myIndex = progresses.size();
        progresses.add((float)0);
        aliyunManager.upload(filePath, new CustomMediaUploadCallback(this, myIndex, listener, homework));
    }

    public String getCurrentAnswerFilePath() {
        Question q = getCurrentQuestion();
        if (q == null || q.answer == null)
            return null;

        return toLocalPath(q.answer.mediaUrl);
    }

    public void downloadAudioComment(TeacherApiClient client, boolean replace, final ProgressListener listener) {
        // Requires studentHomework and its audioCmtData to be set.
        String url = studentHomework.audioCmtData.mediaUrl;
        downloadMedia(client, replace, url, listener);
    }

    /**
     * True only when the homework type, every topic type, and every question's type and answerType
     * are in the fixed sets below. The first value outside a set stops the scan with false.
     */
    public boolean isAutoMarkable() {
        Set<Integer> hwTypes = new HashSet<Integer>();
        hwTypes.add(new Integer(1)); hwTypes.add(new Integer(3));
        hwTypes.add(new Integer(4)); hwTypes.add(new Integer(5));
        hwTypes.add(new Integer(6)); hwTypes.add(new Integer(9));
        hwTypes.add(new Integer(10)); hwTypes.add(new Integer(11));

        Set<Integer> topicTypes = new HashSet<Integer>();
        topicTypes.add(new Integer(1)); topicTypes.add(new Integer(2));
        topicTypes.add(new Integer(3)); topicTypes.add(new Integer(4));
        topicTypes.add(new Integer(5)); topicTypes.add(new Integer(6));
        topicTypes.add(new Integer(7)); topicTypes.add(new Integer(8));
        topicTypes.add(new Integer(9));

        Set<Integer> questionTypes = new HashSet<Integer>();
        questionTypes.add(new Integer(1)); questionTypes.add(new Integer(2));
        questionTypes.add(new Integer(3)); questionTypes.add(new Integer(4));
        questionTypes.add(new Integer(5)); questionTypes.add(new Integer(6));

        Set<Integer> answerTypes = new HashSet<Integer>();
        answerTypes.add(new Integer(1)); answerTypes.add(new Integer(2));
        answerTypes.add(new Integer(3)); answerTypes.add(new Integer(4));

        if (this.homework == null) return false;
        if (! hwTypes.contains(new Integer(this.homework.type))) return false;
        for (Topic t: this.homework.topics) {
            if (! topicTypes.contains(new Integer(t.type))) return false;
            for (Question que: t.questions) {
                if (! questionTypes.contains(new Integer(que.type))) return false;
                if (! answerTypes.contains(new Integer(que.answerType))) return false;
            }
        }
        return true;

    }

    /**
     * Sums the questions of every topic; each topic's questions list must be non-null here, unlike
     * in getAllQuestions.
     */
    public int getQuestionCount() {
        int count = 0;
        if (this.homework != null) {
            for (Topic t: this.homework.topics) {
                count += t.questions.size();
            }
        }
        return count;
    }

    public Topic getCurrentTopic() {
        // Throws if no homework is set or if topicIndex is outside the topic list.
        return this.homework.topics.get(topicIndex);
    }

    /**
     * Flattens questions in topic order, skipping topics with null or empty lists. The result is
     * empty when no homework is set.
     */
    public List<Question> getAllQuestions() {
        List<Question> allQuestions = new ArrayList<Question>();
        if (this.homework != null) {
            List<Topic> topics = this.homework.topics;
            for (int i = 0; i < topics.size(); i ++) {
                Topic t = topics.get(i);
                if (t.questions == null || t.questions.size() <= 0) continue;
                allQuestions.addAll(t.questions);
            }
        }
        return allQuestions;
    }

    public ArrayList<Integer> getTopicIds() {
        // Returns null, not an empty list, when no homework is set.
        if (this.homework == null) return null;
        ArrayList<Integer> idList = new ArrayList<Integer>();
        for (Topic t: this.homework.topics) {
            idList.add(new Integer(t.id));
        }
        return idList;
    }

    public ArrayList<Integer> getSelectedQuestionIds() {
        if (this.homework == null) return null;
        ArrayList<Integer> idList = new ArrayList<Integer>();
        List<Question> allQuestions = getAllQuestions();
        for (Question q: allQuestions) {
            // Questions flagged isUnSelected are left out; the order follows getAllQuestions.
            if (! q.isUnSelected) {
                idList.add(new Integer(q.id));
            }
        }
        return idList;
    }

    /**
     * Pulls topicIndex back into range and stores it: 5 with 3 topics becomes 2, and -1 becomes 0.
     * An empty topic list leaves it at -1.
     */
    public Integer getClampedTopicIndex() {
        if (this.homework == null) {
            return null;
        }
        if (topicIndex < 0) {
            topicIndex = 0;
        }
        if (topicIndex > this.homework.topics.size() - 1) {
            topicIndex = this.homework.topics.size() - 1;
        }
        return new Integer(topicIndex);
    }

    public Question getCurrentQuestion() {
        Topic topic = getCurrentTopic();
        // Returns null when the current topic has no questions; otherwise questionIndex must be in
        // range.
        return (topic.questions == null || topic.questions.size() <= 0)? null: topic.questions.get(questionIndex);
    }

    public Integer getScore() {
        // Returns the submission's score, which may be null (see isScored); studentHomework must
        // be set.
        return (getStudentHomework()).score;
    }

    /**
     * Changes current topic
     * @param topicIdx index in all topics of homework
     * @param toFirstQuestion true selects the topic's first question, false its last question
     */
    public void selectTopic(int topicIdx, boolean toFirstQuestion) {
        // topicIdx is stored before the lookup, and the lookup throws for an index outside the
        // topic list.
        topicIndex = topicIdx;
        Topic topic = homework.topics.get(topicIdx);
        if (toFirstQuestion) {
            questionIndex = 0;
        } else if (topic.questions != null && topic.questions.size() > 0) {
            questionIndex = topic.questions.size() - 1;
        }
    }

    public boolean isFirstTopic() {
        return topicIndex == 0;
    }

    public boolean isLastTopic() {
        // Using >= means any index past the end also counts as the last topic.
        return topicIndex >= (homework.topics.size() - 1);
    }

    /**
     * No bounds check here: stepping past either end leaves an index that getCurrentTopic rejects.
     */
    public void nextTopic() {
        topicIndex ++;
        questionIndex = 0;
    }

    public void previousTopic() {
        topicIndex --;
        questionIndex = 0;
    }

    public boolean isLastQuestion() {
        // Both the topic index and the question index must be at or past their last positions.
        return (topicIndex >= (homework.topics.size() - 1)) && (questionIndex >= getCurrentTopic().questions.size() - 1);
    }

    public boolean isFirstQuestion() {
        return topicIndex == 0 && questionIndex == 0;
    }

    public void nextQuestion() {
        Topic topic = getCurrentTopic();
        // At the topic's last question the cursor moves to question 0 of the next topic. After the
        // final question this leaves topicIndex past the list; isLastQuestion tells when there is
        // no next question.
        if (questionIndex >= topic.questions.size() - 1) {
            topicIndex ++;
            questionIndex = 0;
        }
        else {
            questionIndex ++;
        }
    }

    public void previousQuestion() {
        // From a topic's first question the cursor goes to the previous topic's last question, or
        // to 0 if that topic has none. At the very first question topicIndex becomes -1, and
        // getCurrentTopic then throws.
        if (questionIndex == 0) {
            topicIndex --;
            Topic topic = getCurrentTopic();
            questionIndex = topic.questions.size() > 0 ? topic.questions.size() - 1: 0;
        }
        else {
            questionIndex --;
        }
    }

    /**
     * Clamps index to 0..count-1, then walks the topics adding up their sizes. With topics of 3
     * and 4 questions, index 5: the first check 3 > 5 fails so count becomes 3, then 7 > 5 selects
     * topic 1, question 2.
     */
    public void selectQuestionByIndex(int index) {
        if (index < 0) {
            index = 0;
        }
        if (index > getQuestionCount() - 1) {
            index = getQuestionCount() - 1;
        }

        int count = 0;
        for (int i = 0; i < homework.topics.size(); i ++) {
            Topic t = homework.topics.get(i);
            if (t.questions.size() + count > index) {
                topicIndex = i;
                questionIndex = index - count;
                break;
            }
            else {
                count += t.questions.size();
            }
        }
    }

    /**
     * Matches on q.id and stops at the first hit; when nothing matches, topicIndex and
     * questionIndex keep their values.
     */
    public void selectQuestionById(Question q) {
        if (this.homework == null) return;
        for (int i = 0; i < this.homework.topics.size(); i ++) {
            boolean found = false;
            Topic t = this.homework.topics.get(i);
            for (int j = 0; j < t.questions.size(); j ++) {
                if (t.questions.get(j).id == q.id) {
                    topicIndex = i;
                    questionIndex = j;
                    found = true;
                    break;
                }
            }
            if (found) {
                break;
            }
        }
    }

    /**
     * Returns the 1-based position across all topics. For example, topic 1, question 2 after a
     * 3-question topic gives 3 + 2 + 1 = 6, matching selectQuestionByIndex(5).
     */
    public int getCurrentQuestionNumber() {
        int n = 0;
        for (int i = 0; i < topicIndex; i ++) {
            n += homework.topics.get(i).questions.size();
        }
        return n + questionIndex + 1;
    }

    /**
     * Stored unchecked; getCurrentQuestion throws if it is outside the current topic.
     */
    public void setQuestionIndex(int index) {
        questionIndex = index;
    }

    public boolean isScored() {
        // studentHomework must be set; a null score means the submission is not yet scored.
        return studentHomework.score != null;
    }

    public List<Question> getCurrentTopicMisansweredQuestions() {
        return findMisansweredQuestions(getCurrentTopic());
    }

    /**
     * Returns the multiple-choice questions of the topic whose chosen selections differ from the correct ones
     */
    public List<Question> findMisansweredQuestions(Topic t) {
        List<Question> misansweredQuestions = new ArrayList<Question>();
        for (Question q: t.questions) {
            if (q.type != 6) {
                if (q.type == 5) {
                    // Correct ids come from the selections flagged isAnswer; the question's
                    // selections and answer must be non-null.
                    List<String> correctSelectionIds = new ArrayList<String>();
                    for (QuestionSelection qs: q.questionSelections.selections) {
                        if (qs.isAnswer) {
                            correctSelectionIds.add(qs.id);
                        }
                    }
                    // Check user selection list
                    if (correctSelectionIds.size() != q.answer.selectionIdList.size()) {
                        misansweredQuestions.add(q);
                    }
                    else {
                        for (String cid: correctSelectionIds) {
                            if (! q.answer.selectionIdList.contains(cid)) {
                                misansweredQuestions.add(q);
                                break;
                            }
                        }
                    }
                }
            }
        }

        return misansweredQuestions;
    }

    /**
     * Gives every type 6 question that has no score of its own the submission's overall score,
     * then returns null. A fixed error message is returned when homework or topics is missing.
     */
    public String fillMissingScores() {
        if (this.homework == null || this.homework.topics == null) {
            return "作业出现了错误";
        }

        for (int i = 0; i < this.homework.topics.size(); i ++) {
            Topic t = this.homework.topics.get(i);
            if (t.questions == null || t.questions.size() == 0) {
                continue;
            }
            for (int j = 0; j < t.questions.size(); j ++) {
                Question q = t.questions.get(j);
                // q.answer must be non-null for type 6 questions, and studentHomework must be set.
                if (q.type == 6 && q.answer.score == null) {
                    q.answer.score = this.studentHomework.score;
                }
            }
        }
        return null;

    }

    /**
     * As in downloadMedia, a busy manager makes this return without calling the listener.
     */
    public void uploadAllAnswers(final TeacherApiClient uploader, final ProgressListener listener) {
        if (loading) return;
        progresses.clear();
        errors.clear();
        loading = true;
        hasError = false;
        final Semaphore s = new Semaphore(0);
        int count = 0;
        for (Topic t: homework.topics) {
            for (Question q: t.questions) {
                if (q.type == 5) continue; // 选择题自动批改
                count ++;
                String filePath = getAnswerCommentPath(q);
                // The comment file is passed even when absent; only its duration is skipped and
                // stays null.
                File f = new File(filePath);
                Integer duration = null;
                if (f.exists()) {
                    duration = MediaManager.getAudioDuration(filePath);
                }
                // A question without a score takes the submission's score, which is then sent. The
                // result must be non-null, because intValue is called on it below.
                if (q.answer.score == null) {
                    q.answer.score = this.studentHomework.score;
                }

                // The slot is added before the request, so progresses.size() - 1 is its index;
                // AnswerUploadCallback sets it to 1 on success.
                progresses.add(0f);
                uploader.judgeStudentAnswer(q.answer.id, q.answer.score.intValue(), q.answer.comment, f, duration, new AnswerUploadCallback(this, s, progresses.size() - 1, listener));
            }
        }
        final int myCount = count;
        final Handler h = new Handler();
        // The waiter expects one permit per question sent. When every question is type 5 it posts
        // completion at once, going straight to the whole-homework grade.
        new Thread(new UploadAllWaiter(this, myCount, s, h, listener, uploader)).start();

    }

    public String getTopicImagePath() {
        return AppUtils.getHwUploadDir() + "img_hw_topic.jpg";
    }

    public String getTopicVideoPath() {
        return AppUtils.getHwUploadDir() + "mp4_hw_topic.mp4";
    }

    public String getCurrentAudioPath() {
        Question q = getCurrentQuestion();
        if (q != null && q.audioUrl != null)
            return toLocalPath(q.audioUrl);
        return null;
    }

    public String getCurrentAnswerMediaPath() {
        Question q = getCurrentQuestion();
        return q != null && q.answer != null? toLocalPath(q.answer.mediaUrl): null;
    }

    public String getAnswerMediaPath(Question q) {
        return q != null? toLocalPath(q.answer.mediaUrl): null;
    }

    public String getAudioPath(int topicIndex, int questionIndex) {
        // Named by submission id and cursor position: id 42, topic 1, question 2 gives
        // "42_1_2.aac" under the upload directory.
        return AppUtils.getUploadDir() + studentHomeworkId + "_" + topicIndex + "_" + questionIndex + ".aac";
    }

    public String getHwCommentPath() {
        return AppUtils.getHwUploadDir() + "hw_cmt_" + studentHomework.id + ".aac";
    }

    public String getAnswerCommentPath(Question q) {
        // Keyed by submission id and answer id, so each answer's comment recording has its own
        // file; uploadAllAnswers reads it from here.
        return AppUtils.getHwUploadDir() + "answer_cmt_" + studentHomework.id + "_" + q.answer.id + ".aac";
    }

    public String getHwDescPath() {
        return AppUtils.getUploadDir() + "hw_desc_" + homework.id + ".aac";
    }

    /**
     * Maps a URL to a file in the homework directory using only its last path segment:
     * "a/b/clip.aac" becomes getHwDir() + "clip.aac". A null or empty URL gives null.
     */
    public String toLocalPath(String url) {
        if (url == null || url.length() == 0) return null;
        File file = new File(url);
        String filename = file.getName();
        return AppUtils.getHwDir() + filename;
    }

    public double mapIflyScore(Double iflyScore) {
        // iflyScore is divided by 5, passed through ScoreMapUtil.mapScore with the homework's two
        // x and two y map values, then multiplied back by 5. A null iflyScore throws on unboxing.
        return ScoreMapUtil.mapScore(iflyScore / 5.0, homework.iflyScoreMapX1, homework.iflyScoreMapX2, homework.iflyScoreMapY1, homework.iflyScoreMapY2) * 5.0;
    }

    /**
     * Stores one slot's progress and reports the mean of all slots, so [1, 0.5, 0] reports 0.5.
     * The list's own lock, which its synchronized methods also use, keeps the store and the
     * averaging pass together while several requests report.
     */
    void updateProgress(int i, float progress, final ProgressListener listener) {
        synchronized (progresses) {
            progresses.set(i, progress);
            if (listener != null) {
                float total = 0;
                for (float p: progresses) {
                    total += p;
                }
                total /= progresses.size();
                listener.onProgress(total);
            }
        }
    }

    /**
     * Receives averaged progress and the final result. errors is the manager's shared list, or
     * null after a successful custom upload.
     */
    public interface ProgressListener {
        void onProgress(float prog);
        void onComplete(boolean success, List<BaseException> errors);
    }
}
