package cn.branonex.chelunwelfare.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "grabbing a welfare" animation: a red disc with a spinning arc and a caption under it.
 * startLoot spins until finishLoot, which lets it run one more second before the end callback
 * runs; reset stops it at once. Frames come from AnimationTickRunnable every 40 ms.
 */
public class LootWelfareAnimationView extends View {

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    /**
     * Frames played after finishLoot: 25 frames of 40 ms, one second.
     */
    private static final int FINISH_TICKS = 25;

    final Handler handler = new Handler();
    boolean countingDown;
    int remainingTicks;
    OnAnimationEndListener animationListener;
    Runnable endCallback;

    private final Runnable tickRunnable = new AnimationTickRunnable(this);
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private String text1 = "";
    private long startTime;
    private boolean running;

    public LootWelfareAnimationView(Context context) {
        this(context, null);
    }

    public LootWelfareAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        discPaint.setColor(0xffe8402f);
        arcPaint.setColor(0xffffd24d);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(5 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(0xffffffff);
        textPaint.setTextSize(15 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText1(String text) {
        text1 = text == null ? "" : text;
        invalidate();
    }

    public void setListener(OnAnimationEndListener listener) {
        animationListener = listener;
    }

    /**
     * Starts spinning until finishLoot or reset.
     */
    public void startLoot() {
        handler.removeCallbacks(tickRunnable);
        countingDown = false;
        endCallback = null;
        running = true;
        startTime = System.currentTimeMillis();
        handler.post(tickRunnable);
    }

    /**
     * Lets the animation run one more second, then notifies the listener and runs callback.
     */
    public void finishLoot(Runnable callback) {
        endCallback = callback;
        remainingTicks = FINISH_TICKS;
        countingDown = true;
        if (!running) {
            running = true;
            startTime = System.currentTimeMillis();
            handler.post(tickRunnable);
        }
    }

    /**
     * Stops at once; the listener is told the animation ended.
     */
    public void reset() {
        handler.removeCallbacks(tickRunnable);
        countingDown = false;
        endCallback = null;
        running = false;
        invalidate();
        if (animationListener != null) {
            animationListener.onAnimationEnd();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tickRunnable);
        running = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (160 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float textHeight = textPaint.getTextSize() * 1.6f;
        float radius = Math.min(getWidth(), getHeight() - textHeight) / 2f - 8 * density;
        if (radius <= 0) {
            return;
        }
        float cy = radius + 8 * density;
        long elapsed = running ? System.currentTimeMillis() - startTime : 0;
        // The disc breathes by 5% once a second while the arc turns a full circle every 800 ms.
        float scale = 1f + 0.05f * (float) Math.sin(elapsed / 1000.0 * 2 * Math.PI);
        canvas.drawCircle(cx, cy, radius * 0.8f * scale, discPaint);
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float start = (elapsed % 800) / 800f * 360f;
        canvas.drawArc(arcRect, start, 90, false, arcPaint);
        canvas.drawText("抢", cx, cy + textPaint.getTextSize() / 3, textPaint);
        canvas.drawText(text1, cx, cy + radius + textHeight, textPaint);
    }
}
