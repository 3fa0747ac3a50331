/*
 * Calls the URL builders directly, without a server, and reads back what they wrote into the
 * passed RequestParams. It checks the host picked by the version argument, the common parameters
 * of a signed-in user, and the sign. Each sign is recomputed from the same inputs through
 * BranonexProtocol and SignUtil.md5 and compared. The POST case also expects an identical URL from
 * BaseApi and from an AbstractApi subclass.
 */
package api.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tecxy.libapie.BranonexProtocol;

import java.net.URLDecoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.UserApi;
import api.WelfareApi2;
import http.RequestParams;
import testsupport.SignedInUser;
import util.digest.SignUtil;

/** URL building and signing of BaseApi (static flow) and AbstractApi (singleton flow). */
@RunWith(RobolectricTestRunner.class)
public class UrlBuildingTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignedInUser.signIn(app);
    }

    /** A parameter as the query string carries it, decoded. */
    private static String param(RequestParams p, String key) throws Exception {
        // Splitting with limit 2 keeps any '=' inside a value; an absent key gives null.
        for (String part : p.toQueryString().split("&")) {
            String[] kv = part.split("=", 2);
            if (kv[0].equals(key)) {
                return URLDecoder.decode(kv[1], "UTF-8");
            }
        }
        return null;
    }

    private String chelunSign(String text) {
        return BranonexProtocol.generateChelunSign(app, SignUtil.md5(text));
    }

    @Test
    public void hostAndCommonParametersByApiVersion() throws Exception {
        RequestParams welfare = new RequestParams();
        welfare.put("_mt", "welfare.getTips");
        // Version 0 with an empty path gives the gateway URL, and _mt travels as a query
        // parameter.
        assertEquals("http://service.example/api/w.api", BaseApi.buildUrl(welfare, "", 0));
        assertEquals(SignedInUser.TOKEN, param(welfare, "ac_token"));
        assertEquals(SignedInUser.USER_ID, param(welfare, "_uid"));
        assertEquals("Android", param(welfare, "os"));
        // The model parameter must contain no upper-case letters, whitespace or URL-special
        // characters such as # % & + = ?.
        assertFalse(param(welfare, "model").matches(".*[A-Z\\s#%&+=?].*"));

        // the community host: no welfare user id; an ac_token the call names itself is kept
        RequestParams community = new RequestParams();
        community.put("ac_token", "refresh-me");
        assertEquals("http://community.example/user/info", BaseApi.buildUrl(community, "user/info", 1));
        assertEquals("refresh-me", param(community, "ac_token"));
        assertFalse(community.has("_uid"));
        assertEquals("http://push.example:8080/msg/send", BaseApi.buildUrl(new RequestParams(), "msg/send", 3));
        // A version with no host, 8 here, gives a null URL.
        assertNull(BaseApi.buildUrl(new RequestParams(), "x", 8));

        // AbstractApi: the API's own host, the same common parameters
        RequestParams user = new RequestParams();
        assertEquals("http://main.service.example/user/logininfo",
                UserApi.getInstance().buildUrl(user, "user/logininfo", 1));
        assertEquals(SignedInUser.TOKEN, param(user, "ac_token"));
        assertFalse(user.has("_uid"));
    }

    @Test
    public void signsCoverTheParametersAndTheBody() throws Exception {
        // query signing: md5 of the parameters with the sign slot emptied
        RequestParams p = new RequestParams();
        p.put("_mt", "welfare.getTips");
        BaseApi.buildUrl(p, "", 0);
        String sign = param(p, "sign");
        // Removing "sign=<value>" from the query leaves exactly the text that was signed.
        assertEquals(chelunSign(p.toQueryString().replace("sign=" + sign, "")), sign);

        // POST signing: url parameters plus the md5 of the body, the same in both flows
        RequestParams body = new RequestParams();
        body.put("device_token", "dt-1");
        RequestParams urlParams = new RequestParams();
        String url = BaseApi.buildSignedUrl(body, "", urlParams, 0);
        String query = urlParams.toQueryString();
        // The POST sign is the md5 of two signs joined together: one over the query with a
        // trailing "&", and one over the body string.
        String expected = SignUtil.md5(chelunSign(query + "&") + chelunSign(body.getBodyString()));
        assertEquals("http://service.example/api/w.api?" + query + "&sign=" + expected, url);
        assertTrue(query.contains("ac_token=" + SignedInUser.TOKEN));

        RequestParams body2 = new RequestParams();
        body2.put("device_token", "dt-1");
        // The singleton flow is given null url params and must still build the same URL, so both
        // flows follow one signing rule.
        assertEquals(url, WelfareApi2.getInstance().buildSignedUrl(body2, "", null, 0));

        // violation host: appid and a sign over the path and query
        RequestParams v = new RequestParams();
        v.put("carno", "京A12345");
        String vurl = BaseApi.buildViolationUrl(v, "/query");
        String vquery = v.toQueryString();
        // appid is fixed at "1" for the violation host.
        assertEquals("1", param(v, "appid"));
        // The violation sign covers "/violation2/query?" plus the query, while the URL itself is
        // built from the host and the given path.
        assertEquals("http://violation.example/query?" + vquery + "&sign="
                + BranonexProtocol.generateQueryViolationsSign(app, "/violation2/query?" + vquery), vurl);
    }
}
