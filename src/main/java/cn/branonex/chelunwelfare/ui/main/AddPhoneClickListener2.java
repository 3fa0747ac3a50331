package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.view.View;

/**
 * Opens the add-phone screen; request code 2 makes onActivityResult reload the phone list.
 */
class AddPhoneClickListener2 implements View.OnClickListener {
    final ServiceFragment fragment;

    AddPhoneClickListener2(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivityForResult(new Intent(v.getContext(), AddPhoneActivity.class), 2);
    }
}
