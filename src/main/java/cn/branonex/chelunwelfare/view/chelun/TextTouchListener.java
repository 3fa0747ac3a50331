/*
 * Callback that receives a touch event together with the TextView it concerns.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 点击事件，坐标等控制监听
 */
public interface TextTouchListener {
	boolean onTextTouch(MotionEvent event, TextView v);
}
