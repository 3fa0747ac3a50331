/*
 * Clears the image loader's disk and memory caches off the UI thread while a progress dialog is
 * shown, then updates the owning fragment's cache label and dismisses the dialog. The AsyncTask
 * lifecycle fixes the order: onPreExecute shows the dialog, doInBackground clears, and
 * onPostExecute reports.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.nostra13.universalimageloader.core.ImageLoader;
import cn.branonex.chelunwelfare.R;

class CacheClearTask extends AsyncTask<Void, Void, Void> {
    final PersonalFragment owner;
    ProgressDialog progressDialog;

    CacheClearTask(final PersonalFragment fragment) {
        this.owner = fragment;
        // The dialog is built from the fragment's activity, so the task must be created while the
        // fragment is attached.
        this.progressDialog = new ProgressDialog(owner.getActivity());
    }

    protected void onPreExecute() {
        this.progressDialog.setMessage("正在清理...");
        // Touches outside the dialog do not close it, so it stays up until the clear completes.
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return this.clearCache(params);
    }

    protected Void clearCache(Void... params) {
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
        return null;
    }

    protected void onPostExecute(Void result) {
        onCacheCleared(result);
    }

    protected void onCacheCleared(Void result) {
        owner.cacheView.setText(owner.getString(R.string.very_clean));
        progressDialog.dismiss();
    }
}
