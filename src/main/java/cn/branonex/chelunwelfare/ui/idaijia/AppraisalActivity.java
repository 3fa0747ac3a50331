/*
 * Shows the outcome of one order. onCreate reads the order id and navigation extras from the
 * intent, builds a title bar whose back and complaint buttons are handled by separate listener
 * objects, and asks WelfareApi for the order detail with an AppraisalCallback bound to this
 * activity. showOrder fills the screen from an Order: it picks the completed or cancelled panel by
 * status, writes the price breakdown and, when the order has a driver, the driver's photo, rating
 * and record.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.common.TextUtil;

import api.WelfareApi;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.idaijia.Driver;
import cn.branonex.chelunwelfare.model.idaijia.Order;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

public class AppraisalActivity extends BaseActivity {

	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "data" extra holds the order id used by fetchOrder. When the caller omits them,
		// comeFrom defaults to 0 and backToHome to false, and both only go to the exit listener.
		orderId = getIntent().getStringExtra("data");
		int comeFrom = getIntent().getIntExtra("comeFrom", 0);
		boolean isBackToHome = getIntent().getBooleanExtra("backToHome", false);
		setContentView(R.layout.activity_appraisal);
		initTitle(isBackToHome, comeFrom);
		fetchOrder();
	}

	private void initTitle(boolean isBackToHome, int comeFrom) {
		TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
		titleLayout.getTitleView().setText("订单完成");
		titleLayout.addImageButton(9, R.drawable.icon_title_back, new AppraisalExitListener(AppraisalActivity.this, isBackToHome, comeFrom));
		titleLayout.addTextButton(11, R.string.complaints, new ComplaintClickListener(AppraisalActivity.this));
	}

	private void fetchOrder() {
		WelfareApi.getOrderDetail(AppraisalActivity.this, orderId, new AppraisalCallback(AppraisalActivity.this));
	}

	Order order;
	/**
	 * Looks views up by id, so it must run on the UI thread after setContentView. Status and money
	 * fields are parsed as numbers, so a null or non-numeric value throws before the views are
	 * filled.
	 */
	void showOrder(Order order){
		// status 40 and above: the order was cancelled
		if (Integer.parseInt(order.getStatus()) >= 40) {
			findViewById(R.id.completeView).setVisibility(View.GONE);
			findViewById(R.id.cancelView).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.completeView).setVisibility(View.VISIBLE);
			findViewById(R.id.cancelView).setVisibility(View.GONE);
		}
		// The saving is the full price minus the discounted price, rounded to one decimal:
		// allMoney "58" and discountMoney "48.5" give "9.5", while the total shown is the
		// discounted 48.5.
		String reducePrice = TextUtil.roundToString(
				Double.parseDouble(order.getAllMoney()) - Double.parseDouble(order.getDiscountMoney()), 1);
		((TextView) findViewById(R.id.totalPriceView)).setText("￥" + TextUtil.roundToString(Double.parseDouble(order.getDiscountMoney()), 1));
		((TextView) findViewById(R.id.reducePriceView)).setText("已优惠" + reducePrice + "元");
		((TextView) findViewById(R.id.mileageView)).setText(getString(R.string.mileage_how_much, order.getMileage()));
		((TextView) findViewById(R.id.mileageFeeView)).setText(getString(R.string.mileage_fee_how_much,
				TextUtil.roundToString(Double.parseDouble(order.getMileageMoney()), 1)));
		((TextView) findViewById(R.id.waitView)).setText(getString(R.string.wait_how_much, order.getWaitTime()));
		((TextView) findViewById(R.id.waitFeeView)).setText(getString(R.string.wait_fee_how_much,
				TextUtil.roundToString(Double.parseDouble(order.getWaitMoney()), 1)));

		Driver driver = order.getCarer();
		// Without a driver, the driver views keep their layout defaults.
		if (driver != null) {
			ImageLoader.getInstance()
					.displayImage(driver.getPic(), (ImageView) findViewById(R.id.photoView));
			((TextView) findViewById(R.id.nameView)).setText(driver.getName());
			((RatingBar) findViewById(R.id.ratingBar)).setRating(Float.parseFloat(driver.getXinji()));
			((TextView) findViewById(R.id.serviceView)).setText(getString(R.string.service_times_, driver.getCishu()));
			((TextView) findViewById(R.id.drivingAgeView)).setText(getString(R.string.driving_age_, driver.getJialin()));
		}
	}

}
