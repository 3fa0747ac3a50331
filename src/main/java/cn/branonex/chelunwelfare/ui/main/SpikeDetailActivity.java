/*
 * Shows one daily flash-sale (spike) item and lets the user take part. loadDetail requests data
 * through getSecKillInformation with a SpikeDetailLoadTask, and bindSpike, bindGoods and
 * bindHistory fill the screen. bindSpike starts the countdown, sets the button by status and tunes
 * the PollTimer thread, which posts SpikeRefreshRunnable to the main thread. spike(View) allows
 * one attempt, encrypts the password with CommonUtils.encryptAes and sends it through
 * SpikeBuyTask. onPause, onResume and onDestroy pause, resume and stop the poller.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import api.WelfareApi2;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.model.main.Goods;
import cn.branonex.chelunwelfare.model.main.Spike;
import cn.branonex.chelunwelfare.model.main.SpikeHistory;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.common.CommonUtils;
import app.common.CountDownTimer;
import app.common.RecyclingListAdapter;
import app.common.TextFormatUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 每日秒杀
 */
public class SpikeDetailActivity extends BaseActivity {
    
    /**
     * Defaults to 0, which is encrypted as the decimal string "0" when no other value has been
     * set.
     */
    long password = 0;
    long serverTime;
    private long activityId;
    /**
     * One-shot guard: the first tap clears it, and later taps return early.
     */
    boolean canSpike = true;
    
    TextView countdownView;
    private Button actionButton;
    /**
     * Created with the activity, but the thread is started only by the first bindSpike call.
     */
    PollTimer refreshThread = new PollTimer();
    /**
     * Started from bindSpike with the remaining time in milliseconds.
     */
    CountDownTimer countDown = new CountdownCallback(this, 1000L);
    
    Goods goods;
    Spike spike;
    
    HashMap<String, String> params;
    
    // 福币减少动画
    TextView animationView;
    Animation reduceAnimation1;
    Animation reduceAnimation2;
    
    RecyclingListAdapter<SpikeHistory> historyAdapter;
    
    private TextView nameView;
    private TextView priceView;
    private ImageView imageView;
    private ImageView pictureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityId = getIntent().getLongExtra("data", 0);
        // The spike item id; 0 when absent, and it is still passed to loadDetail.
        long seckillId = getIntent().getLongExtra("itemId", 0);
        
        final boolean toHome = getIntent().getBooleanExtra("backToHome", false);
        
        // setup ui
        setContentView(R.layout.activity_spike_detail);
        
        setupTitle(toHome);

        ((ScrollView) findViewById(R.id.scrollView)).smoothScrollTo(0, 0);
        
        nameView = (TextView) findViewById(R.id.nameView);
        priceView = (TextView) findViewById(R.id.priceView);
        imageView = (ImageView) findViewById(R.id.imageView);
        pictureView = (ImageView) findViewById(R.id.pictureView);
        
        countdownView = (TextView) findViewById(R.id.timeView);
        
        actionButton = (Button) findViewById(R.id.button);
        
        animationView = (TextView) findViewById(R.id.animationView);
        reduceAnimation1 = AnimationUtils.loadAnimation(SpikeDetailActivity.this, R.anim.fubi_reduce1);
        reduceAnimation2 = AnimationUtils.loadAnimation(SpikeDetailActivity.this, R.anim.fubi_reduce2);
        
        ListView listView = (ListView) findViewById(R.id.listView);
        historyAdapter = new SpikeHistoryAdapter(this, this, R.layout.row_spike_history, null);
        listView.setAdapter(historyAdapter);

        // Requests the detail together with page 1 of the history.
        loadDetail(seckillId, 1);
    }

    public void setupTitle(boolean toHome) {
        // setup title bar
        TitleLayout titleView = (TitleLayout) findViewById(R.id.titleLayout);
        titleView.getTitleView().setText(R.string.spike_detail);

        View closeButton = titleView.addImageItem(true, R.drawable.icon_title_back);
        closeButton.setOnClickListener(new ReturnHomeClickListener(this, toHome));
    }

    public void showRule(View view) {
        startActivity(new Intent(view.getContext(), SpikeGuideActivity.class));
    }

    public void loadDetail(long seckillId, int pageNo) {
        WelfareApi2.getInstance().getSecKillInformation(this, new SpikeDetailLoadTask(this, this, "获取秒杀详情"), activityId, seckillId, pageNo);
    }
    
    public void spike(View view) {
        if (!canSpike) {
            return;
        }

        // Cleared before the request is sent, so a quick second tap cannot send a second spike.
        canSpike = false;

        if (spike != null) {
            String encryptPassword = CommonUtils.encryptAes(String.valueOf(password));
            spike(view.getContext(), false, encryptPassword);
        }
    }

    /**
     * The deposit flag is only forwarded to SpikeBuyTask. A null encryption result means no
     * request is sent. spike must already be bound here.
     */
    final void spike(final Context context, boolean deposit, String encryptPassword) {
        if (encryptPassword != null) {
            StatsUtils.trackEvent(this, "101_ms_miaosha");

            WelfareApi2.getInstance().spike(new SpikeBuyTask(this, context, "秒杀", deposit), spike.getSpikeNo(), encryptPassword);
        }
    }
    
    public void toGoodsDetail(View v) {
        if (goods != null) {
            Intent data = new Intent(v.getContext(), GoodsActivity.class);
            data.putExtra("data", goods.getId());
            startActivity(data);
        }
    }

    public void toMoreHistory(View v) {
        if (spike != null) {
            Intent data = new Intent(v.getContext(), SpikeHistoryActivity.class);
            data.putExtra("data", spike.getSpikeNo());
            data.putExtra("status", spike.getStatus());
            startActivity(data);
        }
    }

    /**
     * Stores the new spike and redraws the state; it can run again on each poll, so each step
     * overwrites the earlier state.
     */
    void bindSpike(Spike spikeInfo) {
        spike = spikeInfo;

        // bind time view
        if (spike.getRemainSecs() > 0) {
            // Remaining seconds become milliseconds, for example 90 s becomes 90000 ms.
            countDown.start(spike.getRemainSecs() * 1000L);
        }
        
        int status = spike.getStatus();
        
        // bind data view
        if (status == 1) {
            actionButton.setEnabled(true);
            actionButton.setText(R.string.i_will_spike);
            countdownView.setTextColor(getResources().getColor(R.color.theme_red));
            
        } else {
            refreshThread.stopPolling();
            
            actionButton.setEnabled(false);
            actionButton.setText(R.string.has_spiked);
            countdownView.setTextColor(getResources().getColor(R.color.gray_light));
            countdownView.setText("00:00:00");
            
            historyAdapter.notifyDataSetChanged();
        }

        animationView.setText("-" + spike.getKillCoins() + "个福币");

        String ruleText = "秒杀规则：每次秒杀消耗" + spike.getKillCoins() + "个福币";
        // The prefix "秒杀规则：每次秒杀消耗" is 11 characters and the suffix "个福币" is 3, so the orange span
        // covers only the coin count: with 5 coins the text has 15 characters and the span covers
        // index 11 to 12.
        Spannable ruleSpan = TextFormatUtils.colorSpan(getResources(), ruleText, R.color.theme_orange, 11, ruleText.length() - 3);
        ((TextView) findViewById(R.id.ruleView)).setText(ruleSpan);

        // 时间间隔
        if (spike.getRemainSecs() < 30) {
            refreshThread.setInterval(3000, true);

        } else if (spike.getRemainSecs() < 180) {
            refreshThread.setInterval(10000, true);

        } else {
            refreshThread.setInterval(30000, true);

        }
        
        // A Java Thread can be started only once, so start is called only while it is still in the
        // NEW state; later binds just change its interval.
        if (refreshThread.getState() == Thread.State.NEW) {
            refreshThread.start();
        }
    }

    void bindHistory(List<SpikeHistory> histories) {
        // The history list is replaced, not appended.
        historyAdapter.clear();
        historyAdapter.addAll(histories);
        historyAdapter.notifyDataSetChanged();
    }

    void bindGoods(Goods goods) {
        nameView.setText(goods.getName());
        priceView.setText(goods.getPriceText2());

        // The main picture goes into imageView, and the first extra image, if the list has one,
        // goes into pictureView.
        ImageLoader.getInstance().displayImage(goods.getPicture(), imageView, CommonUtils.getGoodsImageOptions());

        if (goods.getImageList() != null && !goods.getImageList().isEmpty()) {
            ImageLoader.getInstance().displayImage(goods.getImageList().get(0), pictureView, CommonUtils.getGoodsImageOptions());
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Only sets the paused flag; the run loop does not read it and keeps posting ticks.
        refreshThread.pause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        refreshThread.resumePolling();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The thread ends after its current sleep and post, once it sees the stop flag.
        refreshThread.stopPolling();
    }
    
    // Periodically posts a refresh task to the main thread until stopped.
    class PollTimer extends Thread {

        /**
         * The tick is created with this timer, and through outer it can reach the activity's
         * fields.
         */
        final SpikeDetailActivity outer = SpikeDetailActivity.this;
        /**
         * Built during activity construction on the main thread, so posted ticks run on the main
         * looper where views may be touched.
         */
        private Handler handler = new Handler();
        private Runnable tick = new SpikeRefreshRunnable(this);

        /**
         * Initial 60 s; bindSpike replaces it before the thread starts.
         */
        private int interval = 60 * 1000;

        private boolean stopped = false;
        boolean paused = false;
        private boolean fastMode = false;

        private PollTimer() {
        }

        @Override
        public void run() {
            // Each pass sleeps, then posts one tick. An interrupt is printed and the loop
            // continues. stopped is checked only between passes, so one more tick can be posted
            // after stopPolling.
            while (!stopped) {
                try {
                    if (fastMode) {
                        sleep(interval);
                    } else {
                        sleep(5 * 1000);
                    }

                    handler.post(tick);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        public void pause() {
            paused = true;
        }

        public void resumePolling() {
            paused = false;
        }

        public void stopPolling() {
            stopped = true;
        }

        /**
         * A forced update or a negative current interval replaces the value; otherwise the shorter
         * interval wins. For example, with 30000 set, an unforced 10000 gives 10000 and an
         * unforced 60000 keeps 30000.
         */
        public void setInterval(int newInterval, boolean forceUpdate) {
            if (interval < 0 || forceUpdate) {
                interval = newInterval;
            } else {
                interval = Math.min(newInterval, interval);
            }
        }

        /**
         * Once set, fast mode stays on; this class has no way to turn it off.
         */
        public void enableFastMode() {
            fastMode = true;
        }

    }

}
