/*
 * Shows a gift pack screen. onCreate requests the pack by id or by a fixed code, and the reply
 * handler then calls showSpree, which picks and fills one of two layouts by the pack's version.
 * The version 2 layout gets pull-to-refresh, a tip, up to three goods cards, and a button that
 * either shares an invitation or, once the pack is unpacked, opens the welfare list. Other
 * versions show a description picture and an animation. Nothing in this class assigns spree or
 * unpacked, and the back key is ignored, so the user leaves through skip or back.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.srain.cube.views.ptr.header.MaterialHeader;

import api.WelfareApi2;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.UserSession;
import app.common.TextUtil;
import app.share.ShareDialog;
import app.share.ShareType;
import cn.branonex.chelunwelfare.model.main.User;
import cn.branonex.chelunwelfare.model.main.RegisterSpree;
import cn.branonex.chelunwelfare.model.main.UnpackGoods;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.ui.main.MainActivity;
import cn.branonex.chelunwelfare.ui.user.WelfareListActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class SpreeActivity extends BaseActivity {

    /**
     * The loaded pack. Its version selects the layout, and setTip, showGoods and share read it
     * without a null check.
     */
    RegisterSpree spree;
    /**
     * Comes from the "data" extra. With 0, the default, or any value below 1, the pack is fetched
     * by code instead of by id.
     */
    long spreeId;
    /**
     * Whether the pack has been opened. It switches the button text and makes share open the
     * welfare list instead of the share dialog.
     */
    boolean unpacked;
    PtrFrameLayout ptrFrame;
    /**
     * With 0, the default when the extra is absent, the version 2 layout shows skip and hides
     * back; any other value does the reverse.
     */
    private int comeFrom=0;

    /** 图片选项 */
    private DisplayImageOptions imageOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate sets no content view; showSpree chooses the layout once the pack is known.
        spreeId = getIntent().getLongExtra("data", 0);
        comeFrom=getIntent().getIntExtra("comeFrom",0);
        loadSpree(spreeId);

        // bindGoods uses these options for avatars, with the unpack photo placeholder shown while
        // loading and on failure.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.icon_spree_unpack_photo)
                .showImageOnFail(R.drawable.icon_spree_unpack_photo)
                .build();
    }

    /**
     * The empty body ignores the back key.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Opens MainActivity as the root of a new task, which clears this screen and everything
     * beneath it, then records the skip event.
     */
    public void skip(View view) {
        Intent intent = new Intent(view.getContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        StatsUtils.trackEvent(view.getContext(), "160_gift_skip");
    }

    public void back(View view) {
        // When backToHome is set, MainActivity is restarted as the only task root before this
        // screen finishes. Otherwise finishing simply returns to the previous screen.
        if(getIntent().getBooleanExtra("backToHome", false)){
            Intent intent = new Intent(view.getContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
    }

    private void setTitle(String title) {
        TextView view = (TextView) findViewById(R.id.titleView);
        view.setText(title);
    }

    /**
     * Without a positive id, the fixed code "newer_welcome" selects the pack. SpreeCallback gets
     * the reply in both cases.
     */
    void loadSpree(long spreeId) {
        SpreeCallback callback = new SpreeCallback(this, this, "获取大礼包状态");
        if(spreeId > 0) {
            WelfareApi2.getInstance().getGiftPackById(callback, spreeId);
        } else {
            WelfareApi2.getInstance().getGiftPackByCode(callback, "newer_welcome");
        }
    }

    void showSpree(RegisterSpree spree) {
        if (spree.getVersion() == 2) {
            setContentView(R.layout.activity_spree_2);
            Button obtainButton = (Button) findViewById(R.id.button);
            // The button text shows unpacked as it is when showSpree runs; this method does not
            // update it later.
            obtainButton.setText(unpacked ? R.string.register_spree_unpack_complete : R.string.register_spree_unpack_weixin);
            findViewById(R.id.backButton).setVisibility(comeFrom==0?View.GONE:View.VISIBLE);
            findViewById(R.id.skipButton).setVisibility(comeFrom==0?View.VISIBLE:View.GONE);
            setupRefresh();
        } else {
            setContentView(R.layout.activity_spree);
            showDescPic(spree);
        }
        // The title is set after setContentView because titleView belongs to the layout that was
        // just inflated.
        this.setTitle(spree.getName());
    }

    /**
     * Only the version 2 layout gets pull-to-refresh, and SpreeRefreshHandler decides what a pull
     * reloads.
     */
    private void setupRefresh() {
        ptrFrame = (PtrFrameLayout) findViewById(R.id.store_house_ptr_frame);
        ptrFrame.setPtrHandler(new SpreeRefreshHandler(this));
        MaterialHeader header = new MaterialHeader(this);
        header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, 30, 0, 20);
        header.setPtrFrameLayout(ptrFrame);
        ptrFrame.setHeaderView(header);
        // The header is both the header view and a UI handler, so it draws the pull progress.
        // Pinned content stays in place while the header moves.
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setPinContent(true);
    }

    /** 设置提示 */
    final void setTip(String tip) {
        // Only the version 2 layout has tipView, so a tip is ignored for other versions.
        if (spree.getVersion() == 2) {
            TextView tipView = (TextView) findViewById(R.id.tipView);
            tipView.setText(TextUtil.buildStyledTextSimple(tip));
        }
    }

    void showGoods(ArrayList<UnpackGoods> list) {
        if (spree.getVersion() == 2) {
            // At most three goods are shown, in list order, in spreeView1 to spreeView3. Further
            // entries are ignored, and an empty list leaves every card unchanged.
            if (list.size() > 0) {
                View spreeView1 = findViewById(R.id.spreeView1);
                bindGoods(0, list.get(0), spreeView1);
            }
            if (list.size() > 1) {
                View spreeView2 = findViewById(R.id.spreeView2);
                bindGoods(1, list.get(1), spreeView2);
            }
            if (list.size() > 2) {
                View spreeView3 = findViewById(R.id.spreeView3);
                bindGoods(2, list.get(2), spreeView3);
            }
        }
    }

    /**
     * groupId picks the card colour and prompt: 1 is purple, 2 is green, and anything else is
     * orange. A card without goods turns gray with the default prompt, and its photo is left as it
     * was.
     */
    private void bindGoods(int groupId, UnpackGoods data, View view) {
        ImageView backgroundView = (ImageView) view.findViewById(R.id.backgroundView);
        TextView nameView = (TextView) view.findViewById(R.id.nameView);
        ImageView photoView = (ImageView) view.findViewById(R.id.photoView);
        TextView promptView = (TextView) view.findViewById(R.id.promptView);

        int resourceId;
        String prompt = getString(R.string.register_spree_unpack_text_default);
        if (data.getGoods() != null) {
            switch (groupId) {
                case 1:
                    resourceId = R.drawable.icon_spree_background_purple;
                    prompt = getString(R.string.register_spree_unpack_text_1);
                    break;

                case 2:
                    resourceId = R.drawable.icon_spree_background_green;
                    prompt = getString(R.string.register_spree_unpack_text_2);
                    break;

                default:
                    resourceId = R.drawable.icon_spree_background_orange;
                    prompt = getString(R.string.register_spree_unpack_text_0);
                    break;
            }
            backgroundView.setImageResource(resourceId);

            // 名称
            String unit = "￥";
            // Type 1 with coupon type 7 uses the unit "F" instead of the currency sign.
            if (data.getGoods().getType() == 1 && data.getGoods().getCouponType() == 7) {
                unit = "F";
            }
            // The cast drops any fraction, so 99.9 shows as "99".
            String price = String.valueOf((int) data.getGoods().getOriginPrice());
            // When the price type is also 3, the number is replaced by a fixed text.
            if (data.getGoods().getType() == 1 && data.getGoods().getCouponType() == 7 && data.getGoods().getPriceType() == 3){
                price = " 随机";
            }
            String name = unit + price + "\n" + data.getGoods().getName();
            SpannableString nameText = new SpannableString(name);
            RelativeSizeSpan span = new RelativeSizeSpan(2f);
            // The span covers only the price. For "￥" + "120" it spans indices 1 to 4 at double
            // size, while the name after the line break keeps normal size.
            nameText.setSpan(span, unit.length(), unit.length() + price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            nameView.setText(nameText);

            // An empty unpacker shows the current user's avatar. Otherwise the unpacker's photo is
            // shown only when it is present; if not, the photo view is left as it was.
            if (TextUtils.isEmpty(data.getUnpacker())) {
                // 头像
                User user = UserSession.getUser(this);
                ImageLoader.getInstance().displayImage(user.getAvatar(), photoView, imageOptions);
            } else {
                // 别人拆过的
                if (!TextUtils.isEmpty(data.getUnpackerPhoto())) {
                    // 头像
                    ImageLoader.getInstance().displayImage(data.getUnpackerPhoto(), photoView, imageOptions);
                }
            }
        } else {
            backgroundView.setImageResource(R.drawable.icon_spree_background_gray);
        }
        // The default prompt is kept for cards without goods.
        promptView.setText(prompt);
    }

    /**
     * When unpacked, opens WelfareListActivity. Otherwise it builds a share address from the
     * stored user id, the session user's id and the pack id, then opens a share dialog with
     * SpreeShareConfig and SpreeShareListener and records the share event.
     */
    public void share(View view) {
        if(unpacked) {
            startActivity(new Intent(view.getContext(), WelfareListActivity.class));
        } else {
            // 链接地址
            String userId = UserSession.getPref(view.getContext(), UserSession.userIdKey);
            String clId = UserSession.getUser(view.getContext()).getUserId();
            // spree is read here without a check, so it must be loaded before share is clicked.
            String shareUrl = "http://events.example/fldq/xinshou_chaibao?userId=" + userId + "&clUserId=" + clId + "&giftId=" + spree.getId() + "&os=Android";

            ShareDialog dialog = new ShareDialog(this, ShareType.SHARE_TYPE_WEBVIEW);
            SpreeShareConfig config = new SpreeShareConfig(this, R.drawable.icon_spree_share, "能不能拆到油卡行车记录仪，就看你了", "敢说自己RP好的，快来帮我拆神秘大礼包~", shareUrl);
            dialog.setShareContent(config);
            dialog.setCallback(new SpreeShareListener(this, view));
            dialog.show();
            StatsUtils.trackEvent(view.getContext(), "160_gift_weixin_share");
        }
    }

    private void showDescPic(RegisterSpree spree) {
        // The layout's animationView must hold an AnimationDrawable, because it is cast and
        // started directly.
        ImageView animationView = (ImageView) findViewById(R.id.animationView);
        AnimationDrawable drawable = (AnimationDrawable) animationView.getDrawable();
        drawable.start();

        ImageView pictureView = (ImageView) findViewById(R.id.imageView);
        // The default picture stands in while loading, on failure, and when descPic is empty.
        DisplayImageOptions picOptions = new DisplayImageOptions.Builder()
			.cacheOnDisk(true).cacheInMemory(true)
			.showImageOnLoading(R.drawable.pic_spree_default)
			.showImageOnFail(R.drawable.pic_spree_default)
			.showImageForEmptyUri(R.drawable.pic_spree_default)
                .build();
        ImageLoader.getInstance().displayImage(spree.getDescPic(), pictureView, picOptions);
    }

    public void obtainSpree(View view) {
        // Always claims the pack by the code "newer_welcome", whatever spreeId is;
        // GiftReceiveCallback handles the reply.
        WelfareApi2.getInstance().obtainSpree(new GiftReceiveCallback(this, view.getContext(), "领取大礼包", true), "newer_welcome");
    }

    public void loadUserStats() {
        // SpreeInfoCallback handles the stats reply; nothing in this class calls loadUserStats.
        WelfareApi2.getInstance().getUserStatsInfo(new SpreeInfoCallback(this, this, "获取用户统计数据"));
    }

}
