/*
 * Shows a brand filter page: a header row with a check box above a list of brands, a back button
 * and an OK button in the title bar. The same check box instance is given to both the header's
 * click listener and the list's item click listener, so both act on one widget. The adapter,
 * selectedBrand and source are package-private, so the helper classes that receive this activity
 * can reach them.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.common.SimpleListAdapter;
import api.TireApi;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.tire.TireBrand;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

import java.util.ArrayList;

/**
 * Brand filter page. The list starts empty and is filled by FilterBrandDataCallback after
 * TireApi.getTiresBrand returns.
 */
public class FilterBrandActivity extends BaseActivity {

    SimpleListAdapter<TireBrand> brandAdapter;
    TireBrand selectedBrand;

    /**
     * The string from the launching intent's "data" extra, or null when that extra is absent.
     */
    String source;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        source = getIntent().getStringExtra("data");
        setContentView(R.layout.activity_filter_brand);
        initTitle();

        ListView listView = (ListView) findViewById(R.id.listView);
        View allView = getLayoutInflater().inflate(R.layout.layout_tire_brand_all_select, listView, false);

        final CheckBox checkBox = (CheckBox) allView.findViewById(R.id.checkBox);
        allView.setOnClickListener(new FilterBrandCheckListener(this, checkBox));
        // Passing false for isSelectable keeps header taps away from the item click listener, so
        // the header relies on its own listener. The header still counts in list positions, which
        // means brand rows start at position 1.
        listView.addHeaderView(allView, null, false);

        // The header is added before setAdapter because older Android versions reject headers
        // added after an adapter is set.
        listView.setAdapter(brandAdapter = new FilterBrandAdapter(this,
                this, R.layout.row_tire_brand, new ArrayList<TireBrand>()));
        listView.setOnItemClickListener(new FilterBrandItemClickListener(this, checkBox));

        TireApi.getTiresBrand(this, new FilterBrandDataCallback(this));
    }

    /**
     * Holds one brand row's logo, name and radio button views.
     */
    class BrandViewHolder {
        ImageView logoView;
        TextView nameView;
        RadioButton radioButton;
    }

    private void initTitle() {
        TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText("筛选品牌");

        titleLayout.addImageButton(9, R.drawable.icon_title_back, new FilterBrandCloseListener(this));
        titleLayout.addTextButton(11, R.string.ok, new FilterBrandConfirmListener(this));

    }
}
