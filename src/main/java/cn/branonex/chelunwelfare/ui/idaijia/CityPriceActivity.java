/*
 * Shows the service price list for the user's city. onCreate logs a stats event, then takes the
 * last fix from the app-wide location tracker. Only when that fix has a city name does it set the
 * heading and request that city's prices through CityPriceCallback; otherwise the page stays
 * without prices. priceItemLayout is kept as a field rather than a local.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.WelfareApi;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

import com.baidu.location.BDLocation;

/**
 * 服务价格
 *
 */
public class CityPriceActivity extends BaseActivity {
	
	LinearLayout priceItemLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatsUtils.trackEvent(this, "103_cop_daijia_price");
		setContentView(R.layout.activity_city_price);
		initTitle();
		priceItemLayout = (LinearLayout) findViewById(R.id.priceItemLayout);
		((TextView) findViewById(R.id.providerView)).setText("本服务由“爱代驾”提供技术运营支持");
		BDLocation location = WelfareApplication.getApp(this).locationTracker.getLastLocation();
		if (location != null && !TextUtils.isEmpty(location.getCity())) {
			((TextView) findViewById(R.id.locationView)).setText("爱代驾" + location.getCity() + "服务价格表");
			WelfareApi.getCityPrice(this, location.getCity(), new CityPriceCallback(CityPriceActivity.this));
		}
	}

	private void initTitle() {
		TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
		titleLayout.getTitleView().setText(R.string.price_list);
		titleLayout.addImageButton(9, R.drawable.icon_title_back, new CityPriceCloseClickListener(CityPriceActivity.this));
	}
	
	public String buildSmallText(String price){
		SpannableString styledPrice = new SpannableString(price);
		// The size span covers every character except the first and the last, so "¥30元" enlarges
		// only "30" to 36dp. A string shorter than two characters gives an invalid range, and
		// setSpan throws.
		styledPrice.setSpan(new AbsoluteSizeSpan(36, true), 1, price.length() - 1,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return styledPrice.toString();
	} 
	
	public void toCallOperator(View view){
	     // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
	     // needed.
	     Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-670-9409"));
	     startActivity(intent);
	}

}
