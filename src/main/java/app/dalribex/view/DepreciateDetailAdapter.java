/*
 * Adapter over a dealer's YiCheCarModel rows. setData replaces the rows and stores the page's car,
 * city and serial in fields. bindView fills each row's name and "start - end" period, then wires
 * its ask-price button. The button reads those fields when tapped, not when bound. So every row
 * sends the page car rather than its own, with the values of the latest setData.
 */
package app.dalribex.view;

import cn.branonex.dalribex.R;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.SimpleListAdapter;
import cn.branonex.dalribex.AskFloorPriceActivity;
import cn.branonex.dalribex.model.CarModel;
import cn.branonex.dalribex.model.YiCheDealerModle;

import java.util.List;

/**
 * The dealer's other promotions on the price-cut detail page: name and period. A row asks the
 * dealer for the price of the car on the page, like the page's own button.
 */
public class DepreciateDetailAdapter extends SimpleListAdapter<YiCheDealerModle.YiCheCarModel> {

    private Context context;
    private CarModel carModel;
    private String cityId;
    private String cityName;
    private String serialId;

    public DepreciateDetailAdapter(Context context) {
        super(context, R.layout.row_depreciate_detail_dalribex, null);
        this.context = context;
    }

    public void setData(List<YiCheDealerModle.YiCheCarModel> cars, CarModel carModel, String cityId,
            String cityName, String serialId) {
        // Clearing first makes this a replacement, not an append; a null list leaves the adapter
        // empty.
        clear();
        if (cars != null) {
            addAll(cars);
        }
        this.carModel = carModel;
        this.cityId = cityId;
        this.cityName = cityName;
        this.serialId = serialId;
        notifyDataSetChanged();
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent, YiCheDealerModle.YiCheCarModel car) {
        ((TextView) view.findViewById(R.id.car_name)).setText(car.getCsShowName());
        ((TextView) view.findViewById(R.id.saleTime)).setText(
                car.getStartDateTime() + " - " + car.getEndDateTime());
        view.findViewById(R.id.askLowPriceBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any setData, or after one with a null car, a tap does nothing.
                if (carModel == null) {
                    return;
                }
                Intent intent = new Intent(context, AskFloorPriceActivity.class);
                intent.putExtra("extra_type", 1001);
                // Ids go out as strings through String.valueOf.
                intent.putExtra("extra_carid", String.valueOf(carModel.getCarID()));
                intent.putExtra("extra_carname", carModel.getCarName());
                intent.putExtra("extra_dealerid", String.valueOf(carModel.getDealerID()));
                intent.putExtra("extra_dealername", carModel.getDealerName());
                // Both placeholders are filled with fixed values: a url ending _{0}_{1}.jpg ends
                // _360_240.jpg.
                intent.putExtra("extra_carimg", carModel.getImageUrl().replace("{0}", "360").replace("{1}", "240"));
                // City and serial are the raw strings given to setData and may be null.
                intent.putExtra("extra_cityid", cityId);
                intent.putExtra("extra_cityname", cityName);
                intent.putExtra("extra_serialid", serialId);
                context.startActivity(intent);
            }
        });
    }
}
