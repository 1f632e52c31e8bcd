/*
 * Loads a web page of homework statistics for one student, using a URL built by apiManager from
 * the student id passed in the intent. The WebView has JavaScript, DOM storage, file access and
 * zoom enabled, and its client callbacks are handled by listener classes given this activity. The
 * share button opens a bottom dialog whose two images share through an IWXAPI created and
 * registered with the app id from AppUtils. dismissShareDialog hides and clears that dialog.
 */
package com.zalbevia.teacher.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalbevia.teacher.R;
import com.zalbevia.teacher.manager.AppUtils;

public class StudentStatActivity extends BaseActivity {

    Integer studentId;
    WebView webView;
    ProgressBar progressBar;

    private View shareView;
    private Dialog shareDialog;

    public static void start(Activity activity, Integer studentId){
        Intent intent = new Intent(activity, StudentStatActivity.class);
        intent.putExtra("STUDENT_ID", studentId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentstat);

        // A missing extra gives id 0, which is still passed to the URL builder.
        studentId = getIntent().getIntExtra("STUDENT_ID", 0);

        webView = (WebView) findViewById(R.id.studentstat_webview);
        initWebView();
    }

    private void initWebView(){
        showBackButton().setOnClickListener(new StudentStatBackListener(this));

        setTitle("作业统计");

        showRightTextButton().setText("分享");
        showRightTextButton().setOnClickListener(new StudentStatShareListener(this));

        progressBar = (ProgressBar) findViewById(R.id.studentstat_webview_progressbar);
        webView.setWebViewClient(new StudentStatWebViewClient(this));
        webView.setWebChromeClient(new StudentStatChromeClient(this));
        WebSettings setting = webView.getSettings();
        // Wide viewport together with overview mode fits the page to the screen width on load.
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setAllowFileAccess(true);
        setting.setBuiltInZoomControls(true);
        setting.setDomStorageEnabled(true);

        webView.requestFocusFromTouch();

        String url = apiManager.buildStudentStatUrl(studentId);
        webView.loadUrl(url);
    }

    /**
     * 分享
     */
    public void showShareDialog(){
        final IWXAPI api;
        // The API object is created and registered with the same app id on every call, then handed
        // to both share listeners.
        api = WXAPIFactory.createWXAPI(this, AppUtils.getWxAppId(this));
        api.registerApp(AppUtils.getWxAppId(this));
        shareView = getLayoutInflater().inflate(R.layout.dialog_share, null);
        shareDialog = new Dialog(this,R.style.dialog);
        shareDialog.setContentView(shareView);
        shareDialog.show();

        // The window attributes are changed after show. The decor padding is cleared so that, with
        // MATCH_PARENT width and bottom gravity, the dialog spans the full screen width at the
        // bottom.
        Window dialogWindow = shareDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        ImageView friend = (ImageView) shareView.findViewById(R.id.dialog_share_wxfriends_img);
        ImageView zone = (ImageView) shareView.findViewById(R.id.dialog_share_wxtimeline_img);

        friend.setOnClickListener( new StudentStatSessionShareListener(this, api));
        zone.setOnClickListener( new StudentStatTimelineShareListener(this, api));
        // Tapping the dialog content itself calls dismissShareDialog through this listener.
        shareView.setOnClickListener( new StudentStatShareDismissListener(this));

    }

    /**
     * Both references are nulled after use, so repeated calls or calls with no dialog open do
     * nothing.
     */
    public void dismissShareDialog(){
        if(shareView != null){
            shareView.setVisibility(View.GONE);
            shareView = null;
        }
        if(shareDialog != null){
            shareDialog.dismiss();
            shareDialog = null;
        }
    }
}
