/*
 * Shows centred short or long toasts and returns them, or returns null when the context is null;
 * null text becomes an empty string.
 */
package app.util;

import android.view.Gravity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.branonex.chelunwelfare.R;

public class ToastUtil
{
    public static Toast showCustomToast(Context ctx, String s)
    {
        if(ctx == null)
            return null;
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Inflated with no parent; this view replaces the toast's default one, so the text shown
        // is the one set here through TextUtil.toDisplayText.
        View v = inflater.inflate(R.layout.widget_toast_dialog_view, null);
        ((TextView)v.findViewById(R.id.tips_text)).setText(TextUtil.toDisplayText(s));
        // makeText still needs text, but setView replaces the view that would show it.
        Toast toast = Toast.makeText(ctx, s == null ? "" : s, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(v);
        toast.show();
        return toast;
    }

    public static Toast showLongToast(Context context, String s)
    {
        if(context == null)
        {
            return null;
        } else
        {
            Toast toast = Toast.makeText(context, s == null ? "" : s, Toast.LENGTH_LONG);
            // The y offset of 50 shifts the toast down from the centre.
            toast.setGravity(Gravity.CENTER, 0, 50);
            toast.show();
            return toast;
        }
    }

    public static Toast showShortToast(Context context, String s)
    {
        if(context == null)
        {
            return null;
        } else
        {
            Toast toast = Toast.makeText(context, s == null ? "" : s, Toast.LENGTH_SHORT);
            // Same 50-pixel drop below centre as the long toast.
            toast.setGravity(Gravity.CENTER, 0, 50);
            toast.show();
            return toast;
        }
    }
}
