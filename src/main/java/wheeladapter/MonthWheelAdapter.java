/*
 * Lists, for a wheel picker, every calendar month touched by the window from the start date to
 * interval days later. Each month is kept as a {year, 0-based month} pair and labelled with its
 * 1-based number followed by 月. The constructor and both setters rebuild the list at once, and the
 * index accessors read it.
 */
package wheeladapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The months from the start date through start date + interval days. Months are 0-based, as in
 * Calendar.
 */
public class MonthWheelAdapter extends AbstractWheelTextAdapter {

    private Calendar startDate;
    private int interval = 30;
    /**
     * Each entry is {year, month}; the year lets getYear tell apart months that belong to
     * different years.
     */
    private final List<int[]> months = new ArrayList<int[]>();

    public MonthWheelAdapter(Context context, Calendar startDate) {
        super(context);
        this.startDate = startDate;
        buildMonths();
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = (Calendar) startDate.clone();
        buildMonths();
    }

    public void setInterval(int days) {
        this.interval = days;
        buildMonths();
    }

    private void buildMonths() {
        months.clear();
        Calendar end = (Calendar) startDate.clone();
        end.add(Calendar.DAY_OF_MONTH, interval);
        Calendar cursor = (Calendar) startDate.clone();
        // Stepping from day 1 keeps every one-month step on the first of a month.
        cursor.set(Calendar.DAY_OF_MONTH, 1);
        // Loops while the cursor's (year, month) is not after the end's; a start of 25 January
        // with interval 30 ends on 24 February, giving {y,0} and {y,1}.
        while (cursor.get(Calendar.YEAR) < end.get(Calendar.YEAR)
                || (cursor.get(Calendar.YEAR) == end.get(Calendar.YEAR) && cursor.get(Calendar.MONTH) <= end.get(Calendar.MONTH))) {
            months.add(new int[]{cursor.get(Calendar.YEAR), cursor.get(Calendar.MONTH)});
            cursor.add(Calendar.MONTH, 1);
        }
    }

    @Override
    public int getItemsCount() {
        return months.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= months.size()) {
            return null;
        }
        return (months.get(index)[1] + 1) + "月";
    }

    /**
     * The index of the month (0-based), or 0 when it is not in range.
     */
    public int getMonthIndex(int month) {
        // Only the month is compared, so when the window spans more than twelve months the first
        // entry with that month is returned.
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i)[1] == month) {
                return i;
            }
        }
        return 0;
    }

    public int getYear(int index) {
        return months.get(index)[0];
    }

    public int getMonth(int index) {
        return months.get(index)[1];
    }
}
