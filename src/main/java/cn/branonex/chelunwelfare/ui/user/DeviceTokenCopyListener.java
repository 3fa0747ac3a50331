/*
 * On a long press, copies the Umeng push registration id onto the system clipboard as plain text
 * labelled deviceToken.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.umeng.message.UmengRegistrar;

/**
 * Description: 设备令牌复制监听器
 */
class DeviceTokenCopyListener implements View.OnLongClickListener {

    final EditUserInfoActivity activity;

    DeviceTokenCopyListener(EditUserInfoActivity ctx) {
        activity = ctx;
    }

    @Override
    public boolean onLongClick(View v) {
        String token = UmengRegistrar.getRegistrationId(v.getContext());
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("deviceToken", token);
        cm.setPrimaryClip(clipData);
        // Returning true marks the long press as consumed, so no ordinary click also fires on the
        // same view.
        return true;
    }
}
