/*
 * Edits a signature of at most 30 characters. The incoming "data" extra fills the field, a text
 * watcher shows the remaining count in countView and turns it red once negative, and saveSignature
 * returns the text as the "data" result. The watcher is added after setText, so the counter stays
 * blank until the first edit.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

public class EditSignatureActivity extends BaseActivity implements TextWatcher {

    private EditText editText;
    private TextView countView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String dataExtra = getIntent().getStringExtra("data");

        setContentView(R.layout.activity_edit_signature);
        TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.edit_info);
        titleLayout.addImageButton(9, R.drawable.icon_title_back, new FinishClickListener(this));
        titleLayout.addTextButton(11, R.string.save, new SaveSignatureClickListener(this));
        editText = (EditText) findViewById(R.id.editText);
        editText.setText(dataExtra);

        countView = (TextView) findViewById(R.id.textView);

        editText.addTextChangedListener(this);
    }

    final void saveSignature() {
        String signature = editText.getText().toString();
        // Empty text and text over 30 characters both show a toast and keep the screen open;
        // exactly 30 characters is accepted.
        if (TextUtils.isEmpty(signature)) {
            showToast("请输入签名");
        } else if (signature.length() > 30) {
            showToast("签名长度不能超过30个字");
        } else {
            Intent data = new Intent();
            data.putExtra("data", signature);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The count may go negative; e.g. 34 characters gives -4, shown in red, and saveSignature
        // then refuses to save.
        int remain = 30 - s.length();
        countView.setText(String.valueOf(remain));
        if (remain < 0) {
            countView.setTextColor(Color.RED);
        } else {
            countView.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
