package app.ui;

import cn.branonex.dalribex.R;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.branonex.dalribex.model.JsonYicheOrderListModel;

/**
 * run() sleeps in a loop until its thread is interrupted, so it must run on its own thread. Text changes are posted to
 * the main looper because the switcher belongs to the UI thread.
 */
public class OrderMarqueeTicker implements ViewSwitcher.ViewFactory, Runnable {

  private Context context;
  private Fragment fragment;
  TextSwitcher textSwitcher;
  JsonYicheOrderListModel orderList;
  private Handler handler;
  int tickIndex;

  public OrderMarqueeTicker(Context context, Fragment fragment, TextSwitcher textSwitcher, JsonYicheOrderListModel orderList){
    this.context = context;
    this.fragment = fragment;
    this.orderList = orderList;
    this.textSwitcher = textSwitcher;
    this.handler = new Handler(Looper.getMainLooper());

    Animation in = AnimationUtils.loadAnimation(context, R.anim.activity_in_from_bottom_dalribex);
    Animation out = AnimationUtils.loadAnimation(context, R.anim.activity_out_to_top_dalribex);
    textSwitcher.setInAnimation(in);
    textSwitcher.setOutAnimation(out);
    // setFactory calls makeView to build the two views the switcher alternates between, so context
    // must already be set here.
    textSwitcher.setFactory(this);
  }

  @Override
  public void run() {

    // Polls every 500 ms until orderList is set, then posts one update every 6 s. It exits when the
    // thread is interrupted, or after the first post when the list holds exactly one order.
    while (!Thread.currentThread().isInterrupted()) {

      if (orderList == null) {
        try {
          Thread.sleep(500);
        } catch (InterruptedException e) {
          return;
        }

        continue;
      }

      // While the fragment is detached, the post is skipped but the loop keeps running.
      if (context != null && !fragment.isDetached()) {
        handler.post(new MarqueeTextUpdater(this));
      }

      // a single order needs no rotation
      if (context != null && orderList != null && orderList.getData().getList().size() == 1) {
        break;
      }

      try {
        Thread.sleep(6000);
      } catch (InterruptedException e) {
        return;
      }
    }

  }

  /**
   * Expects ask_time as epoch seconds in decimal, a non-empty uname, and a phone of at least 7
   * characters, or it throws. "13812345678" shows as "138****5678".
   */
  final String formatOrderMessage(JsonYicheOrderListModel.YicheOrderModel order) {
    return TimeFormatUtils.formatRelativeTime(Long.parseLong(order.getAsk_time())) + " " +
        order.getUname().substring(0, 1) + "先生(" +
        order.getPhone().substring(0, 3) + "****" + order.getPhone().substring(7) + ")" +
        "询问底价成功！";
  }

  @Override
  public View makeView() {
    TextView tv = new TextView(context);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    params.gravity = Gravity.CENTER_VERTICAL;
    tv.setLayoutParams(params);
    // The left padding scales with density, while the right padding of 10 is raw pixels.
    tv.setPadding(DensityUtil.dpToPx(context, 15f), 0, 10, 0);
    tv.setGravity(Gravity.CENTER_VERTICAL);
    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
    tv.setTextColor(0xff333333);
    tv.setSingleLine();
    // The view must be selected for the MARQUEE ellipsize to scroll.
    tv.setSelected(true);
    tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    return tv;
  }

}
