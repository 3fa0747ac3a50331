/*
 * Handles a sub-city tap. It looks up the tapped row in subCities, with the header count
 * subtracted from the position, reports it when a listener is set, and always dismisses the popup.
 */
package app.cartype.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.branonex.dalribex.model.YiCheCityModle;

class SubCityItemClickListener implements AdapterView.OnItemClickListener {
    final CityPickerPopup popup;

    SubCityItemClickListener(CityPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        YiCheCityModle city = this.popup.subCities.get(position - this.popup.subCityList.getHeaderViewsCount());
        if (city != null && this.popup.listener != null) {
            this.popup.listener.onSubCitySelected(city.getCityID(), city.getCityName());
        }
        this.popup.dismiss();
    }
}
