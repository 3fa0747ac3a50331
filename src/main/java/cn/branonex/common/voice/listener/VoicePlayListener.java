package cn.branonex.common.voice.listener;

/**
 * Playback events of MediaFile.startplay. The int arguments are an error code (0 = none) or, for
 * the end event, the played length in milliseconds.
 */
public interface VoicePlayListener {
    void OnPlayBeginEvent(int err);

    void OnPlayProcessEvent(int err);

    void OnPlayEndEvent(int n, int err);

    void OnPlayErrEvent(int n, int err);
}
