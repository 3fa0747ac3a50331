/*
 * A ListView whose first header row holds a content view, shifted by a negative top margin so that
 * only currentMargin pixels of it show. Touch moves at the top of the list grow that margin at
 * half the finger distance. Releasing at or beyond the refresh height marks the list refreshing,
 * animates the header to that height and calls onRefresh. Otherwise the header animates back to 0.
 * onRefreshComplete clears the refreshing and load-more flags and slides the header away.
 * Scrolling to the last row calls onLoadMore once until the next completion. A header listener
 * hears each margin change and each refresh start and end.
 */
package refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A ListView with a pull-down refresh header. The header content sits in a header row whose
 * visible height follows the pull; letting go past the content's height starts a refresh, which
 * the task hears through onRefresh until onRefreshComplete hides the header again. With load-more
 * on, reaching the last row calls the task's onLoadMore.
 */
public class ReplyAnimationHolder extends ListView {
    /** Pull distance per finger distance. */
    private static final float PULL_RATIO = 0.5f;
    /**
     * The smallest header height that triggers a refresh, in dp; a taller content view raises it.
     */
    private static final int MIN_REFRESH_DP = 60;

    protected View refreshHeadView;
    private LinearLayout headerLayout;
    private View contentView;
    private HeaderListener headerListener;
    private SelectCallback updateTask;
    private ValueAnimator marginAnimator;

    private boolean pullDownEnabled = true;
    private boolean loadMoreEnabled = false;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean pulling;
    /**
     * -1 means no gesture is being tracked; a MOVE that arrives without a DOWN sets the start
     * point first.
     */
    private float lastY = -1;
    /**
     * Pixels of the header now visible: 0 when hidden, the refresh height while refreshing.
     */
    private int currentMargin;

    public ReplyAnimationHolder(Context context) {
        super(context);
        init(context);
    }

    public ReplyAnimationHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReplyAnimationHolder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        headerLayout.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT,
                ListView.LayoutParams.WRAP_CONTENT));
        refreshHeadView = headerLayout;
        // Added as a non-selectable header, so it takes no clicks and stays at position 0.
        addHeaderView(headerLayout, null, false);
    }

    /** The header row holding the refresh content. */
    public LinearLayout getListHeaderView() {
        return headerLayout;
    }

    /** Sets the view shown in the refresh header; it starts hidden. */
    public void setContentView(View view) {
        headerLayout.removeAllViews();
        contentView = view;
        headerLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // A new content view starts fully hidden.
        applyMargin(0);
    }

    public void setOnHeaderViewChangedListener(HeaderListener listener) {
        headerListener = listener;
    }

    public void setOnUpdateTask(SelectCallback task) {
        updateTask = task;
    }

    public void setPullMode(boolean pullDown, boolean loadMore) {
        pullDownEnabled = pullDown;
        loadMoreEnabled = loadMore;
    }

    public void setHeadPullEnabled(boolean enabled) {
        pullDownEnabled = enabled;
    }

    /** Ends a refresh or load-more: the header slides away. */
    public void onRefreshComplete() {
        boolean wasRefreshing = refreshing;
        refreshing = false;
        loadingMore = false;
        // The listener hears the result and the finish only when a refresh was running; ending a
        // load-more only clears the flag.
        if (wasRefreshing && headerListener != null && contentView != null) {
            headerListener.onRefreshResult(contentView, true, 0);
            headerListener.onRefreshFinished(contentView, false);
        }
        // The header animates back to hidden in every case, even when nothing was refreshing.
        animateMargin(0);
    }

    public void completeRefresh() {
        onRefreshComplete();
    }

    /** Hides the header at once and forgets any running refresh or load-more. */
    public void resetState() {
        if (marginAnimator != null) {
            marginAnimator.cancel();
        }
        refreshing = false;
        loadingMore = false;
        pulling = false;
        applyMargin(0);
    }

    /** Hook: the header's visible height changed (the header listener reports it). */
    protected void onHeaderMarginChanged(int topMargin) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // A pull starts only on a downward move with the list scrolled to its very top,
                // and it goes on as long as pulling stays set.
                if (canPull() && (pulling || (dy > 0 && isAtTop()))) {
                    if (!pulling) {
                        // The list gets a CANCEL once, when the pull starts, so it ends its own
                        // scroll or press tracking before the pull consumes the moves.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    pulling = true;
                    // Example: margin 40 px and a 30 px finger move give 40 + 15 = 55. A -100 px
                    // move would give -10, clamped to 0.
                    int margin = Math.max(0, currentMargin + (int) (dy * PULL_RATIO));
                    applyMargin(margin);
                    // Pushing the header fully back up ends the pull, so later upward moves scroll
                    // the list again.
                    if (margin == 0 && dy < 0) {
                        pulling = false;
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // Lifting a finger during a pull is consumed and decides between refresh and hide;
                // otherwise the list handles it as usual.
                if (pulling) {
                    pulling = false;
                    release();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Header and footer views are not counted, so a list with only the refresh header never
        // loads more.
        int rows = getCount() - getHeaderViewsCount() - getFooterViewsCount();
        // The loadingMore flag stops repeated calls while the last row stays visible; only
        // onRefreshComplete or resetState clears it.
        if (loadMoreEnabled && !loadingMore && !refreshing && updateTask != null && rows > 0
                && getLastVisiblePosition() >= getCount() - 1) {
            loadingMore = true;
            updateTask.onLoadMore();
        }
    }

    private boolean canPull() {
        return pullDownEnabled && !refreshing && contentView != null;
    }

    private boolean isAtTop() {
        // At the top means the first position is showing and its top edge is not above the top
        // padding.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private int refreshHeight() {
        // Example: density 3 gives 180 px; content measured at 120 px still needs 180, and content
        // of 240 px needs 240.
        int min = (int) (MIN_REFRESH_DP * getResources().getDisplayMetrics().density);
        return contentView == null ? min : Math.max(contentView.getMeasuredHeight(), min);
    }

    private void release() {
        int target = refreshHeight();
        // Without an update task, a long pull only animates back and never enters the refreshing
        // state.
        if (currentMargin >= target && updateTask != null) {
            refreshing = true;
            animateMargin(target);
            if (headerListener != null) {
                headerListener.onRefreshStart(contentView);
            }
            updateTask.onRefresh();
        } else {
            animateMargin(0);
        }
    }

    private void animateMargin(int target) {
        if (marginAnimator != null) {
            marginAnimator.cancel();
        }
        // The animation starts from the margin now shown, so a cancelled animation continues
        // smoothly from where it stopped.
        marginAnimator = ValueAnimator.ofInt(currentMargin, target);
        marginAnimator.setDuration(250);
        marginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyMargin((Integer) animation.getAnimatedValue());
            }
        });
        marginAnimator.start();
    }

    /** Shows margin px of the header: the content sits that far below its hidden position. */
    private void applyMargin(int margin) {
        currentMargin = margin;
        if (contentView == null) {
            return;
        }
        // Content not yet laid out is measured once with no limits so that refreshHeight has a
        // real height to compare.
        if (contentView.getMeasuredHeight() == 0) {
            contentView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        int height = refreshHeight();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        params.height = height;
        // Example: height 180. A margin of 0 gives -180, fully hidden; 180 gives 0, fully shown;
        // 250 gives 70, which adds empty space above the content.
        params.topMargin = margin - height;
        contentView.setLayoutParams(params);
        if (headerListener != null) {
            // The listener gets the visible part and the full height, e.g. to show how far the
            // pull has gone.
            headerListener.onHeaderMoved(contentView, margin, height, pulling, refreshing);
        }
    }

    /** Hears the refresh header move and the refresh start and end. */
    public interface HeaderListener {
        void onHeaderMoved(View header, int currentMarginTop, int finalMarginTop, boolean isPullDown, boolean isLoading);

        void onRefreshStart(View header);

        /**
         * onRefreshComplete always reports refresh as true with an errorId of 0.
         */
        void onRefreshResult(View header, boolean refresh, int errorId);

        void onRefreshFinished(View header, boolean hasError);
    }

    /** The task a pull starts: onRefresh for a pull-down, onLoadMore at the end of the list. */
    public interface SelectCallback {
        void onRefresh();

        void onLoadMore();
    }
}
