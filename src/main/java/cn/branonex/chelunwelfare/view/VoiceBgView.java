/*
 * Image view that draws a filled circle behind its image to show recording loudness. onMeasure
 * derives a base radius from the width, and show makes the circle visible at that radius.
 * animateToLevel animates tempRadius toward the base plus a level-scaled extra, through the
 * tempRadius getter and setter, and each set redraws. hide stops drawing the circle.
 */
package cn.branonex.chelunwelfare.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import app.ui.DensityUtil;
import cn.branonex.chelunwelfare.R;

public class VoiceBgView extends ImageView {

	private int measuredWidth;
	private int measuredHeight;

	private Paint paint;

	private int radius;

	private int maxRadius = 30;
	
	private Drawable icon;

	private boolean visible = false;

	public VoiceBgView(Context context) {
		super(context);
		init(context);
	}

	public VoiceBgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		paint = new Paint();
		paint.setColor(0xffbdedef);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		icon = getResources().getDrawable(R.drawable.forum_record_voice_delete_icon);
		// Replaces the 30 px field default with 30 dp in pixels, the cap on how far a level can
		// grow the circle.
		maxRadius = DensityUtil.dipToPx(context, 30.0F);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredWidth = getMeasuredWidth();
		measuredHeight = getMeasuredHeight();
		// Base radius is half the width less 30 dp; for example, 200 px wide at density 1 gives
		// 100 - 30 = 70.
		radius = measuredWidth / 2 - DensityUtil.dipToPx(getContext(), 30.0F);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (visible == true) {
			// Drawn before super.onDraw so the image sits on top of the circle.
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, tempRadius, paint);
		}
		super.onDraw(canvas);
	}

	public void show() {
		visible = true;
		tempRadius = radius;

		invalidate();
	}

	public void hide() {
		visible = false;
		invalidate();
	}

	ObjectAnimator animator;
	
	// Grows the circle past the base radius in proportion to the level, at most by maxRadius
	public void animateToLevel(int level) {
		// A level that arrives while an animation is still running is skipped, not queued.
		if(animator == null||!animator.isRunning()){
			// Each level unit adds 4 dp, capped at maxRadius: at density 1, level 5 adds 20 px,
			// and level 9 would add 36 but is capped to 30.
			int r = DensityUtil.dipToPx(getContext(),4.0F)*level;
			if(r>maxRadius){
				r= maxRadius;
			}
			// Animates by property name, which relies on the public getTempRadius and
			// setTempRadius; with a single target value it starts from the current tempRadius.
			animator = ObjectAnimator.ofObject(this,"tempRadius",new IntEvaluator(),radius+r);
			animator.setDuration(100L).start();
		}
	}

	private int tempRadius;

	public int getTempRadius() {
		return tempRadius;
	}

	/**
	 * Each animation frame lands here and triggers a redraw with the new radius.
	 */
	public void setTempRadius(int radius) {
		this.tempRadius = radius;
		Log.v("tempRadius", "" + radius);
		invalidate();
	}

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
		invalidate();
	}
}
