/*
 * Checks a date picked for the order and, if it passes, shows it in dateView and stores it as the
 * date parameter. The date must be no earlier than tomorrow and no later than the package's
 * expiry, which is parsed as year-month-day.
 */
package cn.branonex.chelunwelfare.ui.baoyang.yiche;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class ExpiryDateListener implements DatePickerDialog.OnDateSetListener {
    final OrderConfirmActivity activity;
    SimpleDateFormat dateFormat;

    ExpiryDateListener(OrderConfirmActivity activity) {
        this.activity = activity;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar setTime = Calendar.getInstance();
        setTime.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
        // Clears the milliseconds left over from getInstance, so the chosen day is exactly
        // midnight and can compare equal to the boundary below.
        setTime.set(14, 0);
        Calendar now = Calendar.getInstance();
        now.add(5, 1);
        now.set(11, 0);
        now.set(12, 0);
        now.set(13, 0);
        now.set(14, 0);
        // The boundary is tomorrow at midnight: picking today is rejected, and picking tomorrow
        // compares equal and passes.
        if (now.compareTo(setTime) == 1) {
            this.activity.showToast("该时间没档期，换个时间吧");
            return;
        }
        try {
            Date date = this.dateFormat.parse(this.activity.taocan.getExpiress());
            Calendar cl = Calendar.getInstance();
            cl.setTime(date);
            if (setTime.compareTo(cl) == 1) {
                this.activity.showToast("该套餐有效期至" + this.activity.taocan.getExpiress());
                return;
            }
        } catch (ParseException e) {
            // If the expiry text can't be parsed, the expiry check is skipped and the date is
            // accepted.
            e.printStackTrace();
        }
        // DatePicker months are zero-based, hence the +1; month and day are not zero-padded.
        String dateText = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        this.activity.dateView.setText(dateText);
        this.activity.params.put("date", dateText);
    }
}
