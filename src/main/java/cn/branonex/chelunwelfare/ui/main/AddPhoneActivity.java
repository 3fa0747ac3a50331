/*
 * Screen for adding a service phone contact. The title bar has a back item and a save item. Save
 * leads to submit, which checks both fields and sends the name and number to the welfare API, with
 * the reply handled by a save callback.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import api.WelfareApi2;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout;

/**
 * 添加服务电话
 *
 */
public class AddPhoneActivity extends BaseActivity {

    private EditText nameEdit;
    private EditText phoneEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_phone);
        initTitleBar();

        nameEdit = (EditText) findViewById(R.id.editText1);
        phoneEdit = (EditText) findViewById(R.id.editText2);
    }

    private void initTitleBar() {
        final TitleLayout tl = (TitleLayout) findViewById(R.id.titleLayout);
        tl.getTitleView().setText(R.string.add_service_phone);
        // The back item sits on one side of the title bar and the save text item on the other, set
        // by the true and false flags.
        tl.addImageItem(true, R.drawable.icon_title_back).setOnClickListener(new AddPhoneBackListener(this));
        tl.addTextItem(false, R.string.save).setOnClickListener(new AddPhoneSubmitClickListener(this));
    }

    /**
     * 提交
     */
    void submit(View v) {
        final String name = nameEdit.getText().toString();
        // The name is checked before the phone, so only the first empty field is reported. Nothing
        // is sent until both fields have text.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }

        final String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入电话号码");
            return;
        }

        // The save callback gets the clicked view's context for its own UI work.
        WelfareApi2.getInstance().addContacts(name, phone,
                new SavePhoneCallback(this, v.getContext(), "上传保存的服务电话", true));
    }
}
