package app.dalribex.view;

import cn.branonex.dalribex.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.ui.DisplayOptionsFactory;
import cn.branonex.dalribex.model.JinRongModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Loan offers with a check box each; the checked offers are the ones applied for.
 */
public class JinRongAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<JinRongModel> items = new ArrayList<JinRongModel>();
    private List<JinRongModel> checkedItems = new ArrayList<JinRongModel>();

    public JinRongAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void clear() {
        items.clear();
        checkedItems.clear();
    }

    public void addItems(List<JinRongModel> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    public List<JinRongModel> getCheckedItems() {
        return checkedItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_jinrong_dalribex, parent, false);
            holder = new ViewHolder();
            holder.logoView = (ImageView) convertView.findViewById(R.id.company_logo);
            holder.companyView = (TextView) convertView.findViewById(R.id.company_name);
            holder.packageView = (TextView) convertView.findViewById(R.id.package_name);
            holder.monthlyView = (TextView) convertView.findViewById(R.id.monthly_payment);
            holder.totalView = (TextView) convertView.findViewById(R.id.total_cost);
            holder.downPaymentView = (TextView) convertView.findViewById(R.id.down_payment);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final JinRongModel model = items.get(position);
        ImageLoader.getInstance().displayImage(model.getCompanyLogoUrl(), holder.logoView,
                DisplayOptionsFactory.createDisplayOptions());
        holder.companyView.setText(model.getCompanyName());
        holder.packageView.setText(model.getPackageName());
        holder.monthlyView.setText(model.getMonthlyPaymentText());
        holder.totalView.setText(model.getTotalCostText());
        holder.downPaymentView.setText(Math.round(model.getDownPaymentRate() * 100) + "%");
        holder.checkBox.setChecked(checkedItems.contains(model));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkedItems.remove(model)) {
                    checkedItems.add(model);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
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
