/*
 * Forwards a row tap to the adapter's CarInfoListener with that row's model, and does nothing when
 * none is set; the listener is read at click time, so setListener after binding still applies.
 */
package app.dalribex.view;

import android.view.View;

import cn.branonex.dalribex.model.JsonCarInfoList.CarInfoSubModel;

class CarInfoClickListener implements View.OnClickListener {
    final CarInfoAdapter adapter;
    final CarInfoSubModel carModel;

    CarInfoClickListener(final CarInfoAdapter adapter, final CarInfoSubModel carModel) {
        this.adapter = adapter;
        this.carModel = carModel;
    }

    @Override
    public void onClick(final View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onItemAsk(this.carModel);
        }
    }
}
