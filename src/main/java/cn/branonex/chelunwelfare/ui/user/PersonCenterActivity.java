/*
 * Shows a user profile. start() passes the user id as "data", onCreate resolves it and decides
 * isSelf, and onResume reloads the profile through getUserCenter each time the screen returns. On
 * your own profile the bottom bar is hidden and an edit item is added to the title bar. On anyone
 * else's, attention() follows or unfollows depending on attentionState. openChelun launches a
 * matching installed app, or opens a page in BrowserActivity when none is found.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import api.UserApi;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import app.common.ImageUtil;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.ui.base.BrowserActivity;
import cn.branonex.chelunwelfare.view.GridLayout;
import cn.branonex.chelunwelfare.view.TitleLayout;

import com.baidu.location.BDLocation;

import java.util.List;

public class PersonCenterActivity extends BaseActivity {

    TextView attentionView;
    TextView fansView;
    TextView sexView;
    TextView clbView;
    TextView levelView;
    TextView certifyView;
    TextView drivingAgeView;
    TextView areaView;
    TextView signatureView;
    ImageView wallpaperView;
    ImageView carLogoView;
    ImageView vIconView;
    TextView carTypeView;
    TextView distanceView;
    GridLayout gridLayout;
    BDLocation location;

    boolean isSelf = true;

    private TextView attentionButton;
    //关注状态
    int attentionState = 0;
    //关注状态
    int mutualState = 0;
    int extraState = 0;
    private String userId;

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, PersonCenterActivity.class);
        intent.putExtra("data", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatsUtils.trackEvent(this, "160_user_center");
        userId = getIntent().getStringExtra("data");
        // An id of "0" stands for the logged-in user and is swapped for that user's real id.
        if (userId != null && userId.equalsIgnoreCase("0")) {
            userId = UserSession.getUser(this).getUserId();
        }
        // A null id compares unequal to the current id, but TextUtils.isEmpty(null) is true, so a
        // missing extra still counts as your own profile.
        isSelf = UserSession.getUser(PersonCenterActivity.this).getUserId().equalsIgnoreCase(userId) || TextUtils.isEmpty(userId);
        setContentView(R.layout.activity_user_profile);

        // Must run after isSelf is computed, because initTitleBar adds the edit item only for your
        // own profile.
        initTitleBar("");

        fansView = (TextView) findViewById(R.id.fansView);
        attentionView = (TextView) findViewById(R.id.attentionView);
        levelView = (TextView) findViewById(R.id.levelView);
        clbView = (TextView) findViewById(R.id.clbView);
        sexView = (TextView) findViewById(R.id.sexView);
        distanceView = (TextView) findViewById(R.id.distanceView);
        areaView = (TextView) findViewById(R.id.areaView);
        certifyView = (TextView) findViewById(R.id.certifyView);
        drivingAgeView = (TextView) findViewById(R.id.drivingAgeView);
        carTypeView = (TextView) findViewById(R.id.carTypeView);
        signatureView = (TextView) findViewById(R.id.signatureView);
        carLogoView = (ImageView) findViewById(R.id.carLogoView);
        vIconView = (ImageView) findViewById(R.id.vIconView);

        gridLayout = (GridLayout) findViewById(R.id.gridLayout);
        gridLayout.sethSum(4);
        wallpaperView = (ImageView) findViewById(R.id.wallpaperView);
        wallpaperView.setImageBitmap(ImageUtil.decodeRawResource(PersonCenterActivity.this, R.drawable.bg_profile_user_head));
        attentionButton = (TextView) findViewById(R.id.attentionButton);
        // The bottom layout holds the follow controls, so it is hidden on your own profile.
        findViewById(R.id.bottomLyout).setVisibility(isSelf ? View.GONE : View.VISIBLE);
        // The location is captured once here and is not refreshed on resume.
        location = WelfareApplication.getApp(this).getLocationHelper().getLocation();

    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUserInfo();
    }

    public void initTitleBar(String title) {
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(title);
        titleLayout.addImageItem(true, R.drawable.icon_title_back).setOnClickListener(new PersonCenterBackListener(this));
        if (isSelf) {
            View editView = titleLayout.addTextItem(false, R.string.edit);
            editView.setOnClickListener(new PersonCenterEditListener(this));
        }
    }

    private void loadUserInfo() {
        // With an empty id no request is sent, so a profile opened without an id keeps its
        // unfilled views.
        if (!TextUtils.isEmpty(userId)) {
            UserApi.getInstance().getUserCenter(new PersonInfoCallback(this, this, "获取用户中心数据"), userId);
        }
    }

    String formatDrivingAge(int drivingAge) {
        // Returns one of four labels. Any value of -1 or below means no license, 0 means under a
        // year, 1 to 9 give the number plus the year suffix (7 gives "7年"), and 10 or more are
        // capped (15 gives "10年及以上").
        return drivingAge <= -1 ? "无驾照" : drivingAge == 0 ? "未满一年" : drivingAge < 10 ? drivingAge + "年" : "10年及以上";
    }

    final void refreshAttentionButton() {
        // The mutual case is checked first. A mutualState of 1 while attentionState is 0 still
        // falls through to the not-followed label.
        if (attentionState == 1 && mutualState == 1) {
            attentionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_attention_both, 0, 0, 0);
            attentionButton.setText("互相关注");
        } else if (attentionState == 1) {
            attentionButton.setText("已关注");
            attentionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_attention, 0, 0, 0);
        } else {
            attentionButton.setText("关注");
            attentionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_attention_no, 0, 0, 0);
        }
    }

    public void openChelun(View view) {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Queries every launcher activity and scans them in order. The first entry whose package
        // name equals the fixed name, ignoring case, is used.
        List<ResolveInfo> appList = getPackageManager().queryIntentActivities(mainIntent, 0);
        ResolveInfo ri = null;
        for (ResolveInfo aRi : appList) {
            if (aRi.activityInfo.packageName.equalsIgnoreCase("cn.branonex.chelun")) {
                ri = aRi;
                break;
            }
        }
        if (ri != null) {
            String pkg = ri.activityInfo.packageName;
            String cls = ri.activityInfo.name;
            ComponentName componentName = new ComponentName(pkg, cls);
            Intent intent = new Intent();
            // The explicit component alone selects the activity to start; the main action and
            // launcher category from the query are not copied onto this intent.
            intent.setComponent(componentName);
            startActivity(intent);
        } else {
            // Fallback when no matching app is installed: BrowserActivity is opened with the page
            // address in the "url" extra.
            Intent intent = new Intent(view.getContext(), BrowserActivity.class);
            intent.putExtra("url", "http://www.app-maker.example/m/cl/index.html");
            startActivity(intent);
        }

    }

    public void attention(View v) {
        // The branch depends only on the attentionState held at tap time. refreshAttentionButton
        // draws the button from that same field.
        if (attentionState == 1) {
            cancelAttention(userId);
        } else {
            attentionUser(userId);
        }
    }

    private void cancelAttention(String attenUid) {
        UserApi.getInstance().removeFriend(new UnfollowCallback(this, this, "取消关注"), attenUid);
    }

    private void attentionUser(String attenUid) {
        UserApi.getInstance().addFriend(new FollowCallback(this, this, "关注"), attenUid);
    }


}
