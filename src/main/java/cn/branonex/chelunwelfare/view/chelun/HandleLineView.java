/*
 * Keeps a child together with its neighbour in a LinearLayout when a child is shown or hidden
 * through setChildVisibility, and hides the whole layout when its hidden count reaches the child
 * count. It can also take every touch away from its children.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 需要处理子view影响行的解决view
 */
public class HandleLineView extends LinearLayout{
	
	/**
	 * Counts the hides and shows made through setChildVisibility only; visibility changed directly
	 * on a child is not counted.
	 */
	private int hiddenCount;
	private boolean interceptEnable;
	
	public HandleLineView(Context context) {
		super(context);
	}

	public HandleLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置子view可见属性
	 */
	public void setChildVisibility(View child, int visibility) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			if (view == child) {
				// A child already at the requested visibility, or one that is not a direct child,
				// leaves everything unchanged.
				if (view.getVisibility() == visibility) {
					break;
				}
				int index = -1;
				// The neighbour is the next child, or the previous one for the last child. With 4
				// children, hiding child 1 also hides child 2 and hiddenCount goes to 2. A single
				// child has no neighbour, since the index becomes -1.
				if (i == count - 1) {
					index = i - 1;
				} else {
					index = i + 1;
				}
				if (index >= 0 && index < count) {
					if (visibility == View.GONE) {
						getChildAt(index).setVisibility(visibility);
						hiddenCount++;
						if (hiddenCount == count) {
							setVisibility(visibility);
						}
					} else {
						if (hiddenCount == count) {
							setVisibility(visibility);
						}
						hiddenCount--;
						// When showing, the neighbour is shown again only if more than one child
						// remains visible by the count.
						if (count - hiddenCount > 1) {
							getChildAt(index).setVisibility(visibility);
						}
					}
				}
				view.setVisibility(visibility);
				if (visibility == View.GONE) {
					hiddenCount++;
					if (hiddenCount == count) {
						setVisibility(visibility);
					}
				} else {
					if (hiddenCount == count) {
						setVisibility(visibility);
					}
					hiddenCount--;
				}
				break;
			}
		}
	}

	public void setInterceptEnable(boolean interceptEnable) {
		this.interceptEnable = interceptEnable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When enabled, this returns true, so every touch goes to this layout and none reaches the
		// children.
		return interceptEnable ? interceptEnable : super.onInterceptTouchEvent(ev);
	}
	
}
