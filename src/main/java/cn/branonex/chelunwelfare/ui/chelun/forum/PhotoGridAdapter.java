/*
 * Shows a grid of photo paths, one row per path, each row with a delete button. Remote paths go to
 * an image binder. Local files are decoded at thumbnail size, rotated by their EXIF angle and kept
 * in a list, so their memory can be freed later through recycleBitmaps. Each delete button hands
 * its row position to PhotoRemoveClickListener, which also works on the bitmap list and the
 * TakePhotoView held here.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ui.DensityUtil;
import app.util.ImageBinder;
import app.util.ImageCompressor;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.view.chelun.TakePhotoView;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends adapter.HolderListAdapter<String, PhotoGridAdapter.PhotoViewHolder> {
    private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
    /**
     * View whose change listener is told when a photo is removed.
     */
    TakePhotoView takePhotoView;
    /**
     * Thumbnail size in pixels; the width times the height is the pixel budget for decoding local
     * files.
     */
    private int thumbWidth;
    private int thumbHeight;
    /**
     * Bitmaps decoded by loadImage, in decode order; recycleBitmaps and the remove listener free
     * entries from here.
     */
    List<Bitmap> bitmaps;
    
    @annotation.ItemLayout(value = R.layout.row_forum_camera_view_item)
    public static class PhotoViewHolder {
        @annotation.ViewId(value = R.id.photo_view)
        public ImageView photoView;
        @annotation.ViewId(value = R.id.delete_view)
        public View deleteView;
    }

    /**
     * Converts the 41 x 60 dp thumbnail to pixels for this context's screen and creates the empty
     * bitmap list before any row is bound.
     */
    public PhotoGridAdapter(Context context, TakePhotoView takePhotoView) {
        this(context, PhotoViewHolder.class);
        this.displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        this.thumbWidth = DensityUtil.dip2px(context, 41.0F);
        this.thumbHeight = DensityUtil.dip2px(context, 60.0F);
        this.bitmaps = new ArrayList<Bitmap>();
        this.takePhotoView = takePhotoView;
    }

    /**
     * Sets up only the base adapter; the thumbnail size, bitmap list and TakePhotoView stay unset,
     * so binding relies on the other constructor.
     */
    public PhotoGridAdapter(Context context, Class<PhotoViewHolder> holderClass) {
        super(context, holderClass);
    }

    @Override
    public void bindView(int position, View convertView, ViewGroup parent, String path, PhotoViewHolder holder) {
        // Each bind creates a new listener that carries the row's current position.
        holder.deleteView.setOnClickListener(new PhotoRemoveClickListener(this, position));
        if (path.startsWith("http://")) {
            ImageBinder.loadAvatar(holder.photoView, path);
        } else {
            this.loadImage(holder.photoView, path);
        }
    }

    private void loadImage(ImageView target, String path) {
        int degree = ImageCompressor.readExifRotation(path);
        if (!TextUtils.isEmpty(path)) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPurgeable = true;
            // The first decode reads only the image dimensions into opts and returns no pixels, so
            // the sample size can be chosen before memory is spent.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            // The thumbnail area is the pixel limit; for example, 82 x 120 px gives a budget of
            // 9840 pixels.
            int sample = ImageCompressor.calculateInSampleSize(
                opts, -1, thumbWidth * thumbHeight);
            // inNativeAlloc is not public on every platform version, so it is set by reflection
            try {
                BitmapFactory.Options.class.getField("inNativeAlloc")
                        .setBoolean(opts, true);
            } catch (Exception ignored) {}
            // Clearing the bounds-only flag makes the second decode produce real pixels at the
            // chosen sample size.
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
            // A file that fails to decode leaves the view unchanged and adds nothing to the list.
            if (bitmap != null) {
                bitmap = ImageCompressor.rotateBitmap(degree, bitmap, false);
                target.setImageBitmap(bitmap);
                // The bitmap stored is the one returned by the rotation, which is also the one the
                // view shows.
                bitmaps.add(bitmap);
            }
        }
    }

    public void recycleBitmaps() {
        // Recycles every stored bitmap that is not already recycled, then empties the list, so
        // images shown from it must not be drawn afterward.
        for (int i = 0; i < bitmaps.size(); ++i) {
            Bitmap bitmap = bitmaps.get(i);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, 3.
        return 3;
    }
}
