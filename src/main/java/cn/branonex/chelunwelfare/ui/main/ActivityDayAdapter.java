/*
 * Draws each day cell of the date grid from an ActivityPlanDaysTrailer: it sets the day's title,
 * then picks the text colour and background from two facts. The first is whether any entry in the
 * day's list carries an activity. The second is whether the cell's position equals the fragment's
 * currentIndex. Colours and resources are read from WelfareFragment on each bind, so a rebind
 * after currentIndex changes moves the highlight.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.main.ActivityPlanDaysTrailer;
import cn.branonex.chelunwelfare.model.main.ActivityTrailer;
import app.common.RecyclingListAdapter;

import java.util.List;

class ActivityDayAdapter extends RecyclingListAdapter<ActivityPlanDaysTrailer>
{
    final WelfareFragment fragment;

    ActivityDayAdapter(WelfareFragment fragment, Context context, int resId, List<ActivityPlanDaysTrailer> data)
    {
        super(context, resId, data);
        this.fragment = fragment;
    }

    @Override
    public void bindView(int position, View convertView, ViewGroup parent, ActivityPlanDaysTrailer item)
    {
        TextView txt = (TextView) convertView.findViewById(R.id.textView);
        txt.setText(item.getActTitle());

        // True only when at least one trailer in the day's list has a non-null activity; a day
        // with an empty list keeps the grey "empty" style.
        boolean haveAct = false;
        List<ActivityTrailer> actList;
        if (!item.getList().isEmpty())
        {
            actList = item.getList();
            if (actList != null && !actList.isEmpty())
            {
                for (int i = 0; i < actList.size(); i++)
                {
                    if (actList.get(i).getActivity() != null)
                        haveAct = true;
                }
            }
        }
        if (haveAct)
        {
            // Both branches store the tag false on the cell.
            convertView.setTag(false);
            // The selected day is the one whose grid position equals currentIndex, which the
            // scroll listener sets to firstVisibleItem - 3.
            if (position == fragment.currentIndex)
            {
                txt.setTextColor(fragment.getResources().getColor(R.color.white));
                convertView.setBackgroundResource(R.drawable.bg_welfare_select_date_text);
            }
            else
            {
                // getDayOfWeek() is treated as 1-based, so day 1 uses weekdayColors[0] and day 7
                // uses weekdayColors[6].
                txt.setTextColor(fragment.getResources().getColor(WelfareFragment.weekdayColors[item.getDayOfWeek() - 1]));
                convertView.setBackgroundResource(R.drawable.bg_welfare_date_text);
            }
        }
        else
        {
            txt.setTextColor(fragment.getResources().getColor(R.color.gray_light));
            convertView.setBackgroundResource(R.drawable.bg_welfare_empty_date_text);
            convertView.setTag(false);
        }
    }
}
