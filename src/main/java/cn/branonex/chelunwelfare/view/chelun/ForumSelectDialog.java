/*
 * Shows a centered dialog with a grid of forums, an optional current-city entry and an other-forum
 * entry. The constructor inflates and wires every view at once, so the dialog is complete before
 * any data arrives. showForums then fills the grid adapter, sizes the grid and the window, and
 * shows the dialog. Clicks go to small listener classes that each hold a reference to this dialog.
 * The current-city handler reads curCityListener only at tap time, so setting it at any point
 * before the tap takes effect.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.DensityUtil;
import app.util.ImageOptions;
import app.util.TextUtil;
import adapter.HolderListAdapter;
import annotation.ItemLayout;
import annotation.ViewId;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.ForumModel;

import java.util.ArrayList;
import java.util.List;

public class ForumSelectDialog extends Dialog {

	private View contentView;

	private View closeButton;

	// 其他的话题列表GridView
	private GridView forumGrid;

	// 其他话题按钮
	private View otherForumView;

	// 自定义话题按钮以上的分割线
	private View bottomLine;

	// 当前所在城市的话题
	private TextView curCityView;

	// 当前所在城市的话题按钮以上的分割线
	private View curCityLine;

	// Grid可用宽度，每个图标占三分之一
	private int gridItemSize;

	// 弹框宽度
	private int dialogWidth;

	private Activity activity;

	private String forumTag;

	private String cityName;

	public ForumSelectListener forumListener;

	/**
	 * Read by CurCityClickListener when the entry is tapped; it may stay null, and then the tap
	 * only dismisses the dialog.
	 */
	public CurCityListener curCityListener;

	private List<ForumModel> forums = new ArrayList<ForumModel>();

	ForumAdapter adapter;

	private DisplayImageOptions imageOptions;

	public ForumSelectDialog(Activity activity, String forumTag, String cityName) {
		super(activity, R.style.dialogTipsTheme);
		this.activity = activity;
		this.forumTag = forumTag;
		this.cityName = cityName;
		initViews();
	}

	@ItemLayout(layout = R.layout.row_forum_select_item)
	public static class ForumViewHolder {
		@ViewId(id = R.id.forum_icon)
		public ImageView icon;
		@ViewId(id = R.id.forum_name)
		public TextView name;
	}

	/**
	 * Non-static so that bindView can read the dialog's imageOptions and gridItemSize. It is
	 * created in initViews before gridItemSize is computed, which works because rows are bound
	 * only later, once showForums has supplied items.
	 */
	public class ForumAdapter extends HolderListAdapter<ForumModel, ForumViewHolder> {

		public ForumAdapter(Context context, Class<ForumViewHolder> viewHolder) {
			super(context, viewHolder);
		}

		public ForumAdapter(Context context) {
			this(context, ForumViewHolder.class);
		}

		@Override
		public void bindView(int position, View convertView, ViewGroup parent, ForumModel model, ForumViewHolder holder) {
			// Icons are square, each a third of gridItemSize; e.g. a gridItemSize of 750 px gives
			// 250 by 250 px. The params are set on every bind because a row view can be reused for
			// another item.
			ImageLoader.getInstance().displayImage(model.getPicture(), holder.icon, imageOptions);
			ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
			params.width = gridItemSize / 3;
			params.height = gridItemSize / 3;
			holder.icon.setLayoutParams(params);
			holder.name.setText(TextUtil.formatName(model.getName()));
		}

	}

	/**
	 * Builds the view tree once per dialog. cityName must already be set here, because the
	 * current-city row's visibility is decided only in this method and never updated later.
	 */
	private void initViews() {
		imageOptions = ImageOptions.getColorOptions();
		contentView = getLayoutInflater().inflate(R.layout.widget_forum_select_dialog, null);
		closeButton = contentView.findViewById(R.id.close_btn);
		forumGrid = (GridView) contentView.findViewById(R.id.forum_gridview);
		otherForumView = contentView.findViewById(R.id.other_forum_view);
		bottomLine = contentView.findViewById(R.id.line_bottom);
		curCityLine = contentView.findViewById(R.id.curcity_forum_line);
		curCityView = (TextView) contentView.findViewById(R.id.curcity_forum_view);
		// An empty or null city hides both the entry and its divider and attaches no click
		// handler; otherwise the label is the city name followed by a fixed suffix.
		if (!TextUtils.isEmpty(cityName)) {
			curCityView.setText(cityName + "\u8f66\u8f6e\u4f1a");
			curCityView.setVisibility(View.VISIBLE);
			curCityLine.setVisibility(View.VISIBLE);
			curCityView.setOnClickListener(new CurCityClickListener(this));
		} else {
			curCityView.setVisibility(View.GONE);
			curCityLine.setVisibility(View.GONE);
		}
		setContentView(contentView);
		adapter = new ForumAdapter(getContext());
		forumGrid.setAdapter(adapter);
		closeButton.setOnClickListener(new CloseClickListener(this));
		otherForumView.setOnClickListener(new OtherForumClickListener(this));
		forumGrid.setOnItemClickListener(new ForumItemClickListener(this));
		// Both widths derive from the screen width: with a 1080 px screen and conversions of 40 dp
		// to 120 px and 70 dp to 210 px, dialogWidth is 960 and gridItemSize is 750.
		dialogWidth = getContext().getResources().getDisplayMetrics().widthPixels - DensityUtil.dipToPx(getContext(), 40.0F);
		gridItemSize = dialogWidth - DensityUtil.dipToPx(getContext(), 70.0F);
		getWindow().setGravity(Gravity.CENTER);
	}

	/**
	 * Null or empty input only hides the divider and keeps whatever items the adapter already
	 * holds; otherwise it replaces the items. The window width is applied on every call, before
	 * show().
	 */
	public void showForums(List<ForumModel> forums) {
		if (forums == null || forums.size() == 0) {
			bottomLine.setVisibility(View.GONE);
		} else {
			adapter.clearItems();
			adapter.addItems(forums);
			adapter.notifyDataSetChanged();
			bottomLine.setVisibility(View.VISIBLE);
		}
		// Above nine items the grid gets a fixed height of dialogWidth plus three 16 dp gaps, e.g.
		// 960 + 3 × 48 = 1104 px at 3 px per dp. Nine or fewer items keep the current height,
		// including one set by an earlier call.
		if (forums != null && forums.size() > 9) {
			ViewGroup.LayoutParams params = forumGrid.getLayoutParams();
			params.height = dialogWidth + DensityUtil.dipToPx(getContext(), 16.0F) * 3;
			forumGrid.setLayoutParams(params);
		}
		getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		show();
	}

	public void setForumListener(ForumSelectListener listener) {
		this.forumListener = listener;
	}

	public void setCurCityListener(CurCityListener curCityListener) {
		this.curCityListener = curCityListener;
	}

	/**
	 * The base onForumClick does nothing; callers subclass it and override that method.
	 */
	public static class ForumSelectListener {

		public void onForumClick(ForumModel forum) {
		}

	}

	public interface CurCityListener {
		public void onCurCityClick();
	}

}
