/*
 * Click handler that bindWithCallback installs for each voice view. It notifies the optional
 * callback, records the view-to-media pairing again so isBoundTo holds at click time, and toggles
 * playback through play. While SettingsPrefs.isChangeVoiceFirst is true, it shows a tip naming the
 * current output mode, earpiece or speaker. It then clears the flag, so the tip appears once.
 */
package app.util;

import android.view.View;

import app.store.SettingsPrefs;
import cn.branonex.dalribex.widget.LoadingView;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.Media;

class VoiceClickListener implements View.OnClickListener{

    final VoicePlayManager player;
    final VoicePlayManager.ClickCallback callback;
    final VoiceView view;
    final Media media;

    VoiceClickListener(VoicePlayManager player, VoicePlayManager.ClickCallback callback, VoiceView view, Media media) {
        this.player = player;
        this.callback = callback;
        this.view = view;
        this.media = media;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onClicked();
        }

        if (view.isListItem()) {
            player.viewRefs.put(media.hashCode(), view);
        } else {
            String seqId = player.buildViewKey(media, view);
            player.viewTexts.put(media.hashCode(), seqId);
        }
        player.play(media, view);


        // The tip only reports the current mode; this listener does not change it.
        if (SettingsPrefs.isChangeVoiceFirst(player.context)) {
            LoadingView loadingView = new LoadingView(v.getContext());
            if (SettingsPrefs.isVoiceModeOpen(player.context)) {
                loadingView.showTip("听筒模式", R.drawable.voice_ear_mode_cion);
            } else {
                loadingView.showTip("扬声器模式", R.drawable.voice_speaker_mode_cion);
            }
            SettingsPrefs.setChangeVoiceFirst(player.context, false);
        }
    }
}
