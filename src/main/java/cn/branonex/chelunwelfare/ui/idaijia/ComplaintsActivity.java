/*
 * Lets the user file a complaint about the driver of an order. onCreate reads the order id and the
 * driver code and name from the intent, and hooks a ContentTextWatcher to the free-text box.
 * commitComplaints picks the complaint text and sends it through WelfareApi.complainCarer,
 * together with the signed-in user's phone number.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import api.WelfareApi;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

/**
 * 投诉司机
 *
 */
public class ComplaintsActivity extends BaseActivity {
	
	private String orderId;
	private String driverCode;
	private String driverName;
	private EditText contentEdit;
	RadioGroup reasonGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderId = getIntent().getStringExtra("orderId");
		driverCode = getIntent().getStringExtra("uCode");
		driverName = getIntent().getStringExtra("uName");
		setContentView(R.layout.activity_complaints);
		initTitle();
		reasonGroup = (RadioGroup) findViewById(R.id.radioGroup);
		contentEdit = (EditText) findViewById(R.id.editText);
		contentEdit.addTextChangedListener(new ContentTextWatcher(ComplaintsActivity.this));
	}

	private void initTitle() {
		TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
		titleLayout.getTitleView().setText(R.string.complaints);
		titleLayout.addImageButton(9, R.drawable.icon_title_back, new ComplaintsCloseClickListener(ComplaintsActivity.this));
	}
	
	public void commitComplaints(View view){
		String content = contentEdit.getText().toString();
		// Typed text wins; the checked reason's label is used only when the box is empty.
		// getCheckedRadioButtonId returns -1 when nothing is checked, hence the test for a
		// positive id.
		if (TextUtils.isEmpty(content)) {
			int checkedId = reasonGroup.getCheckedRadioButtonId();
			if (checkedId > 0) {
				content = ((RadioButton) findViewById(checkedId)).getText().toString();
			}
		}
		if(TextUtils.isEmpty(content)){
			showToast("请选择投诉理由");
			return;
		}
		StatsUtils.trackEvent(this, "103_cop_daijia_complain");
		// The tapped button is handed to ComplaintCallback along with the activity.
		WelfareApi.complainCarer(this, orderId, UserSession.getUser(this).getPhoneNumber(),
				driverCode, driverName, content, new ComplaintCallback(ComplaintsActivity.this, view));
	}

}
