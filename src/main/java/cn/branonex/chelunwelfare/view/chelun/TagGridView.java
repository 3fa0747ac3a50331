/*
 * Shows the tags of a category as pages of up to eight buttons in a ViewPager with an icon
 * indicator, and highlights the tag whose id equals tagId. loadTags clears the list, fills it from
 * the cached tag list when one is available, and then asks ForumApi for the list, with
 * TagLoadCallback handling the reply. From the cache, only tags of type 1 are kept.
 * TagPagerAdapter builds pages lazily, each one slicing the shared tags list, and keeps each
 * page's TagAdapter in a SparseArray so selection changes can refresh live pages. setSelectedTag
 * only stores the id and name and repaints; it does not notify the listener.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import api.ForumApi;
import app.ui.DensityUtil;
import app.util.TextUtil;
import adapter.HolderListAdapter;
import annotation.ItemLayout;
import annotation.ViewId;
import com.loopj.android.http.AsyncHttpResponseHandler;
import cache.CacheResult;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.JsonTagResult;
import cn.branonex.chelunwelfare.model.chelun.TagModel;

import com.viewpagerindicator.IconPageIndicator;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TagGridView extends LinearLayout implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	IconPageIndicator indicator;
	List<TagModel> tags;
	TagPagerAdapter pagerAdapter;
	String tagId;
    String tagName;

	private String categoryId;
	View loadingView;
	/**
	 * Number of tags per page; instantiateItem slices tags by this size.
	 */
	private int pageSize = 8;

	OnTagSelectedListener itemClickListener;
    PageAlertView dataTips;

	public TagGridView(Context context) {
		super(context);
		initViews();
	}

	public TagGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.tag_grid_view, this);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		indicator = (IconPageIndicator) findViewById(R.id.indicator);
		tags = new ArrayList<TagModel>();
		loadingView = findViewById(R.id.loading_view);
        dataTips = (PageAlertView) findViewById(R.id.data_tips);
		pagerAdapter = new TagPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		indicator.setViewPager(viewPager);
		indicator.setOnPageChangeListener(this);
	}

	public void loadTags(String categoryId, final String label_id, final String tag_name) {
		tagId = label_id;
        tagName = tag_name;
		this.categoryId = categoryId;
		// An empty categoryId returns before anything is cleared, but tagId, tagName and
		// categoryId have already been overwritten.
		if (TextUtils.isEmpty(categoryId)) {
			return;
		}
		// Clearing and notifying first removes the old pages while the loading view shows.
		tags.clear();
		indicator.notifyDataSetChanged();
		pagerAdapter.notifyDataSetChanged();
		loadingView.setVisibility(VISIBLE);
        dataTips.hide();
        // The cache key is "cache_key_tag_list" followed by categoryId, so each category has its
        // own cached list.
        CacheResult<JsonTagResult> cacheResult = ForumApi.newCacheWithKey(JsonTagResult.class, "cache_key_tag_list" + categoryId, 0);
        if (cacheResult.isAvailable()) {
            JsonTagResult jsonTagResult = cacheResult.getData();
            if (jsonTagResult.getData() != null && jsonTagResult.getData().size() != 0) {
                int selectedIndex = 0;
                for (int i = 0; i < jsonTagResult.getData().size(); i++) {

                    if (jsonTagResult.getData().get(i).getType() == 1) {
                        tags.add(jsonTagResult.getData().get(i));

                        // The listener hears about the preselected tag, with changed set to true,
                        // during the loop and before the pages are refreshed.
                        if (label_id != null && label_id.equals(jsonTagResult.getData().get(i).getId())) {
                            if (itemClickListener != null) {
                                itemClickListener.onTagSelected(jsonTagResult.getData().get(i), true);
                            }
                        }
                    }

                    if (jsonTagResult.getData().get(i).getType() == 1 && jsonTagResult.getData().get(i).getId().equals(label_id)) {
                        // The page of the matching tag is its index among the kept tags divided by
                        // pageSize. For example, the 11th kept tag has index 10, and 10 / 8 = 1,
                        // which is the second page.
                        selectedIndex = (tags.size() - 1) / pageSize;
                    }
                }

                pagerAdapter.notifyDataSetChanged();
                indicator.notifyDataSetChanged();
                viewPager.setCurrentItem(selectedIndex, true);
                // The loading view is hidden here only when the cache gave a non-empty list;
                // otherwise it stays visible at this point.
                loadingView.setVisibility(GONE);

            }
        }
		// The request is sent whether or not the cache filled the list.
		ForumApi.getTagList(categoryId, (AsyncHttpResponseHandler) new TagLoadCallback(this, label_id, categoryId, tag_name));
	}

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    /**
     * The page grids are not rebuilt, because PagerAdapter's default getItemPosition keeps
     * existing pages. Repainting relies on TagPagerAdapter.notifyDataSetChanged also refreshing
     * each stored page adapter.
     */
    public void setSelectedTag(String tagId, String tagName) {
        this.tagId = tagId;
        this.tagName = tagName;

        indicator.notifyDataSetChanged();
        pagerAdapter.notifyDataSetChanged();
    }


	public class TagPagerAdapter extends PagerAdapter implements IconPagerAdapter {
		private SparseArray<TagAdapter> adapters = new SparseArray<TagAdapter>();

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			GridView tagGrid = new GridView(getContext());
			tagGrid.setLayoutParams(new ViewGroup.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			tagGrid.setSelector(new ColorDrawable(0));
			tagGrid.setNumColumns(2);
			tagGrid.setFadingEdgeLength(0);
			tagGrid.setVerticalSpacing(DensityUtil.dip2px(getContext(), 15.0F));
			tagGrid.setPadding(DensityUtil.dip2px(getContext(), 15.0F),
					DensityUtil.dip2px(getContext(), 15.0F),
					DensityUtil.dip2px(getContext(), 15.0F), 0);
			tagGrid.setHorizontalSpacing(DensityUtil.dip2px(getContext(), 15.0F));

			// A page covers tags from position * 8 up to the lesser of (position + 1) * 8 and the
			// list size; with 19 tags, page 2 gets indices 16 to 18. subList is a view backed by
			// tags, so the page adapter shares that list.
			int to = Math.min((position + 1) * pageSize, tags.size());

			List<TagModel> pageTags = tags
					.subList(position * pageSize, to);

			TagAdapter adapter = new TagAdapter(getContext());
			tagGrid.setAdapter(adapter);
			adapter.setList(pageTags);
			adapter.notifyDataSetChanged();
			adapters.put(position, adapter);

			container.addView(tagGrid);
			return tagGrid;
		}

		@Override
		public int getCount() {
			// Rounds size / 8 up: 16 tags give 2 pages, 17 give 3, and an empty list gives 0.
			return tags.size() % pageSize == 0 ? tags.size() / 8
					: tags.size() / 8 + 1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			// Dropping the adapter keeps the SparseArray limited to pages that are currently
			// instantiated.
			adapters.remove(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();

			if (adapters != null) {
				for (int i = 0; i < adapters.size(); i++) {
					TagAdapter adapter = adapters.valueAt(i);
					adapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public int getIconResId(int index) {
			// Every page gets the same selector drawable as its indicator icon.
			return R.drawable.selector_tag_gridview_indicator;
		}

	}

	public class TagAdapter extends HolderListAdapter<TagModel, TagButtonHolder> {
		/**
		 * Reference to the enclosing view, reachable from code that holds only the adapter.
		 */
		final TagGridView tagGridView = TagGridView.this;

		public TagAdapter(Context context) {
			super(context, TagButtonHolder.class);
		}

		@Override
		public void bindView(int position, View view, ViewGroup parent,
				TagModel item, TagButtonHolder holder) {
			holder.tagButton.setText(TextUtil.format(item.getName()));

			// The tag matching tagId gets a blue background with white text; every other tag gets
			// a white background with grey text.
			if (tagId != null && tagId.equals(item.getId())) {
				holder.tagButton
						.setBackgroundResource(R.drawable.shape_corner_dan_blue);
				holder.tagButton.setTextColor(0xFFFFFFFF);
			} else {
				holder.tagButton
						.setBackgroundResource(R.drawable.g_whilte_btn_bg_narml);
				holder.tagButton.setTextColor(0xff666666);
			}

			// A new listener is created on each bind, capturing this item and its holder.
			holder.tagButton
					.setOnClickListener(new TagItemClickListener(this,
							item, holder));

			holder.tagButton.setPadding(DensityUtil.dip2px(getContext(), 15.0F),
					DensityUtil.dip2px(getContext(), 10.0F), DensityUtil.dip2px(getContext(), 15.0F),
					DensityUtil.dip2px(getContext(), 10.0F));

		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Refreshes the newly shown page so its highlight matches the current tagId; a page that
		// has not been instantiated has no adapter in the array.
		TagAdapter adapter = pagerAdapter.adapters.get(position);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public interface OnTagSelectedListener {
		public void onTagSelected(TagModel tag, boolean changed);
	}

	public void setOnItemClickListener(OnTagSelectedListener l) {
		itemClickListener = l;
	}

	/**
	 * HolderListAdapter inflates tag_button_item and fills tagButton from the ids named in these
	 * annotations.
	 */
	@ItemLayout(value = R.layout.tag_button_item)
	public static class TagButtonHolder {
		@ViewId(value = R.id.tag_button)
		public Button tagButton;
	}
}
