/*
 * Shows a time picker whose result comes back through ForumTimePickedListener, which is given this
 * listener to reach the activity and the dialog to dismiss it.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.view.chelun.TimePickerDialog;

/**
 * Opens a new time picker on each click, starting from the activity's startCalendar.
 */
class ForumTimeSelectClickListener
        implements View.OnClickListener
{
    final ForumSendTopicActivity activity;

    ForumTimeSelectClickListener(ForumSendTopicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The listener is attached before show, so a selection cannot arrive without a handler;
        // the null and 0 arguments are passed as they stand.
        TimePickerDialog dialog = new TimePickerDialog(activity, activity.startCalendar, null, 0);
        dialog.setListener(new ForumTimePickedListener(this, dialog));
        dialog.show();
    }
}
