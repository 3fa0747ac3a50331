/*
 * Receives the time chosen in the picker opened by ForumTimeSelectClickListener, closes that
 * picker and passes the time to the activity.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.view.chelun.TimePickerDialog;

class ForumTimePickedListener
        implements TimePickerDialog.TimeSelectListener
{
    ForumTimePickedListener(ForumTimeSelectClickListener listener, TimePickerDialog dialog)
    {
        this.parent = listener;
        this.dialog = dialog;
    }

    final ForumTimeSelectClickListener parent;
    final TimePickerDialog dialog;

    @Override
    public void onTimeSelected(long date)
    {
        dialog.dismiss();
        // the picked time is in milliseconds, the model keeps seconds
        if (date != 0L)
            parent.activity.activityParam.setStart_time(date / 1000L);
        // setStartTime always receives the raw milliseconds, including 0; for example, 90,500 ms
        // stores 90 seconds in the model.
        parent.activity.setStartTime(date);
    }
}
