/*
 * Lists car brands grouped by first letter, with pinned section headers and a SideBar letter
 * index, for the service key passed under "data". dispatchService picks the source: the tire
 * service asks TireApi, the maintenance and car-selling services ask BitautoWelfareApi for master
 * brands, and any other key loads nothing. CarBrandItemClickListener receives the same key and
 * handles clicks. Result forwarding in onActivityResult lets a selection made on a later screen
 * come back through this one.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import api.BitautoWelfareApi;
import api.TireApi;
import app.common.CommonUtils;
import app.common.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.base.BaseCarBrand;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.SideBar;
import cn.branonex.chelunwelfare.view.TitleLayout2;
import cn.branonex.chelunwelfare.view.amazinglistview.AmazingAdapter;
import cn.branonex.chelunwelfare.view.amazinglistview.AmazingListView;

import java.util.ArrayList;
import java.util.List;

public class CarBrandListActivity extends BaseActivity {
    /**
     * Holds the grouped brands shown in the list; it starts empty and grows only through
     * addGroups.
     */
    BrandAdapter brandAdapter;
    private AmazingListView listView;

    public CarBrandListActivity() {
        super();
    }

    // Lets the response handlers group the loaded brands.
    static List groupBrands(CarBrandListActivity activity, List list) {
        return activity.groupBrandsByLetter(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen reads its service key from "data", while the model screen reads it from
        // "service". A null key throws in dispatchService's String switch.
        String service = this.getIntent().getStringExtra("data");
        this.setContentView(R.layout.activity_car_brand_list);
        this.initTitleBar();
        this.listView = (AmazingListView) this.findViewById(R.id.listView);
        this.listView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.bar_list_title, this.listView, false));
        this.listView.setAdapter(this.brandAdapter = new BrandAdapter());
        (((SideBar) this.findViewById(R.id.sideBar))).setListView(this.listView);
        this.listView.setOnItemClickListener(new CarBrandItemClickListener(this, service));
        this.dispatchService(service);
    }

    private void dispatchService(String service) {
        Logger.log("WelfareLog", "正在加载" + service + "的车品牌列表");
        // "sup_tuhu.srv_tires" loads tire brands; the maintenance and car-selling keys share the
        // same master-brand request; anything else leaves the list empty.
        switch (service) {
            case "sup_tuhu.srv_tires": {
                this.loadTireBrands();
                break;
            }
            case "sup_bitauto.srv_maintenance": {
                this.loadBrandsFromServer();
                break;
            }
            case "sup_pahaoche.srv_sellcar": {
                this.loadBrandsFromServer();
                break;
            }
            default:
                break;
        }
    }

    private void loadTireBrands() {
        TireApi.getCarBrands(this, new TuhuCarBrandResponseHandler(this));
    }

    private void loadBrandsFromServer() {
        BitautoWelfareApi.getMasterBrands(this, new YiCheCarBrandResponseHandler(this));
    }

    <T extends BaseCarBrand> List<Pair<String, List<BaseCarBrand>>> groupBrandsByLetter(final List<T> list) {
        // Groups brands by getFirstLetter, ignoring case, in order of first appearance; the first
        // spelling seen names the section, and brands keep their input order with no sorting.
        // Example: letters B, a, b give [("B",[1st,3rd]), ("a",[2nd])]. Each brand scans all
        // groups found so far.
        final ArrayList<Pair<String, List<BaseCarBrand>>> groups = new ArrayList<Pair<String, List<BaseCarBrand>>>();
        for (final BaseCarBrand brand : list) {
            Pair<String, List<BaseCarBrand>> pair = null;
            for (final Pair<String, List<BaseCarBrand>> next : groups) {
                if (next.first.equalsIgnoreCase(brand.getFirstLetter())) {
                    pair = next;
                    break;
                }
            }
            if (pair == null) {
                final ArrayList<BaseCarBrand> members = new ArrayList<BaseCarBrand>();
                members.add(brand);
                groups.add(new Pair<String, List<BaseCarBrand>>(brand.getFirstLetter(), members));
            } else {
                pair.second.add(brand);
            }
        }
        return groups;
    }

    private void initTitleBar() {
        TitleLayout2 titleLayout = (TitleLayout2) this.findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.title_select_brand);
        titleLayout.addImageButton(9, R.drawable.icon_title_back, new CarBrandFinishClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from request code 1 is forwarded. The child's data is returned
        // unchanged and this screen closes, so the selection reaches the original caller. Other
        // results leave this screen open.
        if (resultCode == RESULT_OK && requestCode == 1) {
            this.setResult(RESULT_OK, data);
            this.finish();
        }
    }

    // inner class
    class BrandAdapter extends AmazingAdapter implements
            SideBar.SideBarListener {
        /**
         * Groups are kept in display order. Flat position p maps to the group whose range [offset,
         * offset+size) holds it. Example: sizes 2 and 4 put positions 0–1 in section 0 and 2–5 in
         * section 1.
         */
        private List<Pair<String, List<BaseCarBrand>>> groups;

        private BrandAdapter() {
            this.groups = new ArrayList<Pair<String, List<BaseCarBrand>>>();
        }

        @Override
        public Object getItem(int position) {
            return this.getBrandAt(position);
        }

        @Override
        public Object[] getSections() {
            return this.getSectionNames();
        }

        @Override
        public int getCount() {
            int count = 0;
            for (int i = 0; i < this.groups.size(); ++i) {
                count += this.groups.get(i).second.size();
            }

            return count;
        }

        public BaseCarBrand getBrandAt(int position) {
            // Walks the groups while keeping each group's start offset. With sizes 2 and 4,
            // position 3 gives group 1 at index 1. A negative position, or one at or past
            // getCount, returns null.
            BaseCarBrand brand = null;
            int offset = 0;
            int index;
            for (index = 0; index < this.groups.size(); ++index) {
                if (position >= offset && position < this.groups.get(index).second.size() + offset) {
                    brand = this.groups.get(index).second.get(position - offset);
                    break;
                }

                offset += this.groups.get(index).second.size();
            }

            return brand;
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        protected void loadPage(int page) {
        }

        @Override
        protected void bindItemView(View view, int position, boolean showHeader) {
            // With showHeader set, the header shows the section letter and is hidden again when
            // that letter is empty or null; otherwise the header is hidden.
            if (showHeader) {
                view.findViewById(R.id.header).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.header)).setText(this.getSectionNames()[this.getSectionForPosition(position)]);
                if (TextUtils.isEmpty(this.getSectionNames()[this.getSectionForPosition(position)])) {
                    view.findViewById(R.id.header).setVisibility(View.GONE);
                }
            } else {
                view.findViewById(R.id.header).setVisibility(View.GONE);
            }
        }

        @Override
        public View buildView(int position, View convertView, ViewGroup parent) {
            BrandViewHolder holder;
            // Rows are inflated once and then reused, with their tag-found views cached in a
            // holder stored as the row's tag.
            if (convertView == null) {
                convertView = CarBrandListActivity.this.getLayoutInflater().inflate(R.layout.row_register_car_category, parent, false);
                holder = new BrandViewHolder().bind(convertView);
                convertView.setTag(holder);
            } else {
                holder = (BrandViewHolder) convertView.getTag();
            }

            BaseCarBrand brand = this.getBrandAt(position);
            if (brand != null) {
                // Visibility is set both ways because rows are reused: an empty or null URL hides
                // the logo, and a non-empty one shows it again.
                if (TextUtils.isEmpty(brand.getBrandLogoUrl())) {
                    holder.logoView.setVisibility(View.GONE);
                } else {
                    holder.logoView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(brand.getBrandLogoUrl(), holder.logoView, CommonUtils.getOperatorImageOptions());
                }

                // After trimming, a name with exactly one hyphen shows only the part after it.
                // "A-B" and "-B" show "B". "A-B-C" splits into three parts and "AB" into one, so
                // they show "A" and "AB".
                String[] nameParts = brand.getBrandName().trim().split("-");
                if (nameParts.length == 2) {
                    holder.nameView.setText(nameParts[1]);
                } else {
                    holder.nameView.setText(nameParts[0]);
                }
            }

            return convertView;
        }

        @Override
        public void bindSectionView(View view, int position, int alpha) {
            // Positions before the list's header views keep their section view unchanged.
            if (position >= CarBrandListActivity.this.listView.getHeaderViewsCount()) {
                ((TextView) view).setText(this.getSectionNames()[this.getSectionForPosition(position)]);
            }
        }

        /**
         * Appends instead of replacing; a repeated load duplicates every group, and equal letters
         * from separate calls become separate sections.
         */
        public void addGroups(List<Pair<String, List<BaseCarBrand>>> list) {
            this.groups.addAll(list);
        }

        @Override
        public int itemType(int position) {
            int type;
            // The list's header views report type 0. Other positions are shifted down by the
            // header count before the base adapter is asked.
            if (position < CarBrandListActivity.this.listView.getHeaderViewsCount()) {
                type = 0;
            } else {
                System.out.println(super.itemType(position - CarBrandListActivity.this.listView.getHeaderViewsCount()));
                type = super.itemType(position - CarBrandListActivity.this.listView.getHeaderViewsCount());
            }

            return type;
        }

        @Override
        public int getPositionForSection(int section) {
            // Clamps the section to 0..groups.size()−1 and returns that group's first position.
            // With sizes 2 and 4, section 1 gives 2, and section −3 is clamped to 0, giving 0.
            // With no groups the result is 0.
            if (section < 0) {
                section = 0;
            }

            if (section >= this.groups.size()) {
                section = this.groups.size() - 1;
            }

            int offset = 0;
            for (int i = 0; i < this.groups.size(); ++i) {
                if (section == i) {
                    return offset;
                }

                offset += this.groups.get(i).second.size();
            }

            return 0;
        }

        @Override
        public int getSectionForPosition(int position) {
            // Returns the index of the group holding the position, or −1 when no group holds it.
            int offset = 0;
            for (int i = 0; i < this.groups.size(); ++i) {
                if (position >= offset && position < this.groups.get(i).second.size() + offset) {
                    return i;
                }

                offset += this.groups.get(i).second.size();
            }

            return -1;
        }

        /**
         * Names are in group order, so getSections and the header text index the same array that
         * getSectionForPosition points into.
         */
        public String[] getSectionNames() {
            String[] names = new String[this.groups.size()];
            for (int i = 0; i < this.groups.size(); ++i) {
                names[i] = this.groups.get(i).first;
            }

            return names;
        }

        @Override
        public int getPositionForLetter(char letter) {
            // regionMatches with ignoreCase true and length 1 compares only the first character,
            // ignoring case. An empty group name fails the length check and is skipped, but a null
            // name throws NullPointerException. The result adds the list's header views to the
            // group's offset, or is −1 when no group matches.
            int offset = 0;
            for (int i = 0; i < this.groups.size(); ++i) {
                if (this.groups.get(i).first.regionMatches(true, 0, "" + letter, 0, 1)) {
                    return CarBrandListActivity.this.listView.getHeaderViewsCount() + offset;
                }

                offset += this.groups.get(i).second.size();
            }

            return -1;
        }

        /**
         * Row views are looked up by the tags "row_tag_02" and "row_tag_03" in
         * row_register_car_category, not by id.
         */
        private class BrandViewHolder {
            ImageView logoView;
            TextView nameView;

            protected BrandViewHolder bind(View view) {
                this.logoView = (ImageView) view.findViewWithTag("row_tag_02");
                this.nameView = (TextView) view.findViewWithTag("row_tag_03");
                return this;
            }
        }

    }
}
