/*
 * Shows the message centre as three tabs over a ViewPager. The tab text views act as buttons: a
 * click calls selectTab, which enlarges the chosen tab, shrinks the other two, moves the pager and
 * hides that tab's red point. The red-point counts are read once from UserSession preferences
 * during creation. The pager's adapter and TabPageChangeListener both receive this activity, and
 * the tab and pager fields are package-visible.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;

public class MessageListActivity extends BaseActivity implements View.OnClickListener {

    TextView tabView1;
    TextView tabView2;
    TextView tabView3;
    ViewPager viewPager;
    private TextView redPoint1;
    private TextView redPoint2;
    private TextView redPoint3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatsUtils.trackEvent(this, "102_msg");
        boolean fromPush = getIntent().getBooleanExtra("backToHome", false);

        setContentView(R.layout.activity_message_list);

        initTabs(fromPush);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new MessagePagerAdapter(this, getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        // The first tab is marked selected directly, without selectTab, so its starting text size
        // comes from the layout.
        tabView1.setSelected(true);
    }

    private void initTabs(final boolean fromPush) {
        View titleLayout = findViewById(R.id.titleLayout);
        View backButton = titleLayout.findViewById(R.id.backButton);
        // The close listener receives fromPush, so it can act differently when the screen came
        // from a push.
        backButton.setOnClickListener(new MessageCloseListener(this, fromPush));

        tabView1 = (TextView) titleLayout.findViewById(R.id.radioButton1);
        tabView2 = (TextView) titleLayout.findViewById(R.id.radioButton2);
        tabView3 = (TextView) titleLayout.findViewById(R.id.radioButton3);

        redPoint1 = (TextView) titleLayout.findViewById(R.id.redPointView1);
        redPoint2 = (TextView) titleLayout.findViewById(R.id.redPointView2);
        redPoint3 = (TextView) titleLayout.findViewById(R.id.redPointView3);

        tabView1.setOnClickListener(this);
        tabView2.setOnClickListener(this);
        tabView3.setOnClickListener(this);

        SharedPreferences prefs = UserSession.getPrefs(this);
        // The system count is stored as a string and parsed, so a non-numeric value throws
        // NumberFormatException. The reply and praise counts are stored as ints.
        int systemCount = Integer.parseInt(prefs.getString(UserSession.newMsgCount, "0"));
        int replyCount = prefs.getInt(UserSession.dorroTorMessage, 0);
        int praiseCount = prefs.getInt(UserSession.praiseMeMessage, 0);
        setRedPoint(redPoint1, systemCount);
        setRedPoint(redPoint2, replyCount);
        setRedPoint(redPoint3, praiseCount);
    }

    private void setRedPoint(TextView textView, int count) {
        // Counts of 0 or below hide the point. Counts above 99 show "99": 150 shows "99", 42 shows
        // "42". String.valueOf on an int is never empty, so the "0" fallback never applies.
        textView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        if (count > 99) {
            textView.setText("99");
        } else {
            textView.setText(TextUtils.isEmpty(String.valueOf(count)) ? "0" : String.valueOf(count));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.radioButton1:
                // Arguments are the chosen tab, the other two tabs, the page index and the chosen
                // tab's red point.
                selectTab(tabView1, tabView2, tabView3, 0, redPoint1);
                break;
            case R.id.radioButton2:
                selectTab(tabView2, tabView3, tabView1, 1, redPoint2);
                break;
            case R.id.radioButton3:
                selectTab(tabView3, tabView1, tabView2, 2, redPoint3);
                break;
        }
    }

    /**
     * Both sizes come from dimension resources and are applied in raw pixels. Hiding the red point
     * leaves the stored counts in preferences unchanged.
     */
    private void selectTab(TextView one, TextView two, TextView three, int page, TextView redPoint) {
        float normalSize = getResources().getDimension(R.dimen.font_size_30px);
        float shrinkSize = getResources().getDimension(R.dimen.font_size_26px);
        one.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);
        two.setTextSize(TypedValue.COMPLEX_UNIT_PX, shrinkSize);
        three.setTextSize(TypedValue.COMPLEX_UNIT_PX, shrinkSize);

        one.setSelected(true);
        two.setSelected(false);
        three.setSelected(false);

        viewPager.setCurrentItem(page);
        redPoint.setVisibility(View.GONE);
    }

}
