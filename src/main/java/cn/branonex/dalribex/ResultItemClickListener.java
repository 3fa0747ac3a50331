/*
 * Handles a tap on a search result. The header count is subtracted from the position to get the
 * adapter index. An analytics event carrying that car's name is logged, then CarInfoActivity opens
 * with the car's serial ID and picture; no extra_type is sent.
 */
package cn.branonex.dalribex;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

class ResultItemClickListener implements AdapterView.OnItemClickListener {
    final PickCarResultFragment fragment;

    ResultItemClickListener(PickCarResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MobclickAgent.onEvent(fragment.getActivity(), "YichePickCarResult",
                fragment.resultAdapter.getModelAt(position - fragment.resultListView.getHeaderViewsCount()).getName());
        Intent intent = new Intent(fragment.getActivity(), CarInfoActivity.class);
        intent.putExtra("serialid", fragment.resultAdapter.getModelAt(position - fragment.resultListView.getHeaderViewsCount()).getSerialID());
        intent.putExtra("carimg", fragment.resultAdapter.getModelAt(position - fragment.resultListView.getHeaderViewsCount()).getPicture());
        fragment.startActivity(intent);
    }
}
