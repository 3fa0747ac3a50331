/*
 * A PopupWindow base that is focusable, closes on outside touches, has a transparent background,
 * caches one dp in pixels as unitPx and calls the subclass's initView from its constructor.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import app.ui.DensityUtil;

public abstract class BasePopupWindow extends PopupWindow {
	private Context context;
	private LayoutInflater inflater;

	protected int unitPx;

	public BasePopupWindow(Context context) {
		super(context);

		this.context = context;
		this.inflater = LayoutInflater.from(context);
		setBackgroundDrawable(new ColorDrawable(0));
		setFocusable(true);
		setOutsideTouchable(true);
		
		unitPx = DensityUtil.dp2px(context, 1F);
		// Runs before any subclass field initializers, so fields a subclass assigns here keep
		// their values only if they have no initializer.
		initView(context);
	}

	protected abstract void initView(Context context);

	public Context getContext() {
		return this.context;
	}

	public int measureHeight(View v) {
		// Zero specs are UNSPECIFIED, so this is the view's natural height with no limit.
		v.measure(0, 0);
		return v.getMeasuredHeight();
	}
}
