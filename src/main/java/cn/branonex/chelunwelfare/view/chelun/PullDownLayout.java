/*
 * Container that lays out its first child shifted vertically to follow a pull-to-refresh list's
 * scroll plus an extra pull-down height. onMeasure grows the container by pullDownTop. onLayout
 * reads the list's first visible item top, clamps it against maxHeight and minTop, and places the
 * child there. setPullDownTop and refreshLayout request a new pass; setMaxHeight and
 * setPullRefreshListView take effect on the next layout.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.branonex.chelunwelfare.view.chelun.pullToRefresh.PullRefreshListView;
import app.common.Logger;

public class PullDownLayout extends LinearLayout{

	private boolean needsLayout;
	private int maxHeight;

	private int minTop = 0;
	private int pullDownTop = 0;

    private int scrollOffset = 0;

    private PullRefreshListView listView;

	protected PullDownLayout() {
		super(null);
	}

	public PullDownLayout(Context context) {
		super(context);
	}

	public PullDownLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() <= 0) {
            return;
        }
        View view = getChildAt(0);
        // Without a list, the offset from the previous layout is reused.
        if(listView != null){
            scrollOffset = listView.getItemTop(listView.getFirstVisiblePosition());
        }
        if(scrollOffset <= 0 && pullDownTop <= 0){
            // With minTop 0 and maxHeight 200, an offset of -350 is clamped to -200, so the child
            // never moves up more than maxHeight.
            if(scrollOffset <= minTop - maxHeight){
                scrollOffset = minTop - maxHeight;
            }
            Logger.log("onLayout" + scrollOffset);
            view.layout(view.getLeft(), scrollOffset, view.getMeasuredWidth(),scrollOffset + view.getMeasuredHeight());
        }else if(pullDownTop > 0){
            if(scrollOffset > 0 ){
                view.layout(view.getLeft(), 0 , view.getMeasuredWidth(),  scrollOffset+ pullDownTop +view.getMeasuredHeight());
            }else{
                // The clamp widens by pullDownTop. With maxHeight 200 and pullDownTop 50, -300
                // clamps to -250 and the child spans -250 to h - 200.
                if(scrollOffset <= minTop - maxHeight - pullDownTop){
                    scrollOffset = minTop - maxHeight - pullDownTop;
                }
                view.layout(view.getLeft(), scrollOffset , view.getMeasuredWidth(),  scrollOffset + pullDownTop +view.getMeasuredHeight());
            }
            Logger.log("高度"+ view.getMeasuredHeight() + scrollOffset + pullDownTop);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() <= 0) {
            return;
        }
        View view = getChildAt(0);
        // Child height plus the pull-down amount, e.g. 800 + 50 gives 850; the width is also taken
        // from the child.
        int h = view.getMeasuredHeight() +  pullDownTop;
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.needsLayout = false;
    }

    public void refreshLayout(){
        requestLayout();
    }

    public void setPullDownTop(int pullDownTop){
        this.pullDownTop = pullDownTop;
        requestLayout();
    }

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

    public void setPullRefreshListView(PullRefreshListView listView){
        this.listView = listView;
    }
}
