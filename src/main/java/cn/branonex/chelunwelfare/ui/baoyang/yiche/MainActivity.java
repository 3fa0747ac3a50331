/*
 * Lists maintenance packages grouped by dealer for a chosen car style, city or location. One
 * RequestParams object collects the query keys (carId, miles, cityId, lat, lng). onCreate fills
 * them from saved preferences and onActivityResult fills them from the car and city pickers;
 * loadTaocanList sends them. groupByDealer turns a flat package list into the sections that
 * DealerListAdapter shows. With neither a saved car nor a saved city, the flow starts from the
 * location helper or the province lookup instead, and picker choices are written back to
 * preferences for the next launch.
 */
package cn.branonex.chelunwelfare.ui.baoyang.yiche;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.Logger;
import app.common.TextUtil;

import http.RequestParams;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.LocationHelper;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.base.BaseCarStyle;
import cn.branonex.chelunwelfare.model.base.BaseCity;
import cn.branonex.chelunwelfare.model.conserve.Mileage;
import cn.branonex.chelunwelfare.model.conserve.Taocan;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.ui.common.CarBrandListActivity;
import cn.branonex.chelunwelfare.ui.common.CityListActivity;
import cn.branonex.chelunwelfare.view.SideBar;
import cn.branonex.chelunwelfare.view.TabIndicator;
import cn.branonex.chelunwelfare.view.TitleLayout2;
import cn.branonex.chelunwelfare.view.amazinglistview.AmazingAdapter;
import cn.branonex.chelunwelfare.view.amazinglistview.AmazingListView;

import api.BitautoWelfareApi;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车保养
 *
 */
public class MainActivity extends BaseActivity {
	/**
	 * Shared by every request. Keys are added or removed in place, so a key stays in the query
	 * until some branch removes it.
	 */
	RequestParams requestParams = new RequestParams();
    private AmazingListView listView;
    DealerListAdapter adapter;
    private TextView cityView;
    TextView mileageView;
    /**
     * selectMileage shows no dialog while this is null.
     */
    List<String> mileageOptions;
    List<Mileage> mileages;
    BDLocation location;
    /**
     * Last picked style id; it is assigned inside the requestParams.put call in onActivityResult.
     */
    int styleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatsUtils.trackEvent(this, "103_cop_baoyang_yiche");
        setContentView(R.layout.activity_by_yc_main);
        initTitleBar();

        TabIndicator tab = (TabIndicator)findViewById(R.id.tabIndicator);
        tab.setTabWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        tab.setFooterLayoutBackground(R.drawable.transparent);
        tab.addTab(tab.newTab().setTitle(getString(R.string.sort_default)));
        tab.addTab(tab.newTab().setTitle(getString(R.string.sort_price)));
        tab.addTab(tab.newTab().setTitle(getString(R.string.sort_appraisal)));
        tab.addTab(tab.newTab().setTitle(getString(R.string.sort_mileage)));
        // The four tabs are added in this order, so their indices follow it.
        tab.setTabChangedListener(new SortTabListener(this));

        listView = (AmazingListView)findViewById(R.id.listView);
        // Assigned once here; onActivityResult clears and refreshes this same adapter.
        listView.setAdapter(adapter = new DealerListAdapter());
        
        cityView = (TextView)findViewById(R.id.cityView);
        mileageView = (TextView)findViewById(R.id.mileageView);
        
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        
        // 恢复车型选择
        String type_name = sp.getString("by_car_type_name", null);
        int type_id = sp.getInt("by_car_type_id", 0);
        String mileage = sp.getString("by_mileage", null);
        
        // A saved car style takes priority over a saved city. It sets carId, and miles if one was
        // saved, but starts no load here.
        if (type_name != null) {
        	((TextView)findViewById(R.id.styleView)).setText(type_name);
        	requestParams.put("carId", type_id);
        	if (mileage != null) {
        		mileageView.setText(mileage+"公里");
        		mileageView.setVisibility(View.VISIBLE);
        		requestParams.put("miles", mileage);
        	} else {
        		mileageView.setVisibility(View.GONE);
        	}
        } else {
            // Reached only without a saved car style. A saved city needs both its id and its name
            // to trigger an immediate package load; otherwise the location is used.
            String city_id = sp.getString("by_city_id", null);
            String city_name = sp.getString("by_city_name", null);
            
            if (city_name != null && city_id != null) {
            	cityView.setText(city_name);
            	requestParams.put("cityId", city_id);
            	loadTaocanList();
            } else {
            	LocationHelper helper = WelfareApplication.getApp(this).getLocationHelper();
            	
            	// There is no fix yet, so the helper is started and given a listener that holds
            	// this activity and the helper.
            	if (helper.getLocation() == null) {
            		helper.start();
            		helper.setListener(new MainLocationListener(this, helper));
            	} else {
            		// A fix already exists, so its coordinates go into the query and the province
            		// lookup starts right away.
            		this.location = helper.getLocation();
            		requestParams.put("lat", this.location.getLatitude());
            		requestParams.put("lng", this.location.getLongitude());
            		showProgressAndLoad();
            	}
            }
        }
    }

    private void initTitleBar() {
    	TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
    	titleLayout.getTitleView().setText(getString(R.string.title_yiche_baoyang));
    	titleLayout.addImageButton(RelativeLayout.ALIGN_PARENT_LEFT, R.drawable.icon_title_back, new BackHomeClickListener(this));
	}
    
    /**
     * The dialog is configured but not shown here; it is passed to ProvinceCallback along with
     * this activity.
     */
    final void showProgressAndLoad() {
    	ProgressDialog dialog = new ProgressDialog(this);
    	dialog.setMessage("请稍候...");
    	dialog.setCanceledOnTouchOutside(false);
        
    	BitautoWelfareApi.getProvinces(this, new ProvinceCallback(this, dialog));
    }
    
    /**
     * Fetches the cities of province pid, and the caller's dialog travels on to CityCallback.
     */
    final void loadWithDialog(Dialog dialog, String pid) {
    	BitautoWelfareApi.getCities(this, pid, new CityCallback(this, dialog));
    }

	public void selectCarStyle(View view) {
    	// Request code 1 routes the picker's result to the car-style branch of onActivityResult.
    	startActivityForResult(new Intent(view.getContext(), CarBrandListActivity.class).putExtra("data", "sup_bitauto.srv_maintenance"), 1);
    }
    
    public void selectMileage(View view) {
    	if (mileageOptions != null) {
    		// The list of mileageOptions is anchored at the bottom at full width. Item clicks go
    		// to MileageItemClickListener, and button1 goes to DismissClickListener.
    		Dialog dialog = new Dialog(this, R.style.umeng_socialize_popup_dialog_anim);
    		dialog.setContentView(R.layout.dialog_simple_list);
    		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
    		dialog.getWindow().setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
    		p.width = WindowManager.LayoutParams.MATCH_PARENT;
    		dialog.getWindow().setAttributes(p);
    		ListView listView = (ListView)dialog.findViewById(R.id.listView);
    		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.row_car_style, mileageOptions);
    		listView.setAdapter(adapter);
    		listView.setOnItemClickListener(new MileageItemClickListener(this, dialog));
    		dialog.findViewById(R.id.button1).setOnClickListener(new DismissClickListener(this, dialog));
    		dialog.show();
    	}
    }
    
    public void toSelectCity(View view) {
    	// Request code 2 matches the city branch of onActivityResult.
    	startActivityForResult(new Intent(view.getContext(), CityListActivity.class).putExtra("data", "sup_bitauto.srv_maintenance"), 2);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// -1 is Activity.RESULT_OK; a cancelled picker leaves the screen and the query unchanged.
    	if (-1 != resultCode) {
    		return;
    	}
    	
    	switch (requestCode) {
    	case 1:
    		// 选车
    		{
    			// The list is emptied before the returned style is checked, so even a null style
    			// leaves it empty.
    			adapter.clearSections();
    			adapter.notifyDataSetChanged();
    			
    			BaseCarStyle style = (BaseCarStyle) data.getParcelableExtra("data");
    			if (style != null) {
    				((TextView)findViewById(R.id.carBrandView)).setText(data.getStringExtra("extra"));
    				((TextView)findViewById(R.id.carModelView)).setText(style.getStyleName());
    				findViewById(R.id.carModelView).setVisibility(View.VISIBLE);
    				
    				// Fetches the mileage options for this style through MileageCallback.
    				loadTaocanByStyle(style.getStyleId());
    				
    				Logger.debug("WelfareLog", "获取"+style.getStyleId()+"套餐");
    				
    				// carId and the saved type id both take the new style id. miles is left as it
    				// was.
    				requestParams.put("carId", styleId = style.getStyleId());
    				PreferenceManager.getDefaultSharedPreferences(this).edit().putString("by_car_type_name", style.getStyleName()).putInt("by_car_type_id", styleId).apply();
    			}
    		}
    		break;
    	case 2:
    		// 选城市
    		{
    			BaseCity city = (data.getParcelableExtra("data"));
    			cityView.setText(city.getCityName());
    			
    			// Coordinates are kept only when the picked city name and the located city name
    			// contain one another, e.g. picked "Beijing" and located "Beijing City". Any other
    			// city drops lat and lng, so the search goes by cityId alone.
    			if (location != null && (city.getCityName().contains(location.getCity()) || location.getCity().contains(city.getCityName()))) {
    				requestParams.put("lat", location.getLatitude());
    				requestParams.put("lng", location.getLongitude());
    			} else {
    				requestParams.remove("lat");
    				requestParams.remove("lng");
    			}

    			requestParams.put("cityId", city.getCityId());
    			PreferenceManager.getDefaultSharedPreferences(this).edit().putString("by_city_id", city.getCityId()).putString("by_city_name", city.getCityName()).apply();
    			
    			// Since | binds tighter than &&, this reads carId && (mileages == null | miles
    			// present). The list reloads when a car is set and either no mileage list exists
    			// yet or a mileage is already chosen.
    			if (requestParams.contains("carId") && mileages == null | requestParams.contains("miles")) {
    				loadTaocanList();
    			}
    		}
    		break;
    	}
    }

	private void loadTaocanByStyle(int styleId) {
		BitautoWelfareApi.getMileages(this, styleId, new MileageCallback(this));
    }

    final void loadTaocanList() {
    	BitautoWelfareApi.getGoods(this, requestParams, new TaocanListCallback(this));
    }
    
    /**
     * Groups packages by dealer name, ignoring case. Sections keep the order in which each dealer
     * first appears and use that first spelling as the key. For example, dealers "A", "b", "a",
     * "B" give A=[1st, 3rd] and b=[2nd, 4th]. Each package rescans the existing sections, so the
     * cost grows with packages times dealers.
     */
    List<Pair<String, List<Taocan>>> groupByDealer(List<Taocan> list) {
    	List<Pair<String, List<Taocan>>> sections = new ArrayList<Pair<String, List<Taocan>>>();
    	
    	for (Taocan taocan : list) {
    		Pair<String, List<Taocan>> section = null;
    		String name = taocan.getDealerName();
    		
			for (Pair<String, List<Taocan>> p : sections) {
				if (p.first.equalsIgnoreCase(name)) {
    				section = p;
    				break;
    			}
			}
			
    		if (section == null) {
    			List<Taocan> childs = new ArrayList<Taocan>();
    			section = new Pair<String, List<Taocan>>(name, childs);
    			sections.add(section);
    		}
    		
    		section.second.add(taocan);
    	}
    	
    	return sections;
    }
    
    /**
     * 经销商列表
     * 
     *
     */
    class DealerListAdapter extends AmazingAdapter implements SideBar.SideBarListener {
    	/**
    	 * Flat positions count packages across the sections in order, and each flat index maps
    	 * back to one section and one offset within it.
    	 */
    	final MainActivity mainActivity = MainActivity.this;
    	/**
    	 * key 代表部分 (经销商), value = 套餐列表
    	 */
    	private List<Pair<String, List<Taocan>>> sections = new ArrayList<Pair<String, List<Taocan>>>();
    	
    	private DealerListAdapter() {}
    	
		@Override
		public Object getItem(int position) {
    		return getTaocan(position);
		}
		
		@Override
		public Object[] getSections() {
			return getSectionNames();
		}
		
		@Override
		protected void loadPage(int page) {
			
		}

		/**
		 * Sums the packages of all sections; sections of 2 and 3 give 5, and section titles add no
		 * rows.
		 */
		@Override
		public int getCount() {
			int count = 0;
			for (int i = 0; i < sections.size(); i++) {
				count += sections.get(i).second.size();
			}
			
			return count;
		}
		
		/**
		 * i is the first flat index of section j. With sizes 2 and 3, position 3 lands in section
		 * 1 at offset 1. Positions past the end return null, which buildView skips.
		 */
		public Taocan getTaocan(int position) {
			int i = 0;
			for (int j = 0; j < sections.size(); j++) {
				if (position >= i && position < i + sections.get(j).second.size()) {
					return sections.get(j).second.get(position - i);
				}
				i += sections.get(j).second.size();
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		protected void bindItemView(View view, int position, boolean canDraw) {
			// canDraw comes from AmazingAdapter and decides whether this row shows layout1.
			if (canDraw) {
				view.findViewById(R.id.layout1).setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.layout1).setVisibility(View.GONE);
			}
		}

		@Override
		public View buildView(int position, View convertView, ViewGroup parent) {
			DealerViewHolder holder;
			// New rows inflate row_taocan and cache their views in the tag; recycled rows reuse
			// that holder.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.row_taocan, parent, false);
				convertView.setTag(holder = new DealerViewHolder().bindViews(convertView));
			} else {
				holder = (DealerViewHolder) convertView.getTag();
			}
			
			Taocan taocan = getTaocan(position);
			
			if (taocan != null) {
				holder.nameView.setText(taocan.getDealerName());
				holder.addressView.setText(taocan.getDealerAdderss());
				
				// The distance is divided by 1000 and rounded to one decimal. When that text
				// parses as zero the view is hidden, though its text is still set.
				String distanceText = TextUtil.roundToString(taocan.getDistance() / 1000d, 1);
				holder.distanceView.setVisibility(Float.parseFloat(distanceText) == 0f ? View.GONE : View.VISIBLE);
				holder.distanceView.setText(distanceText + "公里");
				
				// An empty phone hides the whole phone block. Otherwise each bind sets a new
				// listener for this package, replacing the one left from the recycled row.
				if (TextUtils.isEmpty(taocan.getDealerPhone())) {
					holder.phoneLayout.setVisibility(View.GONE);
				} else {
					holder.phoneLayout.setVisibility(View.VISIBLE);
					holder.phoneView.setText(taocan.getDealerPhone());
					holder.phoneView.setOnClickListener(new PhoneClickListener(this, taocan));
				}
				
				holder.titleView.setText(taocan.getName());
				
				StringBuilder sb = new StringBuilder();
				
				// Item names are joined with "、", so A, B, C give "A、B、C".
				for (Taocan.MiItem item : taocan.getMiitem()) {
					if (sb.length() > 0) sb.append("、");
					sb.append(item.getItemname());
				}

				holder.contentView.setText(sb.toString());
				
				holder.favPriceView.setText(String.valueOf(taocan.getTotalFavFee()) + "元");
				holder.priceView.setText(String.valueOf(taocan.getTotalFee()) + "元");
				
				holder.detailLayout.setOnClickListener(new PackageDetailClickListener(this, taocan));
			}
			
			return convertView;
		}

		@Override
		public void bindSectionView(View view, int position, int section) {
			// Header-view positions get no section title.
			if (position >= listView.getHeaderViewsCount()) {
				((TextView)view).setText(getSectionNames()[getSectionForPosition(position)]);
			}
		}

		/**
		 * Appends without clearing; onActivityResult calls clearSections first when a new car is
		 * chosen.
		 */
		public void addSections(List<Pair<String, List<Taocan>>> sections) {
			this.sections.addAll(sections);
		}
		
		public void clearSections() {
			this.sections.clear();
		}

		@Override
		public int itemType(int position) {
			// Header views count as type 0. Other positions are shifted by the header count before
			// AmazingAdapter is asked.
			if (position < listView.getHeaderViewsCount()) {
				return 0;
			} else {
				System.out.println(super.itemType(position - listView.getHeaderViewsCount()));
				return super.itemType(position - listView.getHeaderViewsCount());
			}
		}
		
		@Override
		public int getPositionForLetter(char c) {
			// Returns the header-adjusted flat index of the first section whose name starts with
			// c, ignoring case. With Audi(2) and Benz(3), 'b' gives headers + 2, and no match
			// gives -1. An empty section name throws on charAt(0).
			int position = 0;
			
			for (int i = 0; i < sections.size(); i++) {
				if (("" + c).equalsIgnoreCase(sections.get(i).first.charAt(0) + "")) {
					return listView.getHeaderViewsCount() + position;
				}
				position += sections.get(i).second.size();
			}
			
			return -1;
		}

		@Override
		public int getPositionForSection(int sections) {
			// An out-of-range index is clamped, so 7 with two sections becomes 1 and returns index
			// 2 for sizes 2 and 3. With no sections the clamp gives -1 and the method returns 0.
			// The result leaves out header views.
			if (sections < 0) {
				sections = 0;
			}
			
			if (sections >= this.sections.size()) {
				sections = this.sections.size()-1;
			}
			
			int i = 0;
			for (int j = 0; j < this.sections.size(); j++) {
				if (sections == j) {
					return i;
				}
				i += this.sections.get(j).second.size();
			}
			
			return 0;
		}

		@Override
		public int getSectionForPosition(int position) {
			// Maps positions back to sections. Sizes 2 and 3 send position 4 to section 1, and
			// positions past the end give -1.
			int i = 0;
			for (int j = 0; j < sections.size(); j++) {
				if (position >= i && position < i + sections.get(j).second.size()) {
					return j;
				}
				i += sections.get(j).second.size();
			}
			
			return -1;
		}

		/**
		 * Builds a fresh array in section order on each call; it serves both getSections and the
		 * section titles.
		 */
		public String[] getSectionNames() {
			String[] names = new String[sections.size()];
			
			for (int i = 0; i < names.length; i++) {
				names[i] = sections.get(i).first;
			}
			
			return names;
		}
		
		private class DealerViewHolder {
			private TextView nameView;
			private TextView addressView;
			private TextView distanceView;
			private TextView phoneView;
			private LinearLayout phoneLayout;
			private TextView titleView;
			private TextView contentView;
			private TextView favPriceView;
			private TextView priceView;
			private View detailLayout;
			
			/**
			 * Strike-through on the regular price is set once here, because the holder and its
			 * view are reused.
			 */
			protected DealerViewHolder bindViews(View view) {
				this.nameView = (TextView)view.findViewById(R.id.nameView);
				this.addressView = (TextView)view.findViewById(R.id.addressView);
				this.distanceView = (TextView)view.findViewById(R.id.distanceView);
				this.phoneView = (TextView)view.findViewById(R.id.phoneView);
				this.phoneLayout = (LinearLayout)view.findViewById(R.id.phoneLayout);
				this.titleView = (TextView)view.findViewById(R.id.titleView);
				this.contentView = (TextView)view.findViewById(R.id.contentView);
				this.favPriceView = (TextView)view.findViewById(R.id.priceView1);
				this.priceView = (TextView)view.findViewById(R.id.priceView2);
				this.priceView.getPaint().setStrikeThruText(true);
				this.detailLayout = view.findViewById(R.id.layout2);
				return this;
			}
		}
    }
}
