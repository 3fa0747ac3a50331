/*
 * Changes ViewPager only in onInterceptTouchEvent: an IllegalArgumentException thrown there is
 * printed and the method reports no interception.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that swallows the IllegalArgumentException thrown by
 * onInterceptTouchEvent and reports no interception instead.
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}
	
	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// Returning false afterwards lets the touch continue to the child views.
			e.printStackTrace();
		}
		return false;
	}

}
