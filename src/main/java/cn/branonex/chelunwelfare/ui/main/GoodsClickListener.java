/*
 * Opens GoodsActivity for one goods item when its view is tapped, passing the item's id as the
 * "data" extra.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.model.main.Goods;

class GoodsClickListener implements View.OnClickListener {

    final MainFragment fragment;
    final Goods goods;

    GoodsClickListener(MainFragment fragment, Goods goods) {
        this.fragment = fragment;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), GoodsActivity.class);
        intent.putExtra("data", goods.getId());
        // The activity starts from the view's context rather than the fragment, so no result is
        // routed back to MainFragment.
        v.getContext().startActivity(intent);
    }
}
