/*
 * Removes a collected car when the dialog button is pressed. The car goes to the server as a
 * "cityID-carID" key, the format CarMatchTask uses, and is dropped from the adapter at once
 * without waiting for the answer; RemoveCarCallback updates the local store later. When the last
 * row goes, the footer is hidden and an empty-state alert is shown.
 */
package cn.branonex.dalribex;

import android.content.DialogInterface;
import android.view.View;

import cn.branonex.dalribex.api.CarApi;

import cn.branonex.dalribex.model.CollectCarModel;

import java.util.ArrayList;
import java.util.List;

class RemoveCarClickListener implements DialogInterface.OnClickListener {
    final CollectCarLongClickListener owner;
    final CollectCarModel model;

    RemoveCarClickListener(CollectCarLongClickListener owner, CollectCarModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        List<String> delCars = new ArrayList<>();
        delCars.add(model.getCityID() + "-" + model.getCarID());
        CarApi.deleteCarCollect(owner.fragment.getActivity(), delCars, new RemoveCarCallback(this));
        owner.fragment.adapter.getItems().remove(model);
        owner.fragment.adapter.notifyDataSetChanged();
        if(owner.fragment.adapter.getCount() == 0){
            owner.fragment.footerView.setVisibility(View.GONE);
            owner.fragment.alertView.showAlert("询价车款会自动收录到车库，我们会\n第一时间通知您最新报价",
                    R.drawable.nocontent_image_sort_normal);
        }
    }
}
