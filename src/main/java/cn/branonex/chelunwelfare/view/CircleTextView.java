/*
 * Draws a TextView's centered text on top of a circle, with optional vertical lines through its
 * center above and below it and an optional bitmap scaled into the circle. Layout attributes or
 * the enum setters choose the line and circle styles, stored as ints that follow the enum
 * ordinals. onLayout sets the circle to 60% of the width and fits the text size to the character
 * count. onDraw paints the lines, then the circle, then the bitmap, then the text. The style and
 * color setters do not invalidate, so their changes show on the next redraw.
 */
package cn.branonex.chelunwelfare.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;

public class CircleTextView extends TextView {

    /**
     * 圆形的样式
     */
    public enum CircleType {
        STROKE, FILL, FILL_AND_STROKE
    }

    /**
     * 线的样式
     * <p>
     * BOTTOM_LINE:下面半线
     * </p>
     * <p>
     * TOP_LINE:上面半线
     * </p>
     * <p>
     * BOTH_LINE:上下都有线
     * </p>
     * <p>
     * NO_CIRCLE:上下有全线，没有圆
     * </p>
     * <p>
     * NONE:没有线，有圆，有背景
     * </p>
     */
    public enum LineType {
        BOTTOM_LINE, TOP_LINE, BOTH_LINE, NONE, NO_CIRCLE
    }

    // 边框
    private Paint strokePaint;

    // 上下EL
    private Paint linePaint;

    // 边框填充
    private Paint fillPaint;

    // 边框
    private Paint borderPaint;

    // VIEW的高度
    private int viewHeight;

    // view的宽带
    private int viewWidth;

    // 圆背景填充色
    private int circleFillColor = 0xFF969696;

    // EL的颜色
    private int lineColor = 0xFF969696;

    // Circle边框颜色
    private int borderColor = 0xFF969696;

    // 画圈的尺寸
    private float circleSize;

    // EL的样式:上的，下的，头的
    private int lineType;

    // 圆的样式：满的，空的，空带外边
    private int circleType;

    // 背景图片
    private Bitmap backgroundImage;

    // 能否画圈
    private boolean canCircle = true;

    public CircleTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CircleTextView(Context context, AttributeSet attrs, int defalutStyle) {
        super(context, attrs, defalutStyle);
        init(context, attrs, defalutStyle);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defalutStyle) {
        if (attrs != null) {// 属性
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.circle_textview);
            // Styleable indices are read in order: 0 line type, 1 circle type, 2 fill color, 3
            // border color, 4 line color, 5 canCircle; both types default to 0, a bottom line and
            // a stroked circle.
            this.lineType = a.getInt(0, 0);
            this.circleType = a.getInt(1, 0);
            this.lineColor = a.getColor(4, 0xFF969696); // 默认灰色
            this.circleFillColor = a.getColor(2, 0xFF969696); // 默认灰色
            this.borderColor = a.getColor(3, 0xFF969696); // 默认灰色
            this.canCircle = a.getBoolean(5, true); // 默认为true
            a.recycle();
        }

        // 设置VIEW的高度
        viewHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        // The default size is a 60dp square, e.g. 120px at density 2, used when the parent does
        // not fix the size; onLayout replaces it with the real size.
        viewWidth = (int) (60 * context.getResources().getDisplayMetrics().density);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(2);
        linePaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setColor(circleFillColor);
        fillPaint.setStyle(Style.FILL);
        fillPaint.setAntiAlias(true);

        this.setGravity(Gravity.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureDimension(widthMeasureSpec, viewWidth),
                measureDimension(heightMeasureSpec, viewHeight));
    }

    /**
     * AT_MOST takes the smaller of the default and the limit, EXACTLY takes the spec size, and
     * UNSPECIFIED takes the default; e.g. a default of 120 under AT_MOST 100 gives 100.
     */
    private int measureDimension(int measureSpec, int defalut) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.AT_MOST) {
            result = defalut > specSize ? specSize : defalut;
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = defalut;
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Circle and text size are recomputed only when the bounds change, so text set later keeps
        // the old size until the next such layout.
        if (changed) {
            viewHeight = this.getHeight();
            viewWidth = this.getWidth();
            circleSize = 0.6f * viewWidth;
            int length = getText().length();
            // Empty text counts as two characters; a 100px wide view has a 60px circle, and the
            // text "12" gets 60 / 2.5 = 24px.
            length = length == 0 ? 2 : length;
            // 字数越多字越小
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (int) (circleSize / (length + 0.5)));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 按当前设置决定是否画圈
        boolean circleAllowed = canCircle;

        // 画EL
        switch (lineType) {
            // The cases follow the LineType ordinals BOTTOM_LINE, TOP_LINE, BOTH_LINE, NONE,
            // NO_CIRCLE, and NO_CIRCLE overrides canCircle.
            case 0:
                drawBottomLine(canvas, linePaint);
                break;
            case 1:
                drawTopLine(canvas, linePaint);
                break;
            case 2:
                drawTopLine(canvas, linePaint);
                drawBottomLine(canvas, linePaint);
                break;
            case 3:
                // 什么都不画了
                break;
            case 4:
                drawFullLine(canvas, linePaint);
                // 满线，不画圈
                circleAllowed = false;
                break;
            default:
                break;
        }
        if (circleAllowed) {
            // 画圆环
            switch (circleType) {
                // The cases follow the CircleType ordinals; FILL_AND_STROKE paints the fill first
                // so the border stays on top of it.
                case 0:
                    drawCircle(canvas, borderPaint);
                    break;
                case 1:
                    drawCircle(canvas, fillPaint);
                    break;
                case 2:
                    drawCircle(canvas, fillPaint);
                    drawCircle(canvas, borderPaint);
                    break;
                default:
                    break;
            }
        }

        // 背景图片
        if (backgroundImage != null) {
            drawBackground(canvas, null, backgroundImage);
        }

        // Called last so the text is drawn over the lines, circle and bitmap.
        super.onDraw(canvas);

    }

    // 默认能画圈
    public void setCanCircle(boolean can) {
        this.canCircle = can;
        this.invalidate();
    }

    // 画出背景图片
    private void drawBackground(Canvas canvas, Paint p, Bitmap bitmap) {
        // Scales each axis separately into the circle's square, so the aspect ratio is not kept,
        // then shifts it to the center; a 30x40 bitmap in a 60px circle of a 100px view is scaled
        // by 2 and 1.5 and drawn at 20,20.
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float scaleWidth = circleSize / width;
            float scaleHeight = circleSize / height;
            Matrix matrix = new Matrix();
            matrix.setScale(scaleWidth, scaleHeight);
            canvas.save();
            canvas.translate((viewWidth - circleSize) * 0.5f,
                    (viewHeight - circleSize) * 0.5f);
            canvas.drawBitmap(bitmap, matrix, p);
            canvas.restore();
        }
    }

    /**
     * Runs from the top edge to the circle's top; with height 100 and a 60px circle that is 0 to
     * 20.
     */
    private void drawTopLine(Canvas canvas, Paint p) {
        canvas.drawLine(viewWidth * 0.5f, 0, viewWidth * 0.5f,
                (int) ((viewHeight - circleSize) * 0.5f), p);
    }

    /**
     * Runs from the circle's bottom to the bottom edge, 80 to 100 for the same sizes.
     */
    private void drawBottomLine(Canvas canvas, Paint p) {
        canvas.drawLine(viewWidth * 0.5f,
                (int) ((viewHeight - circleSize) * 0.5f) + circleSize,
                viewWidth * 0.5f, viewHeight, p);
    }

    // 满线
    private void drawFullLine(Canvas canvas, Paint p) {
        canvas.drawLine(viewWidth * 0.5f, 0, viewWidth * 0.5f, viewHeight, p);
    }

    // 画圆
    private void drawCircle(Canvas canvas, Paint p) {
        // The radius is half the circle size, truncated to whole pixels.
        canvas.drawCircle(viewWidth * 0.5f, viewHeight * 0.5f,
                (int) (circleSize * 0.5f), p);
    }

    public void setBackGroundImg(Bitmap backgroundImage) {
        this.backgroundImage = backgroundImage;
        this.invalidate();
    }

    /**
     * Stores the ordinal so it matches the attribute numbering and the onDraw switch.
     */
    public void setCircleType(CircleType type) {
        this.circleType = type.ordinal();
    }

    public void setLinesType(LineType type) {
        this.lineType = type.ordinal();
    }

    /**
     * Sets the paint directly; the color field read at init is not changed.
     */
    public void setCircleBackgroundColor(int color) {
        this.fillPaint.setColor(color);
    }

    public void setCircleBorderColor(int color) {
        this.borderPaint.setColor(color);
    }

    public void setLineColor(int color) {
        this.linePaint.setColor(color);
    }

}
