/*
 * Counts clicks in the fragment's shared index field and shows app info as a toast on every fifth
 * click, for example clicks 5, 10 and 15.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

import app.common.Logger;
import util.AppInfo;

class ClickCountListener implements View.OnClickListener {
    final PersonalFragment owner;

    ClickCountListener(final PersonalFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.index++;
        if(owner.index % 5 == 0) {
            Logger.showToast(view.getContext(), AppInfo.getInfo(view.getContext()));
        }

    }
}
