/*
 * Click handler bound to one service phone: it opens the dialer with that phone's number prefilled
 * through a tel: URI.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.branonex.chelunwelfare.model.main.ServicePhone;

/**
 * Dials the service phone.
 */
class ServicePhoneClickListener implements View.OnClickListener {
    final ServiceFragment fragment;
    final ServicePhone phone;

    ServicePhoneClickListener(ServiceFragment fragment, ServicePhone phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        // ACTION_DIAL only shows the number in the dialer and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.getContactPhone()));
        fragment.startActivity(intent);
    }
}
