/*
 * Pull-to-refresh list of classes, built like the class-info list. It also reacts to
 * ClassListEvent, passes true as the third getClassList argument and tracks the teacher's
 * Organization. When no teacher info is cached yet, loading the first page requires TabActivity as
 * the host. loadOrganization, showOrganization and hideOrganization switch between the list and a
 * no-information hint, keeping organization in step.
 */
package com.zalbevia.teacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.activity.TabActivity;
import com.zalbevia.teacher.adapter.ClassListAdapter;
import com.zalbevia.teacher.event.Messages;
import com.zalbevia.teacher.response.ClassListResponse;
import com.zalbevia.teacher.response.vo.Organization;
import com.zalbevia.util.TimeFormatter;
import com.zalbevia.view.pulllistview.PullListView;
import com.zalbevia.view.pulllistview.PullListViewHelper;

import java.util.ArrayList;

public class ClassListFragment extends BaseFragment {
    PullListView listView;
    ClassListAdapter adapter;
    ClassListResponse response;
    View hintView;
    /**
     * Null until loadOrganization runs, and set back to null by hideOrganization.
     */
    Organization organization;

    public void onEventMainThread(Messages.ClazzEvent event) {
        refreshList();
    }

    public void onEventMainThread(Messages.ClassRefreshEvent event) {
        refreshList();
    }

    public void onEventMainThread(Messages.ClassListEvent event) {
        refreshList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_classeslist, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupList();
    }

    public void setupList() {
        hintView = getView().findViewById(R.id.frag_classeslist_hintview);
        listView = (PullListView) getView().findViewById(R.id.pulllistview);
        PullListViewHelper.bindPullListView(getActivity(), listView);
        listView.addHeaderView(TimeFormatter.createListHeader(getActivity()), null, false);
        listView.setRefreshListener(new ClassListRefreshListener(this));
        listView.setMoreListener(new ClassListLoadMoreListener(this));
        listView.setOnItemClickListener(new ClassListItemClickListener(this));

        adapter = new ClassListAdapter(getActivity(), R.layout.item_classlist, new ArrayList<>());

        listView.setAdapter(adapter);
        listView.refresh();
    }

    public void loadFirstPage() {

        hideView(hintView);

        // Without cached teacher info the host's setup is run; the cast throws ClassCastException
        // if the host activity is not a TabActivity.
        if(teacherManager.getTeacherInfo() == null) {
            ((TabActivity) getActivity()).setup();
        }

        apiManager.getClassList(
                15, 1,
                true,
                new ClassListFirstPageCallback(this)
        );
    }

    public void loadMore() {
        // Page number from the rows held, fifteen per page: 45 rows asks for page 4.
        int pageNo = adapter.getCount() / 15 + 1;

        apiManager.getClassList(
                15, pageNo,
                true,
                new ClassListMoreCallback(this)
        );
    }

    public void refreshList() {
        listView.refresh();
    }

    public PullListView getListView() {
        return listView;
    }

    public void showNoInformation() {
        // No retry listener is passed, so this hint offers no retry tap.
        showHintView(hintView, R.drawable.img_no_information, null);
    }

    final void showNoSignal() {
        showHintView(hintView, R.drawable.img_no_signal, new ClassListRetryClickListener(this));
    }

    public Organization getOrganization() {
        return organization;
    }

    public void loadOrganization() {
        // Teacher info must already be loaded; a null result here throws NullPointerException.
        organization = teacherManager.getTeacherInfo().organization;
    }

    public void showOrganization() {
        // Acts only when the list is hidden, so repeated calls leave an already shown list and
        // hint alone.
        if (listView.getVisibility() != View.VISIBLE) {
            listView.setVisibility(View.VISIBLE);
            hideView(hintView);
        }
    }

    public void hideOrganization() {
        // Clears organization first, so getOrganization returns null while the list is gone and
        // the no-information hint is shown.
        organization = null;
        listView.setVisibility(View.GONE);
        showNoInformation();
    }
}
