package cn.branonex.dalribex;

import android.content.Intent;
import android.view.View;

class ApplyLoanButtonListener implements View.OnClickListener {
    final ApplyForLoanActivity activity;

    ApplyLoanButtonListener(ApplyForLoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), ApplyLoanFillInfoActivity.class);
        // Passes the current applyParam to the fill-in screen. The result returns to the
        // activity under request code 10001.
        intent.putExtra(ApplyLoanFillInfoActivity.EXTRA_MODEL_KEY, activity.applyParam);
        activity.startActivityForResult(intent, 10001);
    }
}
