/*
 * Builds an avatar from two children added in code: a RoundedImageView that fills the view and is
 * oval by default, and a small badge image pinned to the bottom-right corner that starts hidden.
 * The border flag comes from the first attribute of the PersonHeadImageView styleable. It is read
 * before initViews because initViews applies the border, and the one-argument constructor never
 * reads it. Each measure pass resizes the badge from the width the parent offers. Both load
 * methods set the image and the badge visibility together.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ui.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.util.ImageBinder;
import app.util.ImageUrls;
import cn.branonex.chelunwelfare.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PersonHeadImageView extends RelativeLayout {

	private RoundedImageView headImage;
	private ImageView vipIcon;

	/**
	 * Pixel width equal to 50dp, set in initViews; widths above it get a proportionally smaller
	 * badge in onMeasure.
	 */
	private int SIZE_THRESHOLD;

	public ImageView getvImg() {
		return vipIcon;
	}

	private boolean showBorder;

	public PersonHeadImageView(Context context) {
		super(context);
		initViews();
	}

	public PersonHeadImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PersonHeadImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.PersonHeadImageView, defStyle, 0);
		// Index 0 is the first attribute declared in the styleable; without it the border stays
		// off.
		showBorder = array.getBoolean(0, false);
		array.recycle();
		initViews();
	}

	private void initViews() {
		SIZE_THRESHOLD = DensityUtil.dip2px(getContext(), 50.0F);
		headImage = new RoundedImageView(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		headImage.setLayoutParams(params);
		headImage.setAdjustViewBounds(true);
		headImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		headImage.setOval(true);
		if (showBorder) {
			headImage.setBorderColor(getResources().getColor(R.color.white));
			headImage.setBorderWidth(DensityUtil.scaleDip(getContext(), 1.0F));
		}
		addView(headImage);
		vipIcon = new ImageView(getContext());
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Raw pixel margins, not scaled by screen density.
		iconParams.leftMargin = 20;
		iconParams.topMargin = 20;
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		vipIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		vipIcon.setLayoutParams(iconParams);
		vipIcon.setImageResource(R.drawable.user_head_v_icon);
		addView(vipIcon);
		// Starts hidden; the load methods show it only when isV is true.
		vipIcon.setVisibility(View.GONE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the width spec size is used, and the badge params are updated before
		// super.onMeasure so the badge is measured at its new size. With a 150 px threshold, a 180
		// px width gives a 51 px badge (180 * 2 / 7 with integer division), while a 120 px width
		// gives 40 px (120 / 3).
		int com_size = MeasureSpec.getSize(widthMeasureSpec);
		ViewGroup.LayoutParams layoutParams = vipIcon.getLayoutParams();
		if (com_size > SIZE_THRESHOLD) {
			layoutParams.width = com_size * 2 / 7;
			layoutParams.height = com_size * 2 / 7;
		} else {
			layoutParams.width = com_size / 3;
			layoutParams.height = com_size / 3;
		}
		vipIcon.setLayoutParams(layoutParams);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public RoundedImageView getHead() {
		return headImage;
	}

	public void setOval(boolean oval) {
		headImage.setOval(oval);
	}

	/**
	 * Turning the border off sets its width to 0 and leaves the colour as it was.
	 */
	public void setShowFrame(boolean needShow) {
		this.showBorder = needShow;
		if (needShow) {
			headImage.setBorderColor(getResources().getColor(R.color.white));
			headImage.setBorderWidth(DensityUtil.scaleDip(getContext(), 1.0F));
		} else {
			headImage.setBorderWidth(0F);
		}
	}

	public void loadImageWithListener(String url, boolean isV,
			DisplayImageOptions options) {
		// Passes the url and 50dp in pixels to ImageUrls.buildNetworkUrl, whatever the view's real
		// size; the caller's options go straight to ImageLoader.
		String newUrl = ImageUrls.buildNetworkUrl(getContext(), url,
				DensityUtil.dip2px(getContext(), 50.0F));
		ImageLoader.getInstance().displayImage(newUrl, headImage, options);
		if (isV) {
			vipIcon.setVisibility(View.VISIBLE);
		} else {
			vipIcon.setVisibility(View.GONE);
		}
	}

	public void loadImage(String url, boolean isV) {
		// Delegates loading to ImageBinder.loadAvatar instead of the ImageLoader call with caller
		// options.
		ImageBinder.loadAvatar(headImage, url);
		if (isV) {
			vipIcon.setVisibility(View.VISIBLE);
		} else {
			vipIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Rounded corners and oval mode exclude each other, so oval is switched off here. The radius
	 * goes to all four corners, which turns them on.
	 */
	public void setCorner(float corner) {
		headImage.setCornerRadius(corner);
		headImage.setOval(false);
	}

	/**
	 * Sets the right and bottom margin of the head image.
	 */
	public void setMarginLeftOrRight(int margin_leftOrRight) {
		// The cast holds because initViews gave the head image RelativeLayout params.
		RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) headImage
				.getLayoutParams();
		rParams.rightMargin = margin_leftOrRight;
		rParams.bottomMargin = margin_leftOrRight;
		headImage.setLayoutParams(rParams);
	}
}
