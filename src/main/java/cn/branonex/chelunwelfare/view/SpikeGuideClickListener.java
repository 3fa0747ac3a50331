/*
 * Dialog button listener that opens SpikeGuideActivity using the spike room view's context;
 * neither the dialog nor the which argument is read, so any button can use it.
 */
package cn.branonex.chelunwelfare.view;

import android.content.DialogInterface;
import android.content.Intent;

import cn.branonex.chelunwelfare.ui.main.SpikeGuideActivity;

class SpikeGuideClickListener implements DialogInterface.OnClickListener {
    final SpikeRoomView spikeView;
    
    SpikeGuideClickListener(SpikeRoomView spikeView) {
        this.spikeView = spikeView;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.spikeView
                .getContext(),
                SpikeGuideActivity.class);
        this.spikeView.getContext().startActivity(intent);
    }
}
