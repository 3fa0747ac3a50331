/*
 * Loading dialog with a title text. Its content is inflated in the constructor, so setTitle works
 * before the dialog is shown, and touches outside the dialog do not close it.
 */
package cn.branonex.dalribex.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.branonex.dalribex.R;

/**
 * 公共加载对话框
 * 支持外部指定标题文字
 */
public class LoadingDialog extends Dialog {

    TextView titleView;

    public LoadingDialog(Context context) {

        super(context, R.style.LoadingDialogStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.widget_dialog_loading, null);
        titleView = (TextView) contentView.findViewById(R.id.dialog_loading_title);
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置Title文本
     *
     * @param title
     */
    @Override
    public void setTitle(CharSequence title) {
        // This is overridden to put the text into the layout's title view instead of the window
        // title.
        titleView.setText(title);
    }


}
