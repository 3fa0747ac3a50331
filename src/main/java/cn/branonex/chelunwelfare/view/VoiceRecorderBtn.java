/*
 * Recording button whose background is a three-layer drawable: a base layer and two clip layers
 * that fill as recorded seconds grow. setRecordLevel maps a value out of 60 onto the clip level
 * range of 10000, and resetLevel empties both clips.
 */
package cn.branonex.chelunwelfare.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class VoiceRecorderBtn extends TextView {
	private Drawable background;

	LayerDrawable layers;
	private Drawable baseDrawable;
	private ClipDrawable primaryClip;
	private ClipDrawable secondaryClip;

	public float maxLevel = 10000.0f;
	private int maxInput=60;

	public VoiceRecorderBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrawables();
	}

	public VoiceRecorderBtn(Context context) {
		super(context);
		initDrawables();
	}

	private void initDrawables() {
		background = getBackground();

		// The level methods need a LayerDrawable background with clip layers at indices 1 and 2,
		// because they dereference these fields.
		if (background instanceof LayerDrawable) {
			layers = (LayerDrawable) background;
			baseDrawable = layers.getDrawable(0);
			primaryClip = (ClipDrawable) layers.getDrawable(1);
			secondaryClip = (ClipDrawable) layers.getDrawable(2);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	// Values of 50 and above fill the primary layer, lower ones the secondary layer
	public void setRecordLevel(int progressValue) {
		// Rounded to nearest: 10000 / 60 × 30 + 0.5 gives 5000, and 60 gives 10000.
		int primaryValue = (int) ((maxLevel/maxInput)*progressValue+0.5);
		// From 50 up the secondary clip is emptied and the primary one takes the level; below 50
		// only the secondary one changes.
		if(progressValue>=50){
			secondaryClip.setLevel(0);
			primaryClip.setLevel(primaryValue);
			
		}else{
			secondaryClip.setLevel(primaryValue);
		}
		invalidate();
	}
	public void resetLevel(){
		secondaryClip.setLevel(0);
		primaryClip.setLevel(0);
		invalidate();
	}

}
