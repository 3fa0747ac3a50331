package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.main.ServicePhone;
import app.common.CommonUtils;

class ServicePhoneLongClickListener implements View.OnLongClickListener {
    final ServiceFragment parent;
    final ServicePhone phone;

    ServicePhoneLongClickListener(final ServiceFragment arg1, final ServicePhone arg2) {
        this.parent = arg1;
        this.phone = arg2;
    }

    @Override
    public boolean onLongClick(android.view.View arg4) {
        // Asks for confirmation before deleting. Cancel has no listener and only closes the
        // dialog.
        CommonUtils.createAlertDialogBuilder(arg4.getContext())
            .setMessage("你确定要删除该号码吗？").setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok, new DeleteConfirmListener(this, arg4)).show();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
