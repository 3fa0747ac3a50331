/*
 * Lays adapter items side by side in one row and scrolls them sideways, keeping only the items
 * that overlap the view's width attached. The scroll position is held twice: currentX is what was
 * last laid out and nextX is the target. Drags, flings and scrollTo only change nextX or the
 * Scroller and request a layout. onLayout then shifts the row by dx = currentX - nextX in three
 * steps: it recycles children pushed past either edge, fills gaps from the adapter, and positions
 * the row. Child i always shows adapter position leftViewIndex + 1 + i.
 */
package cn.branonex.chelunwelfare.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its items out in one row and scrolls sideways. Only the visible items are
 * attached; views leaving the screen are kept for reuse. Taps go to the item click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /**
     * When true, the next onLayout throws away every child and rebuilds the row from the adapter
     * at the same scroll offset, then clears this flag.
     */
    boolean dataChanged = false;
    boolean dataNotified = false;
    GestureDetector gestureDetector;

    private ListAdapter adapter;
    private final AdapterDataObserver dataObserver = new AdapterDataObserver(this);
    private final Queue<View> recycledViews = new LinkedList<View>();
    private Scroller scroller;
    /**
     * Adapter positions of the next item to add on each side; -1 on the left means the first
     * attached child is position 0.
     */
    private int leftViewIndex = -1;
    private int rightViewIndex = 0;
    private int currentX;
    private int nextX;
    /**
     * Largest allowed scroll offset; it stays at MAX_VALUE until fillListRight adds the last
     * adapter item and can compute it.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * Left coordinate of the first attached child, zero or negative; removing children on the left
     * raises it and adding them lowers it.
     */
    private int displayOffset = 0;
    private OnItemClickListener itemClickListener;
    private OnItemSelectedListener itemSelectedListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Sets the scroll state back to the start with a fresh Scroller; the gesture detector and
     * touch listener are created on the first call only, so repeated resets keep the same ones.
     */
    private synchronized void initView() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), new GestureListener());
            setOnTouchListener(new HorizontalTouchListener(this));
        }
    }

    /**
     * Stops a running fling so the next touch starts from rest.
     */
    void resetTouchState() {
        if (scroller != null && !scroller.isFinished()) {
            scroller.forceFinished(true);
        }
    }

    /**
     * Drops every child and scrolls back to the start.
     */
    synchronized void resetLayout() {
        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so its data changes no longer reach this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        dataNotified = true;
        resetLayout();
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * viewPos -1 appends the child on the right and 0 inserts it on the left. The child is
     * measured with AT_MOST the view's size, so its measured size cannot exceed the view's. Items
     * without layout params get wrap-content width and match-parent height.
     */
    private void addAndMeasureChild(View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // initView zeroes currentX, so the old offset is saved and put back as nextX. Example:
        // oldCurrentX 300 and width 480 give dx -300. fillListRight then adds items until their
        // edge passes 780, and positionItems shifts them 300 px left.
        if (dataChanged) {
            int oldCurrentX = currentX;
            initView();
            removeAllViewsInLayout();
            nextX = oldCurrentX;
            dataChanged = false;
        }
        // While a fling or scrollTo runs, each pass takes the Scroller's current position as the
        // target.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Clamps the target to 0..maxX and stops any fling that hits either end.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }

        // A positive dx moves content right, toward the start. Example: currentX 100 and nextX 130
        // give dx -30, and every child moves 30 px left. Removal runs before filling, so fill
        // edges come only from children that stay.
        int dx = currentX - nextX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;

        // A LayoutRequestRunnable is posted only while the Scroller is still running; a finished
        // or clamped scroll posts nothing.
        if (!scroller.isFinished()) {
            post(new LayoutRequestRunnable(this));
        }
    }

    /**
     * Fills right from the last child's right edge, then left from the first child's left edge; an
     * empty row starts both at 0.
     */
    private void fillList(int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);

        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, int dx) {
        // Adds items while the shifted right edge is still inside the width. poll returns null on
        // an empty queue, and the adapter then gets no view to reuse.
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, recycledViews.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // Example: currentX 0, the last item ending at 1000 and width 480 give maxX 520. A
                // row narrower than the view gets 0, so it cannot scroll.
                maxX = Math.max(currentX + rightEdge - getWidth(), 0);
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, int dx) {
        // Adds earlier positions while the shifted left edge is still right of 0. Each one lowers
        // displayOffset by its width so positionItems starts the row further left.
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, recycledViews.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    /**
     * A child whose shifted right edge is at or left of 0 is fully off screen. Its width is added
     * to displayOffset because the next child becomes the first. Removed views go to the shared
     * queue and may be reused for any position.
     */
    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            recycledViews.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // Children removed on the right leave displayOffset alone, since the first child does not
        // change.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycledViews.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    /**
     * Applies this pass's shift to displayOffset and lays children out left to right from it, top
     * at 0. Each next left edge adds the child's width plus its right padding.
     */
    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth + child.getPaddingRight();
            }
        }
    }

    /**
     * Animates from the current target to x; onLayout reads the Scroller on each pass.
     */
    public synchronized void scrollTo(int x) {
        scroller.startScroll(nextX, 0, x - nextX, 0);
        requestLayout();
    }

    protected boolean onFling(float velocityX) {
        synchronized (this) {
            // A rightward swipe has positive velocity and must lower the offset, hence the negated
            // velocity; the fling is bounded to 0..maxX.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    protected boolean onDown() {
        // Returning true lets the detector keep sending this gesture's scroll and fling events.
        scroller.forceFinished(true);
        return true;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return HorizontalListView.this.onDown();
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return HorizontalListView.this.onFling(velocityX);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            synchronized (HorizontalListView.this) {
                // distanceX is positive when the finger moves left, so nextX grows and the content
                // moves left.
                nextX += (int) distanceX;
            }
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Rect viewRect = new Rect();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                viewRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                if (viewRect.contains((int) e.getX(), (int) e.getY())) {
                    // Example: leftViewIndex 3 and the tapped child at index 0 give adapter
                    // position 4. Only the first child containing the point is reported, to both
                    // listeners.
                    int position = leftViewIndex + 1 + i;
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(HorizontalListView.this, child, position, adapter.getItemId(position));
                    }
                    if (itemSelectedListener != null) {
                        itemSelectedListener.onItemSelected(HorizontalListView.this, child, position, adapter.getItemId(position));
                    }
                    break;
                }
            }
            return true;
        }
    }
}
