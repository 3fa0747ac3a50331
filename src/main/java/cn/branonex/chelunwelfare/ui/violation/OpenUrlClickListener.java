/*
 * Dialog button listener that opens the URL given at construction with an ACTION_VIEW intent, so
 * whichever app handles that link opens it. The button pressed is not checked.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUrlClickListener implements DialogInterface.OnClickListener {
    final AddCarActivity activity;
    final String url;

    OpenUrlClickListener(AddCarActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
