/*
 * Adapter of ImgGroupModel photos: addItems appends a page and refreshes, and bindView loads each
 * cell's url into its ImageView through the shared ImageLoader with the common display options.
 */
package app.dalribex.view;

import cn.branonex.dalribex.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.common.SimpleListAdapter;
import app.ui.DisplayOptionsFactory;
import cn.branonex.dalribex.model.ImgGroupModel;

import java.util.List;

/**
 * Photo grid of a serial; each cell shows one picture at the size placeholder "3".
 */
public class ImageGridAdapter extends SimpleListAdapter<ImgGroupModel> {

    public ImageGridAdapter(Context context) {
        super(context, R.layout.row_image_grid_dalribex, null);
    }

    /** Appends a page of photos. */
    public void addItems(List<ImgGroupModel> list) {
        if (list != null) {
            addAll(list);
        }
        // Called even for a null list, so the grid still rebinds.
        notifyDataSetChanged();
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent, ImgGroupModel item) {
        ImageView imageView = (ImageView) view.findViewById(R.id.row_img);
        String url = item.getUrl();
        if (url != null) {
            // A url ending img_{0}.jpg ends img_3.jpg; a null url skips the replacement and goes
            // to the loader as is.
            url = url.replace("{0}", "3");
        }
        ImageLoader.getInstance().displayImage(url, imageView, DisplayOptionsFactory.createDisplayOptions());
    }
}
