/*
 * Holds the state every wheel picker shares and leaves drawing and touch to subclasses.
 * setCurrentItem brings any index into range, wrapping on a cyclic wheel or clamping otherwise,
 * and tells each change listener the old and new item only when the item really changes.
 * setViewAdapter and invalidateWheel pull the current item back inside a shorter adapter before
 * asking for layout and redraw.
 */
package cn.branonex.chelunwelfare.view.chelun.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import wheeladapter.AbstractWheelTextAdapter;

/**
 * Base of the wheel pickers: holds the adapter, the current item, the cyclic flag and the change
 * listeners.
 */
public abstract class AbstractWheelView extends View {

    /**
     * Null until setViewAdapter; getItemsCount then reports 0.
     */
    protected AbstractWheelTextAdapter adapter;
    /**
     * Index into the adapter's items; starts at 0.
     */
    protected int currentItem;
    protected boolean cyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    public AbstractWheelView(Context context) {
        super(context);
    }

    public AbstractWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        invalidateWheel(true);
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    /**
     * Listeners are called in the order they were added; one added twice is told twice.
     */
    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    protected int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to the item; out-of-range indexes wrap on a cyclic wheel and are clamped otherwise.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no items nothing changes, not even a redraw.
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (cyclic) {
                // The double modulo keeps negatives in range: with 5 items, -1 gives ((-1 % 5) +
                // 5) % 5 = 4 and 7 gives 2.
                index = ((index % count) + count) % count;
            } else {
                // Clamped instead: with 5 items, -3 becomes 0 and 9 becomes 4.
                index = Math.max(0, Math.min(count - 1, index));
            }
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    /**
     * Re-reads the adapter after its data changed, keeping the current item in range.
     */
    public void invalidateWheel(boolean clearCaches) {
        int count = getItemsCount();
        // Only lowers an index past the end, and does so without telling the listeners; with 0
        // items currentItem is left as it is.
        if (count > 0 && currentItem >= count) {
            currentItem = count - 1;
        }
        requestLayout();
        invalidate();
    }

    /**
     * Same as invalidateWheel.
     */
    public void refresh(boolean clearCaches) {
        invalidateWheel(clearCaches);
    }
}
