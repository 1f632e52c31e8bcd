/*
 * Lets the user change the password: three fields are read, checked in order, and sent to the
 * server only when all hold text and the two new entries match. Listener objects built with this
 * activity handle the confirm button, the keyboard action and taps on the root views.
 */
package com.zalbevia.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.zalbevia.teacher.R;

public class ModifyPasswordActivity extends BaseActivity {
    private EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ModifyPasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypassword);
        initViews();
    }

    public void initViews() {
        oldPasswordEdit = (EditText) findViewById(R.id.modifypassword_oldpassword);
        newPasswordEdit = (EditText) findViewById(R.id.modifypassword_newpassword);
        confirmPasswordEdit = (EditText) findViewById(R.id.modifypassword_ensurepassword);
        confirmPasswordEdit.setOnEditorActionListener(new ModifyPasswordEditorActionListener(this));
        setTitle("修改密码");
        this.showBackButton();
        bindClickListeners();
    }

    public void bindClickListeners() {
        findViewById(R.id.modifypassword_ensurebtn).setOnClickListener(new ModifyPasswordSubmitClick(this));
        findViewById(R.id.root).setOnClickListener(new ModifyPasswordRootClick(this));
        findViewById(R.id.root_inner).setOnClickListener(new ModifyPasswordInnerRootClick(this));
    }

    /**
     * Checks stop at the first failure: old password, new password, confirmation, then match. A
     * single toast names that problem.
     */
    final void changePassword() {
        toggleSoftInput();
        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        String confirmPassword = confirmPasswordEdit.getText().toString();
        if (oldPassword.isEmpty()) {
            showToast("请输入密码");
        } else if (newPassword.isEmpty()) {
            showToast("请输入新密码");
        } else if (confirmPassword.isEmpty()) {
            showToast("请再次输入新密码");
        } else if (!newPassword.equals(confirmPassword)) {
            showToast("两次密码输入不一致,请重新输入");
        } else {
            showLoadingDialog("正在修改");
            // Only the old and new passwords are sent; ModifyPasswordResponseCallback handles the
            // result.
            apiManager.updatePassword(oldPassword, newPassword, new ModifyPasswordResponseCallback(this));
        }
    }

}
