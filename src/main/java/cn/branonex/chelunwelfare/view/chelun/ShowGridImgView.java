/*
 * Shows a list of images inside a FrameLayout, either as one single image or as a three-column
 * grid. setImages passes both children and the list to ImageBinder.bindImages to fill them, then
 * attaches click listeners that receive the same list. setSingleImage forces the single image,
 * hides the grid and sizes the image from ImageUrls.getMaxSize. A null or empty list hides the
 * whole view.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ui.DensityUtil;
import app.util.ImageBinder;
import app.util.ImageOptions;
import app.util.ImageUrls;
import com.nostra13.universalimageloader.core.ImageLoader;
import cn.branonex.dalribex.model.MSize;
import cn.branonex.chelunwelfare.model.chelun.ImageModel;

import java.util.List;

public class ShowGridImgView extends FrameLayout {

	private CustonGifImageView singleImage;
	private NoItemClickGridView imageGrid;

	public ShowGridImgView(Context context) {
		super(context);
		initViews();
	}

	public ShowGridImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		singleImage = createSingleImage();
		imageGrid = createImageGrid();

		this.addView(singleImage);
		this.addView(imageGrid);
	}

	/**
	 * 通过传入图片的列表和grid attr属性设置图片展示
	 */
	public void setImages(List<ImageModel> imageInfos, int customGridRes,
			NoItemClickGridView.NoItemClickListener listener) {
		// Returns right after hiding, so listeners from an earlier call stay attached to the
		// hidden children.
		if (imageInfos == null || imageInfos.size() == 0) {
			setVisibility(GONE);
			return;
		}

		setVisibility(VISIBLE);
		ImageBinder.bindImages(singleImage, imageGrid, imageInfos, customGridRes);

		singleImage.setOnClickListener(new ShowGridImgClickListener(this, imageInfos));
        imageGrid.setOnItemClickListener(new ShowGridImgItemClickListener(this, imageInfos));
		imageGrid.setOnNoItemClickListener(listener);
	}

	public void setSingleImage(String url, int defaultRes) {
		setVisibility(VISIBLE);
		singleImage.setVisibility(VISIBLE);
		imageGrid.setVisibility(GONE);

		// Requests an 80dp by 80dp size from ImageUrls.getMaxSize; the returned width and height
		// become both the layout size and the crop size in the URL, so the loaded image matches
		// the displayed pixels.
		MSize maxSize = ImageUrls.getMaxSize(getContext(), new MSize(DensityUtil.dip2px(getContext(), 80.0F), DensityUtil.dip2px(getContext(), 80.0F)));
		ViewGroup.LayoutParams layoutParams = singleImage.getLayoutParams();
		layoutParams.width = maxSize.width;
		layoutParams.height = maxSize.height;
		singleImage.setLayoutParams(layoutParams);
		// A null or empty url shows defaultRes and removes the click listener, so tapping the
		// placeholder does nothing.
		if (TextUtils.isEmpty(url)) {
			singleImage.setImageResource(defaultRes);
			singleImage.setOnClickListener(null);
		} else {
			String realUrl = ImageUrls.buildCropUrl(maxSize, url, 1);
			ImageLoader.getInstance().displayImage(realUrl, singleImage, ImageOptions.getColorOptions());
			// The listener receives both the original url and the cropped url.
			singleImage.setOnClickListener(new ShowImageClickListener(this, url, realUrl));
		}
	}
	

	private CustonGifImageView createSingleImage() {
		CustonGifImageView singleImage = new CustonGifImageView(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.rightMargin = DensityUtil.dip2px(getContext(), 5.0F);
		singleImage.setLayoutParams(params);
		singleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		singleImage.setAdjustViewBounds(true);
		return singleImage;
	}

	private NoItemClickGridView createImageGrid() {
		NoItemClickGridView imageGrid = new NoItemClickGridView(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageGrid.setLayoutParams(params);
		// Colour 0 is fully transparent, so pressing a grid cell draws no highlight.
		imageGrid.setSelector(new ColorDrawable(0));
		imageGrid.setNumColumns(3);
		imageGrid.setVerticalSpacing(DensityUtil.dip2px(getContext(), 5.0F));
		imageGrid.setHorizontalSpacing(DensityUtil.dip2px(getContext(), 5.0F));
		return imageGrid;
	}

}
