/*
 * Reports the tapped sub-model as its serial ID in text form plus its alias name, then closes the
 * popup, which in turn fires onDismissed.
 */
package app.cartype.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.branonex.dalribex.model.CarTypeSubModel;

class SubTypeClickListener implements AdapterView.OnItemClickListener {
    final CarTypePopup popup;

    SubTypeClickListener(CarTypePopup carTypePopup) {
        this.popup = carTypePopup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header views, so they are subtracted to index the adapter.
        int headerViews = popup.subListView.getHeaderViewsCount();
        CarTypeSubModel model = popup.subTypeAdapter.itemAt(position - headerViews);
        if (popup.selectionListener != null) {
            popup.selectionListener.onCarTypeSelected(model.getSerialID() + "", model.getAliasName());
        }
        popup.dismiss();
    }
}
