/*
 * Detail screen for one welfare activity, where the user can grab goods, toggle a start reminder
 * and open the ranking. onCreate reads the activity id from the intent, wires views and listeners,
 * and calls loadDetail. refreshView turns the fields detail, currentTime, lootCount and
 * lootSucceeded into button state, a countdown, the tip text, the HTML description and the goods
 * rows. lootButton's tag carries the action chosen in refreshView and read in lootWelfare: 0
 * grabs, 1 opens the user's welfare list, 2 opens the ranking, and -1 does nothing.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.WelfareApi2;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.AlarmReceiver;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.main.ActivityDefinition;
import cn.branonex.chelunwelfare.model.main.ActivityDetail;
import cn.branonex.chelunwelfare.model.main.ActivityGoods;
import cn.branonex.chelunwelfare.model.main.Goods;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.ui.user.WelfareListActivity;
import cn.branonex.chelunwelfare.view.LootWelfareAnimationView;
import cn.branonex.chelunwelfare.view.TitleLayout;
import app.common.CommonUtils;
import app.common.CountDownTimer;
import app.common.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import in.srain.cube.views.ptr.header.MaterialHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class WelfareLootActivity extends BaseActivity {

    private ImageView bannerView;

    Button lootButton;
    /**
     * Created lazily in refreshView with a one-second tick, then reused and restarted on later
     * refreshes; cancelled in onDestroy.
     */
    CountDownTimer countDownTimer;

    /**
     * Read from the intent extra "data"; -1 if the extra is missing, and that value is still sent
     * with every request.
     */
    long activityId;

    ActivityDetail detail;
    private ImageView rankingIcon;
    /**
     * Milliseconds, while the definition's start time is in seconds; refreshView scales the two to
     * match before comparing.
     */
    long currentTime;
    ImageView alarmIcon;
    TextView tipView;
    private WebView contentWebView;
    LinearLayout loadingLayout;
    LootWelfareAnimationView loadingAnimation;
    /**
     * Chooses tag 1 over tag 2 in refreshView once lootCount has dropped to 0 or below.
     */
    boolean lootSucceeded;
    /**
     * While positive, the button gets tag 0 after the start time; at 0 or below refreshView shows
     * a result instead.
     */
    int lootCount;
    PtrFrameLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatsUtils.trackEvent(this, "101_act_detail");

        activityId = getIntent().getLongExtra("data", -1);
        boolean backToHome = getIntent().getBooleanExtra("backToHome", false);

        setContentView(R.layout.activity_welfare_open);

        initTitle(backToHome);
        initRefresh();

        bannerView = (ImageView) findViewById(R.id.imageView);
        bannerView.setImageBitmap(ImageUtil.decodeRawResource(this, R.drawable.logo_welfare_default));

        lootButton = (Button) findViewById(R.id.button);
        // Tag -1 matches no branch in lootWelfare, so taps do nothing until refreshView sets a
        // real action.
        lootButton.setTag(-1);

        rankingIcon = (ImageView) findViewById(R.id.rankingView);
        alarmIcon = (ImageView) findViewById(R.id.noticeView);

        tipView = (TextView) findViewById(R.id.tipView);
        tipView.setOnClickListener(new DismissClickListener(this));

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The icon starts out showing whether this id is in the stored reminder set that setAlarm
        // maintains.
        alarmIcon.setImageResource(isAlarmSet(sharedPreferences, activityId)
                ? R.drawable.icon_alarm_open
                : R.drawable.icon_alarm_close);

        contentWebView = (WebView) findViewById(R.id.contentView);
        contentWebView.setWebViewClient(new LootWebViewClient(this));

        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        loadingAnimation = (LootWelfareAnimationView) findViewById(R.id.loadingAnimationView);
        loadingAnimation.setText1("抢福利排队中");
        loadingAnimation.setListener(new AnimationEndListener(this));

        loadDetail();
    }

    private void initRefresh() {
        refreshLayout = (PtrFrameLayout) findViewById(R.id.store_house_ptr_frame);
        refreshLayout.setPtrHandler(new LootRefreshHandler(this));

        MaterialHeader header = new MaterialHeader(this);
        header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, 30, 0, 20);
        header.setPtrFrameLayout(refreshLayout);

        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPinContent(true);
    }

    final void loadDetail() {
        WelfareApi2.getInstance().getActivityTakeInfo(new LootDetailHandler(this, this, "获取活动详情", true), activityId);
    }

    final void refreshView() {
        // Without loaded detail the button stays disabled, and nothing else on the screen is
        // touched.
        if (detail == null) {
            lootButton.setEnabled(false);
            return;
        }

        // Visible only when the start is over five minutes away, e.g. start 10:00:00 and now
        // 09:54:00 gives 360000 ms > 300000, shown; at 09:56:00 it is 240000, hidden.
        final boolean showAlarmIcon = detail.getDefinition().getStartTime() * 1000L - currentTime > 1000L * 60 * 5;
        alarmIcon.setVisibility(showAlarmIcon ? View.VISIBLE : View.GONE);

        final int status = detail.getStatus();
        // Above status 1 the ranking icon appears, and once lootCount is 0 or less the button
        // becomes a result: tag 1 if this user grabbed, tag 2 otherwise.
        if (status > 1) {
            rankingIcon.setVisibility(View.VISIBLE);

            if (lootCount <= 0) {
                lootButton.setEnabled(true);
                lootButton.setBackgroundResource(R.drawable.bg_frame_green);
                lootButton.setTextColor(getResources().getColor(R.color.theme_green));

                if (lootSucceeded) {
                    lootButton.setText("已抢到，查看我的福袋");
                    lootButton.setTag(1);
                } else {
                    lootButton.setText("已抢完，查看福娃榜");
                    lootButton.setTag(2);
                }
            }
        } else {
            rankingIcon.setVisibility(View.GONE);
        }

        // Above status 2 the button is forced to tag 2 regardless of lootSucceeded, overriding the
        // branch above, and the tip is hidden.
        if (status > 2) {
            lootButton.setEnabled(true);
            lootButton.setText("已抢完，查看福娃榜");
            lootButton.setTag(2);
            tipView.setVisibility(View.GONE);
        }

        final ActivityDefinition definition = detail.getDefinition();

        // currentTime is divided down to seconds to compare with the start time. Once started, the
        // button is enabled; tag 0 is set only while grabs remain, otherwise the tag chosen above
        // stays.
        if (currentTime / 1000 >= definition.getStartTime()) {
            lootButton.setEnabled(true);
            if (lootCount > 0) {
                lootButton.setTag(0);
            }
        } else {
            // E.g. start 10:00:00 and now 09:59:30 restarts the timer with 30000 ms remaining.
            if (countDownTimer == null) {
                countDownTimer = new LootCountDownTimer(this, 1000L, definition);
            }
            countDownTimer.start(definition.getStartTime() * 1000L - currentTime);
        }

        // The take-condition tip shows only at status 1 with non-empty text; at any other status
        // it is hidden.
        if (!TextUtils.isEmpty(detail.getTakeCondition()) && status == 1) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(detail.getTakeCondition());
        } else {
            tipView.setVisibility(View.GONE);
        }

        contentWebView.loadDataWithBaseURL("", definition.getDescription(), "text/html", "UTF-8", "");

        ImageLoader.getInstance().displayImage(definition.getBannerImg(), bannerView, CommonUtils.getAdverImageOptions());

        final ArrayList<Pair<Goods, ActivityGoods>> goodsList = detail.getGoodsList();
        if (goodsList != null) {
            final LinearLayout goodsLayout = (LinearLayout) findViewById(R.id.goodsLayout);
            // Rows are rebuilt from scratch on every refresh, so repeated calls do not duplicate
            // goods.
            goodsLayout.removeAllViews();

            for (Pair<Goods, ActivityGoods> pair : goodsList) {
                final Goods goods = pair.first;
                final ActivityGoods activityGoods = pair.second;

                // This returns from refreshView rather than skipping the pair, so later goods get
                // no row; rows already added remain.
                if (goods == null || activityGoods == null) {
                    return;
                }

                final View row = getLayoutInflater().inflate(R.layout.row_goods_loot_welfare, goodsLayout, false);
                ((TextView) row.findViewById(R.id.nameView)).setText(goods.getName());

                String limit = activityGoods.getAmountDesc();
                // Without a server-written limit, the amount is floored to an int and the unit
                // appended, e.g. amount 2.7 is formatted as 2.
                if (TextUtils.isEmpty(limit)) {
                    limit = getString(R.string.limit_how_many, (int)Math.floor(activityGoods.getAmount())) + goods.getUnit();
                }

                ((TextView) row.findViewById(R.id.limitView)).setText(limit);

                String url = goods.getPicture();
                final ImageView imageView = (ImageView) row.findViewById(R.id.imageView);

                ImageLoader.getInstance().displayImage(url, imageView, CommonUtils.getOperatorImageOptions());

                row.setOnClickListener(new LootGoodsClickListener(this, goods));
                goodsLayout.addView(row);
            }
        }
    }

    final void loadServerTime() {
        WelfareApi2.getInstance().getServerTime(new ServerTimeSyncHandler(this, this, "获取系统时间"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from reaching views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Opens GoodsActivity with the goods id under "data" and this activity's id under
     * "activityId", so the goods page knows which activity it belongs to.
     */
    void openGoodsDetail(View v, Goods welfare) {
        StatsUtils.trackEvent(this, "101_act_item_detail");

        Intent intent = new Intent(v.getContext(), GoodsActivity.class);
        intent.putExtra("data", welfare.getId());
        intent.putExtra("activityId", activityId);
        startActivity(intent);
    }

    private void initTitle(final boolean backToHome) {
        final TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText("活动详情");

        titleLayout.addImageItem(true, R.drawable.icon_title_back)
                .setOnClickListener(new BackToMainClickListener(this, backToHome));
    }

    /**
     * Toggles the start reminder: the stored id set, the AlarmManager entry and the icon are
     * updated together, based on whether the id is already in the set.
     */
    public void setAlarm(View view) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        Intent intent = new Intent(view.getContext(), AlarmReceiver.class);
        // Using the id as intent data makes the PendingIntent distinct per activity; with request
        // code 1 shared by all, every activity would otherwise map to one alarm.
        intent.setData(Uri.parse(String.valueOf(activityId)));

        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // Requires detail to be loaded; the start time is converted from seconds to milliseconds.
        final long startTime = detail.getDefinition().getStartTime() * 1000L;
        intent.putExtra("data", activityId);
        intent.putExtra("activityName", detail.getDefinition().getTitle());
        intent.putExtra("activityStartTime", sdf.format(new Date(startTime)));
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent, and cancel below
        // matches the same intent to remove the alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(view.getContext(), 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        if (isAlarmSet(sharedPreferences, activityId)) {
            Set<String> alarmSet = sharedPreferences.getStringSet("alarm_activity_set", null);

            if (alarmSet != null) {
                // the set returned by the preferences must not be modified in place
                alarmSet = new HashSet<>(alarmSet);
                alarmSet.remove(String.valueOf(activityId));
            }

            // If no set was stored, null is written, which Android treats as removing the key.
            sharedPreferences.edit().putStringSet("alarm_activity_set", alarmSet).apply();

            alarmManager.cancel(pendingIntent);

            alarmIcon.setImageResource(R.drawable.icon_alarm_close);
            showToast("已取消活动提醒");
        } else {
            Set<String> alarmSet = sharedPreferences.getStringSet("alarm_activity_set", null);
            if (alarmSet == null) {
                alarmSet = new HashSet<>();
            } else {
                // the set returned by the preferences must not be modified in place
                alarmSet = new HashSet<>(alarmSet);
            }

            alarmSet.add(String.valueOf(activityId));

            sharedPreferences.edit().putStringSet("alarm_activity_set", alarmSet).apply();

            // RTC_WAKEUP fires even if the device sleeps, 280000 ms (4 min 40 s) before start,
            // e.g. start 10:00:00 fires at 09:55:20.
            alarmManager.set(AlarmManager.RTC_WAKEUP, startTime - 280000L, pendingIntent);

            alarmIcon.setImageResource(R.drawable.icon_alarm_open);
            showToast("设置活动提醒成功 ");
        }
    }

    /**
     * Membership is checked by the id's decimal string, the same form setAlarm adds and removes.
     */
    private boolean isAlarmSet(SharedPreferences sharedPreferences, long activityId) {
        Set<String> alarmSet = sharedPreferences.getStringSet("alarm_activity_set", null);

        if (alarmSet == null) {
            return false;
        }

        return alarmSet.contains(String.valueOf(activityId));
    }

    /**
     * The queueing overlay and animation appear before the request is sent, and LootCallback
     * receives the tapped view.
     */
    private void startLoot(View v) {
        StatsUtils.trackEvent(this, "101_activity_loot");

        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnimation.startLoot();
        WelfareApi2.getInstance().lootWelfare(new LootCallback(this, this, "", v), activityId);
    }

    public void lootWelfare(View v) {
        // Unboxing is sound because every setTag on lootButton in this class stores an int.
        final int lootFlag = (int) lootButton.getTag();

        if (lootFlag == 0) {
            // Checked only when the activity demands certification; any auth value other than 1
            // blocks the grab.
            if (detail.getDefinition().isNeedCertificated() &&
                    UserSession.getUser(v.getContext()).getAuth() != 1) {
                showToast("你不是认证车主");
                return;
            }

            // The balance is stored as a string and parsed with parseInt, so it must be a decimal
            // integer; e.g. needing 50 coins with a balance of 30 stops here.
            int accFubi = Integer.parseInt(UserSession.getPrefOrDefault(v.getContext(), UserSession.fubiAmount, "0"));
            if (detail.getDefinition().getNeedCoins() > accFubi) {
                showToast("福币不足");
                return;
            }

            startLoot(v);
        } else if (lootFlag == 1) {
            // Both result actions replace this screen with their target instead of stacking on it.
            startActivity(new Intent(v.getContext(), WelfareListActivity.class));
            finish();
        } else if (lootFlag == 2) {
            startActivity(new Intent(v.getContext(), RankingActivity.class).putExtra("data", activityId));
            finish();
        }
    }

    /**
     * Unlike tag 2 in lootWelfare, this keeps the detail screen open underneath the ranking.
     */
    public void toLootRanking(View v) {
        startActivity(new Intent(v.getContext(), RankingActivity.class).putExtra("data", activityId));
    }
}
