/*
 * Shows the login form and sends the phone number and password to the server once neither is
 * empty; listener and callback objects built with this activity handle the keyboard, the buttons,
 * and the response.
 */
package com.zalbevia.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.zalbevia.teacher.R;

public class LoginActivity extends BaseActivity {
    private EditText phoneEdit, passwordEdit;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so login becomes
        // the only screen and Back does not return to the caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        this.setTitle("登录");
        phoneEdit = (EditText) findViewById(R.id.login_phone);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        passwordEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
        findViewById(R.id.login_loginbtn).setOnClickListener(new LoginSubmitClick(this));
        findViewById(R.id.login_registerbtn).setOnClickListener(new LoginRegisterClick(this));
        findViewById(R.id.login_forgetpwdbtn).setOnClickListener(new LoginForgetPwdClick(this));
        findViewById(R.id.root).setOnClickListener(new LoginRootClick(this));
        findViewById(R.id.root_inner).setOnClickListener(new LoginRootInnerClick(this));
    }

    final void login() {
        toggleSoftInput();
        String phone = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // Only emptiness is checked, phone first; the request is sent only when both fields hold
        // text, and LoginResponseCallback handles the reply.
        if (phone.isEmpty()) {
            showToast("请输入正确的手机号码");
        } else if (password.isEmpty()) {
            showToast("请输入密码");
        } else {
            showLoadingDialog("正在登录");
            apiManager.login(phone, password, new LoginResponseCallback(this));
        }
    }
}
