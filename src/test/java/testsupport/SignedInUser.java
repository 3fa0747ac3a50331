package testsupport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.main.SupplierEntry;
import cn.branonex.chelunwelfare.ui.main.ServiceFragment;

/**
 * Test set-up for screens that need a signed-in user, left the way SignInActivity's callbacks
 * leave it: tokens in the default prefs (SignInTokenCallback), the welfare user id in the token
 * prefs (SignInUserIdCallback), the user JSON (ConfigLoadCallback → UserSession.saveUser) and the
 * counts (UserDataCallback → UserSession.saveWelfareAmounts).
 */
public final class SignedInUser {
    public static final String TOKEN = "test-ac-token";
    public static final String PHONE = "13800138000";
    public static final String USER_ID = "778";

    private SignedInUser() {
    }

    public static void signIn(Context context) throws JSONException {
        UserSession.clearSession();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("first_access", false)
                .putString("chelun_ac_token", TOKEN)
                .putString("chelun_rf_token", "test-rf-token")
                .putLong("expire_token", System.currentTimeMillis() / 1000 + 86400)
                .commit();
        UserSession.putPref(context, UserSession.userIdKey, USER_ID);
        UserSession.saveUser(context, new JSONObject().put("uid", "1001").put("phone", PHONE).put("nick", "测试车主"));
        UserSession.saveWelfareAmounts(context, new JSONObject().put("welfares", "3").put("orders", "2").put("coins", "50")
                .put("wishCount", "1").put("welfareAmount", "35.5").put("allSentWelfareAmount", "120000")
                .put("serviceUserCount", "900").put("nearbyUserCount", "12"));
    }

    /**
     * Opens a service entry as the services tab does (ServiceFragment.openEntry) and returns the
     * Intent that starts. entryJson is one element of getServiceEntriesV2's list.
     */
    public static Intent openServiceEntry(String entryJson) throws JSONException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceFragment.openEntry(host, new SupplierEntry(new JSONObject(entryJson)));
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("the service entry opened no screen");
        }
        return next;
    }

    /** A service entry with a supplier and no url, as the server lists a native service. */
    public static String nativeEntry(String serviceSupplierCode, long supplierId, String name) {
        return "{\"detail\":{\"id\":1,\"name\":\"" + name + "\",\"serviceSupplierCode\":\"" + serviceSupplierCode
                + "\",\"serviceSupplierId\":" + supplierId + "},\"supplier\":{\"id\":" + supplierId
                + ",\"name\":\"" + name + "\",\"supplierId\":" + supplierId + ",\"supplierCode\":\""
                + serviceSupplierCode.split("\\.")[0] + "\",\"serviceCode\":\"" + serviceSupplierCode.split("\\.")[1]
                + "\",\"telephone\":\"4000000000\"}}";
    }
}
