/*
 * Full-screen photo viewer. readIntentExtras loads a list of ImgGroupModel photos, a start index
 * and car details. setupPager fills a ViewPager with zoomable PhotoView pages whose images load
 * through the shared ImageLoader with disk caching. showCurrentPhoto keeps the "n/total" counter
 * and currentModel in step with currentIndex. getDcimDir, copyFile and scanMediaFile provide the
 * steps for placing a file in the DCIM folder and announcing it to the media scanner.
 */
package cn.branonex.dalribex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import uk.co.senab.photoview.PhotoView;

import app.ui.ViewPagerUtil;
import cn.branonex.dalribex.model.ImgGroupModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class YicheShowPhotoActivity extends BaseActivity {
	/**
	 * Null when the extras carry no photos, because setupPager skips the lookup in that case.
	 */
	ViewPager photoPager;
	ArrayList<ImgGroupModel> photoModels;
	/**
	 * Zero-based index of the shown photo, which defaults to 0 when the extra is absent.
	 */
	int currentIndex;
	View loadingView;
	boolean saving;
	private TextView countText;
    /**
     * Built in onCreate before setupPager runs, since every page the adapter creates passes it to
     * displayImage.
     */
    private DisplayImageOptions displayOptions;

	private ImgGroupModel currentModel;


	private TextView lowPriceButton;


	String carName;
	String carImg;
	String carId;
	String carPrice;
	String carL;
	String serialId;
	String serialName;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yiche_show_photo_dalribex);

		// Must run before setupPager and showCurrentPhoto, which both read photoModels and
		// currentIndex.
		readIntentExtras();
        ImageLoader.getInstance().resume();
        displayOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).build();

		countText = (TextView) findViewById(R.id.text_count);
		loadingView = findViewById(R.id.loading_view);
		lowPriceButton = (TextView) findViewById(R.id.askLowPriceBtn);
		lowPriceButton.setOnClickListener(new AskFloorPriceClickListener(this));

		setupPager();

		showCurrentPhoto();
		progressHelper.setCancelable(false);
	}

	public void setupPager() {
		// With a null or empty list no adapter is attached, and showCurrentPhoto also leaves the
		// counter unset.
		if (photoModels != null && photoModels.size() != 0) {
			photoPager = (ViewPager) findViewById(R.id.photo_view_pager);
			photoPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
			PhotoPagerAdapter adapter = new PhotoPagerAdapter();
			photoPager.setAdapter(adapter);
			// Opens on the photo at currentIndex, and ViewPager clamps an out-of-range index to
			// the nearest page.
			photoPager.setCurrentItem(currentIndex);
		}
	}

	@Override
	protected void onDestroy() {
		loadingView.setVisibility(View.GONE);
		ViewPagerUtil.recycle(photoPager);
		super.onDestroy();
	}

	public void readIntentExtras() {
		photoModels = getIntent().getParcelableArrayListExtra("extra_need_photo_model_list");
		currentIndex = getIntent().getIntExtra("extra_need_photo_current_index", 0);

		serialId = getIntent().getStringExtra("extra_serialid");
		serialName = getIntent().getStringExtra("extra_serialname");
		carName = getIntent().getStringExtra("extra_carname");
		carImg = getIntent().getStringExtra("extra_carimg");
		carId = getIntent().getStringExtra("extra_carid");
		carPrice = getIntent().getStringExtra("extra_car_price");
		carL = getIntent().getStringExtra("extra_car_l");
	}

	final void showCurrentPhoto() {
		if (photoModels == null || photoModels.size() == 0) {
			return;
		}
		// Addition runs left to right, so index 2 of 5 photos becomes 3 + "/" + 5, shown as "3/5".
		countText.setText(currentIndex + 1 + "/" + photoModels.size());
		currentModel = photoModels.get(currentIndex);
	}

	// Lets the gallery pick up a newly saved picture.
	void scanMediaFile(File photo) {
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(photo);
		mediaScanIntent.setData(contentUri);
		sendBroadcast(mediaScanIntent);
	}

	@Override
	public void finish() {
		super.finish();
	}

	final File getDcimDir() {
		File sdcard = Environment.getExternalStorageDirectory();
		File dcim = new File(sdcard, "DCIM");
		// Creates the folder under external storage when it is missing. The mkdir result is not
		// checked, so the path is returned either way.
		if (!dcim.isDirectory() || !dcim.exists()) {
			dcim.mkdir();
		}
		return dcim;
	}

	/**
	 * Copies in 1 KB chunks and overwrites newFile. The nested finally blocks close the output and
	 * then the input, even when a read or write throws.
	 */
	public void copyFile(File oldFile, File newFile) throws IOException {
		InputStream is = new FileInputStream(oldFile);
		try {
			OutputStream os = new FileOutputStream(newFile);
			try {
				byte[] buffer = new byte[1024];
				int size = 0;
				while ((size = is.read(buffer)) > 0) {
					os.write(buffer, 0, size);
				}
			} finally {
				os.close();
			}
		} finally {
			is.close();
		}
	}

	/**
	 * Builds one PhotoView per page on demand and removes it in destroyItem, so only the pages the
	 * ViewPager keeps alive stay in the container.
	 */
	class PhotoPagerAdapter extends PagerAdapter {
		/** The screen whose photos this adapter pages through. */
		final YicheShowPhotoActivity activity = YicheShowPhotoActivity.this;

		private PhotoPagerAdapter() {
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			return createPage(view, position);
		}

		@Override
		public int getCount() {
			return photoModels.size();
		}

		public View createPage(ViewGroup parent, final int position) {

			PhotoView image = new PhotoView(parent.getContext());
			image.setMaximumScale(10);
			image.setOnViewTapListener(new PhotoTapListener(this));
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			image.setLayoutParams(params);
            String url = photoModels.get(position).getUrl().replace("{0}", "3");
            ImageLoader.getInstance().displayImage(url, image, displayOptions, new PhotoLoadingListener(this));
			// The page must be added to the container here, and the view itself is returned as the
			// key that isViewFromObject compares by identity.
			parent.addView(image, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			image.setOnLongClickListener(new PhotoLongClickListener(this));
			return image;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

}
