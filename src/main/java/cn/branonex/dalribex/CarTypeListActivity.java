/*
 * Hosts a CarPickFragment in cartypelist_layout and passes it the launching intent's extra_type,
 * or 1000 when absent.
 */
package cn.branonex.dalribex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class CarTypeListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cartype_pick_dalribex);
        final Intent intent = getIntent();
        Fragment fragment = CarPickFragment.newInstance(intent.getIntExtra("extra_type", 1000));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace rather than add, so a fragment restored into the container after recreation is
        // swapped out instead of stacked.
        ft.replace(R.id.cartypelist_layout, fragment);
        ft.commit();
    }
}
