/*
 * Bottom-anchored dialog: the constructor sets the share layout and places the window at the
 * bottom centre at full screen width, so it is laid out before show; show and dismiss only defer
 * to Dialog.
 */
package cn.branonex.chelunwelfare.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.branonex.chelunwelfare.R;

public class ShareDialog extends Dialog {

	
	public ShareDialog(Context context) {
		super(context, R.style.dialogUpdateTheme);
		setupWindow();
	}

	private void setupWindow() {
		setContentView(R.layout.widget_dialog_share);
		Window window = getWindow();
		// The attributes object is changed and then written back with setAttributes so the new
		// width is applied to the window.
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
	}
	

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
}
