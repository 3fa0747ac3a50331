/*
 * Shows a grid of the photo paths passed in tag_list_url. Its thumbnail strip starts from the
 * paths staged in the static ImageOptionsCache.pendingUrls collection. The complete button returns
 * a copy of that collection as tag_imgs_normal_list with RESULT_OK. For request code 101, result
 * 101 rebuilds the grid selection and thumbnails from the returned list. Result 102 passes the
 * returned list straight back to the caller and finishes.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.chelun.CustonGifImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.util.ImageOptionsCache;
import app.ui.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewSelect extends BaseActivity {
    List<String> urls;
	private int handleType;
    private GridView gridView;
    private LinearLayout thumbnailContainer;
    private View completeButton;
    private int thumbSize;
    /**
     * 5 × 1024 × 1024 = 5,242,880 bytes.
     */
    private final long maxImageBytes = 5 * 1024 * 1024;

    TextView countText;
	private HorizontalScrollView scrollView;
	PhotoSelectAdapter adapter;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_photo_sub_view;
	}

	@Override
	protected void initViews() {
		gridView = (GridView) findViewById(R.id.gridview);
		 thumbnailContainer = (LinearLayout) findViewById(R.id.photo_container);
		completeButton = findViewById(R.id.complete_btn);
		countText = (TextView) findViewById(R.id.photo_text);
		scrollView = (HorizontalScrollView) findViewById(R.id.scroll_view);
		
		// initData uses gridView, thumbnailContainer and countText, so the lookups above must run
		// first.
		initData();
		
		completeButton.setOnClickListener(this);
	}

	private void initData() {
		initNavigation();
		getToolbar().setTitle("相簿");
		
		// The pixel size of one dp. addThumbnail multiplies it to get its sizes.
		thumbSize = DensityUtil.dip2px(this, 1);
		urls = getIntent().getStringArrayListExtra("tag_list_url");
		handleType = getIntent().getIntExtra("mutil_photo_handle_type", 0);
		adapter = new PhotoSelectAdapter(this);
		adapter.addPaths(urls);
		
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new PhotoSelectItemClickListener(this));
		
		// Thumbnails for already staged paths are restored in the collection's iteration order,
		// each given its position.
		if (ImageOptionsCache.pendingUrls != null && ImageOptionsCache.pendingUrls.size() != 0) {
		    int index = 0;
            for (String url : ImageOptionsCache.pendingUrls) {
                addThumbnail(url, index);
                index++;
            }
            // The count shows how many thumbnail views were actually added, and is hidden when
            // there are none.
            if (thumbnailContainer.getChildCount() != 0) {
                countText.setVisibility(View.VISIBLE);
                countText.setText(thumbnailContainer.getChildCount() + "");
            }else{
                countText.setVisibility(View.GONE);
            }
        }else{
            countText.setVisibility(View.GONE);
        }
		
	}
	
	final ImageView addThumbnail(String path, int index) {
        CustonGifImageView img = (CustonGifImageView) getLayoutInflater().inflate(R.layout.widget_iv_photo, null);

        // A 60dp square with a 10dp right gap, built as multiples of thumbSize.
        LinearLayout.LayoutParams thumbnailLp = new LinearLayout.LayoutParams(60 * thumbSize, 60 * thumbSize);
        thumbnailLp.rightMargin = thumbSize * 10;
        img.setLayoutParams(thumbnailLp);

        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // removeThumbnail finds the view through this path tag.
        img.setTag(path);
        img.setBackgroundResource(R.drawable.shape_photo_sub_view_item_bg);
        thumbnailContainer.addView(img);
        thumbnailContainer.invalidate();
        img.setOnClickListener(new OpenPreviewClickListener(this, index));
	    ImageLoader.getInstance().displayImage("file://" + path, img);
        return img;
    }
	
	/**
	 * Removes the path from pendingUrls and removes the first thumbnail tagged with it. A null
	 * path changes nothing.
	 */
	void removeThumbnail(String path) {
        if (path == null) {
            return;
        }
        
        ImageOptionsCache.pendingUrls.remove(path);
        
        int childCount = thumbnailContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = thumbnailContainer.getChildAt(i);
            if(path.equals(view.getTag())){
                thumbnailContainer.removeView(view);
                // Stopping at the first match matters: removing a child shifts the rest, and
                // childCount was read before the loop.
                break;
            }
        }
    }
	
	@Override
	public void onClick(View v) {
		if (completeButton == v) {
			Intent intent = new Intent();
			// A new list is built from pendingUrls, so the result holds the staged paths as they
			// are at this moment.
			intent.putStringArrayListExtra("tag_imgs_normal_list", new ArrayList(ImageOptionsCache.pendingUrls));
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                if (resultCode == 101) {
                    List<String> path = data.getStringArrayListExtra("tag_need_photo_model_list");
                    adapter.getSelectedPaths().clear();
                    ImageOptionsCache.pendingUrls.clear();
                    thumbnailContainer.removeAllViews();
                    if (path != null && path.size() != 0) {

                        for (int i = 0; i < path.size(); i++) {
                            // Empty entries are skipped but i still advances, so ['a', '', 'b']
                            // gives thumbnails with indices 0 and 2.
                            if(TextUtils.isEmpty(path.get(i))){
                            	continue;
                            }
                            addThumbnail(path.get(i), i);
                            adapter.getSelectedPaths().add(path.get(i));
                        }
                        adapter.notifyDataSetChanged();
                        countText.setVisibility(View.VISIBLE);
                        // The count comes from the views actually added, so skipped empty entries
                        // are not counted.
                        countText.setText(thumbnailContainer.getChildCount() + "");
                    }else{
                        countText.setVisibility(View.GONE);
                        adapter.getSelectedPaths().clear();
                        adapter.notifyDataSetChanged();
                    }
                }else if(resultCode == 102){
                    // The list is forwarded unchanged; the grid and pendingUrls are left as they
                    // are.
                    ArrayList<String> path = data.getStringArrayListExtra("tag_need_photo_model_list");
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("tag_imgs_normal_list", path);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;

            default:
                break;
        }
    }

}
