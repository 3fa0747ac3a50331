/*
 * Previews a list of local photo paths passed in the intent. initData reads the list and a start
 * index. initViews builds a strip of tappable thumbnails, and initPager shows one full-size page
 * per path, opening at the start index. GIF paths are decoded from the file into a GifDrawable;
 * other paths load through ImageLoader into a zoomable PhotoView. However the screen closes, the
 * overridden finish returns the untouched copy of the incoming list.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.chelun.CustonGifImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.common.Logger;
import uk.co.senab.photoview.PhotoView;
import app.util.ToastUtil;
import app.util.ImageBinder;
import app.ui.ViewPagerUtil;
import app.ui.DensityUtil;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PhotoReViewActivity extends BaseActivity {
    LinearLayout photoContainer;
    HorizontalScrollView scrollView;
    ViewPager pager;
    ArrayList<String> photos;
    /**
     * A copy of photos made in initData; finish returns this list, never photos.
     */
    ArrayList<String> originalPhotos;
    TextView countText;
    int currentIndex;
    /**
     * Picks the result code in finish: 102 when true, 101 when false.
     */
    boolean isConfirmed;
    private Button completeButton;
    private DisplayImageOptions imageOptions;
    private DisplayImageOptions placeholderOptions;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_review;
    }

    @Override
    protected void initViews() {
        initData();
        // initData has already called finish for a missing or empty list, so returning here leaves
        // the views unbuilt.
        if (photos == null || photos.size() == 0) {
            return;
        }
        // Resumes the shared ImageLoader so the loads started below run even if it was paused
        // before.
        ImageLoader.getInstance().resume();
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).build();
        // placeholderOptions shows plain white while loading, for empty URIs and on failure.
        // imageOptions only turns on memory caching.
        placeholderOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(new ColorDrawable(Color.WHITE)).showImageOnLoading(new ColorDrawable(Color.WHITE))
            .showImageOnFail(new ColorDrawable(Color.WHITE)).build();

        initNavigation();
        getToolbar().setTitle("图片预览");
        getToolbar().inflateMenu(R.menu.photo_review_menu);
        getToolbar().setOnMenuItemClickListener(new MenuItemClickListener(this));
        countText = (TextView) findViewById(R.id.select_photo_num);
        countText.setText(photos.size() + "");
        photoContainer = (LinearLayout) findViewById(R.id.photo_container);
        scrollView = (HorizontalScrollView) findViewById(R.id.scroll_view);
        completeButton = (Button) findViewById(R.id.complete_btn);
        for (int i = 0; i < photos.size(); i++) {
            addThumbnail(photos.get(i), i);
        }
        initPager();
        // dialog comes from BaseActivity. Making it non-cancelable stops the back key from
        // dismissing it.
        dialog.setCancelable(false);
        completeButton.setOnClickListener(new CompleteClickListener(this));
    }

    public void initData() {
        photos = getIntent().getStringArrayListExtra("tag_need_photo_model_list");
        currentIndex = getIntent().getIntExtra("tag_need_photo_current_index", 0);

        if (photos == null || photos.size() == 0) {
            // When finish is called from here, originalPhotos is not yet set, so the returned list
            // extra is null.
            ToastUtil.showShortToast(this, "预览图片失败");
            finish();
            return;
        }

        // Only the upper end is clamped: with three photos, index 7 becomes 2. A negative index is
        // left as it is.
        if (currentIndex > photos.size() - 1) {
            currentIndex = photos.size() - 1;
        }
        originalPhotos = new ArrayList(photos);
    }

    public void initPager() {
        if (photos == null || photos.size() == 0) {
            return;
        }
        pager = (ViewPager) findViewById(R.id.photo_view_pager);
        pager.setOnPageChangeListener(new PhotoReviewPageChangeListener(this));
        PhotoPagerAdapter adapter = new PhotoPagerAdapter();
        pager.setAdapter(adapter);
        pager.setCurrentItem(currentIndex);
    }

    @Override
    protected void onDestroy() {
        ViewPagerUtil.release(pager);
        super.onDestroy();
    }

    private ImageView addThumbnail(String path, int index) {
        CustonGifImageView img = (CustonGifImageView) getLayoutInflater().inflate(R.layout.widget_iv_photo, null);

        // Each thumbnail is a 50dp square with a 10dp gap on its right, converted to pixels for
        // the screen density.
        LinearLayout.LayoutParams thumbnailLp = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 50),
            DensityUtil.dip2px(this, 50));
        thumbnailLp.rightMargin = DensityUtil.dip2px(this, 10);
        img.setLayoutParams(thumbnailLp);

        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setTag(path);
        img.setBackgroundResource(R.drawable.mutil_photo_select_bg);
        photoContainer.addView(img);
        // Each thumbnail's listener gets that photo's position in photos.
        img.setOnClickListener(new PageIndexClickListener(this, index));
        ImageLoader.getInstance().displayImage("file://" + path, img);
        return img;
    }

    class PhotoPagerAdapter extends PagerAdapter {
        final PhotoReViewActivity activity = PhotoReViewActivity.this;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPageView(container, position);
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        public View createPageView(ViewGroup container, int position) {
            String url = photos.get(position);
            View view = null;
            if (ImageBinder.isGifUrl(url)) {
                GifImageView gif = new GifImageView(container.getContext());
                File file = new File(url);

                try {
                    GifDrawable gifFromFile = new GifDrawable(file);
                    gif.setImageDrawable(gifFromFile);
                } catch (IOException e) {
                    Logger.error(e);
                }

                gif.setOnClickListener(new OuterFinishClickListener(this));
                gif.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                container.addView(gif, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view = gif;

            } else {
                PhotoView img = new PhotoView(container.getContext());
                // Allows zooming up to ten times the base scale.
                img.setMaximumScale(10);
                img.setOnViewTapListener(new TapFinishListener(this));
                img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ImageLoader.getInstance().displayImage("file://" + url, img, imageOptions);
                container.addView(img, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view = img;
            }

            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so comparing identity is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // GifDrawable holds native frame memory. Recycling it when its page is removed frees
            // that memory, since the removed view is not reused.
            if (object instanceof GifImageView && ((GifImageView) object).getDrawable() instanceof GifDrawable) {
                ((GifDrawable) ((GifImageView) object).getDrawable()).recycle();
            }
        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void finish() {
        Intent intent;
        if (isConfirmed) {
            intent = new Intent();
            intent.putExtra("tag_need_photo_model_list", originalPhotos);
            // PhotoViewSelect treats 102 as done and forwards the list. On 101 it rebuilds its
            // selection from the list.
            setResult(102, intent);
        } else {

            intent = new Intent();
            intent.putExtra("tag_need_photo_model_list", originalPhotos);
            setResult(101, intent);
        }
        super.finish();
    }

}
