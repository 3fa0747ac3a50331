/*
 * Pull-to-refresh list whose header shows an arrow that turns with the pull and spins while a
 * refresh runs. Construction inflates the header layout and builds the endless rotation animator.
 * It then sets that layout as the header content and installs HeaderViewListener, which drives
 * both the arrow and the onHeaderMarginChanged hook.
 */
package cn.branonex.chelunwelfare.view.chelun.pullToRefresh;

import com.nineoldandroids.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import refresh.ReplyAnimationHolder;

import com.nineoldandroids.animation.ObjectAnimator;

import cn.branonex.chelunwelfare.R;

public class ArrowHeaderListView extends ReplyAnimationHolder {

	private View headView;

	/**
	 * 箭头的旋转动画
	 */
	ObjectAnimator arrowAnimator;

	public ArrowHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ArrowHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		headView = LayoutInflater.from(context).inflate(R.layout.widget_list_pull_refresh_headview, null);
		// Rotation runs 1000ms per cycle, linear, repeating forever. Its angles are replaced
		// in onRefreshStart before each start.
		arrowAnimator = ObjectAnimator.ofFloat((ImageView) headView.findViewById(R.id.xlistview_header_arrow), "rotation", 1.0F).setDuration(1000L);
		arrowAnimator.setInterpolator(new LinearInterpolator());
		arrowAnimator.setRepeatCount(ValueAnimator.INFINITE);
		initHeader();
	}

	/**
	 * Must run after initView has inflated headView, because it hands that view to the base class
	 * and sets the header gravity to TOP.
	 */
	private void initHeader() {
		setContentView(headView);
		getListHeaderView().setGravity(Gravity.TOP);
		setOnHeaderViewChangedListener(new HeaderViewListener(this));
	}

	// 下拉时头部位置变化的回调，子类覆盖以跟随
	protected void onHeaderMarginChanged(int currTopMarginHeight) {

	}

}
