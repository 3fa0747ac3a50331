/*
 * Opens AddCarActivity in edit mode for the fragment's car when the area label in the header is
 * tapped.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.content.Intent;
import android.view.View;

/**
 * 查询地区点击监听
 */
class CityAreaClickListener implements View.OnClickListener {

    final CarViolationFragment fragment;

    CityAreaClickListener(CarViolationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), AddCarActivity.class);
        intent.putExtra("data", fragment.car);
        intent.putExtra("action", 1);
        // Started from the hosting activity, not the fragment, so the result reaches
        // MainActivity.onActivityResult with request code 1.
        fragment.getActivity().startActivityForResult(intent, 1);
    }

}
