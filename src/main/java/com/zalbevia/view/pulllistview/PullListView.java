package com.zalbevia.view.pulllistview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView with a pull-to-refresh header and a load-more footer. The header follows the finger at
 * half speed; released at or past its content's height it opens and refreshes, otherwise it
 * closes. The footer asks for the next page once it scrolls into view.
 */
public class PullListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface RefreshStateListener {
        void showIdle(View headerView);

        void showRefreshing(View headerView);

        void onPullProgress(View headerView);

        void onReleaseReady(View headerView);

        void showRefreshSuccess(View headerView);

        void showRefreshFailure(View headerView);
    }

    public interface MoreStateListener {
        void showIdle(View footerView);

        void onPullStart(View footerView);

        void onPullProgress(View footerView);

        void showLoadingMore(View footerView);

        void showLoadMoreSuccess(View footerView);

        void showLoadMoreFailure(View footerView);
    }

    /**
     * PULL while the finger drags the header, ROLLBACK while it animates, REFRESH from the open
     * header until it has closed again.
     */
    enum RefreshState {
        IDLE, PULL, ROLLBACK, REFRESH
    }

    View headerView;
    private View footerView;
    private View footerContent;
    /**
     * Height of the open header: the measured height of the header's content.
     */
    private int refreshHeight;
    RefreshState state = RefreshState.IDLE;
    OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private RefreshStateListener refreshStateListener;
    private MoreStateListener moreStateListener;
    private boolean moreEnable;
    private boolean noMore;
    private boolean loadingMore;
    private float startY;

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the header, closed, as the first header row and the footer as the last row.
     */
    public void init(Activity activity, View header, View headerContent, View footer, View footerContent, boolean moreEnable) {
        this.headerView = header;
        header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        this.refreshHeight = headerContent.getMeasuredHeight();
        addHeaderView(header, null, false);

        this.footerView = footer;
        this.footerContent = footerContent;
        addFooterView(footer, null, false);
        setMoreEnable(moreEnable);
        setOnScrollListener(new MoreScrollListener(this));
    }

    public void setRefreshStateListener(RefreshStateListener listener) {
        this.refreshStateListener = listener;
    }

    public void setMoreStateListener(MoreStateListener listener) {
        this.moreStateListener = listener;
    }

    public View getMoreFooterView() {
        return footerView;
    }

    public void setRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * A disabled footer hides its content and never asks for more.
     */
    public void setMoreEnable(boolean moreEnable) {
        this.moreEnable = moreEnable;
        footerContent.setVisibility(moreEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * Stops asking for more until the next refresh completes.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    /**
     * Opens the header as if pulled; onRefresh follows once it is open. Ignored while a pull or
     * refresh is under way.
     */
    public void refresh() {
        if (state == RefreshState.IDLE) {
            rollHeader(true);
        }
    }

    /**
     * Shows the result, then closes the header after 800 ms. A new first page may have more pages
     * again, so noMore is cleared.
     */
    public void refreshComplete() {
        noMore = false;
        refreshStateListener.showRefreshSuccess(headerView);
        moreStateListener.showIdle(footerView);
        postDelayed(new HeaderCloseRunnable(this), 800);
    }

    public void refreshFailed() {
        refreshStateListener.showRefreshFailure(headerView);
        postDelayed(new HeaderCloseRunnable(this), 800);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        moreStateListener.showLoadMoreSuccess(footerView);
    }

    public void loadMoreFailed() {
        loadingMore = false;
        moreStateListener.showLoadMoreFailure(footerView);
    }

    final void onRefreshStart() {
        refreshStateListener.showRefreshing(headerView);
    }

    final void onReturnToIdle() {
        refreshStateListener.showIdle(headerView);
    }

    /**
     * Animates the header open (to the refresh height) or closed; HeaderAnimationListener sets the
     * state when it ends.
     */
    final void rollHeader(boolean open) {
        state = RefreshState.ROLLBACK;
        HeaderHeightAnimation heightAnimation = new HeaderHeightAnimation(((AbsListView.LayoutParams) headerView.getLayoutParams()).height, open);
        heightAnimation.setDuration(300);
        startAnimation(heightAnimation);
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
    }

    /**
     * Asks for the next page when the footer shows, unless more is off or over, a page or a
     * refresh is loading, or the list has no rows of its own yet.
     */
    final void loadMore() {
        if (moreEnable && !noMore && !loadingMore && state == RefreshState.IDLE && onLoadMoreListener != null
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            loadingMore = true;
            moreStateListener.showLoadingMore(footerView);
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A pull starts when the finger moves down with the first row at the top; from then on the
     * moves size the header instead of scrolling. The release is passed on as a cancel so no
     * row gets clicked.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int height = (int) (ev.getY() - startY) / 2;
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (state == RefreshState.IDLE && (getFirstVisiblePosition() > 0 || getChildAt(0).getTop() < getPaddingTop())) {
                // The pull is measured from where the list reached its top.
                startY = ev.getY();
            } else if (state == RefreshState.IDLE && height > 0) {
                state = RefreshState.PULL;
            }
            if (state == RefreshState.PULL) {
                setHeaderHeight(Math.max(height, 0));
                if (height >= refreshHeight) {
                    refreshStateListener.onReleaseReady(headerView);
                } else {
                    refreshStateListener.onPullProgress(headerView);
                }
                return true;
            }
        } else if (state == RefreshState.PULL && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)) {
            rollHeader(height >= refreshHeight);
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Header height animation from the height it starts at to targetHeight, the refresh height
     * when opening and 0 when closing.
     */
    class HeaderHeightAnimation extends Animation {
        final PullListView pullListView = PullListView.this;
        private final int startHeight;
        final int targetHeight;

        HeaderHeightAnimation(int startHeight, boolean open) {
            this.startHeight = startHeight;
            this.targetHeight = open ? refreshHeight : 0;
            setAnimationListener(new HeaderAnimationListener(this, PullListView.this));
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            setHeaderHeight((int) (startHeight + (targetHeight - startHeight) * interpolatedTime));
        }
    }
}
