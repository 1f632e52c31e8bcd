/*
 * Shared base for the app's screens. On create it builds a per-activity API client and fetches the
 * session and animation managers. It registers with the event bus only between onStart and onStop,
 * and on each resume it runs any pending refresh and shows a stored push message. It also manages
 * one full-screen overlay (dialogView) inside the layout's root RelativeLayout, the header bar
 * buttons, and modal dialogs whose buttons run the caller's listener and then close. It runs the
 * update check and a recording clock, whose Timer ticks are posted back through a Handler to
 * update the label.
 */
package com.zalbevia.teacher.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.zalbevia.teacher.R;
import com.zalbevia.teacher.manager.AnimationManager;
import com.zalbevia.teacher.manager.EventBus;
import com.zalbevia.teacher.manager.ImageLoader;
import com.zalbevia.teacher.manager.PushResponseManager;
import com.zalbevia.teacher.manager.TeacherApiClient;
import com.zalbevia.teacher.manager.UserSessionManager;
import com.zalbevia.teacher.receiver.vo.BasePushResponse;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 基础Activity
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Set to RUN in onResume and to STOP in onStop, so it stays RUN while the activity is only
     * paused.
     */
    protected ActivityState state;
    protected UserSessionManager teacherManager;
    /**
     * Created fresh for each activity in onCreate, unlike the shared managers; UpdateCheckCallback
     * and DownloadClickListener reach it through their activity reference.
     */
    protected TeacherApiClient apiManager;
    protected AnimationManager animationManager;

    /**
     * The overlay currently attached to the root layout, or null when none is attached; each show
     * path removes the previous overlay first, so at most one is attached.
     */
    protected View dialogView;

    /**
     * 需要重新获取数据
     */
    protected boolean needsRefresh;

    public TeacherApiClient getApiManager() {
        return apiManager;
    }

    /**
     * Default String event handler that only logs; subclasses override it to react to events.
     */
    public void onEvent(String event) {
        Log.d("Event", "default handler");
    }


    /**
     * Sets up the API client and managers the other methods use, so subclasses must call
     * super.onCreate before touching them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiManager = new TeacherApiClient(this);
        teacherManager = UserSessionManager.getInstance(getApplicationContext());
        animationManager = AnimationManager.getInstance();
        ImageLoader.init(getApplicationContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events reach this activity only while it is
        // started.
        EventBus.getInstance().getBus().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        state = ActivityState.RUN;

        // needsRefresh is a one-shot flag: onResumeRefresh runs on the next resume and the flag is
        // then cleared, so later resumes do not repeat it.
        if (needsRefresh) {
            onResumeRefresh();
            needsRefresh = false;
        }

        JPushInterface.onResume(this);

        // 处理推送响应
        BasePushResponse res = PushResponseManager.getPushResponse(this);
        // handlePushResponse clears the stored response, so each push message is shown on one
        // resume only.
        if (res != null) {
            handlePushResponse(res);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        state = ActivityState.STOP;
        EventBus.getInstance().getBus().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Removes any overlay that is still attached before the activity is torn down.
        hideDialogOverlay();
        super.onDestroy();
        isUpdateConfirmUp = false;
        apiManager.setLoggingEnabled();
    }

    /**
     * A null title is shown as empty text.
     */
    public void setTitle(String title) {
        TextView titleView = (TextView) findViewById(R.id.header_title);
        if (title != null) {
            titleView.setText(title);
        } else {
            titleView.setText("");
        }
    }

    /**
     * 显示顶部栏返回按钮
     */
    public ImageButton showBackButton() {
        // Expects the layout to include the standard header; the button gets the back icon and
        // closes this activity when tapped.
        ImageButton left = (ImageButton) findViewById(R.id.header_leftbtn);
        left.setImageResource(R.drawable.bar_back);
        left.setOnClickListener(new BackClickListener(this));
        left.setVisibility(View.VISIBLE);
        return left;
    }

    /**
     * 显示顶部栏右侧图标按钮
     */
    public ImageButton showRightButton() {
        // Only makes the button visible; the caller sets its icon and click handler on the
        // returned view.
        ImageButton button = (ImageButton) findViewById(R.id.header_rightbtn);
        button.setVisibility(View.VISIBLE);
        return button;
    }

    /**
     * 显示顶部栏右侧文字按钮
     */
    public TextView showRightTextButton() {
        // Only makes the text button visible; the caller sets its text and click handler on the
        // returned view.
        TextView button = (TextView) findViewById(R.id.header_righttextbtn);
        button.setVisibility(View.VISIBLE);
        return button;
    }


    /**
     * 气泡提示
     */
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * 弹出加载指示对话框
     */
    public void showLoadingDialog(String title) {
        // Removes any existing overlay first, so dialogView never stands for two attached views at
        // once.
        hideDialogOverlay();
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
        TextView titleView = (TextView) dialogView.findViewById(R.id.dialog_loading_title);
        // A null title hides the title view and shows only the rest of the loading layout.
        if (title != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        showDialogOverlay();
    }

    /**
     * Shows a progress overlay and returns its ring, reset to 0, for the caller to advance;
     * hideDialogOverlay removes it.
     */
    public DonutProgress showProgressDialog() {
        hideDialogOverlay();
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_progress, null);
        DonutProgress progress = (DonutProgress) dialogView.findViewById(R.id.dialog_progress_progress);
        progress.setProgress(0);
        showDialogOverlay();
        return progress;
    }


    /**
     * 根据定义好的dialogView，显示遮罩对话框
     */
    public void showDialogOverlay() {
        // Requires dialogView to be set and a RelativeLayout with id root. The overlay fills the
        // root but sits below the header when one exists, so the header buttons stay usable while
        // the content is covered.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (findViewById(R.id.header) != null)
            params.addRule(RelativeLayout.BELOW, R.id.header);
        dialogView.setLayoutParams(params);
        // Consuming all touches keeps taps from reaching the views under the overlay.
        dialogView.setOnTouchListener(new ConsumeTouchListener(this));
        RelativeLayout container = (RelativeLayout) findViewById(R.id.root);
        container.addView(dialogView);
        // Moved to the front so it draws above siblings that were added earlier.
        container.bringChildToFront(dialogView);
    }


    /**
     * 去除遮罩
     */
    public void hideDialogOverlay() {
        // Does nothing when no overlay is attached; nulling the field records that none is shown.
        if (dialogView != null) {
            ((RelativeLayout) findViewById(R.id.root)).removeView(dialogView);
            dialogView = null;
        }
    }

    /**
     * 显示占位遮罩
     * 图片来自于资源
     */
    public void showHintView(int imageResId, View.OnClickListener listener) {
        // The layout must contain a view with id hintview that holds an ImageView hintview_image;
        // the placeholder is shown on top and the given listener handles taps on it.
        View hintView = findViewById(R.id.hintview);
        hintView.setVisibility(View.VISIBLE);
        hintView.setOnClickListener(listener);
        hintView.bringToFront();
        ImageView hintImageView = (ImageView) hintView.findViewById(R.id.hintview_image);

        hintImageView.setImageResource(imageResId);
    }

    /**
     * 隐藏占位遮罩
     */
    public void hideHintView() {
        findViewById(R.id.hintview).setVisibility(View.GONE);
    }

    /**
     * 强制打开或关闭软键盘
     */
    public void toggleSoftInput() {
        getApplicationContext();
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(findViewById(R.id.root), InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(findViewById(R.id.root).getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * 检查更新，并显示更新对话框
     *
     * @param reportNoUpdate 是否在无更新时显示信息
     * @param showProgress   是否显示进度
     */
    public void checkUpdate(final boolean reportNoUpdate, boolean showProgress) {
        // With showProgress set, a loading overlay without a title is shown; UpdateCheckCallback
        // removes it on both success and failure.
        if (showProgress)
            showLoadingDialog(null);

        apiManager.checkUpdate(new UpdateCheckCallback(this, reportNoUpdate));
    }

    /**
     * Set to true by DownloadClickListener once the user accepts a download; UpdateCheckCallback
     * then stops offering the update dialog on this activity. Cleared in onDestroy.
     */
    boolean isUpdateConfirmUp;

    /**
     * 升级确认对话框
     */
    public void showUpdateDialog(String textMain, String textConfirm, String textDetail,
                                 final View.OnClickListener listenerConfirm, final View.OnClickListener listenerCancel) {

        // Each button runs its listener and then cancels the dialog; the cancel button also uses
        // DialogConfirmListener, which has the same behaviour as DialogCancelListener.
        final Dialog dlg = new Dialog(this, R.style.dialog);
        View v = getLayoutInflater().inflate(R.layout.dialog_update, null);
        ((TextView) v.findViewById(R.id.dialog_update_title)).setText(textMain);

        //确认
        TextView tvConfirm = (TextView) v.findViewById(R.id.dialog_update_confirm);
        // A null confirm text keeps the label from the layout; a null detail leaves the detail
        // view as the layout defines it.
        if (textConfirm != null) tvConfirm.setText(textConfirm);
        //详细
        if (textDetail != null) {
            TextView tvDetail = (TextView) v.findViewById(R.id.dialog_update_detail);
            tvDetail.setVisibility(View.VISIBLE);
            tvDetail.setText(textDetail);
        }
        //确认按钮
        v.findViewById(R.id.dialog_update_confirm).setOnClickListener(new DialogConfirmListener(this, listenerConfirm, dlg));

        //取消按钮
        v.findViewById(R.id.dialog_update_cancel).setOnClickListener(new DialogConfirmListener(this, listenerCancel, dlg));

        // Not cancelable, so the back key and taps outside the dialog do not close it; only the
        // buttons do.
        dlg.setCancelable(false);
        dlg.setContentView(v);
        dlg.show();
    }

    /**
     * 确认/取消对话框
     */
    public void showConfirmCancelDialog(String text, final View.OnClickListener listenerConfirm, final View.OnClickListener listenerCancel) {
        // Delegates to showConfirmCancelDialogFull, keeping the layout's confirm text and showing
        // no detail.
        showConfirmCancelDialogFull(text, null, null, listenerConfirm, listenerCancel);
    }

    /**
     * 确认/取消对话框
     *
     * @param text        主要文字
     * @param textConfirm 确认按钮上的文字
     */
    public void showConfirmCancelDialogWithText(String text, String textConfirm, final View.OnClickListener listenerConfirm, final View.OnClickListener listenerCancel) {
        showConfirmCancelDialogFull(text, textConfirm, null, listenerConfirm, listenerCancel);
    }

    /**
     * 确认/取消对话框，完整版
     */
    public void showConfirmCancelDialogFull(String textMain, String textConfirm, String textDetail, final View.OnClickListener listenerConfirm, final View.OnClickListener listenerCancel) {
        final Dialog dlg = new Dialog(this, R.style.dialog);
        View v = getLayoutInflater().inflate(R.layout.dialog_confirmcancel, null);
        ((TextView) v.findViewById(R.id.dialog_confirmcancel_title)).setText(textMain);
        TextView tvConfirm = (TextView) v.findViewById(R.id.dialog_confirmcancel_confirm);
        if (textConfirm != null)
            tvConfirm.setText(textConfirm);

        // The detail view is made visible only when detail text is supplied.
        if (textDetail != null) {
            TextView tvDetail = (TextView) v.findViewById(R.id.dialog_confirmcancel_detail);
            tvDetail.setVisibility(View.VISIBLE);
            tvDetail.setText(textDetail);
        }

        //确认按钮
        v.findViewById(R.id.dialog_confirmcancel_confirm).setOnClickListener(new DialogConfirmListener(this, listenerConfirm, dlg));

        //取消按钮
        v.findViewById(R.id.dialog_confirmcancel_cancel).setOnClickListener(new DialogCancelListener(this, listenerCancel, dlg));

        dlg.setCancelable(false);
        dlg.setContentView(v);
        dlg.show();
    }


    /**
     * 单按钮确认对话框
     */
    public void showSingleConfirmDialog(String text, final View.OnClickListener listener) {
        // Reuses the confirm/cancel layout and hides the cancel container, leaving one button; a
        // null listener just closes the dialog.
        final Dialog dlg = new Dialog(this, R.style.dialog);
        View v = getLayoutInflater().inflate(R.layout.dialog_confirmcancel, null);
        ((TextView) v.findViewById(R.id.dialog_confirmcancel_title)).setText(text);


        //确认按钮
        v.findViewById(R.id.dialog_confirmcancel_confirm).setOnClickListener(new DialogConfirmListener(this, listener, dlg));

        //移除取消按钮
        v.findViewById(R.id.dialog_confirmcancel_cancelcontainer).setVisibility(View.GONE);

        dlg.setCancelable(false);
        dlg.setContentView(v);
        dlg.show();
    }


    /**
     * 录制定时器
     */
    protected TimerTask recordTimerTask;
    protected Timer recordTimer;


    /**
     * 开始录制定时器
     */
    public void startRecordingTimer(TextView textView, ImageView imageView) {
        // Starts the microphone animation together with the clock; stopRecordingTimer stops all
        // animations.
        animationManager.startAnimation(imageView, R.drawable.mic_0, R.drawable.rec_mic);

        // mm:ss shows only the minutes within the hour, so 75000 ms elapsed reads 01:15 and a full
        // hour wraps back to 00:00.
        final SimpleDateFormat df = new SimpleDateFormat("mm:ss");
        // Elapsed time is formatted as a date, so the local offset must not shift it.
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        final long timerStart = System.currentTimeMillis();

        // The Handler binds to the calling thread's Looper, normally the UI thread, and
        // RecordTimeUpdater changes the TextView through it.
        final Handler handler = new Handler();
        recordTimerTask = new RecordTimerTask(this, handler, timerStart, textView, df);
        recordTimer = new Timer();
        // Ticks at once and then every 200 ms, so the label shows each new second within a fifth
        // of a second.
        recordTimer.scheduleAtFixedRate(recordTimerTask, 0, 200);
    }


    /**
     * 停止录制定时器
     */
    public void stopRecordingTimer() {
        animationManager.stopAllAnimations();
        // The null checks let this run when no timer was started, or twice in a row; both the
        // Timer and its task are cancelled so no further ticks are scheduled.
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }

        if (recordTimerTask != null) {
            recordTimerTask.cancel();
            recordTimerTask = null;
        }
    }

    /**
     * 处理推送响应
     */
    protected void handlePushResponse(BasePushResponse res) {
        // Types 1 and 2 show their alert in a one-button dialog; other types show nothing, but the
        // stored response is cleared in every case.
        if (res.type == 1) {
            showSingleConfirmDialog(res.alert, null);
        }
        else if (res.type == 2) {
            showSingleConfirmDialog(res.alert, null);
        }

        // 清除响应包
        PushResponseManager.setPushResponse(this, null);
    }


    /**
     * OnResume刷新处理
     */
    public void onResumeRefresh() {

    }


    //
    // 状态
    //
    public static enum ActivityState {
        RUN,   // Activity在运行时
        STOP   // Activity在停止时
    }


}
