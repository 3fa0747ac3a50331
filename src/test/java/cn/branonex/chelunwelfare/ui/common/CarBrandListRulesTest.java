/*
 * Checks the car-brand picker against six brands from the test server: the adapter's section
 * names, the flat brand order, the lookups between positions and sections, the row text, and the
 * tap that opens a brand's models. setUp signs in and registers the reply before the activity is
 * built, so the request made during setup gets this data.
 */
package cn.branonex.chelunwelfare.ui.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.base.BaseCarBrand;
import testsupport.SignedInUser;
import testsupport.TestServer;

/** The brand picker's grouping: by first letter (any case, "#" without one), flat positions across groups. */
@RunWith(RobolectricTestRunner.class)
public class CarBrandListRulesTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
        // The brands mix upper- and lower-case letters and include one with no letter prefix
        // ("大众"); every section and order asserted below follows from this list.
        TestServer.respond("welfare.tuhu.getCarBrands", 200, "{\"code\":1,\"data\":["
                + "{\"Brand\":\"B-宝马\"},{\"Brand\":\"a-奥迪\"},{\"Brand\":\"大众\"},{\"Brand\":\"b-奔驰\"},"
                + "{\"Brand\":\"A-阿斯顿·马丁\"},{\"Brand\":\"C-长安-福特\"}]}");
    }

    @Test
    public void brandsAreGroupedByLetterAndATapOpensTheBrandAtThatPosition() {
        CarBrandListActivity picker = Robolectric.buildActivity(CarBrandListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarBrandListActivity.class)
                        .putExtra("data", "sup_tuhu.srv_tires")).setup().get();
        // Brands arrive asynchronously, so the adapter is polled until all six are in.
        TestServer.waitUntil(() -> picker.brandAdapter.getCount() == 6);

        // Sections keep the order of first appearance and the case of their first brand: "b-奔驰"
        // joins "B", "A-阿斯顿·马丁" joins "a", and the brand with no letter goes under "#".
        assertArrayEquals(new String[] {"B", "a", "#", "C"}, picker.brandAdapter.getSectionNames());
        String[] order = new String[6];
        for (int i = 0; i < 6; i++) {
            order[i] = picker.brandAdapter.getBrandAt(i).getBrandName();
        }
        assertArrayEquals(new String[] {"B-宝马", "b-奔驰", "a-奥迪", "A-阿斯顿·马丁", "大众", "C-长安-福特"}, order);
        // Flat positions are 0 B-宝马, 1 b-奔驰, 2 a-奥迪, 3 A-阿斯顿·马丁, 4 大众, 5 C-长安-福特. Position 4 is
        // therefore in section 2, and section 2 starts at 4.
        assertEquals(2, picker.brandAdapter.getSectionForPosition(4));
        assertEquals(4, picker.brandAdapter.getPositionForSection(2));
        // Section 9 is past the last section (3), so it maps to that section's start, 5. Position
        // 6 is past the end, so it gives -1.
        assertEquals(5, picker.brandAdapter.getPositionForSection(9));
        assertEquals(-1, picker.brandAdapter.getSectionForPosition(6));
        // the row shows the name after the letter
        ListView list = (ListView) picker.findViewById(R.id.listView);
        // The row drops the letter prefix, so "b-奔驰" shows "奔驰"; a name with no prefix is shown
        // whole.
        assertEquals("奔驰", name(picker.brandAdapter.getView(1, null, list)));
        assertEquals("大众", name(picker.brandAdapter.getView(4, null, list)));

        list.performItemClick(picker.brandAdapter.getView(3, null, list), 3, 3);
        Intent models = Shadows.shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(BrandModelListActivity.class.getName(), models.getComponent().getClassName());
        assertEquals("A-阿斯顿·马丁", ((BaseCarBrand) models.getParcelableExtra("data")).getBrandName());
        // The picker's "data" extra is passed on to the models screen as "service".
        assertEquals("sup_tuhu.srv_tires", models.getStringExtra("service"));
    }

    private static String name(View row) {
        return ((TextView) row.findViewWithTag("row_tag_03")).getText().toString();
    }
}
