/*
 * Clickable text span that, when tapped, opens the update dialog for the update response stored on
 * its UpdateCheckCallback's activity.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.text.style.ClickableSpan;
import android.view.View;

import app.common.CommonUtils;

class ProtocolClickSpan extends ClickableSpan {

    final UpdateCheckCallback callback;

    ProtocolClickSpan(UpdateCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View widget) {
        CommonUtils.showUpdateDialog(widget.getContext(), callback.activity.updateResponse);
    }
}
