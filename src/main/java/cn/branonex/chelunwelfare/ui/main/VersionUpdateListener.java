/*
 * Receives the update check result. When an update is reported, it keeps the response on the
 * fragment, swaps the up-to-date marker for the upgrade marker and shows the new version in the
 * given text view.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class VersionUpdateListener implements UmengUpdateListener {
    final PersonalFragment owner;
    final TextView versionView;

    VersionUpdateListener(final PersonalFragment fragment, final TextView textView) {
        this.owner = fragment;
        this.versionView = textView;
    }

    @Override
    public void onUpdateReturned(final int updateStatus, final UpdateResponse updateInfo) {
        // Status 0 with a non-null response is the only case handled; any other result leaves the
        // views unchanged.
        if(updateStatus == 0 && updateInfo != null) {
            owner.updateResponse = updateInfo;
            owner.rootView.findViewById(R.id.newestView).setVisibility(View.GONE);
            owner.rootView.findViewById(R.id.upgradeView).setVisibility(View.VISIBLE);
            String versionText = owner.getString(R.string.latest_version, new Object[] { updateInfo.version });
            versionView.setText(versionText);
        }

    }
}
