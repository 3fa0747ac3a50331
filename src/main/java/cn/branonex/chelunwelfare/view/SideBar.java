/*
 * Draws 28 symbols evenly down its height. Touches pick a symbol by dividing the touch Y by
 * cellHeight, which onDraw recomputes. On down or move it shows the highlight background and moves
 * the ListView. Index 0 selects row 0. Other letters ask the list's adapter, unwrapped from a
 * WrapperListAdapter, for their first row. Any other touch action clears the background.
 */
package cn.branonex.chelunwelfare.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import cn.branonex.chelunwelfare.R;

/**
 * Letter strip for fast scrolling a list: touching a letter moves the list to the first row of
 * that letter. "$" goes to the top. The list's adapter tells the positions.
 */
public class SideBar extends View {

    public interface SideBarListener {
        /**
         * @return the list position of the first row for the letter, or -1 for none
         */
        int getPositionForLetter(char letter);
    }

    private static final char[] LETTERS = {'$', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
            'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '#'};

    private ListView listView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row height in pixels; touches before the first draw use 20.
     */
    private int cellHeight = 20;

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint.setColor(0xff888888);
        paint.setTextSize(getResources().getDimension(R.dimen.side_bar_text_size));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * Unwraps one level of WrapperListAdapter; returns null with no list or when the adapter does
     * not implement SideBarListener.
     */
    private SideBarListener findListener() {
        if (listView == null) {
            return null;
        }
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof SideBarListener ? (SideBarListener) adapter : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Example: height 560 gives cellHeight 20, and y 65 gives index 3, the letter 'C'. Touches
        // above or below the strip are clamped to the first or last symbol.
        int index = (int) event.getY() / cellHeight;
        if (index >= LETTERS.length) {
            index = LETTERS.length - 1;
        } else if (index < 0) {
            index = 0;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            setBackgroundResource(R.drawable.bg_side_bar);
            if (listView != null) {
                // "$" selects row 0 without asking the adapter.
                if (index == 0) {
                    listView.setSelection(0);
                } else {
                    SideBarListener listener = findListener();
                    int position = listener == null ? -1 : listener.getPositionForLetter(LETTERS[index]);
                    // A letter without rows leaves the list where it is.
                    if (position != -1) {
                        listView.setSelection(position);
                    }
                }
            }
        } else {
            setBackgroundColor(0x00000000);
        }
        // Returning true keeps move and up events coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At least 1, so the division in onTouchEvent never divides by zero on a tiny view.
        cellHeight = Math.max(1, getMeasuredHeight() / LETTERS.length);
        float x = getMeasuredWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            // Each symbol's baseline sits at the bottom of its cell.
            canvas.drawText(String.valueOf(LETTERS[i]), x, cellHeight * (i + 1), paint);
        }
        super.onDraw(canvas);
    }
}
