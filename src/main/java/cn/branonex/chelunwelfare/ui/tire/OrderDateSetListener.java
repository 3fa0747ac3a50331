/*
 * Checks a date picked for installation against the earliest allowed Calendar. If the date is
 * accepted, it shows it in the date view and stores it as installDateTime in the order params.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class OrderDateSetListener implements DatePickerDialog.OnDateSetListener {
    final OrderConfirmActivity activity;
    final Calendar calendar;

    OrderDateSetListener(OrderConfirmActivity orderConfirmActivity, Calendar earliest)
    {
        activity = orderConfirmActivity;
        calendar = earliest;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day)
    {
        Calendar selected = Calendar.getInstance();
        selected.set(year, month, day);
        // Calendar.compareTo returns 1 when the earliest time is after the picked one, so only
        // earlier picks are refused. selected keeps the current time of day, so a pick on the same
        // day as earliest passes or fails by clock time.
        if (calendar.compareTo(selected) == 1)
        {
            activity.showToast("\u8BE5\u65F6\u95F4\u6CA1\u6863\u671F\uFF0C\u6362\u4E2A\u65F6\u95F4\u5427");
        } else
        {
            // DatePicker months start at 0, hence month + 1. Nothing is zero-padded, so month 0
            // and day 5 end in -1-5.
            String s = (new StringBuilder()).append(year).append("-").append(month + 1).append("-").append(day).toString();
            activity.dateView.setText(s);
            activity.params.put("installDateTime", s);
        }
    }
}
