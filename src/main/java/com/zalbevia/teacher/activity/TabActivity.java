/*
 * Main screen with three tabs, each paired with a fragment declared in the layout. The tab's index
 * links its view, stored as the view's tag, to its fragment in the fragments list.
 * initFragmentsAndTabs hides every fragment, then selectTab shows the active one and sets the
 * header for currentTab. Teacher info is loaded behind a loading dialog when the screen is
 * created, and an update check runs on every start.
 */
package com.zalbevia.teacher.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.fragment.ClassInfoListFragment;
import com.zalbevia.teacher.fragment.ClassListFragment;
import com.zalbevia.teacher.fragment.MyInfoFragment;

import java.util.ArrayList;

public class TabActivity extends BaseActivity {

    ArrayList<View> tabViews;
    ClassListFragment classHwFragment;
    private ClassInfoListFragment classInfoFragment;
    private MyInfoFragment myInfoFragment;
    private ArrayList<Fragment> fragments;
    private View.OnClickListener tabClickListener;
    /**
     * Index of the active tab, 0 to 2, starting at 0. selectTab picks the header from this field,
     * not from its position argument.
     */
    int currentTab;

    /**
     * Time in milliseconds of the last back press that showed the exit toast. The initial 0 makes
     * the first press always count as a first press.
     */
    private long lastBackTime = 0;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, TabActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the activities already in the task, so this
        // screen becomes the only one in it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        // Both lists must exist before initFragmentsAndTabs fills them.
        tabViews = new ArrayList<View>();
        fragments = new ArrayList<Fragment>();

        setTitle("作业");

        initFragmentsAndTabs();

        // currentTab is still 0 here, so the first tab is shown along with its header.
        selectTab(currentTab, true);

        setup();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on creation and again each time the screen returns to view, so the update
        // check repeats with both flags false.
        checkUpdate(false, false);
    }

    private void initFragmentsAndTabs() {
        // Fragments are added in tab order because initTab and selectTab look them up by index: 0,
        // 1, 2.
        classHwFragment = (ClassListFragment) this.getFragmentManager().findFragmentById(R.id.tab_fragclasshw);
        fragments.add(classHwFragment);
        classInfoFragment = (ClassInfoListFragment) this.getFragmentManager().findFragmentById(R.id.tab_fragclassinfolist);
        fragments.add(classInfoFragment);
        myInfoFragment = (MyInfoFragment) this.getFragmentManager().findFragmentById(R.id.tab_fragme);
        fragments.add(myInfoFragment);
        // The listener must exist before initTab attaches it to each tab view.
        tabClickListener = new TabSelectListener(this);
        tabViews.add(initTab(R.id.tab_btnclasshw, R.drawable.tab_classhw, "作业", 0));
        tabViews.add(initTab(R.id.tab_btnclassinfolist, R.drawable.tab_classinfolist, "班级", 1));
        tabViews.add(initTab(R.id.tab_btnme, R.drawable.tab_me, "我", 2));
    }

    public void setup() {
        showLoadingDialog(null);
        // The result goes to TabInfoCallback; nothing in this method hides the loading dialog.
        apiManager.getTeacherInfo(new TabInfoCallback(this));
    }

    private View initTab(int id, int iconId, String title, int position) {
        View ret = findViewById(id);
        ret.setOnClickListener(tabClickListener);
        // The index stored as the tag is the same one used below to fetch the tab's fragment.
        ret.setTag(new Integer(position));
        ImageView imageView = (ImageView) ret.findViewById(R.id.item_tab_image);
        TextView textView = (TextView) ret.findViewById(R.id.item_tab_title);
        imageView.setImageResource(iconId);
        textView.setText(title);
        Fragment frag = fragments.get(position);
        // Each fragment starts hidden, so only the one passed to selectTab with true becomes
        // visible.
        this.getFragmentManager().beginTransaction().hide(frag).commit();
        return ret;
    }

    /**
     * With selected true, the tab is highlighted and its fragment shown; with false, it is
     * unhighlighted and the fragment hidden.
     */
    void selectTab(int position, boolean selected) {
        View tabView = tabViews.get(position);

        // Tab 0 gets a publish text button, tab 1 no right button and tab 2 the about icon. Any
        // other value leaves the header as it is.
        if (currentTab == 0) {
            setTitle("作业");
            showRightButton().setVisibility(View.GONE);
            showRightTextButton().setVisibility(View.VISIBLE);
            showRightTextButton().setText("发布作业");
            showRightTextButton().setOnClickListener(new TabPublishListener(this));
        } else if (currentTab == 1) {
            setTitle("班级");
            showRightButton().setVisibility(View.GONE);
            showRightTextButton().setVisibility(View.GONE);
        } else if (currentTab == 2) {
            setTitle("我");
            showRightTextButton().setVisibility(View.GONE);
            showRightButton().setVisibility(View.VISIBLE);
            showRightButton().setImageResource(R.drawable.icon_about);
            showRightButton().setOnClickListener(new TabAboutListener(this));
        }

        ImageView imageView = (ImageView) tabView.findViewById(R.id.item_tab_image);
        TextView textView = (TextView) tabView.findViewById(R.id.item_tab_title);
        imageView.setSelected(selected);
        textView.setSelected(selected);
        Fragment frag = fragments.get(position);
        // Each call commits its own transaction for just this fragment; showing one tab does not
        // hide the others.
        if (selected) {
            this.getFragmentManager().beginTransaction().show(frag).commit();
        } else {
            this.getFragmentManager().beginTransaction().hide(frag).commit();
        }

    }

    /**
     * Builds the publish dialog with five homework-type choices and a close button. Each listener
     * receives this activity and the dialog.
     */
    public void showPublishDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_publish, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.getWindow().setWindowAnimations(R.style.dialog);
        dialog.setContentView(dialogView);
        dialog.show();
        ImageView buttonTingdu = (ImageView) dialogView.findViewById(R.id.dialog_publish_tingdu_img);
        ImageView buttonPeiying = (ImageView) dialogView.findViewById(R.id.dialog_publish_peiyin_img);
        ImageView buttonLuzhi = (ImageView) dialogView.findViewById(R.id.dialog_publish_luzhi_img);
        ImageView buttonClick = (ImageView) dialogView.findViewById(R.id.dialog_publish_click_img);
        ImageView buttonSelect = (ImageView) dialogView.findViewById(R.id.dialog_publish_select_img);
        ImageView buttonClose = (ImageView) dialogView.findViewById(R.id.dialog_publish_close);

        buttonTingdu.setOnClickListener(new TabHorizontalImageReadListener(this, dialog));
        buttonPeiying.setOnClickListener(new TabDubListener(this, dialog));
        buttonLuzhi.setOnClickListener(new TabCustomHomeworkListener(this, dialog));
        buttonClick.setOnClickListener(new TabClickReadListener(this, dialog));
        buttonSelect.setOnClickListener(new TabMixListener(this, dialog));
        buttonClose.setOnClickListener(new TabDismissListener(this, dialog));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK) {
            // Double press to exit. If more than 3000 ms have passed since the recorded press,
            // only the time is recorded and a toast shown. For example, with lastBackTime 0, a
            // press at 10000 records 10000 and shows the toast; a press at 11500 is 1500 ms later,
            // so the screen finishes.
            if (System.currentTimeMillis() - lastBackTime > 3000) {
                this.lastBackTime = System.currentTimeMillis();
                this.showToast("再按一次退出程序");
                return false;
            }
            this.finish();
        }
        // Non-back keys, and the back press that finished the screen, go to the base handling.
        return super.onKeyDown(keyCode, event);
    }
}
