/*
 * Drives the tire screens end to end under Robolectric against routes registered on TestServer.
 * Each test builds activities by hand and feeds each one the intent the previous screen started.
 * It then checks both what the screens show and the parameters of the requests they sent.
 * Robolectric does not pass activity results along by itself, so the model-picking test hands each
 * result back with receiveResult in the order the screens were opened. Landing state that survives
 * between visits lives in default SharedPreferences, which openWithRememberedA4L seeds directly to
 * skip the picking steps. Server answers come from inline JSON, from resource or stub files, or
 * from a stub file read with stub() and edited before it is registered.
 */
package cn.branonex.chelunwelfare.ui.tire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.branonex.chelunwelfare.model.base.BaseCarModel;
import cn.branonex.chelunwelfare.ui.common.PictureViewerActivity;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.common.BrandModelListActivity;
import cn.branonex.chelunwelfare.ui.common.CarBrandListActivity;
import testsupport.SignedInUser;
import testsupport.TestServer;

/**
 * O1 → O3: choose the car model for tires, then see the tires that fit one of its sizes;
 * O2 a size typed by hand, O4 one tire's detail, O6 a tire order's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class TireJobTest {

    /**
     * Every test starts from a freshly started TestServer and a signed-in user. The routes here
     * serve the landing's coupon count, user lookup and question list, plus the brand, model and
     * tire lists. A test re-registers a route when it needs a different answer.
     */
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
        // The entry for supplier 41 must resolve to MainActivity, and the same 41 is expected back
        // as the supplierIds parameter of the coupon count request.
        Intent intent = SignedInUser.openServiceEntry(SignedInUser.nativeEntry("sup_tuhu.srv_tires", 41, "途虎轮胎"));
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity landing = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The count arrives from the server after setup, so the test waits for the badge to become
        // visible before reading the stubbed count of 2.
        TestServer.waitUntil(() -> landing.couponCountView.getVisibility() == View.VISIBLE);
        assertEquals("2", landing.couponCountView.getText().toString());
        assertEquals("41", TestServer.requestsFor("welfare.getUsableWelfareCount").get(0).param("supplierIds"));
        // The user id from getUserByPhone is expected under a preference key made of a fixed
        // prefix plus the signed-in phone, here holding TU-9.
        TestServer.waitUntil(() -> "TU-9".equals(PreferenceManager.getDefaultSharedPreferences(landing)
                .getString("tuhu_user_" + SignedInUser.PHONE, "")));
        assertEquals(SignedInUser.PHONE, TestServer.requestsFor("welfare.tuhu.getUserByPhone").get(0).param("phone"));

        // brand list → model list → back with the model
        assertTrue(((View) landing.findViewById(R.id.carBrandView).getParent()).performClick());
        // The tap lands on the brand row's parent, which starts the brand list for a result. The
        // intent is kept so the result can later be routed back to the landing.
        ShadowActivity.IntentForResult toBrands = Shadows.shadowOf(landing).getNextStartedActivityForResult();
        CarBrandListActivity brands = Robolectric.buildActivity(CarBrandListActivity.class, toBrands.intent).setup().get();
        ListView brandList = (ListView) brands.findViewById(R.id.listView);
        // Two brands come from the brands resource; tapping row 0 must send its brand, A-奥迪, as
        // the brand parameter of selOneBrand.
        TestServer.waitUntil(() -> brandList.getAdapter().getCount() == 2);
        brandList.performItemClick(brandList.getAdapter().getView(0, null, brandList), 0, 0);
        ShadowActivity.IntentForResult toModels = Shadows.shadowOf(brands).getNextStartedActivityForResult();
        BrandModelListActivity models = Robolectric.buildActivity(BrandModelListActivity.class, toModels.intent).setup().get();
        ListView modelList = (ListView) models.findViewById(R.id.listView1);
        // The adapter can still be null until the model list arrives, hence the null check before
        // counting.
        TestServer.waitUntil(() -> modelList.getAdapter() != null && modelList.getAdapter().getCount() == 1);
        assertEquals("A-奥迪", TestServer.requestsFor("welfare.tuhu.selOneBrand").get(0).param("brand"));
        modelList.performItemClick(modelList.getAdapter().getView(0, null, modelList), 0, 0);
        // Picking a model finishes the model list with a result. That result is handed to the
        // brand list, which must finish in turn, and the brand list's own result intent is what
        // the landing receives.
        assertTrue(models.isFinishing());
        Intent chosen = Shadows.shadowOf(models).getResultIntent();
        Shadows.shadowOf(brands).receiveResult(toModels.intent, Activity.RESULT_OK, chosen);
        assertTrue(brands.isFinishing());
        Shadows.shadowOf(landing).receiveResult(toBrands.intent, Activity.RESULT_OK, Shadows.shadowOf(brands).getResultIntent());

        // the landing shows the model and one chip per size, and remembers the model
        assertEquals("奥迪A4L", ((TextView) landing.findViewById(R.id.carBrandView)).getText().toString());
        // The brand line drops the letter prefix from the brand and joins the model name, so A-奥迪
        // and A4L give 奥迪A4L; the model line shows the group name.
        assertEquals("一汽奥迪", ((TextView) landing.findViewById(R.id.carModelView)).getText().toString());
        LinearLayout norms = (LinearLayout) landing.findViewById(R.id.normLayout);
        // Two sizes give two chips in order: chip 1 holds 245/40R18, and chip 0, tapped below,
        // queries 225/50R17.
        assertEquals(2, norms.getChildCount());
        assertEquals("245/40R18", ((TextView) norms.getChildAt(1)).getText().toString());
        // The serial id is saved so a later visit can rebuild the landing; openWithRememberedA4L
        // writes the same key.
        assertEquals("P-A4L", PreferenceManager.getDefaultSharedPreferences(landing).getString("tire_serial_id", ""));

        norms.getChildAt(0).performClick();
        Intent toTires = Shadows.shadowOf(landing).getNextStartedActivity();
        MatchedTiresActivity tires = Robolectric.buildActivity(MatchedTiresActivity.class, toTires).setup().get();
        TestServer.waitUntil(() -> tires.adapter.getCount() == 2);
        // The first page request carries the remembered serial id as productId, the tapped chip's
        // size as tireType and position 0.
        TestServer.Request query = TestServer.requestsFor("welfare.tuhu.getTiresPaged").get(0);
        assertEquals("P-A4L", query.param("productId"));
        assertEquals("225/50R17", query.param("tireType"));
        assertEquals("0", query.param("pos"));
        // After this first page of two rows hasMore must be false, so the list asks for nothing
        // further.
        assertEquals(false, tires.hasMore);
        // The row is built straight from the adapter, so title and price are checked without
        // laying out or scrolling the list.
        View row = tires.listView.getAdapter().getView(0, null, tires.listView);
        assertEquals("米其林 浩悦 225/50R17", ((TextView) row.findViewById(R.id.titleView)).getText().toString());
        assertEquals("￥899", ((TextView) row.findViewById(R.id.priceView)).getText().toString());
        assertEquals(View.GONE, tires.noDataTipView.getVisibility());

        // a later visit restores the remembered model without asking again
        MainActivity again = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // A new landing built from the same intent must show the remembered model at once and
        // rebuild both chips from preferences. The lookup count staying at 1 means the stored user
        // id is not requested again.
        assertEquals("奥迪A4L", ((TextView) again.findViewById(R.id.carBrandView)).getText().toString());
        assertEquals(2, ((LinearLayout) again.findViewById(R.id.normLayout)).getChildCount());
        assertEquals(1, TestServer.requestsFor("welfare.tuhu.getUserByPhone").size());
    }

    @Test
    public void aSizeEnteredByHandListsTheTiresOfThatSize() throws Exception {
        // Starts from the remembered A4L, so the hand-typed size is queried for product P-A4L.
        MainActivity landing = openWithRememberedA4L("A-奥迪");
        landing.findViewById(R.id.otherView).performClick();
        Intent toNorm = Shadows.shadowOf(landing).getNextStartedActivity();
        assertEquals(OtherNormActivity.class.getName(), toNorm.getComponent().getClassName());

        OtherNormActivity norm = Robolectric.buildActivity(OtherNormActivity.class, toNorm).setup().get();
        norm.findViewById(R.id.widthView).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7); // 205
        // With only the width chosen, toMatchTires must refuse with a toast and start nothing; all
        // three fields are needed.
        norm.toMatchTires(norm.findViewById(R.id.widthView));
        assertEquals("请输入轮胎规格", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Shadows.shadowOf(norm).getNextStartedActivity());
        norm.findViewById(R.id.heightView).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5); // 55
        norm.findViewById(R.id.radiusView).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4); // 16
        assertEquals("205", ((TextView) norm.findViewById(R.id.widthView)).getText().toString());
        assertEquals("16", ((TextView) norm.findViewById(R.id.radiusView)).getText().toString());

        // Width 205, height 55 and radius 16 are joined as 205/55R16 and passed as the norm extra,
        // which the tire list sends as tireType.
        norm.toMatchTires(norm.findViewById(R.id.widthView));
        Intent toTires = Shadows.shadowOf(norm).getNextStartedActivity();
        assertEquals(MatchedTiresActivity.class.getName(), toTires.getComponent().getClassName());
        assertEquals("205/55R16", toTires.getStringExtra("norm"));
        MatchedTiresActivity tires = Robolectric.buildActivity(MatchedTiresActivity.class, toTires).setup().get();
        TestServer.waitUntil(() -> tires.adapter.getCount() == 2);
        TestServer.Request query = TestServer.requestsFor("welfare.tuhu.getTiresPaged").get(0);
        assertEquals("205/55R16", query.param("tireType"));
        assertEquals("P-A4L", query.param("productId"));
    }

    @Test
    public void aFurtherPageOfTiresOrStoresIsAskedForOnceWhileItIsOnItsWay() throws Exception {
        // The stub's total of 3 is raised to 6 so that, after a first page of three rows, more
        // appear to remain. The replaced text must match the file exactly, including the space
        // after the colon, or replace changes nothing.
        TestServer.respond("welfare.tuhu.getTiresPaged", 200, stub("welfare.tuhu.getTiresPaged").replace("\"total\": 3", "\"total\": 6"));
        MatchedTiresActivity tires = Robolectric.buildActivity(MatchedTiresActivity.class, new Intent(RuntimeEnvironment.getApplication(), MatchedTiresActivity.class)
                .putExtra("data", new BaseCarModel("P-A4L", "A4L", "一汽奥迪", "A-奥迪", "225/50R17")).putExtra("norm", "225/50R17")).setup().get();
        // Paging starts only once the first three rows are in and loading has cleared.
        TestServer.waitUntil(() -> tires.adapter.getCount() == 3 && !tires.loading);
        // The listener is built around the activity and driven by direct calls instead of real
        // scrolling.
        MatchedTiresScrollListener tirePaging = new MatchedTiresScrollListener(tires);
        // First visible 1 plus 3 visible reaches the 4 items reported, which puts the list at its
        // end. Two idle events in a row then model a second scroll arriving while the first
        // further-page request is still out.
        tirePaging.onScroll(tires.listView, 1, 3, 4);
        tirePaging.onScrollStateChanged(tires.listView, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        tirePaging.onScrollStateChanged(tires.listView, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);

        TestServer.respondWithStub("welfare.tuhu.getArea");
        // Here the shop total goes from 2 to 4; this file's text has no space after the colon.
        TestServer.respond("welfare.tuhu.getShops", 200, stub("welfare.tuhu.getShops").replace("\"total\":2", "\"total\":4"));
        StoresActivity stores = Robolectric.buildActivity(StoresActivity.class).setup().get();
        TestServer.waitUntil(() -> stores.storeAdapter.getCount() == 2 && !stores.requesting);
        StoreScrollListener storePaging = new StoreScrollListener(stores);
        // First visible 1 plus 2 visible reaches the 3 items, the end of the store list, followed
        // by the same double idle.
        storePaging.onScroll(stores.listView, 1, 2, 3);
        storePaging.onScrollStateChanged(stores.listView, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        storePaging.onScrollStateChanged(stores.listView, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);

        // The wait lasts at least 300 ms as well as until both flags clear, giving a duplicate
        // request time to show up. Exactly two requests per route (the first page and one more),
        // with 6 tires and 4 stores, show the second idle event was ignored.
        long settle = System.currentTimeMillis() + 300;
        TestServer.waitUntil(() -> System.currentTimeMillis() > settle && !tires.loading && !stores.requesting);
        assertEquals(2, TestServer.requestsFor("welfare.tuhu.getTiresPaged").size());
        assertEquals(6, tires.adapter.getCount());
        assertEquals(2, TestServer.requestsFor("welfare.tuhu.getShops").size());
        assertEquals(4, stores.storeAdapter.getCount());
    }

    /**
     * Reads a stub file as UTF-8 from stubs/server/data, relative to the working directory, so a
     * test can edit its JSON before registering it.
     */
    private static String stub(String route) throws java.io.IOException {
        return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data", route + ".json")),
                java.nio.charset.StandardCharsets.UTF_8);
    }

    @Test
    public void aRememberedModelWhoseBrandHasNoLetterPrefixIsShown() throws Exception {
        // A brand saved without the letter and dash prefix must still display as 奥迪A4L, the same
        // as A-奥迪 does in the first test.
        MainActivity landing = openWithRememberedA4L("奥迪");
        assertEquals("奥迪A4L", ((TextView) landing.findViewById(R.id.carBrandView)).getText().toString());
    }

    @Test
    public void confirmingTheBrandFilterUntouchedKeepsTheCurrentBrand() throws Exception {
        // The filter opens with 马牌 as the current brand. Tapping OK before touching any row must
        // return RESULT_OK carrying that same brand.
        TestServer.respondWithStub("welfare.tuhu.getTiresBrand");
        // as the tire list opens the filter while it is narrowed to one brand
        FilterBrandActivity filter = Robolectric.buildActivity(FilterBrandActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FilterBrandActivity.class).putExtra("data", "马牌")).setup().get();
        // The three stubbed brands must be loaded before OK is tapped.
        TestServer.waitUntil(() -> filter.brandAdapter.getCount() == 3);
        testsupport.Taps.click(filter, filter.getString(R.string.ok));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(filter).getResultCode());
        assertEquals("马牌", Shadows.shadowOf(filter).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void aTireShowsItsSpecsPicturesAndLeadsToCallingAndBuying() throws Exception {
        TestServer.respondWithStub("welfare.tuhu.getTiresDetail");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchedTiresActivity.class)
                .putExtra("data", new BaseCarModel("P-A4L", "A4L", "一汽奥迪", "A-奥迪", "225/50R17"))
                .putExtra("norm", "225/50R17");
        MatchedTiresActivity tires = Robolectric.buildActivity(MatchedTiresActivity.class, intent).setup().get();
        TestServer.waitUntil(() -> tires.adapter.getCount() == 2);
        // Tapping the first tire must open TireInfoActivity carrying that tire.
        tires.listView.performItemClick(tires.listView.getAdapter().getView(0, null, tires.listView), 0, 0);
        Intent toTire = Shadows.shadowOf(tires).getNextStartedActivity();
        assertEquals(TireInfoActivity.class.getName(), toTire.getComponent().getClassName());

        TireInfoActivity tire = Robolectric.buildActivity(TireInfoActivity.class, toTire).setup().get();
        // Title, price and fitted model come from the intent and can be checked at once. The spec
        // rows fill in only after getTiresDetail answers, hence the wait for textView1 to grow
        // past three characters.
        assertEquals("米其林 浩悦 225/50R17", text(tire, R.id.titleView));
        assertEquals("￥899", text(tire, R.id.priceView));
        assertEquals("适配车型：奥迪A4L", text(tire, R.id.carModelView));
        TestServer.waitUntil(() -> text(tire, R.id.textView1).length() > 3);
        TestServer.Request detail = TestServer.requestsFor("welfare.tuhu.getTiresDetail").get(0);
        // The detail request identifies the tire by both product id and variant id.
        assertEquals("TR-1", detail.param("productId"));
        assertEquals("V1", detail.param("variantId"));
        assertEquals("品牌：米其林", text(tire, R.id.textView1));
        assertEquals("规格：225/50R17", text(tire, R.id.textView3));
        assertEquals("速度级别：V", text(tire, R.id.textView5));
        assertEquals("买四送一", text(tire, R.id.promotionView));
        assertEquals(View.VISIBLE, tire.findViewById(R.id.serviceView3).getVisibility());
        // Two pictures give two page indicators and two pager pages.
        assertEquals(2, tire.indicatorLayout.getChildCount());

        // a tap on the picture opens the viewer at that picture
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) tire.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // Tapping page 0 must start the viewer for a result with index 0 and the full list of
        // picture URLs, so the viewer can page to the others.
        assertTrue(pager.getChildAt(0).performClick());
        ShadowActivity.IntentForResult viewer = Shadows.shadowOf(tire).getNextStartedActivityForResult();
        assertEquals(PictureViewerActivity.class.getName(), viewer.intent.getComponent().getClassName());
        assertEquals(0, viewer.intent.getIntExtra("index", -1));
        assertEquals(java.util.List.of("http://img.example/tire/michelin-1.png", "http://img.example/tire/michelin-2.png"),
                viewer.intent.getStringArrayListExtra("data"));

        // Both handlers are called with null for the tapped View. The call must open the dial
        // screen with ACTION_DIAL, and buying passes the MatchedTire on as a parcelable extra.
        tire.callTuHu(null);
        Intent dial = Shadows.shadowOf(tire).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-111-8868", dial.getData().toString());
        tire.buyNow(null);
        Intent toBuy = Shadows.shadowOf(tire).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), toBuy.getComponent().getClassName());
        assertEquals("TR-1", ((cn.branonex.chelunwelfare.model.tire.TireSet.MatchedTire) toBuy.getParcelableExtra("data")).getProductID());
    }

    @Test
    public void aTireOrderShowsTheBuyerTheStoreTheTiresAndTheCost() throws Exception {
        TestServer.respondWithStub("welfare.tuhu.getOrderDetail");
        // as the order list opens a tire order
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("data", "T-1001").putExtra("comeFrom", 1)).setup().get();
        // The order number is on screen before the detail arrives, so it is checked before the
        // wait; the status line filling in marks the detail as loaded.
        assertEquals("T-1001", text(order, R.id.orderView));
        TestServer.waitUntil(() -> text(order, R.id.statusView).length() > 0);
        assertEquals("T-1001", TestServer.requestsFor("welfare.tuhu.getOrderDetail").get(0).param("orderNo"));
        assertEquals("待安装", text(order, R.id.statusView));
        assertEquals("张三", text(order, R.id.nameView));
        assertEquals("途虎工场店（望京）", text(order, R.id.storeView));
        assertEquals("2015-07-05 10:00", text(order, R.id.dateView));
        LinearLayout goods = (LinearLayout) order.findViewById(R.id.goodsLayout);
        // Two goods rows; the first holds four tires.
        assertEquals(2, goods.getChildCount());
        assertEquals("米其林 浩悦 225/50R17", ((TextView) goods.getChildAt(0).findViewById(R.id.nameView)).getText().toString());
        assertEquals("4", ((TextView) goods.getChildAt(0).findViewById(R.id.amountView)).getText().toString());
        // The paid price is the goods sum less the coupon: 3596 − 100 = 3496.
        assertEquals("3596", text(order, R.id.moneyView));
        assertEquals("100", text(order, R.id.couponView));
        assertEquals("3496", text(order, R.id.priceView));

        // leaving an order just placed returns to the tire screen below, brought back with its data, not made anew
        order.onBackPressed();
        Intent back = Shadows.shadowOf(order).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The launch mode is read from MainActivity's manifest entry through the package manager.
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP,
                order.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if the id is absent from the layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the tire landing with an A4L of the given brand name remembered from an earlier visit. */
    private static MainActivity openWithRememberedA4L(String brandName) throws Exception {
        // commit writes synchronously, so all five values are in place before MainActivity is
        // created and reads them. The brand name is a parameter so callers can test both prefixed
        // and plain names.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("tire_serial_id", "P-A4L").putString("tire_model_name", "A4L")
                .putString("tire_group_name", "一汽奥迪").putString("tire_brand_name", brandName)
                .putString("tire_tire_norm", "225/50R17").commit();
        Intent intent = SignedInUser.openServiceEntry(SignedInUser.nativeEntry("sup_tuhu.srv_tires", 41, "途虎轮胎"));
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }
}
