package cn.branonex.chelunwelfare.ui.tire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.common.BrandModelListActivity;
import cn.branonex.chelunwelfare.ui.common.CarBrandListActivity;
import testsupport.SignedInUser;
import testsupport.TestServer;

/** O1 → O3: choose the car model for tires, then see the tires that fit one of its sizes. */
@RunWith(RobolectricTestRunner.class)
public class TireJobTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
        TestServer.respond("welfare.tuhu.getUserByPhone", 200, "{\"code\":1,\"data\":\"TU-9\"}");
        TestServer.respond("welfare.getUsableWelfareCount", 200, "{\"code\":1,\"data\":{\"count\":2}}");
        TestServer.respond("welfare.getQuestionAnswers", 200,
                "{\"code\":1,\"data\":{\"questionAnswers\":[{\"question\":\"能否上门安装？\",\"answer\":\"到店安装\"}]}}");
        TestServer.respondWithResource("welfare.tuhu.getCarBrands", "tire/brands.json");
        TestServer.respondWithResource("welfare.tuhu.selOneBrand", "tire/models.json");
        TestServer.respondWithResource("welfare.tuhu.getTiresPaged", "tire/tires.json");
    }

    @Test
    public void pickAModelThenListTheTiresForOneOfItsSizes() throws Exception {
        Intent intent = SignedInUser.openServiceEntry(SignedInUser.nativeEntry("sup_tuhu.srv_tires", 41, "途虎轮胎"));
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity landing = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestServer.waitUntil(() -> landing.couponCountView.getVisibility() == View.VISIBLE);
        assertEquals("2", landing.couponCountView.getText().toString());
        assertEquals("41", TestServer.requestsFor("welfare.getUsableWelfareCount").get(0).param("supplierIds"));
        TestServer.waitUntil(() -> "TU-9".equals(PreferenceManager.getDefaultSharedPreferences(landing)
                .getString("tuhu_user_" + SignedInUser.PHONE, "")));
        assertEquals(SignedInUser.PHONE, TestServer.requestsFor("welfare.tuhu.getUserByPhone").get(0).param("phone"));

        // brand list → model list → back with the model
        assertTrue(((View) landing.findViewById(R.id.carBrandView).getParent()).performClick());
        ShadowActivity.IntentForResult toBrands = Shadows.shadowOf(landing).getNextStartedActivityForResult();
        CarBrandListActivity brands = Robolectric.buildActivity(CarBrandListActivity.class, toBrands.intent).setup().get();
        ListView brandList = (ListView) brands.findViewById(R.id.listView);
        TestServer.waitUntil(() -> brandList.getAdapter().getCount() == 2);
        brandList.performItemClick(brandList.getAdapter().getView(0, null, brandList), 0, 0);
        ShadowActivity.IntentForResult toModels = Shadows.shadowOf(brands).getNextStartedActivityForResult();
        BrandModelListActivity models = Robolectric.buildActivity(BrandModelListActivity.class, toModels.intent).setup().get();
        ListView modelList = (ListView) models.findViewById(R.id.listView1);
        TestServer.waitUntil(() -> modelList.getAdapter() != null && modelList.getAdapter().getCount() == 1);
        assertEquals("A-奥迪", TestServer.requestsFor("welfare.tuhu.selOneBrand").get(0).param("brand"));
        modelList.performItemClick(modelList.getAdapter().getView(0, null, modelList), 0, 0);
        assertTrue(models.isFinishing());
        Intent chosen = Shadows.shadowOf(models).getResultIntent();
        Shadows.shadowOf(brands).receiveResult(toModels.intent, Activity.RESULT_OK, chosen);
        assertTrue(brands.isFinishing());
        Shadows.shadowOf(landing).receiveResult(toBrands.intent, Activity.RESULT_OK, Shadows.shadowOf(brands).getResultIntent());

        // the landing shows the model and one chip per size, and remembers the model
        assertEquals("奥迪A4L", ((TextView) landing.findViewById(R.id.carBrandView)).getText().toString());
        assertEquals("一汽奥迪", ((TextView) landing.findViewById(R.id.carModelView)).getText().toString());
        LinearLayout norms = (LinearLayout) landing.findViewById(R.id.normLayout);
        assertEquals(2, norms.getChildCount());
        assertEquals("245/40R18", ((TextView) norms.getChildAt(1)).getText().toString());
        assertEquals("P-A4L", PreferenceManager.getDefaultSharedPreferences(landing).getString("tire_serial_id", ""));

        norms.getChildAt(0).performClick();
        Intent toTires = Shadows.shadowOf(landing).getNextStartedActivity();
        MatchedTiresActivity tires = Robolectric.buildActivity(MatchedTiresActivity.class, toTires).setup().get();
        TestServer.waitUntil(() -> tires.adapter.getCount() == 2);
        TestServer.Request query = TestServer.requestsFor("welfare.tuhu.getTiresPaged").get(0);
        assertEquals("P-A4L", query.param("productId"));
        assertEquals("225/50R17", query.param("tireType"));
        assertEquals("0", query.param("pos"));
        assertEquals(false, tires.hasMore);
        View row = tires.listView.getAdapter().getView(0, null, tires.listView);
        assertEquals("米其林 浩悦 225/50R17", ((TextView) row.findViewById(R.id.titleView)).getText().toString());
        assertEquals("￥899", ((TextView) row.findViewById(R.id.priceView)).getText().toString());
        assertEquals(View.GONE, tires.noDataTipView.getVisibility());

        // a later visit restores the remembered model without asking again
        MainActivity again = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals("奥迪A4L", ((TextView) again.findViewById(R.id.carBrandView)).getText().toString());
        assertEquals(2, ((LinearLayout) again.findViewById(R.id.normLayout)).getChildCount());
        assertEquals(1, TestServer.requestsFor("welfare.tuhu.getUserByPhone").size());
    }
}
