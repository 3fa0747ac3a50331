/*
 * Keeps the page-jump dialog's typed number between 1 and maxPage. On each insertion it parses the
 * whole text, rewrites an out-of-range value to the nearest bound and shows a toast, reusing the
 * too-large toast stored on the dialog.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.ToastUtil;

class PageInputWatcher implements TextWatcher {
    final PageJumpDialog dialog;

    PageInputWatcher(PageJumpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only insertions are checked, so deleting down to an empty field is allowed and left for
        // confirm() to reject.
        if (count != 0) {
            try {
                int page = Integer.parseInt(s.toString());
                if (page <= 0) {
                    // The watcher is detached around setText so the rewrite does not call this
                    // method again; the cursor is then moved to the end.
                    dialog.pageInput.removeTextChangedListener(dialog.textWatcher);
                    dialog.pageInput.setText("1");
                    dialog.pageInput.setSelection(dialog.pageInput.getText().length());
                    dialog.pageInput.addTextChangedListener(dialog.textWatcher);
                    ToastUtil.showShortToast(dialog.getContext(), "输入值过小");
                } else if (page > dialog.maxPage) {
                    // With maxPage 12, typing "15" is replaced by "12".
                    dialog.pageInput.removeTextChangedListener(dialog.textWatcher);
                    dialog.pageInput.setText(String.valueOf(dialog.maxPage));
                    dialog.pageInput.setSelection(dialog.pageInput.getText().length());
                    dialog.pageInput.addTextChangedListener(dialog.textWatcher);
                    if (dialog.toast == null) {
                        dialog.toast = ToastUtil.showShortToast(dialog.getContext(), "输入值过大");
                    } else {
                        dialog.toast.show();
                    }
                }
            } catch (Exception e) {
                ToastUtil.showShortToast(dialog.getContext(), "输入错误");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
