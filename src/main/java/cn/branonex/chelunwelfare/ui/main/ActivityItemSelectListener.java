/*
 * Handles a pick in the date popup by dismissing the popup and asking the list adapter to expand
 * the chosen day. Position 0 is never expanded. It then posts message 0 after 10 ms. Next it
 * either posts message 1 carrying the position after 100 ms, or jumps the list straight to the
 * day's row.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class ActivityItemSelectListener implements AdapterView.OnItemClickListener
{
    final WelfareFragment fragment;

    ActivityItemSelectListener(WelfareFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        fragment.datePopup.dismiss();
        boolean expanded = false;
        if (position != 0)
            expanded = fragment.listAdapter.expandItem(position);
        fragment.messageHandler.sendEmptyMessageDelayed(0, 10);
        if (expanded)
        {
            Message m = Message.obtain();
            Bundle bun = new Bundle();
            bun.putInt("position", position);
            m.setData(bun);
            m.setData(bun);
            m.what = 1;
            // The 100 ms delay is longer than the 10 ms one, so message 0 is handled before
            // message 1.
            fragment.messageHandler.sendMessageDelayed(m, 100);
        }
        else
        {
            // Day rows start three list rows down, matching onScroll's firstVisibleItem - 3, so
            // picking day 2 selects list row 5.
            fragment.listView.setSelection(position + 3);
        }
    }

}
