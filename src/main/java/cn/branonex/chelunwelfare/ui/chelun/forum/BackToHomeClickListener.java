/*
 * Closes the hosting activity on click, first launching MainActivity when that activity was
 * started with the backToHome extra set to true.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.ui.main.MainActivity;

class BackToHomeClickListener implements View.OnClickListener {

    final ForumTopicFragment fragment;

    BackToHomeClickListener(ForumTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.getActivity().getIntent().getBooleanExtra("backToHome", false)) {
            this.fragment.startActivity(new Intent(v.getContext(), MainActivity.class));
        }
        // Finishing happens in both cases; a missing extra reads as false.
        this.fragment.getActivity().finish();
    }
}
