/*
 * Handles a province tap. It marks the province selected, slides in the sub-city list, clears the
 * old sub-cities and loads the new ones without the location check.
 */
package app.cartype.ui;

import android.view.View;
import android.widget.AdapterView;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final CityPickerPopup popup;

    ProvinceItemClickListener(CityPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the location header, which has its own listener. With that one header,
        // position 3 maps to province index 2.
        if (position != 0) {
            this.popup.selectedProvinceIndex = position - this.popup.provinceList.getHeaderViewsCount();
            this.popup.provinceAdapter.setSelectedPosition(this.popup.selectedProvinceIndex);
            this.popup.slideSubCityList();
            this.popup.subCities.clear();
            this.popup.subCityAdapter.clear();
            this.popup.subCityAdapter.notifyDataSetChanged();
            this.popup.loadSubCities(
                    this.popup.provinceCities.get(this.popup.selectedProvinceIndex).getCityID(), false);
        }
    }
}
