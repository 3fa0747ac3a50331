/*
 * Click handler for the twelfth avatar slot. It puts the model's domain and list entry 11 into an
 * Intent, sets that Intent as the RESULT_OK result of the adapter's activity, and finishes the
 * activity.
 */
package app.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.BisDefaultAvatarModel;

import java.util.List;

class TwelfthAvatarClickListener
        implements View.OnClickListener {
    final DefaultAvatarAdapter adapter;
    final BisDefaultAvatarModel model;
    final List list;

    TwelfthAvatarClickListener(DefaultAvatarAdapter avatarAdapter, BisDefaultAvatarModel avatarModel,
                               List pics) {
        adapter = avatarAdapter;
        model = avatarModel;
        list = pics;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // domain comes from the model, not the list, so every slot of one row returns the same
        // domain.
        intent.putExtra("domain", model.getDomain());
        intent.putExtra("pic", (String) list.get(11));
        adapter.activity.setResult(Activity.RESULT_OK, intent);
        adapter.activity.finish();
    }
}
