/*
 * Handles the order-list reply for DepreciateFragment. On code 1 it copies the orders into the
 * fragment and, when the online flag is "1", shows the tips switcher and starts an
 * OrderMarqueeTicker thread stored for onDestroy to interrupt. A null list hides the switcher, and
 * any other code changes nothing.
 */
package cn.branonex.dalribex;

import android.view.View;

import http.JsonResponseCallback;

import cn.branonex.dalribex.model.JsonYicheOrderListModel;

import app.ui.OrderMarqueeTicker;


import java.util.List;

class OrderListCallback extends JsonResponseCallback<JsonYicheOrderListModel> {
    final DepreciateFragment fragment;

    OrderListCallback(DepreciateFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(JsonYicheOrderListModel response) {
            if (response.getCode() == 1) {
                JsonYicheOrderListModel.BisYicheOrderModel data = response.getData();
                // A null data block is replaced by an empty model so getList can be called without
                // a null check.
                if (data == null) {
                    data = new JsonYicheOrderListModel.BisYicheOrderModel();
                }
                List<JsonYicheOrderListModel.YicheOrderModel> orders = data.getList();
                if (orders != null) {
                    // Clear then addAll replaces the stored orders instead of appending to them.
                    fragment.orderList.clear();
                    fragment.orderList.addAll(orders);
                    if ("1".equals(fragment.configParam)) {
                        fragment.tipsSwitcher.setVisibility(View.VISIBLE);
                        fragment.tickerThread = new Thread(new OrderMarqueeTicker(fragment.context, fragment, fragment.tipsSwitcher, response));
                        fragment.tickerThread.start();
                    }
                } else {
                    fragment.tipsSwitcher.setVisibility(View.GONE);
                }
            }
        }


    }
