/*
 * Cycles a TextSwitcher through a list of texts, flipping each new text in with a rotation about
 * the X axis plus a vertical slide. Automatic switching may run only while the window is visible,
 * start() has been called and autoPlay is true. updateRunning rechecks this after attach, detach,
 * visibility changes and start(). On each change it either shows the next text and posts a delayed
 * switch message, or drops pending ones. The screen receiver is registered on attach and removed
 * on detach, so these two calls must stay paired.
 */
package cn.branonex.chelunwelfare.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AutoTextSwitcher extends TextSwitcher {

	/**
	 * What-code of the delayed message that is posted when running turns on and removed when it
	 * turns off.
	 */
	private final int switchMessage = 1;

	class SwitchAnimation extends Animation {

		private Camera camera;
		private float pivotX;
		private float pivotY;

		private final float fromDegrees;
		private final float toDegrees;
		private final boolean isIn;
		private final boolean downward;

		public SwitchAnimation(float fromDegrees, float toDegrees,
				boolean isIn, boolean downward) {
			this.fromDegrees = fromDegrees;
			this.toDegrees = toDegrees;
			this.isIn = isIn;
			this.downward = downward;
		}

		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			camera = new Camera();
			// 以整个切换器的中心为旋转中心
			pivotY = AutoTextSwitcher.this.getHeight() / 2;
			pivotX = AutoTextSwitcher.this.getWidth() / 2;
		}

		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
			// Linear blend of the angles; for inForward (-90 to 0) an interpolated time of 0.5
			// gives -45 degrees.
			float degrees = fromDegrees
					+ (toDegrees - fromDegrees) * interpolatedTime;

			final float centerX = pivotX;
			final float centerY = pivotY;
			final Camera camera = this.camera;
			final int downward = this.downward ? 1 : -1;

			final Matrix matrix = t.getMatrix();

			camera.save();
			// With a 100px tall switcher pivotY is 50: the incoming view's offset runs from -50 to
			// 0 times the direction sign, the outgoing one from 0 to 50, so both slide the same
			// way by half the height.
			if (isIn) {
				camera.translate(0, downward * pivotY
						* (interpolatedTime - 1), 0);
			} else {
				camera.translate(0, downward * pivotY * interpolatedTime, 0);
			}
			camera.rotateX(degrees);
			camera.getMatrix(matrix);
			camera.restore();

			// Moves the origin to the switcher's center before the camera matrix and back after
			// it, so the rotation turns about that center rather than the view's top-left corner.
			matrix.preTranslate(-centerX, -centerY);
			matrix.postTranslate(centerX, centerY);
		}
	}

	private final Handler handler;
	boolean autoPlay;
	private boolean started;
	private boolean visible;
	boolean running;
	
	private final BroadcastReceiver screenReceiver; 
	
	private List<CharSequence> texts;

	private int index;

	public AutoTextSwitcher(Context context) {
		super(context);
		handler = new AutoSwitchHandler(this);
		started = false;
		visible = false;
		autoPlay = true;
		screenReceiver = new ScreenStateReceiver(this);
		running = false;
		texts = new ArrayList<CharSequence>();
		index = 0;

		initAnimations();
	}

	public AutoTextSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new AutoSwitchHandler(this);
		started = false;
		visible = false;
		autoPlay = true;
		screenReceiver = new ScreenStateReceiver(this);
		running = false;
		texts = new ArrayList<CharSequence>();
		index = 0;

		initAnimations();
	}

	private SwitchAnimation inForward;
	private SwitchAnimation outForward;
	private SwitchAnimation inBackward;
	private SwitchAnimation outBackward;

	/**
	 * The backward animations mirror the forward ones in angle and slide direction; the forward
	 * pair is installed by default.
	 */
	private void initAnimations() {
		inForward = createAnimation(-90, 0, true, true);
		outForward = createAnimation(0, 90, false, true);
		inBackward = createAnimation(90, 0, true, false);
		outBackward = createAnimation(0, -90, false, false);

		setInAnimation(inForward);
		setOutAnimation(outForward);
	}

	/**
	 * Replaces the list; an empty list does not stop switching, and showNext then flips the views
	 * without changing their text.
	 */
	public void setTextList(List<? extends CharSequence> strString) {
		texts.clear();
		texts.addAll(strString);
		if (texts.size() > 0) {
			start();
		}
	}

	@Override
	public void showNext() {

		// The index moves before the lookup, so from index 0 with texts a, b, c the first call
		// shows b; the modulo wraps it past the end.
		index++;

		if (getInAnimation() != inForward) {
			setInAnimation(inForward);
		}

		if (getOutAnimation() != outForward) {
			setOutAnimation(outForward);
		}

		if (texts.size() > 0) {
			CharSequence remote = texts.get(index % texts.size());
			TextView tv = (TextView) getNextView();
			tv.setText(remote);
		}

		super.showNext();
	}

	@Override
	public void showPrevious() {

		index--;
		// Wraps to the last item, e.g. 2 for three texts, or 0 for an empty list.
		if (index < 0) {
			index = texts.size() > 0 ? texts.size() - 1 : 0;
		}

		if (getInAnimation() != inBackward) {
			setInAnimation(inBackward);
		}

		if (getOutAnimation() != outBackward) {
			setOutAnimation(outBackward);
		}

		if (texts.size() > 0) {
			CharSequence remote = texts.get(index % texts.size());
			TextView tv = (TextView) getNextView();
			tv.setText(remote);
		}

		super.showPrevious();
	}

	private SwitchAnimation createAnimation(float start, float end,
			boolean turnIn, boolean turnDown) {
		SwitchAnimation ret = new SwitchAnimation(start, end, turnIn, turnDown);
		ret.setDuration(400);
		ret.setFillAfter(false);
		ret.setInterpolator(new AccelerateInterpolator());
		return ret;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// 监听Screen状态
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Passing the handler makes onReceive run on that handler's thread.
        getContext().registerReceiver(screenReceiver, filter, null, handler);
		
		// Attaching alone sets started, so switching begins once the window becomes visible even
		// if no list was set.
		start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cleared first so updateRunning sees the switcher as hidden and removes pending messages.
		visible = false;
		getContext().unregisterReceiver(screenReceiver);
		updateRunning();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		visible = (visibility == View.VISIBLE);
		updateRunning();
	}

	public void start() {
		started = true;
		updateRunning();
	}

	final void updateRunning() {
		// Compared with the field so that only a change acts: repeated calls while already running
		// post no extra message.
		boolean running = visible && started && autoPlay;
		if (running != this.running) {
			if (running) {
				showNext();
				Message message = handler.obtainMessage(switchMessage);
				handler.sendMessageDelayed(message, 4500);
			} else {
				handler.removeMessages(switchMessage);
			}
			this.running = running;
		}
	}
}
