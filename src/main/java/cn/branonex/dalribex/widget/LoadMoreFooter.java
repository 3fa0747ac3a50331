/*
 * Load-more footer for a ListView: a wrapper layout holding an inflated row with a text and a
 * progress bar, hidden until its first state update. showLoading shows the loading state and is
 * called by the click and scroll listeners before they ask OnLoadMoreListener for items.
 * updateFooter and its shortcuts show a text and set whether clicks may load and whether more data
 * exists. The package-private flags are shared with those listener classes. removeFooter takes the
 * view out of the list, and the next state update puts it back.
 */
package cn.branonex.dalribex.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.branonex.dalribex.R;

import app.ui.DensityUtil;

/**
 * ListView加载更多控件
 */
public class LoadMoreFooter extends LinearLayout {

    private LinearLayout foot;

    /**
     * Set only through setListView; while it is null the footer never adds itself to a list or
     * removes itself from one.
     */
    ListView listView;

    private TextView moreText;
    private ProgressBar moreProgressBar;

    OnLoadMoreListener onMoreListener;

    private Context context;

    /**
     * Whether a click on the footer starts loading; it stays false until updateFooter enables it.
     */
    boolean canLoadMore = false;

    /**
     * True while removeFooter has taken the footer out of the list and the next showLoading or
     * updateFooter must re-add it. It starts false, so the footer adds itself to a list only after
     * it has first been removed.
     */
    private boolean addFoot = false;

    /**
     * While true, stopping at the end of the list does not load; setIsRefresh sets it, and every
     * state change clears it.
     */
    boolean isRefresh = false;

    /**
     * Scroll-triggered loading needs this to be true.
     */
    boolean hasMore = true;

    public interface OnLoadMoreListener {

        void onLoadMore();
    }

    /**
     * 只展现加载更多
     *
     */
    public LoadMoreFooter(Context context, int id) {
        super(context);
        this.context = context;
        
        foot = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.widget_list_footview_dalribex, null);
        foot.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(foot);
        foot.setVisibility(View.GONE);
        moreText = (TextView) foot.findViewById(R.id.moreTextView);
        moreProgressBar = (ProgressBar) foot.findViewById(R.id.moreProgress);
        // The id argument is a background resource applied to the row's bg child.
        foot.findViewById(R.id.bg).setBackgroundResource(id);
        foot.setOnClickListener(new FooterClickListener(this));
    }

    /**
     * 摆放在listview里面的加载更多
     */
    public LoadMoreFooter(Context context, int id, ListView listView) {
        super(context);
        this.context = context;
        // Setting the list also installs the scroll listener; it reads footer state only when
        // scrolling stops.
        setListView(listView);
        foot = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.widget_list_footview_dalribex, null);
        foot.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(foot);
        foot.setVisibility(View.GONE);

        moreText = (TextView) foot.findViewById(R.id.moreTextView);
        moreProgressBar = (ProgressBar) foot.findViewById(R.id.moreProgress);
        foot.findViewById(R.id.bg).setBackgroundResource(id);
        foot.setOnClickListener(new ListFooterClickListener(this));
    }

    public void setListView(ListView listView) {
        this.listView = listView;
        // This replaces any scroll listener already set on the list.
        this.listView.setOnScrollListener(new FooterScrollListener(this));
    }

    public void setFootViewBackground(int resId) {
        foot.setBackgroundResource(resId);
        // 15dp of top and bottom padding is applied together with the background and replaces the
        // row's own vertical padding.
        foot.setPadding(0, DensityUtil.dip2px(getContext(), 15), 0, DensityUtil.dip2px(getContext(), 15));
    }

    public void setOnMoreListener(OnLoadMoreListener moreListener) {
        this.onMoreListener = moreListener;
    }

    public void showLoading() {
        // Clearing the refresh flag lets the scroll listener fire again at the next stop.
        isRefresh = false;
        moreText.setText("正在加载更多");
        moreProgressBar.setVisibility(View.VISIBLE);
        foot.setVisibility(View.VISIBLE);

        // The footer is re-added only after removeFooter took it out, so repeated calls do not add
        // it twice.
        if (addFoot && listView != null) {
            listView.addFooterView(this);
            addFoot = false;
        }
    }

    /**
     * 显示文字
     *
     */
    public void setFooterText(String text, boolean enable) {
        // hasMore is set to the opposite of enable. An enabled footer reports no more data, so
        // only a click loads; a disabled one ignores clicks but still loads when scrolling stops
        // at the end.
        updateFooter(text, enable, !enable);
    }

    /**
     * 更新footer，text，是否可加载，是否有更多
     * @param text
     * @param enable
     * @param hasMore
     */
    public void updateFooter(String text, boolean enable, boolean hasMore) {
        moreText.setText(text);
        moreProgressBar.setVisibility(View.GONE);
        foot.setVisibility(View.VISIBLE);

        if (addFoot && listView != null) {
            listView.addFooterView(this);
            addFoot = false;
        }

        // A disabled row ignores clicks; the click listeners also check canLoadMore.
        if (!enable) {
            foot.setEnabled(false);
        } else {
            foot.setEnabled(true);
        }

        this.hasMore = hasMore;
        this.canLoadMore = enable;
        isRefresh = false;
    }

    /**
     * 显示查看更多
     *
     */
    public void showViewMore(boolean enable) {
        setFooterText("查看更多", enable);
    }

    public void removeFooter() {
        canLoadMore = false;
        hasMore = false;
        isRefresh = false;
        // The footer is removed only once; addFoot then marks it as out of the list until the next
        // showLoading or updateFooter.
        if (!addFoot && listView != null) {
            listView.removeFooterView(this);
            addFoot = true;
        }
    }

    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
