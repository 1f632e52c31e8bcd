/*
 * Walks the account flows end to end: the UI is driven through the shared phone helper, and each
 * result is confirmed on StandInServer with call while the stored token is read straight from the
 * app's shared preferences. Captchas and SMS codes are taken from what StandInServer recorded, so
 * registration and reset type what a person would read or receive. Two tests replace the phone:
 * one after restarting the server, so that the saved token is unknown to it, and one with the
 * server stopped, so that the request cannot be answered.
 */
package com.zalbevia.teacher;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.zalbevia.teacher.activity.AboutActivity;
import com.zalbevia.teacher.activity.LoginActivity;
import com.zalbevia.teacher.activity.ModifyPasswordActivity;
import com.zalbevia.teacher.activity.RegOrForgetPwdActivity;
import com.zalbevia.teacher.activity.TabActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A2 log in, A3 register, A4 reset a forgotten password, A5 change password, A13 log out. */
public class AccountTest extends JobTest {

    @Test
    public void logIn() {
        // An empty phone number and then an empty password are refused on the phone with a toast;
        // the wrong password reaches the server and must leave no loading overlay and no saved
        // token.
        phone.launch();
        assertEquals("请输入正确的手机号码", toastAfterClick(R.id.login_loginbtn));
        type(R.id.login_phone, MOBILE);
        assertEquals("请输入密码", toastAfterClick(R.id.login_loginbtn));
        type(R.id.login_password, "wrong");
        click(R.id.login_loginbtn);
        until(() -> "手机号或密码错误".equals(toast()));
        assertEquals(LoginActivity.class, phone.top().getClass());
        assertNull(phone.top().findViewById(R.id.dialog_loading_title));
        assertNull(storedToken());

        type(R.id.login_password, PASSWORD);
        click(R.id.login_loginbtn);
        until(() -> phone.top() instanceof TabActivity);
        assertEquals("登录成功", toast());
        // The saved token is checked against the server: teacher/info answering code 0 shows the
        // server accepts it.
        assertEquals(0, call("teacher/info", "token=" + storedToken()).get("code").getAsInt());
    }

    @Test
    public void registerLandsOnTabsLoggedIn() throws Exception {
        phone.launch();
        click(R.id.login_registerbtn);
        assertEquals("注册", text(R.id.header_title));
        String mobile = "13900000009";
        type(R.id.item_regpic_phone, mobile);
        type(R.id.item_regpic_captchainput, readCaptcha());
        click(R.id.item_regpic_sendsmscode);
        // Waiting for the server's recorded code before the toast confirms the SMS request was
        // really made after the captcha was accepted.
        until(() -> StandInServer.lastSmsCode(mobile) != null);
        until(() -> "短信发送成功，请注意查收".equals(toast()));
        // A sent code moves the pager on to its second page.
        assertEquals(1, ((ViewPager) view(R.id.register_viewpager)).getCurrentItem());
        View page = view(R.id.item_regmsg_captchainput);
        // Climbs from the code field to the view that is a direct child of the ViewPager, so the
        // touch lands on the page itself and not on a field.
        while (!(page.getParent() instanceof ViewPager)) {
            page = (View) page.getParent();
        }
        // a touch on the page while no field holds the focus
        assertNull(phone.top().getCurrentFocus());
        // After a down event on the page, the resend button must show the countdown, a number the
        // pattern accepts from 0 to 69, for example 59.
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        until(() -> text(R.id.item_regmsg_resendsmsbtn).matches("[1-6]?[0-9]"));
        type(R.id.item_regmsg_captchainput, StandInServer.lastSmsCode(mobile));
        type(R.id.item_regmsg_passwd, "newpass");
        click(R.id.register_btn);
        until(() -> phone.top() instanceof TabActivity);
        assertEquals("注册成功", toast());
        assertEquals(0, call("teacher/info", "token=" + storedToken()).get("code").getAsInt());
        // A server login with the new mobile and password shows the account was created with that
        // password.
        assertEquals(0, call("teacher/login", "mobile=" + mobile + "&password=newpass").get("code").getAsInt());
    }

    @Test
    public void resetForgottenPasswordFromLoginAndFromAbout() throws Exception {
        phone.launch();
        // The forgotten-password entry opens the shared register and reset screen under the reset
        // title, and its left header button goes back to login.
        click(R.id.login_forgetpwdbtn);
        assertEquals(RegOrForgetPwdActivity.class, phone.top().getClass());
        assertEquals("修改密码", text(R.id.header_title));
        click(R.id.header_leftbtn);
        assertEquals(LoginActivity.class, phone.top().getClass());

        login();
        until(() -> phone.top() instanceof TabActivity);
        openAbout();
        click(R.id.about_modifypsw);
        assertEquals("修改密码", text(R.id.header_title));
        type(R.id.item_regpic_phone, MOBILE);
        type(R.id.item_regpic_captchainput, readCaptcha());
        click(R.id.item_regpic_sendsmscode);
        until(() -> StandInServer.lastSmsCode(MOBILE) != null);
        type(R.id.item_regmsg_captchainput, StandInServer.lastSmsCode(MOBILE));
        type(R.id.item_regmsg_passwd, "reset1");
        click(R.id.register_btn);
        // A successful reset logs the user out: the app returns to login and removes the token.
        until(() -> phone.top() instanceof LoginActivity);
        assertEquals("修改成功，请重新登录", toast());
        assertNull(storedToken());
        // The old password is now refused with a nonzero code, while the new one gives 0.
        assertEquals(100101, call("teacher/login", "mobile=" + MOBILE + "&password=" + PASSWORD).get("code").getAsInt());
        assertEquals(0, call("teacher/login", "mobile=" + MOBILE + "&password=reset1").get("code").getAsInt());
    }

    @Test
    public void changePasswordInModifyPasswordScreen() {
        login();
        until(() -> phone.top() instanceof TabActivity);
        // Started straight from the tabs; settle lets the new activity come to the top before the
        // class check.
        ModifyPasswordActivity.start(phone.top());
        phone.settle(500);
        assertEquals(ModifyPasswordActivity.class, phone.top().getClass());
        type(R.id.modifypassword_oldpassword, PASSWORD);
        type(R.id.modifypassword_newpassword, "changed1");
        type(R.id.modifypassword_ensurepassword, "changed2");
        // Differing new and confirm fields are refused on the phone, so no loading overlay may
        // remain.
        assertEquals("两次密码输入不一致,请重新输入", toastAfterClick(R.id.modifypassword_ensurebtn));
        assertNull("no loading overlay after a refused form", phone.top().findViewById(R.id.dialog_loading_title));

        // A wrong old password with matching new fields reaches the server; the failure toast must
        // clear the overlay too.
        type(R.id.modifypassword_oldpassword, "wrong");
        type(R.id.modifypassword_ensurepassword, "changed1");
        click(R.id.modifypassword_ensurebtn);
        until(() -> "修改失败".equals(toast()));
        assertNull(phone.top().findViewById(R.id.dialog_loading_title));

        type(R.id.modifypassword_oldpassword, PASSWORD);
        click(R.id.modifypassword_ensurebtn);
        // A successful change logs out: back to login, token removed, and the server accepts the
        // new password.
        until(() -> phone.top() instanceof LoginActivity);
        assertEquals("请重新登录", toast());
        assertNull(storedToken());
        assertEquals(0, call("teacher/login", "mobile=" + MOBILE + "&password=changed1").get("code").getAsInt());
    }

    @Test
    public void logOutFromAbout() {
        login();
        until(() -> phone.top() instanceof TabActivity);
        openAbout();
        click(R.id.about_quit);
        // The latest dialog is the confirmation opened by the quit row; confirming it logs out.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_confirmcancel_confirm).performClick();
        phone.settle(500);
        assertEquals(LoginActivity.class, phone.top().getClass());
        assertNull(storedToken());

        // A fresh Phone must launch straight into login, which shows the logout outlasts the
        // closed phone.
        phone.close();
        phone = new standin.launcher.Phone();
        assertEquals(LoginActivity.class, phone.launch().getClass());
    }

    /** An invalid token (the server restarted and forgot it): 100202, toast, back to login, token gone. */
    @Test
    public void invalidTokenForcesLogout() {
        login();
        until(() -> phone.top() instanceof TabActivity);
        // The phone is closed before the restart, so the new Phone starts with the token still
        // saved but unknown to the restarted server.
        phone.close();
        StandInServer.restart(8089);
        phone = new standin.launcher.Phone();
        phone.launch();
        until(() -> phone.top() instanceof LoginActivity);
        assertEquals("登录信息无效，请重新登录", toast());
        assertNull(storedToken());
    }

    /** The server is down: loopj gives up after its retries; the toast tells of the network. */
    @Test
    public void networkFailureIsToasted() {
        phone.launch();
        // restart returns the server, which is stopped at once, so the login request cannot be
        // answered.
        StandInServer.restart(8089).stop();
        type(R.id.login_phone, MOBILE);
        type(R.id.login_password, PASSWORD);
        click(R.id.login_loginbtn);
        until(() -> "当前网络不给力，请稍后再试".equals(toast()));
        assertEquals(LoginActivity.class, phone.top().getClass());
        assertNull(phone.top().findViewById(R.id.dialog_loading_title));
    }

    /**
     * Reads the toast right after the click, which suits only checks the app makes without a
     * request.
     */
    private String toastAfterClick(int id) {
        click(id);
        return toast();
    }

    private void openAbout() {
        click(R.id.tab_btnme);
        click(R.id.header_rightbtn);
        until(() -> phone.top() instanceof AboutActivity);
    }

    /** The text of the captcha picture on screen, as the person reads it. */
    private String readCaptcha() throws Exception {
        // The activity keeps the timestamp of its captcha in the private field captchaSeed;
        // reading it by reflection lets the test ask StandInServer for the captcha issued for it.
        Field seed = RegOrForgetPwdActivity.class.getDeclaredField("captchaSeed");
        seed.setAccessible(true);
        long timestamp = (Long) seed.get(phone.top());
        // The captcha is recorded only once the picture has been requested, so the test polls for
        // it.
        until(() -> StandInServer.lastCaptcha(timestamp) != null);
        return StandInServer.lastCaptcha(timestamp);
    }

    /**
     * Reads the token from the preferences file the app writes; null means logged out.
     */
    private static String storedToken() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com_tiantian_teacher", Context.MODE_PRIVATE)
                .getString("TEACHER_TOKEN", null);
    }
}
