/*
 * Vertical letter index bar for a StickyListHeadersListView. onDraw splits the measured height
 * into equal cells, one per letter, and draws the letters centered. onTouchEvent maps the touch's
 * y position to a cell and scrolls the list to the position the adapter gives for that letter,
 * while showing the letter in an optional hint view. The list's adapter must implement
 * SectionPositionProvider, since both setListView and the touch handler cast it.
 */
package cn.branonex.dalribex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.branonex.dalribex.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 拼音快速查找工具条
 */
public class StickyListSideBar extends View {

    private StickyListHeadersListView listView;
    private TextView letterHint;

    /**
     * Pixel height of one letter cell. It is 20 until the first draw recomputes it, so touches
     * before that use 20.
     */
    private int cellHeight = 20;

    private char[] letters;
    Paint paint;

    public interface SectionPositionProvider {
        /**
         * A return of -1 leaves the list where it is.
         */
        int getPositionForSection2(char section);
    }

    private SectionPositionProvider sectionIndexer = null;

    public StickyListSideBar(Context context) {
        super(context);
        init(context);
    }

    public StickyListSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickyListSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // 28 entries: '$', A to Z, and '#'; a touch on the first entry is handled separately.
        letters = new char[] { '$', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
                'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '#' };

        paint = new Paint();
        paint.setColor(0xffaaaaaa);
        paint.setTextSize(getContext().getResources().getDimension(R.dimen.bj_g_text_size_normal));
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);

    }

    public void setListView(StickyListHeadersListView listView) {
        this.listView = listView;
        // The adapter must implement SectionPositionProvider or this cast throws
        // ClassCastException.
        sectionIndexer = (SectionPositionProvider) listView.getAdapter();
    }

    public void setTextView(TextView textView) {
        letterHint = textView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Example: height 560 gives cellHeight 20, and y = 45 gives index 2, which is 'B'.
        // Positions past either end are clamped to the first or last entry.
        int selectedIndex = (int) event.getY() / cellHeight;
        if (selectedIndex >= letters.length) {
            selectedIndex = letters.length - 1;
        } else if (selectedIndex < 0) {
            selectedIndex = 0;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            setBackgroundResource(R.drawable.shape_sidebar_bg_dalribex);
            // The first entry scrolls to the top without asking the adapter and without showing
            // the hint.
            if (selectedIndex == 0) {
                listView.setSelection(0);
            } else {
                if (null != letterHint) {
                    letterHint.setVisibility(View.VISIBLE);
                    letterHint.setText(letters[selectedIndex] + "");
                }
                // The adapter is looked up again when setListView found no adapter; this needs
                // setListView to have been called, since listView is used directly.
                if (null == sectionIndexer) {
                    sectionIndexer = (SectionPositionProvider) listView
                            .getAdapter();
                }
                int position = sectionIndexer
                        .getPositionForSection2(letters[selectedIndex]);
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        } else {
            // Any other action, such as up or cancel, removes the pressed background and hides the
            // hint while keeping its space.
            setBackgroundColor(getResources().getColor(
                    R.color.transparent));
            if (null != letterHint) {
                letterHint.setVisibility(View.INVISIBLE);
            }
        }
        // Always consumes the event, so this view receives the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division: height 570 over 28 letters gives 20, leaving 10px unused at the
        // bottom.
        cellHeight = getMeasuredHeight() / letters.length;
        float posX = getMeasuredWidth() / 2;
        for (int i = 0; i < letters.length; i++) {

            // y is the text baseline, so each letter sits at the bottom of its cell.
            canvas.drawText(String.valueOf(letters[i]), posX, cellHeight
                    * (i + 1), paint);
        }
        super.onDraw(canvas);
    }
}
