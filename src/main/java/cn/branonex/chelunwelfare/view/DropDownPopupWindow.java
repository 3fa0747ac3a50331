/*
 * PopupWindow built from a content view, a size and a focus flag. Its show and dismiss wrappers
 * check the showing state first, then catch any exception and print its stack trace.
 */
package cn.branonex.chelunwelfare.view;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class DropDownPopupWindow extends PopupWindow {
    private Context context;
    private WindowManager windowManager;

    public DropDownPopupWindow(View view, final int width, final int height, final boolean focusable) {
        // A null view skips the context and window manager lookup, leaving both fields null.
        if (view != null) {
            this.context = view.getContext();
            this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        }
        this.setContentView(view);
        this.setWidth(width);
        this.setHeight(height);
        this.setFocusable(focusable);
    }

    public void dismissSafely() {
        try {
            if (this.isShowing()) {
                this.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showAsDropDownSafely(final View view) {
        try {
            // Calling this while the popup is already showing does nothing, so the popup is never
            // shown twice.
            if (!this.isShowing()) {
                this.showAsDropDown(view);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
