/*
 * Dialog item listener like CharSequenceOptionListener, except that it reads the chosen text from
 * a TypedArray.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.TextView;

class TypedArrayOptionListener implements android.content.DialogInterface.OnClickListener {
    final OtherNormActivity activity;
    final TypedArray options;
    final View view;

    TypedArrayOptionListener(OtherNormActivity otherNormActivity, View targetView, TypedArray typedArray)
    {
        activity = otherNormActivity;
        view = targetView;
        options = typedArray;
    }

    /**
     * getText(i) reads the entry at the tapped position. The array must not be recycled while the
     * dialog can still be clicked, and the view must be a TextView.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        ((TextView)view).setText(options.getText(i));
    }
}
