package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.chelun.forum.TopicZanListActivity;
import testsupport.SignedInUser;
import testsupport.TestServer;

/**
 * app.util.JsonResponseHandler's paging rule (a short page ends paging, a full page asks for more,
 * an empty page or a refused request shows the empty tip, a failed request finishes), through the
 * admirers list of a topic as the forum opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class PagedListResponseTest {
    private static final String ROUTE = "/topic/get_admire_list";

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
    }

    private static String page(int users, String pos) {
        StringBuilder sb = new StringBuilder("{\"code\":1,\"data\":{\"pos\":\"" + pos + "\",\"users\":[");
        for (int i = 0; i < users; i++) {
            sb.append(i == 0 ? "" : ",").append("{\"uid\":\"").append(100 + i).append("\",\"nick\":\"u").append(i).append("\"}");
        }
        return sb.append("]}}").toString();
    }

    private static void shownTexts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                shownTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Opens the list as the forum does and waits until its first page was asked for. */
    private TopicZanListActivity open() {
        int before = TestServer.requestsFor(ROUTE).size();
        TopicZanListActivity a = Robolectric.buildActivity(TopicZanListActivity.class,
                new Intent().putExtra("tag_forum_id", "555")).setup().get();
        TestServer.waitUntil(() -> TestServer.requestsFor(ROUTE).size() > before);
        return a;
    }

    private static ListView list(TopicZanListActivity a) {
        return (ListView) a.findViewById(R.id.forum_candidate_listview);
    }

    private static boolean emptyTipShown(TopicZanListActivity a) {
        List<String> texts = new ArrayList<>();
        shownTexts(a.findViewById(R.id.dataTipsView), texts);
        return texts.contains("还没有人赞");
    }

    @Test
    public void pagesEndMoreOrShowTheEmptyTip() {
        // short page (2 < 20): shown, no footer, paging ends
        TestServer.respond(ROUTE, 200, page(2, "p2"));
        TopicZanListActivity a = open();
        TestServer.waitUntil(() -> list(a).isShown());
        ListView shortPage = list(a);
        assertEquals(0, shortPage.getFooterViewsCount());
        assertEquals(2, shortPage.getAdapter().getCount() - shortPage.getHeaderViewsCount());
        assertEquals("555", TestServer.requestsFor(ROUTE).get(0).param("tid"));

        // full page: a loading footer for the next page
        TestServer.respond(ROUTE, 200, page(20, "p3"));
        TopicZanListActivity b = open();
        TestServer.waitUntil(() -> list(b).isShown() && list(b).getFooterViewsCount() == 1);

        // empty page, a refused request (code 0), a failed request (HTTP 500): the empty tip, list hidden
        TestServer.respond(ROUTE, 200, page(0, "p4"));
        TopicZanListActivity c = open();
        TestServer.waitUntil(() -> emptyTipShown(c));
        TestServer.respond(ROUTE, 200, "{\"code\":0,\"msg\":\"no\"}");
        TopicZanListActivity d = open();
        TestServer.waitUntil(() -> emptyTipShown(d));
        TestServer.respond(ROUTE, 500, "{}");
        TopicZanListActivity e = open();
        TestServer.waitUntil(() -> emptyTipShown(e));
        assertFalse(list(e).isShown());
    }
}
