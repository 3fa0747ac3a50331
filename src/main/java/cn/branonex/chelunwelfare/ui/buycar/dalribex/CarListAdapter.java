/*
 * Binds MainActivity.cars into horizontal car rows. Each row gets an image, name and dealer price,
 * plus a click listener that opens the car's detail screen. The adapter keeps no list of its own.
 * It reads the activity's list on every call, so CarListCallback refreshes the rows by changing
 * that list and calling notifyDataSetChanged.
 */
package cn.branonex.chelunwelfare.ui.buycar.dalribex;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branonex.dalribex.model.CarTypeSubModel;
import cn.branonex.chelunwelfare.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

class CarListAdapter extends RecyclerView.Adapter {
    final MainActivity activity;

    CarListAdapter(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * One options object is shared by all rows. Images are cached in memory and on disk, so
     * scrolling back does not download them again.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_car_dalribex, parent, false);
        return new CarViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewGroup viewGroup = (ViewGroup) holder.itemView;

        // Relies on the child order in row_car_dalribex: image, name, price. Reordering the layout
        // breaks these casts.
        ImageView imageView = (ImageView) viewGroup.getChildAt(0);
        TextView nameView = (TextView) viewGroup.getChildAt(1);
        TextView priceView = (TextView) viewGroup.getChildAt(2);

        // The position indexes the activity's shared list directly, so the list must not change
        // without a matching notify call.
        CarTypeSubModel car = activity.cars.get(position);

        ImageLoader.getInstance().displayImage(car.getPicture(), imageView, displayOptions);
        nameView.setText(car.getName());
        priceView.setText(car.getDealerPrice());

        // A new listener is set on every bind, because recycled rows would otherwise open the
        // previous car.
        viewGroup.setOnClickListener(new CarItemClickListener(this, car));
    }

    @Override
    public int getItemCount() {
        // The item count is read live from the activity's list.
        return activity.cars.size();
    }
}
