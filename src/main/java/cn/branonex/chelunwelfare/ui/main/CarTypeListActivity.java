/*
 * Lets the user pick a car category from an indexed, sectioned list with a pinned section header,
 * a side letter bar, a search box and a locked drawer that holds a second-level list. onCreate
 * reads the select-mode flag, builds image options, inflates the layout and then wires the title
 * and lists; setupList shows a progress dialog and starts a CarTypeLoadThread with a UI-thread
 * Handler. buildSections turns a flat category list into sections by code, always led by a
 * synthetic "$" section, while groupCategories builds the drawer's sections from each category's
 * sub list. Both list views use CategoryAdapter, which flattens its sections into one run of row
 * positions.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import api.WelfareApi3;
import app.common.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.BisCarCategory;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.SideBar;
import cn.branonex.chelunwelfare.view.TitleLayout2;
import cn.branonex.chelunwelfare.view.amazinglistview.AmazingAdapter;
import cn.branonex.chelunwelfare.view.amazinglistview.AmazingListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 选择车型
 */
public class CarTypeListActivity extends BaseActivity {

    private AmazingListView listView;
    /**
     * Adapter for the primary list; onDestroy calls it without a null check, which relies on
     * setupList having run in onCreate.
     */
    CategoryAdapter adapter;
    View leftDrawMenu;

    /**
     * Local broadcast manager, taken in onCreate so broadcasts stay inside this app process.
     */
    protected LocalBroadcastManager broadcastManager;

    ProgressDialog progressDialog;

    /**
     * Shared by every row's image load in CategoryAdapter.buildView.
     */
    private DisplayImageOptions imageOptions;

    View headerView;

    // six hours in milliseconds
    private final long cacheExpireTime = 21600000L;

    private List<BisCarCategory> filteredCategories = new ArrayList<BisCarCategory>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        // The "extra_type" extra defaults to false when the starting Intent does not carry it.
        selectMode = intent.getBooleanExtra("extra_type", false);

        // Shows the default category drawable while loading, clears a recycled ImageView before
        // each load, and caches images in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder().
                showImageOnLoading(R.drawable.icon_default_car_category_img).resetViewBeforeLoading(true)
                .cacheInMemory(true).cacheOnDisc(true).build();

        progressDialog = new ProgressDialog(this);
        progressDialog.setOwnerActivity(this);

        broadcastManager = LocalBroadcastManager.getInstance(this);

        // The layout must be set before setupTitle and setupList, because both find their views in
        // it.
        setContentView(R.layout.activity_register_cartype);

        setupTitle();

        setupList();
    }

    @Override
    protected void onDestroy() {

        // Releases the loaded category lists and the adapter's sections before the activity is
        // torn down.
        if (categories != null)
            categories.clear();

        if (subCategories != null)
            subCategories.clear();

        selectedCategory = null;

        adapter.clearSections();

        super.onDestroy();
    }

    /**
     * Set from the "extra_type" Intent extra in onCreate.
     */
    public boolean selectMode = false;

    BisCarCategory selectedCategory;

    /**
     * Views are wired before loading starts: the adapter and click listeners are attached first,
     * then the progress dialog is shown and the load thread is started.
     */
    private void setupList() {

        listView = (AmazingListView) findViewById(R.id.listView);
        SideBar sideBar = (SideBar) findViewById(R.id.sideBar);
        EditText searchEditView = (EditText) findViewById(R.id.search_et);

        // Inflated with listView as parent but not attached, so it gets the list's layout params
        // and is then handed to setPinnedHeaderView.
        View pinnedHeaderView = LayoutInflater.from(this).
                inflate(R.layout.bar_list_title, listView, false);

        listView.setPinnedHeaderView(pinnedHeaderView);

        adapter = new CategoryAdapter();

        listView.setAdapter(adapter);

        // Links the side letter bar to the list; CategoryAdapter implements
        // SideBar.SideBarListener through getPositionForLetter.
        sideBar.setListView(listView);

        // The drawer and sub-list are set up here, after the primary adapter exists.
        setupDrawer();

        searchEditView.addTextChangedListener(new CarTypeSearchWatcher(this));
        listView.setOnItemClickListener(new PrimaryCategoryItemClickListener(this));

        progressDialog.show();
		
        // Created here on the UI thread, so any work the loader thread posts to it runs on the
        // main looper.
        final Handler handler = new Handler();
        
        new CarTypeLoadThread(this, handler).start();
    }

    private void setupTitle() {
        TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.select_car_type);

        // The back image button finishes this activity through FinishActivityListener.
        titleLayout.addImageButton(9, R.drawable.icon_title_back,
                new FinishActivityListener(this));

        TextView tv = (TextView) getLayoutInflater().
                inflate(R.layout.widget_nb_item_text, null);
        tv.setText("找不到？");
        // Twenty dp are converted to pixels and passed with COMPLEX_UNIT_PX, so the size is not
        // scaled a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dpToPx(this, 20));
        int color = Color.rgb(0, 0, 90);
        tv.setTextColor(color);
    }

    DrawerLayout drawerLayout;
    AmazingListView subListView;
    CategoryAdapter subAdapter;

    private void setupDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // LOCK_MODE_LOCKED_CLOSED stops the user from swiping the drawer open; only code can open
        // it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        leftDrawMenu = findViewById(R.id.left_drawmenu);
        subListView = (AmazingListView) findViewById(R.id.sub_listview);
        headerView = LayoutInflater.from(this).
                inflate(R.layout.bar_list_title, listView, false);
        subAdapter = new CategoryAdapter();
        subListView.setAdapter(subAdapter);
        subListView.setOnItemClickListener(new SubCategoryItemClickListener(this));
    }

    List<BisCarCategory> categories = new ArrayList<BisCarCategory>();
    List<BisCarCategory> subCategories = new ArrayList<BisCarCategory>();

    /**
     * Builds adapter sections from a flat list, starting with one synthetic category of code "$"
     * and id "0", and then appending a new section each time an item's code differs from the
     * previous section's. Only adjacent equal codes merge, so the input must already be ordered by
     * code. Example: codes A, A, B give $[1], A[2], B[1].
     */
    List<Pair<String, List<BisCarCategory>>> buildSections(List<BisCarCategory> categories) {
        final List<Pair<String, List<BisCarCategory>>> result =
                new ArrayList<Pair<String, List<BisCarCategory>>>();

        final List<BisCarCategory> syntheticItems = new ArrayList<BisCarCategory>();
        BisCarCategory category = new BisCarCategory();
        category.setCode("$");
        category.setCategory_name("我是准车主");
        category.setCategory_id("0");
        syntheticItems.add(category);
        Pair<String, List<BisCarCategory>> syntheticSection = new Pair<String, List<BisCarCategory>>(
                category.getCode(), syntheticItems);
        result.add(syntheticSection);

        // A null or empty list leaves just the synthetic "$" section.
        if (categories == null || categories.size() == 0) {

        } else {
            for (int i = 0; i < categories.size(); i++) {
                // The first real item always opens a new section, even if its code is "$".
                if (i > 0) {
                    Pair<String, List<BisCarCategory>> sectionItem =
                            result.get(result.size() - 1);
                    String code = sectionItem.first;
                    List<BisCarCategory> lastSectionItems = sectionItem.second;
                    // Compares against the most recently added section only, not against all
                    // sections.
                    if (code.equals(categories.get(i).getCode())) {
                        lastSectionItems.add(categories.get(i));
                    } else {
                        List<BisCarCategory> temp = new ArrayList<BisCarCategory>();
                        temp.add(categories.get(i));
                        Pair<String, List<BisCarCategory>> newSection =
                                new Pair<String, List<BisCarCategory>>(
                                        categories.get(i).getCode(), temp);
                        result.add(newSection);
                    }
                } else {
                    List<BisCarCategory> temp = new ArrayList<BisCarCategory>();
                    temp.add(categories.get(i));
                    Pair<String, List<BisCarCategory>> section =
                            new Pair<String, List<BisCarCategory>>(
                                    categories.get(i).getCode(), temp);
                    result.add(section);
                }
            }

        }
        return result;
    }

    /**
     * Set by groupCategories: it becomes false as soon as one category has no sub list.
     */
    boolean hasSubCategories = true;

    /**
     * Maps each category to one section: a category with a sub list becomes a section named after
     * it that holds its subs. A category without one becomes a section with a null name that holds
     * only itself. Example: [X(sub a, b), Y(no sub)] gives ("X", [a, b]) and (null, [Y]).
     */
    final List<Pair<String, List<BisCarCategory>>> groupCategories(List<BisCarCategory> categories) {
        List<Pair<String, List<BisCarCategory>>> result =
                new ArrayList<Pair<String, List<BisCarCategory>>>();
        // An empty or null input returns before hasSubCategories is reset, so the flag keeps its
        // previous value.
        if (categories == null || categories.size() == 0)
            return result;

        hasSubCategories = true;

        for (int i = 0; i < categories.size(); i++) {
            BisCarCategory category = categories.get(i);
            if (category.getSub() != null) {
                result.add(new Pair<String, List<BisCarCategory>>(
                        category.getCategory_name(), category.getSub()));
            } else {
                List<BisCarCategory> items = new ArrayList<BisCarCategory>();
                items.add(category);
                result.add(new Pair<String, List<BisCarCategory>>(null, items));

                hasSubCategories = false;
            }
        }
        return result;
    }

    /**
     * Requests the car types through WelfareApi3, with a CategoryCallback bound to this activity
     * to handle the reply.
     */
    final void loadCategories() {
        WelfareApi3.getCarTypes(new CategoryCallback(this));
    }

    /**
     * Presents a list of (name, items) sections as one flat run of row positions: section 0's
     * items come first, then section 1's, and so on. Section headers are not separate rows;
     * bindItemView shows them inside the first row of each section.
     */
    class CategoryAdapter extends AmazingAdapter implements
            SideBar.SideBarListener {

        List<Pair<String, List<BisCarCategory>>> sections =
                new ArrayList<Pair<String, List<BisCarCategory>>>();

        public CategoryAdapter() {
        }

        /**
         * The row count is the sum of all section sizes. For sections $[1], A[2], B[1] it is 4.
         */
        @Override
        public int getCount() {
            int result = 0;
            for (int i = 0; i < sections.size(); i++) {
                result += sections.get(i).second.size();
            }
            return result;
        }

        @Override
        public Object getItem(int position) {
            return getCategoryAt(position);
        }

        @Override
        public Object[] getSections() {
            return getSectionNames();
        }

        /**
         * Walks the sections, keeping a running offset, until the position falls inside one
         * section. Example: with sizes [1, 2, 1], position 2 skips section 0 (offset becomes 1)
         * and lands at index 1 of section 1. Positions past the end return null.
         */
        public BisCarCategory getCategoryAt(int position) {
            int headerSize = 0;
            BisCarCategory result = null;
            for (int i = 0; i < sections.size(); i++) {
                if (position >= headerSize &&
                        position < (headerSize + (i >= sections.size() ? 0 : sections.get(i).second.size()))) {
                    result = sections.get(i).second.get(position - headerSize);
                    break;
                }
                headerSize += sections.get(i).second.size();
            }

            return result;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns the flat position of a section's first row. Example: with sizes [1, 2, 1],
         * section 2 gives 3.
         */
        @Override
        public int getPositionForSection(int section) {
            // Out-of-range indexes are clamped to the first or last section. With no sections the
            // loop never runs, and the method returns 0.
            if (section < 0) {
                section = 0;
            }
            if (section >= sections.size()) {
                section = sections.size() - 1;
            }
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
         * Uses the same walk as getCategoryAt, but returns the section index; a position past the
         * end gives -1.
         */
        @Override
        public int getSectionForPosition(int position) {
            int headerSize = 0;
            for (int i = 0; i < sections.size(); i++) {
                if (position >= headerSize &&
                        position < (headerSize + (i >= sections.size() ? 0 : sections.get(i).second.size()))) {
                    return i;
                }
                headerSize += sections.get(i).second.size();
            }
            return -1;
        }

        /**
         * Section names can be null for groupCategories sections that have no sub list.
         */
        public String[] getSectionNames() {
            String[] sectionName = new String[sections.size()];
            for (int i = 0; i < sections.size(); i++) {
                sectionName[i] = sections.get(i).first;
            }
            return sectionName;
        }

        @Override
        public void bindSectionView(View view, int section, int position) {
            // Leaves the view untouched when the value is below the list's header-view count;
            // otherwise it passes that value to getSectionForPosition and uses the matching
            // section's name.
            if (section < listView.getHeaderViewsCount()) {

            } else {
                ((TextView) view).setText(getSectionNames()[getSectionForPosition(section)]);
            }
        }

        /**
         * Reuses rows through a ViewHolder kept in the row's tag, so views are looked up only when
         * a row is first inflated.
         */
        @Override
        public View buildView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            View view = convertView;

            if (view == null) {
                view = getLayoutInflater().inflate(
                        R.layout.row_register_car_category, null);
                holder = new ViewHolder().bindViews(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final BisCarCategory item = getCategoryAt(position);
            if (item != null) {

                // The pic URL is used when it is non-null, and the logo URL otherwise.
                String picStr = item.getPic() == null ? item.getLogo() : item.getPic();
                // The image view is hidden only when both the chosen URL and the logo are empty.
                if (!TextUtils.isEmpty(picStr) || !TextUtils.isEmpty(item.getLogo())) {

                    holder.logoView.setVisibility(View.VISIBLE);

                    ImageLoader.getInstance().displayImage(
                            item.getPic() == null ? item.getLogo() : item.getPic(),
                            holder.logoView, imageOptions);
                } else {
                    holder.logoView.setVisibility(View.GONE);
                }

                // Runs after the image branch, so the synthetic entry from buildSections always
                // shows its image view with a fixed drawable. The match uses its id "0" and its
                // name.
                if ("0".equals(item.getCategory_id()) && "我是准车主".equals(item.getCategory_name())) {

                    holder.logoView.setVisibility(View.VISIBLE);
                    holder.logoView.setImageResource(R.drawable.car_type_zhunchezhu_icon);
                }

                holder.nameView.setText(item.getCategory_name());

            }

            return view;
        }

        /**
         * Shows the header text only on the first row of a section, and hides it again when that
         * section's name is empty or null.
         */
        @Override
        protected void bindItemView(View view, int position, boolean
                startingSection) {
            if (startingSection) {
                view.findViewById(R.id.header).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.header)).setText(
                        getSectionNames()[getSectionForPosition(position)]);
                if (TextUtils.isEmpty(getSectionNames()[getSectionForPosition(position)])) {
                    view.findViewById(R.id.header).
                            setVisibility(View.GONE);
                }
            } else {
                view.findViewById(R.id.header).setVisibility(View.GONE);
            }
        }

        /**
         * Appends to the existing sections; callers that replace the data must call clearSections
         * first.
         */
        public void addSections(List<Pair<String, List<BisCarCategory>>> data) {
            sections.addAll(data);
        }

        public void clearSections() {
            sections.clear();
        }

        @Override
        protected void loadPage(int page) {

        }

        /**
         * Positions inside the list's header views are type 0. Other positions are shifted down by
         * the header count before the AmazingAdapter decides.
         */
        @Override
        public int itemType(int position) {
            System.out.println("headCount: " + listView.getHeaderViewsCount());
            int type;
            if (position < listView.getHeaderViewsCount()) {
                type = 0;
            } else {
                System.out.println(super.itemType(position - listView.getHeaderViewsCount()));
                type = super.itemType(position - listView.getHeaderViewsCount());
            }
            return type;
        }

        /**
         * Finds the first section whose name starts with the letter, ignoring case, and returns
         * its flat offset plus the header count as a list row index. Example: letter 'b' with
         * $[1], A[2], B[1] and one header gives 4. It returns -1 when nothing matches.
         */
        @Override
        public int getPositionForLetter(char letter) {
            int c = 0;
            for (int i = 0; i < sections.size(); i++) {
                if (("" + letter).equalsIgnoreCase("" + sections.get(i).first.charAt(0))) {
                    return c + listView.getHeaderViewsCount();
                }
                c += sections.get(i).second.size();
            }
            return -1;
        }

        private class ViewHolder {

            View rowView;
            ImageView logoView;
            TextView nameView;

            /**
             * Views are found by tag strings rather than ids, so the row layout must set these
             * exact tags.
             */
            protected ViewHolder bindViews(View view) {
                rowView = view.findViewWithTag("row_tag_0");
                logoView = (ImageView) view.findViewWithTag("row_tag_02");
                nameView = (TextView) view.findViewWithTag("row_tag_03");
                return this;
            }
        }

    }
}
