/*
 * Grid adapter that shows a list of ImageModel entries as square thumbnails in CustonGifImageView
 * cells. The cell side is the column size given at construction, capped at 80dp in pixels. Each
 * bind marks the cell as a GIF from the original URL, builds a square-sized URL, loads it through
 * the shared ImageLoader and stores that URL back on the model as its thumb. setImages replaces
 * the whole list and refreshes the grid.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.ImageModel;
import cn.branonex.chelunwelfare.view.chelun.CustonGifImageView;

import java.util.ArrayList;
import java.util.List;

import app.ui.DensityUtil;
import app.util.ImageBinder;
import app.util.ImageOptions;
import app.util.ImageUrls;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class GifImageAdapter
        extends BaseAdapter {
    private Context context;
    private int columnSize;
    private List<ImageModel> images;
    private int maxSize;
    private DisplayImageOptions imageOptions;

    public GifImageAdapter(Context context, int columnSize) {
        images = new ArrayList();
        this.context = context;
        this.columnSize = columnSize;
        // The cap is 80dp converted to pixels for this context; at a density of 3 it comes to 240.
        maxSize = DensityUtil.dip2px(context, 80.0F);
        imageOptions = ImageOptions.getColorOptions();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh view is inflated and tagged. A recycled view reuses the holder stored in
        // its tag.
        if (convertView == null) {
            ViewHolder newHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.row_gif_image_item, null);
            newHolder.imageView = ((CustonGifImageView) convertView.findViewById(R.id.img_iv));
            convertView.setTag(newHolder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.imageView.setBackgroundColor(-1447447);
        // The clamp overwrites the field, so once a wider column is cut (300 to 240, say) every
        // later row uses 240 too.
        if (columnSize > maxSize) {
            columnSize = maxSize;
        }
        holder.imageView.setLayoutParams(new FrameLayout.LayoutParams(columnSize, columnSize));
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String url = images.get(position).getUrl();
        // The GIF check reads the original URL, before it is replaced by the sized one.
        if (ImageBinder.isGifUrl(url)) {
            holder.imageView.setShowGif(true);
        } else {
            holder.imageView.setShowGif(false);
        }
        url = ImageUrls.buildSquareUrl(context, url, columnSize);
        ImageLoader.getInstance().displayImage(url, holder.imageView, imageOptions);
        // The sized URL is saved on the model, so binding a row changes that model's thumb.
        images.get(position).setThumb(url);
        return convertView;
    }

    /**
     * The given list is copied into the adapter's own list, so later changes to the caller's list
     * do not reach the grid until setImages is called again.
     */
    public void setImages(List<ImageModel> newImages) {
        images.clear();
        images.addAll(newImages);
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public CustonGifImageView imageView;
    }
}
