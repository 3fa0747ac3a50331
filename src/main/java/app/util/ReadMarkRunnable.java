/*
 * Plays the next unread voice message after one ends: marks it read, saves it through the app's
 * data manager, hides its content view and passes it to the manager's play.
 */
package app.util;

import android.view.View;

import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.chelun.ChattingMessageModel;

class ReadMarkRunnable implements Runnable {

    final VoicePlayListenerImpl listener;
    final ChattingMessageModel model;

    ReadMarkRunnable(VoicePlayListenerImpl listener, ChattingMessageModel model) {
        this.listener = listener;
        this.model = model;
    }

    @Override
    public void run() {
        model.setIs_read(1);
        ((WelfareApplication)WelfareApplication.getAppContext()).getDataManager().updateMessage(model);

        VoiceMessageView messageView = listener.owner.mediaViewMap.get(model.getNativeMedia());
        if (messageView != null) {
            messageView.contentView.setVisibility(View.GONE);
        }

        // play returns without playing when messageView is null, that is, when no view is mapped
        // for this media.
        listener.owner.play(model.getNativeMedia(), messageView);
    }
}
