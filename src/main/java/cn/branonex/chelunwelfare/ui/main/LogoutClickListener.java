/*
 * Positive-button handler of the logout confirmation. It records a stats event and sends the
 * logout request, and LogoutCallback does the session cleanup on success.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.DialogInterface;
import android.view.View;

import api.WelfareApi3;
import cn.branonex.chelunwelfare.app.StatsUtils;

class LogoutClickListener implements DialogInterface.OnClickListener {
    final PersonalFragment owner;
    final View view;

    LogoutClickListener(final PersonalFragment fragment, final View clickedView) {
        this.owner = fragment;
        this.view = clickedView;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whictButton) {
        StatsUtils.trackEvent(this.view.getContext(), "102_my_quit");
        // The loading text, the value 1 and silentSuccess true go to JsonCallback unchanged.
        WelfareApi3.logout(new LogoutCallback(this, this.view.getContext(), "退出登录", 1, true));
    }
}
