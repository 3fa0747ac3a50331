/*
 * Opens CarInfoActivity for a tapped recommendation. Header rows are subtracted from the list
 * position, so position 3 with one header reads model 2; the car's serial ID, picture and
 * extra_type 1001 are passed along.
 */
package cn.branonex.dalribex;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    final RecommendForYouActivity activity;

    RecommendItemClickListener(RecommendForYouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(activity, CarInfoActivity.class);
        intent.putExtra("serialid", activity.carAdapter.getModelAt(position - activity.carListView.getHeaderViewsCount()).getSerialID());
        intent.putExtra("carimg", activity.carAdapter.getModelAt(position - activity.carListView.getHeaderViewsCount()).getPicture());
        intent.putExtra("extra_type", 1001);
        activity.startActivity(intent);
    }
}
