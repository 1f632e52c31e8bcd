/*
 * Edit screen for a class field, chosen by the type extra. start() passes the type and the class
 * as a JSON string. initView restores both; only type 0 sets up the name editor, which prefills
 * clazz.info and saves through UpdateClassInfoSubmitListener. Tapping the root view calls
 * cancelUpdate.
 */
package com.zalbevia.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.response.vo.Clazz;
import com.zalbevia.util.JsonUtil;

public class UpdateClassInfoActivity extends BaseActivity {

    Clazz clazz;
    EditText editText;
    private int type;
    private TextView saveButton;

    public static void start(Activity parent, Clazz clazz, int type) {
        Intent intent = new Intent(parent, UpdateClassInfoActivity.class);
        intent.putExtra("INTENT_TYPE", type);
        intent.putExtra("CLAZZ", JsonUtil.toJson(clazz));
        parent.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updateclassinfo);
        initView();
    }

    public void initView() {
        editText = (EditText) findViewById(R.id.updateclassinfo_info);
        // A missing type defaults to 0, the name editor.
        type = getIntent().getIntExtra("INTENT_TYPE", 0);
        clazz = JsonUtil.fromJson(getIntent().getStringExtra("CLAZZ"), Clazz.class);
        showBackButton();

        saveButton = showRightTextButton();
        saveButton.setText("保存");
        // Any other type gives the save button no click listener.
        if (type == 0) {
            setupNameEdit();
        }

        this.findViewById(R.id.root).setOnClickListener(new UpdateClassInfoCancelListener(this));
    }


    public void setupNameEdit() {
        setTitle("班级名称");
        editText.setVisibility(View.VISIBLE);
        // With no parsed class or no info, the field keeps its layout text. Otherwise the cursor
        // goes after the last character, for example position 5 for a five-character name.
        if (clazz != null && clazz.info != null) {
            editText.setText(clazz.info);
            editText.setSelection(clazz.info.length());
        }
        saveButton.setOnClickListener(new UpdateClassInfoSubmitListener(this));
    }

    /**
     * Reached from a tap on the root view: the soft input is toggled and the screen closes without
     * saving.
     */
    public void cancelUpdate() {
        toggleSoftInput();
        finish();
    }
}
