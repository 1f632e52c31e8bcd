/*
 * Wires the two list widgets to their status views. For PullListView it inflates a header and a
 * footer layout, hands them and their content children to init, then attaches listeners built from
 * the header's and the more-footer's text and icon. For PinnedSectionListView it finds the list in
 * a given root view, optionally adds caller header and footer rows, attaches the cover and footer
 * layouts, and attaches listeners built from the pinned header and the more-footer.
 */
package com.zalbevia.view.pulllistview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.view.PinnedSectionListView;

public class PullListViewHelper {

    public static PullListView bindPullListView(Activity activity, PullListView pullListView) {

        // Inflating with no parent drops any layout parameters declared on the layout's root
        // element.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.pulllistview_header, null);
        View footerView = LayoutInflater.from(activity).inflate(R.layout.pulllistview_footer, null);

        pullListView.init(activity, headerView, headerView.findViewById(R.id.pulllistview_content), footerView, footerView.findViewById(R.id.pulllistview_content), true);

        TextView statusText = (TextView) headerView.findViewById(R.id.pullistview_textview);
        ImageView loadingIcon = (ImageView) headerView.findViewById(R.id.pullistview_imageview);
        pullListView.setRefreshStateListener(new HeaderRefreshStateListener(statusText ,loadingIcon));

        // The footer views are read back through getMoreFooterView after init instead of from the
        // local footerView.
        statusText = (TextView) pullListView.getMoreFooterView().findViewById(R.id.pullistview_textview);
        loadingIcon = (ImageView) pullListView.getMoreFooterView().findViewById(R.id.pullistview_imageview);
        pullListView.setMoreStateListener(new FooterMoreStateListener(statusText ,loadingIcon));

        return pullListView;
    }

    public static PinnedSectionListView bindPinnedSectionListView(Activity activity,View rootView){
        return bindPinnedSectionListViewWithHeaders(activity,rootView, null, null);
    }


    public static PinnedSectionListView bindPinnedSectionListViewWithHeaders(Activity activity,View rootView, View headerView, View footerView){

        PinnedSectionListView pinnedSecionListView = (PinnedSectionListView)rootView.findViewById(R.id.pinnedsectionlistview);

        // Extra rows are added with no data object and as not selectable, before
        // attachHeaderFooter runs.
        if (headerView != null)
            pinnedSecionListView.addHeaderView(headerView,null,false);

        if (footerView != null)
            pinnedSecionListView.addFooterView(footerView,null,false);

        pinnedSecionListView.attachHeaderFooter(activity, R.layout.pulllistview2_cover, R.layout.pulllistview2_footer);

        // The pinned header is looked up in rootView, not inside the list, and is passed to its
        // listener so pulling can show it.
        View pinedHeaderView=rootView.findViewById(R.id.pinnedsectionlistview_header);
        TextView statusText = (TextView) pinedHeaderView.findViewById(R.id.pullistview_textview);
        ImageView loadingIcon = (ImageView) pinedHeaderView.findViewById(R.id.pullistview_imageview);
        pinnedSecionListView.setRefreshStateListener(new PinnedHeaderRefreshListener(statusText,loadingIcon,pinedHeaderView));

        statusText = (TextView) pinnedSecionListView.getMoreFooterView().findViewById(R.id.pullistview_textview);
        loadingIcon = (ImageView) pinnedSecionListView.getMoreFooterView().findViewById(R.id.pullistview_imageview);
        pinnedSecionListView.setMoreStateListener(new PinnedFooterMoreListener(statusText,loadingIcon));

        return pinnedSecionListView;
    }
}
