package cn.branonex.dalribex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that reports the back key pressed while the soft keyboard is up (it reaches the view
 * before the IME closes), so the screen can treat it as the end of input.
 */
public class CustomEditText extends EditText {

    private CustomEditTextListener listener;
    private OnBackKeyListener backKeyListener;

    public interface CustomEditTextListener {
        void closeKeyboard();

        void openKeyboard();
    }

    public interface OnBackKeyListener {
        void onBackPressedKey(KeyEvent event);
    }

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(CustomEditTextListener listener) {
        this.listener = listener;
    }

    public void setOnBackKeyListener(OnBackKeyListener backKeyListener) {
        this.backKeyListener = backKeyListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (backKeyListener != null) {
                backKeyListener.onBackPressedKey(event);
            }
            if (listener != null) {
                listener.closeKeyboard();
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
