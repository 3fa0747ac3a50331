/*
 * Adds a load-more footer to the arrow pull-to-refresh list. Three flags shared with
 * FootClickListener and FootScrollListener decide when a load starts. loading blocks repeats,
 * canLoadMore enables the footer tap, and autoLoadPending enables a load when scrolling stops at
 * the end. The footer is attached on the first call to initHeader or setFootState. After each
 * onLoadMore the caller must call setFootState or hideFoot, since until then loading stays true
 * and no further load starts.
 */
package cn.branonex.chelunwelfare.view.chelun.pullToRefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.DensityUtil;

import cn.branonex.chelunwelfare.R;

public class ChelunbarPullToRefreshListView extends ArrowHeaderListView {

	private LinearLayout footView;

	private LinearLayout footBackground;

	private TextView moreText;

	private ProgressBar progressBar;

	LoadMoreListener loadMoreListener;

	boolean loading = false;

	boolean canLoadMore = false;

	boolean autoLoadPending = true;

	public ChelunbarPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public ChelunbarPullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	private boolean measureFullHeight;

	private boolean bottomVisible;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A very large AT_MOST height lets the list measure out to the full height of its rows;
		// otherwise the spec given by the parent is used unchanged.
		if (measureFullHeight) {
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		refreshHeadView.setVisibility(View.GONE);
		// Styleable indices 1 and 2 of PullListView set measureFullHeight and bottomVisible, both
		// false by default; bottomVisible shows or hides the inherited refreshHeadView.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullListView);
		measureFullHeight = a.getBoolean(1, false);
		bottomVisible = a.getBoolean(2, false);
		a.recycle();
		if (bottomVisible) {
			refreshHeadView.setVisibility(View.VISIBLE);
		} else {
			refreshHeadView.setVisibility(View.GONE);
		}
		footView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.chelunbar_pulllistview_bottom_item, null);
		footBackground = (LinearLayout) footView.findViewById(R.id.bg);
		moreText = (TextView) footView.findViewById(R.id.moreTextView);
		progressBar = (ProgressBar) footView.findViewById(R.id.moreProgress);
		// The footer starts disabled and outside the list; initHeader or setFootState adds it
		// later.
		footView.setEnabled(false);
		footView.setOnClickListener(new FootClickListener(this));
		setOnScrollListener(new FootScrollListener(this));
	}

	/**
	 * Padding is reapplied after the background because a background drawable can replace the
	 * view's padding: 15 dp at top and bottom, none at the sides.
	 */
	public void setFootViewBackground(int resource) {
		footBackground.setBackgroundResource(resource);
		footBackground.setPadding(0, DensityUtil.dipToPx(getContext(), 15.0F), 0, DensityUtil.dipToPx(getContext(), 15.0F));
	}

	public void setFootViewMargin(int margin) {
		final LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) footBackground.getLayoutParams();
		param.leftMargin = margin;
		param.rightMargin = margin;
		footBackground.setLayoutParams(param);
	}

	private boolean footViewHidden = true;

	/**
	 * Only sets the flag; it neither adds nor removes the footer view, so the flag has to match
	 * whether the footer is attached.
	 */
	public void setFootViewHide(boolean hide) {
		footViewHidden = hide;
	}

	public void setOnMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	/**
	 * Puts the footer into its loading state and sets loading, so both the tap trigger and the
	 * scroll trigger ignore requests until setFootState or hideFoot runs. The footer is added only
	 * while footViewHidden is true, so repeated calls never add it twice.
	 */
	public void initHeader() {
		loading = true;
		moreText.setText("\u52a0\u8f7d\u4e2d...");
		progressBar.setVisibility(View.VISIBLE);
		if (footViewHidden) {
			addFooterView(footView);
			footViewHidden = false;
		}
	}

	/**
	 * Ends a load by showing tip without the progress bar and clearing loading. A false
	 * canLoadMore disables the footer tap and sets autoLoadPending, so stopping at the end loads
	 * again; true enables the tap and turns the scroll trigger off.
	 */
	public void setFootState(String tip, boolean canLoadMore) {
		moreText.setText(tip);
		progressBar.setVisibility(View.GONE);
		if (footViewHidden) {
			addFooterView(footView);
			footViewHidden = false;
		}

		if (!canLoadMore) {
			footView.setEnabled(false);
			autoLoadPending = true;
		} else {
			footView.setEnabled(true);
			autoLoadPending = false;
		}
		this.canLoadMore = canLoadMore;
		loading = false;
	}

	/**
	 * Same as setFootState with a fixed tap prompt as the tip.
	 */
	public void showFootButton(boolean canLoadMore) {
		setFootState("\u70b9\u51fb\u67e5\u770b\u66f4\u591a", canLoadMore);
	}

	/**
	 * Turns off every trigger and detaches the footer if it is attached; a later initHeader or
	 * setFootState adds it again.
	 */
	public void hideFoot() {
		canLoadMore = false;
		autoLoadPending = false;
		loading = false;
		if (!footViewHidden) {
			removeFooterView(footView);
			footViewHidden = true;
		}
	}

	public LinearLayout getFootView() {
		return footView;
	}

	public static interface LoadMoreListener {

		public void onLoadMore();

	}

}
