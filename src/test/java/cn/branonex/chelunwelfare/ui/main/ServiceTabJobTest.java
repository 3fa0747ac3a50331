/*
 * Tests the services tab: its catalogue of common, main and new entries, handing out coupons, the
 * banner, and the phone book with adding a number. openServicesTab builds a fresh MainActivity,
 * selects the services tab and waits for the catalogue and phone book. It stores the activity,
 * fragment and root view in fields, so every test must call it before the helpers. Routes are
 * stubbed in setUp, and the banner answer comes from a test resource.
 */
package cn.branonex.chelunwelfare.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.database.CarCityViolationDao;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.violation.Violation;
import cn.branonex.chelunwelfare.ui.base.BrowserActivity;
import testsupport.SignedInUser;
import testsupport.TestServer;
import testsupport.Taps;

/** G1 catalogue, G4 coupons, G5 banner, G6 phone book and G7 add a phone, on the services tab. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTabJobTest {

    /**
     * Set by openServicesTab; a second call replaces all three fields with a new activity.
     */
    private MainActivity main;
    private ServiceFragment services;
    private View root;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
        // Stubs every route the services tab or its screens may call, so each test can open the
        // tab without further setup.
        for (String route : new String[] {"welfare.getServiceEntriesV2",
                "welfare.getContacts", "welfare.deleteContacts", "welfare.addContacts", "welfare.obtainCoupon"}) {
            TestServer.respondWithStub(route);
        }
        TestServer.respondWithResource("welfare.getBannerImages", "main/service_banner.json");
    }

    /**
     * Clicks the services radio button and idles to show the tab, then picks the ServiceFragment
     * by type from the manager.
     */
    private void openServicesTab() {
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.radioButton3).performClick();
        ShadowLooper.idleMainLooper();
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ServiceFragment) {
                services = (ServiceFragment) f;
            }
        }
        root = services.getView();
        // Three rows in the new-entries layout and at least one phone mean the catalogue and the
        // phone book have both arrived.
        TestServer.waitUntil(() -> layout(R.id.serviceLayout3).getChildCount() == 3 && phones().getChildCount() > 0);
    }

    private ViewGroup layout(int id) {
        return (ViewGroup) root.findViewById(id);
    }

    private ViewGroup phones() {
        return layout(R.id.phoneListLayout);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void catalogueShowsEachCategoryAndItsCounts() throws Exception {
        // Clears the violation table, then inserts two violations for one plate with different
        // dates. The violation slot therefore shows 2.
        CarCityViolationDao.delete("violation", null, null);
        for (String date : new String[] {"1400000000", "1400086400"}) {
            CarCityViolationDao.insertViolation(new Violation("京A12345", new JSONObject().put("date", date)
                    .put("detail", "违停").put("money", "200").put("point", "3")
                    .put("position", new JSONObject().put("title", "长安街").put("lng", "116.4").put("lat", "39.9"))));
        }
        openServicesTab();

        assertEquals("共900人在使用", text(root, R.id.textView1));
        assertEquals("为车主节省12.0万元", text(root, R.id.textView2));
        assertEquals("附近有12人在使用", text(root, R.id.textView3));
        // common: three slots with coupon counts; the violation service counts unprocessed violations
        View tires = root.findViewById(R.id.serviceView1);
        // The first common slot is the tire service, showing its coupon count of 2 and the coupon
        // unit.
        assertEquals("轮胎", text(tires, R.id.nameView));
        assertEquals("2", text(tires, R.id.amountView));
        assertEquals("优惠券", text(tires, R.id.unitView));
        // an entry with coupons to obtain shows the red envelope
        assertEquals(View.VISIBLE, root.findViewById(R.id.serviceView2).findViewById(R.id.redEnvelopeView).getVisibility());
        View violations = root.findViewById(R.id.serviceView3);
        assertEquals("违章查询", text(violations, R.id.nameView));
        // The violation slot counts the two inserted rows and uses the unprocessed-violations unit
        // instead of coupons.
        assertEquals("2", text(violations, R.id.amountView));
        assertEquals("未处理违章", text(violations, R.id.unitView));
        // main: two a row, with description and coupon count
        assertEquals(2, layout(R.id.serviceLayout2).getChildCount());
        // Each main-category row holds two entries, with a name, description and coupon count.
        ViewGroup row = (ViewGroup) layout(R.id.serviceLayout2).getChildAt(0);
        assertEquals("代驾", text(row.getChildAt(0), R.id.nameView));
        assertEquals("安全到家", text(row.getChildAt(0), R.id.descView));
        assertEquals("3", text(row.getChildAt(0), R.id.couponAmountView));
        // new: an entry under repair shows its cover and does not open
        ViewGroup fresh = (ViewGroup) layout(R.id.serviceLayout3).getChildAt(1);
        // The second new-entry row starts with an entry under repair: its cover shows and it has
        // no click listener.
        assertEquals("道路救援", text(fresh.getChildAt(0), R.id.nameView));
        assertEquals(View.VISIBLE, fresh.getChildAt(0).findViewById(R.id.coverView).getVisibility());
        assertFalse(fresh.getChildAt(0).hasOnClickListeners());
        ((ViewGroup) layout(R.id.serviceLayout3).getChildAt(0)).getChildAt(0).performClick();
        // The first new-entry row's first entry opens the MainActivity in the sellcar.pingan
        // package.
        assertEquals(cn.branonex.chelunwelfare.ui.sellcar.pingan.MainActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // pull to refresh asks again for the catalogue, the phones and the banner; the pull's
        // scroller reposts itself, so the clock is moved on task by task
        int before = TestServer.requestsFor("welfare.getServiceEntriesV2").size();
        // autoRefresh starts a pull-to-refresh, which reloads the catalogue, the phone book and
        // the banner.
        services.ptrFrameLayout.autoRefresh();
        // A ten-second wall-clock limit makes the test fail instead of hang if the refresh never
        // ends.
        long end = System.currentTimeMillis() + 10000;
        while (services.ptrFrameLayout.isRefreshing() || TestServer.requestsFor("welfare.getContacts").size() < 2
                || TestServer.requestsFor("welfare.getBannerImages").size() < 2
                || TestServer.requestsFor("welfare.getServiceEntriesV2").size() == before) {
            assertTrue("the refresh ends", System.currentTimeMillis() < end);
            // Runs one main-looper task and then moves the clock 5 ms, so that the scroller's
            // reposted animation steps can complete.
            Shadows.shadowOf(android.os.Looper.getMainLooper()).runOneTask();
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(5));
        }
        // After the reload the main layout holds two rows again, so the rows were replaced rather
        // than added a second time.
        assertEquals("the reload replaces the rows", 2, layout(R.id.serviceLayout2).getChildCount());
    }

    @Test
    public void anEntryWithCouponsHandsThemOutOneByOne() {
        openServicesTab();
        // The second slot has coupons to obtain. The click requests them for supplier 6 and shows
        // them in the red envelope popup.
        root.findViewById(R.id.serviceView2).performClick();
        TestServer.waitUntil(() -> services.redEnvelopePopup != null && services.redEnvelopePopup.isShowing());
        assertEquals("6", TestServer.requestsFor("welfare.obtainCoupon").get(0).param("supplierIds"));
        // The loot popup must stay closed while coupons are being handed out.
        assertFalse(services.lootPopup.isShowing());
        View envelope = services.redEnvelopePopup.getContentView();
        assertEquals("保养抵用券", text(envelope, R.id.nameView));
        assertEquals("50.0元", text(envelope, R.id.valueView));

        // Each button press moves to the next coupon in the same popup, so the popup stays open.
        envelope.findViewById(R.id.button).performClick();
        assertTrue(services.redEnvelopePopup.isShowing());
        assertEquals("洗车抵用券", text(envelope, R.id.nameView));
        assertEquals("20.0元", text(envelope, R.id.valueView));

        // the last one closes the envelope and reloads the catalogue; no coupons are left to hint at
        int before = TestServer.requestsFor("welfare.getServiceEntriesV2").size();
        // Before the last coupon is taken, the catalogue answer is replaced with one whose only
        // entry has no coupons left, so the reload can be seen.
        TestServer.respond("welfare.getServiceEntriesV2", 200, "{\"code\":1,\"data\":{\"category2Entries\":["
                + "{\"categoryKey\":\"main\",\"entries\":[{\"detail\":{\"id\":22,\"name\":\"保养\"},\"couponCount\":0}]}]}}");
        // Taking the last coupon closes the envelope and reloads the catalogue.
        envelope.findViewById(R.id.button).performClick();
        assertFalse(services.redEnvelopePopup.isShowing());
        TestServer.waitUntil(() -> TestServer.requestsFor("welfare.getServiceEntriesV2").size() > before
                && ((ViewGroup) layout(R.id.serviceLayout2).getChildAt(0)).getChildCount() == 1);
        assertTrue("no new screen opens", Shadows.shadowOf(main).getNextStartedActivity() == null);
        // Back on home, the red-pack shortcut is hidden, because no service has coupons left.
        main.findViewById(R.id.radioButton1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, main.findViewById(R.id.redPackView).getVisibility());
    }

    @Test
    public void bannerOpensItsLinkAndAClosedBannerStaysHidden() {
        openServicesTab();
        // The banner layout is shown only after the banner answer arrives.
        TestServer.waitUntil(() -> layout(R.id.adLayout).getVisibility() == View.VISIBLE);
        root.findViewById(R.id.adImageView).performClick();
        Intent web = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://promo.example/service/spring", web.getStringExtra("url"));
        // Opening the banner also reports it to /banner/open.
        TestServer.waitUntil(() -> TestServer.requestsFor("/banner/open").size() == 1);

        // Closing the banner stores its image url under hiddenAdId in the user preferences.
        root.findViewById(R.id.adCloseView).performClick();
        assertEquals(View.GONE, layout(R.id.adLayout).getVisibility());
        assertEquals("http://img.example/banner/service_top.png",
                UserSession.getPrefs(main).getString(UserSession.hiddenAdId, ""));

        // A fresh main screen loads the banner again. Its url matches the one stored, so it stays
        // hidden.
        openServicesTab();
        TestServer.waitUntil(() -> TestServer.requestsFor("welfare.getBannerImages").size() == 2);
        assertEquals(View.GONE, layout(R.id.adLayout).getVisibility());
    }

    @Test
    public void phoneBookCallsHidesAndDeletesNumbers() {
        openServicesTab();
        // The book starts with three numbers, and the add-phone layout is hidden.
        assertEquals(3, phones().getChildCount());
        assertEquals("道路救援", text(phones().getChildAt(0), R.id.nameView));
        assertEquals("4008009000", text(phones().getChildAt(0), R.id.phoneView));
        assertEquals(View.GONE, root.findViewById(R.id.addPhoneLayout).getVisibility());

        // A tap opens the dialer with a tel: uri and does not place the call.
        phones().getChildAt(1).performClick();
        Intent dial = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95511", dial.getDataString());

        // a number every user has is hidden on this device only; cancel first keeps it
        phones().getChildAt(0).performLongClick();
        // A long click asks for confirmation, and cancelling leaves all three numbers.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(3, phones().getChildCount());
        phones().getChildAt(0).performLongClick();
        // Confirming on a number that every user has only records its id locally and sends no
        // delete request.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitUntil(() -> phones().getChildCount() == 2);
        // The hidden number's id "1" is kept in the deletedPhoneArray set.
        assertEquals(java.util.Set.of("1"), UserSession.getPrefs(main).getStringSet(UserSession.deletedPhoneArray, null));
        assertEquals("保险报案", text(phones().getChildAt(0), R.id.nameView));
        assertTrue(TestServer.requestsFor("welfare.deleteContacts").isEmpty());

        // the user's own number is deleted on the server, then the book reloads
        phones().getChildAt(1).performLongClick();
        // Confirming on the user's own number sends a delete with contact id 41, then reloads the
        // book. That reload is the third contacts request.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitUntil(() -> TestServer.requestsFor("welfare.getContacts").size() == 3);
        assertEquals("41", TestServer.requestsFor("welfare.deleteContacts").get(0).param("contactId"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addingAPhoneNumberSendsItAndReloadsTheBook() {
        openServicesTab();
        // Taps.click finds the view by its visible text; here it opens the add-phone screen.
        Taps.click(main, "服务电话");
        Intent add = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(AddPhoneActivity.class.getName(), add.getComponent().getClassName());

        AddPhoneActivity screen = Robolectric.buildActivity(AddPhoneActivity.class, add).setup().get();
        // Saving checks the name first and then the phone. Each missing field stops with its own
        // toast and sends nothing.
        Taps.click(screen, "保存");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.editText1)).setText("修车王师傅");
        Taps.click(screen, "保存");
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.requestsFor("welfare.addContacts").isEmpty());
        ((EditText) screen.findViewById(R.id.editText2)).setText("13700001111");
        // With both fields filled, the contact is sent, a toast confirms it and the screen
        // finishes with RESULT_OK.
        Taps.click(screen, "保存");
        TestServer.waitUntil(screen::isFinishing);
        TestServer.Request sent = TestServer.requestsFor("welfare.addContacts").get(0);
        assertEquals("修车王师傅", sent.param("contactName"));
        assertEquals("13700001111", sent.param("contactPhone"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());

        // The result is handed back to the main screen by hand, which makes the services tab
        // reload its phone book.
        Shadows.shadowOf(main).receiveResult(add, Activity.RESULT_OK, null);
        TestServer.waitUntil(() -> TestServer.requestsFor("welfare.getContacts").size() == 2);
    }

    /**
     * Returns the latest AlertDialog recorded by Robolectric, cast so that its buttons can be
     * clicked.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }
}
