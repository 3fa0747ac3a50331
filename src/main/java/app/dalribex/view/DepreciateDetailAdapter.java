package app.dalribex.view;

import cn.branonex.dalribex.R;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.branonex.dalribex.AskFloorPriceActivity;
import cn.branonex.dalribex.model.CarModel;
import cn.branonex.dalribex.model.YiCheDealerModle;

import java.util.ArrayList;
import java.util.List;

/**
 * The dealer's other promotions on the price-cut detail page: name and period. A row asks the
 * dealer for the price of the car on the page, like the page's own button.
 */
public class DepreciateDetailAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<YiCheDealerModle.YiCheCarModel> cars = new ArrayList<YiCheDealerModle.YiCheCarModel>();
    private CarModel carModel;
    private String cityId;
    private String cityName;
    private String serialId;

    public DepreciateDetailAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<YiCheDealerModle.YiCheCarModel> cars, CarModel carModel, String cityId,
            String cityName, String serialId) {
        this.cars.clear();
        if (cars != null) {
            this.cars.addAll(cars);
        }
        this.carModel = carModel;
        this.cityId = cityId;
        this.cityName = cityName;
        this.serialId = serialId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public Object getItem(int position) {
        return cars.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_depreciate_detail_dalribex, parent, false);
        }
        YiCheDealerModle.YiCheCarModel car = cars.get(position);
        ((TextView) convertView.findViewById(R.id.car_name)).setText(car.getCsShowName());
        ((TextView) convertView.findViewById(R.id.saleTime)).setText(
                car.getStartDateTime() + " - " + car.getEndDateTime());
        convertView.findViewById(R.id.askLowPriceBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carModel == null) {
                    return;
                }
                Intent intent = new Intent(context, AskFloorPriceActivity.class);
                intent.putExtra("extra_type", 1001);
                intent.putExtra("extra_carid", String.valueOf(carModel.getCarID()));
                intent.putExtra("extra_carname", carModel.getCarName());
                intent.putExtra("extra_dealerid", String.valueOf(carModel.getDealerID()));
                intent.putExtra("extra_dealername", carModel.getDealerName());
                intent.putExtra("extra_carimg", carModel.getImageUrl().replace("{0}", "360").replace("{1}", "240"));
                intent.putExtra("extra_cityid", cityId);
                intent.putExtra("extra_cityname", cityName);
                intent.putExtra("extra_serialid", serialId);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
