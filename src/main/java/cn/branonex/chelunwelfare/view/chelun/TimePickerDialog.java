/*
 * Shows a dialog anchored to the bottom of the screen for choosing an activity's start or end time
 * on month, day, hour and minute wheels. Mode 0 picks the start time with now as the earliest
 * date, and mode 1 picks the end time with the start as the earliest date. setupWheels copies a
 * calendar into the year-to-minute fields and positions the wheels, and getSelectedTime rebuilds a
 * calendar from those fields. The confirm button rejects a time that is not after the current
 * clock and otherwise reports its millis to TimeSelectListener, while refreshTimeText renders the
 * start, the end and the duration between them.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.view.chelun.wheel.WheelView;

import java.util.Calendar;
import java.util.Locale;

import app.util.ToastUtil;
import wheeladapter.DayWheelAdapter;
import wheeladapter.MonthWheelAdapter;
import wheeladapter.NumericWheelAdapter;

/**
 * 活动时间选择控件
 */
public class TimePickerDialog extends Dialog implements View.OnClickListener {

    private WheelView hourWheel;
    private WheelView minuteWheel;
    private WheelView monthWheel;
    /**
     * dayWheel, the year-to-minute fields and the day and month adapters are package-visible;
     * getSelectedTime builds its result only from year to minute.
     */
    WheelView dayWheel;
    int year;
    int month;
    int day;
    int hour;
    int minute;

    private TextView rightView;
    private TextView middleView;
    private TextView leftView;

    private NumericWheelAdapter hourAdapter;
    private NumericWheelAdapter minuteAdapter;
    DayWheelAdapter dayAdapter;
    MonthWheelAdapter monthAdapter;

    private TextView startTimeView;
    private TextView endTimeView;
    private TextView timeCountView;
    private View timeLayout;

    private Calendar startTime;
    private Calendar endTime;

    /**
     * Each %2d pads to two characters with a leading space, so March 5 at 09:07 renders as " 3月 5日
     * 9时 7分".
     */
    String timeFormat = "%2d月%2d日 %2d时%2d分";

    private TimeSelectListener listener;
    /**
     * Captured once at construction; it is the earliest selectable date in mode 0 and the calendar
     * that getSelectedTime clones.
     */
    private Calendar now;
    /** 模式，1：选择结束时间 */
    private int mode = 0;

    public TimePickerDialog(Context context, Calendar cal, Calendar endTime, int mode) {
        super(context, R.style.dialogTipsTheme);

        // The locale sets only the week rules; the time zone stays the device default.
        now = Calendar.getInstance(Locale.CHINA);
        this.startTime = cal;
        this.endTime = endTime;
        this.mode = mode;

        initViews();
    }

    private void initViews() {
        setContentView(R.layout.widget_dialog_action_select_time);
        leftView = (TextView) findViewById(R.id.left_view);
        middleView = (TextView) findViewById(R.id.middle_view);
        rightView = (TextView) findViewById(R.id.right_view);
        monthWheel = (WheelView) findViewById(R.id.moth);
        dayWheel = (WheelView) findViewById(R.id.day);
        hourWheel = (WheelView) findViewById(R.id.hour);
        minuteWheel = (WheelView) findViewById(R.id.mins);
        timeLayout = findViewById(R.id.show_time_layout);

        startTimeView = (TextView) findViewById(R.id.start_time_tv);
        endTimeView = (TextView) findViewById(R.id.end_time_tv);
        timeCountView = (TextView) findViewById(R.id.time_count_tv);

        monthAdapter = new MonthWheelAdapter(getContext(), ((Calendar) now.clone()));
        dayAdapter = new DayWheelAdapter(getContext(), (Calendar) now.clone());
        hourAdapter = new NumericWheelAdapter(getContext(), 0, 23, "%02d 点");
        minuteAdapter = new NumericWheelAdapter(getContext(), 0, 59, "%02d 分");

        monthWheel.setViewAdapter(monthAdapter);
        dayWheel.setViewAdapter(dayAdapter);
        hourWheel.setViewAdapter(hourAdapter);
        minuteWheel.setViewAdapter(minuteAdapter);

        hourAdapter.setItemResource(R.layout.wheel_time_text_item);
        hourAdapter.setItemTextResource(R.id.time2_monthday);
        hourWheel.setCyclic(true);
        minuteAdapter.setItemResource(R.layout.wheel_time_text_item);
        minuteAdapter.setItemTextResource(R.id.time2_monthday);
        minuteWheel.setCyclic(true);

        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);

        monthWheel.addChangingListener(new AddressWheelChangedListener(this));
        dayWheel.addChangingListener(new WheelFirstListener(this));
        hourWheel.addChangingListener(new WheelSecondListener(this));
        minuteWheel.addChangingListener(new WheelThirdListener(this));

        // Mode 0 opens on the given start time, mode 1 opens on the given end time with the start
        // as the earliest date, and anything else opens on now.
        if (mode == 0 && startTime != null) {
            setupWheels((Calendar) now.clone(), (Calendar) startTime.clone(), 60);
        } else if (mode == 1 && endTime != null) {
            setupWheels((Calendar) startTime.clone(), endTime, 30);
        } else {
            setupWheels((Calendar) now.clone(), now, 60);
        }

        timeLayout.setVisibility(View.GONE);

        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        if (v == leftView) {
            // The left button acts only in mode 1, switching back to start-time picking;
            // setupWheels hides it whenever its earliest date is non-null.
            if (mode == 1) {
                mode = 0;
                setupWheels((Calendar) now.clone(), startTime, 60);
                timeLayout.setVisibility(View.GONE);
            }
        } else if (v == rightView) {
            // The selection replaces startTime before it is checked, so a rejected choice still
            // remains as the start.
            startTime = getSelectedTime();
            if (startTime != null) {
                // Compared with the live clock rather than the captured now; onClick never
                // dismisses the dialog itself.
                if (startTime.getTimeInMillis() <= System.currentTimeMillis()) {
                    ToastUtil.showLongToast(getContext(), "活动开始时间小于当前时间");
                } else {
                    long mills = startTime.getTimeInMillis();
                    if (mills == 0) {
                        ToastUtil.showShortToast(getContext(), "活动时间无效,请重新设置");
                        return;
                    }
                    if (listener != null) {
                        listener.onTimeSelected(mills);
                    }
                }
            }
        }
    }

    /**
     * In mode 1 the end time is read again from the wheels before display. Durations above one
     * minute show whole days, hours and minutes and leave out zero parts: 90,061,000 ms gives
     * 1天1小时1分, and 3,600,000 ms gives 1小时.
     */
    final void refreshTimeText() {
        if (startTime != null) {
            startTimeView.setText(String.format(timeFormat, startTime.get(Calendar.MONTH) + 1, startTime.get(Calendar.DAY_OF_MONTH), startTime.get(Calendar.HOUR_OF_DAY), startTime.get(Calendar.MINUTE)));
        }
        if (mode == 1) {
            endTime = getSelectedTime();
        }
        if (endTime != null) {
            endTimeView.setText(String.format(timeFormat, endTime.get(Calendar.MONTH) + 1, endTime.get(Calendar.DAY_OF_MONTH), endTime.get(Calendar.HOUR_OF_DAY), endTime.get(Calendar.MINUTE)));
        }
        if (endTime != null && startTime != null) {
            long endMills = endTime.getTimeInMillis();
            long startMills = startTime.getTimeInMillis();
            // A gap of at most 60,000 ms, or an end before the start, shows 0分.
            if (endMills - startMills > 60000) {
                StringBuffer sb = new StringBuffer();
                long count = endMills - startMills;
                // 3600000 * 24 is 86,400,000 ms, one day, and fits in an int.
                long day = count / (3600000 * 24);
                if (day > 0) {
                    sb.append(day + "天");
                }

                long hour = (count % (3600000 * 24)) / 3600000;
                if (hour > 0) {
                    sb.append(hour + "小时");
                }

                long m = (count % (3600000 * 24)) % 3600000 / 60000;
                if (m > 0) {
                    sb.append(m + "分");
                }
                timeCountView.setText(sb.toString());
            } else {
                timeCountView.setText("0分");
            }
        } else {
            timeCountView.setText("0分");
        }
    }

    /**
     * Does nothing when min is null. Otherwise cur falls back to min, and its fields become the
     * selection before any wheel moves.
     */
    private void setupWheels(Calendar min, Calendar cur, int interval) {
        if (min != null) {
            leftView.setVisibility(View.GONE);
            middleView.setText("选择时间");
            rightView.setText("确定");

            if (cur == null) {
                cur = min;
            }

            year = cur.get(Calendar.YEAR);
            month = cur.get(Calendar.MONTH);
            day = cur.get(Calendar.DAY_OF_MONTH);
            hour = cur.get(Calendar.HOUR_OF_DAY);
            minute = cur.get(Calendar.MINUTE);

            // The day adapter gets its interval, start date and month before its item count is
            // read.
            monthAdapter.setStartDate(min);
            monthAdapter.setInterval(interval);

            dayAdapter.setInterval(interval);
            dayAdapter.setStartDate(min);
            dayAdapter.setMonth(month);

            // A day wheel with more than five entries wraps around; one with five or fewer stops
            // at its ends.
            if (dayAdapter.getItemsCount() > 5) {
                dayWheel.setCyclic(true);
            } else {
                dayWheel.setCyclic(false);
            }

            // The wheels are redrawn before the indexes are looked up in the reconfigured
            // adapters.
            monthWheel.invalidateWheel(true);
            dayWheel.invalidateWheel(true);

            int monthIndex = monthAdapter.getMonthIndex(month);
            int dayIndex = dayAdapter.getDayIndex(day);

            monthWheel.setCurrentItem(monthIndex);
            dayWheel.setCurrentItem(dayIndex);
            // The hour and minute adapters start at 0, so each value is also its index: 14:30
            // selects items 14 and 30.
            hourWheel.setCurrentItem(hour);
            minuteWheel.setCurrentItem(minute);
        }
    }

    public Calendar getSelectedTime() {
        // Cloning now keeps its seconds and milliseconds, so repeated calls with unchanged fields
        // give equal millis.
        Calendar selectedTime = ((Calendar) now.clone());
        selectedTime.set(Calendar.YEAR, year);
        selectedTime.set(Calendar.MONTH, month);
        selectedTime.set(Calendar.DAY_OF_MONTH, day);
        selectedTime.set(Calendar.HOUR_OF_DAY, hour);
        selectedTime.set(Calendar.MINUTE, minute);
        return selectedTime;
    }

    public void setListener(TimeSelectListener listener) {
        this.listener = listener;
    }

    public interface TimeSelectListener {
        public void onTimeSelected(long mills);
    }
}
