/*
 * Displays a swipeable set of forum photos passed in by intent, with a page counter, a share icon,
 * an admire toggle and, when the photo is the signed-in user's own avatar, a button to replace it.
 * initViews binds the views, reads the extras, sends the photos' ids to ForumApi.isAdmireImages
 * and then builds the pager. updateCountAndZan derives the counter and admire icon from
 * currentIndex. Each page loads through AppStorage for gifs and through ImageLoader otherwise,
 * preferring files already cached on disk. An activity result carrying a new avatar path is saved
 * through ForumApi.saveUserInfo.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import api.ForumApi;
import ui.base.BaseActivity;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.chelun.ImageModel;
import cn.branonex.chelunwelfare.model.chelun.UIButtonModel;
import cn.branonex.chelunwelfare.view.chelun.CircularProgressDrawable;
import cn.branonex.chelunwelfare.view.chelun.GridChoiceDialog;

import app.common.PhotoTaker;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

import com.nostra13.universalimageloader.core.assist.FailReason;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import app.common.Logger;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import http.RequestParams;

import app.share.ShareDialog;

import storage.AppStorage;

import app.ui.DensityUtil;
import app.ui.ViewPagerUtil;

import uk.co.senab.photoview.PhotoView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览
 */
public class ForumShowPhotoActivity extends BaseActivity implements View.OnClickListener {

    ViewPager photoPager;
    ArrayList<ImageModel> photos;
    /**
     * Position of the shown photo in photos; it starts from the "tag_need_photo_current_index"
     * extra, default 0.
     */
    int currentIndex;
    /**
     * Values 1 and 2 hide the admire layout and the counter, and 1 also hides the share icon. Any
     * other value keeps the full controls.
     */
    private int handleType;

    private DisplayImageOptions displayOptions;
    private TextView countText;
    private ImageView shareIcon;

    View zanLayout;
    ImageView zanIcon;
    TextView zanCount;
    private View functionView;
    private Button changeHeadButton;

    ShareDialog task;
    /**
     * Photo at currentIndex as last set by updateCountAndZan.
     */
    ImageModel currentPhoto;
    /**
     * Created only when the first photo is the user's own avatar. In every other case it stays
     * null, and onActivityResult skips it.
     */
    PhotoTaker avatarUploader;

    PhotoPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum_photo_view;
    }

    /**
     * Must run after bindViews, because deleteImage hides zanLayout, which bindViews looks up.
     * Building the id list also resets every photo's admire count and flag.
     */
    public void readIntentExtras() {
        photos = getIntent().getParcelableArrayListExtra("tag_need_photo_model_list");
        currentIndex = getIntent().getIntExtra("tag_need_photo_current_index", 0);
        handleType = getIntent().getIntExtra("tag_need_handle_type", 0);

        deleteImage(buildImageIds(photos));
    }

    private void bindViews() {
        countText = (TextView) findViewById(R.id.text_count);
        shareIcon = (ImageView) findViewById(R.id.share_icon);
        zanLayout = findViewById(R.id.zan_layout);
        zanIcon = (ImageView) findViewById(R.id.photo_zan_icon);
        zanCount = (TextView) findViewById(R.id.photo_zan_count);
        functionView = findViewById(R.id.function_view);
        changeHeadButton = (Button) findViewById(R.id.changeHeadBtn);
    }

    @Override
    protected void initViews() {
        bindViews();

        readIntentExtras();

        // The shared ImageLoader is resumed and its memory cache emptied before any page loads.
        // Pages then cache in memory through displayOptions.
        ImageLoader loader = ImageLoader.getInstance();
        loader.resume();
        loader.clearMemoryCache();
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).build();

        // 查看头像时隐藏赞和计数，当前用户的头像可更换
        if (handleType == 1 || handleType == 2) {
            if (handleType == 1) {
                shareIcon.setVisibility(View.GONE);
            }
            zanLayout.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);

            // Only the first photo's URL is compared, by exact string equality, with the signed-in
            // user's avatar URL.
            if (photos.get(0).getUrl().equals(UserSession.getUser(this).getAvatar())) {
                avatarUploader = new PhotoTaker(this);
                avatarUploader.setCropListener(new PhotoPickCallback(this));
                changeHeadButton.setVisibility(View.VISIBLE);
                changeHeadButton.setOnClickListener(new ForumShowPhotoClickListener(this));
            } else {
                changeHeadButton.setVisibility(View.GONE);
            }
        } else {
            changeHeadButton.setVisibility(View.GONE);
        }

        // 绑定分享事件
        shareIcon.setOnClickListener(new ShareImageClickListener(this));
        // 绑定赞事件
        zanLayout.setOnClickListener(new AdmireClickListener(this));

        initPager();
        // updateCountAndZan reads photos.get(currentIndex), so the starting index must fall within
        // the list.
        updateCountAndZan();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Offers three choices in a grid dialog, in the order take a photo, import from album and
     * designer works. The listener receives this activity, the caller's context and the dialog
     * itself.
     */
    public void showPhotoMenu(final Context context) {
        ArrayList<UIButtonModel> buttons = new ArrayList<UIButtonModel>();
        UIButtonModel album = new UIButtonModel();
        album.setText("立即拍照");
        UIButtonModel camera = new UIButtonModel();
        camera.setText("相册导入");
        UIButtonModel model = new UIButtonModel();
        model.setText("设计师作品");
        buttons.add(album);
        buttons.add(camera);
        buttons.add(model);

        final GridChoiceDialog dialog = new GridChoiceDialog(context, buttons);
        dialog.setListener(new AvatarChoiceListener(this, context, dialog));
        dialog.show();
    }

    public void initPager() {
        // With no photos the pager is never set up, so photoPager and pagerAdapter stay null.
        if (photos == null || photos.size() == 0) {
            return;
        }

        photoPager = (ViewPager) findViewById(R.id.photo_view_pager);
        photoPager.setOnPageChangeListener(new PageChangeListener(this));

        pagerAdapter = new PhotoPagerAdapter();
        photoPager.setAdapter(pagerAdapter);
        // The adapter is attached before jumping to currentIndex, so that item can exist.
        photoPager.setCurrentItem(currentIndex);
    }

    /**
     * One page per photo. Each page is a FrameLayout holding the image view, with a progress
     * spinner and a progress text stacked on top.
     */
    class PhotoPagerAdapter extends PagerAdapter {
        final ForumShowPhotoActivity outer = ForumShowPhotoActivity.this;

        private PhotoPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPageView(container, position);
        }

        /**
         * Shows a thumbnail only when it can come from the disk cache. It returns early when the
         * photo has no thumb URL, or when the full image is already cached and will appear
         * directly. Otherwise the thumb is loaded into imageView only if its file already sits in
         * the disk cache.
         */
        private void preloadThumb(ImageModel photo, ImageView imageView) {
            if (photo == null || TextUtils.isEmpty(photo.getThumb())) {
                return;
            }

            String url = photo.getUrl();
            ImageLoader imageLoader = ImageLoader.getInstance();
            DiskCache cache = imageLoader.getDiskCache();
            final File file = cache.get(url);
            if (file.exists() && file.isFile()) {
                // 跳过加载缩略图
                return;
            }

            String thumb = photo.getThumb();
            File thumbFile = cache.get(thumb);
            if (thumbFile.exists() && thumbFile.isFile()) {
                imageLoader.loadImage(thumb, new ImageLoadCallback(this,imageView));
            }
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        /**
         * Chooses the viewer by URL. A URL ending in ".gif", in any letter case, gets a
         * GifImageView fed by AppStorage; anything else gets a zoomable PhotoView fed by
         * ImageLoader.
         */
        public View createPageView(ViewGroup container, int position) {
            FrameLayout layout = new FrameLayout(container.getContext());

            ImageModel photo = photos.get(position);

            final ImageView imageView;
            final ProgressBar progressBar;
            final TextView progressText;

            final String url = photo.getUrl();
            Logger.debug(url);

            progressBar = new ProgressBar(container.getContext());
            CircularProgressDrawable drawable = new CircularProgressDrawable.Builder(container.getContext()).build();
            progressBar.setIndeterminateDrawable(drawable);

            // The spinner is 55 dp square, converted to pixels for the current screen density.
            int size = DensityUtil.dipToPx(container.getContext(), 55f);
            FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(size, size);
            progressParams.gravity = Gravity.CENTER;
            progressBar.setLayoutParams(progressParams);

            progressText = new TextView(container.getContext());
            progressText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            progressText.setTextColor(Color.WHITE);

            FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.CENTER;
            progressText.setLayoutParams(textParams);

            if (url.toLowerCase().endsWith(".gif")) {
                GifImageView gifView = new GifImageView(container.getContext());
                imageView = gifView;

                // 先尝试使用本地文件
                File cachedFile = AppStorage.getInstance().getCachedFile(url);
                // A cached gif is shown at once with the progress views hidden. If decoding throws
                // IOException, the cached file is dropped and the gif is downloaded again.
                if (null != cachedFile && cachedFile.exists() && cachedFile.isFile()) {
                    // 直接进入下一步显示
                    try {
                        Logger.debug("local gif");
                        progressBar.setVisibility(View.GONE);
                        progressText.setVisibility(View.GONE);
                        GifDrawable gifDrawable = new GifDrawable(cachedFile);
                        gifView.setImageDrawable(gifDrawable);
                    } catch (IOException e) {
                        Logger.printStackTrace(e);
                        cachedFile.delete();
                        progressBar.setVisibility(View.VISIBLE);
                        progressText.setVisibility(View.VISIBLE);
                        preloadThumb(photo, imageView);
                        AppStorage.getInstance().download(url, new GifLoadCallback(this,progressBar,progressText,gifView),
                                new ProgressPercentListener(this,progressText));
                    }
                } else { // 先显示缩略图，使用更快的方式显示远程gif图片
                    // With no usable cached file, the thumbnail is tried first and the gif is
                    // downloaded. The spinner, progress text and gif view go to the download
                    // callbacks.
                    preloadThumb(photo, imageView);
                    AppStorage.getInstance().download(url, new GifLoadCallback(this,progressBar,progressText,gifView),
                            new ProgressPercentListener(this,progressText));
                }

                // Gif pages close on a plain click, while PhotoView pages use a view-tap listener.
                gifView.setOnClickListener(new CloseClickListener(this));
            } else {
                PhotoView photoView = new PhotoView(container.getContext());
                // Allows zooming up to eight times the base scale.
                photoView.setMaximumScale(8f);
                photoView.setOnViewTapListener(new CloseTapListener(this));

                imageView = photoView;

                preloadThumb(photo, imageView);

                // The thumbnail request is issued before displayImage. ProgressHidingListener
                // hides the spinner and text however the full load ends.
                ImageLoader.getInstance().displayImage(url, imageView, displayOptions,
                        new ProgressHidingListener(progressBar, progressText),
                        new ProgressPercentCapListener(this,progressText));
            }

            final FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            fillParams.gravity = Gravity.CENTER;
            imageView.setLayoutParams(fillParams);

            // 添加视图
            layout.addView(imageView);
            // The spinner and text are added after the image, so they draw above it.
            layout.addView(progressBar);
            layout.addView(progressText);

            // The page adds itself to the container and returns that same layout. isViewFromObject
            // then matches it by identity, and destroyItem removes it.
            container.addView(layout);
            return layout;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    protected void onDestroy() {
        // task may never have been set, hence the null check. The pager is released before the
        // base teardown.
        if (task != null) {
            task.release();
        }
        ViewPagerUtil.release(photoPager);
        super.onDestroy();
    }

    /**
     * Refreshes the counter; for example, index 2 of 5 photos shows "3/5". It picks the filled
     * icon when is_admire is 1 and the plain one otherwise, and the count text comes straight from
     * getAdmires.
     */
    final void updateCountAndZan() {
        countText.setText((currentIndex + 1) + "/" + photos.size());

        currentPhoto = photos.get(currentIndex);
        if (currentPhoto.getIs_admire() == 1) {
            zanIcon.setImageResource(R.drawable.forum_show_photo_icon_v);
        } else {
            zanIcon.setImageResource(R.drawable.forum_show_photo_zan_icon);
        }
        zanCount.setText(currentPhoto.getAdmires());
    }

    /**
     * Sends an admire request for the photo's image id with the user's access token.
     * AdmireAddCallback gets the photo and text view to update.
     */
    final void loadAdmireCount(ImageModel photo, TextView textView) {
        String token = UserSession.getAcToken(this);
        ForumApi.admireImage(token, photo.getImgid(), (AsyncHttpResponseHandler) new AdmireAddCallback(this,photo,textView));
    }

    /**
     * Sends the undo request with the image id alone and no token. AdmireRemoveCallback gets the
     * same photo and view.
     */
    final void toggleAdmire(ImageModel photo, TextView textView) {
        ForumApi.undoAdmireImage(photo.getImgid(), new AdmireRemoveCallback(this,photo,textView));
    }

    /**
     * Hides the admire layout with INVISIBLE, which keeps its space, and sends the comma-joined
     * ids to ForumApi.isAdmireImages. A null or empty id list skips the request and leaves the
     * layout hidden.
     */
    private void deleteImage(String url) {
        zanLayout.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(url)) {
            ForumApi.isAdmireImages(this,url, new ImageListLoadCallback(this));
        }
    }

    /**
     * Resets each photo to zero admires and not admired, then joins the non-empty image ids with
     * commas. For example, ids "11", "" and "12" build "11,12,", and the trailing comma is cut to
     * give "11,12". No ids give "", and a null list gives null.
     */
    private String buildImageIds(List<ImageModel> photos) {
        if (photos == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < photos.size(); i++) {
            ImageModel photo = photos.get(i);

            photo.setAdmires("0");
            photo.setIs_admire(0);

            if (!TextUtils.isEmpty(photo.getImgid())) {
                builder.append(photo.getImgid());
                builder.append(",");
            }
        }

        String temp = builder.toString();
        // 去掉末尾的逗号
        if (!TextUtils.isEmpty(temp) && temp.length() > 0) {
            temp = temp.substring(0, temp.length() - 1);
        }
        return temp;

    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 61002 returns "domain" and "pic" extras. pic is sent as the avatar field
        // along with the user's access token, and PhotoUrlCallback gets both values. A result that
        // is not OK, or one with no intent, does nothing.
        if (requestCode == 61002) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String domain =  data.getStringExtra("domain");
                String filePath = data.getStringExtra("pic");

                RequestParams params = new RequestParams();
                params.put("ac_token", UserSession.getAcToken(this));
                params.put("avatar", filePath);
                ForumApi.saveUserInfo(params, new PhotoUrlCallback(this,domain,filePath));
            }
        } else if (avatarUploader != null) {
            avatarUploader.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Hides the spinner and progress text once a load completes, fails or is cancelled. A load
     * start does nothing, and either view may be null.
     */
    private class ProgressHidingListener implements ImageLoadingListener {
        ProgressBar progressBar;
        TextView textView;

        private ProgressHidingListener(ProgressBar progressBar, TextView textView) {
            this.progressBar = progressBar;
            this.textView = textView;
        }

        @Override
        public void onLoadingStarted(String url, View view) {

        }

        @Override
        public void onLoadingFailed(String url, View view, FailReason failReason) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadingComplete(String url, View view, Bitmap bitmap) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadingCancelled(String s, View view) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void finish() {
        super.finish();
    }
}
