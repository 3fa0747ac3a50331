/*
 * Draws a spinning loading arc: a faint full circle as the track, with a round-capped arc of up to
 * 140 degrees on top. A repeating ValueAnimator is built in the constructor. It feeds a rotation
 * through RotationUpdateListener into setRotation, which stores the angle and invalidates so draw
 * runs again. start and stop flip the running flag and the animator together, and draw paints
 * nothing while stopped. Instances come only from Builder, since the constructor is private.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.ValueAnimator;
import app.ui.DensityUtil;

/**
 * Circular progress drawable: a rotating arc drawn over a faint full-circle track.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {

    /**
     * Stroke-inset oval shared by both arcs. It stays empty until onBoundsChange runs.
     */
    private final RectF arcBounds = new RectF();
    private Paint arcPaint;
    private Paint trackPaint;

    private float sweepAngle = 140.0f;
    private float startOffset = 0.0f;
    private float rotation = 0.f;

    private float strokeWidth;
    /**
     * Fraction of sweepAngle to show; 1 or above shows the full sweep.
     */
    private float progress = 1.f;
    /**
     * Divides the 1200 ms cycle. It is read only once, when setupAnimator runs in the constructor.
     */
    private float speed = 1.f;

    private ValueAnimator animator;
    private boolean running;

    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    private Interpolator interpolator = LINEAR_INTERPOLATOR;

    private CircularProgressDrawable(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0XFFFFFFFF);
        trackPaint = new Paint();
        trackPaint.setAlpha(100);
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth - 1);
        trackPaint.setColor(0X7A000000);
        setupAnimator();
    }

    @Override
    public void draw(Canvas canvas) {
        if (isRunning()) {
            final float rotation = (this.rotation - startOffset) ;
            float currentSweep = sweepAngle;
            float progressSweep;
            float startAngle = rotation % 360.0F;
            // With rotation 90, no offset and progress 0.5, progressSweep is 70 and startAngle
            // becomes (140 - 70 + 90) % 360 = 160. The shortened arc therefore keeps the same
            // leading end, 230, as the full 90..230 arc.
            if (progress < 1.0f) {
                progressSweep = progress * currentSweep;
                startAngle = (currentSweep - progressSweep + startAngle) % 360.0f;
            }else{
                progressSweep = currentSweep;
            }
            // The track is drawn first so the arc paints over it.
            canvas.drawArc(arcBounds, 0, 360, false, trackPaint);
            canvas.drawArc(arcBounds, startAngle, progressSweep, false, arcPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha here and the color filter below reach only the arc paint; the track keeps its own.
        arcPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        arcPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Inset by half the stroke plus half a pixel so the stroke stays inside the bounds; bounds
        // 0..100 with a 12 px stroke give 6.5..93.5.
        arcBounds.left = bounds.left + strokeWidth / 2.f + 0.5f;
        arcBounds.right = bounds.right - strokeWidth / 2.f - 0.5f;
        arcBounds.top = bounds.top + strokeWidth / 2.f + 0.5f;
        arcBounds.bottom = bounds.bottom - strokeWidth / 2.f - 0.5f;
    }

    private void setupAnimator() {
        animator = ValueAnimator.ofFloat(0.0f, 360.0f);
        animator.setInterpolator(interpolator);
        // Speed 1 gives one full turn per 1200 ms; speed 2 would give 600.
        animator.setDuration((long) (1200.0f / speed));
        animator.addUpdateListener(new RotationUpdateListener(this));
        // repeat forever, restarting each cycle
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void start() {
        // The flag guard keeps repeated start calls from restarting the animator mid-cycle.
        if (!isRunning()) {
            running = true;
            animator.start();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        if (isRunning()) {
            running = false;
            // Invalidating after clearing the flag makes the next draw paint nothing, which erases
            // the spinner.
            cancelAnimator();
            invalidateSelf();
        }
    }

    private void cancelAnimator() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * Called on each animator frame with 0..360; draw subtracts startOffset before using it.
     */
    public void setRotation(float rotation) {
        this.rotation = rotation;
        invalidateSelf();
    }

    public static class Builder {

        private float strokeWidth;

        public Builder(Context context) {
            resolveStrokeWidth(context);
        }

        /**
         * The default, and only, stroke width is the pixel value dpToPx returns for 6.
         */
        private void resolveStrokeWidth(Context context) {
            // Default
            strokeWidth = DensityUtil.dpToPx(context, 6.f);
        }

        public CircularProgressDrawable build() {
            return new CircularProgressDrawable(strokeWidth);
        }
    }
}
