/*
 * Fills the first query city from the plate's first character in AddCarActivity. When the field
 * goes from empty to one character, the activity's city plate index is asked for a city matching
 * the plate text and that character. A match replaces the first city. The city label and
 * requirement views are then rebuilt from the activity's cities.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.text.Editable;
import android.text.TextWatcher;

import cn.branonex.chelunwelfare.model.violation.City;

/**
 * 城市前缀匹配的输入变化器
 */
class CityTextWatcher implements TextWatcher {

    // 记住上次输入的文本的长度，好判断是否输入了第一个字符
    private int lastLength = 0;
    final AddCarActivity activity;

    CityTextWatcher(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // Length before the edit, compared in onTextChanged to detect the first character.
        lastLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Guarantees slot 0 exists before it may be written.
        if (activity.cities == null || activity.cities.length < 1) {
            activity.cities = new City[1];
        }
        // Fires only for an edit from 0 to 1 character; pasting two characters into an empty field
        // does not trigger it, but clearing and typing again does.
        if (lastLength == 0 && s.length() == 1) {
            City city = activity.cityPlateIndex.findCity(activity.plateView.getText().toString(), s.toString());
            // With no match the previous first city is kept, yet the label and requirement views
            // are still rebuilt.
            if (city != null) {
                activity.cities[0] = city;
            }
            activity.cityView.setText(activity.getCityNamesText(activity.cities));
            activity.buildRequirementViews(activity.mergeCityParams(activity.cities));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
