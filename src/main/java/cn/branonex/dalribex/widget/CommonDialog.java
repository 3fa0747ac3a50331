/*
 * Confirmation dialog with a message, an OK button, an optional cancel button and an optional
 * check row. The text setters store values in fields, so they can be called before the dialog is
 * shown. onCreate inflates the layout, binds the views and applies the stored values, and setters
 * called afterwards also update the bound views. Button clicks go to DialogOkListener and
 * DialogCancelListener, which run the matching callback if one is set and then dismiss. Check
 * changes go to DialogCheckListener.
 */
package cn.branonex.dalribex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.branonex.dalribex.R;

/**
 * 公共弹框
 * 
 */
public class CommonDialog extends Dialog {

    /**
     * onCreate casts this to Activity to read the screen width, so the dialog must be built with
     * an Activity context or that cast throws.
     */
    private Context context;

    private TextView tipView;
    private Button cancelButton;
    private Button okButton;

    private String message;
    private String okText = "确定";
    /**
     * If this is null when onCreate runs, the cancel button is hidden.
     */
    private String cancelText = "取消";
    private boolean checkEnabled = false;

    private CheckBox checkBox;
    private View checkLayout;

    public interface ConfirmCallback {
        public void onConfirm();
    }

    public interface CancelCallback {
        public void onCancel();
    }

    public interface CheckCallback {
        public void onChecked(boolean isChecked);
    }

    /**
     * These are package-private so the listener classes in this package can read them and call
     * them on click.
     */
    ConfirmCallback okCallback;
    CancelCallback cancelCallback;
    CheckCallback checkCallback;

    public CommonDialog(Context context, String message) {
        super(context, R.style.common_dialog);
        this.message = message;
        this.context = context;
    }

    public CommonDialog(Context context) {
        this(context, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_dalribex);
        int screenWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
        // The window is 6/7 of the screen width using integer math, e.g. 1080*6/7 = 925px, and
        // wraps its content vertically.
        getWindow().setLayout(screenWidth * 6/7, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Views must be bound before the stored texts, visibility and listeners below are applied
        // to them.
        bindViews();
        
        if(checkEnabled) {
            checkLayout.setVisibility(View.VISIBLE);
        } else {
            checkLayout.setVisibility(View.GONE);
        }
        
        tipView.setText(message);
        okButton.setText(okText);
        if (cancelText == null) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
        }

        okButton.setOnClickListener(new DialogOkListener(this));
        cancelButton.setOnClickListener(new DialogCancelListener(this));
        checkBox.setOnCheckedChangeListener(new DialogCheckListener(this));
    }

    private void bindViews() {
        tipView = (TextView) findViewById(R.id.dialog_tip_tv);
        cancelButton = (Button) findViewById(R.id.dialog_cancel_btn);
        okButton = (Button) findViewById(R.id.dialog_ok_btn);
        checkBox = (CheckBox) findViewById(R.id.check);
        checkLayout = findViewById(R.id.check_layout);
    }

    public void setMessage(String message) {
        this.message = message;
        // Before onCreate the view is still null, so only the field is stored and onCreate applies
        // it later.
        if (null != tipView) {
            tipView.setText(message);
        }
    }

    public void setOkText(String okText) {
        this.okText = okText;
        if (null != okButton) {
            okButton.setText(okText);
        }
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
        // After creation this only changes the label; the button's visibility is decided once, in
        // onCreate.
        if (null != cancelButton) {
            cancelButton.setText(cancelText);
        }
    }

    public void setOkCallback(ConfirmCallback okCallback) {
        this.okCallback = okCallback;
    }
}
