package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

import cn.branonex.chelunwelfare.model.main.Goods;

/**
 * Binds one Goods item at construction, so each view opens its own goods.
 */
class LootGoodsClickListener implements android.view.View.OnClickListener {

    final WelfareLootActivity activity;
    final Goods goods;

    LootGoodsClickListener(WelfareLootActivity activity, Goods goodsItem) {
        this.activity = activity;
        goods = goodsItem;
    }

    @Override
    public void onClick(View view) {
        activity.openGoodsDetail(view, goods);
    }
}
