package app.dalribex.view;

import cn.branonex.dalribex.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.ui.DisplayOptionsFactory;
import cn.branonex.dalribex.model.ImgGroupModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo grid of a serial; each cell shows one picture at the size placeholder "3".
 */
public class ImageGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ImgGroupModel> items = new ArrayList<ImgGroupModel>();

    public ImageGridAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /** Appends a page of photos. */
    public void addItems(List<ImgGroupModel> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<ImgGroupModel> getItems() {
        return items;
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_image_grid_dalribex, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.row_img);
        String url = items.get(position).getUrl();
        if (url != null) {
            url = url.replace("{0}", "3");
        }
        ImageLoader.getInstance().displayImage(url, imageView, DisplayOptionsFactory.createDisplayOptions());
        return convertView;
    }
}
