/*
 * Confirms that the delivery details were submitted: it shows a title with a back button, and iSee
 * opens the order list and closes this page.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.ui.user.OrderListActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

/**
 * 提交收货信息成功页面
 */
public class DeliverySuccessActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_delivery_success);
		
		setupTitle();
		
	}
	
	private void setupTitle() {
		TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
		titleLayout.getTitleView().setText("提交成功");
		titleLayout.addImageButton(9, R.drawable.icon_title_back,
				new DeliverySuccessBackListener(this));
	}
	
	/**
	 * Takes the clicked View, the signature Android needs for a handler named in a layout's
	 * onClick attribute; finishing keeps this page off the back stack.
	 */
	public void iSee(View myOrderButton){
		startActivity(new Intent(this, OrderListActivity.class));
		finish();
	}
}
