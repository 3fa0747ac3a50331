/*
 * Opens AddCarActivity in edit mode for one car when the car's edit button is tapped, after hiding
 * MainActivity's manage panel.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.model.violation.Car;

/**
 * 编辑车辆按钮监听
 */
class CarEditClickListener implements View.OnClickListener {

    final MainActivity owner;
    final Car car;

    CarEditClickListener(MainActivity activity, Car car) {
        this.owner = activity;
        this.car = car;
    }

    @Override
    public void onClick(View view) {
        owner.manageLayout.setVisibility(View.GONE);
        // Sends the car as "data" with action 1 and request code 1. MainActivity.onActivityResult
        // handles the result and reloads the car list.
        owner.startActivityForResult(new Intent(view.getContext(), AddCarActivity.class).putExtra("data", car).putExtra("action", 1), 1);
    }

}
