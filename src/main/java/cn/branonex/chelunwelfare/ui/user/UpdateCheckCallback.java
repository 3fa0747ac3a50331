/*
 * Update-check listener for the Umeng update library. When code is 0 and a response exists, it
 * keeps the response on the activity and shows the second "more ways" text with a clickable part;
 * otherwise it shows the first text.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.text.SpannableString;
import android.text.Spanned;

import cn.branonex.chelunwelfare.R;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateCheckCallback implements UmengUpdateListener {

    final FubiActivity activity;

    UpdateCheckCallback(FubiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int code, UpdateResponse response) {
        if (code == 0 && response != null) {
            // Stored so that ProtocolClickSpan can later pass it to the update dialog.
            activity.updateResponse = response;
            String message = activity.getString(R.string.fubi_way_more_2);
            SpannableString spannableString = new SpannableString(message);
            // Characters 13 and 14 (end 15 is exclusive) become the clickable part; the string
            // resource must be at least 15 characters long, or setSpan throws.
            spannableString.setSpan(new ProtocolClickSpan(this), 13, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            activity.moreView.setText(spannableString);
        } else {
            activity.moreView.setText(R.string.fubi_way_more_1);
        }
    }
}
