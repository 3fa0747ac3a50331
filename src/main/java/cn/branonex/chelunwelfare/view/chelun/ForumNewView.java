/*
 * Inflates a header layout into this LinearLayout and keeps references to its title, its content
 * container and its tips area. Callers set the title text and the tips background, and can read
 * how many child views the content container holds.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;

public class ForumNewView extends LinearLayout {

	private LinearLayout contentContainer;
	private TextView tipsTitle;

	private View layout;

	private View tipsLayout;

	private int screenWidth;

	public ForumNewView(Context context) {
		super(context);
		init();
	}

	public ForumNewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// The layout is inflated straight into this view, so the findViewById calls below search
		// the new children.
		LayoutInflater.from(getContext()).inflate(R.layout.forum_headview_new_person, this);
		this.tipsTitle = (TextView) findViewById(R.id.tips_title);
		this.contentContainer = (LinearLayout) findViewById(R.id.container_layout);
		this.layout = findViewById(R.id.layout);
		this.tipsLayout = findViewById(R.id.layout_tips);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
	}

	public void setTips(String value) {
		// Null or empty input becomes "", so the title is cleared rather than left showing earlier
		// text.
		value = TextUtils.isEmpty(value) ? "" : value;
		tipsTitle.setText(value);
	}

	public int getContentCount() {
		// Reports the children currently in the container, not a stored count, so it reflects
		// views added or removed elsewhere.
		return this.contentContainer.getChildCount();
	}

	public void setTipsBackGround(int id) {
		this.tipsLayout.setBackgroundResource(id);
	}

}
