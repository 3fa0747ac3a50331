package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A voice clip: its url and length (sound_time, as text). state (play/load state) and tempTime
 * (time left while playing) are kept only while the app runs.
 */
public class Media implements Parcelable {
    public static final Parcelable.Creator<Media> CREATOR = new MediaCreator();
    private String url;
    private String sound_time;
    private String tempTime;
    private int state;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSound_time() {
        return sound_time;
    }

    public void setSound_time(String sound_time) {
        this.sound_time = sound_time;
    }

    public String getTempTime() {
        return tempTime;
    }

    public void setTempTime(String tempTime) {
        this.tempTime = tempTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The clip length in whole seconds (sound_time holds milliseconds, as the player reads it); 0
     * when it is missing or not a number.
     */
    public int getVoiceTime() {
        try {
            return Integer.parseInt(sound_time.trim()) / 1000;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * url then sound_time, the order MediaCreator reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(sound_time);
    }
}
