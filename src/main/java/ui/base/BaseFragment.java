/*
 * Base fragment that listens for the local "receiver_single_bar_success" broadcast plus any
 * actions subclasses add in configureFilter, and forwards each intent to onReceiveIntent. onCreate
 * also prepares a tips dialog, avatar image options and two pixel sizes taken from the screen.
 * createTopicView inflates a clickable topic text view that opens the topic screen. Page start and
 * end are reported to analytics under getPageName.
 */
package ui.base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;

import app.store.SettingsPrefs;
import app.store.TextSizeTable;
import app.ui.DensityUtil;
import app.util.ImageOptions;
import app.util.TextUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.view.chelun.ForumTextView;
import cn.branonex.chelunwelfare.view.chelun.TipsDialog;

import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {

	protected LocalBroadcastManager localBroadcastManager;
	protected BroadcastReceiver receiver = new FragmentIntentReceiver(this);
	private IntentFilter filter;

	public TipsDialog dialog;

	protected DisplayImageOptions config;

	protected int contentWidth;
	protected int padding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());

		filter = new IntentFilter("receiver_single_bar_success");

		configureFilter(filter);

		// Registered in onCreate and undone in onDestroy, so the receiver lives for the whole
		// fragment lifetime, not only while the fragment is visible.
		localBroadcastManager.registerReceiver(receiver, this.filter);

		dialog = new TipsDialog(getActivity());

		// 读取头像配置
		config = ImageOptions.getAvatarOptions();

		// Screen width in pixels minus 90dp converted to pixels, giving the room left for content.
		contentWidth = getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(getActivity(), 90.0f);
		padding = DensityUtil.dip2px(getActivity(), 1.0f);
	}

	public void configureFilter(IntentFilter filter) {}

	public void onReceiveIntent(Intent intent) {
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if(localBroadcastManager != null) {
			localBroadcastManager.unregisterReceiver(receiver);
		}
	}

	public ForumTextView createTopicView(ForumTopicModel item, int listIndex, int topNum) {
		// A null topic returns null instead of a view, so callers must check the result before
		// adding it.
		if (item != null) {
			// 加载控件
			ForumTextView tv = (ForumTextView) LayoutInflater.from(getActivity()).inflate(R.layout.widget_forum_zd_tiezi_tv, null);
			// Untitled topics show their formatted content instead; either text is trimmed.
			if(TextUtils.isEmpty(item.getTitle())){
				tv.setText(TextUtil.formatText(item.getContent()).trim());
			}else{
				tv.setText(item.getTitle().trim());
			}
			tv.setTextLevel(TextSizeTable.typeOne);
			tv.setIncludeFontPadding(false);

			// The image flag needs both the image setting and a positive imgs count. A missing or
			// non-numeric imgs shows no flag.
			if (SettingsPrefs.hasImage(getActivity()) && TextUtil.toInt(item.getImgs()) > 0) {
				tv.setPictureTag();
			}

			int type = TextUtil.toInt(item.getType());
			// Bit 8 is cleared before the flags are set, so type 13 (8|4|1) is shown as 5.
			type &= ~8;
			tv.setFlags(String.valueOf(type), item.getGood_answer());

			tv.setOnClickListener(new ForumTopicClickListener(this, item));
			return tv;
		}
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getPageName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getPageName());
	}

	protected String getPageName() {
		return "fragment";
	}
}
