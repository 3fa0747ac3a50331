/*
 * Walks the car-insurance rebate flow one screen at a time against stubbed server replies. setUp
 * registers default replies. Tests that need different coupons, orders or an existing rebate
 * re-register the insurance info reply, which decides what the home screen offers. Each screen is
 * built from the intent the previous one queued on its shadow, or from a hand-made intent with the
 * same extras. Asynchronous replies are awaited with TestServer.waitUntil. openHome loads the
 * entry from a test resource, and pickPhoto simulates one gallery pick for a photo slot.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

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

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.main.SupplierEntry;
import testsupport.SignedInUser;
import testsupport.TestServer;

/**
 * N1 → N2: the insurance home, then buying by phone from an insurer, which records the order;
 * N3 the order with its coupon choice, N4/N5 the rebate forms with their photos, N6 the payout, N7 the rebate order.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceJobTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
        // Default replies: one usable coupon, a ¥100 coupon with id 901 and no phone orders. Tests
        // re-register the info reply after this when they need another coupon or an order.
        TestServer.respond("welfare.getUsableWelfareCount", 200, "{\"code\":1,\"data\":{\"count\":1}}");
        TestServer.respond("welfare.getInsuranceInfo", 200,
                "{\"code\":1,\"data\":{\"orders\":[],\"items\":{\"MT_FG_100\":901}}}");
        TestServer.respond("welfare.getQuestionAnswers", 200, "{\"code\":1,\"data\":{\"questionAnswers\":[]}}");
        // Recording a phone purchase answers with order 5001, which the order page intent carries
        // as its data extra.
        TestServer.respond("welfare.submitInsuranceOrderByPhone", 200, "{\"code\":1,\"data\":{\"orderId\":5001}}");
    }

    @Test
    public void aCouponHolderIsSentToBuyByPhoneAndTheCallRecordsAnOrder() throws Exception {
        String entry;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("chexian/entry.json")) {
            entry = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Intent intent = SignedInUser.openServiceEntry(entry);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Polls until the info reply has placed coupon 901 in coupon1Id and the usable count of 1
        // has shown the red dot.
        TestServer.waitUntil(() -> home.coupon1Id == 901 && home.redPointView.getVisibility() == View.VISIBLE);
        // the insurer and its sub-insurers are asked about together
        assertEquals("70,71,72", TestServer.requestsFor("welfare.getInsuranceInfo").get(0).param("supplierIds"));
        assertEquals("70,71,72", TestServer.requestsFor("welfare.getUsableWelfareCount").get(0).param("supplierIds"));

        home.applyRebate2(home.button2);
        // The default reply holds no ¥50 coupon, so the second button only shows a toast and
        // starts nothing.
        assertEquals("你没有50元返现优惠券", ShadowToast.getTextOfLatestToast());
        // a ¥100 coupon without a phone order: buy by phone first
        home.applyRebate1(home.button1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你还没有进行电话投保，请先投保", Shadows.shadowOf(dialog).getMessage().toString());
        // Confirming the dialog starts the insurer list. Idling the looper runs any work the click
        // posted before the started activity is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent toInsure = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(InsureActivity.class.getName(), toInsure.getComponent().getClassName());

        InsureActivity insure = Robolectric.buildActivity(InsureActivity.class, toInsure).setup().get();
        LinearLayout rows = (LinearLayout) insure.findViewById(R.id.supplierLayout);
        // The resource's entry yields two insurer rows; the first is used below.
        assertEquals(2, rows.getChildCount());
        assertEquals("平安车险", ((TextView) rows.getChildAt(0).findViewById(R.id.nameView)).getText().toString());
        Button call = (Button) rows.getChildAt(0).findViewById(R.id.button);
        assertEquals("电话：95511", call.getText().toString());
        call.performClick();
        Intent dial = Shadows.shadowOf(insure).getNextStartedActivity();
        // The call button dials the number printed on it through ACTION_CALL, with the tel:
        // scheme.
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:95511", dial.getData().toString());
        // five seconds into the call the order is recorded, then its page opens
        assertTrue(TestServer.requestsFor("welfare.submitInsuranceOrderByPhone").isEmpty());
        // Advances the main looper clock by five seconds so the delayed recording runs. The
        // emptiness check just before shows that nothing was sent earlier.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        TestServer.waitUntil(() -> Shadows.shadowOf(insure).peekNextStartedActivity() != null);
        assertEquals("701", TestServer.requestsFor("welfare.submitInsuranceOrderByPhone").get(0).param("serviceSupplierId"));
        Intent order = Shadows.shadowOf(insure).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // The order id comes from setUp's submit reply, and the supplier code belongs to the row
        // that was called.
        assertEquals(5001L, order.getLongExtra("data", 0));
        assertEquals("sup_pingan.srv_insurance", order.getStringExtra("serviceSupplierCode"));
    }

    @Test
    public void anEntryWithOnlySubInsurersOpensTheFiftyRebateForm() throws Exception {
        // Only a ¥50 coupon, id 903, is offered this time.
        TestServer.respond("welfare.getInsuranceInfo", 200,
                "{\"code\":1,\"data\":{\"orders\":[],\"items\":{\"MT_FG_50\":903}}}");
        // the insurance entry as listed without an insurer of its own, only its sub-insurers
        String entry = "{\"detail\":{\"id\":7,\"name\":\"车险\",\"serviceSupplierCode\":\"sup_virtual.srv_insurance\",\"serviceSupplierId\":700},"
                + "\"subEntries\":[{\"detail\":{\"id\":71,\"name\":\"平安车险\",\"serviceSupplierCode\":\"sup_pingan.srv_insurance\",\"serviceSupplierId\":701},"
                + "\"supplier\":{\"id\":71,\"name\":\"平安车险\",\"telephone\":\"95511\"}}]}";
        // Built by hand rather than through openServiceEntry: top entry 700 with a single
        // sub-entry 701 that carries its own supplier record.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("data", new SupplierEntry(new JSONObject(entry)));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestServer.waitUntil(() -> home.coupon2Id == 903);

        home.applyRebate2(home.button2);
        Intent form = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(ApplyRebateActivity2.class.getName(), form.getComponent().getClassName());
        assertEquals(903L, form.getLongExtra("couponId", 0));
        // Type 1 marks the ¥50 form; the ¥100 path uses type 2.
        assertEquals(1, form.getIntExtra("type", 0));
    }

    /**
     * Opens the home screen from the same resource entry as the first test. The caller then waits
     * on whichever field its stubbed reply sets.
     */
    private MainActivity openHome() throws Exception {
        String entry;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("chexian/entry.json")) {
            entry = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return Robolectric.buildActivity(MainActivity.class, SignedInUser.openServiceEntry(entry)).setup().get();
    }

    /** Picks a picture from the gallery for one photo slot: the gallery answers with the picture's file. */
    private static void pickPhoto(Activity screen, int imageId) throws Exception {
        // The slot's click must be handled (performClick returns true). It opens a chooser dialog
        // whose textView2 entry starts the ACTION_PICK gallery request.
        assertTrue(screen.findViewById(imageId).performClick());
        ShadowDialog.getLatestDialog().findViewById(R.id.textView2).performClick();
        ShadowActivity.IntentForResult gallery = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        java.io.File picture = java.io.File.createTempFile("photo", ".jpg");
        try (FileOutputStream file = new FileOutputStream(picture)) {
            // Writes a real 40×30 JPEG at quality 90, so the picked file holds a decodable image
            // rather than arbitrary bytes.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        // The gallery result is a file Uri pointing at that JPEG, delivered under the gallery
        // request's intent.
        Shadows.shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Thread.sleep(2); // the compressed copies are named by the millisecond
    }

    @Test
    public void theOrderShowsWhyItWasRejectedAndNeedsACouponBeforeUpload() throws Exception {
        // With order 5001 already on record, the ¥100 button opens the order page instead of the
        // buy-by-phone dialog.
        TestServer.respond("welfare.getInsuranceInfo", 200,
                "{\"code\":1,\"data\":{\"orders\":[5001],\"items\":{\"MT_FG_100\":901}}}");
        TestServer.respondWithStub("welfare.getCoupons");
        TestServer.respondWithStub("welfare.getInsuranceOrderDetail");
        MainActivity home = openHome();
        TestServer.waitUntil(() -> home.orderId == 5001);
        home.applyRebate1(home.button1);
        Intent toOrder = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), toOrder.getComponent().getClassName());

        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, toOrder).setup().get();
        // The order detail and the coupon list arrive from two separate requests; both must land
        // before the page can be checked.
        TestServer.waitUntil(() -> order.order != null && order.coupons != null);
        assertEquals("5001", TestServer.requestsFor("welfare.getInsuranceOrderDetail").get(0).param("orderId"));
        TestServer.Request couponQuery = TestServer.requestsFor("welfare.getCoupons").get(0);
        // The coupon query sends the two halves of the dotted supplier code as separate
        // parameters.
        assertEquals("sup_virtual", couponQuery.param("supplierCode"));
        assertEquals("srv_insurance", couponQuery.param("serviceCode"));
        assertEquals("平安车险", text(order, R.id.brandView));
        assertEquals("审核未通过", text(order, R.id.statusView));
        assertEquals(SignedInUser.PHONE, text(order, R.id.phoneView));
        TextView reason = (TextView) order.findViewById(R.id.reasonView);
        assertEquals(View.VISIBLE, reason.getVisibility());
        assertEquals("被拒原因：保单照片不清晰", reason.getText().toString());
        // The hint counts the usable coupons in the stubbed coupon reply: 2.
        assertEquals("2张可用", ((TextView) order.findViewById(R.id.couponAmountView)).getHint().toString());

        order.toUpload(order.findViewById(R.id.button));
        assertEquals("你必须选择一张优惠券才能返现", ShadowToast.getTextOfLatestToast());
        // Without a chosen coupon, upload starts nothing, and the queue returns null.
        assertEquals(null, Shadows.shadowOf(order).getNextStartedActivity());
        order.selectCoupon(order.findViewById(R.id.couponAmountView));
        ListView coupons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Position 2 in the coupon dialog is the ¥100 coupon, id 902, which reappears below as
        // couponId.
        coupons.performItemClick(coupons.getAdapter().getView(2, null, coupons), 2, 2);
        assertEquals("100元返现券", text(order, R.id.couponAmountView));
        order.toUpload(order.findViewById(R.id.button));
        Intent toRebate = Shadows.shadowOf(order).getNextStartedActivity();
        assertEquals(ApplyRebateActivity.class.getName(), toRebate.getComponent().getClassName());
        assertEquals(5001L, toRebate.getLongExtra("data", 0));
        assertEquals(701L, toRebate.getLongExtra("supplierId", 0));
        assertEquals(902L, toRebate.getLongExtra("couponId", 0));
        assertEquals(100.0, toRebate.getDoubleExtra("returnMoney", 0), 0);
        // Type 2 marks the ¥100 rebate, matching returnMoney 100.0.
        assertEquals(2, toRebate.getIntExtra("type", 0));
    }

    @Test
    public void theHundredRebateFormNeedsAPolicyNumberAndFourPhotos() throws Exception {
        TestServer.respondWithStub("welfare.getRebateableInsuranceSupplier");
        TestServer.respondWithStub("/upload_welfare.php");
        // as the order page's "upload" starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyRebateActivity.class)
                .putExtra("data", 5001L).putExtra("supplierId", 701L).putExtra("returnMoney", 100.0)
                .putExtra("couponId", 902L).putExtra("type", 2).putExtra("comeFrom", 2);
        ApplyRebateActivity form = Robolectric.buildActivity(ApplyRebateActivity.class, intent).setup().get();
        // The supplier is looked up for supplierId 701 through the rebatable-supplier stub. The
        // phone field is prefilled from the signed-in user.
        TestServer.waitUntil(() -> form.supplier != null);
        assertEquals("平安车险", form.brandView.getText().toString());
        assertEquals(SignedInUser.PHONE, ((EditText) form.findViewById(R.id.phoneEditView)).getText().toString());
        ((EditText) form.findViewById(R.id.plateEditView)).setText("京A12345");

        form.toUpload(form.brandView);
        // Checks run in order: the policy number is required before the photo count is considered.
        assertEquals("请输入保单号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.policyEditView)).setText("PA2015001");
        pickPhoto(form, R.id.imageView1);
        form.toUpload(form.brandView);
        // One photo out of four is refused.
        assertEquals("请上传共4份材料", ShadowToast.getTextOfLatestToast());
        pickPhoto(form, R.id.imageView2);
        pickPhoto(form, R.id.imageView3);
        pickPhoto(form, R.id.imageView4);
        assertEquals(4, form.imageMap.size());
        // Once the fourth slot holds a photo, the second child of its parent becomes visible.
        assertEquals(View.VISIBLE, ((LinearLayout) form.findViewById(R.id.imageView4).getParent()).getChildAt(1).getVisibility());

        // the gallery starts stay queued; only what the upload starts counts below
        while (Shadows.shadowOf(form).getNextStartedActivity() != null) {
        }
        form.toUpload(form.brandView);
        TestServer.waitUntil(() -> Shadows.shadowOf(form).peekNextStartedActivity() != null);
        // Upload sends one request per photo. Every stubbed reply returns the same image URL, so
        // the images list repeats it four times.
        assertEquals(4, TestServer.requestsFor("/upload_welfare.php").size());
        Intent next = Shadows.shadowOf(form).getNextStartedActivity();
        assertEquals(SelectRebateWayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PA2015001", next.getStringExtra("billNo"));
        assertEquals("京A12345", next.getStringExtra("plateNo"));
        assertEquals(701L, next.getLongExtra("serviceSupplierId", 0));
        assertEquals(5001L, next.getLongExtra("data", 0));
        assertEquals(List.of("http://img.example/rebate/photo.png", "http://img.example/rebate/photo.png",
                "http://img.example/rebate/photo.png", "http://img.example/rebate/photo.png"),
                next.getStringArrayListExtra("images"));
    }

    @Test
    public void theFiftyRebateFormTakesAnEngineNumberABrandAndThreePhotos() throws Exception {
        TestServer.respond("welfare.getInsuranceInfo", 200,
                "{\"code\":1,\"data\":{\"orders\":[],\"items\":{\"MT_FG_50\":903}}}");
        TestServer.respondWithStub("welfare.getRebateableInsuranceSupplier");
        TestServer.respondWithStub("/upload_welfare.php");
        MainActivity home = openHome();
        TestServer.waitUntil(() -> home.coupon2Id == 903);
        home.applyRebate2(home.button2);
        Intent toForm = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(ApplyRebateActivity2.class.getName(), toForm.getComponent().getClassName());

        ApplyRebateActivity2 form = Robolectric.buildActivity(ApplyRebateActivity2.class, toForm).setup().get();
        // Without a supplierId extra, this form loads the list of rebatable brands rather than a
        // single supplier.
        TestServer.waitUntil(() -> form.suppliers != null);
        ((EditText) form.findViewById(R.id.plateEditView)).setText("京A12345");
        form.toUpload(form.brandView);
        // Validation order: the engine number is checked first, then the brand, and only then the
        // photos.
        assertEquals("请输入发动机号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.engineEditView)).setText("EN8899");
        form.toUpload(form.brandView);
        assertEquals("请选择车险品牌", ShadowToast.getTextOfLatestToast());
        form.selectBrand(form.brandView);
        ListView brands = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertEquals(2, brands.getAdapter().getCount());
        // Two brands are offered; position 1 is chosen, and its supplier id 702 is the
        // serviceSupplierId sent on.
        brands.performItemClick(brands.getAdapter().getView(1, null, brands), 1, 1);
        assertEquals("阳光车险", form.brandView.getText().toString());
        pickPhoto(form, R.id.imageView1);
        pickPhoto(form, R.id.imageView2);
        pickPhoto(form, R.id.imageView3);

        // the gallery starts stay queued; only what the upload starts counts below
        while (Shadows.shadowOf(form).getNextStartedActivity() != null) {
        }
        form.toUpload(form.brandView);
        TestServer.waitUntil(() -> Shadows.shadowOf(form).peekNextStartedActivity() != null);
        // Three photos give three upload requests, and the images extra carries three URLs.
        assertEquals(3, TestServer.requestsFor("/upload_welfare.php").size());
        Intent next = Shadows.shadowOf(form).getNextStartedActivity();
        assertEquals(SelectRebateWayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("EN8899", next.getStringExtra("engineNo"));
        assertEquals(702L, next.getLongExtra("serviceSupplierId", 0));
        assertEquals(903L, next.getLongExtra("couponId", 0));
        assertEquals(50.0, next.getDoubleExtra("returnMoney", 0), 0);
        assertEquals(1, next.getIntExtra("type", 0));
        assertEquals(3, next.getStringArrayListExtra("images").size());
    }

    @Test
    public void aPhotoTheServerRefusesClosesTheFiftyFormsProgressAndAsksAgain() throws Exception {
        TestServer.respondWithStub("welfare.getRebateableInsuranceSupplier");
        // This upload reply carries a msg. The form shows it with a request to upload again and
        // closes its progress dialog.
        TestServer.respond("/upload_welfare.php", 200, "{\"code\":1,\"msg\":\"图片不清晰\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyRebateActivity2.class)
                .putExtra("supplierId", 702L).putExtra("couponId", 903L).putExtra("returnMoney", 50.0)
                .putExtra("type", 1).putExtra("comeFrom", 1);
        ApplyRebateActivity2 form = Robolectric.buildActivity(ApplyRebateActivity2.class, intent).setup().get();
        // The supplierId extra of 702 makes this form load a single supplier, not the brand list,
        // so no brand has to be picked.
        TestServer.waitUntil(() -> form.supplier != null);
        ((EditText) form.findViewById(R.id.plateEditView)).setText("京A12345");
        ((EditText) form.findViewById(R.id.engineEditView)).setText("EN8899");
        pickPhoto(form, R.id.imageView1);
        pickPhoto(form, R.id.imageView2);
        pickPhoto(form, R.id.imageView3);

        form.toUpload(form.brandView);
        // The progress dialog is shown as soon as upload starts, before any reply arrives.
        assertTrue(form.progressDialog.isShowing());
        TestServer.waitUntil(() -> "图片不清晰,请重新上传".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.progressDialog.isShowing());
    }

    @Test
    public void thePayoutIsSubmittedWithTheFormAndTheSuccessPageLeadsBackToTheOrder() throws Exception {
        TestServer.respondWithStub("welfare.submitInsuranceReturnWelfare");
        // as the ¥100 rebate form starts it once its photos are up
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectRebateWayActivity.class)
                .putExtra("data", 5001L).putExtra("userName", "张三").putExtra("phone", SignedInUser.PHONE)
                .putExtra("plateNo", "京A12345").putExtra("billNo", "PA2015001").putExtra("comeFrom", 2)
                .putExtra("type", 2).putExtra("serviceSupplierId", 701L).putExtra("returnMoney", 100.0)
                .putExtra("couponId", 902L)
                .putStringArrayListExtra("images", new ArrayList<>(List.of("http://img.example/rebate/a.png", "http://img.example/rebate/b.png")));
        SelectRebateWayActivity way = Robolectric.buildActivity(SelectRebateWayActivity.class, intent).setup().get();
        // The amount shows the yuan sign followed by the double's string form, 100.0.
        assertEquals("￥100.0", text(way, R.id.moneyView));
        EditText number = (EditText) way.findViewById(R.id.numberEditView);
        assertEquals(SignedInUser.PHONE, number.getText().toString());

        number.setText("");
        way.submit(number);
        // An empty number is refused locally, and no submit request reaches the server.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.requestsFor("welfare.submitInsuranceReturnWelfare").isEmpty());
        // the fuel card chosen, the form asks for its number and the phone way is unchecked
        way.findViewById(R.id.radioButton2).performClick();
        way.submit(number);
        assertEquals("请输入正确的油卡号码", ShadowToast.getTextOfLatestToast());
        assertFalse(((android.widget.RadioButton) way.findViewById(R.id.radioButton1)).isChecked());
        way.findViewById(R.id.radioButton1).performClick();
        number.setText("13900139000");
        way.submit(number);
        TestServer.waitUntil(() -> Shadows.shadowOf(way).peekNextStartedActivity() != null);
        TestServer.Request sent = TestServer.requestsFor("welfare.submitInsuranceReturnWelfare").get(0);
        assertEquals("5001", sent.param("orderId"));
        assertEquals("701", sent.param("serviceSupplierId"));
        assertEquals("13900139000", sent.param("rechargeNo"));
        // Type 0 is the phone way chosen through radioButton1. The welfareId is the couponId
        // extra.
        assertEquals("0", sent.param("type"));
        assertEquals("张三", sent.param("userName"));
        assertEquals("PA2015001", sent.param("billNo"));
        assertEquals("902", sent.param("welfareId"));
        assertEquals("100.0", sent.param("returnAmount"));
        // returnAmount is the double extra's string form, and the image URLs are joined with a
        // comma.
        assertEquals("http://img.example/rebate/a.png,http://img.example/rebate/b.png", sent.param("images"));

        Intent toSuccess = Shadows.shadowOf(way).getNextStartedActivity();
        assertEquals(SuccessActivity.class.getName(), toSuccess.getComponent().getClassName());
        SuccessActivity success = Robolectric.buildActivity(SuccessActivity.class, toSuccess).setup().get();
        // iSee accepts any view, so the decor view stands in for the button.
        success.iSee(success.getWindow().getDecorView());
        Intent back = Shadows.shadowOf(success).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(5001L, back.getLongExtra("data", 0));
        // FLAG_ACTIVITY_CLEAR_TOP closes the screens above an existing order page instead of
        // stacking a new one, and the success page finishes itself.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(success.isFinishing());
    }

    @Test
    public void anExistingFiftyRebateOpensItsOrder() throws Exception {
        TestServer.respond("welfare.getInsuranceInfo", 200,
                "{\"code\":1,\"data\":{\"orders\":[],\"items\":{},\"userReturnWelfare\":{\"orderId\":6001}}}");
        TestServer.respondWithStub("welfare.getInsuranceReturnWelfareOrderDetail");
        MainActivity home = openHome();
        TestServer.waitUntil(() -> home.rebate != null);
        home.applyRebate2(home.button2);
        Intent toRebate = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(RebateOrderActivity.class.getName(), toRebate.getComponent().getClassName());

        RebateOrderActivity rebate = Robolectric.buildActivity(RebateOrderActivity.class, toRebate).setup().get();
        // The detail loads asynchronously; a filled status view shows the reply has been bound.
        TestServer.waitUntil(() -> text(rebate, R.id.statusView).length() > 0);
        assertEquals("6001", TestServer.requestsFor("welfare.getInsuranceReturnWelfareOrderDetail").get(0).param("orderId"));
        assertEquals("油卡", text(rebate, R.id.wayView));
        assertEquals("1000113200001234", text(rebate, R.id.accountView));
        assertEquals("50.0", text(rebate, R.id.moneyView));
        assertEquals("审核未通过", text(rebate, R.id.statusView));
        assertEquals("车险50元返现", text(rebate, R.id.awardView));
        assertEquals("车险返现活动", text(rebate, R.id.nameView));
        TextView reason = (TextView) rebate.findViewById(R.id.reasonView);
        assertEquals(View.VISIBLE, reason.getVisibility());
        assertEquals("被拒原因：发票不清晰", reason.getText().toString());
    }

    private static String text(Activity activity, int id) {
        // Reads a TextView's current text by id; it throws if the view is missing or is not a
        // TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
