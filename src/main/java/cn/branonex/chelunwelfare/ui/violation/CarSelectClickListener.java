/*
 * Switches the violation main screen to a chosen car. The click hides the manage panel, then moves
 * the pager to that car's page.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.view.View;

import cn.branonex.chelunwelfare.model.violation.Car;

import java.util.List;

class CarSelectClickListener implements View.OnClickListener {
    final MainActivity activity;
    final List cars;
    final Car car;

    CarSelectClickListener(MainActivity activity, List cars, Car car) {
        this.activity = activity;
        this.cars = cars;
        this.car = car;
    }

    @Override
    public void onClick(View v) {
        activity.manageLayout.setVisibility(View.GONE);
        // The page index is the car's position in the cars list, found with indexOf and its equals
        // comparison.
        activity.viewPager.setCurrentItem(cars.indexOf(car));
    }
}
