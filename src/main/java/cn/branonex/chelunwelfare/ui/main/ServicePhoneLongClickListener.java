/*
 * A long press on a service phone asks for confirmation before deleting it. Cancel only closes the
 * dialog, and OK hands the phone and the pressed view to DeleteConfirmListener.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.main.ServicePhone;
import app.common.CommonUtils;

class ServicePhoneLongClickListener implements View.OnLongClickListener {
    final ServiceFragment parent;
    final ServicePhone phone;

    ServicePhoneLongClickListener(final ServiceFragment serviceFragment, final ServicePhone servicePhone) {
        this.parent = serviceFragment;
        this.phone = servicePhone;
    }

    @Override
    public boolean onLongClick(android.view.View v) {
        CommonUtils.createAlertDialogBuilder(v.getContext())
            .setMessage("你确定要删除该号码吗？").setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok, new DeleteConfirmListener(this, v)).show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
