/*
 * Opens the topic of the item whose row was tapped.
 */
package dorrotor;

import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.DorroTorMsgModel;

class ItemClickListener implements View.OnClickListener {
    final DorroTorAdapter adapter;
    final DorroTorMsgModel model;

    ItemClickListener(DorroTorAdapter adapter, DorroTorMsgModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        adapter.openTopic(model);
    }
}
