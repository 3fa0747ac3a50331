/*
 * Displays one voice clip as a LinearLayout row. bindMedia reads the Media's state and duration,
 * sets the seconds label and the length bar, and switches between normal, loading and playing
 * looks through the VoiceView methods. When the clip is in state 4 and the manager binds it to
 * this view, the view registers itself as the manager's playingView. getViewId returns the hash
 * code as text when no id was set.
 */
package app.util;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.DensityUtil;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.Media;

public class VoiceMessageView extends LinearLayout implements VoiceView {

    private ImageView iconView;
    private TextView timeText;
    private View lengthBar;
    private int baseWidth;
    public View contentView;
    public View playingContainer;

    AnimationDrawable playingAnimation;
    private boolean strongRef;
    private String viewId;

    @Override
    public void bindMedia(int position, Media media, VoicePlayManager manager) {
        if (media != null) {
            // Only state 4 with the manager bound to this view shows the temp time; every other
            // case shows the full sound time, and the bar always uses sound time.
            if (media.getState() == 4
                    && manager.isBoundTo(media, this)) {
                manager.playingView = this;
                setVoiceTime(TextUtil.toSeconds(media.getTempTime()));
            } else {
                setVoiceTime(TextUtil.toSeconds(media.getSound_time()));
            }
            updateBarWidth(TextUtil.toSeconds(media.getSound_time()), position);

            // States 0, 2, 3 and any unlisted state show the still icon with the container hidden;
            // state 1 shows the still icon with the container visible; state 4 bound here
            // animates.
            if (media.getState() == 3
                    || media.getState() == 0
                    || media.getState() == 2) {
                showStopped();
                showNormal();
            } else {
                if (media.getState() == 1) {
                    showStopped();
                    showLoading();
                } else if (media.getState() == 4
                        && manager.isBoundTo(media, this)) {
                    manager.playingView = this;
                    showNormal();
                    showPlaying();
                } else {
                    showStopped();
                    showNormal();
                }
            }
        }
    }

    @Override
    public void showLoading() {
        playingContainer.setVisibility(VISIBLE);
    }

    @Override
    public void showNormal() {
        playingContainer.setVisibility(GONE);
    }

    @Override
    public void showPlaying() {
        // Start and stop act on the same AnimationDrawable, so showStopped also halts an animation
        // started by an earlier bind.
        iconView.setImageDrawable(playingAnimation);
        playingAnimation.start();
    }

    @Override
    public void showStopped() {
        iconView.setImageResource(R.drawable.bottle_receiver_voice_node_playing003);
        playingAnimation.stop();
    }

    @Override
    public void setVoiceTime(int seconds) {
        timeText.setText(seconds + "″");
    }

    @Override
    public void setVisibility2(int visibility) {
    }

    @Override
    public boolean isListItem() {
        return strongRef;
    }

    public void setStrongRef(boolean strongRef) {
        this.strongRef = strongRef;
    }

    @Override
    public String getViewId() {
        return TextUtils.isEmpty(viewId) ? String.valueOf(hashCode()) : viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    @Override
    public void setClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    protected VoiceMessageView() {
        super(null);
    }

    private void updateBarWidth(int duration, int avalidWidth) {
        // A zero duration hides the bar. Otherwise the width is 2dp per second plus baseWidth, cut
        // to two thirds of the limit when above it: at 3px per dp, 10 seconds and baseWidth 60
        // give 120, and a limit of 90 makes it 60. bindMedia supplies its position as that limit.
        if (duration == 0) {
            lengthBar.setVisibility(GONE);
        } else {
            lengthBar.setVisibility(VISIBLE);
            // 语音宽度计算长度公式
            int w = DensityUtil.dp2px(getContext(), 2.0F) * duration + baseWidth;
            if (w > avalidWidth) {
                w = avalidWidth * 2 / 3;
            }
            ViewGroup.LayoutParams p = lengthBar.getLayoutParams();
            p.width = w;
            lengthBar.setLayoutParams(p);
        }
    }
}
