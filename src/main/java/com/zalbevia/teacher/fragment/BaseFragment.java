/*
 * Base class for the app's fragments. Once the host activity is created, it picks up the shared
 * API client from a BaseActivity host and the session manager, and it registers with the event
 * bus. onDestroy undoes that registration. A subclass sets needsReload and overrides reload, and
 * the next onResume then runs reload once. Helper methods show or hide hint views, loading dialogs
 * and short toasts.
 */
package com.zalbevia.teacher.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.activity.BaseActivity;
import com.zalbevia.teacher.manager.EventBus;
import com.zalbevia.teacher.manager.TeacherApiClient;
import com.zalbevia.teacher.manager.UserSessionManager;

public class BaseFragment extends Fragment {
    /**
     * Stays null when the host is not a BaseActivity, so subclasses that call the API need such a
     * host.
     */
    protected TeacherApiClient apiManager;
    protected boolean needsReload;
    protected UserSessionManager teacherManager;

    /* default no-op handler for string events */
    public void onEvent(String event) {}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof BaseActivity) {
            // Only assigned when the host is a BaseActivity; otherwise apiManager stays null.
            apiManager = ((BaseActivity) getActivity()).getApiManager();
        }
        teacherManager = UserSessionManager.peekInstance();
        // Registration lasts from activity creation to onDestroy, so events can still arrive after
        // onDestroyView while the view is gone.
        EventBus.getInstance().getBus().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsReload) {
            reload();
            // The flag is cleared only after reload has run, so each resume consumes one pending
            // reload.
            needsReload = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().getBus().unregister(this);
    }

    public void showHintView(View view, int res, View.OnClickListener onClickListener) {
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(onClickListener);
        // bringToFront raises the hint above its siblings in the same parent. The view must
        // contain an ImageView with id hintview_image, or the lookup or cast fails.
        view.bringToFront();
        ((ImageView) view.findViewById(R.id.hintview_image)).setImageResource(res);
    }

    public void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * This cast has no instanceof check, unlike onActivityCreated, so it needs a BaseActivity
     * host.
     */
    public void showProgress(String message) {
        ((BaseActivity) getActivity()).showLoadingDialog(message);
    }

    public void hideProgress() {
        ((BaseActivity) getActivity()).hideDialogOverlay();
    }

    public void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public void reload() {}

}
