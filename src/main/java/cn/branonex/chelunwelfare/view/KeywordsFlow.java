package cn.branonex.chelunwelfare.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Scatters queued cover images at random spots of the frame, each flying in from the centre
 * (animType 1) or from the edges (any other value) while it fades and grows in.
 */
public class KeywordsFlow extends FrameLayout {
    private final List<Integer> keywords = new ArrayList<Integer>();
    private final Random random = new Random();
    private long duration = 800L;

    public KeywordsFlow(Context context) {
        super(context);
    }

    public KeywordsFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeywordsFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Queues one cover image (a drawable id) for the next showKeywords. */
    public void addKeyword(int drawableRes) {
        keywords.add(drawableRes);
    }

    public void resetKeywords() {
        keywords.clear();
    }

    /**
     * Lays the queued images out and starts their animations. Returns true when it had to give up:
     * the frame has no size yet or nothing is queued.
     */
    public boolean showKeywords(int animType) {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0 || keywords.isEmpty()) {
            return true;
        }
        removeAllViews();
        int size = Math.max(1, Math.min(width, height) / 5);
        int centerX = width / 2;
        int centerY = height / 2;
        for (int drawableRes : keywords) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(drawableRes);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = random.nextInt(Math.max(1, width - size));
            lp.topMargin = random.nextInt(Math.max(1, height - size));
            addView(imageView, lp);

            int fromX = animType == 1 ? centerX - lp.leftMargin - size / 2 : (lp.leftMargin + size / 2 < centerX ? -width : width);
            int fromY = animType == 1 ? centerY - lp.topMargin - size / 2 : 0;
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(new TranslateAnimation(fromX, 0, fromY, 0));
            set.addAnimation(new AlphaAnimation(0.0F, 1.0F));
            set.addAnimation(new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F));
            set.setInterpolator(new DecelerateInterpolator());
            set.setDuration(duration);
            imageView.startAnimation(set);
        }
        return false;
    }
}
