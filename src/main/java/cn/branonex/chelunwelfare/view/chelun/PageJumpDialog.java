/*
 * Shows a dialog anchored to the bottom of the screen where the user types a page number to jump
 * to. initViews wires up the buttons, the IME done action and a PageInputWatcher. The watcher
 * clamps typing against maxPage, while confirm() checks the final text again and reports it
 * through PageJumpListener before dismissing. Showing the dialog focuses the input and raises the
 * soft keyboard, and dismissing it hides the keyboard first. Call setMaxPage before
 * setCurrentPage, because the current-page range check reads maxPage.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.branonex.chelunwelfare.R;

import app.common.Logger;
import app.util.ToastUtil;

public class PageJumpDialog extends Dialog {

    private ImageView cancelButton;
    private ImageView confirmButton;
    private TextView pageLabel;
    /**
     * PageInputWatcher reads and rewrites this input, and stores its too-large toast in the toast
     * field.
     */
    EditText pageInput;
    Toast toast;

    /**
     * The upper bound for input; it stays 1 until setMaxPage receives a non-zero value.
     */
    int maxPage = 1;
    private int currentPage = 1;

    public PageJumpDialog(Context context) {
        super(context, R.style.dialogSendTopic);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_paging_topics);
        cancelButton = (ImageView) findViewById(R.id.cance_btn);
        confirmButton = (ImageView) findViewById(R.id.sure_btn);
        pageInput = (EditText) findViewById(R.id.input_paging_num_et);
        pageLabel = (TextView) findViewById(R.id.paging_label);

        cancelButton.setOnClickListener(new CancelClickListener(this));
        confirmButton.setOnClickListener(new ConfirmDismissClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        pageInput.setOnEditorActionListener(new PageJumpEditorActionListener(this));

        pageInput.addTextChangedListener(textWatcher);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Without a listener the input is not checked and the dialog just closes. With one, input that
     * is empty, non-numeric, below 1 or above maxPage shows a toast and keeps the dialog open; for
     * example, maxPage 8 with input 9 shows "当前最多8页".
     */
    final void confirm() {
        if (listener != null) {
            String pageStr = pageInput.getText().toString();
            if (TextUtils.isEmpty(pageStr)) {
                ToastUtil.showShortToast(getContext(), "请输入跳转的页数");
                return;
            }

            int page;
            try {
                page = Integer.parseInt(pageStr);
            } catch (NumberFormatException e) {
                ToastUtil.showShortToast(getContext(), "请输入跳转的页数");
                return;
            }
            if (page <= 0) {
                ToastUtil.showShortToast(getContext(), "输入数值不能小于1");
                return;
            }
            if (page > maxPage) {
                ToastUtil.showShortToast(getContext(), "当前最多" + maxPage + "页");
                return;
            }

            listener.onPageJump(page);
        }
        dismiss();
    }

    /**
     * Field initializers run before the constructor body, so this is already set when initViews
     * registers it.
     */
    TextWatcher textWatcher = new PageInputWatcher(this);

    @Override
    public void show() {
        super.show();
        pageInput.requestFocus();
        pageInput.setFocusable(true);
        pageInput.setFocusableInTouchMode(true);
        showKeyboard();
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss(), while the input still has its window
        // token.
        hideKeyboard();
        super.dismiss();
    }

    protected void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(pageInput, InputMethodManager.SHOW_FORCED);
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(pageInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The value is stored even when it is out of range; only values from 0 to maxPage update the
     * label, and other values are just logged.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;

        if (currentPage < 0 || currentPage > maxPage) {
            try {
                throw new Exception("越界");
            } catch (Exception e) {
                Logger.log(e);
            }
        } else {
            pageLabel.setText("当前第" + currentPage + "/" + maxPage + "页");
        }

    }

    /**
     * Zero leaves maxPage unchanged and resets currentPage to 1 instead; negative values are
     * stored as given.
     */
    public void setMaxPage(int maxPage) {
        if (maxPage == 0) {
            currentPage = 1;
        } else {
            this.maxPage = maxPage;
        }
    }

    private PageJumpListener listener;

    public void setListener(PageJumpListener listener) {
        this.listener = listener;
    }

    public interface PageJumpListener {
        public void onPageJump(int page);
    }

}
