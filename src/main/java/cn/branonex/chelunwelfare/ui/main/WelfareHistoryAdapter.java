/*
 * Builds the rows of the welfare history list. inflateItemView makes one RowHolder per inflated
 * view and stores it in the view's tag. It also sizes the banner image to a fixed fraction of the
 * screen width. bindView takes the holder back from the tag and loads the banner through
 * ImageLoader. It then shows the total value with an enlarged, red amount, followed by the start
 * date.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.main.WelfareSummary;
import cn.branonex.chelunwelfare.model.main.WelfareHistoryResponse;
import app.common.CommonUtils;
import app.common.SimpleListAdapter;
import app.common.TextUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class WelfareHistoryAdapter extends SimpleListAdapter<WelfareHistoryResponse.WelfareHistoryShell>
{
    final WelfareHistoryActivity activity;

    WelfareHistoryAdapter(WelfareHistoryActivity activity, Context context, int resId, List<WelfareHistoryResponse.WelfareHistoryShell> data)
    {
        super(context, resId, data);
        this.activity = activity;
    }

    @Override
    public View inflateItemView(ViewGroup parent)
    {
        View view = super.inflateItemView(parent);
        // RowHolder is an inner class of WelfareHistoryActivity, so it must be created through an
        // activity instance.
        WelfareHistoryActivity.RowHolder holder = activity.new RowHolder();
        holder.picture = (ImageView) view.findViewById(R.id.bannerView);
        ViewGroup.LayoutParams params = holder.picture.getLayoutParams();
        // 0.390625 is 25/64 of the screen width; a 1080 px wide screen gives 421.875, which is cut
        // to 421 px. The params object is changed in place before the row is attached.
        params.height = (int) (0.390625f * CommonUtils.getScreenWidth(activity));
        holder.title = (TextView) view.findViewById(R.id.valueView);
        holder.subtitle = (TextView) view.findViewById(R.id.dateView);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(int position, View itemView, ViewGroup parent, WelfareHistoryResponse.WelfareHistoryShell data)
    {
        WelfareHistoryActivity.RowHolder holder = (WelfareHistoryActivity.RowHolder) itemView.getTag();
        WelfareSummary welfare = data.getDetail();
        ImageLoader.getInstance().displayImage(welfare.getBannerImg(), holder.picture, CommonUtils.getAdverImageOptions());
        // The formatted amount fills the string resource, and its length decides how far both
        // spans reach.
        String money = TextUtil.formatWanCount(data.getTotalValue());
        SpannableString spanned = new SpannableString(activity.getString(R.string.welfare_value_send, money));

        // The span starts at index 2, so it covers the amount only when the welfare_value_send
        // text puts it after exactly two characters; an amount of length 4 spans characters 2 to
        // 6.
        spanned.setSpan(new RelativeSizeSpan(1.2f), 2, 2 + money.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int color = activity.getResources().getColor(R.color.theme_red);
        spanned.setSpan(new ForegroundColorSpan(color), 2, 2 + money.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.title.setText(spanned);

        try
        {
            // Parsing and formatting with the same pattern pads short fields to two digits and
            // drops any text after the date. A string that does not parse is shown as it is.
            SimpleDateFormat inFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = inFmt.parse(data.getStartDate());
            SimpleDateFormat outFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            holder.subtitle.setText(outFmt.format(date));
        } catch (ParseException e)
        {
            e.printStackTrace();
            holder.subtitle.setText(data.getStartDate());
        }
    }

}
