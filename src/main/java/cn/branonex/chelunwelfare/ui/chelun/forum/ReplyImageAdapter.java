/*
 * Adapts the images attached to one reply. Each row's image view gets a fixed display width and a
 * height that keeps the scaled image's aspect ratio. A thumbnail URL is built from that scaled
 * size and loaded with Universal Image Loader, and GIF rendering is toggled by the source URL.
 * bindView depends on the widths and display options that only the constructor taking a source tag
 * computes.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adapter.HolderListAdapter;
import annotation.ItemLayout;
import annotation.ViewId;
import app.ui.DensityUtil;
import app.util.ImageBinder;
import app.util.ImageOptions;
import app.util.ImageUrls;
import app.util.TextUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import cn.branonex.dalribex.model.MSize;
import cn.branonex.dalribex.widget.LoadingView;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.ImageModel;
import cn.branonex.chelunwelfare.view.chelun.CustonGifImageView;

public class ReplyImageAdapter extends HolderListAdapter<ImageModel, ReplyImageAdapter.ReplyImageViewHolder> {

    /**
     * item显示的最大宽度
     */
    private int thumbMaxWidth = 225;
    private int thumbMaxHeight = 900;

    /**
     * 设备屏幕宽度
     */
    private int imageWidth;

    /**
     * 显示宽度
     */
    private int displayWidth;

    private Context context;
    private String sourceTag;

    /**
     * bind view need
     */
    private DisplayImageOptions imageOptions;
    private LoadingView loadingView;

    /**
     * constructor
     * @param context
     * @param viewHolder
     */
    public ReplyImageAdapter(Context context, Class<ReplyImageViewHolder> viewHolder) {
        super(context, viewHolder);
    }

    public ReplyImageAdapter(Context context, String sourceTag) {
        this(context, ReplyImageViewHolder.class);
        this.context = context;
        this.sourceTag = sourceTag;
        // Available width is the screen width less 20dp. The display width is 225dp capped to
        // that: on a 1080px screen at density 3 this gives 1020px available and a 675px display
        // width.
        imageWidth = context.getResources().getDisplayMetrics().widthPixels;
        imageWidth -= DensityUtil.dip2px(context, 20);
        displayWidth = DensityUtil.dip2px(context, thumbMaxWidth);
        if (displayWidth > imageWidth) {
            displayWidth = imageWidth;
        }
        imageOptions = ImageOptions.getColorOptions();
        loadingView = new LoadingView(context);
    }

    @ItemLayout(value = R.layout.row_forum_tiebar_zan_img_item)
    public static class ReplyImageViewHolder {

        @ViewId(value=R.id.img_iv) public CustonGifImageView imageView;

    }

    @Override
    public void bindView(int position, View view, ViewGroup parent, ImageModel model, ReplyImageViewHolder holder) {

        // If either dimension is missing, the model gets the available width and a 4:3 height, for
        // example 1020 by 765. These values are written back into the model.
        if (model.getWidth() == null || model.getHeight() == null) {
            model.setWidth(String.valueOf(imageWidth));
            model.setHeight(String.valueOf(3 * imageWidth / 4));
        }
        int width = TextUtil.parseInt(model.getWidth());
        int height = TextUtil.parseInt(model.getHeight());

        // 重设宽高，用于显示
        MSize imgWidthHeight = ImageUrls.scaleSize(getContext(), new MSize(thumbMaxWidth, thumbMaxHeight), new MSize(width, height));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.imageView.getLayoutParams();
        params.width= displayWidth;
        // Integer math keeps the aspect ratio: a scaled size of 225x300 at a 675px width gives a
        // height of 900.
        params.height= params.width * imgWidthHeight.height / imgWidthHeight.width;
        holder.imageView.setLayoutParams(params);

        // 计算缩略图
        String thumbUrl = ImageUrls.buildCropUrl(imgWidthHeight, model.getUrl(), 1);
        // Storing the thumbnail on the model means anyone later reading this adapter's items, such
        // as the image click handler, sees the same URL.
        model.setThumb(thumbUrl);

        // 加载缩略图
        ImageLoader.getInstance().displayImage(thumbUrl, holder.imageView, imageOptions);

        // 如果是动图
        if (ImageBinder.isGifUrl(model.getUrl())) {
            holder.imageView.setShowGif(true);
        } else {
            holder.imageView.setShowGif(false);
        }
    }

}
