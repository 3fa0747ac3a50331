/*
 * Backs a sticky-header dealer list whose rows are grouped into titled sections of BisDealerModel
 * entries. Each entry's dealer id is looked up in dealerMap to find the DealerModel that the row
 * displays. A flat list position is resolved by walking section sizes in order, in getDealerAt,
 * getSectionForPosition and getPositionForSection, so each lookup is linear in the section count.
 * Sections and dealers come in through addSection and addDealers; neither method notifies
 * observers.
 */
package app.dalribex.view;

import cn.branonex.dalribex.R;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.branonex.dalribex.model.BisDealerModel;
import cn.branonex.dalribex.model.DealerModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CarSealerAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * [section([dealer1, dealer2])]
	 */
	private List<Pair<String, List<BisDealerModel>>> sections;
	/**
	 * Keys are the decimal string of DealerModel.getDealerID, and rows look dealers up by
	 * BisDealerModel.getDealerId, so both ids must give the same text.
	 */
	private Map<String, DealerModel> dealerMap;

	private long startTime;

	public CarSealerAdapter(Context context) {
		this.sections = new ArrayList<Pair<String, List<BisDealerModel>>>();
		this.dealerMap = new HashMap<String, DealerModel>();
		this.context = context;
		inflater = LayoutInflater.from(context);
		startTime = System.currentTimeMillis();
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

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		SealerHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_car_sealer_list_item, null);
			holder = new SealerHolder();
			holder.promotionView = (TextView) convertView.findViewById(R.id.isPromotion);
			holder.priceView = (TextView) convertView.findViewById(R.id.nowPrice);
			holder.saleRegionView = (TextView) convertView.findViewById(R.id.saleRegion);
			holder.dealerNameView = (TextView) convertView.findViewById(R.id.dealerName);
			holder.is4sView = (TextView) convertView.findViewById(R.id.is4s);
			holder.zongheView = (TextView)convertView.findViewById(R.id.isZonghe);
			holder.addressView = (TextView) convertView.findViewById(R.id.dealer_address);
			holder.smsView = (TextView)convertView.findViewById(R.id.miaohui);
			holder.askButton = (TextView)convertView.findViewById(R.id.askLowPriceBtn);
			
			holder.rowContainer = convertView.findViewById(R.id.row_container);
			
			convertView.setTag(holder);
		} else {
			holder = (SealerHolder) convertView.getTag();
		}
		// getDealerAt returns null when the entry's id is missing from dealerMap, and the next
		// line then throws; addDealers must cover every listed id before binding.
		DealerModel dealer = getDealerAt(position);

		holder.dealerNameView.setText(dealer.getDealerName());

		// Promotion code 1 shows 促销, 2 shows 礼包, and any other value hides the badge.
		if (dealer.getIsPromotion() == 1) {
			holder.promotionView.setVisibility(View.VISIBLE);
			holder.promotionView.setText("促销");
		} else if (dealer.getIsPromotion() == 2) {
			holder.promotionView.setVisibility(View.VISIBLE);
			holder.promotionView.setText("礼包");
		} else {
			holder.promotionView.setVisibility(View.GONE);
		}

		holder.priceView.setText(dealer.getCarVendorPrice() + "万");
		
		// Only the exact string "1" shows the SMS marker.
		if ("1".equals(dealer.getSmsPrice())) {
			holder.smsView.setVisibility(View.VISIBLE);
		} else {
			holder.smsView.setVisibility(View.GONE);
		}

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

	private class SealerHeaderHolder {
		TextView headerView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		SealerHeaderHolder holder;
		if (convertView == null) {
			holder = new SealerHeaderHolder();
			convertView = inflater.inflate(R.layout.view_city_header_dalribex, parent, false);
			holder.headerView = (TextView) convertView.findViewById(R.id.header);
			convertView.setTag(holder);
		} else {
			holder = (SealerHeaderHolder) convertView.getTag();
		}
		// The title is that of the section that contains this position.
		String subject = sections.get(getSectionForPosition(position)).first;
		holder.headerView.setText(subject);
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Uses the first character of the section title as the header id, so sections whose titles
		// begin with the same character get equal ids. An empty title makes charAt throw.
		return sections.get(getSectionForPosition(position)).first.charAt(0);
	}

	/**
	 * The count is the sum of all section sizes and is recomputed on every call.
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
	 * Example with section sizes [3, 2]: location 4 misses 0..2, startline becomes 3, then 3 <= 4
	 * < 5 picks index 1 of the second section. Returns null past the end.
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

	@Override
	public Object getItem(int position) {
		return getDealerAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Out-of-range sections are clamped to the first or last section. Example with sizes [3, 2]:
	 * section 1 gives 3. With no sections the index becomes -1, the loop does not run, and the
	 * result is 0.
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
	 * Returns -1 for a position at or past getCount, and getHeaderView and getHeaderId index
	 * sections with that result, so they need valid positions.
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
	 * Titles are in section order, so an index from getSectionForPosition picks the matching
	 * title.
	 */
	public String[] getSectionTitles() {
		String[] res = new String[sections.size()];
		for (int i = 0; i < sections.size(); i++) {
			res[i] = sections.get(i).first;
		}
		return res;
	}

	public static class SealerHolder {
		public TextView promotionView;
		public TextView priceView;
		public TextView saleRegionView;
		public TextView dealerNameView;
		public TextView is4sView;
		public TextView zongheView;
		public TextView addressView;
		public TextView smsView;
		public TextView askButton;
		
		public View rowContainer;
	}

}
