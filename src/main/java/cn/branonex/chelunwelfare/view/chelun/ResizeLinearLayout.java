/*
 * LinearLayout that passes every size change, after the superclass has handled it, to one optional
 * SoftKeyboardListener, which the owner sets and clears.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.branonex.chelunwelfare.app.WelfareApplication;
import app.ui.DensityUtil;

public class ResizeLinearLayout extends LinearLayout {

	/**
	 * Computed once when the class loads, from the application context, so WelfareApplication must
	 * be set up before this class is first used.
	 */
	public static final int minHeight = DensityUtil.dip2px(WelfareApplication.getAppContext(), 100.0F);

	public SoftKeyboardListener softListener;

	public ResizeLinearLayout(Context context) {
		super(context);
	}

	public ResizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int old_w, int old_h) {
		super.onSizeChanged(w, h, old_w, old_h);
		// The null check lets the owner clear the listener at any time.
		if (softListener != null) {
			softListener.onSizeChanged(w, h, old_w, old_h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	public void setSoftListener(SoftKeyboardListener listener) {
		softListener = listener;
	}

	public void clearSoftListener() {
		softListener = null;
	}

	/**
	 * Receives the new and old width and height in pixels; the old values are 0 the first time the
	 * view gets a size.
	 */
	public interface SoftKeyboardListener {
		public void onSizeChanged(int w, int h, int old_w, int old_h);
	}

}
