/*
 * Hosts a single forum detail screen. The static launch helpers put a topic id, a forum id and an
 * optional position flag into the intent. initViews reads these extras back and builds one
 * ForumTopicFragment that fills R.id.container. A topic id wins over an activity id, and with
 * neither the screen closes without a fragment. Activity results are passed on to the social SDK's
 * single sign-on handler.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.branonex.chelunwelfare.R;
import ui.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.UMSsoHandler;

public class ForumSingleActivity extends BaseActivity {
    private String tieziId,forumId,activityId, lcId, replyId;
    private boolean isPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum_single;
    }

    /**
     * Leaves out tag_is_position, so initViews reads it as false.
     */
    public static void launch(Context context, String tieziId, String forumId) {
        Intent launch = new Intent(context, ForumSingleActivity.class);
        launch.putExtra("tag_tiezi_id", tieziId);
        launch.putExtra("tag_forum_id", forumId);
        context.startActivity(launch);
    }

    public static void launch(Context context, String tieziId, String forumId, boolean isPosition) {
        Intent launch = new Intent(context, ForumSingleActivity.class);
        launch.putExtra("tag_tiezi_id", tieziId);
        launch.putExtra("tag_forum_id", forumId);
        launch.putExtra("tag_is_position", isPosition);
        context.startActivity(launch);
    }


    @Override
    protected void initViews() {
        // Neither launch overload sets tag_activity_id, TAG_LC_ID or tag_reply_id, so these read
        // back as null when the screen is started through them. The key strings must match the
        // sender's exactly, including case.
        tieziId = getIntent().getStringExtra("tag_tiezi_id");
        activityId = getIntent().getStringExtra("tag_activity_id");
        forumId = getIntent().getStringExtra("tag_forum_id");
        lcId = getIntent().getStringExtra("TAG_LC_ID");
        replyId = getIntent().getStringExtra("tag_reply_id");
        isPosition = getIntent().getBooleanExtra("tag_is_position",false);
        ForumTopicFragment detailFragment = null;

        if (tieziId != null) {
            detailFragment = ForumTopicFragment.newTopicInstance(tieziId, forumId, lcId, replyId,isPosition);
        }else if (activityId != null) {
            detailFragment = ForumTopicFragment.newActivityInstance(activityId,forumId,lcId,replyId);
        } else {
            // finish() does not return from this method, so detailFragment stays null and the
            // check below skips the transaction.
            finish();
        }
        if (detailFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, detailFragment);
            transaction.commit();
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        // ImageLoader is a process-wide singleton, so this drops the cached bitmaps of every
        // screen, not just this one.
        ImageLoader.getInstance().clearMemoryCache();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the SDK has no handler for this request code, the lookup gives null and nothing more
        // is done.
        UMSsoHandler ssoHandler = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL).getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

}
