/*
 * Adapter of JinRongModel loan offers that keeps a selection list beside the rows. inflateItemView
 * caches each row's views in a ViewHolder tag that bindView reads back. bindView fills the texts,
 * sets the check box from the selection, and makes a tap on the row toggle the model in that list
 * and refresh. clear empties the rows and the selection together.
 */
package app.dalribex.view;

import cn.branonex.dalribex.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.common.SimpleListAdapter;
import app.ui.DisplayOptionsFactory;
import cn.branonex.dalribex.model.JinRongModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Loan offers with a check box each; the checked offers are the ones applied for.
 */
public class JinRongAdapter extends SimpleListAdapter<JinRongModel> {

    /**
     * Membership is by the model's equals; getCheckedItems hands out this list itself, not a copy.
     */
    private List<JinRongModel> checkedItems = new ArrayList<JinRongModel>();

    public JinRongAdapter(Context context) {
        super(context, R.layout.row_jinrong_dalribex, null);
    }

    @Override
    public void clear() {
        super.clear();
        // Without this, getCheckedItems could return offers no longer listed.
        checkedItems.clear();
    }

    public void addItems(List<JinRongModel> list) {
        if (list != null) {
            addAll(list);
        }
    }

    public List<JinRongModel> getCheckedItems() {
        return checkedItems;
    }

    @Override
    public View inflateItemView(ViewGroup parent) {
        View view = super.inflateItemView(parent);
        ViewHolder holder = new ViewHolder();
        holder.logoView = (ImageView) view.findViewById(R.id.company_logo);
        holder.companyView = (TextView) view.findViewById(R.id.company_name);
        holder.packageView = (TextView) view.findViewById(R.id.package_name);
        holder.monthlyView = (TextView) view.findViewById(R.id.monthly_payment);
        holder.totalView = (TextView) view.findViewById(R.id.total_cost);
        holder.downPaymentView = (TextView) view.findViewById(R.id.down_payment);
        holder.checkBox = (CheckBox) view.findViewById(R.id.check);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent, final JinRongModel model) {
        ViewHolder holder = (ViewHolder) view.getTag();
        ImageLoader.getInstance().displayImage(model.getCompanyLogoUrl(), holder.logoView,
                DisplayOptionsFactory.createDisplayOptions());
        holder.companyView.setText(model.getCompanyName());
        holder.packageView.setText(model.getPackageName());
        holder.monthlyView.setText(model.getMonthlyPaymentText());
        holder.totalView.setText(model.getTotalCostText());
        // The rate is a fraction: 0.3 gives 30.0, rounded to 30 and shown as "30%"; 0.125 gives
        // 12.5, which rounds to 13.
        holder.downPaymentView.setText(Math.round(model.getDownPaymentRate() * 100) + "%");
        // Set on every bind, since a recycled row still shows the check state of the model it held
        // before.
        holder.checkBox.setChecked(checkedItems.contains(model));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the model was not checked, so one tap adds it and the
                // next removes it; notifyDataSetChanged then rebinds so the check boxes show the
                // change.
                if (!checkedItems.remove(model)) {
                    checkedItems.add(model);
                }
                notifyDataSetChanged();
            }
        });
    }

    static class ViewHolder {
        ImageView logoView;
        TextView companyView;
        TextView packageView;
        TextView monthlyView;
        TextView totalView;
        TextView downPaymentView;
        CheckBox checkBox;
    }
}
