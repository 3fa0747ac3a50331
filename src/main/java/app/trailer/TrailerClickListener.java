/*
 * Opens the activity behind one timed card, using the trailer captured when createChildView built
 * it. A non-empty H5 url starts BrowserActivity with the url, a share flag, the definition and the
 * adapter's server time; otherwise WelfareLootActivity receives the definition id as data.
 */
package app.trailer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.branonex.chelunwelfare.model.main.ActivityDefinition;
import cn.branonex.chelunwelfare.model.main.ActivityTrailer;
import cn.branonex.chelunwelfare.ui.base.BrowserActivity;
import cn.branonex.chelunwelfare.ui.main.WelfareLootActivity;

class TrailerClickListener implements View.OnClickListener {

    final ActivityTrailer trailer;
    final TrailerListAdapter adapter;

    TrailerClickListener(TrailerListAdapter adapter, ActivityTrailer trailer) {
        this.adapter = adapter;
        this.trailer = trailer;
    }

    @Override
    public void onClick(View view) {
        // getActivity must be non-null here; cards are only created for trailers that have an
        // activity.
        ActivityDefinition actDef = trailer.getActivity();
        if (!TextUtils.isEmpty(actDef.getH5Url())) {
            Intent intent = new Intent(view.getContext(), BrowserActivity.class);
            intent.putExtra("url", actDef.getH5Url());
            intent.putExtra("showShare", true);
            intent.putExtra("definition", actDef);
            intent.putExtra("serverTime", adapter.serverTime);
            // Launched from the adapter's context rather than the clicked view's.
            adapter.context.startActivity(intent);
        } else {
            adapter.context.startActivity(new Intent(view.getContext(), WelfareLootActivity.class).putExtra("data", actDef.getId()));
        }
    }
}
