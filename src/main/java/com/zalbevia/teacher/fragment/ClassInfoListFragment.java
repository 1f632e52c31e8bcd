/*
 * Shows a pull-to-refresh list of classes fetched page by page through apiManager.getClassList,
 * fifteen rows per page. setupList runs once the activity exists. It wires refresh, load-more and
 * item-click listeners that each hold this fragment, and it starts a refresh. The first-page and
 * more callbacks also receive the fragment. ClazzEvent and ClassRefreshEvent from the event bus
 * trigger a new refresh.
 */
package com.zalbevia.teacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.adapter.ClassInfoAdapter;
import com.zalbevia.teacher.event.Messages;
import com.zalbevia.teacher.response.ClassListResponse;
import com.zalbevia.util.TimeFormatter;
import com.zalbevia.view.pulllistview.PullListView;
import com.zalbevia.view.pulllistview.PullListViewHelper;

import java.util.ArrayList;

public class ClassInfoListFragment extends BaseFragment {
    PullListView listView;
    ClassInfoAdapter adapter;
    ClassListResponse response;
    View hintView;

    public void onEventMainThread(Messages.ClazzEvent event) {
        refreshList();
    }

    public void onEventMainThread(Messages.ClassRefreshEvent event) {
        refreshList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the inflater does not apply the layout's own root layout parameters.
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
        listView.setRefreshListener(new ClassInfoRefreshListener(this));
        listView.setMoreListener(new ClassInfoLoadMoreListener(this));
        listView.setOnItemClickListener(new ClassInfoItemClickListener(this));

        adapter = new ClassInfoAdapter(getActivity(), R.layout.item_classlist, new ArrayList<>());

        listView.setAdapter(adapter);
        // Starts a refresh right after setup, without waiting for the user to pull.
        listView.refresh();
    }

    public void loadFirstPage() {

        // Hides any earlier hint, such as the no-signal image, before the request goes out.
        hideView(hintView);

        apiManager.getClassList(
                15, 1,
                false,
                new ClassInfoFirstPageCallback(this)
        );

    }

    public void loadMore() {
        // The next page number follows from the rows already held: 30 rows gives 30/15+1 = 3,
        // while a partial 20 rows gives 2 again.
        int pageNo = adapter.getCount() / 15 + 1;

        apiManager.getClassList(
                15, pageNo,
                false,
                new ClassInfoMoreCallback(this)
        );
    }

    public void refreshList() {
        listView.refresh();
    }

    /**
     * Shows the no-signal image with a retry listener bound to this fragment.
     */
    final void showNoSignal() {
        showHintView(hintView, R.drawable.img_no_signal, new ClassInfoRetryClickListener(this));
    }
}
