/*
 * Shows the spike rules page. onCreate logs the "160_seckill_rule" stats event, builds the title
 * bar and loads a fixed rules page into a WebView. toFubiPage opens FubiActivity from this screen.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.ui.user.FubiActivity;
import cn.branonex.chelunwelfare.view.TitleLayout;

public class SpikeGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatsUtils.trackEvent(this, "160_seckill_rule");

        // setup ui
        setContentView(R.layout.activity_spike_guide);
        
        initTitle();

        // The rules page address is fixed and loaded without parameters.
        final String url = "http://static.example/spike/rule/";

        WebView webView = (WebView) findViewById(R.id.webView);
        // Only loadUrl is called; the WebView keeps its default settings.
        webView.loadUrl(url);
    }

    private void initTitle() {
        // setup title bar
        TitleLayout titleView = (TitleLayout) findViewById(R.id.titleLayout);
        titleView.getTitleView().setText(R.string.spike_rule);

        View closeButton = titleView.addImageItem(true, R.drawable.icon_title_back);
        // SpikeGuideCloseListener is built with this activity for the back button.
        closeButton.setOnClickListener(new SpikeGuideCloseListener(this));
    }

    /**
     * Opens the coin (福币) page on top of this one without closing the rules page.
     */
    public void toFubiPage(View view) {
        startActivity(new Intent(view.getContext(), FubiActivity.class));
    }

}
