/*
 * Draws an image span whose drawable reacts to touches delivered through TextTouchListener, for
 * example by LinkTouchMovementMethod. onTextTouch updates the pressed and checked flags from DOWN,
 * UP and CANCEL and rebuilds the drawable's state from them. It then invalidates the TextView so
 * the span redraws, and on UP it calls the click listener through performClick. An optional
 * interceptor can take an event before any of this happens.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.widget.TextView;

/**
 * <p>
 * 处理{@link android.text.style.DynamicDrawableSpan}的点击动作
 * </p>
 */
public class TouchableDrawableSpan extends android.text.style.DynamicDrawableSpan
        implements TextTouchListener {
    private SpanClickListener clickListener;

    private TouchInterceptor touchInterceptor;

    private boolean soundEffectsEnabled = true;

    private boolean checkable = true;

    private boolean checked = false;

    private boolean pressed = false;

    private boolean enabled = true;

    private Drawable drawable;

    /**
     * The last state array built by getDrawableState, replaced on every call.
     */
    int[] stateAttr;

    TouchableDrawableSpan(Drawable drawable, int verticalAlignment) {
        super(verticalAlignment);
        this.drawable = drawable;
        // Applies the initial state: not pressed, not checked, enabled.
        refreshDrawableState();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public boolean onTextTouch(MotionEvent motionEvent, TextView textView) {
        if (!enabled) {
            return false;
        }

        // An interceptor that returns true consumes the event with no state change or redraw, but
        // the method still returns true.
        if ((touchInterceptor == null) || (touchInterceptor.onTouch(textView,
                motionEvent) == false)) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                pressed = true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                pressed = false;
                // With checkable on, as it starts, each UP flips checked: the first tap checks the
                // span and the second clears it.
                if (isCheckable()) {
                    checked = !checked;
                }
                performClick(textView);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                pressed = false;
            }

            refreshDrawableState();

            textView.invalidate();
        }
        return true;
    }

    protected void refreshDrawableState() {
        final Drawable drawable = getDrawable();
        if ((drawable != null) && (drawable.isStateful())) {
            drawable.setState(getDrawableState());
        }
    }

    public final int[] getDrawableState() {
        stateAttr = buildState();
        return stateAttr;
    }

    /**
     * Always three entries, each holding the positive state attribute when its flag is set and the
     * negated one otherwise; pressed, unchecked and enabled gives {state_pressed, -state_checked,
     * state_enabled}.
     */
    private int[] buildState() {
        int[] attrs = new int[3];

        if (pressed) {
            attrs[0] = android.R.attr.state_pressed;
        } else {
            attrs[0] = -android.R.attr.state_pressed;
        }

        if (checked) {
            attrs[1] = android.R.attr.state_checked;
        } else {
            attrs[1] = -android.R.attr.state_checked;
        }

        if (enabled) {
            attrs[2] = android.R.attr.state_enabled;
        } else {
            attrs[2] = -android.R.attr.state_enabled;
        }

        return attrs;
    }

    /**
     * @return the soundEffectsEnabled
     */
    public boolean isSoundEffectsEnabled() {
        return soundEffectsEnabled;
    }

    /**
     * @return is the Span is checkable
     */
    public boolean isCheckable() {
        return checkable;
    }

    /**
     * Plays the click sound only when a listener exists, and returns whether the listener ran.
     */
    public boolean performClick(TextView view) {
        boolean result = false;
        if (clickListener != null) {
            if (isSoundEffectsEnabled()) {
                view.playSoundEffect(SoundEffectConstants.CLICK);
            }
            clickListener.onClicked();
            result = true;
        }
        return result;
    }

    /**
     * 注册点击监听
     */
    public void setClickListener(SpanClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 截断交互的监听
     */
    public interface TouchInterceptor {
        public boolean onTouch(TextView view, MotionEvent event);
    }

    /**
     * 交互响应的监听
     */
    public interface SpanClickListener {
        public void onClicked();
    }
}
