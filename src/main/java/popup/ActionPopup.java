/*
 * Builds a full-width popup with one centred TextView per item string, each wired to an
 * ItemClickListener holding its index. A click goes through select, which marks that item orange,
 * closes the popup and calls onSelected. The popup registers itself as the window's dismiss
 * listener and forwards each close first to the listener given through setOnDismissListener, then
 * to the ActionListener.
 */
package popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A drop-down list of text actions. Picking one remembers its index, closes the popup and calls
 * ActionListener.onSelected; every close calls ActionListener.onDismiss.
 */
public class ActionPopup extends PopupWindow implements PopupWindow.OnDismissListener {

    public interface ActionListener {
        void onDismiss();

        void onSelected();
    }

    private final LinearLayout itemLayout;
    private ActionListener listener;
    private PopupWindow.OnDismissListener dismissListener;
    private int selectedIndex;

    public ActionPopup(Context context, String[] items) {
        super(context);
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.setBackgroundColor(0xffffffff);
        float density = context.getResources().getDisplayMetrics().density;
        // 12 dp turned into pixels, e.g. density 2 gives 24 px of padding on every side of an
        // item.
        int padding = (int) (12 * density);
        for (int i = 0; i < items.length; i++) {
            TextView itemView = new TextView(context);
            itemView.setText(items[i]);
            itemView.setTextSize(15);
            itemView.setTextColor(0xff333333);
            itemView.setGravity(Gravity.CENTER);
            itemView.setPadding(padding, padding, padding, padding);
            itemView.setOnClickListener(new ItemClickListener(this, i));
            itemLayout.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(itemLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background drawable is set so that touches outside the popup close it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // super is called because setOnDismissListener is overridden to only store the outside
        // listener; this keeps the popup itself as the window's listener so it can forward each
        // close.
        super.setOnDismissListener(this);
        // Until setSelectedIndex is called again, the first item shows as chosen.
        setSelectedIndex(0);
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        for (int i = 0; i < itemLayout.getChildCount(); i++) {
            // The chosen row is both marked selected and coloured orange; the others go back to
            // dark grey. An index outside the range leaves every row unselected.
            itemLayout.getChildAt(i).setSelected(i == index);
            ((TextView) itemLayout.getChildAt(i)).setTextColor(i == index ? 0xffff6600 : 0xff333333);
        }
    }

    void select(int index) {
        setSelectedIndex(index);
        // The index is stored before the popup closes, so getSelectedIndex already returns the new
        // value when onSelected runs.
        dismiss();
        if (listener != null) {
            listener.onSelected();
        }
    }

    @Override
    public void onDismiss() {
        // The outside dismiss listener hears the close before the ActionListener.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Each row gets its own listener holding the popup and the row's index, so a click selects
     * that exact position.
     */
    static class ItemClickListener implements View.OnClickListener {
        final ActionPopup popup;
        final int index;

        ItemClickListener(ActionPopup popup, int index) {
            this.popup = popup;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            popup.select(index);
        }
    }
}
