package cn.branonex.chelunwelfare.ui.violation;

import android.app.ProgressDialog;

import app.common.CarViolationQuery;

/**
 * Passes a violation query result on to the fragment, but only while the fragment and its activity
 * are still usable.
 */
class QueryProgressCallback implements CarViolationQuery.QueryResultListener {
    final CarViolationFragment fragment;
    final ProgressDialog dialog;

    QueryProgressCallback(CarViolationFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResult(String result) {
        // Drop the result if the fragment is detached or its activity is gone or finishing, so
        // queryPlateRecords never touches a closed screen.
        if (fragment.isDetached()) {
            dismissDialog();
            return;
        }

        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            dismissDialog();
            return;
        }

        fragment.queryPlateRecords(result, dialog);
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
