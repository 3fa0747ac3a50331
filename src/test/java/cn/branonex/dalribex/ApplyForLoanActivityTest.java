/*
 * Runs ApplyForLoanActivity from launch to order submission. setUp registers replies for the
 * session, products, car-list and order endpoints, with products and cars read from resource
 * files. openLoanForA4L launches the screen from a bare FragmentActivity with a Gson-built series
 * and waits for two offers and the config. pickAnotherModel drives ApplySelectCarActivity and
 * passes its result back through onActivityResult. The first test follows request parameters
 * through the products query, the fill-info result, the query for the new model and the order. The
 * second test checks that the typed name and phone survive a model change.
 */
package cn.branonex.dalribex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.branonex.dalribex.model.JsonCarInfoDetail;
import testsupport.TestServer;

/** S10: apply for a car loan: offers, applicant details (ApplyLoanFillInfoActivity), another model (ApplySelectCarActivity), submit. */
@RunWith(RobolectricTestRunner.class)
public class ApplyForLoanActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Every endpoint the flow reaches has a reply before any screen opens.
        TestServer.respond("/finance/session", 200, "{\"code\":0}");
        TestServer.respondWithResource("/finance/products", "dalribex/finance_products.json");
        TestServer.respondWithResource("/car/cars", "dalribex/cars.json");
        TestServer.respond("/finance/order", 200, "{\"code\":0}");
    }

    @Test
    public void offersForTheCarAreListedAndTheCheckedOneIsApplied() {
        ApplyForLoanActivity loan = openLoanForA4L();
        TestServer.Request offers = TestServer.requestsFor("/finance/products").get(0);
        // The first offer query sends the launched price, 29.0 from 29.0万, with down payment 0.3
        // and 36 months.
        assertEquals("29.0", offers.param("carprice"));
        assertEquals("0.3", offers.param("downpayment"));
        assertEquals("36", offers.param("months"));

        // applicant details: a career
        ShadowActivity shadowLoan = Shadows.shadowOf(loan);
        // Opening the fill-info screen, confirming its first dialog and handing back its result
        // raises the shown completeness to 7%.
        loan.fillInfoView.performClick();
        ShadowActivity.IntentForResult fill = shadowLoan.getNextStartedActivityForResult();
        ApplyLoanFillInfoActivity info = Robolectric.buildActivity(ApplyLoanFillInfoActivity.class, fill.intent).setup().get();
        info.findViewById(R.id.layout_one).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted by the dialog click before the fill-info screen finishes.
        ShadowLooper.idleMainLooper();
        info.finish();
        // The result is delivered by calling onActivityResult directly with the fill screen's
        // result intent.
        loan.onActivityResult(fill.requestCode, Activity.RESULT_OK, Shadows.shadowOf(info).getResultIntent());
        assertEquals("信息完整度 7%", loan.fillInfoView.getText().toString());

        // another model of the series
        pickAnotherModel(loan);
        // Waits for the second products query and for its two offers to be listed.
        TestServer.waitUntil(() -> TestServer.requestsFor("/finance/products").size() == 2 && loan.adapter.getCount() == 2);
        TestServer.Request again = TestServer.requestsFor("/finance/products").get(1);
        // The new model's id 6001 and price 28.0 replace the launched 7001 and 29.0.
        assertEquals("6001", again.param("carid"));
        assertEquals("28.0", again.param("carprice"));

        // Clicking row 1 checks the second offer, which the order below carries.
        loan.adapter.getView(1, null, null).performClick();
        ((EditText) loan.findViewById(R.id.et_input_name)).setText("Li");
        ((EditText) loan.findViewById(R.id.et_input_phone)).setText("13800138000");
        // Submit is a menu item, clicked through the shadow activity.
        shadowLoan.clickMenuItem(R.id.action_submit);
        TestServer.waitUntil(() -> TestServer.requestsFor("/finance/order").size() == 1);
        TestServer.Request order = TestServer.requestsFor("/finance/order").get(0);
        // The order carries the checked scheme, the new car id, the typed phone and the career
        // chosen in the fill-info dialog.
        assertEquals("6_10_3", order.param("schemes"));
        assertEquals("6001", order.param("carid"));
        assertEquals("13800138000", order.param("usertel"));
        assertEquals("73", order.param("career"));
    }

    @Test
    public void typedNameAndPhoneStayWhenAnotherModelIsPicked() {
        ApplyForLoanActivity loan = openLoanForA4L();
        ((EditText) loan.findViewById(R.id.et_input_name)).setText("Li");
        ((EditText) loan.findViewById(R.id.et_input_phone)).setText("13800138000");

        // Picking a model queries the offers again, and the applicant fields must keep their text.
        pickAnotherModel(loan);

        assertEquals("Li", ((EditText) loan.findViewById(R.id.et_input_name)).getText().toString());
        assertEquals("13800138000", ((EditText) loan.findViewById(R.id.et_input_phone)).getText().toString());
    }

    /** Opens the loan screen from the A4L series page and waits for its offers and config. */
    private static ApplyForLoanActivity openLoanForA4L() {
        // Series 501 with alias A4L and a cover URL. Only these fields are set.
        JsonCarInfoDetail.CarInfoDetail serial = new Gson().fromJson(
                "{\"SerialID\":501,\"AliasName\":\"A4L\",\"CoverPhoto\":\"http://img.example/cv_{0}.png\"}",
                JsonCarInfoDetail.CarInfoDetail.class);
        FragmentActivity series = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // launch starts the loan screen with model id 7001, price text 29.0万 and the model name.
        // The started intent then builds that screen.
        ApplyForLoanActivity.launch(series, serial, "7001", "29.0万", "A4L2016款30TFSI");
        ApplyForLoanActivity loan = Robolectric.buildActivity(ApplyForLoanActivity.class,
                Shadows.shadowOf(series).getNextStartedActivity()).setup().get();
        // The screen is ready once both offers are listed and configLoaded is set.
        TestServer.waitUntil(() -> loan.adapter.getCount() == 2 && loan.configLoaded);
        return loan;
    }

    /** Picks the first model that the car picker lists and hands the result back to the loan screen. */
    private static void pickAnotherModel(ApplyForLoanActivity loan) {
        // The car-type view starts ApplySelectCarActivity for a result.
        loan.carTypeView.performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(loan).getNextStartedActivityForResult();
        ApplySelectCarActivity cars = Robolectric.buildActivity(ApplySelectCarActivity.class, pick.intent).setup().get();
        // this picker lists the oldest model year first
        TestServer.waitUntil(() -> cars.carAdapter.getCount() == 1);
        // The click target is carinfo_row inside the row view, not the row itself.
        cars.carAdapter.getView(0, null, null).findViewById(R.id.carinfo_row).performClick();
        // The picker's result intent goes back through onActivityResult with the original request
        // code.
        loan.onActivityResult(pick.requestCode, Activity.RESULT_OK, Shadows.shadowOf(cars).getResultIntent());
    }
}
