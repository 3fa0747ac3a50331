/*
 * Binds each page of the welcome guide: the page's list item is a raw resource id, decoded into a
 * bitmap for the page's image. The skip block is visible only on the last page, and every page's
 * button gets a WelcomeSkipListener that holds this adapter.
 */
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

	/**
	 * Kept so that WelcomeSkipListener can start the next screen and finish the welcome screen.
	 */
	final WelcomeActivity welcomeActivity;

	WelcomeImageAdapter(WelcomeActivity context,
						Context pagerContext, int position,
						List list) {
		super(pagerContext, position, list);
		this.welcomeActivity = context;
	}

	@Override
	public void bindView(View view, int position) {
		((ImageView) view.findViewById(R.id.imageView))
				.setImageBitmap(ImageUtil.decodeRawResource(this.welcomeActivity,
						getItems().get(position)
								.intValue()));
		// With three pages, getCount() - 1 is 2, so only position 2 shows layout1.
		view.findViewById(R.id.layout1).setVisibility(
				position == getCount() - 1 ? View.VISIBLE
						: View.GONE);
		view.findViewById(R.id.button).setOnClickListener(new WelcomeSkipListener(this));
	}
}
