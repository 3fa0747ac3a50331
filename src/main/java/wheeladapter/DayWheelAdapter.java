/*
 * Supplies a wheel picker with the day numbers of one chosen month that fall inside a window
 * running from the start date to interval days after it, each labelled with the suffix 日. The
 * constructor and each setter change one input and then rebuild the cached day list, so the inputs
 * can be set in any order and the list matches the latest call. Item count, labels and index
 * lookups all read that list.
 */
package wheeladapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The days of the chosen month that fall between the start date and start date + interval days.
 */
public class DayWheelAdapter extends AbstractWheelTextAdapter {

    private Calendar startDate;
    private int interval = 30;
    private int year;
    private int month;
    /**
     * Day numbers of the current year and month, ascending, rebuilt by buildDays; its size is the
     * wheel's item count.
     */
    private final List<Integer> days = new ArrayList<Integer>();

    public DayWheelAdapter(Context context, Calendar startDate) {
        super(context);
        this.startDate = startDate;
        this.year = startDate.get(Calendar.YEAR);
        this.month = startDate.get(Calendar.MONTH);
        buildDays();
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = (Calendar) startDate.clone();
        buildDays();
    }

    public void setInterval(int days) {
        this.interval = days;
        buildDays();
    }

    public void setYear(int year) {
        this.year = year;
        buildDays();
    }

    /**
     * Month is 0-based, as in Calendar.
     */
    public void setMonth(int month) {
        this.month = month;
        buildDays();
    }

    private void buildDays() {
        days.clear();
        // Start and end are taken at midnight, and the cursor below inherits that time, so each
        // candidate day is compared at the same time of day.
        Calendar first = (Calendar) startDate.clone();
        first.set(Calendar.HOUR_OF_DAY, 0);
        first.set(Calendar.MINUTE, 0);
        first.set(Calendar.SECOND, 0);
        first.set(Calendar.MILLISECOND, 0);
        Calendar last = (Calendar) first.clone();
        // The end is inclusive: a start of 25 January with interval 30 gives 24 February, so
        // January yields 25–31 and February yields 1–24.
        last.add(Calendar.DAY_OF_MONTH, interval);

        Calendar cursor = (Calendar) first.clone();
        // set(year, month, 1) keeps first's midnight time and time zone; month is 0-based, as in
        // Calendar.
        cursor.set(year, month, 1);
        int max = cursor.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= max; d++) {
            cursor.set(Calendar.DAY_OF_MONTH, d);
            if (!cursor.before(first) && !cursor.after(last)) {
                days.add(d);
            }
        }
    }

    @Override
    public int getItemsCount() {
        return days.size();
    }

    /**
     * Same as getItemsCount.
     */
    public int getDaysCount() {
        return getItemsCount();
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= days.size()) {
            return null;
        }
        return days.get(index) + "日";
    }

    /**
     * The index of the day of the month, or 0 when it is not in range.
     */
    public int getDayIndex(int day) {
        // The int is boxed to Integer, so this searches by value; for example, a list of 25 to 31
        // with day 27 gives index 2.
        int index = days.indexOf(day);
        return index < 0 ? 0 : index;
    }

    public int getValue(int index) {
        // Throws IndexOutOfBoundsException outside 0..count-1, whereas getItemText returns null
        // for such an index.
        return days.get(index);
    }

    /**
     * Same as getValue.
     */
    public int getDayAt(int index) {
        return getValue(index);
    }
}
