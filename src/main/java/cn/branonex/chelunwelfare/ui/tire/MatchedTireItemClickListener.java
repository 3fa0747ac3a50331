/*
 * Opens the tire detail screen for a tapped matched tire and also passes a car type label.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import cn.branonex.chelunwelfare.app.StatsUtils;

/**
 * 跳转到途虎商品详情页
 */
class MatchedTireItemClickListener implements AdapterView.OnItemClickListener {

    final MatchedTiresActivity activity;

    MatchedTireItemClickListener(MatchedTiresActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        StatsUtils.trackEvent(view.getContext(), "103_cop_luntai_detail");
        String brandName = activity.carModel.getBrandName();
        String[] arr = brandName.trim().split("-");
        Intent intent = new Intent(adapterView.getContext(), TireInfoActivity.class);
        // A position at or past the adapter's count still opens the detail screen, but without a
        // tire extra.
        if (position < activity.adapter.getCount()) {
            intent.putExtra("data", (Parcelable) activity.adapter.getItem(position));
        }
        // The label is the text after the first hyphen of the trimmed brand name, followed by the
        // model name. For brand name X-Y and model Z, the label is YZ.
        intent.putExtra("carType", arr[1] + activity.carModel.getModelName());
        activity.startActivity(intent);
    }
}
