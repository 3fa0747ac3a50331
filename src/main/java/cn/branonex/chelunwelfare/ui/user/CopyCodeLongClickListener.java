/*
 * Long-press handler for a coupon code text view that copies its text to the system clipboard and
 * confirms with a toast.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

class CopyCodeLongClickListener implements View.OnLongClickListener {

    final WelfareActivity activity;

    CopyCodeLongClickListener(WelfareActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // The listener has to be attached to a TextView; any other view makes this cast throw
        // ClassCastException.
        TextView codeView = (TextView) v;
        String code = codeView.getText().toString();
        if (TextUtils.isEmpty(code)) {
            // Returning false for empty text leaves the long press unconsumed, and nothing is
            // copied or shown.
            return false;
        }

        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The code serves as both the clip's label and its content.
        ClipData clipData = ClipData.newPlainText(code, code);
        clipboardManager.setPrimaryClip(clipData);
        activity.showToast("优惠码已复制");
        return true;
    }
}
