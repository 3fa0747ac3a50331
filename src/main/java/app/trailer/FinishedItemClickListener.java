/*
 * Opens the activity behind a finished tile. The tile's tag supplies the definition. A non-empty
 * H5 url launches BrowserActivity with the url, a share flag, the definition and the adapter's
 * server time; otherwise WelfareLootActivity gets the definition id as data.
 */
package app.trailer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.branonex.chelunwelfare.model.main.ActivityDefinition;
import cn.branonex.chelunwelfare.ui.base.BrowserActivity;
import cn.branonex.chelunwelfare.ui.main.WelfareLootActivity;

class FinishedItemClickListener implements View.OnClickListener {

    final TrailerListAdapter adapter;

    FinishedItemClickListener(TrailerListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The tag must be the ActivityDefinition stored by bindFinishedItem.
        ActivityDefinition actDef = (ActivityDefinition) view.getTag();
        if (!TextUtils.isEmpty(actDef.getH5Url())) {
            Intent intent = new Intent(view.getContext(), BrowserActivity.class);
            intent.putExtra("url", actDef.getH5Url());
            intent.putExtra("showShare", true);
            intent.putExtra("definition", actDef);
            intent.putExtra("serverTime", adapter.serverTime);
            adapter.context.startActivity(intent);
        } else {
            adapter.context.startActivity(new Intent(view.getContext(), WelfareLootActivity.class).putExtra("data", actDef.getId()));
        }
    }
}
