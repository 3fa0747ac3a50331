package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.view.View;

/**
 * Opens the add-phone screen; request code 2 makes onActivityResult reload the phone list.
 */
class OpenAddPhoneClickListener implements View.OnClickListener {
    final ServiceFragment fragment;

    OpenAddPhoneClickListener(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivityForResult(new Intent(v.getContext(), AddPhoneActivity.class), 2);
    }
}
