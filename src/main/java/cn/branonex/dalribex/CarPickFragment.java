/*
 * Shows a car-brand picker: a list of brands grouped under sticky letter headers with a side index
 * bar, a grid of hot brands shown as one row of that list, and a right-hand drawer that lists the
 * sub-models of a tapped brand. onCreateView builds the view once and reuses it, and setupViews
 * starts four independent loads: the brand list, the hot-brand grid, the ad hot cars and, for
 * pageType 1001 only, the banners. The brand, hot-brand and sub-model loads read the cache first
 * and fall back to the network, and callbacks update adapters directly on the shared fields. The
 * hot grid is merged with the ad cars only after both of those loads have finished, tracked by
 * carListLoaded and adLoaded. subRequest holds the one sub-model request in flight, so a new brand
 * tap cancels the previous one.
 */
package cn.branonex.dalribex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import http.JsonResponseCallback;
import com.loopj.android.http.RequestHandle;
import cache.CacheResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import app.ui.DisplayOptionsFactory;
import app.ui.DensityUtil;
import app.ui.BannerCarousel;
import app.dalribex.view.CarTypeAdapter;
import cn.branonex.dalribex.api.CarApi;

import cn.branonex.dalribex.model.CarTypeModel;
import cn.branonex.dalribex.model.CarTypeSubModel;
import cn.branonex.dalribex.model.JsonAdHotCarModel;
import cn.branonex.dalribex.model.JsonAdHotCarModel.AdHotCarModel;
import cn.branonex.dalribex.model.JsonBannerModel;
import cn.branonex.dalribex.model.BannerModel;
import cn.branonex.dalribex.model.JsonCarTypeModel;
import cn.branonex.dalribex.model.JsonCarTypeSubModel;
import cn.branonex.dalribex.model.JsonYicheOrderListModel.YicheOrderModel;
import cn.branonex.dalribex.widget.MainViewPager;
import cn.branonex.dalribex.widget.PageAlertView;
import cn.branonex.dalribex.widget.StickyListSideBar;

import com.google.gson.reflect.TypeToken;
import com.viewpagerindicator.InfiniteIconPageIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CarPickFragment extends Fragment {

	/**
	 * Kept across onCreateView calls so the inflated views and the data already loaded survive
	 * when the fragment's view is recreated.
	 */
	private View rootView;
	private LayoutInflater inflater;
	Context context;
	/**
	 * Read from the "extra_type" argument. 1001 adds the banner header and puts the hot grid at
	 * list position 0; 1000 adds a leading "全部车型" section, which pushes the hot grid to position
	 * 1.
	 */
	int pageType;
	private int screenWidth;
	BrandListAdapter brandAdapter;

	DrawerLayout drawerLayout;
	private StickyListHeadersListView brandListView;
	private StickyListSideBar sideBar;
	View bannerHeader;
    MainViewPager bannerPager;
	InfiniteIconPageIndicator bannerIndicator;
	BannerCarousel bannerController;
	RelativeLayout rightDrawer;
	ListView subListView;
	CarTypeAdapter subAdapter;
	
	
	PageAlertView alertView;
	PageAlertView subAlertView;
	View loadingView;
	
	View hotCarHeader;
	private List<YicheOrderModel> yicheOrders = new ArrayList<YicheOrderModel>();
	
	HotCarAdapter hotCarAdapter;
	/**
	 * Replaced only by a successful ad response with code 1 and at least one entry; otherwise it
	 * keeps its previous contents.
	 */
	List<AdHotCarModel> adHotCars = new ArrayList<AdHotCarModel>();
	/**
	 * This flag and adLoaded are both set in onFinish callbacks, so they become true on failure
	 * too. applyHotCars merges only once both are true.
	 */
	boolean carListLoaded;
	boolean adLoaded;
	/**
	 * Grid position of the hot brand tapped last; -1 until a hot brand is tapped.
	 */
	int selectedIndex = -1;

	/**
	 * Cancelled before a new sub-model request is sent or a fresh cache hit is shown, so a late
	 * response for an earlier brand cannot overwrite the drawer.
	 */
	private RequestHandle subRequest;
	
	/**
	 * Stores the type under "extra_type", which onCreateView reads with getArguments(). A fragment
	 * built any other way has no arguments there.
	 */
	public static Fragment newInstance(int type) {
		CarPickFragment fragment = new CarPickFragment();
		Bundle args = new Bundle();
		args.putInt("extra_type", type);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The first call builds everything. Later calls detach the cached root from its old
		// parent, because a View with a parent cannot be added to another container.
		if (rootView == null) {
			context = inflater.getContext();
			this.inflater = inflater;
			rootView = inflater.inflate(R.layout.fragment_cartype_pick_dalribex, null);

			pageType = getArguments().getInt("extra_type");

			setupViews();
		} else {
			if (rootView.getParent() != null) {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			}
		}

		return rootView;
	}
	
	private Handler handler = new Handler();

	/**
	 * Order matters here. screenWidth must be set before bindViews sizes the drawer from it.
	 * bindViews must create brandAdapter before loadCarTypes, whose cache path may call
	 * populateBrands at once. hotCarAdapter must exist before loadHotCarList, which may call
	 * applyHotCars straight away.
	 */
	private void setupViews() {
		screenWidth = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		
        bindViews();
        loadCarTypes();
        
        // This view is not added as a ListView header. BrandListAdapter.getView hands it out as
        // the view for the hot-brand placeholder row while it is visible.
        hotCarHeader = ((Activity)context).getLayoutInflater().inflate(R.layout.row_hot_car_list_dalribex, null);
        hotCarGrid = (GridView) hotCarHeader.findViewById(R.id.gridview);
        hotCarAdapter = new HotCarAdapter(context);
        hotCarGrid.setAdapter(hotCarAdapter);
        loadHotCarList();
        loadAdHotCars();
	}
	
	/**
	 * Success only fills adHotCars. onFinish runs whether the request succeeded or failed, marks
	 * the ad load done and tries the merge.
	 */
	private void loadAdHotCars() {
		CarApi.getHotCarList(getActivity(), new JsonResponseCallback<JsonAdHotCarModel>() {
			public void onSuccess(JsonAdHotCarModel data) {
				if (data.getCode() == 1 && data.getData()!=null&&data.getData().size()>0) {
					adHotCars.clear();
					adHotCars.addAll(data.getData());
				}
			};
			
			@Override
			public void onFinish() {
				adLoaded = true;
				applyHotCars();
			}
		});
	}
	
	/**
	 * Called only when pageType is 1001, after bindViews has created the banner views. A code
	 * other than 1, or an empty list, hides the pager, the indicator and the header; otherwise all
	 * three are shown and the carousel is bound to the list.
	 */
	private void loadBanners() {
		CarApi.getBannerList(getActivity(), new JsonResponseCallback<JsonBannerModel>(){
			@Override
			public void onSuccess(JsonBannerModel data) {
				if (data.getCode() != 1) {
					if (bannerHeader!=null) {
						bannerPager.setVisibility(View.GONE);
						bannerIndicator.setVisibility(View.GONE);
						bannerHeader.setVisibility(View.GONE);
					}
				} else {
					List<BannerModel> banners = data.getData();
					if (banners != null && banners.size() != 0) {
						bannerPager.setVisibility(View.VISIBLE);
						bannerIndicator.setVisibility(View.VISIBLE);
						bannerHeader.setVisibility(View.VISIBLE);
						bannerController.bind(getActivity(), bannerPager, banners,
								bannerIndicator,
								R.drawable.selector_main_marquee_indicator_dalribex);
					} else {
						if (bannerHeader!=null) {
							bannerPager.setVisibility(View.GONE);
							bannerIndicator.setVisibility(View.GONE);
							bannerHeader.setVisibility(View.GONE);
						}
					}
				}				
			}
		});
	}
	
	/**
	 * Does nothing until both loads are done and at least one ad car exists. The current hot list
	 * is copied, at most its first 8 entries, because mergeWithHotCars removes from the list it is
	 * given. For example, 10 hot brands and 3 ads with no name in common become the first 5 brands
	 * plus the 3 ads.
	 */
	final void applyHotCars() {
		if (carListLoaded&&adLoaded&&adHotCars.size() > 0) {
			List<CarTypeModel> orgList = hotCarAdapter.getItems();
			List<CarTypeModel> newOrgList = new ArrayList<CarTypeModel>();
			if(orgList.size()>8){
				newOrgList.addAll(orgList.subList(0, 8));
			}else{
				newOrgList.addAll(orgList);
			}
			final List<CarTypeModel> merageList = mergeWithHotCars(newOrgList, adHotCars);
			hotCarAdapter.clear();
			hotCarAdapter.setItems(merageList);
			hotCarHeader.setVisibility(View.VISIBLE);
			// The grid sits inside a row of the brand list, so the brand list is refreshed to
			// redraw that row, now returned as hotCarHeader.
			brandAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Removes from orgList, in place, every item whose name exactly equals an ad's name, and turns
	 * each ad into a CarTypeModel whose id is parsed as a long. It then keeps the first (8 minus
	 * ad count) remaining items and appends all ads after them. Example: 8 items, 2 sharing names
	 * with 3 ads, leaves 6, of which 5 are kept, giving 8 in total.
	 */
	private List<CarTypeModel> mergeWithHotCars(List<CarTypeModel> orgList, List<AdHotCarModel> adHotList) {
		Iterator<CarTypeModel> iterator = orgList.iterator();
		while (iterator.hasNext()) { 
			CarTypeModel orgItem = iterator.next();
			for (int i = 0; i < adHotList.size(); i++) {
				AdHotCarModel ad = adHotList.get(i);
				// Exact, case-sensitive name match; the first matching ad removes the item and the
				// inner loop stops.
				if (ad.getName().equals(orgItem.getName())) { 
					iterator.remove(); 
					break;
				}
			}
		}
		
		List<CarTypeModel> insertToHeader = new ArrayList<CarTypeModel>();
		for (int i = 0; i < adHotList.size(); i++) {
			AdHotCarModel ad = adHotList.get(i);
			CarTypeModel model = new CarTypeModel();
			model.setMasterID(Long.parseLong(ad.getId()));
			model.setName(ad.getName());
			model.setCoverPhoto(ad.getLogo());
			model.setSpelling(ad.getPy());
			insertToHeader.add(model);
		}
		
		List<CarTypeModel> retList = new ArrayList<CarTypeModel>();
		// Room left for original entries, so originals come first and ads fill the tail of the
		// grid.
		if (orgList.size() <= 8-insertToHeader.size()) {
			retList.addAll(orgList);
		} else {
			retList.addAll(orgList.subList(0, 8-insertToHeader.size()));
		}
		retList.addAll(insertToHeader);
		
		return retList;
	}
	
	/**
	 * View holder for one hot-brand grid cell, attached to the cell view as its tag.
	 */
	static public class HotCarViewHolder {
		 ImageView carImage;
		 TextView carName;       
	}
	
	private GridView hotCarGrid;
	/**
	 * Sets the grid's click handler, then tries the cached hot list (600000 ms lifetime). Only a
	 * fresh, non-empty cache is used; it marks the list loaded and skips the network. An expired
	 * cache is not shown while the request runs, unlike the brand and sub-model lists.
	 */
	private void loadHotCarList() {
		hotCarGrid.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Unlocks and opens the drawer, empties it, then loads the sub-models of the
				// tapped item. After a merge, the position may point to an ad entry.
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				drawerLayout.openDrawer(rightDrawer);
				subAdapter.clear();
				subAdapter.notifyDataSetChanged();
				loadSubList(hotCarAdapter.getItems().get(position).getMasterID(), hotCarAdapter.getItems().get(position).getName());
				selectedIndex = position;
				subAdapter.notifyDataSetChanged();
			}
			
		});
		
		// Passes the full generic List<CarTypeModel> type, which a class literal cannot express.
		CacheResult cacheResult = CarApi.fetchWithCache(new TypeToken<List<CarTypeModel>>(){}.getType(), // 从缓存读取车型信息列表
				"cache_key_cartype_hot_list", 600000L);
		if (cacheResult.hasData()) { // 存在缓存
			List<CarTypeModel> carList = (List<CarTypeModel>)cacheResult.getData();
			if (carList != null && carList.size() != 0 && !cacheResult.isExpired()) {

				hotCarAdapter.setItems(carList);
				hotCarAdapter.notifyDataSetChanged();
				
                carListLoaded = true;
                applyHotCars();
				return;
			}
		}
		// An empty response or a failure hides the grid row. onFinish marks the list loaded either
		// way so the ad merge can still run.
		CarApi.getHotCarBrandList(new JsonResponseCallback<CarTypeModel>() {
			public void onSuccess(List<CarTypeModel> hotBrands) {
				if (hotBrands != null && hotBrands.size() > 0) {
					hotCarAdapter.setItems(hotBrands);
					hotCarAdapter.notifyDataSetChanged();
				}else{
					hotCarHeader.setVisibility(View.GONE);
				}
			};

			public void onFailure(int statusCode, org.apache.http.Header[] headers,
					String responseString, Throwable throwable) {
				hotCarHeader.setVisibility(View.GONE);
			}
			
			@Override
			public void onFinish() {
				carListLoaded = true;
                applyHotCars();
			}
		});
		
	}

	/**
	 * Looks up the views and sets the drawer width to the screen width minus the
	 * brand_sublist_margin dimension. For example, a 1080 px screen with a 120 px margin gives a
	 * 960 px drawer.
	 */
	private void bindViews() {
		sideBar = (StickyListSideBar) rootView.findViewById(R.id.sidebar);
		rightDrawer = (RelativeLayout) rootView.findViewById(R.id.right_drawer_layout);
		ViewGroup.LayoutParams params = rightDrawer
				.getLayoutParams();
		params.width = screenWidth
				- getResources().getDimensionPixelSize(R.dimen.brand_sublist_margin);
		rightDrawer.setLayoutParams(params);

		alertView = (PageAlertView) rootView.findViewById(R.id.alert);
		subAlertView = (PageAlertView) rootView.findViewById(R.id.subAlert);
		loadingView = rootView.findViewById(R.id.loading_view);
		
		drawerLayout = (DrawerLayout) rootView.findViewById(R.id.drawer_layout);
		// Transparent scrim. The drawer starts locked closed, so it cannot be swiped open; it is
		// unlocked only when a brand or hot item is tapped.
		drawerLayout.setScrimColor(Color.TRANSPARENT);
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		brandListView = (StickyListHeadersListView) rootView
				.findViewById(R.id.car_listView);
		brandListView.setDrawingListUnderStickyHeader(true);
		brandListView.setAreHeadersSticky(true);
		
		// The banner is added as a non-selectable ListView header. That shifts ListView positions
		// by one relative to adapter positions, which getPositionForSection2 accounts for.
		if(pageType==1001){
			bannerController = new BannerCarousel(new Handler());
			bannerHeader = LayoutInflater.from(getActivity()).inflate(
			    R.layout.include_jialiu_head_dalribex, null);
			bannerPager = (MainViewPager) bannerHeader.findViewById(R.id.adViewPager);
			ViewGroup.LayoutParams lp = bannerPager.getLayoutParams();
			lp.height = getResources().getDimensionPixelSize(R.dimen.yiche_banner_height);
			bannerPager.setLayoutParams(lp);
			bannerIndicator = (InfiniteIconPageIndicator) bannerHeader.findViewById(R.id.indicator);
			brandListView.addHeaderView(bannerHeader, null, false);
			loadBanners();
		}
		
		brandAdapter = new BrandListAdapter();
		brandListView.setAdapter(brandAdapter);
		
		// The side bar gets list positions from the adapter through its SectionPositionProvider
		// methods.
		sideBar.setListView(brandListView);
		
		subListView = (ListView) rootView.findViewById(R.id.car_sub_list);
		if(pageType==1001){
			subAdapter = new CarTypeAdapter(context,true);
		}else{
			subAdapter = new CarTypeAdapter(context,false);
		}
		subListView.setAdapter(subAdapter);
		subListView
		.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// ListView positions include header views, so the header count is subtracted to
				// index the adapter.
				int headerCount=subListView.getHeaderViewsCount();//获取headerview的个数
				CarTypeSubModel carTypeSubModel = subAdapter.itemAt(position-headerCount);
				Intent intent = new Intent(getActivity(), CarInfoActivity.class);
				intent.putExtra("serialid", carTypeSubModel.getSerialID());
				intent.putExtra("carimg", carTypeSubModel.getPicture());
				getActivity().startActivity(intent);
			}

		});

	}
	
	/**
	 * Sub-models are cached per brand id for 86400000 ms (24 hours). Cached data with status 2 is
	 * shown at once. If that cache is still fresh, the empty alert is updated and the method
	 * returns; otherwise the list stays on screen while a network refresh runs.
	 */
	void loadSubList(long id, String name) {
		CacheResult cacheResult = CarApi.fetchWithCache(JsonCarTypeSubModel.class, // 从缓存读取车型信息列表
				"cache_key_cartype_sub_list" + id, 86400000L);
		if (cacheResult.hasData()) { // 存在缓存
			JsonCarTypeSubModel model = (JsonCarTypeSubModel)cacheResult.getData();
			if (model != null && model.getStatus() == 2) {
				List<CarTypeSubModel> carSubList = model.getData();
				if (carSubList != null) {

					subAdapter.clear();
					subAdapter.setData(carSubList);
					subAdapter.notifyDataSetChanged();

					if (subAdapter.getCount() > 0) {
						subListView.setSelection(0);
					}

				}
				if (!cacheResult.isExpired()) { // 缓存未过期,直接返回
					if (subAdapter.getCount() == 0) {
						subAlertView.showAlert("暂无报价车型", R.drawable.alert_history_dalribex);
					} else {
						subAlertView.hide();
					}
					// A request for an earlier brand may still be running. It is cancelled so it
					// cannot replace these cached rows, and its loading view is hidden here.
					if (subRequest != null) {
						subRequest.cancel(true);
						loadingView.setVisibility(View.GONE);
					}
					return;
				}
			}
		}
		
		// Only one sub-model request is kept; the previous one is cancelled before the new one is
		// stored.
		if (subRequest != null) {
			subRequest.cancel(true);
		}

		subRequest = CarApi.getCarSerialList(context, id, new JsonResponseCallback<JsonCarTypeSubModel>() {

			public void onSuccess(JsonCarTypeSubModel model) {
				// For a status other than 2, only the empty alert may be shown. The drawer keeps
				// whatever rows it had, which callers have already cleared.
				if (2 != model.getStatus()) {
					if (model.getData() == null
							|| model.getData().isEmpty()) {
						subAlertView.showAlert("暂无报价车型", R.drawable.alert_history_dalribex);
					}
				} else {
					List<CarTypeSubModel> carSubList = model.getData();
					if(carSubList != null) {
						subAdapter.clear();
						subAdapter.setData(carSubList);
						subAdapter.notifyDataSetChanged();
						
						if (subAdapter.getCount() > 0) {
							subListView.setSelection(0);
						}
						
						if (subAdapter.getCount() == 0) {
							subAlertView.showAlert("暂无报价车型", R.drawable.alert_history_dalribex);
						} else {
							subAlertView.hide();
						}
					}
				}
			};
			
			public void onFailure(int statusCode, org.apache.http.Header[] headers,
					String responseString, Throwable throwable) {
				// The network alert appears only when nothing is listed, so stale cached rows stay
				// visible after a failed refresh.
				if (subAdapter.getCount() == 0) {
					subAlertView.showAlert("网络异常", R.drawable.alert_wifi_dalribex);
				} else {
					subAlertView.hide();
				}
			}
			
			@Override
			public void onStart() {
				loadingView.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onFinish() {
				loadingView.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Same cache-then-network pattern as the sub-model list, with a 24-hour lifetime. Status 2
	 * means usable data. Expired cached data is shown first and then refreshed.
	 */
	private void loadCarTypes() {
		CacheResult cacheResult = CarApi.fetchWithCache(JsonCarTypeModel.class, // 从缓存读取车型信息列表
				"cache_key_cartype_list", 86400000L);
		if (cacheResult.hasData()) { // 存在缓存
			JsonCarTypeModel model = (JsonCarTypeModel)cacheResult.getData();
			if (model != null && model.getStatus() == 2) {
				
				populateBrands(model);
				
				if (!cacheResult.isExpired()) { // 缓存未过期,直接返回
					return;
				}
			}
		}

		CarApi.getCarBrandList(new JsonResponseCallback<JsonCarTypeModel>() {

			public void onSuccess(JsonCarTypeModel model) {
				if (2 == model.getStatus()) {
					populateBrands(model);
				}
			};

			public void onFailure(int statusCode, org.apache.http.Header[] headers,
					String responseString, Throwable throwable) {
				// Shows the network alert only when no brands are listed yet, so cached brands
				// stay on screen after a failed refresh.
				if (brandAdapter.getCount() == 0) {
					alertView.showAlert("网络异常", R.drawable.alert_wifi_dalribex);
				} else {
					alertView.hide();
				}
			}
			
			@Override
			public void onStart() {
				loadingView.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onFinish() {
				loadingView.setVisibility(View.GONE);
			}

		});

	}
	
	/**
	 * Rebuilds every section from scratch when the data is non-empty. Each spelling must be at
	 * least one character long, because its first character is the group key. TreeMap orders the
	 * groups by that key's string order. Example: spellings "Audi", "BMW", "Benz" give sections
	 * "热销品牌"[1], "A"[1], "B"[2], so there are 4 positions and "Audi" is at position 1.
	 */
	private void populateBrands(JsonCarTypeModel model) {
		List<CarTypeModel> carTypeModels = model.getData();
		if (carTypeModels != null && carTypeModels.size() > 0) {
			// 刷新时先清除旧的分组
			brandAdapter.sections.clear();
			// 将所有车型按拼音分类
			TreeMap<String, List<CarTypeModel>> groupedCarTypeModels = new TreeMap<String, List<CarTypeModel>>();
			for (int i = 0; i < carTypeModels.size(); i++) {
				CarTypeModel carTypeModel = carTypeModels.get(i);

				String spell = carTypeModel.getSpelling().substring(0, 1);

				if (!groupedCarTypeModels.containsKey(spell)) {
					groupedCarTypeModels.put(spell,
							new ArrayList<CarTypeModel>());
				}
				groupedCarTypeModels.get(spell).add(carTypeModel);
			}
			
			List<CarTypeModel> hotbrands = new ArrayList<CarTypeModel>();
			CarTypeModel hot = new CarTypeModel();
			// For pageType 1000, a single-row leading section is added. Its cover photo holds the
			// label itself, which getView uses to hide the image.
			if(pageType==1000){
				hot.setName("全部车型");
				hot.setCoverPhoto("全部车型");
				hotbrands.add(hot);
				Pair<String, List<CarTypeModel>> alls = new Pair<String, List<CarTypeModel>>("全部车型", hotbrands);
				brandAdapter.sections.add(alls);
			}
			
			// Single placeholder row whose position getView replaces with the hot-brand grid while
			// that grid is visible.
			List<CarTypeModel> hotPlaceholders = new ArrayList<CarTypeModel>();
			CarTypeModel hotPlaceholder = new CarTypeModel();
			hotPlaceholder.setCoverPhoto("热销品牌");
			hotPlaceholders.add(hotPlaceholder);
			Pair<String, List<CarTypeModel>> hotSection = new Pair<String, List<CarTypeModel>>("热销品牌", hotPlaceholders);
			brandAdapter.sections.add(hotSection);
			
			for (String key : groupedCarTypeModels.keySet()) {
				List<CarTypeModel> sectionData = groupedCarTypeModels
						.get(key);

				Pair<String, List<CarTypeModel>> section = new Pair<String, List<CarTypeModel>>(
						key, sectionData);
				brandAdapter.sections.add(section);
			}
			brandAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Captures the brand bound to a row when the view is drawn. A click unlocks and opens the
	 * drawer, empties it and loads that brand's sub-models. Unlike a grid tap, it does not change
	 * selectedIndex.
	 */
	private class CarTypeClickListener implements View.OnClickListener {

		int position;
		CarTypeModel carTypeModel;
		BrandListAdapter adapter;
		
		public CarTypeClickListener(BrandListAdapter adapter,int position, CarTypeModel carTypeModel) {
			this.adapter=adapter;
			this.position = position;
			this.carTypeModel = carTypeModel;
		}

		@Override
		public void onClick(View v) {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			drawerLayout.openDrawer(rightDrawer);

			subAdapter.clear();
			subAdapter.notifyDataSetChanged();

			loadSubList(carTypeModel.getMasterID(),
					carTypeModel.getName());
		}
		
	}
	
	/**
	 * Flattens the ordered sections into one position range: each position belongs to the section
	 * whose cumulative row range contains it. Position lookups walk the sections, so their cost
	 * grows with the section count.
	 */
	class BrandListAdapter extends BaseAdapter implements
			SectionIndexer, StickyListSideBar.SectionPositionProvider,
			StickyListHeadersAdapter {
		/** The fragment this adapter lists brands for. */
		final CarPickFragment fragment = CarPickFragment.this;
		/**
		 * Order here defines both list positions and side-bar order; populateBrands rebuilds it.
		 */
		List<Pair<String, List<CarTypeModel>>> sections = new ArrayList<Pair<String, List<CarTypeModel>>>();

		private class BrandHeaderViewHolder {
			TextView headerText;
		}

		private class BrandViewHolder {
			View rowView;
			ImageView brandImage;
			TextView brandName = null;

			protected BrandViewHolder bind(View baseView) {
				rowView = baseView.findViewById(R.id.row);
				brandImage = (ImageView) baseView
						.findViewById(R.id.brand_img);
				brandName = (TextView) baseView
						.findViewById(R.id.brand_name);
				return this;
			}
		}

		@Override
		public Object getItem(int position) {
			return getCarTypeAt(position);
		}

		@Override
		public Object[] getSections() {
			return getSectionNames();
		}

		@Override
		public View getHeaderView(int position, View convertView,
				ViewGroup parent) {
			BrandHeaderViewHolder brandHeaderViewHolder;
			if (convertView == null) {
			    brandHeaderViewHolder = new BrandHeaderViewHolder();
				convertView = inflater.inflate(
				    R.layout.view_city_header_dalribex, parent, false);
				brandHeaderViewHolder.headerText = (TextView) convertView
				    .findViewById(R.id.header);
				convertView.setTag(brandHeaderViewHolder);
			} else {
				brandHeaderViewHolder = (BrandHeaderViewHolder) convertView.getTag();
			}
			CharSequence tag = sections.get(getSectionForPosition(position)).first;
			brandHeaderViewHolder.headerText.setText(tag);
			return convertView;
		}

		@Override
		public long getHeaderId(int position) {
			// The header id is the first character of the section name, so rows in sections whose
			// names share a first character share one sticky header.
			return sections.get(getSectionForPosition(position)).first.charAt(0);
		}

		@Override
		public int getCount() {
			int count = 0;
			for (int i = 0; i < sections.size(); i++) {
				count += sections.get(i).second.size();
			}
			return count;
		}

		/**
		 * Walks the sections, keeping a running start offset. With sizes [1,1,2], position 2 fails
		 * at starts 0 and 1 and matches at start 2, returning that section's item 0. Returns null
		 * for positions at or past the count.
		 */
		public CarTypeModel getCarTypeAt(int position) {
			int startPosition = 0;
			for (int i = 0; i < sections.size(); i++) {
				if (position >= startPosition
						&& position < startPosition + sections.get(i).second.size()) {
					return sections.get(i).second.get(position - startPosition);
				}
				startPosition += sections.get(i).second.size();
			}

			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * An out-of-range section is clamped to the first or last section. With no sections, the
		 * loop never runs and the method returns 0.
		 */
		@Override
		public int getPositionForSection(int section) {
			if (section < 0)
				section = 0;
			if (section >= sections.size())
				section = sections.size() - 1;
			int c = 0;
			for (int i = 0; i < sections.size(); i++) {
				if (section == i) {
					return c;
				}
				c += sections.get(i).second.size();
			}
			return 0;
		}

		/**
		 * Returns -1 for positions at or past the total row count.
		 */
		@Override
		public int getSectionForPosition(int position) {
			int startPosition = 0;
			for (int i = 0; i < sections.size(); i++) {
				if (position >= startPosition
						&& position < startPosition + sections.get(i).second.size()) {
					return i;
				}
				startPosition += sections.get(i).second.size();
			}

			return -1;
		}

		public String[] getSectionNames() {
			String[] names = new String[sections.size()];
			for (int i = 0; i < sections.size(); i++) {
				names[i] = sections.get(i).first;
			}
			return names;
		}

		/**
		 * Used by the side bar to find a letter's section by its first character, ignoring case.
		 * It adds the ListView header count, such as the banner. With sections "热销品牌"[1], "A"[1],
		 * "B"[2] and a banner, 'b' gives 2 + 1 = 3. Returns -1 when no section matches.
		 */
		@Override
		public int getPositionForSection2(char section) {
			int c = 0;
			for (int i = 0; i < sections.size(); i++) {
				if ((section + "").equalsIgnoreCase(""
						+ sections.get(i).first.charAt(0))) {
					return c + brandListView.getHeaderViewsCount();
				}
				c += sections.get(i).second.size();
			}
			return -1;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// This position holds the hot-brand placeholder. While the grid is visible, the grid
			// view itself is returned; otherwise the placeholder is drawn as an ordinary brand
			// row.
			if((pageType==1001&&position==0)||(pageType==1000&&position==1)){
				if(hotCarHeader.getVisibility()==View.VISIBLE){
					convertView = hotCarHeader;
				}else{
					BrandViewHolder brandViewHolder;
					// A recycled view may be the grid view, which carries no BrandViewHolder tag,
					// so a new row is inflated instead of reusing it.
					if (convertView == null||convertView == hotCarHeader) {
						convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.row_brand_item, null);

						brandViewHolder = new BrandViewHolder().bind(convertView);
						convertView.setTag(brandViewHolder);
					} else {
						brandViewHolder = (BrandViewHolder) convertView.getTag();
					}

					final CarTypeModel carTypeModel = getCarTypeAt(position);
					brandViewHolder.rowView.setOnClickListener(new CarTypeClickListener(this, position, carTypeModel));

					final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
							.showImageOnLoading(new ColorDrawable(0xffe9e9e9)).showImageForEmptyUri(new ColorDrawable(0xffe9e9e9)).showImageOnFail(new ColorDrawable(0xffe9e9e9))
							.cacheOnDisk(true).showImageOnFail(R.drawable.defaultcarmodel).build();// 构建完成
					brandViewHolder.brandName.setText(carTypeModel.getName());
					// Rows whose cover photo is the "全部车型" label show no image. A null cover
					// leaves the image view in whatever state the recycled row had.
					if("全部车型".equals(carTypeModel.getCoverPhoto())){
						brandViewHolder.brandImage.setVisibility(View.GONE);
					}else{
						if (carTypeModel.getCoverPhoto() != null) {
							brandViewHolder.brandImage.setVisibility(View.VISIBLE);
							// The "{0}" in the cover URL is filled with "1" for list rows; the hot
							// grid uses "3".
							ImageLoader.getInstance().displayImage(carTypeModel.getCoverPhoto().replace("{0}", "1"), brandViewHolder.brandImage, displayOptions);
						}
					}
				}				
			}else{
				BrandViewHolder brandViewHolder;
				if (convertView == null||convertView == hotCarHeader) {
					convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.row_brand_item, null);

					brandViewHolder = new BrandViewHolder().bind(convertView);
					convertView.setTag(brandViewHolder);
				} else {
					brandViewHolder = (BrandViewHolder) convertView.getTag();
				}

				final CarTypeModel carTypeModel = getCarTypeAt(position);
				brandViewHolder.rowView.setOnClickListener(new CarTypeClickListener(this, position, carTypeModel));

				final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
						.showImageOnLoading(new ColorDrawable(0xffe9e9e9)).showImageForEmptyUri(new ColorDrawable(0xffe9e9e9)).showImageOnFail(new ColorDrawable(0xffe9e9e9))
						.cacheOnDisk(true).showImageOnFail(R.drawable.defaultcarmodel).build();// 构建完成
				brandViewHolder.brandName.setText(carTypeModel.getName());
				if("全部车型".equals(carTypeModel.getCoverPhoto())){
					brandViewHolder.brandImage.setVisibility(View.GONE);
				}else{
					if (carTypeModel.getCoverPhoto() != null) {
						brandViewHolder.brandImage.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(carTypeModel.getCoverPhoto().replace("{0}", "1"), brandViewHolder.brandImage, displayOptions);
					}
				}
			}
			
			return convertView;
		}

	}
	
	/**
	 * Backs the hot-brand grid. It may hold more items than it shows, because the count is capped
	 * at 8. getItems returns the live backing list, so callers that need to change it must copy it
	 * first.
	 */
	class HotCarAdapter extends BaseAdapter {
		private Context context;  
	    private LayoutInflater inflater;
	    private List<CarTypeModel> items = new ArrayList<CarTypeModel>();
	
	    @Override
	    public Object getItem(int position) {
	        return getItemAt(position);
	    }
	    
	    public HotCarAdapter(Context mContext){
	    	this.context = mContext;
	    	inflater = LayoutInflater.from(mContext);
	    }
	    
	    public void clear(){
	        items.clear();
	    }
	    
	    public List<CarTypeModel> getItems(){
	    	return items;
	    }
	    
	    /**
	     * Copies the given elements into the adapter's own list, so later changes to the caller's
	     * list do not affect the grid. It also refreshes the grid.
	     */
	    public void setItems(List<CarTypeModel> items){
	        this.items.clear();
	        this.items.addAll(items);
	        this.notifyDataSetChanged();
	    }
	
	    @Override
	    public int getCount() {
	    	return items.size()<=8?items.size():8;
	    }
	
	    public CarTypeModel getItemAt(int position) {
	    	return items.get(position);
	    }
	
	    @Override
	    public long getItemId(int position) {
	        return position;
	    }
	
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        HotCarViewHolder holder = null;
	        if(convertView==null){
	            convertView = inflater.inflate(R.layout.row_grid_cartype_dalribex, null);
	            holder = new HotCarViewHolder();
	            holder.carImage = (ImageView) convertView.findViewById(R.id.car_img);
	            holder.carName = (TextView) convertView.findViewById(R.id.car_name);
	            convertView.setTag(holder);
	        }else{
	            holder = (HotCarViewHolder) convertView.getTag();
	        }
	        
	        CarTypeModel carTypeModel = items.get(position);
	        
	        LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams)holder.carImage.getLayoutParams();
	        // The cell width is the screen width minus dipToPx(105), divided by 5. For example, a
	        // 1080 px screen with dipToPx returning 315 gives 153 px.
	        params.width=(screenWidth-DensityUtil.dipToPx(CarPickFragment.this.context, 105.0F))/5;
	        holder.carImage.setLayoutParams(params);
	        
	        // The cover URL must be non-null here, unlike in the brand rows, which check it. "{0}"
	        // is filled with "3".
	        ImageLoader.getInstance().displayImage(carTypeModel.getCoverPhoto().replace("{0}", "3"), holder.carImage, 
	        		DisplayOptionsFactory.createDisplayOptions());
	        holder.carName.setText(carTypeModel.getName());
	        
	        return convertView;
	    }
	}

}
