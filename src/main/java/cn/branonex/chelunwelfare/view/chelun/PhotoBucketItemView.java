/*
 * A row for one photo bucket. It inflates a layout with an icon and a label, loads the bucket's
 * cover image from a local path through Universal Image Loader with shared display options, and
 * labels the bucket with its name and photo count. setPackageName and bindBucket both write the
 * same label view, so the later call decides the text.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.view.Gravity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import app.util.ImageOptionsCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PhotoBucketItemView extends LinearLayout {
	private TextView packageNameView;
	private ImageView iconView;
	private DisplayImageOptions imageOptions;
	private String packageName;
	private View contentView;
	private int size;

	public PhotoBucketItemView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.contentView = LayoutInflater.from(context).inflate(R.layout.photo_bucket_item, null);
		this.packageNameView = ((TextView) this.contentView.findViewById(R.id.img_package));
		this.iconView = ((ImageView) this.contentView.findViewById(R.id.img_icon));

		addView(this.contentView);
		setGravity(Gravity.CENTER);

		this.imageOptions = ImageOptionsCache.getDisplayOptions();
	}

	public String getPackageName() {
		return this.packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
		this.packageNameView.setText(packageName);
	}

	public int getSize() {
		return this.size;
	}

	/**
	 * Only stored; bindBucket takes its own count and leaves this field unchanged.
	 */
	public void setSize(int size) {
		this.size = size;
	}

	public void setData(List<String> thumbnils) {
	}

	public void bindBucket(String path, int size, String lable) {
		ImageLoader.getInstance().displayImage("file://" + path, this.iconView, this.imageOptions);

		// One fixed key marks the all-photos bucket, which gets a fixed title instead of its key;
		// any other label with size 12 shows as the label followed by (12).
		if ("all_photo_key_111111111111".equals(lable))
			this.packageNameView.setText("全部图片" + "(" + size + ")");
		else
			this.packageNameView.setText(lable + "(" + size + ")");
	}
}
