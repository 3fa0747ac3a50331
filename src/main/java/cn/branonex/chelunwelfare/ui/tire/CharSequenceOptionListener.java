/*
 * Dialog item listener that writes the option at the tapped position into the target view's text.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

class CharSequenceOptionListener implements android.content.DialogInterface.OnClickListener {
    final OtherNormActivity activity;
    final CharSequence options[];
    final View view;

    CharSequenceOptionListener(OtherNormActivity otherNormActivity, View targetView, CharSequence items[])
    {
        activity = otherNormActivity;
        view = targetView;
        options = items;
    }

    /**
     * The position indexes options as is, so options must match the dialog's item list. A view
     * that is not a TextView makes the cast throw.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        ((TextView)view).setText(options[i]);
    }
}
