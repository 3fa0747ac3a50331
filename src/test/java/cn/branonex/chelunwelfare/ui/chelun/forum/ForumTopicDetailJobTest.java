/*
 * Drives a forum topic page, ForumSingleActivity hosting ForumTopicFragment, against TestServer
 * answers. Helpers build reply pages (posts), open topic 501 with the answers registered by
 * respondWithStub (openStubTopic), bind one reply row (row), and tap a view by its text inside a
 * window (tapText). The tests cover loading the body and paging replies by cursor, and admiring
 * the topic, a reply and an image. They also cover deleting, reporting and sharing, a manager
 * pinning and deleting with a reason plus the topic-removed broadcast, and a reply sent through
 * SendTopicDialogActivity and ServiceSubmitTopic.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.ReplyToMeModel;
import testsupport.SignedInUser;
import testsupport.TestServer;

/**
 * L3: a topic opened from a forum list loads its body, then its replies a page of 20 at a time.
 * L4, L5, L12, L13, L14: what the reader does on the topic: admire, reply, open an image, report,
 * share, delete, moderate.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumTopicDetailJobTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
    }

    /** A reply page of the forum API: count replies numbered from `from`, and the next cursor. */
    static String posts(int from, int count, String pos) {
        // pos is written as JSON null when absent and as a quoted string otherwise. Every reply
        // belongs to user u9, who is listed once in the user map.
        StringBuilder sb = new StringBuilder("{\"code\":1,\"data\":{\"pos\":" + (pos == null ? "null" : "\"" + pos + "\"")
                + ",\"user\":{\"u9\":{\"uid\":\"u9\",\"nick\":\"回复者\"}},\"post\":[");
        for (int i = 0; i < count; i++) {
            // Reply i gets pid p(from+i), oid from+i+1 and content 回复(from+i), with a comma before
            // every entry but the first. For example, posts(20, 5, null) yields p20 to p24 with
            // oid 21 to 25.
            sb.append(i == 0 ? "" : ",").append("{\"pid\":\"p").append(from + i).append("\",\"tid\":\"501\",\"uid\":\"u9\",")
                    .append("\"oid\":\"").append(from + i + 1).append("\",\"content\":\"回复").append(from + i)
                    .append("\",\"ctime\":\"1700000000\",\"admires\":\"0\"}");
        }
        return sb.append("]}}").toString();
    }

    @Test
    public void topicLoadsBodyAndPagesThroughReplies() {
        TestServer.respond("/topic/topic_get", 200, "{\"code\":1,\"data\":{"
                + "\"topic\":{\"tid\":\"501\",\"fid\":\"4984\",\"title\":\"新车提车作业\",\"content\":\"周末提了新车\","
                + "\"uid\":\"u1\",\"ctime\":\"1700000000\",\"posts\":\"25\",\"admires\":\"1\",\"type\":\"0\"},"
                + "\"user\":{\"uid\":\"u1\",\"nick\":\"老王\"},\"forum\":{\"fid\":\"4984\",\"name\":\"车友晒单\"},"
                + "\"admire_users\":[{\"uid\":\"u3\",\"nick\":\"点赞者\"}]}}");
        // The first page is full at 20 replies and carries the cursor pos-2, which the fragment
        // has to send back for the next page.
        TestServer.respond("/post/byctime", 200, posts(0, 20, "pos-2"));

        // ForumTopicAdapter.openTopic: a tapped row opens the topic with its id and the list's forum.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ForumSingleActivity.class)
                .putExtra("tag_tiezi_id", "501").putExtra("tag_forum_id", "4984");
        ForumSingleActivity single = Robolectric.buildActivity(ForumSingleActivity.class, open).setup().get();
        ForumTopicFragment topic = (ForumTopicFragment) single.getSupportFragmentManager().findFragmentById(R.id.container);
        // Twenty rows and a visible list mean both the body and the first reply page are on
        // screen.
        TestServer.waitUntil(() -> topic.adapter.getCount() == 20 && topic.listView.getVisibility() == View.VISIBLE);

        assertEquals("新车提车作业", topic.headerView.titleView.getText().toString());
        assertEquals("车友晒单", topic.headerView.forumNameView.getText().toString());
        // The single entry in admire_users is shown as 1人赞过.
        assertEquals("1人赞过", ((TextView) topic.headerView.zanManLayout.findViewById(R.id.person_num_tv)).getText().toString());
        TestServer.Request first = TestServer.requestsFor("/post/byctime").get(0);
        assertEquals("501", first.param("tid"));
        assertNull("the first page has no cursor", first.param("pos"));
        // A full page of 20 keeps the "more" footer and moves on to page 2.
        assertEquals(1, topic.listView.getFooterViewsCount());
        assertEquals(2, topic.pageIndex);

        // The next page holds 5 replies and a null cursor. Fewer than 20 marks it as the last
        // page.
        TestServer.respond("/post/byctime", 200, posts(20, 5, null));
        // The load-more listener is built on the fragment and fired directly.
        new ReplyLoadMoreListener(topic).onLoadingMore();
        TestServer.waitUntil(() -> topic.adapter.getCount() == 25);
        // The second request carries pos-2, the cursor from the first answer.
        assertEquals("pos-2", TestServer.requestsFor("/post/byctime").get(1).param("pos"));
        // The adapter appends: item 0 is still the first page's 回复0, and item 24 is the last reply
        // of the second page.
        assertEquals("回复0", ((ReplyToMeModel) topic.adapter.getItem(0)).getContent());
        assertEquals("回复24", ((ReplyToMeModel) topic.adapter.getItem(24)).getContent());
        // A short last page drops the footer and stops loading more.
        assertEquals(0, topic.listView.getFooterViewsCount());
    }

    /** Opens topic 501 from a forum list with the stand-in's topic and its three replies. */
    static ForumTopicFragment openStubTopic() throws Exception {
        TestServer.respondWithStub("/topic/topic_get");
        TestServer.respondWithStub("/post/byctime");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ForumSingleActivity.class)
                .putExtra("tag_tiezi_id", "501").putExtra("tag_forum_id", "4984");
        ForumSingleActivity single = Robolectric.buildActivity(ForumSingleActivity.class, open).setup().get();
        ForumTopicFragment topic = (ForumTopicFragment) single.getSupportFragmentManager().findFragmentById(R.id.container);
        TestServer.waitUntil(() -> topic.adapter.getCount() == 3 && topic.listView.getVisibility() == View.VISIBLE);
        return topic;
    }

    /** The row the list shows for reply `index`. */
    static ReplyToMeAdapter.ReplyViewHolder row(ForumTopicFragment topic, int index) {
        // getView with a null convertView inflates a new row for the index, and its tag is the
        // ReplyViewHolder the adapter attached.
        View view = topic.adapter.getView(index, null, topic.listView);
        return (ReplyToMeAdapter.ReplyViewHolder) view.getTag();
    }

    @Test
    public void admiringTheTopicAndAReplyAndOpeningTheAdmirers() throws Exception {
        TestServer.respondWithStub("/topic/admire");
        TestServer.respondWithStub("/topic/unadmire");
        TestServer.respondWithStub("/post/admire_post");
        ForumTopicFragment topic = openStubTopic();
        TextView count = (TextView) topic.headerView.zanManLayout.findViewById(R.id.person_num_tv);
        // The opened topic starts at 2 admirers.
        assertEquals("2人赞过", count.getText().toString());

        // The first tap admires: the count rises to 3 and the icon is selected. The second tap
        // unadmires and both revert, and each tap sends its own request with tid 501.
        topic.zanIcon.performClick();
        TestServer.waitUntil(() -> "3人赞过".contentEquals(count.getText()));
        assertEquals("501", TestServer.requestsFor("/topic/admire").get(0).param("tid"));
        assertEquals(true, topic.zanIcon.isSelected());
        topic.zanIcon.performClick();
        TestServer.waitUntil(() -> "2人赞过".contentEquals(count.getText()));
        assertEquals("501", TestServer.requestsFor("/topic/unadmire").get(0).param("tid"));
        assertEquals(false, topic.zanIcon.isSelected());

        // A reply is found useful: the request names it and its topic.
        TextView useful = row(topic, 0).admireText;
        // Row 0 is reply 9001. Tapping its 有用 label sends /post/admire_post naming both the reply
        // and the topic.
        assertEquals("有用", useful.getText().toString());
        useful.performClick();
        TestServer.waitUntil(() -> !TestServer.requestsFor("/post/admire_post").isEmpty());
        assertEquals("9001", TestServer.requestsFor("/post/admire_post").get(0).param("pid"));
        assertEquals("501", TestServer.requestsFor("/post/admire_post").get(0).param("tid"));

        // The admirers row opens their list for this topic.
        topic.headerView.zanManLayout.performClick();
        // The admirers row opens TopicZanListActivity, and the topic id travels in the extra named
        // tag_forum_id.
        Intent admirers = org.robolectric.Shadows.shadowOf(topic.getActivity()).getNextStartedActivity();
        assertEquals(TopicZanListActivity.class.getName(), admirers.getComponent().getClassName());
        assertEquals("501", admirers.getStringExtra("tag_forum_id"));
    }

    /** The shown view with this text under `root` (a dialog's window), tapped as a user does. */
    static void tapText(View root, String text) {
        // Pending main-thread tasks run first, so a dialog that was just shown has its views in
        // place before the search.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // contentEquals compares the characters only, so spans on the label do not break the
        // match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View v = root;
            // The click goes to the nearest ancestor that has a click listener. If none has one,
            // the climb stops at the topmost View parent and that view is clicked.
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            v.performClick();
            return;
        }
        // The search does not stop at a match: every TextView under root with this text is tapped.
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                tapText(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    @Test
    public void deletingOwnReplyReportingAReplyAndSharingTheTopic() throws Exception {
        TestServer.respondWithStub("/post/post_del");
        TestServer.respondWithStub("/common/report");
        ForumTopicFragment topic = openStubTopic();
        // This answer, with one reply by the reader's uid 1001 and one by u9, replaces the three
        // rows. loadReplies is called directly with no cursor.
        TestServer.respond("/post/byctime", 200, "{\"code\":1,\"data\":{\"pos\":null,"
                + "\"user\":{\"1001\":{\"uid\":\"1001\",\"nick\":\"测试车主\"},\"u9\":{\"uid\":\"u9\",\"nick\":\"回复者\"}},\"post\":["
                + "{\"pid\":\"p1\",\"tid\":\"501\",\"uid\":\"1001\",\"oid\":\"1\",\"content\":\"我的回复\",\"ctime\":\"1700000000\",\"admires\":\"0\"},"
                + "{\"pid\":\"p2\",\"tid\":\"501\",\"uid\":\"u9\",\"oid\":\"2\",\"content\":\"别人的回复\",\"ctime\":\"1700000001\",\"admires\":\"0\"}]}}");
        topic.loadReplies(1, 1, null);
        TestServer.waitUntil(() -> topic.adapter.getCount() == 2);

        // Only the reader's own reply offers "delete"; it asks first, then the reply goes.
        assertEquals(View.GONE, row(topic, 1).manageText.getVisibility());
        // Row 1 is the other user's reply, so its manage text is GONE. Row 0 is the reader's own
        // reply and shows 删除.
        TextView delete = row(topic, 0).manageText;
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The confirm dialog's positive button sends /post/post_del. The row then leaves the
        // adapter, and only 别人的回复 remains.
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitUntil(() -> topic.adapter.getCount() == 1);
        TestServer.Request deleted = TestServer.requestsFor("/post/post_del").get(0);
        assertEquals("501", deleted.param("tid"));
        assertEquals("p1", deleted.param("pid"));
        assertEquals("别人的回复", ((ReplyToMeModel) topic.adapter.getItem(0)).getContent());

        // A long press on the other reply: report it as advertising.
        topic.listView.getOnItemLongClickListener().onItemLongClick(topic.listView, null, topic.listView.getHeaderViewsCount(), 0);
        // The long press passes the header count as its position, which is the first reply after
        // the headers (now p2), with a null view and id 0. The jubao item then opens the reasons
        // dialog.
        topic.bottomBar.findViewById(R.id.jubao).performClick();
        // Choosing 广告、骚扰信息 sends the report with type 3.
        tapText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "广告、骚扰信息");
        TestServer.waitUntil(() -> !TestServer.requestsFor("/common/report").isEmpty());
        TestServer.Request report = TestServer.requestsFor("/common/report").get(0);
        assertEquals("501", report.param("tid"));
        assertEquals("p2", report.param("pid"));
        assertEquals("3", report.param("type"));

        // Share the topic to WeChat (installed): the app gets the topic's title.
        Intent wechat = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.tencent.mm");
        // The package manager is told that a text/plain ACTION_SEND resolves in that package, so
        // the share grid can list it as an installed target.
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.tencent.mm";
        info.activityInfo.name = "com.tencent.mm.ShareActivity";
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(wechat, info);
        topic.toolbar.getMenu().performIdentifierAction(R.id.menu_share, 0);
        android.widget.GridView platforms = (android.widget.GridView) ((android.view.ViewGroup) org.robolectric.shadows.ShadowDialog
                .getLatestDialog().findViewById(R.id.share_container)).getChildAt(0);
        // Item 0 of the first grid in share_container is picked with a null view and id 0, which
        // relies on that target coming first.
        platforms.performItemClick(null, 0, 0);
        // Pending main-thread tasks are run so the share intent has been started before it is
        // read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent shared = org.robolectric.Shadows.shadowOf(topic.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // The shared text only has to contain the topic title.
        assertEquals(true, shared.getStringExtra(Intent.EXTRA_TEXT).contains("新车提车作业"));
    }

    @Test
    public void aManagerPinsTheTopicAndDeletesAReplyWithAReason() throws Exception {
        TestServer.respondWithStub("/manage/topic_pin");
        TestServer.respondWithStub("/manage/post_del");
        TestServer.respondWithStub("/manage/topic_del");
        // Saving a user with admin_type 1 before the topic opens is what makes the header's manage
        // view visible.
        cn.branonex.chelunwelfare.app.UserSession.saveUser(RuntimeEnvironment.getApplication(), new org.json.JSONObject()
                .put("uid", "1001").put("phone", SignedInUser.PHONE).put("nick", "测试车主").put("admin_type", "1"));
        ForumTopicFragment topic = openStubTopic();

        // The header's "manage" opens the topic's admin menu; pinning asks first.
        TextView manage = (TextView) topic.headerView.getManagerView();
        assertEquals(View.VISIBLE, manage.getVisibility());
        manage.performClick();
        // Choosing 置顶 opens a second dialog, so getLatestDialog now returns the confirmation
        // rather than the menu.
        tapText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "置顶");
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The looper is idled so the dialog's message view exists before it is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("确定置顶?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitUntil(() -> !TestServer.requestsFor("/manage/topic_pin").isEmpty());
        assertEquals("501", TestServer.requestsFor("/manage/topic_pin").get(0).param("tid"));
        // The topic is reloaded so its header and menu show the change.
        TestServer.waitUntil(() -> TestServer.requestsFor("/topic/topic_get").size() == 2);

        // A reply's "manage": delete it, giving a reason.
        TextView replyManage = row(topic, 0).manageText;
        assertEquals("管理", replyManage.getText().toString());
        replyManage.performClick();
        // Reply 0's 管理 opens topic.actionMenu. 删除回复 then shows the reasons dialog, where 重复帖 is
        // picked.
        tapText(topic.actionMenu.getWindow().getDecorView(), "删除回复");
        tapText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重复帖");
        // The count falling from 3 to 2 means the reply was removed on screen. The request names
        // pid 9001, reason 重复帖 and ban 0.
        TestServer.waitUntil(() -> topic.adapter.getCount() == 2);
        TestServer.Request deleted = TestServer.requestsFor("/manage/post_del").get(0);
        assertEquals("9001", deleted.param("pid"));
        assertEquals("重复帖", deleted.param("reason"));
        assertEquals("0", deleted.param("ban"));

        // Deleting the topic tells the lists that show it (ForumTopicListFragment) to drop it.
        String[] removed = new String[1];
        // A one-element array lets the anonymous receiver hand the tid back, because a captured
        // local must be effectively final. The receiver is registered before the delete so it is
        // in place for the action_topic_remove broadcast.
        android.support.v4.content.LocalBroadcastManager.getInstance(topic.getActivity()).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                removed[0] = intent.getStringExtra("action_topic_tid");
            }
        }, new android.content.IntentFilter("action_topic_remove"));
        manage.performClick();
        tapText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除话题");
        tapText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重复帖");
        // Deleting the topic finishes the activity. The tid read from action_topic_tid must then
        // be 501.
        TestServer.waitUntil(() -> topic.getActivity().isFinishing());
        assertEquals("501", removed[0]);
    }

    @Test
    public void replyingToAReplyQueuesItAndTheSubmitServicePostsIt() throws Exception {
        // The draft store is a process-wide singleton; each test has a new application and data dir.
        for (java.lang.reflect.Field f : new java.lang.reflect.Field[] {
                cn.branonex.chelunwelfare.app.WelfareApplication.class.getDeclaredField("shareManager"),
                app.database.DraftDbHelper.class.getDeclaredField("instance")}) {
            // setAccessible plus a null target clears the two static fields, as the compose-draft
            // test does. This runs before any screen is built.
            f.setAccessible(true);
            f.set(null, null);
        }
        TestServer.respondWithStub("/post/newpost");
        ForumTopicFragment topic = openStubTopic();

        // The second reply's answer button opens the reply box aimed at its floor.
        row(topic, 1).replyButton.performClick();
        // Row 1 is reply 9002, the second floor. Its reply button starts the box for a result with
        // quote id 9002, which the box shows as 回复2楼.
        Intent compose = org.robolectric.Shadows.shadowOf(topic.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals("9002", compose.getStringExtra("tag_send_dialog_quote_id"));
        SendTopicDialogActivity box = Robolectric.buildActivity(SendTopicDialogActivity.class, compose).setup().get();
        assertEquals("回复2楼", ((TextView) box.findViewById(R.id.lc_tv)).getText().toString());

        // Sending with nothing entered shows the toast asking for text, an image or voice, and
        // keeps the box open.
        box.findViewById(R.id.sure_btn).performClick();
        assertEquals("回复内容为（文字、图片、语音)中至少一种", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(false, box.isFinishing());
        // A reply too long to send stays unsent; closing the box hands the text back as a draft.
        String tooLong = new String(new char[3001]).replace('\0', '好');
        // new char[3001] starts as 3001 NUL characters, each replaced by 好, giving a
        // 3001-character reply.
        box.contentEditText.setText(tooLong);
        box.findViewById(R.id.sure_btn).performClick();
        // The box is finished by hand, and its result intent then holds the unsent text under
        // result_tag_content.
        box.finish();
        assertEquals(tooLong, org.robolectric.Shadows.shadowOf(box).getResultIntent().getStringExtra("result_tag_content"));
        // A new box is built from the same compose intent for the real send.
        box = Robolectric.buildActivity(SendTopicDialogActivity.class, compose).setup().get();

        box.contentEditText.setText("白色很好看");
        box.findViewById(R.id.sure_btn).performClick();
        assertEquals(true, box.isFinishing());
        Intent service = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ServiceSubmitTopic.class.getName(), service.getComponent().getClassName());

        // The submit service posts it; the topic on screen gets the new reply.
        Robolectric.buildService(ServiceSubmitTopic.class, service).create().startCommand(0, 1);
        // The count rising from 3 to 4 means the fragment appended the posted reply, which lands
        // last at index 3.
        TestServer.waitUntil(() -> topic.adapter.getCount() == 4);
        TestServer.Request posted = TestServer.requestsFor("/post/newpost").get(0);
        assertEquals("501", posted.param("tid"));
        assertEquals("白色很好看", posted.param("content"));
        // quote 9002 ties the post to the reply it answers.
        assertEquals("9002", posted.param("quote"));
        assertEquals("白色很好看", ((ReplyToMeModel) topic.adapter.getItem(3)).getContent());
    }

    @Test
    public void aReplysImageOpensFullScreenAndIsAdmired() throws Exception {
        TestServer.respondWithStub("/post/is_admire_img");
        TestServer.respondWithStub("/post/admire");
        // The image: a black 1x1 BMP, whose bytes all pass through the text answer unchanged.
        byte[] bmp = new byte[58];
        // Each pair writes value b[1] at offset b[0]; every other byte stays 0.
        for (int[] b : new int[][] {{0, 'B'}, {1, 'M'}, {2, 58}, {10, 54}, {14, 40}, {18, 1}, {22, 1}, {26, 1}, {28, 24}, {34, 4}}) {
            bmp[b[0]] = (byte) b[1];
        }
        TestServer.respond("/forum/post_9002.png", 200, new String(bmp, java.nio.charset.StandardCharsets.ISO_8859_1));
        ForumTopicFragment topic = openStubTopic();

        ReplyToMeAdapter.ReplyViewHolder withImage = row(topic, 1);
        // Tapping image 0 of reply 9002 starts ForumShowPhotoActivity for a result.
        withImage.imageList.performItemClick(null, 0, 0);
        Intent viewer = org.robolectric.Shadows.shadowOf(topic.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(ForumShowPhotoActivity.class.getName(), viewer.getComponent().getClassName());
        ForumShowPhotoActivity photo = Robolectric.buildActivity(ForumShowPhotoActivity.class, viewer).setup().get();
        // The zan layout becomes visible after /post/is_admire_img answers. That request asks
        // about image 8002, and the viewer shows 1/1 with one admire.
        TestServer.waitUntil(() -> photo.zanLayout.getVisibility() == View.VISIBLE);
        assertEquals("8002", TestServer.requestsFor("/post/is_admire_img").get(0).param("imgids"));
        assertEquals("1/1", ((TextView) photo.findViewById(R.id.text_count)).getText().toString());
        assertEquals("1", photo.zanCount.getText().toString());

        // Tapping admires the image: the count goes from 1 to 2, /post/admire names imgid 8002,
        // and currentPhoto's is_admire flag becomes 1.
        photo.zanLayout.performClick();
        TestServer.waitUntil(() -> "2".contentEquals(photo.zanCount.getText()));
        assertEquals("8002", TestServer.requestsFor("/post/admire").get(0).param("imgid"));
        assertEquals(1, photo.currentPhoto.getIs_admire());

        // Share → 保存图片 saves the image the viewer shows, which stays drawable.
        android.widget.ImageView view = (android.widget.ImageView) ((android.view.ViewGroup) photo.photoPager.getChildAt(0)).getChildAt(0);
        // The first child of the pager's first page is the shown ImageView. Waiting for its
        // drawable means the downloaded image has been loaded.
        TestServer.waitUntil(() -> view.getDrawable() != null);
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
        photo.findViewById(R.id.share_icon).performClick();
        android.widget.GridView platforms = (android.widget.GridView) ((android.view.ViewGroup) org.robolectric.shadows.ShadowDialog
                .getLatestDialog().findViewById(R.id.share_container)).getChildAt(0);
        // Item 4 of the share grid is tapped with a null view and id 4.
        platforms.performItemClick(null, 4, 4);
        java.io.File saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Photo");
        // The save writes one file under Photo in external storage, so the test waits until that
        // directory lists exactly one entry.
        TestServer.waitUntil(() -> saved.list() != null && saved.list().length == 1);
        // The bitmap taken before the save must not be recycled by it, so the viewer can keep
        // drawing it.
        assertEquals(false, shown.isRecycled());
    }
}
