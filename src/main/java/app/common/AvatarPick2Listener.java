/*
 * Handles a tap on the default avatar at list index 2. It returns the model's domain and the
 * picture string at that index as an OK result, then finishes the adapter's activity.
 */
package app.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.BisDefaultAvatarModel;

import java.util.List;

class AvatarPick2Listener implements View.OnClickListener {
    final DefaultAvatarAdapter adapter;
    final BisDefaultAvatarModel model;
    final List pics;

    AvatarPick2Listener(DefaultAvatarAdapter loader, BisDefaultAvatarModel imgeLoader, List list) {
        this.adapter = loader;
        this.model = imgeLoader;
        this.pics = list;
    }

    @Override
    public void onClick(View view) {
        Intent it = new Intent();
        it.putExtra("domain", this.model.getDomain());
        // The list needs at least 3 entries with a String at index 2, or this line throws.
        it.putExtra("pic", (String) this.pics.get(2));
        this.adapter.activity.setResult(Activity.RESULT_OK, it);
        this.adapter.activity.finish();
    }
}
