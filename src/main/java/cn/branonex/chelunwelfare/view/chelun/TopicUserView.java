/*
 * A user card row showing a name, an optional tag, a car/auth icon, role badges (bazhu, manager,
 * son manager), sex, level and a floor area. Each bind method fills a different subset of these
 * for a different screen and sets the visibility of the views it handles. Views that a bind does
 * not touch keep whatever an earlier bind left on a reused card. Every bind does nothing for a
 * null user, and each one attaches its own click listener class to the name. buildFloorText turns
 * a reply's oid into the floor label that bindReply shows.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.ReplyToMeModel;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.ui.DensityUtil;
import app.util.ImageBinder;
import app.util.ImageOptions;
import app.util.TextUtil;

/**
 * 人物卡片
 */
public class TopicUserView extends RelativeLayout {
    public TextView nameView;
    public ImageView managerIcon;
    public TextView jialingView;
    public View contentView;
    public ImageView carIcon;
    public ImageView sexIcon;
    public ImageView sonManagerIcon;
    public ImageView bazhuIcon;
    public View floorLayout;
    public TextView ownerTag, floorView;
    public TextView levelView;
    private DisplayImageOptions imageOptions;

    /**
     * Intrinsic height of the woman drawable, which the sex icon also shows; it is used as the
     * target height for the car/auth icon.
     */
    private int avatarHeight;

    public TopicUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopicUserView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        contentView = LayoutInflater.from(context).inflate(
                R.layout.include_person_info_item, this);
        avatarHeight = getResources().getDrawable(R.drawable.woman)
                .getIntrinsicHeight();

        nameView = (TextView) findViewById(R.id.uname);
        managerIcon = (ImageView) findViewById(R.id.manager_icon);
        bazhuIcon = (ImageView) findViewById(R.id.bazhu_icon);
        levelView = (TextView) findViewById(R.id.ulevel);
        sexIcon = (ImageView) findViewById(R.id.usex);
        carIcon = (ImageView) findViewById(R.id.che_icon);
        jialingView = (TextView) findViewById(R.id.ujialing);
        floorLayout = findViewById(R.id.lc_layout);
        ownerTag = (TextView) findViewById(R.id.ulz);
        floorView = (TextView) findViewById(R.id.ulc);
        sonManagerIcon = (ImageView) findViewById(R.id.sub_huiz_icon);

        imageOptions = ImageOptions.getAvatarOptions();
    }

    /**
     * Shows tag in the jialing text, hidden when tag is null or empty; floorLayout and
     * sonManagerIcon are left as they were.
     */
    public void bindWithTag(final UserInfo user, String tag) {
        if (user != null) {
            nameView.setText(TextUtil.formatName(user.getBeizName()));
            if (TextUtils.isEmpty(tag)) {
                jialingView.setVisibility(GONE);
            } else {
                jialingView.setVisibility(VISIBLE);
                jialingView.setText(tag);
            }

            // ImageBinder receives whether auth equals 1, the small logo URL and avatarHeight;
            // every bind except bindReply makes this same call.
            ImageBinder.loadScaledImage(carIcon, user.getAuth() == 1,
                    user.getSmall_logo(), avatarHeight,
                    null);

            levelView.setVisibility(GONE);
            sexIcon.setVisibility(GONE);
            bazhuIcon.setVisibility(GONE);
            managerIcon.setVisibility(GONE);

            nameView.setOnClickListener(new TopicUserInfoClickListener(
                    this, user));
        }
    }

    /**
     * Plainest binding: only the name and the car icon, with every badge, the tag and the floor
     * area hidden.
     */
    public void bindUser(final UserInfo user) {
        if (user != null) {
            nameView.setText(TextUtil.formatName(user.getBeizName()));

            floorLayout.setVisibility(View.GONE);

            ImageBinder.loadScaledImage(carIcon, user.getAuth() == 1,
                    user.getSmall_logo(), avatarHeight,
                    null);

            jialingView.setVisibility(View.GONE);
            levelView.setVisibility(View.GONE);
            sexIcon.setVisibility(View.GONE);
            bazhuIcon.setVisibility(View.GONE);
            managerIcon.setVisibility(View.GONE);
            sonManagerIcon.setVisibility(View.GONE);

            nameView.setOnClickListener(new TopicUserNameClickListener(
                    this, user));
        }
    }

    /**
     * Delegates to bindWithRole with floor -1.
     */
    public void bindSimple(final UserInfo user) {
        bindWithRole(user, -1);
    }

    public void bindWithRole(final UserInfo user, int floor) {
        if (user != null) {
            nameView.setText(TextUtil.formatName(user.getBeizName()));

            // Fixed colour given as a negative ARGB int. Of the other binds only bindCompact sets
            // a colour, and it uses the same value, so a reused card keeps it.
            nameView.setTextColor(-11382190);

            sexIcon.setVisibility(View.GONE);
            levelView.setVisibility(View.GONE);

            // Each role flag maps to one badge: is_manager 1 shows bazhu, admin_type "1" shows
            // manager, and is_son_manager 1 shows fubazhu; any other value hides that badge.
            if (user.getIs_manager() == 1) {
                bazhuIcon.setVisibility(View.VISIBLE);
                bazhuIcon.setImageResource(R.drawable.forum_generic_bazhu_icon);
            } else {
                bazhuIcon.setVisibility(View.GONE);
            }

            // Comparing constant-first means a null admin_type simply hides the badge.
            if ("1".equals(user.getAdmin_type())) {
                managerIcon.setVisibility(View.VISIBLE);
                managerIcon
                        .setBackgroundResource(R.drawable.forum_generic_manager_icon);
            } else {
                managerIcon.setVisibility(View.GONE);
            }

            if (user.getIs_son_manager() == 1) {
                sonManagerIcon.setVisibility(View.VISIBLE);
                sonManagerIcon
                        .setImageResource(R.drawable.forum_generic_fubazhu_icon);
            } else {
                sonManagerIcon.setVisibility(View.GONE);
            }

            floorLayout.setVisibility(View.GONE);

            ImageBinder.loadScaledImage(carIcon, user.getAuth() == 1,
                    user.getSmall_logo(), avatarHeight,
                    null);

            nameView.setOnClickListener(new TopicUserCardClickListener(
                    this, user));
        }
    }

    /**
     * Fullest binding, for reply lists: it adds the level badge, the sex icon and the owner/floor
     * labels. Both model and user must be non-null, and type 111 hides the whole floor area.
     */
    public void bindReply(final ReplyToMeModel model, final UserInfo user, String ownerId, int type) {
        if (model != null && user != null) {

            nameView.setText(TextUtil.formatName(user.getBeizName()));
            ImageBinder.setLevelBadge(levelView, user.getLevel());

            nameView.setOnClickListener(new TopicUserAvatarClickListener(
                    this, user));

            if (user.getIs_manager() == 1) {
                bazhuIcon.setVisibility(View.VISIBLE);
                bazhuIcon.setImageResource(R.drawable.forum_generic_bazhu_icon);

            } else {
                bazhuIcon.setVisibility(View.GONE);
            }

            // Only sex "0" shows an icon, the woman drawable; any other value, including null,
            // hides it.
            if ("0".equals(user.getSex())) {
                sexIcon.setVisibility(View.VISIBLE);
                sexIcon.setImageResource(R.drawable.woman);
            } else {

                sexIcon.setVisibility(View.GONE);
            }

            // w is an int and h a float, so w / h is float division. A 50x40 logo with
            // avatarHeight 30 gives 1.25 * 30 = 37 px wide, where int division would give 30. If
            // either size parses to 0, the existing layout params stay.
            int w = TextUtil.parseSize(user.getSmall_logo_w());
            float h = TextUtil.parseSize(user.getSmall_logo_h());
            if (w != 0 && h != 0) {
                int layoutW = (int) (w / h * avatarHeight);
                ViewGroup.LayoutParams params = carIcon.getLayoutParams();
                params.width = layoutW;
                params.height = avatarHeight;
                carIcon.setLayoutParams(params);
            }
            // Loaded directly with the plain options instead of through ImageBinder, so the auth
            // flag is not passed here.
            ImageLoader.getInstance().displayImage(user.getSmall_logo(), carIcon, ImageOptions.getPlainOptions());

            if ("1".equals(user.getAdmin_type())) {
                managerIcon.setVisibility(View.VISIBLE);
                managerIcon
                        .setBackgroundResource(R.drawable.forum_generic_manager_icon);
            } else {
                managerIcon.setVisibility(View.GONE);
            }

            if (user.getIs_son_manager() == 1) {
                sonManagerIcon.setVisibility(View.VISIBLE);
                sonManagerIcon
                        .setImageResource(R.drawable.forum_generic_fubazhu_icon);
            } else {
                sonManagerIcon.setVisibility(View.GONE);
            }

            // Shown first and hidden again for type 111, so every other type ends with the floor
            // area visible.
            floorLayout.setVisibility(View.VISIBLE);

            if (type == 111) {
                floorLayout.setVisibility(View.GONE);
            }

            if (type != 111) {
                // 是否显示楼主
                if (ownerId == null) {
                    ownerTag.setVisibility(View.GONE);
                } else {
                    // When ownerId is non-null, the user's uid must be non-null, since equals is
                    // called on it.
                    if (user.getUid().equals(ownerId)) {
                        ownerTag.setVisibility(View.VISIBLE);
                        ownerTag.setText("楼主");
                    } else {
                        ownerTag.setVisibility(View.GONE);
                    }
                }
                // The model was checked non-null at the top, as buildFloorText requires.
                String floor = buildFloorText(model, type);
                if (floor == null) {
                    floorView.setVisibility(View.GONE);
                } else {
                    floorView.setVisibility(View.VISIBLE);
                    floorView.setText(floor);
                }
            }

        }
    }

    /**
     * Compact binding: badges and level as in bindReply, but no sex icon or owner tag. floorView
     * is restyled with a transparent background, padding and 15sp text, and its text is not set
     * here.
     */
    public void bindCompact(final UserInfo user) {
        if (user != null) {

            nameView.setText(TextUtil.formatName(user.getBeizName()));

            nameView.setTextColor(-11382190);
            nameView.setOnClickListener(new TopicUserProfileClickListener(
                    TopicUserView.this, user));

            sexIcon.setVisibility(GONE);

            ImageBinder.setLevelBadge(levelView, user.getLevel());

            if (user.getIs_manager() == 1) {
                bazhuIcon.setVisibility(View.VISIBLE);
                bazhuIcon.setImageResource(R.drawable.forum_generic_bazhu_icon);
            } else {
                bazhuIcon.setVisibility(GONE);
            }

            if ("1".equals(user.getAdmin_type())) {
                managerIcon.setVisibility(View.VISIBLE);
                managerIcon
                        .setBackgroundResource(R.drawable.forum_generic_manager_icon);
            } else {
                managerIcon.setVisibility(GONE);
            }

            if (user.getIs_son_manager() == 1) {
                sonManagerIcon.setVisibility(View.VISIBLE);
                sonManagerIcon
                        .setImageResource(R.drawable.forum_generic_fubazhu_icon);
            } else {
                sonManagerIcon.setVisibility(GONE);
            }

            ImageBinder.loadScaledImage(carIcon, user.getAuth() == 1,
                    user.getSmall_logo(), avatarHeight,
                    null);
            floorLayout.setVisibility(View.VISIBLE);
            ownerTag.setVisibility(View.GONE);
            floorView.setBackgroundColor(Color.TRANSPARENT);

            // Padding is in multiples of DensityUtil's value for 1 dp: 10 left, 4 top and bottom,
            // 0 right.
            int dp1 = DensityUtil.dp2px(getContext(), 1);
            floorView.setPadding(10 * dp1, 4 * dp1, 0, 4 * dp1);
            floorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
    }

    /**
     * Every branch returns a string built from oid. Type 1 and the default show 沙发 for oid "1" and
     * otherwise oid plus 楼, so "5" gives "5楼". Types 2 and 3 always use the 楼 form, so oid "1"
     * gives "1楼". model must be non-null.
     */
    public static String buildFloorText(ReplyToMeModel model, int type) {

        switch (type) {
            case 1:
                if ("1".equals(model.getOid())) {
                    return "沙发";
                } else {
                    return model.getOid() + "楼";
                }
            case 2:
                return model.getOid() + "楼";

            case 3:
                return model.getOid() + "楼";

            default:
                if ("1".equals(model.getOid())) {
                    return "沙发";
                } else {
                    return model.getOid() + "楼";
                }
        }
    }

}
