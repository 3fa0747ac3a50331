/*
 * GridView that grows to the full height of its rows and lets a press on empty space go to its
 * parent instead of being taken.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * NoItemClickGridView 类
 * 无item点击响应。
 */
public class NoItemClickGridView extends GridView {

    public NoItemClickGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size makes GridView measure every row; shifting right by two keeps
        // the value inside the size bits of a MeasureSpec.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public interface NoItemClickListener {
        default void onItemClick(int position) {
        }
    }

    private NoItemClickListener noItemClickListener;

    public void setOnNoItemClickListener(NoItemClickListener loi) {
        noItemClickListener = loi;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN where pointToPosition finds no item (-1), returning false declines the
        // gesture, so its later events go elsewhere.
        return pointToPosition((int) ev.getX(), (int) ev.getY()) == -1
                && ev.getAction() == MotionEvent.ACTION_DOWN ? false : super
                .onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        return super.onInterceptTouchEvent(ev);
    }

}
