/*
 * Click handler that finishes CarOwnerCertifyActivity without setting a result, which closes the
 * certification screen.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

class CertifyCloseClickListener implements android.view.View.OnClickListener {

    final CarOwnerCertifyActivity activity;

    CertifyCloseClickListener(CarOwnerCertifyActivity certifyActivity) {
        activity = certifyActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
