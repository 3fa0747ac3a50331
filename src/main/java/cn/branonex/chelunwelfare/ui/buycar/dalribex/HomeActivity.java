/*
 * Hosts the three car-finding tabs (brand, smart pick, price drops) in one container, switching
 * fragments by hide and show. HomeTabListener maps the tab index to a tag and calls showTab.
 * showTab creates each fragment on first use, caches it under that tag, and hides the fragment
 * that was showing before. The tab strip with its red badge and the collection view are built in
 * onCreate, but they are added to the toolbar only in onCreateOptionsMenu. After recreation,
 * fragments restored by the FragmentManager are picked up again by tag.
 */
package cn.branonex.chelunwelfare.ui.buycar.dalribex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.branonex.dalribex.CarPickFragment;
import cn.branonex.dalribex.DalribexManager;
import cn.branonex.dalribex.DepreciateFragment;
import cn.branonex.dalribex.PickCarResultFragment;
import cn.branonex.dalribex.widget.TabRadioGroup;
import cn.branonex.chelunwelfare.R;

import java.util.HashMap;
import java.util.Map;

public class HomeActivity extends AppCompatActivity {
    private Toolbar toolbar;

    /**
     * This view is inflated without a parent and kept until onCreateOptionsMenu adds it to the
     * toolbar.
     */
    private View chekuEditView;
    /**
     * Package-visible so that CollectionClickListener can hide it.
     */
    View tipView;

    private FrameLayout titleContainer;
    /**
     * Package-visible so that HomeTabListener can hide the dot when the price-drop tab opens.
     */
    ImageView badgeView;

    /**
     * Null until the first showTab call, and fragments.get(null) then returns null, so nothing is
     * hidden that time.
     */
    private String currentTab;
    /**
     * These three tags must match the literals in HomeTabListener, and they also serve as
     * FragmentManager tags.
     */
    private final String carTypeTabKey = "tab_car_type_find";
    private final String autoFindCarTabKey = "tab_auto_find_car";
    private final String priceInfoTabKey = "tab_desc_price_info";
    private Map<String, Fragment> fragments = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bc_bj_home);
        // The match service is bound as soon as the screen is created, before any tab is shown.
        DalribexManager.getInstance().bindMatchService(false, null);

        toolbar = (Toolbar) findViewById(R.id.abs_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_title_back);
        toolbar.setNavigationOnClickListener(new HomeBackListener(this));

        chekuEditView = LayoutInflater.from(this).inflate(R.layout.widget_dalribex_cheku_edit_view, null);
        tipView = chekuEditView.findViewById(R.id.dalribex_cheku_tip);

        titleContainer = new FrameLayout(this);

        TabRadioGroup tabGroup = new TabRadioGroup(this);
        badgeView = new ImageView(this);
        badgeView.setBackgroundResource(R.drawable.circle_red_small);

        tabGroup.setTitles(new String[]{"品牌找车", "智能选车", "降价信息"});
        // The listener is set before tabGroup.check(0), so selecting the first tab goes through
        // it.
        tabGroup.setOnCheckedChangeListener(new HomeTabListener(this));
        chekuEditView.setOnClickListener(new CollectionClickListener(this));

        titleContainer.addView(tabGroup);

        // Red dot in the top end corner of the tabs
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.END | Gravity.TOP;
        titleContainer.addView(badgeView, layoutParams);
        // Fragments that survived recreation are put back into the cache and hidden. Without this,
        // showTab would add a second copy under the same tag, and an old fragment could stay
        // visible.
        if (savedInstanceState != null) {
            FragmentTransaction restoreTransaction = getSupportFragmentManager().beginTransaction();
            for (String key : new String[]{carTypeTabKey, autoFindCarTabKey, priceInfoTabKey}) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag(key);
                if (restored != null) {
                    fragments.put(key, restored);
                    restoreTransaction.hide(restored);
                }
            }
            restoreTransaction.commit();
        }
        // HomeTabListener maps index 0 to the car-type tab.
        tabGroup.check(0);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button acts as back, and super still runs afterwards.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the fragment for tagName and hides the current one. For example, the first call with
     * "tab_car_type_find" creates CarPickFragment, adds it under that tag, finds no current
     * fragment, and shows it. Calling again with the same tag commits nothing. A null tag is
     * ignored.
     */
    void showTab(String tagName) {
        if (tagName == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment;
        if (fragments.containsKey(tagName) && fragments.get(tagName) != null) {
            fragment = fragments.get(tagName);
        } else {
            fragment = null;
            if (tagName.equals(carTypeTabKey)) {
                fragment = CarPickFragment.newInstance(1001);
            } else if (tagName.equals(autoFindCarTabKey)) {
                fragment = PickCarResultFragment.newInstance();
            } else if (tagName.equals(priceInfoTabKey)) {
                fragment = DepreciateFragment.newInstance(null, null);
            }
            // The fragment is added with its tag so that findFragmentByTag in onCreate can find it
            // after recreation.
            transaction.add(R.id.container, fragment, tagName);
            fragments.put(tagName, fragment);
        }

        Fragment currentFragment = fragments.get(currentTab);

        // When the tag is already current, the transaction is never committed.
        if (!tagName.equals(currentTab)) {
            currentTab = tagName;
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.show(fragment);
            transaction.commit();
        }
    }

    /**
     * Adds the tab strip (centered) and the collection view (right-aligned) to the toolbar once
     * the menu is built.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            Toolbar.LayoutParams editParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            editParams.gravity = Gravity.RIGHT;
            // The parent checks stop the views from being added twice when the menu is built
            // again, since addView throws for a view that already has a parent.
            if (titleContainer.getParent() == null) {
                toolbar.addView(titleContainer, layoutParams);
            }
            if (chekuEditView.getParent() == null) {
                toolbar.addView(chekuEditView, editParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true lets the menu be shown.
        return true;
    }
}
