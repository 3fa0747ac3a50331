/*
 * Checks the welfare bag list and its paging, the welfare detail screen, and where "use now" leads
 * for each kind of welfare. setUp signs in, clears the stored open flag for the fuel refuel
 * service, and registers responses for the list, detail, mark-used and coin routes plus insurance
 * info. useNow replaces the detail response with one built from a goods object and a supplier
 * object, opens the detail through open, loads the service catalogue into the application and taps
 * the button. It returns the started intent, or null when nothing was started. open waits until
 * the screen holds its loaded welfare, and the detail checks rely on that.
 */
package cn.branonex.chelunwelfare.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.main.ServiceCategory;
import cn.branonex.chelunwelfare.model.main.SupplierEntry;
import cn.branonex.chelunwelfare.ui.base.BrowserActivity;
import cn.branonex.chelunwelfare.ui.main.RechargeActivity;
import cn.branonex.chelunwelfare.ui.main.StartServiceActivity;
import testsupport.SignedInUser;
import testsupport.TestServer;

/** H1 my welfare bag, H2 welfare detail and H3 "use now" for each kind of welfare. */
@RunWith(RobolectricTestRunner.class)
public class WelfareBagJobTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
        // Without this key the fuel service counts as not yet opened, so the use-now test reaches
        // its introduction screen.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .remove("open_service_sup_fuel.srv_refuel").commit();
        for (String route : new String[] {"welfare.getWelfareHistories", "welfare.getWelfareHistory",
                "welfare.setWelfareHistoryUsed", "welfare.useCoinsWelfare"}) {
            // These routes answer the same way for the whole test unless a test replaces a
            // response with respond.
            TestServer.respondWithStub(route);
        }
        TestServer.respondWithResource("welfare.getInsuranceInfo", "user/insurance_info.json");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void bagListsUsableAndInvalidWelfaresAndOpensOne() {
        // as the Me tab opens it
        WelfareListActivity screen = Robolectric.buildActivity(WelfareListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WelfareListActivity.class)).setup().get();
        // Waits for two list requests, one per tab, and for the first tab's three rows.
        TestServer.waitUntil(() -> TestServer.requestsFor("welfare.getWelfareHistories").size() == 2
                && tab(screen, 0) != null && tab(screen, 0).adapter.getCount() == 3);
        // The two tabs ask for types "1" and "3".
        assertEquals(java.util.Set.of("1", "3"), TestServer.requestsFor("welfare.getWelfareHistories").stream()
                .map(r -> r.param("type")).collect(java.util.stream.Collectors.toSet()));
        // The first page leaves nextPos at "p2", which the next page request sends.
        assertEquals("p2", tab(screen, 0).nextPos);

        ListView list = (ListView) tab(screen, 0).getView().findViewById(R.id.listView);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("洗车券", text(row, R.id.contentView));
        assertEquals("30", text(row, R.id.valueView));
        // A row click opens the detail screen with the welfare id as a long extra.
        assertTrue(list.performItemClick(row, 0, 0));
        Intent detail = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(WelfareActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(501L, detail.getLongExtra("data", 0));

        // the next page follows the last one's position
        LoadMoreScrollListener paging = new LoadMoreScrollListener(tab(screen, 0));
        // 1 + 2 = 3 of 3 rows reaches the end, so the idle that follows asks for the next page.
        paging.onScroll(list, 1, 2, 3);
        paging.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // stopping again before the page is in asks for it only once
        paging.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second idle above, made while the page was still loading, sent no request of its
        // own, and the page appends 3 more rows: 3 + 3 = 6.
        TestServer.waitUntil(() -> tab(screen, 0).adapter.getCount() == 6);
        // Index 2 is the first request after the two tab loads.
        assertEquals("p2", TestServer.requestsFor("welfare.getWelfareHistories").get(2).param("pos"));

        // a page that names no next one ends the paging
        TestServer.respond("welfare.getWelfareHistories", 200, "{\"code\":1,\"data\":{\"pos\":\"\",\"histories\":[]}}");
        // The list is still at its end, so this idle fetches that last page.
        paging.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestServer.waitUntil(() -> "".equals(tab(screen, 0).nextPos));
        paging.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        long settle = System.currentTimeMillis() + 300;
        TestServer.waitUntil(() -> System.currentTimeMillis() > settle);
        // Four requests in all: the two tab loads, "p2" and the last page; the idle after an empty
        // nextPos asked for nothing, which the 300 ms pause gives time to show.
        assertEquals(4, TestServer.requestsFor("welfare.getWelfareHistories").size());
    }

    /**
     * Finds the fragment whose "data" argument equals listType, and only one whose view exists, so
     * callers can read its list right away.
     */
    private static MyWelfareFragment tab(WelfareListActivity screen, int listType) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyWelfareFragment && f.getView() != null
                    && f.getArguments().getInt("data") == listType) {
                return (MyWelfareFragment) f;
            }
        }
        return null;
    }

    @Test
    public void detailShowsTheCouponCopiesItsCodeAndMarksItUsed() {
        WelfareActivity screen = open(501);
        // The detail is requested with the welfare id as the welfareId parameter.
        assertEquals("501", TestServer.requestsFor("welfare.getWelfareHistory").get(0).param("welfareId"));
        View root = screen.getWindow().getDecorView();
        assertEquals("洗车券", text(root, R.id.nameView));
        assertEquals("￥30", text(root, R.id.valueView));
        assertEquals("由车点点提供", text(root, R.id.providerView));
        assertEquals("全国两千家门店", text(root, R.id.providerIntroduceView));
        assertEquals(View.VISIBLE, root.findViewById(R.id.codeLayout).getVisibility());
        // The insurance info request follows the detail load and names the supplier id "6".
        TestServer.waitUntil(() -> !TestServer.requestsFor("welfare.getInsuranceInfo").isEmpty());
        assertEquals("6", TestServer.requestsFor("welfare.getInsuranceInfo").get(0).param("supplierIds"));

        // A long click on the code copies it to the clipboard and shows a toast.
        assertTrue(root.findViewById(R.id.codeView).performLongClick());
        assertEquals("优惠码已复制", ShadowToast.getTextOfLatestToast());
        assertEquals("WASH-8888", ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());

        // The usage row opens the usage page in the in-app browser.
        root.findViewById(R.id.usageLayout).performClick();
        Intent usage = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), usage.getComponent().getClassName());
        assertEquals("http://wash.example/instructs", usage.getStringExtra("url"));

        // an outside link coupon is marked as used by hand; cancelling keeps it
        assertEquals(View.VISIBLE, root.findViewById(R.id.setUsedLayout).getVisibility());
        // Clicking the checkbox asks for confirmation first.
        CheckBox used = (CheckBox) root.findViewById(R.id.checkBox);
        used.performClick();
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs pending main-looper work so the cancel handling is done before the checkbox is
        // read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(used.isChecked());
        // Cancelling leaves the box unchecked and sends no request.
        assertTrue(TestServer.requestsFor("welfare.setWelfareHistoryUsed").isEmpty());
        used.performClick();
        // Confirming sends the mark-used request for this welfare.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitUntil(() -> !TestServer.requestsFor("welfare.setWelfareHistoryUsed").isEmpty());
        assertEquals("501", TestServer.requestsFor("welfare.setWelfareHistoryUsed").get(0).param("welfareId"));
    }

    @Test
    public void backOnTheDetailItShowsOneHeader() {
        // The controller is kept so the test can run the activity through its lifecycle steps.
        org.robolectric.android.controller.ActivityController<WelfareActivity> controller = Robolectric.buildActivity(
                WelfareActivity.class, new Intent(RuntimeEnvironment.getApplication(), WelfareActivity.class).putExtra("data", 501L)).setup();
        WelfareActivity screen = controller.get();
        TestServer.waitUntil(() -> screen.welfare != null);
        // the user comes back from another screen, and the welfare is loaded again
        screen.welfare = null;
        // With welfare cleared, stopping and resuming the screen loads the welfare again.
        controller.pause().stop().restart().start().resume();
        TestServer.waitUntil(() -> screen.welfare != null);
        // After that second load the header layout still holds a single child.
        assertEquals(1, ((android.view.ViewGroup) screen.findViewById(R.id.headerLayout)).getChildCount());
    }

    @Test
    public void useNowRoutesInsuranceAndServiceWelfares() throws Exception {
        // One supplier object reused by several cases below.
        String pingan = "{\"id\":10,\"name\":\"平安车险\",\"supplierCode\":\"sup_pingan\",\"serviceCode\":\"srv_insurance\"}";
        // 100 rebate with an order: its order screen
        Intent order = useNow("{\"type\":1,\"couponType\":1,\"forCase\":\"fc_insurance_100\"}", pingan);
        assertEquals(cn.branonex.chelunwelfare.ui.chexian.OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(9001L, order.getLongExtra("data", 0));
        // The supplier and service codes are joined by a dot into serviceSupplierCode.
        assertEquals("sup_pingan.srv_insurance", order.getStringExtra("serviceSupplierCode"));
        // 50 rebate already applied for: the rebate order
        Intent rebate = useNow("{\"type\":1,\"couponType\":1,\"forCase\":\"fc_insurance_50\"}", pingan);
        assertEquals(cn.branonex.chelunwelfare.ui.chexian.RebateOrderActivity.class.getName(), rebate.getComponent().getClassName());
        assertEquals(9101L, rebate.getLongExtra("data", 0));

        // a native service: the code is copied, then the service opens with its catalogue entry
        Intent tires = useNow("{\"type\":1,\"couponType\":1,\"showCode\":1}",
                "{\"id\":5,\"supplierCode\":\"sup_tuhu\",\"serviceCode\":\"srv_tires\"}");
        assertEquals("优惠码已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        assertEquals(cn.branonex.chelunwelfare.ui.tire.MainActivity.class.getName(), tires.getComponent().getClassName());
        // The extra is the catalogue entry with id 11, not the supplier's id 5, so this case needs
        // the catalogue that useNow loads.
        assertEquals(11, ((SupplierEntry) tires.getParcelableExtra("data")).getId());
        // a service that needs opening first shows its introduction once, then the service
        Intent intro = useNow("{\"type\":1,\"couponType\":1}",
                "{\"id\":13,\"supplierCode\":\"sup_fuel\",\"serviceCode\":\"srv_refuel\",\"openRequired\":1}");
        // openRequired 1 together with the cleared flag from setUp gives the introduction screen
        // first.
        assertEquals(StartServiceActivity.class.getName(), intro.getComponent().getClassName());
        StartServiceActivity start = Robolectric.buildActivity(StartServiceActivity.class, intro).setup().get();
        testsupport.Taps.click(start, "开启服务");
        // The introduction's open button leads on to the supplier download screen.
        assertEquals(cn.branonex.chelunwelfare.ui.common.SupplierDownLoadActivity.class.getName(),
                Shadows.shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // a web service
        Intent web = useNow("{\"type\":1,\"couponType\":1}", "{\"id\":6,\"supplierCode\":\"sup_chediandian\","
                + "\"serviceCode\":\"srv_carwash\",\"url\":\"http://wash.example/h5\"}");
        // A supplier with a url opens that url in the browser.
        assertEquals("http://wash.example/h5", web.getStringExtra("url"));
        // a supplier entry of the catalogue opens its first sub-service
        assertEquals(cn.branonex.chelunwelfare.ui.chexian.MainActivity.class.getName(),
                useNow("{\"type\":1,\"couponType\":4,\"entryCode\":\"INSURANCE\"}", pingan).getComponent().getClassName());
        // a welfare this version does not know
        assertEquals(null, useNow("{\"type\":1,\"couponType\":1,\"forCase\":\"fc_unknown\"}", pingan));
        assertEquals("当前版本暂不支持该功能，请升级版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void useNowRoutesRechargeAppCoinsAndGoods() throws Exception {
        // extraAttrs is a JSON string inside the JSON, so its quotes are escaped twice;
        // androidDownLink is read from it.
        String supplier = "{\"id\":13,\"supplierCode\":\"sup_fuel\",\"serviceCode\":\"srv_refuel\","
                + "\"extraAttrs\":\"{\\\"androidDownLink\\\":\\\"http://fuel.example/app.apk\\\"}\"}";
        // couponType 5 goes to recharge with the welfare id and originPrice as the money extra.
        Intent recharge = useNow("{\"type\":1,\"couponType\":5,\"originPrice\":30}", supplier);
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(501L, recharge.getLongExtra("data", 0));
        assertEquals(30d, recharge.getDoubleExtra("money", 0), 0);

        // couponType 6 opens the supplier's androidDownLink with ACTION_VIEW.
        Intent app = useNow("{\"type\":1,\"couponType\":6}", supplier);
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("http://fuel.example/app.apk", app.getDataString());

        // Goods of type 4 go to the delivery screen.
        assertEquals(cn.branonex.chelunwelfare.ui.main.DeliveryActivity.class.getName(),
                useNow("{\"type\":4,\"name\":\"车载吸尘器\"}", supplier).getComponent().getClassName());

        // coin welfare: the coins are added at once
        assertEquals(null, useNow("{\"type\":1,\"couponType\":7,\"originPrice\":20}", supplier));
        TestServer.waitUntil(() -> "170".equals(UserSession.getPref(RuntimeEnvironment.getApplication(), UserSession.fubiAmount)));
        assertEquals("501", TestServer.requestsFor("welfare.useCoinsWelfare").get(0).param("welfareId"));
    }

    /** Opens the detail of a welfare with these goods and supplier and taps "use now". */
    private Intent useNow(String goods, String supplier) throws Exception {
        // Each call replaces the detail response: history id 501, status 1, not expired, code
        // C-501; goods gets id 601 and name added, overwriting those keys if the goods object
        // already has them.
        TestServer.respond("welfare.getWelfareHistory", 200, new JSONObject().put("code", 1).put("data",
                new JSONObject().put("history", new JSONObject()
                        .put("detail", new JSONObject().put("id", 501).put("status", 1).put("expired", 0)
                                .put("code", "C-501").put("validTo", 1900000000L))
                        .put("item", new JSONObject().put("detail", new JSONObject(goods).put("id", 601).put("name", "券"))
                                .put("supplier", new JSONObject(supplier))))).toString());
        WelfareActivity screen = open(501);
        // The button is pressed only after the progress dialog closes, so the loaded welfare is in
        // place.
        TestServer.waitUntil(() -> !screen.progressDialog.isShowing());
        // The catalogue is set after the screen loads and before the tap, so use-now can look up
        // catalogue entries.
        WelfareApplication.getApp(screen).setServiceCategories(ServiceCategory.parse(new JSONObject(new String(
                Files.readAllBytes(Paths.get("stubs/server/data/welfare.getServiceEntriesV2.json")), "UTF-8"))));
        screen.findViewById(R.id.button).performClick();
        // Null when the tap started no activity.
        return Shadows.shadowOf(screen).getNextStartedActivity();
    }

    private static WelfareActivity open(long id) {
        WelfareActivity screen = Robolectric.buildActivity(WelfareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WelfareActivity.class).putExtra("data", id)).setup().get();
        // Waits on the welfare field, which is set once the detail response has been applied.
        TestServer.waitUntil(() -> screen.welfare != null);
        return screen;
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }
}
