/*
 * Cancels an order once the user picks a reason. onCreate reads the order id from the "data" extra
 * and finds the reason group. cancelOrder checks that a reason was chosen, logs a stats event and
 * calls WelfareApi.cancelOrder with an OrderCancelCallback.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import api.WelfareApi;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

/**
 * 取消订单
 *
 */
public class OrderCancelActivity extends BaseActivity {
	
	private String orderId;
	private RadioGroup reasonGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderId = getIntent().getStringExtra("data");
		setContentView(R.layout.activity_order_cancel);
		initTitle();
		reasonGroup = (RadioGroup) findViewById(R.id.radioGroup);
	}
	
	public void cancelOrder(View view){
		String reason = null;
		int checkedId = reasonGroup.getCheckedRadioButtonId();
		// getCheckedRadioButtonId returns -1 when no reason is checked, which leaves reason null
		// so the toast below fires.
		if (checkedId > 0) {
			RadioButton radioButton = (RadioButton) findViewById(checkedId);
			reason = radioButton.getText().toString();
		}
		if(TextUtils.isEmpty(reason)){
			showToast("请选择取消订单理由");
			return;
		}
		StatsUtils.trackEvent(this, "103_cop_daijia_cancel");
		// The reason gates the request but is not part of it; only the order id is sent.
		WelfareApi.cancelOrder(this, orderId, new OrderCancelCallback(OrderCancelActivity.this));
	}

	private void initTitle() {
		TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
		titleLayout.getTitleView().setText(R.string.order_cancel);
		titleLayout.addImageButton(9, R.drawable.icon_title_back, new OrderCancelCloseListener(OrderCancelActivity.this));
	}

}
