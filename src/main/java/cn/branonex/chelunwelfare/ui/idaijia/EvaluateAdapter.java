/*
 * Renders a driver's evaluations for DriverActivity, one row per evaluation with a star rating, a
 * comment and a creation time. inflateItemView creates a DriverRowHolder once per new row and
 * stores it as the tag. bindView reads that holder back and fills it.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import app.common.SimpleListAdapter;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.idaijia.EvaluateSet;

import java.util.List;

class EvaluateAdapter extends SimpleListAdapter<EvaluateSet.Evaluate> {

    final DriverActivity activity;

    EvaluateAdapter(
            DriverActivity activity, Context context, int textViewResourceId,
            List<EvaluateSet.Evaluate> evaluates) {
        super(context, textViewResourceId, evaluates);
        this.activity = activity;
    }

    @Override
    public View inflateItemView(ViewGroup parent) {
        View row = super.inflateItemView(parent);
        DriverActivity.DriverRowHolder holder = activity.new DriverRowHolder();
        // The holder's nameView field is bound to the timeView widget and receives the creation
        // time, and serviceView receives the comment.
        holder.nameView = (TextView)row.findViewById(R.id.timeView);
        holder.serviceView = (TextView)row.findViewById(R.id.contentView);
        holder.ratingBar = (RatingBar)row.findViewById(R.id.ratingBar);
        row.setTag(holder);
        return row;
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent, EvaluateSet.Evaluate evaluate) {
        DriverActivity.DriverRowHolder holder = (DriverActivity.DriverRowHolder) view.getTag();
        // The rating arrives as a string; for example "4.5" gives 4.5 stars, while null or
        // non-numeric text throws from parseFloat.
        holder.ratingBar.setRating(Float.parseFloat(evaluate.getEvaluate()));
        holder.serviceView.setText(evaluate.getComment());

        // The 'T' separator becomes a space, and everything from the first '.' onward is cut, so a
        // value shaped like dateT12:30:45.123 displays as date 12:30:45; a value without a '.' is
        // only given the space.
        String createTime = evaluate.getCreate_time().replace("T", " ");
        if (createTime.contains(".")) {
            createTime = createTime.substring(0, createTime.indexOf("."));
        }
        holder.nameView.setText(createTime);
    }

}
