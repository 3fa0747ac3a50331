/*
 * Arrow pull-to-refresh list that acts as its own scroll listener. It turns scroll events into a
 * load-more callback and passes scroll, top-item and touch events on to optional listeners. It can
 * be paired with a PullDownLayout background and a content head view. When both are set, scrolling
 * refreshes the background, header margin changes move it, and getItemTop reports row tops. Each
 * listener is checked for null before use.
 */
package cn.branonex.chelunwelfare.view.chelun.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import cn.branonex.chelunwelfare.view.chelun.PullDownLayout;
import cn.branonex.chelunwelfare.view.chelun.LoadMoreFooter;

public class PullRefreshListView extends ArrowHeaderListView implements AbsListView.OnScrollListener {

	public PullRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHeader();
	}

	public PullRefreshListView(Context context) {
		this(context, null);
		initHeader();
	}

	public PullRefreshListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
		initHeader();
	}

	private void initHeader() {
		setOnScrollListener(this);
	}

	private boolean atBottom;

	private boolean enableDownLoad = true;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Load-more fires only when scrolling stops, and only if atBottom from the last onScroll
		// is true, downloads are enabled and refreshing is false; the state listener receives
		// every change regardless.
		if (scrollState == SCROLL_STATE_IDLE) {
			if (loadingMoreListener != null && atBottom && enableDownLoad && !refreshing) {
				loadingMoreListener.onLoadingMore();
			}
		}
		if (scrollStateListener != null) {
			scrollStateListener.onScrollState(view, scrollState);
		}
	}

	private View contentHeadView;

	private PullDownLayout bgView;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollTopListener != null) {
			scrollTopListener.onScrollTop(firstVisibleItem);
		}
		if (loadingMoreListener != null) {
			// True once the visible range reaches the second-to-last row or beyond: first 5 plus 4
			// visible against 10 total gives 9 >= 9. An empty list is never at the bottom, and the
			// flag is not updated while no load-more listener is set.
			atBottom = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
		}

		if (contentHeadView != null && bgView != null) {
			bgView.refreshLayout();
		}
	}

	public void setImageLoadOnScroll(boolean pauseOnScroll, boolean pauseOnFling) {
		// Replaces the listener set by initHeader with an PauseOnScrollListener that receives
		// this list as its last argument.
		setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling, this));
	}

	private LoadMoreFooter footerView;

	@Override
	public void addFooterView(View v) {
		// Only the first LoadMoreFooter passed in is added and later ones are ignored, so the list
		// never holds two; other views are added as usual.
		if (v instanceof LoadMoreFooter) {
			if (footerView == null) {
				footerView = (LoadMoreFooter) v;
				super.addFooterView(v);
			}
		} else {
			super.addFooterView(v);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Notifies on ACTION_DOWN only and never changes the base class's intercept decision.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && touchListener != null) {
			touchListener.onTouch();
		}
		return super.onInterceptTouchEvent(ev);
	}

	private LoadingMoreListener loadingMoreListener;

	public static interface LoadingMoreListener {

		public void onLoadingMore();
	}

	public void setLoadingMoreListener(LoadingMoreListener listener) {
		this.loadingMoreListener = listener;
	}

	private ScrollTopListener scrollTopListener;

	public static interface ScrollTopListener {
		public void onScrollTop(int firstVisibleItem);
	}

	public void setOnScrollOnTop(ScrollTopListener onPlayListener) {
		scrollTopListener = onPlayListener;
	}

	private TouchListener touchListener;

	public static interface TouchListener {
		public void onTouch();
	}

	public void setTouchCallBackListener(TouchListener listener) {
		this.touchListener = listener;
	}

	public void setmEnableDownLoad(boolean enable) {
		this.enableDownLoad = enable;
	}

	/**
	 * Set by the caller around a refresh; while it is true, reaching the bottom does not trigger
	 * load-more.
	 */
	private boolean refreshing;

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	public View getRefreshHeadView() {
		return refreshHeadView;
	}

	/**
	 * 设置头图对应的view
	 */
	public void setContentHeadView(View contentHeadView) {
		this.contentHeadView = contentHeadView;
	}

	/**
	 * 设置背景view
	 */
	public void setBgView(PullDownLayout bgView) {
		// Links both ways, so the background is given this list in turn; a null argument only
		// clears the reference.
		this.bgView = bgView;
		if (bgView != null) {
			bgView.setPullRefreshListView(this);
		}
	}

	@Override
	protected void onHeaderMarginChanged(int currTopMarginHeight) {
		// Moves the background with the header only when both the content head view and the
		// background are set.
		if (contentHeadView != null && bgView != null) {
			bgView.setPullDownTop(currTopMarginHeight);
			Log.v("setPullDownTop", "" + currTopMarginHeight);
		}

	}

	public int getItemTop(int position) {
		// Stays 0 unless both views are set. Position 0 gives the top of the first visible child,
		// or 0 if there is none. Position 1 gives the header view's height plus contentHeadView's
		// top, e.g. 200 + (-50) = 150. Any other position gives -2147483647 as a marker.
		int result = 0;
		if (contentHeadView != null && bgView != null) {
			switch (position) {
			case 0:
				if (getChildAt(position) != null) {
					result = getChildAt(position).getTop();
				}
				break;
			case 1:
				result = getListHeaderView().getHeight() + contentHeadView.getTop();
				break;

			default:
				result = -2147483647;
				break;
			}

		}

		return result;
	}

	public ScrollStateListener scrollStateListener;

	public void setScrollChangeListener(ScrollStateListener scrollStateListener) {
		this.scrollStateListener = scrollStateListener;
	}

	public interface ScrollStateListener {
		void onScrollState(AbsListView view, int scrollState);
	}
}
