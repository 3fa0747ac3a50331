/*
 * Centres a left compound drawable and the text as one block by shifting the canvas before
 * TextView draws.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 支持将textView里面的文字和drawableLeft作为一个整体居中显示
 */
public class LeftDrawableCenterTextView extends TextView {

	public LeftDrawableCenterTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public LeftDrawableCenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LeftDrawableCenterTextView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable[] drawables = this.getCompoundDrawables();
		if (drawables != null) {
			Drawable drawableLeft = drawables[0];
			if (drawableLeft != null) {
				// Measures the whole text as one line; getText must be non-null here.
				float textWidth = getPaint().measureText(getText().toString());
				int drawablePadding = getCompoundDrawablePadding();
				int drawableWidth = 0;
				drawableWidth = drawableLeft.getIntrinsicWidth();
				float bodyWidth = textWidth + drawableWidth + drawablePadding;
				// Shift right by half the unused width. With a 300px view, 100px of text, a 40px
				// drawable and 10px padding, the block is 150px and the shift is 75px.
				canvas.translate((getWidth() - bodyWidth) / 2, 0);
			}
		}
		super.onDraw(canvas);
	}	
		
}
