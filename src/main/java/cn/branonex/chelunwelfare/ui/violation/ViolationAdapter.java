/*
 * Shows one violation per row in CarViolationFragment's list. inflateItemView builds the row and
 * stores its text views in the fragment's ViolationRowHolder as the view tag. bindView reads that
 * tag back to fill in time, place, detail, fine and points. The date is stored as a numeric string
 * of seconds; it is turned into milliseconds and formatted with weekday and time.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.violation.Violation;
import app.common.SimpleListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 违章记录数据项加载
 */
class ViolationAdapter extends SimpleListAdapter<Violation> {

    final CarViolationFragment owner;
    /**
     * Locale.CHINA makes EEE a Chinese weekday name; one instance per adapter, used only from
     * bindView.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 EEE HH:mm", Locale.CHINA);

    ViolationAdapter(CarViolationFragment fragment, Context context, int resId, List objects) {
        super(context, resId, objects);

        this.owner = fragment;
    }

    @Override
    public View inflateItemView(ViewGroup parent) {
        View view = super.inflateItemView(parent);
        // The holder is an inner class of CarViolationFragment, so it needs an enclosing instance,
        // taken from the owner.
        CarViolationFragment.ViolationRowHolder holder = owner.new ViolationRowHolder();
        holder.timeView = (TextView) view.findViewById(R.id.discovery_tools_violation_row_time);
        holder.addressView = (TextView) view.findViewById(R.id.discovery_tools_violation_row_address);
        holder.detailView = (TextView) view.findViewById(R.id.discovery_tools_violation_row_detail);
        holder.moneyView = (TextView) view.findViewById(R.id.discovery_tools_violation_row_money);
        holder.pointView = (TextView) view.findViewById(R.id.discovery_tools_violation_row_point);
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent, Violation item) {
        CarViolationFragment.ViolationRowHolder holder = (CarViolationFragment.ViolationRowHolder) view.getTag();
        // Appending "000" turns a seconds string into milliseconds, e.g. "1400000000" becomes
        // 1400000000000. A non-numeric date throws NumberFormatException.
        holder.timeView.setText(dateFormat.format(new Date(Long.parseLong(item.getDate() + "000"))));
        holder.addressView.setText(item.getTitle());
        holder.detailView.setText(item.getDetail());
        // A fine or point value of "0" shows as "未提供"; any other value is shown unchanged.
        holder.moneyView.setText(item.getMoney().equalsIgnoreCase("0") ? "未提供" : item.getMoney());
        holder.pointView.setText(item.getPoint().equalsIgnoreCase("0") ? "未提供" : item.getPoint());
    }

}
