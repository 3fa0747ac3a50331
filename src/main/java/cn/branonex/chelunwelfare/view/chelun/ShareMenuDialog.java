/*
 * A centred menu dialog with copy, share and report entries. The dialog itself handles all three
 * clicks and forwards each one to a single listener with a fixed id: copy 1, share 2, report 3.
 * The constructor sets the content and sizes the window to two thirds of the screen width.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;

public class ShareMenuDialog extends Dialog implements View.OnClickListener {
	private OnMenuItemClickListener listener;
	private TextView copyButton;
	private TextView shareButton;
	private TextView reportButton;
	
	public ShareMenuDialog(Context context) {
		super(context, R.style.LoadingDialogStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		setContentView(R.layout.widget_panel_crop_dialog);

		copyButton = ((TextView) findViewById(R.id.copy));
		shareButton = ((TextView) findViewById(R.id.share));
		reportButton = ((TextView) findViewById(R.id.jubao));
		copyButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		reportButton.setOnClickListener(this);

		int width = getContext().getResources().getDisplayMetrics().widthPixels;
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

		// Example: a 1080-pixel-wide screen gives 720; multiplying before dividing means integer
		// division rounds only once.
		params.width = (2 * width / 3);
		window.setAttributes(params);
	}

	/**
	 * Read at click time, so it can be set after the dialog is built.
	 */
	public void setListener(OnMenuItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Without a listener a click does nothing, and no branch dismisses the dialog.
		if (copyButton == v) {
			if (listener != null)
				listener.onItemClick(v, 1);
		} else if (shareButton == v) {
			if (listener != null)
				listener.onItemClick(v, 2);
		} else if ((reportButton == v) && (listener != null))
			listener.onItemClick(v, 3);
	}

	public static abstract interface OnMenuItemClickListener {
		public abstract void onItemClick(View view, int itemId);
	}
}
