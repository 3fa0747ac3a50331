/*
 * First-launch screen that shows three start pictures in a ViewPager, using WelcomeImageAdapter
 * with the layout_start_pager layout.
 */
package cn.branonex.chelunwelfare.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;

import java.util.ArrayList;

public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		ViewPager pager = (ViewPager) findViewById(R.id.viewPager);

		// A raw list holding drawable resource ids, autoboxed as Integers, in page order.
		ArrayList pageImages = new ArrayList(3);
		pageImages.add(R.drawable.pic_start_1);
		pageImages.add(R.drawable.pic_start_2);
		pageImages.add(R.drawable.pic_start_3);
		pager.setAdapter(new WelcomeImageAdapter(this, this,
				R.layout.layout_start_pager, pageImages));
	}
}
