/*
 * Shows one maintenance order. The order key arrives as the "data" extra and goes to
 * getOrderDetail with an OrderCallback that holds this activity, and showOrder fills the layout
 * from an Order. The "comeFrom" extra, 0 by default, is handed to the back button's listener.
 */
package cn.branonex.chelunwelfare.ui.baoyang.yiche;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.TextUtil;

import api.BitautoWelfareApi;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.conserve.Order;
import cn.branonex.chelunwelfare.model.conserve.Taocan;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.ui.base.BrowserActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

public class OrderActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String data = getIntent().getStringExtra("data");
		int comeFrom = getIntent().getIntExtra("comeFrom", 0);
		
		setContentView(R.layout.activity_by_order);
		setupTitleBar(comeFrom);
		
		// Without a data extra no request is made, and the layout keeps its defaults.
		if (!TextUtils.isEmpty(data)) {
			loadOrder(data);
		}
	}
	
	private void setupTitleBar(int comeFrom) {
		TitleLayout2 layout = (TitleLayout2) findViewById(R.id.titleLayout);
		layout.getTitleView().setText("订单详情");
		layout.addImageButton(RelativeLayout.ALIGN_PARENT_LEFT, R.drawable.icon_title_back, new OrderNavClickListener(this, comeFrom));
	}

	private void loadOrder(String data) {
		BitautoWelfareApi.getOrderDetail(this, data, new OrderCallback(this));
    }
	
	void showOrder(Order order) {
		// A null order leaves the screen untouched.
		if (order != null) {
			((TextView)findViewById(R.id.nameView)).setText(order.dealername);
			((TextView)findViewById(R.id.addressView)).setText(order.dealeraddress);
			((TextView)findViewById(R.id.priceView1)).setText(order.totalfavfee+"元");
			((TextView)findViewById(R.id.priceView2)).setText(order.totalfee+"元");
			((TextView)findViewById(R.id.priceView2)).getPaint().setStrikeThruText(true);
			((TextView)findViewById(R.id.statusView)).setText(order.OrderStatusName+"");
			((TextView)findViewById(R.id.titleView)).setText(order.goodsname);
			
			LinearLayout layout = (LinearLayout)findViewById(R.id.contentLayout);
			
			// Rows are appended to contentLayout without clearing it, so each call adds another
			// set of item rows.
			for (Taocan.MiItem item : order.items) {
				View view = getLayoutInflater().inflate(R.layout.layout_taocan_item, layout, false);
				((TextView)view.findViewById(R.id.textView1)).setText(item.getItemname());
				((TextView)view.findViewById(R.id.textView2)).setText(item.getItemdesc());
				layout.addView(view);
			}
			
			((TextView)findViewById(R.id.descView)).setText(order.goodsdesc);
			((TextView)findViewById(R.id.dateView)).setText(order.to4stime);
			((TextView)findViewById(R.id.fullNameView)).setText(order.username + "(" + (TextUtils.isEmpty(order.phone) ? "无号码" : order.phone) + ")");
			((TextView)findViewById(R.id.button)).setText(getString(R.string.phone_4s_, order.dealerphone));
			
			// The ad image loads only when imglink is non-empty, and AdImageLoadListener also
			// receives the order.
			if (!order.imglink.isEmpty()) {
				ImageLoader.getInstance().loadImage(order.imgurl, new AdImageLoadListener(this, order));
			}
			
			// A non-empty facevalue must parse as a double, because Double.parseDouble throws
			// NumberFormatException otherwise.
			if (TextUtils.isEmpty(order.facevalue)) {
				findViewById(R.id.layout1).setVisibility(View.GONE);
			} else {
				findViewById(R.id.layout1).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.moneyView)).setText(TextUtil.formatMoney(Double.parseDouble(order.facevalue))+"元");
			}
		}
	}

	public void callStorePhone(View view) {
		// ACTION_DIAL only opens the dialer with this fixed number, not order.dealerphone, and the
		// user still has to place the call.
		Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:400-555-0100"));
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startActivity(intent);
	}
	
	public void toShowAd(View view) {
		Intent intent = new Intent(view.getContext(), BrowserActivity.class);
		// The URL is read from the clicked view's tag, so the view must carry a String tag; any
		// other tag type throws ClassCastException.
		intent.putExtra("url", (String)view.getTag());
		startActivity(intent);
	}
}
