/*
 * Backs a list of car models for one series. update stores the series strings, filters the given
 * models in place, sorts them, copies them into carList and notifies. The filter drops models
 * whose exhaust is empty, unparseable or zero; the sort orders by exhaust, then by minimum price.
 * getView binds one row and shows a displacement header only when the exhaust string differs from
 * the previous row's, which relies on that sort. A row tap goes through CarInfoClickListener to
 * the optional listener, and the ask button starts the floor-price screen through
 * AskFloorPriceClickListener, which reads the series fields kept here.
 */
package app.dalribex.view;

import cn.branonex.dalribex.R;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.branonex.dalribex.model.JsonCarInfoList.CarInfoSubModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CarInfoAdapter extends BaseAdapter {

	/**
	 * Package-private so AskFloorPriceClickListener can start the inquiry activity from it.
	 */
	Context context;
	private LayoutInflater inflater;
	private List<CarInfoSubModel> carList;
    
    private boolean showAskButton = true;
    
    /**
     * Series-level values set only by update and read by AskFloorPriceClickListener when its
     * button is tapped.
     */
    String serialId;
    String serialName;
    String carImg;
    String carPrice;
    String carLevel;
    
    /**
     * May stay null; CarInfoClickListener checks it before forwarding a row tap.
     */
    CarInfoListener listener;
    
    public interface CarInfoListener {
        void onItemAsk(CarInfoSubModel model);
    }

    public CarInfoAdapter(Context context) {
        this.carList = new ArrayList<CarInfoSubModel>();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The caller's models list is filtered and sorted in place before being copied, so it must
     * support removal and the caller sees the changes.
     */
    public void update(List<CarInfoSubModel> models, String carImg, String serialId,
            String serialName, String carPrice, String carLevel) {

        this.carImg = carImg;
        this.serialId = serialId;
        this.serialName = serialName;
        this.carPrice = carPrice;
        this.carLevel = carLevel;

        sortAndFilter(models);
        carList.clear();
        carList.addAll(models);

        notifyDataSetChanged();
    }
	
	/**
	 * Example: exhausts "1.6", "", "abc", "0.0" keep only "1.6"; "abc" fails to parse, leaves
	 * exhaust at 0 and is removed like "0.0". Filtering first keeps the comparator's parseFloat
	 * from throwing during the sort.
	 */
	private void sortAndFilter(List<CarInfoSubModel> models) {
		// 去除无排量信息的车
		for (Iterator<CarInfoSubModel> iterator = models.iterator(); iterator.hasNext();) {
			CarInfoSubModel carInfoSubModel = iterator.next();
			if (TextUtils.isEmpty(carInfoSubModel.getEngine_ExhaustForFloat())) {
				iterator.remove();
				continue;
			}
			float exhaust = 0;
			try {
				exhaust = Float.parseFloat(carInfoSubModel.getEngine_ExhaustForFloat());
			} catch (Exception e) {	}
			if (exhaust == 0) {
				iterator.remove();
			}
		}
		// 按照排气量和价格排序
		Collections.sort(models, new ExhaustPriceComparator(this));
	}

    /**
     * Does not call notifyDataSetChanged itself, so the list view refreshes only when the caller
     * notifies.
     */
    public void clear() {
        carList.clear();
    }

    @Override
    public int getCount() {
        return carList.size();
    }

    @Override
    public Object getItem(int position) {
        return carList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CarInfoHolder holder;
        // The strike-through flag is set once at inflation because recycled views keep their paint
        // flags.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_carinfo_list_item_dalribex, null);
            holder = new CarInfoHolder();
            holder.carNameView = (TextView)convertView.findViewById(R.id.car_name);
            holder.carTypeView = (TextView)convertView.findViewById(R.id.car_type);
            holder.lowPriceView = (TextView)convertView.findViewById(R.id.lowPrice);
            holder.priceView = (TextView)convertView.findViewById(R.id.price);
            holder.askButton = (TextView)convertView.findViewById(R.id.askLowPriceBtn);
            holder.rowView = convertView.findViewById(R.id.carinfo_row);
            
            holder.displacementView = (TextView)convertView.findViewById(R.id.title_displacement);
            holder.divider = convertView.findViewById(R.id.line);
            holder.priceView.setPaintFlags(holder.priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            
            convertView.setTag(holder);
        }else{
            holder = (CarInfoHolder) convertView.getTag();
        }
        
        final CarInfoSubModel carModel = carList.get(position);
        
        // 设置头部布局
        if (position != 0 && carModel.getEngine_ExhaustForFloat().equals(carList.get(position - 1).getEngine_ExhaustForFloat())) {
            holder.displacementView.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.displacementView.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            // 设置排量标题内容
        	holder.displacementView.setText(carModel.getEngine_ExhaustForFloat() + "L");
        }

        holder.carNameView.setText(carModel.getCar_Name());
        
        int horsepower = 0;
        
        try {
        	// The cast binds before the multiplication, so the parsed value is truncated first.
        	// Example: "110.5" becomes 110, then 110 * 1000 / 735 = 149. A null or unparseable
        	// value leaves 0 and falls through to the gears-only text.
        	horsepower = (int)Float.parseFloat(carModel.getEngine_MaxPower()) * 1000 / 735;
        } catch (Exception e) { }
        if (horsepower == 0) {
        	// 没有数据的情况
        	holder.carTypeView.setText(carModel.getUnderPan_ForwardGearNum() + "档"
        			+ carModel.getUnderPan_TransmissionType());
        } else {
        	// 有马力数据
        	holder.carTypeView.setText(horsepower+"马力"
        			+ carModel.getUnderPan_ForwardGearNum() + "档"
        			+ carModel.getUnderPan_TransmissionType());
        }
        // A minimum price of 0 puts the placeholder text in both price fields instead of a price.
        if (carModel.getMinPrice() == 0){
        	holder.lowPriceView.setText("暂无");
        	holder.priceView.setText("暂无");
        } else {
        	holder.lowPriceView.setText(carModel.getMinPrice() + "万起");
        	holder.priceView.setText(carModel.getCarReferPrice());
        }
        // Both branches set visibility because a recycled row may carry the other state.
        if (showAskButton) {
            holder.askButton.setVisibility(View.VISIBLE);
            // A fresh listener on every bind keeps a recycled button tied to the model of its
            // current row.
            holder.askButton.setOnClickListener(new AskFloorPriceClickListener(this, carModel));
        } else {
            holder.askButton.setVisibility(View.GONE);
        }
        
        // The whole row forwards to the adapter's listener rather than opening a screen directly.
        holder.rowView.setOnClickListener(new CarInfoClickListener(this, carModel));
        
        return convertView;

    }

    public void setListener(CarInfoListener listener) {
        this.listener = listener;
    }

    public void setShowAskButton(boolean showAskButton) {
        this.showAskButton = showAskButton;
    }

    /**
     * Caches the row's child views in the row's tag so recycled rows skip findViewById.
     */
    public static class CarInfoHolder {
        public View rowView;
        
        public TextView carNameView;
        public TextView carTypeView;
        public TextView lowPriceView;
        public TextView priceView;
        public TextView askButton;
        
        public TextView displacementView;
        public View divider;
    }
}
