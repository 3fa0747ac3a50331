/*
 * Runs car-owner certification from the rules page through the form to the apply request, with the
 * status, upload, apply and user sync routes stubbed. The rules page's started intent is used to
 * build the form activity, since Robolectric only records it. The car model is delivered by local
 * broadcast, as the car type list would send it, and each photo slot is filled through pickPhoto,
 * which answers the gallery request with a temp file. A submit with one slot still empty must give
 * the missing-photos toast; with all four filled, the apply request must carry the car id and
 * uploaded paths and the form must finish with RESULT_OK.
 */
package cn.branonex.chelunwelfare.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.BisCarCategory;
import testsupport.SignedInUser;
import testsupport.Taps;
import testsupport.TestServer;

/** J9: car-owner certification from the rules page: car type, licence and three car photos, then the apply request. */
@RunWith(RobolectricTestRunner.class)
public class CarOwnerCertifyJobTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
    }

    /** Taps a photo slot, then 相册导入 in its dialog, and answers the gallery with a picture file. */
    private static void pickPhoto(CarOwnerCertifyActivity certify, int slot, File picture) {
        certify.findViewById(slot).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // textView2 is the gallery import entry of the photo dialog.
        dialog.findViewById(R.id.textView2).performClick();
        // The gallery request is taken from the queue of activities started for result;
        // receiveResult then hands the form a file Uri as if a picture had been picked.
        Intent gallery = Shadows.shadowOf(certify).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Shadows.shadowOf(certify).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void licenceAndCarPhotosAreUploadedAndTheApplicationSent() throws Exception {
        for (String route : new String[] {"/auth_user/apply_status", "/upload_id.php", "/upload3.php",
                "/auth_user/auth_apply", "welfare.syncUserInfo"}) {
            TestServer.respondWithStub(route);
        }
        // The temp file holds the PNG bytes of a drawable from the app's resources, so the form
        // works on a real image file.
        File picture = File.createTempFile("car", ".png");
        Files.copy(new File("src/main/res/drawable/user_auth_license_img.png").toPath(), picture.toPath(),
                StandardCopyOption.REPLACE_EXISTING);

        CarOwnerCertifyRuleActivity rules = Robolectric.buildActivity(CarOwnerCertifyRuleActivity.class).setup().get();
        // The rules page asks for the apply status as it starts; the test waits for that request
        // before tapping the apply button.
        TestServer.waitUntil(() -> !TestServer.requestsFor("/auth_user/apply_status").isEmpty());
        Taps.click(rules, "申请认证");
        // The form's intent is taken from the rules page's started-for-result queue and used to
        // build the form activity.
        Intent form = Shadows.shadowOf(rules).getNextStartedActivityForResult().intent;
        CarOwnerCertifyActivity certify = Robolectric.buildActivity(CarOwnerCertifyActivity.class, form).setup().get();

        // The car type list answers on its broadcast (SubCategoryItemClickListener).
        BisCarCategory model = new BisCarCategory();
        // Category id "120" is the value the apply request must later send as carid.
        model.setCategory_id("120");
        model.setCategory_name("速腾 2015款");
        LocalBroadcastManager.getInstance(certify).sendBroadcast(new Intent("receiver_tag_car_model")
                .putExtra("tag_car_category_name", "大众").putExtra("tag_car_model", model));
        // Idling the main looper delivers the broadcast, which fills the car type view with the
        // model name.
        ShadowLooper.idleMainLooper();
        assertEquals("速腾 2015款", certify.carTypeView.getText().toString());

        pickPhoto(certify, R.id.imageView, picture);
        pickPhoto(certify, R.id.imageView2, picture);
        pickPhoto(certify, R.id.imageView3, picture);
        Taps.click(certify, "提交认证");
        // With only three slots filled, submitting shows this toast and sends nothing; the fourth
        // slot is filled next.
        assertEquals("请上传共3份汽车照片", ShadowToast.getTextOfLatestToast());

        pickPhoto(certify, R.id.imageView4, picture);
        Taps.click(certify, "提交认证");
        TestServer.waitUntil(() -> !TestServer.requestsFor("/auth_user/auth_apply").isEmpty());
        TestServer.Request apply = TestServer.requestsFor("/auth_user/auth_apply").get(0);
        assertEquals("120", apply.param("carid"));
        // Each path ends with the 1700000000 timestamp from the upload responses, and the id-photo
        // upload route was called three times.
        assertEquals("temp/license_1700000000.png", apply.param("paper"));
        assertEquals("temp/upload_1700000000.png", apply.param("front"));
        assertEquals(3, TestServer.requestsFor("/upload_id.php").size());
        // The success toast follows the apply response asynchronously; the 300 ms idle then lets
        // the form's finish run before it is checked.
        TestServer.waitUntil(() -> "认证申请已提交，请耐心等待审核".equals(ShadowToast.getTextOfLatestToast()));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(certify.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(certify).getResultCode());
    }
}
