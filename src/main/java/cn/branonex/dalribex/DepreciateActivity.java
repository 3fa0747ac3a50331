/*
 * Places DepreciateFragment in the depreciatelist_layout container and passes on the serial id and
 * car type name from the launching intent's extras.
 */
package cn.branonex.dalribex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

public class DepreciateActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_depreciate_dalribex);
		
		// A missing extra comes back from getStringExtra as null and is passed on as null.
		Fragment depreciateFragment = DepreciateFragment.newInstance(
                getIntent().getStringExtra("extra_serialid"),
                getIntent().getStringExtra("extra_cartypename"));
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.depreciatelist_layout, depreciateFragment);
		transaction.commit();
		
	}

}
