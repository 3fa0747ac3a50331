/*
 * Fills the recommendation area of CarInfoActivity from the pick-car response with up to four
 * cars. A list of more than four gives four distinct random entries, and a shorter list is used
 * whole. Each filled slot gets its image, name and a listener that keeps the shared list and a
 * fixed index. The container opens RecommendForYouActivity. A failed request hides the container.
 */
package cn.branonex.dalribex;

import android.view.View;

import http.JsonResponseCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import cn.branonex.dalribex.model.CarTypeSubModel;
import cn.branonex.dalribex.model.JsonPickCarListModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.apache.http.Header;


class PickCarCallback extends JsonResponseCallback<JsonPickCarListModel> {
    final CarInfoActivity activity;

    PickCarCallback(CarInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonPickCarListModel model) {
        // A null model or list leaves the views as they are.
        if (model == null || model.getList() == null) {
            return;
        }
        List<CarTypeSubModel> pickList = new ArrayList<CarTypeSubModel>();
        // With more than four cars, four different random indices are drawn.
        if (model.getList().size() > 4) { // 随机选取
            int count = model.getList().size();
            Set<Integer> rands = new HashSet<Integer>();
            Random rand = new Random();
            // The set rejects repeated indices, so the loop draws until four distinct ones are
            // held; count is at least 5 here, so the loop can end.
            while (rands.size() < 4) {
                rands.add(rand.nextInt(count));
            }

            // The entries follow the set's iteration order, not the order in which the indices
            // were drawn.
            for (int i : rands) {
                pickList.add(model.getList().get(i));
            }
        } else {
            pickList.addAll(model.getList());
        }
        // An empty list shows nothing and leaves the container's visibility unchanged.
        if (pickList.size() > 0) {
            activity.recommendContainer.setOnClickListener(new RecommendClickListener(this));
            activity.recommendContainer.setVisibility(View.VISIBLE);

            ImageLoader.getInstance().displayImage(pickList.get(0).getPicture(), activity.recommendImage1, activity.displayOptions);
            activity.recommendText1.setText(pickList.get(0).getName());
            activity.recommendItem1.setVisibility(View.VISIBLE);
            activity.recommendItem1.setOnClickListener(new PickCarFirstClickListener(this, pickList));
        }
        // Each slot is filled only if the list reaches it; slots beyond the list size keep their
        // earlier state.
        if (pickList.size() > 1) {
            ImageLoader.getInstance().displayImage(pickList.get(1).getPicture(), activity.recommendImage2, activity.displayOptions);
            activity.recommendText2.setText(pickList.get(1).getName());
            activity.recommendItem2.setVisibility(View.VISIBLE);
            activity.recommendItem2.setOnClickListener(new PickCarSecondClickListener(this, pickList));
        }
        if (pickList.size() > 2) {
            ImageLoader.getInstance().displayImage(pickList.get(2).getPicture(), activity.recommendImage3, activity.displayOptions);
            activity.recommendText3.setText(pickList.get(2).getName());
            activity.recommendItem3.setVisibility(View.VISIBLE);
            activity.recommendItem3.setOnClickListener(new PickCarThirdClickListener(this, pickList));
        }
        if (pickList.size() > 3) {
            ImageLoader.getInstance().displayImage(pickList.get(3).getPicture(), activity.recommendImage4, activity.displayOptions);
            activity.recommendText4.setText(pickList.get(3).getName());
            activity.recommendItem4.setVisibility(View.VISIBLE);
            activity.recommendItem4.setOnClickListener(new PickCarFourthClickListener(this, pickList));
        }
    }

    /**
     * Hides the whole container when the request fails.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        activity.recommendContainer.setVisibility(View.GONE);
    }
}
