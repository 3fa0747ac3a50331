/*
 * Backs a checkable sticky-header dealer list built from titled sections of BisDealerModel
 * entries, whose dealer ids resolve through dealerMap to the DealerModel shown in each row. A flat
 * position is resolved by walking section sizes. getBisDealerAt returns the section entry, which
 * holds the type and the last match time and price, while getDealerAt returns the dealer itself.
 * Each bind attaches a DealerRowClickListener for that dealer. formatTime measures ages from
 * startTime, the moment the adapter was built. clearData empties both sections and dealers but
 * leaves notifying observers to the caller.
 */
package app.dalribex.view;

import cn.branonex.dalribex.R;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.branonex.dalribex.model.BisDealerModel;
import cn.branonex.dalribex.model.DealerModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import app.ui.TimeFormatUtils;

public class DealerListAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * [section([dealer1, dealer2])]
	 */
	private List<Pair<String, List<BisDealerModel>>> sections;
	/**
	 * Keys are the decimal string of getDealerID, and rows look dealers up with
	 * BisDealerModel.getDealerId, so the two must match as text.
	 */
	private Map<String, DealerModel> dealerMap;

	/**
	 * Set once at construction in milliseconds; formatTime divides it by 1000, so relative times
	 * are counted from adapter creation, not from when a row is drawn.
	 */
	private long startTime;

	public DealerListAdapter(Context context) {
		this.sections = new ArrayList<Pair<String, List<BisDealerModel>>>();
		this.dealerMap = new HashMap<String, DealerModel>();
		this.context = context;
		inflater = LayoutInflater.from(context);
		startTime = System.currentTimeMillis();
	}
	
	/**
	 * Returns the adapter's own map, so changes made through it show up in rows on the next bind.
	 */
	public Map<String, DealerModel> getDealerMap() {
		return dealerMap;
	}

	public void addSection(Pair<String, List<BisDealerModel>> section) {
		if (section != null) {
			sections.add(section);
		}
	}

	/**
	 * A dealer whose id is already present replaces the earlier entry.
	 */
	public void addDealers(List<DealerModel> newDealers) {
		if (newDealers != null) {
			for (int i = 0; i < newDealers.size(); i++) {
				dealerMap.put(String.valueOf(newDealers.get(i).getDealerID()), newDealers.get(i));
			}
		}
	}

	public void clearData() {
		sections.clear();
		dealerMap.clear();
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		DealerHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_dealer_list_item_dalribex, null);
			holder = new DealerHolder();
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkBox);
			holder.promotionView = (TextView) convertView.findViewById(R.id.isPromotion);
			holder.nowPriceView = (TextView) convertView.findViewById(R.id.nowPrice);
			holder.saleRegionView = (TextView) convertView.findViewById(R.id.saleRegion);
			holder.dealerNameView = (TextView) convertView.findViewById(R.id.dealerName);
			holder.is4sView = (TextView) convertView.findViewById(R.id.is4s);
			holder.zongheView = (TextView)convertView.findViewById(R.id.isZonghe);
			holder.addressView = (TextView) convertView.findViewById(R.id.dealer_address);
			holder.lastAskedTimeView = (TextView)convertView.findViewById(R.id.lastAskedTime);
			holder.lastAskedPriceView = (TextView)convertView.findViewById(R.id.lastAskedPrice);
			
			holder.placeholderView = convertView.findViewById(R.id.placeholder);
			holder.rowContainer = convertView.findViewById(R.id.row_container);
			
			convertView.setTag(holder);
		} else {
			holder = (DealerHolder) convertView.getTag();
		}
		final DealerModel dealer = getDealerAt(position);
		// The check state comes from the dealer model on every bind, because a recycled CheckBox
		// keeps its last state.
		holder.checkBox.setChecked(dealer.isChecked());
		// A new listener per bind keeps a recycled row tied to its current dealer.
		holder.rowContainer.setOnClickListener(new DealerRowClickListener(this, dealer));

		holder.dealerNameView.setText(dealer.getDealerName());

		if (dealer.getIsPromotion() == 1) {
			holder.promotionView.setVisibility(View.VISIBLE);
			holder.promotionView.setText("促销");
		} else if (dealer.getIsPromotion() == 2) {
			holder.promotionView.setVisibility(View.VISIBLE);
			holder.promotionView.setText("礼包");
		} else {
			holder.promotionView.setVisibility(View.GONE);
		}
		
		// Type 0 hides the last-match views and the placeholder. Any other type shows them and
		// keeps the placeholder's space as INVISIBLE; for a nonzero type other than 1 or 2, no
		// time text is set here.
		if (getBisDealerAt(position).getType() == 0) {
			holder.lastAskedTimeView.setVisibility(View.GONE);
			holder.lastAskedPriceView.setVisibility(View.GONE);
			holder.placeholderView.setVisibility(View.GONE);
		} else {
			holder.placeholderView.setVisibility(View.INVISIBLE);
			holder.lastAskedTimeView.setVisibility(View.VISIBLE);
			// type 1: 询价 2: 比价
			if (getBisDealerAt(position).getType() == 1) {
				holder.lastAskedTimeView.setText("上次询价：" + formatTime(getBisDealerAt(position).getLastMatchTime()));
			} else if (getBisDealerAt(position).getType() == 2) {
				holder.lastAskedTimeView.setText("上次比价：" + formatTime(getBisDealerAt(position).getLastMatchTime()));
			}
			if (!TextUtils.isEmpty(getBisDealerAt(position).getLastMatchPrice()) && "0".equals(getBisDealerAt(position).getLastMatchPrice())) {
				
			}
			holder.lastAskedPriceView.setVisibility(View.VISIBLE);
			// Type 1 always shows the price label, even when the price is empty. Other types show
			// 新增经销商 when no last price exists.
			if (getBisDealerAt(position).getType() == 1) {
				holder.lastAskedPriceView.setText("上次价格：" + getBisDealerAt(position).getLastMatchPrice());
			} else {
				if (!TextUtils.isEmpty(getBisDealerAt(position).getLastMatchPrice())) {
					holder.lastAskedPriceView.setText("上次价格：" + getBisDealerAt(position).getLastMatchPrice());
				} else {
					holder.lastAskedPriceView.setText("新增经销商");
				}
			}
		}

		holder.nowPriceView.setText(dealer.getCarVendorPrice() + "万");
		holder.saleRegionView.setText("售" + dealer.getSaleRegion());

		// The 4S test runs first, so a mode name containing both 4S and 综合 shows only the 4S
		// badge.
		if (dealer.getDealerBizModeName().contains("4S") || dealer.getDealerBizModeName().contains("4s")) {
			holder.is4sView.setVisibility(View.VISIBLE);
			holder.zongheView.setVisibility(View.GONE);
		} else if (dealer.getDealerBizModeName().contains("综合")) {
			holder.is4sView.setVisibility(View.GONE);
			holder.zongheView.setVisibility(View.VISIBLE);
		} else {
			holder.is4sView.setVisibility(View.GONE);
			holder.zongheView.setVisibility(View.GONE);
		}
		holder.addressView.setText(dealer.getDealerSaleAddr());
		
		return convertView;
	}

	/**
	 * The argument is subtracted from startTime / 1000, so it is treated as seconds. Example: if
	 * startTime / 1000 is 1,000,000 and the argument is 999,880, the difference is 120 and the
	 * result is 2分钟前; a difference of 90,000 gives 1天前. Zero or negative differences give 1秒前,
	 * null gives an empty string, and 2,592,000 or more is passed to TimeFormatUtils.
	 */
	public String formatTime(Long mills) {
		if (mills == null) {
			return "";
		} else {
			long minuteSub = startTime / 1000 - mills;
			if (minuteSub < 0) {
				return "1秒前";
			} else if (minuteSub == 0) {
				return "1秒前";
			} else if (minuteSub < 60) {// 小于一分钟
				return minuteSub + "秒前";
			} else if (minuteSub < 3600) {// 小于一小时
				return minuteSub / 60 + "分钟前";
			} else if (minuteSub < 86400) {// 小于一天
				return minuteSub / 60 / 60 + "小时前";
			} else if (minuteSub < 2592000) {//小于一个月
				return minuteSub / 24 / 60 / 60 + "天前";
			} else {
				return TimeFormatUtils.formatTimestamp(mills, "yy-MM-dd");
			}
		}
	}
	
	private class DealerHeaderHolder {
		TextView headerView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		DealerHeaderHolder holder;
		if (convertView == null) {
			holder = new DealerHeaderHolder();
			convertView = inflater.inflate(R.layout.view_city_header_dalribex, parent, false);
			holder.headerView = (TextView) convertView.findViewById(R.id.header);
			convertView.setTag(holder);
		} else {
			holder = (DealerHeaderHolder) convertView.getTag();
		}
		String subject = sections.get(getSectionForPosition(position)).first;
		holder.headerView.setText(subject);
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Headers are keyed by the title's first character, so sections whose titles begin with
		// the same character get equal ids, and an empty title throws.
		return sections.get(getSectionForPosition(position)).first.charAt(0);
	}

	/**
	 * Sums all section sizes on each call.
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
	 * Walks the sections, subtracting earlier sizes to find the index inside the matching section.
	 * Returns null past the end or when the id is missing from dealerMap.
	 */
	public DealerModel getDealerAt(int location) {

		int startline = 0;
		for (int i = 0; i < sections.size(); i++) {
			if (location >= startline && location < startline + sections.get(i).second.size()) {
				return dealerMap.get(sections.get(i).second.get(location - startline).getDealerId());
			} else {
				startline += sections.get(i).second.size();
			}
		}

		return null;
	}
	
	/**
	 * Uses the same walk as getDealerAt but returns the section entry itself; getView calls it
	 * several times per row, and each call repeats the walk.
	 */
	public BisDealerModel getBisDealerAt(int location) {

		int startline = 0;
		for (int i = 0; i < sections.size(); i++) {
			if (location >= startline && location < startline + sections.get(i).second.size()) {
				return sections.get(i).second.get(location - startline);
			} else {
				startline += sections.get(i).second.size();
			}
		}

		return null;
	}

	@Override
	public Object getItem(int position) {
		return getDealerAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Clamps out-of-range sections to the first or last section. With no sections it returns 0.
	 */
	@Override
	public int getPositionForSection(int section) {
		if (section < 0) {
			section = 0;
		}
		if (section >= sections.size()) {
			section = sections.size() - 1;
		}
		
		int startLine = 0;
		for (int i = 0; i < sections.size(); i++) {
			if (section == i) {
				return startLine;
			} else {
				startLine += sections.get(i).second.size();
			}
		}
		return 0;
	}

	/**
	 * Returns -1 for positions at or past getCount, and the header methods index sections with
	 * that value.
	 */
	@Override
	public int getSectionForPosition(int position) {
		int startline = 0;
		for (int i = 0; i < sections.size(); i++) {
			if (position >= startline && position < startline + sections.get(i).second.size()) {
				return i;
			} else {
				startline += sections.get(i).second.size();
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return getSectionTitles();
	}
	
	/**
	 * Titles are in section order, matching the indexes from getSectionForPosition.
	 */
	public String[] getSectionTitles() {
		String[] res = new String[sections.size()];
		for (int i = 0; i < sections.size(); i++) {
			res[i] = sections.get(i).first;
		}
		return res;
	}

	public static class DealerHolder {
		public View rowContainer;
		public TextView promotionView;
		public TextView nowPriceView;
		public TextView saleRegionView;
		public TextView dealerNameView;
		public TextView is4sView;
		public TextView zongheView;
		public TextView addressView;
		public TextView lastAskedTimeView;
		public TextView lastAskedPriceView;
		
		public View placeholderView;
		
		public CheckBox checkBox;
	}
}
