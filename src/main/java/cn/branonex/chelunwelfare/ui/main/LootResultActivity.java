/*
 * Shows the result of a loot attempt, chosen by the "result" extra. On success it inflates the
 * success layout, fills it from the Parcelable "goods" extra, and styles the button for either
 * unpacking or viewing. On failure it inflates the failure layout and keeps the "data" id for the
 * ranking screen. When the success path has a positive "needCoin", it loads two animations with
 * listeners and posts hideRunnable after 500 ms; the animation fields are package-visible and are
 * not started in this class. Both branches then slide layout1 in and set up the title bar.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.main.Goods;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.ui.user.WelfareListActivity;
import cn.branonex.chelunwelfare.view.TitleLayout;
import app.common.ImageUtil;
import app.share.ShareDialog;
import app.share.ShareType;

public class LootResultActivity extends BaseActivity {
    private long dataId;
    private Goods goods;
    private boolean needUnpack;
    private long welfareId;
    TextView animationView;
    Animation reduceAnim1;
    Animation reduceAnim2;
    private Handler handler = new Handler();
    private Runnable hideRunnable = new LootResultShowRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "result" extra counts as success.
        boolean result = getIntent().getBooleanExtra("result", true);

        if (result) {
            // The success path dereferences goods right away, so a "goods" extra is required
            // whenever result is true.
            goods = getIntent().getParcelableExtra("goods");
            needUnpack = getIntent().getBooleanExtra("needUnpack", false);
            int needCoin = getIntent().getIntExtra("needCoin", 0);
            welfareId = getIntent().getLongExtra("welfareId", 0);

            setContentView(R.layout.activity_loot_success);

            ImageView resultImageView = (ImageView) findViewById(R.id.iv_success_bg);
            resultImageView.setImageBitmap(ImageUtil.decodeRawResource(this, R.drawable.bg_loot_success));

            TextView nameView = (TextView) findViewById(R.id.nameView);
            nameView.setText(goods.getName());

            TextView valueView = (TextView) findViewById(R.id.valueView);
            valueView.setText(goods.getPriceText());

            Button button = (Button) findViewById(R.id.button);
            // needUnpack switches the text, background and text colour together, so the two button
            // styles never mix.
            button.setText(needUnpack ? R.string.weixin_unpack : R.string.look_now);
            button.setBackgroundResource(needUnpack ? R.drawable.bg_frame_green : R.drawable.button_red_stroke);
            button.setTextColor(getResources().getColor(needUnpack ? R.color.theme_green : R.color.theme_orange));

            // The coin views and animations are set up only when coins were spent; otherwise
            // animationView, reduceAnim1 and reduceAnim2 stay null. For example, needCoin 20 shows
            // "-20".
            if (needCoin > 0) {
                animationView = (TextView) findViewById(R.id.animationView);
                animationView.setText("-" + needCoin);
                reduceAnim1 = AnimationUtils.loadAnimation(this, R.anim.fubi_reduce1);
                reduceAnim2 = AnimationUtils.loadAnimation(this, R.anim.fubi_reduce2);
                reduceAnim1.setAnimationListener(new LootResultAnimationStartListener(this));
                reduceAnim2.setAnimationListener(new LootResultAnimationEndListener(this));

                handler.postDelayed(hideRunnable, 500);
            }
        } else {
            dataId = getIntent().getLongExtra("data", 0);
            setContentView(R.layout.activity_loot_failure);
        }

        // Both the success and failure layouts must contain layout1 and titleLayout, because they
        // are looked up after either branch.
        View resultLayout = findViewById(R.id.layout1);
        resultLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom));

        initTitle();
    }

    private void initTitle() {
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.welfare_obtain);

        View ib = titleLayout.addImageItem(true, R.drawable.icon_title_back);
        ib.setOnClickListener(new LootResultBackListener(this));
    }

    /**
     * When unpacking, this builds a share URL from the stored user id, the session user's id and
     * welfareId, opens a web-page share dialog and records a stats event. Otherwise it opens the
     * welfare list and finishes, so Back does not return here.
     */
    public void toWelfareGoods(View view) {
        if (needUnpack) {
            String url = "http://activity.example/fldq/ms_chaibao/index" +
                    "?userId=" + UserSession.getPref(view.getContext(), UserSession.userIdKey) +
                    "&clUserId=" + UserSession.getUser(view.getContext()).getUserId() +
                    "&welfareId=" + welfareId + "&os=Android";

            ShareDialog shareDialog = new ShareDialog(this, ShareType.SHARE_TYPE_WEBVIEW);
            String content = "我抢到了「" + goods.getName() + "」，真是靠谱好福利啊";
            shareDialog.setShareContent(new LootResultShareHelper(this, goods.getPicture(), "快来帮我拆个包", content, url));
            shareDialog.setCallback(new LootResultShareListener(this, view));
            shareDialog.show();

            StatsUtils.trackEvent(view.getContext(), "160_welfare_item_share");
        } else {
            startActivity(new Intent(view.getContext(), WelfareListActivity.class));
            finish();
        }
    }

    public void toLootRanking(View view) {
        // dataId is set only on the failure path; after a success it is still 0.
        startActivity(new Intent(view.getContext(), RankingActivity.class)
                .putExtra("data", dataId));
    }
}
