/*
 * Filters the activity's car categories as the user types and shows the matches as one section in
 * the activity's adapter. Each edit rebuilds subCategories from categories, so categories must
 * already be loaded. While categories is null or empty, typing changes nothing.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;

import cn.branonex.chelunwelfare.model.chelun.BisCarCategory;

import java.util.List;
import java.util.Locale;

class CarTypeSearchWatcher implements TextWatcher {

    final CarTypeListActivity activity;

    CarTypeSearchWatcher(CarTypeListActivity carTypeListActivity) {
        activity = carTypeListActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (activity.categories != null && activity.categories.size() > 0) {
            activity.subCategories.clear();
            // Empty text leaves subCategories empty, so the placeholder added below becomes the
            // only row.
            if (!TextUtils.isEmpty(editable)) {
                for (int i = 0; i < activity.categories.size(); i++) {
                    BisCarCategory category = activity.categories.get(i);
                    // The query and the category name are both lowercased before comparing.
                    String query = editable.toString().toLowerCase(Locale.getDefault());
                    String name = category.getCategory_name().toLowerCase(Locale.getDefault());
                    // A name matches when it contains the query anywhere. For example, the query
                    // "ac" matches both "acura" and "isaac".
                    if (name.startsWith(query)
                            || name.indexOf(query) != -1) {
                        activity.subCategories.add(category);
                    }
                }
            }

            // When nothing matches, a single dummy category named "没有数据" (no data) is added, so
            // the section is never empty.
            if (activity.subCategories.size() == 0) {
                BisCarCategory emptyCategory = new BisCarCategory();
                emptyCategory.setCategory_name("没有数据");
                activity.subCategories.add(emptyCategory);
            }
            // The adapter's sections are replaced by one section titled "搜索结果" (search results)
            // that holds the subCategories list. The drawer is then closed and its lock mode set.
            activity.adapter.sections.clear();
            activity.adapter.sections.add(new Pair<String, List<BisCarCategory>>("搜索结果",
                                                                          activity.subCategories));
            activity.adapter.notifyDataSetChanged();
            activity.drawerLayout.closeDrawer(activity.leftDrawMenu);
            activity.drawerLayout.setDrawerLockMode(1);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
