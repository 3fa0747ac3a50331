/*
 * Collects the shipping details for claiming an order item. onCreate takes the order id from the
 * "data" extra and prefills name and address from stored preferences and the phone from the
 * session user. confirmDelivery validates the fields and shows a confirmation dialog; its positive
 * button carries the values to DeliveryConfirmListener. submit first fills in any missing profile
 * extensions, then sends the claim, and goToSuccess moves on to the success page.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import api.WelfareApi2;
import app.common.CommonUtils;
import app.common.TextUtil;
import http.RequestParams;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

/**
 * 填写收货页面
 */
public class DeliveryActivity extends BaseActivity{

	private EditText addressEdit, phoneEdit, nameEdit;
	private long orderId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		// Defaults to 0 when the "data" extra is missing.
		orderId = intent.getLongExtra("data", 0);

        setContentView(R.layout.activity_delivery);
		
		setupTitle();
		
		addressEdit = (EditText) findViewById(R.id.addressEditView);
		String loadedAddress = UserSession.getPref(this, UserSession.extensionShippingAddr);
		addressEdit.setText(loadedAddress);
		
		nameEdit = (EditText) findViewById(R.id.nameEditView);
		String loadedName = UserSession.getPref(this, UserSession.extensionRealName);
		nameEdit.setText(loadedName);

		phoneEdit = (EditText) findViewById(R.id.phoneEditView);
		phoneEdit.setText(UserSession.getUser(this).getPhoneNumber());
	}
	
	private void setupTitle() {
		TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
		titleLayout.getTitleView().setText("领取详情");
		titleLayout.addImageButton(9, R.drawable.icon_title_back,
				new DeliveryBackListener(this));
	}
	
	/**
	 * Checks name, phone presence, phone format, then address, in that order; the first failure
	 * shows a toast and stops. Example: a filled name with an empty phone gives the phone prompt
	 * without checking the address.
	 */
	public void confirmDelivery(View confirmButton){
		
		String name = nameEdit.getText().toString();
		
		if (TextUtils.isEmpty(name))
		{
			showToast("请输入收货人姓名");
			return;
		}
		
		String phone = phoneEdit.getText().toString();

		if (TextUtils.isEmpty(phone))
		{
			showToast("请输入手机号码");
			return;
		}
		
		if (!TextUtil.isPhoneNumber(phone))
		{
			showToast("请正确输入手机号码");
			return;
		}
		
		final String address = addressEdit.getText().toString();
		
		if (TextUtils.isEmpty(address))
		{
			showToast("请输入收货地址");
			return;
		}
		
		View messageLayout = getLayoutInflater().inflate(R.layout.dialog_delivery_confirm, null, false);
		
		// Dialog text has name and phone on one line and the address on the next.
		String addressInfo = name + " " + phone + "\n" + address ;
		
		((TextView)messageLayout.findViewById(R.id.messageView)).setText(addressInfo);
		
		CommonUtils.createAlertDialogBuilder(this)
			.setView(messageLayout)
			.setPositiveButton(R.string.ok, new DeliveryConfirmListener(this, name, phone, address))
			.setNegativeButton(R.string.cancel, null)
			.show();
	}
	
	/**
	 * When either stored profile field is empty, only the missing ones are sent as user
	 * extensions. Both values are then saved locally right after the request is issued, without
	 * waiting for its reply. The claim request is sent in every case.
	 */
	final void submit(final String name, final String phone, final String address){
		
		String realname = UserSession.getPref(this, UserSession.extensionRealName);
		String shippingAddr = UserSession.getPref(this, UserSession.extensionShippingAddr);
		
		if (TextUtils.isEmpty(realname) || TextUtils.isEmpty(shippingAddr))
		{
			RequestParams params = new RequestParams();
			
			if (TextUtils.isEmpty(realname))
				params.put(UserSession.extensionRealName, name);
			
			if (TextUtils.isEmpty(shippingAddr))
				params.put(UserSession.extensionShippingAddr, address);
			
			WelfareApi2.getInstance().submitUserExtension(new ExtensionSubmitCallback(this, this,
					"提交额外信息"), params, 2);
			
			UserSession.putPref(this, UserSession.extensionRealName, name);
			UserSession.putPref(this, UserSession.extensionShippingAddr, address);
		}

		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("请稍候...");
		// Touches outside the dialog do not dismiss it; DeliverySubmitResponse is given the dialog
		// for when the request ends.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		
		WelfareApi2.getInstance().takeProductItem(
				new DeliverySubmitResponse(this, this, "", progressDialog),
				orderId, name, phone, address);
	}
	
	/**
	 * Finishing here removes the form from the back stack, so Back from the success page does not
	 * return to it.
	 */
	final void goToSuccess(){
		
		startActivity(new Intent(this, DeliverySuccessActivity.class));

		finish();
	}
}
