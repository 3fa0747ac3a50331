/*
 * Sizes a captcha ImageView to its drawable's intrinsic size times a factor chosen from the image
 * height and the screen width in pixels, which is read once in the constructors; without a
 * drawable the normal measure applies.
 */
package cn.branonex.chelunwelfare.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 验证码
 *
 */
public class CaptchaImageVIew extends ImageView {

	/**
	 * Set from the drawable on each measure that has one.
	 */
	int intrinsicWidth = 0;
	int intrinsicHeight = 0;
	int screenWidth = 0;

	public CaptchaImageVIew(Context context) {
		super(context);
		initScreenWidth(context);
	}

	public CaptchaImageVIew(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScreenWidth(context);
	}

	public CaptchaImageVIew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScreenWidth(context);
	}

	private void initScreenWidth(Context context) {
		screenWidth = getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final Drawable drawable = getDrawable();
		if (drawable != null) {
			intrinsicWidth = drawable.getIntrinsicWidth();
			intrinsicHeight = drawable.getIntrinsicHeight();

			float w = 0;
			/**
			 * 高不小于200时按屏宽放大1.0或1.5倍，否则放大1.5或2.5倍
			 */
			if (intrinsicHeight >= 200) {
				if (screenWidth <= 500) {
					w = 1.0f;
				} else {
					w = 1.5f;
				}
			} else {
				if (screenWidth <= 500) {
					w = 1.5f;
				} else {
					w = 2.5f;
				}
			}

			// The parent's measure spec is applied first and then overridden: a 100x40 drawable on
			// a 720px-wide screen takes the 2.5 factor and measures 250x100.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			setMeasuredDimension(Math.round(intrinsicWidth * w),
					Math.round(intrinsicHeight * w));

		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

	}
}
