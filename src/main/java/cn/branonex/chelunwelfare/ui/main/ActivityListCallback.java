/*
 * Turns the activity-list response into one ActivityPlanDaysTrailer per day and feeds the result
 * to both the fragment's list adapter and its date grid adapter. On success and on error alike,
 * the pull-to-refresh spinner is stopped, but only while the fragment is attached and has a host
 * activity. The first day also sets the header date text.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;

import cn.branonex.chelunwelfare.model.main.ActivityPlanDaysTrailer;
import app.common.WelfareCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ActivityListCallback extends WelfareCallback<JSONObject>
{
    final WelfareFragment fragment;

    ActivityListCallback(WelfareFragment fragment, Context context, String tag)
    {
        super(context, tag);
        this.fragment = fragment;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException
    {
        // The fragment's layout and adapters are only touched while it is attached to an activity;
        // otherwise the response is dropped.
        if (!fragment.isDetached() && fragment.getActivity() != null)
        {
            fragment.refreshLayout.refreshComplete();
            JSONObject data = response.getJSONObject("data");
            JSONArray jplanDays = data.optJSONArray("activityPlanDays");
            JSONArray plans = data.optJSONArray("activityPlans");
            // optInt reads serverTime as an int before widening it to long, and a missing field
            // gives 0.
            long serverTime = data.optInt("serverTime");
            // Stays null when activityPlanDays is absent, in which case setTrailers receives null.
            List<ActivityPlanDaysTrailer> planDays = null;
            if (jplanDays != null)
            {
                planDays = new ArrayList<>(jplanDays.length());
                for (int i = 0; i < jplanDays.length(); i++)
                {
                    JSONObject jplanDay = jplanDays.getJSONObject(i);
                    // Each day gets its index and the whole activityPlans array, which may be
                    // null.
                    ActivityPlanDaysTrailer planDay = new ActivityPlanDaysTrailer(i, jplanDay, plans);
                    planDays.add(planDay);
                }
            }
            fragment.listAdapter.setTrailers(planDays);
            fragment.listAdapter.notifyDataSetChanged();
            fragment.listAdapter.setServerTime(serverTime);
            // The header date and the grid are changed only for a non-empty list; otherwise the
            // grid keeps its earlier days.
            if (planDays != null && !planDays.isEmpty())
            {
                ActivityPlanDaysTrailer alist = planDays.get(0);
                fragment.setDateTextChange(alist);
                // Clearing before addAll replaces the grid's days instead of appending to them.
                fragment.dateGridAdapter.getItems().clear();
                fragment.dateGridAdapter.addAll(planDays);
            }
        }
    }

    @Override
    protected void handleError(Context context, int errorCode, String msg, JSONObject response)
    {
        if (!fragment.isDetached() && fragment.getActivity() != null)
        {
            // An error changes no list data; it only ends the refresh.
            fragment.refreshLayout.refreshComplete();
        }
    }

}
