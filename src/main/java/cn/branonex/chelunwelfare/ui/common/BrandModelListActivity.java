/*
 * Shows the car models of one brand, passed in under "data", grouped under pinned section headers,
 * for the service key passed under "service". dispatchService picks the source: the tire service
 * queries TireApi by brand name, while the maintenance and car-selling services query
 * BitautoWelfareApi by brand id; results go to the handler classes created there. A model click
 * either returns the model to the caller or, for maintenance, stores it and requests its styles
 * for the second list. An unknown key loads nothing, and its clicks do nothing.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import api.BitautoWelfareApi;
import api.TireApi;
import app.common.CommonUtils;
import app.common.SimpleListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.base.BaseCarBrand;
import cn.branonex.chelunwelfare.model.base.BaseCarModel;
import cn.branonex.chelunwelfare.model.base.BaseCarStyle;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.SideBar;
import cn.branonex.chelunwelfare.view.TitleLayout2;
import cn.branonex.chelunwelfare.view.amazinglistview.AmazingAdapter;
import cn.branonex.chelunwelfare.view.amazinglistview.AmazingListView;

import java.util.ArrayList;
import java.util.List;

public class BrandModelListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    /**
     * Holds the grouped models of the first list; onItemClick uses its getModelAt to turn a click
     * position back into a model.
     */
    BrandModelAdapter modelAdapter;
    /**
     * Read in onCreate and switched on in both dispatchService and onItemClick; it must not be
     * null, since a switch on a null String throws NullPointerException.
     */
    String serviceType;
    /**
     * Set only for the maintenance service, just before that model's styles are requested.
     */
    BaseCarModel selectedModel;

    SimpleListAdapter<BaseCarStyle> styleAdapter;
    DrawerLayout drawerLayout;
    private AmazingListView listView;

    public BrandModelListActivity() {
        super();
    }

    // Lets the response handlers group the loaded models.
    static List groupModels(BrandModelListActivity activity, List list) {
        return activity.groupModelsByName(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both loaders dereference the brand, so a missing "data" extra fails as soon as a known
        // service is dispatched.
        BaseCarBrand brand = (BaseCarBrand) this.getIntent().getParcelableExtra("data");
        this.serviceType = this.getIntent().getStringExtra("service");
        this.setContentView(R.layout.activity_brand_model);
        this.initTitleBar();
        this.drawerLayout = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        this.listView = (AmazingListView) this.findViewById(R.id.listView1);
        // The pinned header is inflated against the list for its layout params, but it is not
        // attached to it.
        this.listView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.bar_list_title, this.listView, false));
        this.listView.setAdapter(this.modelAdapter = new BrandModelAdapter());
        this.listView.setOnItemClickListener(this);
        ListView styleListView = (ListView) this.findViewById(R.id.listView2);
        this.styleAdapter = new BrandStyleAdapter(this, this, R.layout.row_car_style, null);
        styleListView.setAdapter(this.styleAdapter);
        styleListView.setOnItemClickListener(new BrandModelItemClickListener(this));
        // Loading starts last, after both adapters and click listeners exist, so results arriving
        // later have a place to go.
        this.dispatchService(brand, this.serviceType);
    }

    /**
     * Maps the service key to a loader. "sup_tuhu.srv_tires" uses the brand name;
     * "sup_bitauto.srv_maintenance" and "sup_pahaoche.srv_sellcar" both use the brand id. Any
     * other key loads nothing.
     */
    private void dispatchService(final BaseCarBrand brand, final String s) {
        switch (s) {
            case "sup_tuhu.srv_tires": {
                this.loadSeriesByBrand(brand);
                break;
            }
            case "sup_bitauto.srv_maintenance": {
                this.loadStylesByBrandId(brand);
                break;
            }
            case "sup_pahaoche.srv_sellcar": {
                this.loadStylesByBrandId(brand);
                break;
            }
            default:
                break;
        }
    }

    private void loadSeriesByBrand(BaseCarBrand baseCarBrand) {
        TireApi.selectOneBrand(this, baseCarBrand.getBrandName(), new TuhuCarModelResponseHandler(this));
    }

    private void loadStylesByBrandId(BaseCarBrand brand) {
        BitautoWelfareApi.getCarSerials(this, brand.getBrandId(), new YiCheCarModelResponseHandler(this));
    }

    /**
     * Reached only from onItemClick in maintenance mode; it asks for the models of the clicked
     * model's serial id, and YiCheCarStyleResponseHandler receives the result.
     */
    private void loadStylesBySerial(BaseCarModel model) {
        BitautoWelfareApi.getCarModels(this, model.getSerialId(), new YiCheCarStyleResponseHandler(this));
    }

    private void initTitleBar() {
        TitleLayout2 titleLayout = (TitleLayout2) this.findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.title_select_model);
        titleLayout.addImageButton(9, R.drawable.icon_title_back, new BrandModelFinishClickListener(this));
    }

    <T extends BaseCarModel> List<Pair<String, List<BaseCarModel>>> groupModelsByName(final List<T> list) {
        // Groups models by getGroupName, ignoring case, in order of first appearance; the first
        // spelling seen names the group, and models keep their input order with no sorting.
        // Example: names A, b, a give [("A",[m1,m3]), ("b",[m2])]. Each model scans all groups
        // found so far. Once a group is stored with a null name, the next model's lookup throws
        // NullPointerException.
        final ArrayList<Pair<String, List<BaseCarModel>>> groups = new ArrayList<Pair<String, List<BaseCarModel>>>();
        for (final BaseCarModel model : list) {
            Pair<String, List<BaseCarModel>> pair = null;
            for (final Pair<String, List<BaseCarModel>> next : groups) {
                if (next.first.equalsIgnoreCase(model.getGroupName())) {
                    pair = next;
                    break;
                }
            }
            if (pair == null) {
                final ArrayList<BaseCarModel> members = new ArrayList<BaseCarModel>();
                members.add(model);
                groups.add(new Pair<String, List<BaseCarModel>>(model.getGroupName(), members));
            } else {
                pair.second.add(model);
            }
        }
        return groups;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        final BaseCarModel modelAt = this.modelAdapter.getModelAt(position);
        // Tires and car selling end the screen here and hand the model back. Maintenance stays
        // open: it stores the model in selectedModel before requesting its styles.
        switch (this.serviceType) {
            case "sup_tuhu.srv_tires":
            case "sup_pahaoche.srv_sellcar":
                // The model travels back under "data".
                this.setResult(RESULT_OK, new Intent().putExtra("data", modelAt));
                this.finish();
                break;
            case "sup_bitauto.srv_maintenance":
                this.selectedModel = modelAt;
                this.loadStylesBySerial(modelAt);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the groups as one flat list. Position p belongs to the first group whose range
     * [offset, offset+size) contains it, and section index equals group index. Example: group
     * sizes 3 and 2 put positions 0–2 in section 0 and 3–4 in section 1. It also answers SideBar
     * letter lookups.
     */
    class BrandModelAdapter extends AmazingAdapter implements
            SideBar.SideBarListener {
        private List<Pair<String, List<BaseCarModel>>> groups;

        private BrandModelAdapter() {
            this.groups = new ArrayList<Pair<String, List<BaseCarModel>>>();
        }

        @Override
        public Object getItem(int position) {
            return this.getModelAt(position);
        }

        @Override
        public Object[] getSections() {
            return this.getSectionNames();
        }

        @Override
        public int getCount() {
            // Sums the group sizes, so header rows are not counted and an adapter with no groups
            // reports 0.
            int count = 0;
            for (int i = 0; i < this.groups.size(); ++i) {
                count += this.groups.get(i).second.size();
            }

            return count;
        }

        /**
         * Walks the groups while keeping each group's start offset. With sizes 3 and 2, position 4
         * falls in group 1 at index 4−3=1. A negative position, or one at or past getCount,
         * returns null.
         */
        public BaseCarModel getModelAt(int position) {
            BaseCarModel model = null;
            int offset = 0;
            int index;
            for (index = 0; index < this.groups.size(); ++index) {
                if (position >= offset && position < this.groups.get(index).second.size() + offset) {
                    model = this.groups.get(index).second.get(position - offset);
                    break;
                }

                offset += this.groups.get(index).second.size();
            }

            return model;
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
            // With showHeader set, the header shows this position's section name and is hidden
            // again when that name is empty or null. Without it, the header is always hidden.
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
            ModelViewHolder holder;
            if (convertView == null) {
                // Rows are inflated once and then reused; their views are found by tag and cached
                // in a holder stored as the row's tag.
                convertView = BrandModelListActivity.this.getLayoutInflater().inflate(R.layout.row_register_car_category, parent, false);
                holder = new ModelViewHolder().bind(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ModelViewHolder) convertView.getTag();
            }

            BaseCarModel model = this.getModelAt(position);
            // A null model leaves a reused row showing whatever it showed before.
            if (model != null) {
                holder.logoView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(model.getModelLogoUrl(), holder.logoView, CommonUtils.getOperatorImageOptions());
                holder.nameView.setText(model.getModelName());
            }

            return convertView;
        }

        @Override
        public void bindSectionView(View view, int position, int alpha) {
            // Positions before the list's header views keep their section view unchanged.
            if (position >= BrandModelListActivity.this.listView.getHeaderViewsCount()) {
                ((TextView) view).setText(this.getSectionNames()[this.getSectionForPosition(position)]);
            }
        }

        /**
         * Appends instead of replacing, so loading the same data twice shows every group twice.
         * Equal names from separate calls are not merged, and existing section indices do not
         * change.
         */
        public void addGroups(List<Pair<String, List<BaseCarModel>>> list) {
            this.groups.addAll(list);
        }

        @Override
        public int itemType(int position) {
            int type;
            // The list's header views report type 0. Other positions are shifted down by the
            // header count before the base adapter is asked.
            if (position < BrandModelListActivity.this.listView.getHeaderViewsCount()) {
                type = 0;
            } else {
                System.out.println(super.itemType(position - BrandModelListActivity.this.listView.getHeaderViewsCount()));
                type = super.itemType(position - BrandModelListActivity.this.listView.getHeaderViewsCount());
            }

            return type;
        }

        @Override
        public int getPositionForSection(int section) {
            // Clamps the section to 0..groups.size()−1 and returns the offset of that group's
            // first item. With sizes 3 and 2, section 1 gives 3, and section 7 is clamped to 1,
            // giving 3. With no groups the clamp yields −1, the loop does not run, and the result
            // is 0.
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
            // Returns the index of the group that holds the position, or −1 for a negative
            // position or one past the end.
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
         * Names are in group order, so getSections, the headers and the section indices all share
         * one index space.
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
            // Finds the first group whose name starts with the letter, ignoring case and skipping
            // null or empty names. It returns that group's first item position plus the list's
            // header views, or −1 when nothing matches. With one header view and sizes 3 and 2, a
            // match on the second group gives 1+3=4.
            int offset = 0;
            for (int i = 0; i < this.groups.size(); ++i) {
                if (!TextUtils.isEmpty(this.groups.get(i).first) && ("" + letter).equalsIgnoreCase("" + this.groups.get(i).first.charAt(0))) {
                    return BrandModelListActivity.this.listView.getHeaderViewsCount() + offset;
                }

                offset += this.groups.get(i).second.size();
            }

            return -1;
        }

        /**
         * Row views are looked up by the tags "row_tag_02" and "row_tag_03" in
         * row_register_car_category, not by id.
         */
        private class ModelViewHolder {
            ImageView logoView;
            TextView nameView;

            protected ModelViewHolder bind(View view) {
                this.logoView = (ImageView) view.findViewWithTag("row_tag_02");
                this.nameView = (TextView) view.findViewWithTag("row_tag_03");
                return this;
            }
        }

    }
}
