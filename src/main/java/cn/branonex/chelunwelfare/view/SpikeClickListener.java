/*
 * Spike button handler guarded by firstSpike: a tap clears the flag and starts one spike, and
 * further taps do nothing until a request callback sets the flag true again.
 */
package cn.branonex.chelunwelfare.view;

import android.view.View;

class SpikeClickListener implements View.OnClickListener {
    final SpikeRoomView spikeView;
    
    SpikeClickListener(SpikeRoomView spikeView) {
        this.spikeView = spikeView;
    }
    
    @Override
    public void onClick(View v) {
        if (this.spikeView.firstSpike) {
            this.spikeView.firstSpike = false;
            this.spikeView.spike();
        }
    }
}
