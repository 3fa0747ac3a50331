package cn.branonex.chelunwelfare.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.common.ImageUtil;
import app.common.PagerListAdapter;

import cn.branonex.chelunwelfare.R;

import java.util.List;

/**
 * 欢迎引导Adapter
 *
 */
class WelcomeImageAdapter extends PagerListAdapter<Integer> {

	final WelcomeActivity welcomeActivity;

	WelcomeImageAdapter(WelcomeActivity paramContext,
						Context paramContext2, int paramInt,
						List paramList) {
		super(paramContext2, paramInt, paramList);
		this.welcomeActivity = paramContext;
	}

	/**
	 * Items are raw resource ids, decoded into a bitmap on every bind. The layout1 block shows
	 * only on the last page, but every page's button gets the skip listener.
	 */
	@Override
	public void bindView(View paramView, int paramInt) {
		((ImageView) paramView.findViewById(R.id.imageView))
				.setImageBitmap(ImageUtil.decodeRawResource(this.welcomeActivity,
						((Integer) getItems().get(paramInt))
								.intValue()));
		paramView.findViewById(R.id.layout1).setVisibility(
				paramInt == getCount() - 1 ? View.VISIBLE
						: View.GONE);
		paramView.findViewById(R.id.button).setOnClickListener(new WelcomeSkipListener(this));
	}
}
