/*
 * Draws the pinned section title over the list itself. onMeasure measures the header view,
 * onLayout places it at the top and calls updateScrollPosition for the first visible row, and
 * dispatchDraw paints it after the rows whenever headerVisible is set. When the adapter is an
 * AmazingAdapter it is also set as the list's scroll listener.
 */
package cn.branonex.chelunwelfare.view.amazinglistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A sectioned list whose current section title stays pinned at the top. The adapter
 * (an AmazingAdapter) tells for each position whether the title is hidden (0), pinned (1) or
 * pushed up by the next section (2), and binds the title text.
 */
public class AmazingListView extends ListView {

    /**
     * Null when the adapter given is not an AmazingAdapter; then updateScrollPosition returns at
     * once and no title is pinned.
     */
    private AmazingAdapter adapter;
    private View headerView;
    /**
     * Set by updateScrollPosition and read by dispatchDraw; false until a position of type 1 or 2
     * is seen.
     */
    private boolean headerVisible;
    /**
     * Measured size of the header view, cached in onMeasure and reused for every layout call on
     * it.
     */
    private int headerWidth;
    private int headerHeight;

    public AmazingListView(Context context) {
        super(context);
    }

    public AmazingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmazingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;
        // The pinned title is drawn by this list, so it needs no fading edge under it.
        if (headerView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof AmazingAdapter) {
            this.adapter = (AmazingAdapter) adapter;
            // The same adapter object receives the list's scroll events as its OnScrollListener.
            setOnScrollListener(this.adapter);
        } else {
            this.adapter = null;
        }
        super.setAdapter(adapter);
    }

    /**
     * Places the pinned title for the first visible position.
     */
    public void updateScrollPosition(int position) {
        if (headerView == null || adapter == null) {
            return;
        }
        switch (adapter.itemType(position)) {
            case 0:
                headerVisible = false;
                break;
            case 1:
                adapter.bindSectionView(headerView, position, position);
                // Lays the header out again only when it has moved, so a still list does not
                // relayout it on every call.
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            case 2: {
                View firstView = getChildAt(0);
                // No rows are laid out yet, so there is nothing to push against; headerVisible
                // keeps its previous value.
                if (firstView == null) {
                    break;
                }
                int bottom = firstView.getBottom();
                int height = headerView.getHeight();
                // When the section's last row ends above the title's height, the title slides up
                // by the shortfall: bottom 30 and height 48 give y = -18, so the title spans -18
                // to 30 and looks pushed out; otherwise it stays at 0.
                int y = bottom < height ? bottom - height : 0;
                adapter.bindSectionView(headerView, position, position);
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerWidth, headerHeight + y);
                }
                headerVisible = true;
                break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is not a child of the list, so it is measured here by hand with the
            // list's own specs.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
            updateScrollPosition(getFirstVisiblePosition());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible && headerView != null) {
            // Drawn after super so the title lies above the rows.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }
}
