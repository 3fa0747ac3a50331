/*
 * Applies a sort choice from the radio group. It puts an order value into the request params,
 * shows the chosen label, hides the sort panel and reloads the store list from the start.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.view.View;
import android.widget.RadioGroup;

import cn.branonex.chelunwelfare.R;

class StoreSortChangeListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final StoresActivity activity;

    StoreSortChangeListener(StoresActivity storesActivity)
    {
        activity = storesActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i)
    {
        // An id that matches no case leaves order unchanged and keeps this initial label, but the
        // panel is still hidden and the list still reloads.
        String s = "\u9ED8\u8BA4";
        switch (i)
        {
            case R.id.radioButton1:
                activity.params.put("order", 2);
                s = "\u9ED8\u8BA4";
                break;
            case R.id.radioButton2:
                activity.params.put("order", 2);
                s = "\u9644\u8FD1\u4F18\u5148";
                break;
            case R.id.radioButton3:
                activity.params.put("order", 1);
                s = "\u8BC4\u5206\u4F18\u5148";
                break;
            default:
                break;
        }
        // The panel is hidden before the refresh, so the list restarts with the new order.
        activity.defaultLayout.setVisibility(View.GONE);
        activity.sortView.setText(s);
        StoresActivity.requestStores(activity, true);
    }
}
