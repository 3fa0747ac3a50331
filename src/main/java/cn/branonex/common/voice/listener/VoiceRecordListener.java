package cn.branonex.common.voice.listener;

/**
 * Recording events of MediaFile.startrecordex. OnRecordEndEvent gets the recorded length in
 * milliseconds as its second argument.
 */
public interface VoiceRecordListener {
    void OnRecordBeginEvent(int err);

    void OnRecordProcessEvent(int err);

    void OnRecordEndEvent(int n, int duration);

    void OnRecordErrEvent(int n, int err);
}
