/*
 * Receives the social platform's user info reply and always closes the dialog first. On status 200
 * with a non-null map, it copies sex, nickname and headimgurl (stored as avatar) into the given
 * bundle. It then opens FillUserInfoActivity with that bundle as the data extra and type 0. Any
 * other result shows an authorization-failed toast.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

final class UserInfoFetchListener implements SocializeListeners.UMDataListener {
    final Dialog  dialog;
    final Bundle  bundle;
    final Context context;

    UserInfoFetchListener(Dialog dialog, Bundle bundle, Context context) {
        this.dialog = dialog;
        this.bundle = bundle;
        this.context = context;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        dialog.dismiss();
        if ((status == 200) && (info != null)) {
            // String.valueOf turns a missing key into the text "null", not into a null extra.
            bundle.putString("sex", String.valueOf(info.get("sex")));
            bundle.putString("nickname", String.valueOf(info.get("nickname")));
            bundle.putString("avatar", String.valueOf(info.get("headimgurl")));
            // The bundle is changed in place before it is attached, so the caller's bundle also
            // gains these keys.
            Intent intent = new Intent(context, FillUserInfoActivity.class);
            intent.putExtra("data", bundle);
            intent.putExtra("type", 0);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "授权失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
