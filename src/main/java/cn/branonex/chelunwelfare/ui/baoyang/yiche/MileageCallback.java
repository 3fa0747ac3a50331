/*
 * Handles the mileage list response for the maintenance screen. On server code 1 it stores the
 * list on the activity and shows the mileage section only if the list is non-empty. It then either
 * loads packages at once when the list is empty, or builds the string options that the mileage
 * picker indexes into. Any other code shows the server's message.
 */
package cn.branonex.chelunwelfare.ui.baoyang.yiche;

import android.view.View;

import http.JsonResponseCallback;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.base.JsonListHolder;
import cn.branonex.chelunwelfare.model.conserve.Mileage;

import java.util.ArrayList;

import org.apache.http.Header;

class MileageCallback extends JsonResponseCallback<JsonListHolder<Mileage>> {

    MileageCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonListHolder<Mileage> result) {
        super.onSuccess(result);
        if (result.getCode() != 1) {
            activity.showToast(result.getMsg());

        } else {
            activity.mileages = result.getData();
            activity.findViewById(R.id.layout1).setVisibility(activity.mileages.isEmpty() ?
                    View.GONE : View.VISIBLE);

            // With an empty list there is no mileage choice to wait for, so the package list is
            // requested right away.
            if (activity.mileages.isEmpty()) {
                activity.loadTaocanList();

            } else {
                // Options follow the order of mileages, so picker index i matches mileages.get(i)
                // in MileageItemClickListener; for example, 5000 miles becomes "5000".
                activity.mileageOptions = new ArrayList<>(activity.mileages.size());
                for (Mileage mileage : activity.mileages) {
                    activity.mileageOptions.add(String.valueOf(mileage.getMiles()));
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        super.onFailure(statusCode, headers, content, error);
    }

    final MainActivity activity;
}
