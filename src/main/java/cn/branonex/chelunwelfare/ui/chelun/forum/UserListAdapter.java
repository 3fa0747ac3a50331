/*
 * Binds user records into rows showing avatar, display name, level badge, signature, gender icon
 * and car logo. The car logo is sized to the height of the woman icon drawable. Tapping a row
 * opens that user's profile, and an optional UserItemCallback runs after each row is bound so
 * callers can adjust it.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import adapter.HolderListAdapter;
import annotation.ItemLayout;
import annotation.ViewId;
import app.util.ImageBinder;
import app.util.TextUtil;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.view.chelun.PersonHeadImageView;
import cn.branonex.chelunwelfare.view.chelun.TipsDialog;

/**
 * 用户列表适配器
 */
public class UserListAdapter extends HolderListAdapter<UserInfo, UserListAdapter.UserViewHolder> {

    public static class UserItemCallback {
        /**
         * Empty by default, so callers override it only when they need to tweak a bound row.
         */
        public void onBindItem(UserInfo record, UserViewHolder holder) { }
    }

    private UserItemCallback itemCallback;

    private TipsDialog helper;

    /**
     * male and female icon height
     */
    private int avatarHeight;

    public void setItemCallback(UserItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    @ItemLayout(value = R.layout.row_topic_zan_item)
    public static class UserViewHolder {

        @ViewId(value=R.id.uimg) public PersonHeadImageView avatarView;
        @ViewId(value=R.id.uname) public TextView nameText;
        @ViewId(value=R.id.ulevel) public TextView levelText;
        @ViewId(value=R.id.usex) public ImageView sexIcon;
        @ViewId(value=R.id.usign) public TextView signText;
        @ViewId(value=R.id.che_icon) public ImageView carIcon;
        @ViewId(value=R.id.care_iv) public ImageView careIcon;
        @ViewId(value=R.id.bottom_line) public View bottomLine;
        @ViewId(value=R.id.remove_out_tv) public TextView removeOutText;

    }

    /**
     * The woman icon's intrinsic height is read once here and used as the car logo's target height
     * in every bind.
     */
    public UserListAdapter(Context context) {
        super(context, UserViewHolder.class);
        helper = new TipsDialog(context);
        // 计算性别图标高度
        avatarHeight = getContext().getResources().getDrawable(R.drawable.woman).getIntrinsicHeight();
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent, UserInfo model, UserViewHolder holder) {

        // bind the avatar
        boolean msgFlag = model.getAuth() == 1;
        // Auth level 1 turns on the avatar's verified flag.
        holder.avatarView.loadImage(model.getAvatar(), msgFlag);

        // bind user name
        holder.nameText.setText(TextUtil.toDisplayText(model.getBeizName()));

        // bind level
        ImageBinder.setLevelBadge(holder.levelText, model.getLevel());

        // bind the self sign
        if (TextUtils.isEmpty(model.getSign())) {
            holder.signText.setVisibility(View.GONE);
        } else {
            holder.signText.setVisibility(View.VISIBLE);
            holder.signText.setText(model.getSign());
        }

        // bind user gender
        if (model.isWoman()) {
            holder.sexIcon.setVisibility(View.VISIBLE);
            holder.sexIcon.setImageResource(R.drawable.woman);
        } else if (model.isMan()) {
            holder.sexIcon.setVisibility(View.VISIBLE);
            holder.sexIcon.setImageResource(R.drawable.man);
        } else {
            holder.sexIcon.setVisibility(View.GONE);
            holder.sexIcon.setImageResource(0);
        }

        // bind car icon
        // 计算缩放后的宽度
        int width = TextUtil.parseInt(model.getSmall_logo_w());
        float height = TextUtil.parseInt(model.getSmall_logo_h());
        // A zero in either dimension skips resizing, leaving the layout params from the row's
        // previous bind.
        if (width != 0 && height != 0) {
            int fitWidth = (int) (width / height * avatarHeight);
            ViewGroup.LayoutParams params = holder.carIcon.getLayoutParams();
            params.width = fitWidth;
            params.height = avatarHeight;
            holder.carIcon.setLayoutParams(params);
        }
        Drawable vDrawable = getContext().getResources().getDrawable(R.drawable.woman);
        // The woman icon's intrinsic height is fetched again here as the scale target, matching
        // the avatarHeight used above.
        ImageBinder.loadScaledImage(holder.carIcon, model.getAuth() == 1, model.getSmall_logo(), vDrawable.getIntrinsicHeight(), null);

        // bind bottom line
        if (position == getCount() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        // A new listener per bind captures this row's user.
        view.setOnClickListener(new UserProfileClickListener(this, model));

        // Runs last so the callback sees, and can override, every field bound above.
        if (itemCallback != null) {
            itemCallback.onBindItem(model, holder);
        }
    }

}
