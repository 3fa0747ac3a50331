/*
 * Horizontal row of dropdown-style menu items. setItems builds one equally weighted, clickable
 * container per non-empty string, each with a label and an arrow image, with 1px dividers between
 * array positions. Each container gets a MenuItemClickListener holding this view and the item's
 * array index; that class reads the selection listener from a package-private field. Labels are
 * kept in a list so setItemText can change them later, and the list is dropped when the view
 * leaves the window.
 */
package cn.branonex.dalribex.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branonex.dalribex.R;

import app.ui.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectMenuView extends LinearLayout{

    private Context context;

    /**
     * Package-private so the item click listener class can reach it.
     */
    OnMenuSelectListener menuSelectListener;

    private LinearLayout radioGroup;

    private List<TextView> textViews;

    View contentView;

    public SelectMenuView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SelectMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.widget_select_menu_view, null);
        radioGroup = (LinearLayout) view.findViewById(R.id.radioGroup);
        addView(view);
    }

    /**
     * 设置选项文字
     * @param items
     */
    public void setItems(String[] items) {
        // Null or empty input leaves current items alone. Items are appended, so a second call
        // adds a second set after the first.
        if (items == null || items.length == 0) {
            return;
        }
        for (int i = 0; i < items.length; i++) {
            View itemView = createMenuItem(items[i], i);
            // An empty string gives no container, but its divider is still added and the index
            // still advances. textViews holds only non-empty labels, so setItemText counts
            // non-empty items while click indices count array positions.
            if (itemView != null) {
                radioGroup.addView(itemView);
            }
            if (i != items.length - 1) {
                radioGroup.addView(createDivider());
            }
        }
    }

    private View createMenuItem(String text, final int index) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        LinearLayout container = new LinearLayout(context);
        // Width 0 with weight 1 splits the row equally among the items.
        LinearLayout.LayoutParams containerLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        containerLp.weight = 1;
        container.setLayoutParams(containerLp);
        container.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setClickable(true);
        container.setBackgroundResource(R.drawable.selector_shape_radiobtn_bg_dalribex);
        container.setOnClickListener(new MenuItemClickListener(this, index));

        // 文字
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tvLp.rightMargin = DensityUtil.dip2px(getContext(), 5);
        textView.setLayoutParams(tvLp);

        int padding = DensityUtil.dip2px(getContext(), 10);
        textView.setPadding(0, padding, 0, padding);

        textView.setTextAppearance(context, R.style.selectmeutext);
        textView.setText(text);
        // Each label is limited to one line at most 6 ems wide.
        textView.setMaxEms(6);
        textView.setSingleLine();
        // The label and arrow copy the container's pressed and selected states, so their selector
        // drawables follow the container.
        textView.setDuplicateParentStateEnabled(true);

        // 列表
        if (textViews == null) {
            textViews = new ArrayList<TextView>();
        }
        textViews.add(textView);

        // 箭头
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.selector_select_menu_open_close);
        imageView.setDuplicateParentStateEnabled(true);

        // 布局
        container.addView(textView);
        container.addView(imageView);

        return container;
    }

    private View createDivider() {
        View line = new View(getContext());
        // The divider is 1 pixel wide, not 1dp, and fills the row height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
        line.setLayoutParams(lp);
        line.setBackgroundColor(getResources().getColor(R.color.bj_divider));
        return line;
    }

    public void setItemText(int pos, String text) {
        // Bad positions, empty text, and calls made before any item exists or after detachment are
        // all ignored.
        if (textViews == null || TextUtils.isEmpty(text) || pos < 0 || pos >= textViews.size()) {
            return;
        }
        TextView textView = textViews.get(pos);
        textView.setText(text);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detachment setItemText does nothing until setItems creates new labels.
        if (textViews != null) {
            textViews.clear();
            textViews = null;
        }
    }

    /**
     * 菜单选择事件监听
     */
    public interface OnMenuSelectListener {
        public void onMenuSelect(View menuView, int position, boolean selected);
    }

    public void setOnMenuSelectListener(OnMenuSelectListener listener) {
        this.menuSelectListener = listener;
    }

}
