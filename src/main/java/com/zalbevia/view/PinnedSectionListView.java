package com.zalbevia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose section rows (the view types the adapter's isItemViewTypePinned() accepts) stay pinned at the top
 * while their rows scroll under them, with a pull-to-refresh cover row and a load-more footer.
 */
public class PinnedSectionListView extends ListView {

    /**
     * Implemented by the adapter: isItemViewTypePinned(viewType) is true for section rows.
     */
    public interface PinnedSectionListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    public interface RefreshListener {
        void onRefresh();
    }

    public interface MoreListener {
        void onLoadMore();
    }

    public interface HasMoreListener {
        boolean checkHasMore(View contentView);
    }

    public interface RefreshStateListener {
        void onHeaderIdle(View headerView);

        void onHeaderPulled(View headerView);

        void onHeaderReadyToRefresh(View headerView);

        void onHeaderRefreshing(View headerView);

        void onHeaderRefreshSuccess(View headerView);

        void onHeaderRefreshFailure(View headerView);
    }

    public interface MoreStateListener {
        void onFooterReset(View footerView);

        void onFooterHidden(View footerView);

        void onMoreLoading(View footerView);
    }

    /**
     * PULL while the finger drags the cover, ROLLBACK while it animates open, REFRESH from the
     * open cover until it has closed again.
     */
    enum RefreshState {
        IDLE, PULL, ROLLBACK, REFRESH
    }

    AbsListView.OnScrollListener userScrollListener;
    /**
     * The cover row whose height opens for a refresh.
     */
    View headerView;
    private View footerView;
    private int refreshHeight;
    RefreshState refreshState = RefreshState.IDLE;
    RefreshListener refreshListener;
    private MoreListener moreListener;
    private HasMoreListener hasMoreListener;
    private RefreshStateListener refreshStateListener;
    private MoreStateListener moreStateListener;
    private boolean loadingMore;
    final long rollbackDuration = 300;
    private float startY;
    private final GestureDetector gestureDetector;

    private View pinnedView;
    private int pinnedPosition = -1;
    /**
     * Zero or negative: how far the next section row pushes the pinned view up.
     */
    private int pinnedOffset;
    private GradientDrawable shadow;

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
        super.setOnScrollListener(new PinnedScrollListener(this));
        setShadowVisible(true);
    }

    /**
     * Adds the cover (closed; its layout_height is the refresh height) and the load-more footer.
     */
    public void attachHeaderFooter(Activity activity, int coverLayout, int footerLayout) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        headerView = inflater.inflate(coverLayout, this, false);
        refreshHeight = headerView.getLayoutParams().height;
        setHeaderHeight(0);
        addHeaderView(headerView, null, false);

        footerView = inflater.inflate(footerLayout, this, false);
        addFooterView(footerView, null, false);
        setOnScrollListener(new FooterScrollListener(this));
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

    /**
     * The shadow is an 8dp gradient drawn under the pinned view.
     */
    public void setShadowVisible(boolean visible) {
        shadow = visible ? new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x40000000, 0}) : null;
        invalidate();
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setMoreListener(MoreListener listener) {
        this.moreListener = listener;
    }

    public void setHasMoreListener(HasMoreListener listener) {
        this.hasMoreListener = listener;
    }

    /**
     * Opens the cover as if pulled; onRefresh follows once it is open. Ignored while a pull or
     * refresh is under way.
     */
    public void startRefreshing() {
        if (refreshState == RefreshState.IDLE) {
            refreshStateListener.onHeaderPulled(headerView);
            rollHeader(true);
        }
    }

    /**
     * The state listener's onHeaderRefreshSuccess shows the success text; the cover closes after 800 ms.
     */
    public void refreshComplete() {
        refreshStateListener.onHeaderRefreshSuccess(headerView);
        postDelayed(new HeaderCollapseRunnable(this), 800);
    }

    /**
     * The state listener's onHeaderRefreshFailure shows the failure text; the cover closes after 800 ms.
     */
    public void refreshFailed() {
        refreshStateListener.onHeaderRefreshFailure(headerView);
        postDelayed(new HeaderCollapseRunnable(this), 800);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        moreStateListener.onFooterReset(footerView);
    }

    public void loadMoreFailed() {
        loadingMore = false;
        moreStateListener.onFooterReset(footerView);
    }

    final void notifyHeaderRefreshing() {
        refreshStateListener.onHeaderRefreshing(headerView);
    }

    final void notifyHeaderIdle() {
        refreshStateListener.onHeaderIdle(headerView);
    }

    /**
     * Called when the footer shows: asks for the next page if the HasMoreListener (when set) says
     * there is one, else hides the footer's loading views. Not while a page or a refresh loads.
     */
    final void loadMore() {
        if (!loadingMore && refreshState == RefreshState.IDLE && moreListener != null) {
            if (hasMoreListener == null || hasMoreListener.checkHasMore(footerView)) {
                loadingMore = true;
                moreStateListener.onMoreLoading(footerView);
                moreListener.onLoadMore();
            } else {
                moreStateListener.onFooterHidden(footerView);
            }
        }
    }

    private void rollHeader(boolean open) {
        refreshState = RefreshState.ROLLBACK;
        HeaderHeightAnimation heightAnimation = new HeaderHeightAnimation(((AbsListView.LayoutParams) headerView.getLayoutParams()).height, open);
        heightAnimation.setDuration(rollbackDuration);
        startAnimation(heightAnimation);
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) headerView.getLayoutParams();
        layoutParams.height = height;
        headerView.setLayoutParams(layoutParams);
    }

    /**
     * Scroll listeners set from outside get every event through PinnedScrollListener.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.userScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        adapter.registerDataSetObserver(new DataSetChangeObserver(this));
        super.setAdapter(adapter);
    }

    /**
     * The pinned view is measured to the list's width, so it is rebuilt after a size change.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new RefreshRunnable(this));
    }

    /**
     * Adapter view types are those of the wrapped adapter once header or footer rows are added.
     */
    static boolean isPinnedViewType(ListAdapter adapter, int viewType) {
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(viewType);
    }

    /**
     * Nearest section row above position, or -1.
     */
    final int findPinnedPositionBefore(int position) {
        ListAdapter adapter = getAdapter();
        for (int i = position - 1; i >= 0; i--) {
            if (isPinnedViewType(adapter, adapter.getItemViewType(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Pins a copy of the section row at position; the next visible section row, once it reaches
     * the pinned view, pushes it up.
     */
    final void updatePinnedView(int position, int firstVisibleItem, int visibleItemCount) {
        ListAdapter adapter = getAdapter();
        if (pinnedView == null || pinnedPosition != position) {
            pinnedView = adapter.getView(position, null, this);
            pinnedView.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            pinnedPosition = position;
        }

        pinnedOffset = 0;
        for (int i = firstVisibleItem + 1; i < firstVisibleItem + visibleItemCount; i++) {
            if (isPinnedViewType(adapter, adapter.getItemViewType(i))) {
                int nextTop = getChildAt(i - firstVisibleItem).getTop();
                int pinnedBottom = getPaddingTop() + pinnedView.getHeight();
                if (nextTop < pinnedBottom) {
                    pinnedOffset = nextTop - pinnedBottom;
                }
                break;
            }
        }
    }

    final void clearPinnedView() {
        pinnedView = null;
        pinnedPosition = -1;
    }

    /**
     * Builds the pinned view anew for the rows now shown.
     */
    final void refreshPinnedView() {
        clearPinnedView();
        ListAdapter adapter = getAdapter();
        int first = getFirstVisiblePosition();
        if (adapter != null && getChildCount() > 0 && first < adapter.getCount()) {
            int position = isPinnedViewType(adapter, adapter.getItemViewType(first)) ? first : findPinnedPositionBefore(first);
            if (position > -1) {
                updatePinnedView(position, first, Math.min(getChildCount(), adapter.getCount() - first));
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
            drawChild(canvas, pinnedView, getDrawingTime());
            if (shadow != null) {
                int shadowHeight = (int) (8 * getResources().getDisplayMetrics().density);
                shadow.setBounds(0, pinnedView.getHeight(), pinnedView.getWidth(), pinnedView.getHeight() + shadowHeight);
                shadow.draw(canvas);
            }
            canvas.restore();
        }
    }

    /**
     * The list takes over a child's touch only for mostly vertical scrolls.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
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
     * moves size the cover instead of scrolling. Released at or past the refresh height the cover
     * opens, else it closes. The release is passed on as a cancel so no row gets clicked.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int height = (int) (ev.getY() - startY) / 2;
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (refreshState == RefreshState.IDLE && (getFirstVisiblePosition() > 0 || getChildAt(0).getTop() < getPaddingTop())) {
                // The pull is measured from where the list reached its top.
                startY = ev.getY();
            } else if (refreshState == RefreshState.IDLE && height > 0) {
                refreshState = RefreshState.PULL;
                refreshStateListener.onHeaderPulled(headerView);
            }
            if (refreshState == RefreshState.PULL) {
                int oldHeight = ((AbsListView.LayoutParams) headerView.getLayoutParams()).height;
                setHeaderHeight(Math.max(height, 0));
                if (height >= refreshHeight && oldHeight < refreshHeight) {
                    refreshStateListener.onHeaderReadyToRefresh(headerView);
                }
                return true;
            }
        } else if (refreshState == RefreshState.PULL && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)) {
            rollHeader(height >= refreshHeight);
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Cover height animation from the height it starts at to the refresh height (open) or 0.
     * currentHeight follows the animation and ends at that target; HeaderAnimationListener then
     * sets the state.
     */
    class HeaderHeightAnimation extends Animation {
        final PinnedSectionListView listView = PinnedSectionListView.this;
        private final int startHeight;
        private final int targetHeight;
        int currentHeight;

        HeaderHeightAnimation(int height, boolean open) {
            this.startHeight = height;
            this.targetHeight = open ? refreshHeight : 0;
            this.currentHeight = height;
            setAnimationListener(new HeaderAnimationListener(this, PinnedSectionListView.this));
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            currentHeight = (int) (startHeight + (targetHeight - startHeight) * interpolatedTime);
            setHeaderHeight(currentHeight);
        }
    }
}
