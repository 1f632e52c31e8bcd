/*
 * Edit screen for one field of the teacher info held by teacherManager, chosen by the type extra:
 * 0 name, 2 alias, 3 sex. initView finds and styles the views. The matching setup method then
 * shows either the text field or the sex radio group, prefills it from the stored info and
 * attaches the matching submit listener to the save button. Tapping the root view leaves through
 * cancelUpdate.
 */
package com.zalbevia.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalbevia.teacher.R;

public class UpdateInfoActivity extends BaseActivity {

    EditText editText;

    /**
     * Visible only after setupSexRadio; the name and alias setups hide it.
     */
    RadioGroup sexGroup;

    RadioButton maleButton;
    private RadioButton femaleButton;
    private int type;
    private TextView saveButton;

    public static void start(Activity parent, int type) {
        Intent intent = new Intent(parent, UpdateInfoActivity.class);
        intent.putExtra("INTENT_TYPE", type);
        parent.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updateinfo);
        initView();
    }

    public void initView() {
        editText = (EditText) findViewById(R.id.updateinfo_info);
        sexGroup = (RadioGroup) findViewById(R.id.updateinfo_radiogroup);
        maleButton = (RadioButton) findViewById(R.id.updateinfo_radiobuttonmale);
        // Transparent button drawables remove the radio buttons' default indicator.
        maleButton.setButtonDrawable(android.R.color.transparent);
        femaleButton = (RadioButton) findViewById(R.id.updateinfo_radiobuttonfe);
        femaleButton.setButtonDrawable(android.R.color.transparent);
        // A missing type defaults to 0, the name editor.
        type = getIntent().getIntExtra("INTENT_TYPE", 0);
        showBackButton();

        saveButton = showRightTextButton();
        saveButton.setText("保存");
        // Type 1 or any other unlisted value runs no setup, so the save button has no listener and
        // both inputs keep their layout visibility.
        if (type == 0) {
            setupNameEdit();
        } else if (type == 2) {
            setupAliasEdit();
        } else if (type == 3) {
            setupSexRadio();
        }

        this.findViewById(R.id.root).setOnClickListener(new UpdateInfoCancelListener(this));
    }


    public void setupNameEdit() {
        setTitle("姓名");
        editText.setVisibility(View.VISIBLE);
        sexGroup.setVisibility(View.GONE);
        // Only the name is null-checked; getTeacherInfo() and its teacher are dereferenced directly.
        if (teacherManager.getTeacherInfo().teacher.name != null) {
            editText.setText(teacherManager.getTeacherInfo().teacher.name);
            // Puts the cursor after the last character of the prefilled name.
            editText.setSelection(teacherManager.getTeacherInfo().teacher.name.length());
        }
        saveButton.setOnClickListener(new UpdateInfoNameSubmitListener(this));
    }

    public void setupAliasEdit() {
        setTitle("英文名");
        editText.setVisibility(View.VISIBLE);
        sexGroup.setVisibility(View.GONE);
        // Same prefill as the name, using the alias; the field keeps its layout text when the
        // alias is null.
        if (teacherManager.getTeacherInfo().teacher.alias != null) {
            editText.setText(teacherManager.getTeacherInfo().teacher.alias);
            editText.setSelection(teacherManager.getTeacherInfo().teacher.alias.length());
        }
        saveButton.setOnClickListener(new UpdateInfoAliasSubmitListener(this));

    }

    public void setupSexRadio() {
        setTitle("性别");
        editText.setVisibility(View.GONE);
        sexGroup.setVisibility(View.VISIBLE);

        // A null sex or 0 checks male; any other byte, for example 1, checks female.
        if (teacherManager.getTeacherInfo().teacher.sex == null || teacherManager.getTeacherInfo().teacher.sex.compareTo(Byte.valueOf((byte) 0)) == 0) {
            maleButton.setChecked(true);
        } else {
            femaleButton.setChecked(true);
        }

        saveButton.setOnClickListener(new UpdateInfoGenderSubmitListener(this));
    }

    /**
     * A tap on the root leaves without saving: the keyboard is hidden and the screen closes.
     */
    void cancelUpdate() {
        toggleSoftInput();
        finish();
    }

}
