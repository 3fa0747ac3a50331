/*
 * Tab click handler: the listener hears the tab's index before setCurrentTab is called with it,
 * and a tap on the already selected tab still notifies it.
 */
package cn.branonex.chelunwelfare.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final TabIndicator.Tab tab;
    final TabIndicator indicator;
    
    TabClickListener(TabIndicator indicator, TabIndicator.Tab tab) {
        this.indicator = indicator;
        this.tab = tab;
    }
    
    @Override
    public void onClick(View v) {
        if (this.indicator.tabChangedListener != null) {
            this.indicator.tabChangedListener.onTabSelected(this.tab.index);
        }
        this.indicator.setCurrentTab(this.tab.index);
    }
}
