/*
 * Passes every row click, with all its arguments, to the fragment's listAdapter.toggleItem, so
 * that adapter alone decides how the row expands or collapses.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;
import android.widget.AdapterView;

class ActivityItemClickListener implements AdapterView.OnItemClickListener
{
    final WelfareFragment fragment;

    ActivityItemClickListener(WelfareFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View process, int position, long id)
    {
        fragment.listAdapter.toggleItem(adapterView, process, position, id);
    }
}
