/*
 * Places one ImageView per added drawable on a grid of 56 dp square cells, each in a different
 * randomly chosen cell, and animates each image into place. Drawables beyond the number of cells
 * are skipped. If the view has no size yet, showKeywords stores the animation type in pendingType.
 * The global layout listener then calls it again once width and height are known. pendingType 0
 * means nothing is waiting.
 */
package cn.branonex.chelunwelfare.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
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
 * Scatters small cover images over the layout and flies them into place: with animation type 1
 * they come in from the centre, with type 2 they come in from outside.
 */
public class KeywordsFlow extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Values for animType; they must stay non-zero because pendingType uses 0 for "no show
     * waiting". Any type other than ANIMATION_OUT animates like ANIMATION_IN.
     */
    public static final int ANIMATION_IN = 1;
    public static final int ANIMATION_OUT = 2;

    private final List<Integer> keywords = new ArrayList<Integer>();
    private final Random random = new Random();
    /**
     * Length of each image's animation in milliseconds.
     */
    private long duration = 800L;
    private int pendingType;
    private int itemSize;

    public KeywordsFlow(Context context) {
        this(context, null);
    }

    public KeywordsFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Cell size in pixels; at density 2 it is 112 px.
        itemSize = (int) (56 * getResources().getDisplayMetrics().density);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Adds one image (a drawable resource) to the next show.
     */
    public void addKeyword(int drawableRes) {
        keywords.add(drawableRes);
    }

    /**
     * Forgets the added images; the shown ones stay until the next show or removeAllViews.
     */
    public void resetKeywords() {
        keywords.clear();
    }

    /**
     * Lays the added images out at random places and starts the fly-in. Before the first layout
     * the show waits until the size is known. Returns true when it had to give up because no
     * image was added.
     */
    public boolean showKeywords(int animType) {
        if (keywords.isEmpty()) {
            return true;
        }
        // Returns false without showing anything; the later layout callback does the show.
        if (getWidth() == 0 || getHeight() == 0) {
            pendingType = animType;
            return false;
        }
        // Cleared first so later layout passes do not replay this show.
        pendingType = 0;
        removeAllViews();
        int width = getWidth();
        int height = getHeight();
        // Example: 720 x 400 px with 112 px cells gives 6 columns and 3 rows, so 18 cells. Each
        // count is at least 1, so a small view still has one cell.
        int columns = Math.max(1, width / itemSize);
        int rows = Math.max(1, height / itemSize);
        List<Integer> cells = new ArrayList<Integer>();
        for (int i = 0; i < columns * rows; i++) {
            cells.add(i);
        }
        for (Integer drawableRes : keywords) {
            if (cells.isEmpty()) {
                break;
            }
            // Removing the chosen cell keeps two images out of the same cell.
            int cell = cells.remove(random.nextInt(cells.size()));
            int x = (cell % columns) * itemSize;
            int y = (cell / columns) * itemSize;
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(drawableRes);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // nextInt(4) gives 0..3, so the image is 60% to 90% of the cell; 112 * 6 / 10 = 67 px
            // at the smallest.
            int size = itemSize * (6 + random.nextInt(4)) / 10;
            LayoutParams params = new LayoutParams(size, size, Gravity.LEFT | Gravity.TOP);
            // The smaller square is centred in its cell.
            params.leftMargin = x + (itemSize - size) / 2;
            params.topMargin = y + (itemSize - size) / 2;
            addView(imageView, params);
            imageView.startAnimation(createAnimation(animType, width / 2f - x, height / 2f - y));
        }
        return false;
    }

    /**
     * The offsets run from the cell's top-left corner to the view centre. Type IN starts each
     * image displaced toward the centre, scaled from 0. Type OUT starts it the same distance on
     * the far side, at double size. Both decelerate to the image's place while fading in. With
     * shareInterpolator true, the set's interpolator applies to all three parts.
     */
    private Animation createAnimation(int animType, float toCenterX, float toCenterY) {
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(duration);
        if (animType == ANIMATION_OUT) {
            set.addAnimation(new TranslateAnimation(-toCenterX, 0, -toCenterY, 0));
            set.addAnimation(new ScaleAnimation(2f, 1f, 2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        } else {
            set.addAnimation(new TranslateAnimation(toCenterX, 0, toCenterY, 0));
            set.addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        }
        set.addAnimation(new AlphaAnimation(0f, 1f));
        return set;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps a re-attached view from registering twice.
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onGlobalLayout() {
        if (pendingType != 0 && getWidth() > 0 && getHeight() > 0) {
            showKeywords(pendingType);
        }
    }
}
