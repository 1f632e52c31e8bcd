/*
 * Screen for adding a student to a class by mobile number. start passes the class id, onCreate
 * reads it (0 when absent) and wires the add button to StudentAddSubmitClickListener, which
 * receives this activity; isValidMobile is the package-level check on the entered number.
 */
package com.zalbevia.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.zalbevia.teacher.R;

import java.util.regex.Pattern;

public class StudentAddActivity extends BaseActivity {

    int classId;
    EditText mobileEdit;
    private Button addButton;

    /**
     * @param classId  班级id
     */
    public static void start(Activity activity, int classId) {
        Intent intent = new Intent(activity, StudentAddActivity.class);
        intent.putExtra("CLAZZ_ID", classId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentadd);
        showBackButton();
        setTitle("添加学员");
        classId = getIntent().getIntExtra("CLAZZ_ID", 0);
        mobileEdit = (EditText) findViewById(R.id.studentadd_mobile_eidt);
        addButton = (Button) findViewById(R.id.studentadd_add_btn);
        addButton.setOnClickListener(new StudentAddSubmitClickListener(this));
    }


    /**
     * mobile must be non-null. Length is checked on the trimmed text but the pattern on the
     * original, so " 13800000000" passes the length check and then fails the match because of its
     * leading space.
     */
    final boolean isValidMobile(final String mobile) {
        if (mobile.isEmpty() || mobile.trim().length() != 11) {
            return false;
        }
        // Requires exactly 11 digits starting with 1: 13800000000 matches, while 23800000000 does
        // not.
        Pattern pattern = Pattern.compile("^[1][\\d]{10}");
        return pattern.matcher(mobile).matches();
    }
}
