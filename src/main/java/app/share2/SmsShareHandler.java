/*
 * Opens an SMS compose screen through an ACTION_VIEW intent with the mms-sms type. The message
 * body is prefilled with the content's text plus a fixed suffix.
 */
package app.share2;

import android.content.Context;
import android.content.Intent;

import app.share.ShareHandler;
import share.model.ShareContent;

public class SmsShareHandler extends ShareHandler {
    private Context context;

    public SmsShareHandler(Context context) {
        this.context = context;
    }

    @Override
    public void share(ShareContent shareContent) {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.putExtra("sms_body", shareContent.getText() + "（来自示例APP）");
        sendIntent.setType("vnd.android-dir/mms-sms");
        // Started from the stored context, which must be one allowed to start activities.
        context.startActivity(sendIntent);
    }
}
