/*
 * Dialog item listener that copies the chosen entry of options into the given view as its text.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

class CharSequenceChoiceListener implements android.content.DialogInterface.OnClickListener {
    final OtherNormActivity activity;
    final CharSequence options[];
    final View view;

    CharSequenceChoiceListener(OtherNormActivity otherNormActivity, View targetView, CharSequence items[])
    {
        activity = otherNormActivity;
        view = targetView;
        options = items;
    }

    /**
     * i is the tapped item's position and indexes options directly, so the array must list the
     * same items as the dialog. The view must be a TextView, or the cast throws
     * ClassCastException.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        ((TextView)view).setText(options[i]);
    }
}
