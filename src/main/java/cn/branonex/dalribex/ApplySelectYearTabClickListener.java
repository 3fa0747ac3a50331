package cn.branonex.dalribex;

import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Handles a tap on one year tab. The tapped tab becomes the only selected one, and the car list is
 * reloaded with that year's cars.
 */
class ApplySelectYearTabClickListener implements View.OnClickListener {
   final ApplySelectCarActivity activity;
   final TextView tabView;
   int yearIndex;

   ApplySelectYearTabClickListener(ApplySelectCarActivity activity, TextView tabView) {
      this.activity = activity;
      this.tabView = tabView;
      // The year index is captured once, here. The creator must set activity.currentIndex to this
      // tab's position before constructing the listener.
      this.yearIndex = activity.currentIndex;
   }

   @Override
   public void onClick(View view) {
      // Tapping the tab that is already selected does nothing, so the list is not rebuilt.
      if (this.activity.selectedYearIndex != this.yearIndex) {
         for(int i = 0; i < this.activity.yearTextViews.size(); ++i) {
            this.activity.yearTextViews.get(i).setSelected(false);
            this.activity.yearTextViews.get(i).setTextColor(-11711155);
         }

         this.tabView.setSelected(true);
         this.tabView.setTextColor(this.activity.getResources().getColor(R.color.bj_blue));
         this.activity.selectedYearIndex = this.yearIndex;
         this.activity.updateIndicator();
         this.activity.carAdapter.clear();
         ApplySelectCarActivity owner = this.activity;
         // This lookup reads selectedYearIndex, so it must run after the assignment above.
         // yearKeys order must match the order of the tabs.
         owner.carAdapter.update(owner.carsByYear.get(owner.yearKeys.get(owner.selectedYearIndex)), "", String.valueOf(this.activity.serialId), "", this.activity.groupName, "");
         this.activity.carAdapter.notifyDataSetChanged();
      }

   }
}
