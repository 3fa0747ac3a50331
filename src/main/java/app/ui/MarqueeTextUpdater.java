/*
 * Runs one ticker step. Tick 0 shows the total count, and later ticks cycle through the order
 * list. tickIndex advances even when building the text throws.
 */
package app.ui;

import cn.branonex.dalribex.model.JsonYicheOrderListModel;

class MarqueeTextUpdater implements Runnable {

  final OrderMarqueeTicker outer;

  MarqueeTextUpdater(OrderMarqueeTicker outer) {
    this.outer = outer;
  }

  @Override
  public void run() {
    try {
      if (outer.tickIndex == 0) {
        outer.textSwitcher.setText("共有" + outer.orderList.getData().getTotal_num() + "用户询问底价");
      } else {
        // For example, with three orders, tick 4 shows item (4 - 1) % 3 = 0.
        outer.textSwitcher.setText(outer.formatOrderMessage(outer.orderList.getData().getList().get(
            (outer.tickIndex - 1) % outer.orderList.getData().getList().size())));
      }
    } catch (Exception ignored) {
    }
    outer.tickIndex++;
  }

}
