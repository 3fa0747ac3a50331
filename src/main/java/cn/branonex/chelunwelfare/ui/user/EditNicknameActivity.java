/*
 * Lets the user type a nickname and hands it back to the caller as the "data" extra with
 * RESULT_OK. The title bar gets a back image button and a save text button, each listener
 * receiving this activity.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

public class EditNicknameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nickname);


        TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText("昵称");

        titleLayout.addImageButton(9, R.drawable.icon_title_back, new EditNicknameFinishListener(this));

        titleLayout.addTextButton(11, R.string.save, new EditNicknameClickListener(this));
    }

    final void saveNickname() {
        EditText editText = (EditText) findViewById(R.id.editText);
        String nickname = editText.getText().toString();
        // Empty input shows a toast and keeps the screen open; text of only spaces is not empty
        // and is accepted as is.
        if (TextUtils.isEmpty(nickname)) {
            showToast("请输入昵称");
        } else {
            Intent data = new Intent();
            data.putExtra("data", nickname);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
