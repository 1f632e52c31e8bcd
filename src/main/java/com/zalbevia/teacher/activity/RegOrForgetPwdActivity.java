/*
 * Two-page phone flow for either registering or resetting a password: a mode extra equal to
 * "REGISTER" picks the register title and endpoints, and any other value picks the reset ones.
 * Page one takes the phone number and an image captcha, and requestSmsCode checks them and asks
 * the server for an SMS code. Page two takes that code and a password, and submitSmsCode sends
 * them along with the phone number kept from page one. The captcha image URL and the SMS request
 * both use captchaSeed, a timestamp fixed in onCreate. A countdown task runs every second while
 * the screen is resumed, and swiping between pages is disabled.
 */
package com.zalbevia.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.manager.ImageLoader;
import com.zalbevia.view.CustomViewPager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class RegOrForgetPwdActivity extends BaseActivity {

    // params
    private String mode;
    /**
     * Set once per activity instance; loadCaptcha builds the image URL from it and requestSmsCode
     * sends it as a decimal string.
     */
    private Long captchaSeed;

    /**
     * Package-private, like smsSentTime and handler, so helper classes in this package that hold
     * the activity can read them.
     */
    static final Long RESEND_INTERVAL_SEC = 60L;
    Long smsSentTime;
    Handler handler;
    private Timer countdownTimer;
    private TimerTask countdownTask;

    // ui
    private EditText phoneInput;
    private EditText captchaInput;
    private EditText smsCodeInput;
    private EditText passwordInput;
    Button resendButton;
    CustomViewPager viewPager;

    // form data
    private String phone;
    private String captcha;
    private String smsCode;
    private String password;

    public static void start(Context context, String mode) {
        Intent intent = new Intent(context, RegOrForgetPwdActivity.class);
        intent.putExtra("INTENT_RGISTER_OR_FORGET_PASSWORD", mode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regorforgetpwd);

        handler = new Handler();
        mode = getIntent().getStringExtra("INTENT_RGISTER_OR_FORGET_PASSWORD");
        captchaSeed = System.currentTimeMillis();
        showBackButton().setOnClickListener(new RegOrForgetBackClick(this));
        if (mode.equals("REGISTER"))
            setTitle("注册");
        else
            setTitle("修改密码");

        viewPager = (CustomViewPager) findViewById(R.id.register_viewpager);
        // Swiping is off, so the page changes only through setCurrentItem calls.
        viewPager.setPagingEnabled(false);
        RegisterPagerAdapter adapter = new RegisterPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started on each resume and stopped on each pause; startCountdown creates a new Timer
        // without cancelling an old one, so this pairing is what keeps a single timer alive.
        startCountdown();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopCountdown();
    }

    private void startCountdown() {
        countdownTimer = new Timer();
        countdownTask = new RegOrForgetCountdownTask(this);
        // First run immediately, then every 1000 ms.
        countdownTimer.scheduleAtFixedRate(countdownTask, 0,1000);
    }

    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    final void requestSmsCode() {
        // Stored in fields because register and resetPassword send this phone later without
        // re-reading the input.
        phone = phoneInput.getText().toString();
        captcha = captchaInput.getText().toString();

        if (!isValidPhone(phone)) {
            showToast("请输入正确的手机号码");
            return;
        }
        // checkNotEmpty shows the given toast itself, so a false result only needs to return.
        if (!checkNotEmpty(captcha, "请输入图片中的字符")) {
            return;
        }
        showLoadingDialog(null);
        if (mode.equals("REGISTER"))
            apiManager.sendRegisterSmsCode(phone, String.valueOf(captchaSeed), captcha, new RegOrForgetRegisterSmsCallback(this));
        else
            apiManager.sendPasswordResetSmsCode(phone, String.valueOf(captchaSeed), captcha, new RegOrForgetResetSmsCallback(this));

    }

    /**
     * The phone number is not re-read here; it must have been stored by an earlier requestSmsCode
     * call, otherwise it is still null.
     */
    final void submitSmsCode() {
        smsCode = smsCodeInput.getText().toString();
        password = passwordInput.getText().toString();

        if (!checkNotEmpty(smsCode, "请输入短信验证码"))
            return;
        if (!checkNotEmpty(password, "请输入密码"))
            return;

        if (mode.equals("REGISTER"))
            register();
        else
            resetPassword();
    }

    public void register() {
        showLoadingDialog("正在注册");
        apiManager.register(phone, password, smsCode, new RegOrForgetRegisterCallback(this));
    }

    public void resetPassword() {
        showLoadingDialog("正在修改");
        apiManager.resetPassword(phone, password, smsCode, new RegOrForgetResetCallback(this));
    }

    private boolean checkNotEmpty(String value, String message) {
        if (StringUtils.isEmpty(value)) {
            showToast(message);
            return false;
        }
        return true;
    }

    /**
     * The empty check uses the raw text, the length check the trimmed text, and the pattern must
     * match the whole raw text. So the input must be exactly 11 characters: a 1 followed by ten
     * digits. For example, "13800000000" passes, "23800000000" fails the pattern, and "13800000000
     * " passes the trimmed length check but fails the match.
     */
    private boolean isValidPhone(String phone) {
        if (phone.isEmpty()) return false;
        if (phone.trim().length() != 11) return false;
        Pattern phonePattern = Pattern.compile("^[1][\\d]{10}");
        return phonePattern.matcher(phone).matches();
    }

    void loadCaptcha(ImageView imageView) {
        ImageLoader.getInstance().displayImage(apiManager.buildCaptchaUrl(captchaSeed), imageView);
    }

    /**
     * Both pages are inflated once in the constructor, which also assigns the activity's input
     * fields and resendButton; those stay null until onCreate builds this adapter.
     */
    class RegisterPagerAdapter extends PagerAdapter {

        final RegOrForgetPwdActivity activity = RegOrForgetPwdActivity.this;
        private ArrayList<View> pages = new ArrayList<>();

        public RegisterPagerAdapter() {
            addCaptchaPage();
            addMessagePage();
        }

        private void addCaptchaPage() {
            View captchaView = LayoutInflater.from(RegOrForgetPwdActivity.this).inflate(R.layout.item_regpic, null);
            phoneInput = (EditText) captchaView.findViewById(R.id.item_regpic_phone);
            captchaInput = (EditText) captchaView.findViewById(R.id.item_regpic_captchainput);
            // The captcha field has its own key listener for the enter key, separate from the one
            // on the password field.
            captchaInput.setOnKeyListener(new RegOrForgetEnterKeyListener(this));

            ImageView captchaImageView = (ImageView) captchaView.findViewById(R.id.item_regpic_captchaimg);
            loadCaptcha(captchaImageView);

            captchaView.findViewById(R.id.item_regpic_sendsmscode).setOnClickListener(new RegOrForgetSendSmsClick(this));
            captchaView.findViewById(R.id.item_regpic_captchaimg).setOnClickListener(new RegOrForgetCaptchaClick(this, captchaImageView));
            captchaView.setOnTouchListener(new RegOrForgetTouchListener(this));

            pages.add(captchaView);
        }

        private void addMessagePage() {
            View messageView = LayoutInflater.from(RegOrForgetPwdActivity.this).inflate(R.layout.item_regmsg, null);
            smsCodeInput = (EditText) messageView.findViewById(R.id.item_regmsg_captchainput);
            passwordInput = (EditText) messageView.findViewById(R.id.item_regmsg_passwd);
            passwordInput.setOnKeyListener(new RegOrForgetCodeEnterKeyListener(this));

            resendButton = (Button) messageView.findViewById(R.id.item_regmsg_resendsmsbtn);
            resendButton.setOnClickListener(new RegOrForgetResendClick(this));

            Button nextBtn = (Button) messageView.findViewById(R.id.register_btn);
            nextBtn.setOnClickListener(new RegOrForgetNextClick(this));

            messageView.setOnTouchListener(new RegOrForgetHideKeyboardTouch(this));

            pages.add(messageView);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-instantiate pages on every data-set
            // change; that is cheap because the views are kept in pages.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in pages and is added back by instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The stored page view is also the key object, which isViewFromObject checks by
            // identity.
            View v = pages.get(position);
            container.addView(v);
            return v;
        }


    }
}
