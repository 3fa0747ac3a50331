/*
 * Draws a one-time guide overlay on a transparent SurfaceView kept above other windows. The
 * overlay is a dark layer with two clear circular holes, an icon next to each hole and a confirm
 * image below the centre. Callers set both circles before the surface is created, because the only
 * automatic draw runs in surfaceCreated, right after the bitmaps and paints are loaded. Lifting or
 * cancelling a touch hides the view and stores false for the "tips_forum_page" tip flag. When the
 * surface is destroyed, the bitmaps are recycled and the paints dropped.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.store.TipsPrefs;
import cn.branonex.chelunwelfare.R;

/**
 * 话题页首次引导提示
 */
public class ForumFristInTipView extends SurfaceView implements SurfaceHolder.Callback {
	
	/**
	 * Created in loadResources and set to null in surfaceDestroyed, so draw can only run while the
	 * surface exists.
	 */
	private Paint circlePaint, bitmapPaint;

	private Bitmap addOilIcon, sendTopicIcon,sureBtnIcon;
	/**
	 * Centre and radius of the hole cut over the first target; all three are 0 until
	 * setFirstCircle is called.
	 */
	private float cx1, cy1, r1; //第一个圆心x，y，radius
	private float cx2, cy2, r2; //第二个圆心x，y，radius
	
	public ForumFristInTipView(Context context) {
		super(context);
		init();
	}

	public ForumFristInTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ForumFristInTipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		// Register for surface callbacks so that drawing waits for a real surface; a transparent
		// format on top of other windows lets the holes show the screen beneath.
		getHolder().addCallback(this);
		setFocusable(true);
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSPARENT);
	}
	
	//载入图像资源
	private void loadResources() {
		sendTopicIcon = BitmapFactory.decodeResource(getResources(), R.drawable.forum_tips_send_new_topic_icon);
		addOilIcon = BitmapFactory.decodeResource(getResources(), R.drawable.forum_tips_add_oil_icon);
		sureBtnIcon = BitmapFactory.decodeResource(getResources(), R.drawable.forum_tips_sure_btn_icon);
		circlePaint = new Paint();
		bitmapPaint = new Paint();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			this.setVisibility(View.GONE);
			// Saving the flag as false marks the guide as seen.
			TipsPrefs.setTipFlag(getContext(), "tips_forum_page", false);
			break;

		default:
			break;
		}
		// Returning true consumes every touch, so nothing under the overlay reacts while it is
		// shown.
		return true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Bitmaps must be decoded before the first draw, because draw reads their sizes to place
		// them.
		loadResources();
		drawFrame(true);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (sendTopicIcon != null) {
			sendTopicIcon.recycle();
		}
		if(addOilIcon !=null){
			addOilIcon.recycle();
		}
		if (sureBtnIcon != null) {
			sureBtnIcon.recycle();
		}
		circlePaint = null;
		bitmapPaint = null;
		System.gc();
	}

	/**
	 * 刷新布局
	 */
	public void drawFrame(boolean anti) {
		Canvas cvs = null;
		try {
			// lockCanvas can return null when the surface is not ready; draw then returns at once,
			// and the finally block posts only a canvas that was really locked.
			cvs = getHolder().lockCanvas(null);
			synchronized (getHolder()) {
				draw(cvs,anti);
			}
		} finally {
			if (cvs != null) {
				getHolder().unlockCanvasAndPost(cvs);
			}
		}
	}
	
	/**
	 * 设置第一个圆的参数
	 */
	public void setFirstCircle(float cx, float cy, float radius) {
		this.cx1 = cx;
		this.cy1 = cy;
		this.r1 = radius;
	}
	
	/**
	 * 设置第二个圆的参数
	 */
	public void setSecondCircle(float cx, float cy, float radius) {
		this.cx2 = cx;
		this.cy2 = cy;
		this.r2 = radius;
	}
	
	/**
	 * 画布局
	 */
	public void draw(Canvas canvas, boolean ant) {
		if (canvas == null) {
			return;
		}
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		// Fill the whole surface with translucent black first, so the circles drawn next have
		// something to clear.
		canvas.drawColor(0xE0000000);
		circlePaint.setFilterBitmap(ant);
		circlePaint.setAntiAlias(true);
		circlePaint.setColor(Color.TRANSPARENT);
		// CLEAR mode erases pixels instead of painting them, which is what turns each circle into
		// a transparent hole.
		circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawCircle(cx1, cy1, r1, circlePaint);
		canvas.drawCircle(cx2, cy2, r2, circlePaint);
		// The icon's right edge sits at cx1 - r1 and its top at cy1 + r1, so it hangs below and to
		// the left of the first hole; with cx1=300, r1=40 and a 200px-wide icon, x = 60.
		canvas.drawBitmap(sendTopicIcon, cx1 - sendTopicIcon.getWidth() - r1, cy1 + r1, bitmapPaint);
		canvas.drawBitmap(addOilIcon, cx2 + r2 + 20, cy2 + r2 - 20, bitmapPaint);
		// Centred horizontally and placed one icon height below the vertical centre; for 1080x1920
		// and a 300x100 image this gives x = 390 and y = 1060.
		canvas.drawBitmap(sureBtnIcon, width / 2 - sureBtnIcon.getWidth() / 2,  height / 2 + sureBtnIcon.getHeight(), bitmapPaint);
	}

}
