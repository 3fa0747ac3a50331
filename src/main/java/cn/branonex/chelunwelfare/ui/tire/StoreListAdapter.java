/*
 * Adapter that draws each store row in StoresActivity and gives every row a button that returns
 * that store to the caller. inflateItemView looks up the row's views once and stores them in a
 * StoreViewHolder tag. bindView reads that holder, loads the logo through the shared ImageLoader
 * and fills the texts from string resources with the store's values.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.CommonUtils;
import app.common.SimpleListAdapter;
import app.common.TextUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.tire.StoreSet;

import java.util.List;

class StoreListAdapter extends SimpleListAdapter<StoreSet.Store> {
    final StoresActivity activity;

    StoreListAdapter(StoresActivity storesActivity, Context context, int i, List list)
    {
        super(context, i, list);
        activity = storesActivity;
    }

    @Override
    public View inflateItemView(ViewGroup viewGroup)
    {
        View view = super.inflateItemView(viewGroup);
        StoresActivity.StoreViewHolder storeViewHolder = activity.new StoreViewHolder();
        storeViewHolder.imageView = (ImageView)view.findViewById(R.id.logoView);
        storeViewHolder.nameView = (TextView)view.findViewById(R.id.nameView);
        // Holder fields differ from the layout ids: priceView holds distanceView, distanceView
        // holds timeView and tagView holds pointView. bindView writes to the holder fields, so the
        // ids decide where each value appears.
        storeViewHolder.priceView = (TextView)view.findViewById(R.id.distanceView);
        storeViewHolder.addressView = (TextView)view.findViewById(R.id.addressView);
        storeViewHolder.distanceView = (TextView)view.findViewById(R.id.timeView);
        storeViewHolder.tagView = (TextView)view.findViewById(R.id.pointView);
        storeViewHolder.actionButton = (Button)view.findViewById(R.id.button);
        view.setTag(storeViewHolder);
        return view;
    }

    @Override
    public void bindView(int i, View view, ViewGroup viewGroup, StoreSet.Store store)
    {
        StoresActivity.StoreViewHolder storeViewHolder = (StoresActivity.StoreViewHolder)view.getTag();
        ImageLoader.getInstance().displayImage(store.getShopImg(), storeViewHolder.imageView, CommonUtils.getOperatorImageOptions());
        storeViewHolder.nameView.setText(store.getCarParName());
        // The distance string is parsed as a double and formatted with formatMoney before filling
        // how_much_kl. A null or non-numeric distance makes parseDouble throw, so the row is not
        // bound.
        storeViewHolder.priceView.setText(activity.getString(R.string.how_much_kl, TextUtil.formatMoney(Double.parseDouble(store.getDistance()))));
        storeViewHolder.addressView.setText(activity.getString(R.string.address_, store.getAddress()));
        storeViewHolder.distanceView.setText(activity.getString(R.string.work_time_, store.getWorkTime()));
        storeViewHolder.tagView.setText(activity.getString(R.string.satisfaction_point_, store.getGrade()));
        // A new listener is set on every bind because recycled rows show a different store each
        // time.
        storeViewHolder.actionButton.setOnClickListener(new StoreSelectListener(this, store));
    }
}
