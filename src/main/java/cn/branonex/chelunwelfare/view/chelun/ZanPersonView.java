/*
 * A row of liker avatars, at most maxShown (4), next to a count text. showPersons rebuilds the row
 * from a list, while addPerson and removePerson edit both the caller's list and the row in step.
 * Each avatar view is tagged with its user's uid so removePerson can find the current session
 * user's view. Avatar size is fixed once in init from the screen width and the count text's
 * measured width. The whole view hides itself when the list is empty or no avatars remain.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.ui.DensityUtil;
import app.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞图标
 */
public class ZanPersonView extends RelativeLayout {
    private TextView personNumView;
    private LinearLayout personContainer;
    private View contentView;
    /**
     * Upper bound on avatars shown; it also divides the free width in getContainerPersonWidth and
     * is the index of the user promoted in removePerson.
     */
    private int maxShown = 4;
    private int avatarSize;

    public ZanPersonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZanPersonView(Context context) {
        super(context);
        init();
    }

    private void init() {
        contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.widget_forum_zan_person, this);
        personContainer = (LinearLayout) findViewById(R.id.person_container);
        personNumView = (TextView) findViewById(R.id.person_num_tv);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int dp1 = DensityUtil.dp2px(getContext(), 1);
        setPadding(10 * dp1, 12 * dp1, 10 * dp1, 12 * dp1);
        // Computed once, after inflation so personNumView can be measured; later count text
        // changes do not resize the avatars.
        avatarSize = getContainerPersonWidth();
    }

    public void setCountText(String num) {
        // Null or empty text keeps the previous count.
        if (!TextUtils.isEmpty(num)) {
            personNumView.setText(num);
        }
    }

    /**
     * @param users  用户信息
     */
    public void showPersons(List<UserInfo> users, int rlevel) {
        if (users == null || users.size() == 0) {
            setVisibility(View.GONE);
            return;
        }

        personContainer.removeAllViews();

        setVisibility(View.VISIBLE);

        // Shows the first min(maxShown, size) users, e.g. 6 users give 4 avatars.
        int size = maxShown > users.size() ? users.size() : maxShown;
        for (int i = 0; i < size; i++) {
            final UserInfo user = users.get(i);
            View person = createPersonView(user, avatarSize);
            // Users without an avatar URL get no view, so fewer than size avatars can appear.
            if (person != null) {
                person.setOnClickListener(new ZanPersonClickListener(
                        this, user));
                person.setTag(user.getUid());
                personContainer.addView(person);
            }
        }
        personNumView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.generic_right_arrow_icon, 0);
    }

    /**
     * Removes the current session user from users and from the row. Every avatar view must carry a
     * non-null uid tag, and each user's uid must be non-null.
     */
    public void removePerson(List<UserInfo> users) {
        if (users == null || users.size() == 0) {
            return;
        }

        String uid = UserSession.getUserId2(getContext());

        if (users.size() > maxShown) {

            // Captured before the removal. With users [u0..u5] and the current user u1, this is
            // u4, which after u1 is removed is the first user not yet shown and fills the freed
            // slot.
            UserInfo user = users.get(maxShown);
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).getUid().equals(uid)) {
                    users.remove(i);
                    break;
                }
            }

            View view;
            for (int i = 0; i < personContainer.getChildCount(); i++) {
                view = personContainer.getChildAt(i);
                if (view.getTag().equals(uid)) {
                    // A view before the last slot is removed and the replacement is appended at
                    // the end, keeping the order (u0,u2,u3,u4). The last slot is instead reused in
                    // place: it is retagged, and the new avatar is loaded into it as an ImageView.
                    if (i < maxShown - 1) {
                        personContainer.removeView(view);
                        view = createPersonView(user, avatarSize);
                        if (view != null) {
                            view.setOnClickListener(new ZanPersonClickListener(
                                    this, user));
                            view.setTag(user.getUid());
                            personContainer.addView(view);
                        }
                        break;
                    }
                    view.setOnClickListener(new ZanPersonClickListener(
                            this, user));
                    view.setTag(user.getUid());
                    ImageLoader.getInstance().displayImage(
                            user.getAvatar(), (ImageView) view,
                            ImageOptions.getAvatarOptions());
                    break;
                }
            }
        } else {

            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).getUid().equals(uid)) {
                    users.remove(i);
                    break;
                }
            }

            View view;
            for (int i = 0; i < personContainer.getChildCount(); i++) {
                view = personContainer.getChildAt(i);

                if (view.getTag().equals(uid)) {
                    personContainer.removeView(view);
                    break;
                }
            }
        }
        personNumView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.generic_right_arrow_icon, 0);

        // Hides the whole strip once no avatar remains.
        if (personContainer.getChildCount() == 0) {
            setVisibility(View.GONE);
        }
    }

    /**
     * Prepends userInfo to users and its avatar to the row. A null users is replaced by a local
     * list, which the caller does not see.
     */
    public void addPerson(List<UserInfo> users, UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }

        if (users == null) {
            users = new ArrayList<UserInfo>();
        }

        users.add(0, userInfo);

        int childCount = personContainer.getChildCount();
        // Drops the last avatar when the row is full, so it never exceeds maxShown after the
        // insert at index 0.
        if (childCount >= maxShown) {
            personContainer.removeViewAt(childCount - 1);
        }

        View person = createPersonView(userInfo, avatarSize);
        if (person != null) {
            person.setOnClickListener(new ZanPersonAvatarClickListener(
                    this, userInfo));
            person.setTag(userInfo.getUid());
            personContainer.addView(person, 0);
        }

        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
        personNumView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.generic_right_arrow_icon, 0);

    }

    /**
     * Avatar side length: screen width minus 103 dp and the count area (measured text width plus
     * 10 dp), split into maxShown + 1 parts. Example: at 1080 px wide, with 103 dp as 309 px and a
     * count area of 111 px, the size is (1080 - 309 - 111) / 5 = 132 px.
     */
    private int getContainerPersonWidth() {
        setVisibility(VISIBLE);

        // 计算点赞数字的宽度
        int dp103 = DensityUtil.dp2px(getContext(), 103);
        int numContainerWidth = measureWidth(personNumView)
                + DensityUtil.dp2px(getContext(), 10);

        int width = getResources().getDisplayMetrics().widthPixels;

        width = width - dp103 - numContainerWidth;

        return width / (maxShown + 1);
    }


    /**
     * Returns null for a null user or an empty avatar, and callers skip null. The view is square
     * at imageSize, centred horizontally, with an 8 dp right margin.
     */
    public View createPersonView(UserInfo user, int imageSize) {
        if (user == null || TextUtils.isEmpty(user.getAvatar())) {
            return null;
        }

        PersonHeadImageView person = new PersonHeadImageView(getContext());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize,
                imageSize);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.rightMargin = DensityUtil.dp2px(getContext(), 8);
        person.setLayoutParams(params);

        person.loadImage(user.getAvatar(), user.getAuth() == 1);
        return person;
    }

    public int measureWidth(View view) {
        // UNSPECIFIED lets the view report its natural width with no parent constraint.
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }
}
