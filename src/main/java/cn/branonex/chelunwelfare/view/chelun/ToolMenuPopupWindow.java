/*
 * A full-width popup tool bar with equal-width items, each an icon above a title. Items 0 to 2 are
 * always added, and item 3 (report) only when showReport is set. initView runs from the
 * BasePopupWindow constructor, inflates the layout and creates the lists; the subclass constructor
 * then stores showReport and adds the items, after which the content, width and height are set.
 * Each item click passes its index and view to one listener, and getItemView returns items by
 * index so callers can change their selected state.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.util.TypedValue;
import android.graphics.Color;
import android.view.Gravity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import app.ui.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ToolMenuPopupWindow extends BasePopupWindow {
	private View menuView;
	private LinearLayout contentLayout;
	private List<View> itemViews;
	private List<TextView> textViews;
	private List<ImageView> iconViews;
	OnToolItemClickListener listener;
	/**
	 * The initializer runs after initView and the constructor overwrites it, so addItems always
	 * sees the constructor argument.
	 */
	private boolean showReport = true;

	public ToolMenuPopupWindow(Context context, boolean showReport) {
		super(context);
		this.showReport = showReport;
		// Must run after showReport is stored, which is why items are added here rather than in
		// initView.
		addItems(this.contentLayout);
	}

	@Override
	protected void initView(Context context) {
		this.menuView = LayoutInflater.from(context).inflate(R.layout.widget_popupwin_tool_menu, null);
		this.contentLayout = ((LinearLayout) this.menuView.findViewById(R.id.panelContent));
		this.textViews = new ArrayList<TextView>(8);
		this.iconViews = new ArrayList<ImageView>(8);
		this.itemViews = new ArrayList<View>(8);
	}

	private void addItems(LinearLayout layout) {
		layout.addView(createItem(0, R.drawable.selector_forum_single_louz, "楼主"));
		layout.addView(createItem(1, R.drawable.forum_single_toolbar_paging_icon, "翻页"));
		layout.addView(createItem(2, R.drawable.selector_forum_tools_sort, "倒序"));
		if (showReport)
			layout.addView(createItem(3, R.drawable.forum_single_toolbar_jubao_icon, "举报"));
		// Content is set only after all items exist, so the height measured below covers the whole
		// bar.
		setContentView(this.menuView);
		setWidth(getContext().getResources().getDisplayMetrics().widthPixels);
		// Measured with unspecified specs, so the popup takes the bar's natural height.
		setHeight(measureHeight(this.menuView));
	}

	public void setListener(OnToolItemClickListener listener) {
		this.listener = listener;
	}

	public View createItem(final int index, int iconRes, String text) {
		// Width 0 with weight 1 splits the row evenly, and -2 is WRAP_CONTENT; four items each get
		// a quarter of the width.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2);
		lp.weight = 1.0F;

		LinearLayout layout = new LinearLayout(getContext());
		layout.setLayoutParams(lp);
		// The icon sits above the title.
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundResource(R.drawable.selector_forum_tool_layout_bg);
		// 10 dp above and below through the base class's unitPx; when unitPx is 3 this is 30 px.
		layout.setPadding(0, 10 * unitPx, 0, 10 * unitPx);
		layout.setClickable(true);
		// Every item goes into this list, including one with a negative index, so getItemView
		// positions follow the order items are added.
		this.itemViews.add(layout);
		
		ImageView icon = new ImageView(getContext());
		icon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		icon.setBackgroundResource(iconRes);
		icon.setDuplicateParentStateEnabled(true);

		TextView titleView = new TextView(getContext());
		LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		titleLp.topMargin = DensityUtil.dp2px(getContext(), 3.0F);
		titleView.setLayoutParams(titleLp);
		titleView.setText(text);
		
		// Blue when the item is selected, white otherwise. Duplicated parent state lets the
		// icon and title follow the item's states.
		ColorStateList colorStateList = new ColorStateList(new int[][] { new int[] { android.R.attr.state_selected }, new int[0] }, new int[] { getContext().getResources().getColor(R.color.forum_dan_blue), Color.WHITE });
		titleView.setTextColor(colorStateList);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
		titleView.setDuplicateParentStateEnabled(true);

		layout.addView(icon);
		layout.addView(titleView);

		// A negative index gives an item with no click listener that stays out of the icon and
		// text lists but remains in itemViews.
		if (index < 0) {
			return layout;
		} else {
			this.iconViews.add(icon);
			this.textViews.add(titleView);
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View clicked) {
					// The listener is read at click time, so setListener may come after the items
					// are built.
					if (listener != null)
						listener.onItemClick(index, clicked);
				}
			});
		}

		return layout;
	}

	/**
	 * For the items addItems creates, the position equals the item code (0 to 3); without the
	 * report item, index 3 is out of range and List.get throws.
	 */
	public View getItemView(int index) {
		return itemViews.get(index);
	}

	/**
	 * code is the index the item was created with.
	 */
	public static abstract interface OnToolItemClickListener {
		public abstract void onItemClick(int code, View v);
	}
}
