/*
 * Confirms deletion of a service phone. Global numbers are hidden on this device by storing their
 * ids in preferences, while other numbers are deleted through the fragment by id.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import cn.branonex.chelunwelfare.app.UserSession;

import java.util.HashSet;
import java.util.Set;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ServicePhoneLongClickListener parent;
    final View view;

    DeleteConfirmListener(final ServicePhoneLongClickListener longClickListener, final View clickedView) {
        this.parent = longClickListener;
        this.view = clickedView;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton) {
        if(parent.phone.isGlobal()) {
            // Global numbers are only hidden locally by remembering their ids
            SharedPreferences prefs = UserSession.getPrefs(view.getContext());
            // Copies the stored set before adding to it, because Android does not allow changes to
            // the set returned by getStringSet; a new set object also lets putStringSet record the
            // change.
            Set<String> stringSet = new HashSet<String>(prefs.getStringSet(UserSession.deletedPhoneArray, new HashSet<String>()));
            if(stringSet == null) {
                stringSet = new HashSet<String>();
            }

            stringSet.add(String.valueOf(parent.phone.getId()));
            prefs.edit().putStringSet(UserSession.deletedPhoneArray, stringSet).apply();
            // Reloads the phone list once the id is saved.
            parent.parent.getServicePhoneList();
        } else {
            // Non-global numbers are removed through the fragment using the phone's id.
            parent.parent.deleteServicePhone(parent.phone.getId());
        }
    }
}
