package app.dalribex.view;

import android.view.View;

import cn.branonex.dalribex.model.DealerModel;

/**
 * Ticks or unticks a dealer row; the ask-price screen sends the inquiry to the ticked dealers.
 */
class DealerRowClickListener implements View.OnClickListener {
    final DealerListAdapter adapter;
    final DealerModel dealer;

    DealerRowClickListener(DealerListAdapter adapter, DealerModel dealer) {
        this.adapter = adapter;
        this.dealer = dealer;
    }

    @Override
    public void onClick(View v) {
        dealer.setChecked(!dealer.isChecked());
        adapter.notifyDataSetChanged();
    }
}
