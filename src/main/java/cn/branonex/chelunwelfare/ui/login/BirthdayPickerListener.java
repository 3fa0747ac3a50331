/*
 * Turns a picked birth date into Unix seconds, stores it under "birthday" in the activity's
 * params, and shows the computed age in ageView.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.util.DateUtil;

import java.util.Calendar;

class BirthdayPickerListener implements DatePickerDialog.OnDateSetListener {

    final FillUserInfoActivity activity;

    BirthdayPickerListener(FillUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int selectedYear, int monthOfYear, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        // The picker's monthOfYear is zero-based, as Calendar.set expects, so it is passed
        // straight through. The time of day is fixed at 12:00:00.
        cal.set(selectedYear, monthOfYear, dayOfMonth, 12, 0, 0);

        long time = cal.getTimeInMillis();

        // Dividing by 1000 turns milliseconds into seconds; for example, 1000000000000 ms becomes
        // 1000000000.
        long birthday = time / 1000;
        int year = DateUtil.getYearsAgo(birthday);

        final FillUserInfoActivity activity = this.activity;
        activity.params.put("birthday", birthday);
        activity.ageView.setText(String.valueOf(year));
    }
}
