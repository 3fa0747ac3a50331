/*
 * Opens the row's topic when any image in its grid is tapped.
 */
package dorrotor;

import cn.branonex.chelunwelfare.model.chelun.DorroTorMsgModel;
import cn.branonex.chelunwelfare.view.chelun.NoItemClickGridView;

class ImageClickListener implements NoItemClickGridView.NoItemClickListener {
    final DorroTorAdapter adapter;
    final DorroTorMsgModel model;

    ImageClickListener(DorroTorAdapter adapter, DorroTorMsgModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onItemClick(int position) {
        // position is ignored; every image does the same thing.
        adapter.openTopic(model);
    }
}
