/*
 * Click handler for a store row's button. It hands the chosen store back to the activity that
 * started StoresActivity, under the "data" extra with RESULT_OK, and closes StoresActivity.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.model.tire.StoreSet;

class StoreSelectListener
    implements android.view.View.OnClickListener
{
    final StoreListAdapter adapter;
    final StoreSet.Store store;

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        intent.putExtra("data", store);
        // The result must be set before finish so the caller receives it.
        adapter.activity.setResult(Activity.RESULT_OK, intent);
        adapter.activity.finish();
    }

    StoreSelectListener(StoreListAdapter storeListAdapter, StoreSet.Store selectedStore)
    {
        adapter = storeListAdapter;
        store = selectedStore;
    }
}
