/*
 * Receives VoiceRecorder playback events for one media and view. Begin marks the clip playing
 * through showPlaying, and each progress event posts a ProgressRunnable countdown. End or error
 * resets state through resetPlayState.
 */
package app.util;

import cn.branonex.chelunwelfare.model.chelun.ChattingMessageModel;
import cn.branonex.chelunwelfare.model.chelun.Media;
import cn.branonex.common.voice.listener.VoicePlayListener;

class VoicePlayListenerImpl implements VoicePlayListener {

    final VoicePlayManager owner ;
    final VoiceView view;
    final Media media;

    VoicePlayListenerImpl( VoicePlayManager owner , VoiceView view ,
                           Media media ) {
        this.owner = owner;
        this.view = view;
        this.media = media;
    }

    @Override
    public void OnPlayBeginEvent(int err) {
        owner.showPlaying(view, media);
    }

    @Override
    public void OnPlayProcessEvent(int err) {
        owner.handler.post(new ProgressRunnable(this));
    }

    @Override
    public void OnPlayEndEvent(int n, int err) {
        owner.resetPlayState();
        // After a clip ends, the first entry in unreadMessages with is_read 0 goes to
        // ReadMarkRunnable, which marks it and plays it, so unread voice messages play one after
        // another; each end event queues at most one.
        if (owner.unreadMessages != null) {
            ChattingMessageModel model;
            for (int i = 0; i < owner.unreadMessages.size(); ++i) {
                model = owner.unreadMessages.get(i);
                if (model.getIs_read() == 0) {
                    owner.handler.post(new ReadMarkRunnable(this, model));
                    break;
                }
            }
        }
    }

    @Override
    public void OnPlayErrEvent(int n, int err) {
        owner.resetPlayState();
    }
}
