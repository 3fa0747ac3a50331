/*
 * Handles the reply to a request made from AskFloorPriceActivity, using the held activity for its
 * context and entryType, its dialogs and finish(). A code of 0 either shows a toast and closes the
 * activity or opens one of two tip dialogs wired to the listeners below. Other codes show the
 * server message, and a failure shows a fixed toast.
 */
package cn.branonex.dalribex;

import android.text.TextUtils;

import http.JsonResponseCallback;
import app.ui.ToastUtils;
import app.ui.FirstTimeTipsPrefs;

import cn.branonex.dalribex.model.JsonBaseResult;

import org.apache.http.Header;

class AskFloorPriceCallback extends JsonResponseCallback<JsonBaseResult> {
   final AskFloorPriceActivity activity;

   AskFloorPriceCallback(AskFloorPriceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSuccess(JsonBaseResult base) {
      // A null result, or a non-zero code with an empty message, reaches neither branch and shows
      // nothing.
      if (base != null && base.getCode() == 0) {
         success: {
            // Entry type 2 skips both dialogs: it shows a toast and finishes the activity at once.
            if (this.activity.entryType == 2) {
               ToastUtils.showToast(this.activity.context, "预约成功");
               this.activity.finish();
            } else {
               if (!FirstTimeTipsPrefs.isFirstSubmitOrderTip(this.activity)) {
                  this.activity.showTipDialog(this.activity, "询价成功！", "我们还帮你找到了\n同类型的热门车型", 0, "不看了", new DialogCancelListener(this), "去看看", new AskFloorPriceRecommendClickListener(this));
                  // Leaving the labeled block skips the second dialog and reaches the method's
                  // end, the same as the return below.
                  break success;
               }

               this.activity.showTipDialog(this.activity, "询价成功！", "已把此车款收藏到“我的车库”，我们会在第一时间通知您最新报价。", R.drawable.dialog_tip_collection_img_dalribex, null, null, "知道了", new DialogCloseListener(this));
            }

            return;
         }
      } else if (base != null && !TextUtils.isEmpty(base.getMsg())) {
         ToastUtils.showToast(this.activity.context, base.getMsg());
         return;
      }

   }

   @Override
   public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
      ToastUtils.showToast(this.activity.context, "网络异常");
   }

   @Override
   public void onFinish() {
      super.onFinish();
      this.activity.hideLoadingDialog();
   }
}
