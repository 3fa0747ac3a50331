/*
 * Wish screen: a count of wishes rises from zero, the background grows to 200 dp, and the user can
 * submit a wish of up to 100 characters. onCreate requests the public variable
 * welfare_club_entry_url with WishEntryUrlHandler, starts both animations and reads the saved wish
 * count. The title's submit item is wired to WishActionClickListener, and submitWish checks the
 * text before sending it through WelfareApi2 with WishCountSaveHandler.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;

import api.WelfareApi2;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout;
import cn.branonex.chelunwelfare.view.risenumber.RiseNumberTextView;
import app.common.ImageUtil;

/**
 * 许愿
 */
public class WishActivity extends BaseActivity {

    ImageView bgImage;
    RiseNumberTextView wishCountView;
    private ValueAnimator heightAnimator;
    private EditText inputView;
    View houseLayout;
    private ImageView heartIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish);

        initTitle();

        bgImage = (ImageView) findViewById(R.id.iv_wish_bg);
        inputView = (EditText) findViewById(R.id.editText);
        wishCountView = (RiseNumberTextView) findViewById(R.id.wishView);
        houseLayout = findViewById(R.id.houseView);
        heartIcon = (ImageView) findViewById(R.id.iv_house_heart);

        // The background is decoded from a raw resource into a bitmap before its height animation
        // starts.
        bgImage.setImageBitmap(ImageUtil.decodeRawResource(this, R.drawable.bg_wish));

        loadConfig();
        animateBgHeight();

        String wishCount = UserSession.getPrefOrDefault(this, UserSession.wishAmount, "0");
        // Integer.valueOf needs a decimal string; the default "0" is used when no count is saved,
        // and the number rises to its value over 4000 ms.
        wishCountView.setNumber(Integer.valueOf(wishCount));
        wishCountView.setDuration(4000L);
        wishCountView.start();
    }

    /**
     * The animation is loaded fresh on each call and replaces any running on the heart icon.
     */
    final void startHeartAnimation() {
        Animation heartAnimation = AnimationUtils.loadAnimation(this, R.anim.botton_big_anim);
        heartIcon.startAnimation(heartAnimation);
    }

    public void initTitle() {
        final TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.wish);

        titleLayout.addImageItem(true, R.drawable.icon_title_back)
                .setOnClickListener(new WishCloseClickListener(this));
        // The submit item sits on the opposite side from the back item, whose first argument is
        // true.
        titleLayout.addTextItem(false, R.string.submit)
                .setOnClickListener(new WishActionClickListener(this));
    }

    private void loadConfig() {
        WelfareApi2.getInstance().getPublicVariables(new WishEntryUrlHandler(this, this, "获取系统参数"),
                new String[]{"welfare_club_entry_url"});
    }

    final void submitWish() {
        String content = inputView.getText().toString();
        // Empty input and input over 100 chars get a toast and no request, e.g. 101 characters are
        // refused and 100 are sent; length counts UTF-16 units, so a character outside the BMP
        // counts twice.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入你的愿望");
        } else if (content.length() > 100) {
            showToast("内容不能超过100个字");
        } else {
            WelfareApi2.getInstance().makeWish(new WishCountSaveHandler(this, this, "许愿"), content);
        }
    }

    private void animateBgHeight() {
        // Animates from the layout's declared height to 200 dp in pixels, e.g. 400 px at density
        // 2.0; a declared MATCH_PARENT or WRAP_CONTENT is a negative constant, not a size.
        int viewHeight = bgImage.getLayoutParams().height;
        int dimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                200, getResources().getDisplayMetrics());
        heightAnimator = ValueAnimator.ofInt(viewHeight, dimension);
        heightAnimator.addUpdateListener(new WishHeightAnimatorListener(this));

        AnimatorSet set = new AnimatorSet();
        // The set's 1000 ms duration also applies to heightAnimator, replacing its own default.
        set.setDuration(1000);
        set.playTogether(heightAnimator);
        set.start();
    }
}
