/*
 * Shows the user's collected cars by placing CollectionFragment, created with false, into
 * my_car_collection_layout under a toolbar that has an up arrow and the title "我的车库" ("my
 * garage").
 */
package cn.branonex.dalribex;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.widget.TextView;

/**
 *	我的车库
 */
public class MyCarCollectionActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_car_collection);

        Toolbar toolBar= (Toolbar) findViewById(R.id.bj_abs_toolbar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.navigationbar_btn_back);
        setTitle("我的车库");
        TextView right=new TextView(this);
        right.setText("编辑");
        right.setTextColor(Color.WHITE);
        right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        // replace leaves only this fragment in the container; the transaction runs on every
        // onCreate, including after the activity is recreated.
        Fragment chilFragment = CollectionFragment.newInstance(false);
        FragmentTransaction ml = getSupportFragmentManager().beginTransaction();
        ml.replace(R.id.my_car_collection_layout, chilFragment);
        ml.commit();
		
	}

}
