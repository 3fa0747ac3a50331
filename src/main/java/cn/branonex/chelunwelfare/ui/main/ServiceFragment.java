/*
 * Builds and runs the service tab of the main screen. Once the host activity exists, it sends
 * three server requests: one for the service categories, one for the contact phones and one for a
 * top banner. Package-visible methods such as bindCategories, showServicePhones, showAd and
 * showCoupons render the model lists they receive into views that are looked up once in
 * onCreateView. Every callback and listener object created here receives this fragment so it can
 * call back into it. Tapping an entry either routes through the static
 * openEntryOptions/openWebEntry pair, which picks a browser, download page, list, one-time start
 * page or per-supplier activity, or, when coupons are waiting, plays a loot popup, requests the
 * coupons and shows a red envelope popup for each one. Shared preferences hold the badge counts,
 * the closed banner, the hidden phone ids and the one-time start-page flags.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import api.WelfareApi2;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.main.User;
import cn.branonex.chelunwelfare.model.main.ClickableImage;
import cn.branonex.chelunwelfare.model.main.Goods;
import cn.branonex.chelunwelfare.model.main.ServiceCategory;
import cn.branonex.chelunwelfare.model.main.ServicePhone;
import cn.branonex.chelunwelfare.model.main.Supplier;
import cn.branonex.chelunwelfare.model.main.SupplierEntry;
import ui.base.BaseFragment;
import cn.branonex.chelunwelfare.ui.base.BrowserActivity;
import cn.branonex.chelunwelfare.ui.common.SupplierDownLoadActivity;
import cn.branonex.chelunwelfare.ui.common.SupplierListActivity;
import cn.branonex.chelunwelfare.view.LootWelfareAnimationView;
import cn.branonex.chelunwelfare.view.TitleLayout;
import util.digest.SignUtil;
import app.database.CarCityViolationDao;
import in.srain.cube.views.ptr.header.MaterialHeader;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.common.CommonUtils;
import app.common.Logger;
import app.common.TextFormatUtils;
import app.util.TextUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 服务页面
 */
public class ServiceFragment extends BaseFragment {
    /**
     * Pull-to-refresh container. setupRefresh gives it a PullRefreshHandler for this fragment and
     * a material-style header.
     */
    PtrFrameLayout ptrFrameLayout;

    /**
     * Shows the first banner image and carries that ClickableImage as its tag. Its parent adLayout
     * is hidden when there is no banner or when the user has closed this one.
     */
    ImageView adImageView;
    ViewGroup adLayout;

    /**
     * Badge on the title bar's message action. Its text is a count, and the view is hidden
     * whenever the computed count is zero.
     */
    TextView redPointView;

    /**
     * The three fixed slots filled from the first three entries of the "common" category. onResume
     * reads serviceView3's unit text to decide whether to refresh the violation count.
     */
    private View serviceView1;
    private View serviceView2;
    private View serviceView3;

    /**
     * Containers for the "main" and "new" categories. They are cleared and rebuilt on each bind as
     * rows holding at most two entries.
     */
    private LinearLayout serviceLayout2;
    private LinearLayout serviceLayout3;

    /**
     * Rows for the service phones. addPhoneLayout is a placeholder that is visible only while no
     * phone row is shown.
     */
    private LinearLayout phoneListLayout;
    private View addPhoneLayout;

    /**
     * The categories from the last bindCategories call. It stays null until then, and
     * updateCouponHint iterates it, so that method needs a bind to have happened first.
     */
    private List<ServiceCategory> categories;

    /**
     * Red envelope popup, built on the first non-empty showCoupons call and then reused. The three
     * views below are cached from its content so later calls only reset their text and click
     * handler.
     */
    PopupWindow redEnvelopePopup;
    private TextView redEnvelopeNameView;
    private TextView redEnvelopeValueView;
    private Button redEnvelopeButton;

    /**
     * Loot animation popup, built on first use in showLootAnimation. playLootAnimation reads the
     * same instance back, so it must run after showLootAnimation.
     */
    PopupWindow lootPopup;

    /**
     * Bound to the looper of the thread that constructs the fragment, normally the main thread.
     * postToUiThread queues work there.
     */
    Handler handler = new Handler();

    void postToUiThread(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("WelfareLog", "ServiceFragment onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.log("WelfareLog", "ServiceFragment onCreateView");

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_service, container, false);
        initTitleBar(inflater, rootView);

        ptrFrameLayout = (PtrFrameLayout) rootView.findViewById(R.id.store_house_ptr_frame);
        setupRefresh();

        initContentViews(rootView);

        return rootView;
    }

    private void initTitleBar(LayoutInflater inflater, View rootView) {
        TitleLayout titleLayout = (TitleLayout) rootView.findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.service_encyclopedia);
        View actionView = inflater.inflate(R.layout.layout_title_message, titleLayout, false);
        // The unread count is stored as a string. An empty value counts as zero, and a non-numeric
        // value makes parseInt throw NumberFormatException.
        String badge = UserSession.getPref(rootView.getContext(), UserSession.unreadMessageCount);
        int count = 0;
        if (!TextUtils.isEmpty(badge)) {
            count = Integer.parseInt(badge);
        }
        redPointView = (TextView) actionView.findViewById(R.id.redPointView);
        // The badge is visible only for a positive count, but its text is set either way: "0" when
        // nothing is stored, otherwise the raw stored string.
        redPointView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        redPointView.setText(TextUtils.isEmpty(badge) ? "0" : badge);
        titleLayout.addItemView(false, actionView).setOnClickListener(new ServiceMessageListClickListener(this));
    }

    private void setupRefresh() {
        ptrFrameLayout.setPtrHandler(new PullRefreshHandler(this));

        final MaterialHeader headerView = new MaterialHeader(getActivity());
        // Header padding is 30 px on top and 20 px below. The header is added both as the header
        // view and as a UI handler so it can draw the pull progress.
        headerView.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        headerView.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        headerView.setPadding(0, 30, 0, 20);
        headerView.setPtrFrameLayout(ptrFrameLayout);

        ptrFrameLayout.setHeaderView(headerView);
        ptrFrameLayout.addPtrUIHandler(headerView);
        // Pinning keeps the content still while the header slides over it, instead of pushing the
        // content down.
        ptrFrameLayout.setPinContent(true);
    }

    private void initContentViews(View rootView) {
        adImageView = (ImageView) rootView.findViewById(R.id.adImageView);
        adLayout = (ViewGroup) rootView.findViewById(R.id.adLayout);
        // The close button gets BannerImageClickListener. adImageView gets a separate
        // BannerClickListener in showAd, and only when the banner has a link.
        rootView.findViewById(R.id.adCloseView).setOnClickListener(new BannerImageClickListener(this));

        TextView usingCountView = (TextView) rootView.findViewById(R.id.textView1);
        TextView sentAmountView = (TextView) rootView.findViewById(R.id.textView2);
        TextView nearbyCountView = (TextView) rootView.findViewById(R.id.textView3);

        SharedPreferences sp = UserSession.getPrefs(rootView.getContext());
        // The orange span runs from index 1 to four characters before the end, so it relies on the
        // template having a one-character prefix and a four-character suffix around the number.
        // For example, a 12-character result colours characters 1 to 7. A result shorter than 5
        // characters would make setSpan throw IndexOutOfBoundsException.
        String text = getString(R.string.how_people_using, sp.getString(UserSession.usingPeopleAmount, "0"));
        SpannableString content = new SpannableString(text);
        int orange = getResources().getColor(R.color.theme_orange);
        // This single span instance is attached to all three SpannableStrings below.
        ForegroundColorSpan span = new ForegroundColorSpan(orange);
        content.setSpan(span, 1, text.length() - 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        usingCountView.setText(content);

        // The stored total is parsed with parseDouble, defaulting to "0", and formatted before it
        // is inserted. Here the colour covers index 5 up to the last character, leaving only the
        // final character uncoloured.
        text = getString(R.string.for_carer_bypass_how, TextFormatUtils.formatCount(Double.parseDouble(sp.getString(UserSession.allSentWelfareAmount, "0"))));
        content = new SpannableString(text);
        content.setSpan(span, 5, text.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sentAmountView.setText(content);

        text = getString(R.string.nearby_how_people_use, sp.getString(UserSession.nearbyUseAmount, "0"));
        content = new SpannableString(text);
        // The nearby count is coloured from index 3 up to four characters before the end.
        content.setSpan(span, 3, text.length() - 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        nearbyCountView.setText(content);

        serviceView1 = rootView.findViewById(R.id.serviceView1);
        serviceView2 = rootView.findViewById(R.id.serviceView2);
        serviceView3 = rootView.findViewById(R.id.serviceView3);

        serviceLayout2 = (LinearLayout) rootView.findViewById(R.id.serviceLayout2);
        serviceLayout3 = (LinearLayout) rootView.findViewById(R.id.serviceLayout3);

        phoneListLayout = (LinearLayout) rootView.findViewById(R.id.phoneListLayout);
        addPhoneLayout = rootView.findViewById(R.id.addPhoneLayout);
        // One listener instance serves both the placeholder row and the bar4 view, so both open
        // the same add-phone flow.
        OpenAddPhoneClickListener listener = new OpenAddPhoneClickListener(this);
        addPhoneLayout.setOnClickListener(listener);
        rootView.findViewById(R.id.bar4).setOnClickListener(listener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.log("WelfareLog", "ServiceFragment onActivityCreated");

        // The first load shows a progress dialog. showCoupons reloads with showDialog false, so a
        // silent refresh after coupons are collected shows no dialog.
        loadServiceList(true);

        getServicePhoneList();

        getAd();

        ((MainActivity) getActivity()).addListener(new BadgeCountListener(this));
    }

    void loadServiceList(final boolean showDialog) {
        // Each request gets a callback holding this fragment, the activity and a Chinese label
        // string for that request.
        WelfareApi2.getInstance().getServiceEntries(new ServiceListCallback(this, getActivity(), "获取服务列表", showDialog));
    }

    final void getServicePhoneList() {
        WelfareApi2.getInstance().getContacts(new ServicePhoneCallback(this, getActivity(), "获取服务电话列表"));
    }

    void getAd() {
        // "service_home_top" is the banner position key passed to the server.
        WelfareApi2.getInstance().getBannerImages("service_home_top", new BannerCallback(this, getActivity(), "获取服务顶部广告"));
    }

    void showAd(List<ClickableImage> images) {
        // Only the first image in the list is ever used. An empty list hides the whole banner
        // area.
        if (images.isEmpty()) {
            adLayout.setVisibility(View.GONE);
        } else {
            SharedPreferences sp = UserSession.getPrefs(getActivity());
            // hiddenAdId stores the URL of a banner the user closed. An empty default means no
            // closed banner, so the comparison below fails unless the image URL is also empty.
            String banner = sp.getString(UserSession.hiddenAdId, "");

            ClickableImage ad = images.get(0);
            // the banner stays hidden once the user closed this image
            if (ad.getUrl().equalsIgnoreCase(banner)) {
                adLayout.setVisibility(View.GONE);
            } else {
                adLayout.setVisibility(View.VISIBLE);
                // The ad is stored as the view's tag in addition to being given to the click
                // listener.
                adImageView.setTag(ad);
                if (!TextUtils.isEmpty(ad.getLink())) {
                    adImageView.setOnClickListener(new BannerClickListener(this, ad));
                }
                // The image is loaded with ImageLoader's default display options, unlike the entry
                // icons, which use CommonUtils.getOperatorImageOptions.
                ImageLoader.getInstance().displayImage(ad.getUrl(), adImageView);
            }
        }
    }

    void bindCategories(List<ServiceCategory> categories) {
        // The list is kept for updateCouponHint before binding. Keys are matched
        // case-insensitively, categories with any other key are skipped, and a null key would
        // throw NullPointerException.
        this.categories = categories;

        for (ServiceCategory category : categories) {
            if (category.getKey().equalsIgnoreCase("common")) {
                bindCommonCategory(category);
            } else if (category.getKey().equalsIgnoreCase("main")) {
                bindMainCategory(category);
            } else if (category.getKey().equalsIgnoreCase("new")) {
                bindNewCategory(category);
            }
        }
    }

    /**
     * Only the first three entries are shown. With fewer entries the unused slots keep whatever
     * they displayed before, and a null or empty list leaves all three slots untouched.
     */
    private void bindCommonCategory(ServiceCategory category) {
        List<SupplierEntry> entryList = category.getServiceList();
        if (entryList == null || entryList.isEmpty()) {
            return;
        }

        if (entryList.size() > 0) {
            bindCommonEntry(serviceView1, entryList.get(0));
        }
        if (entryList.size() > 1) {
            bindCommonEntry(serviceView2, entryList.get(1));
        }
        if (entryList.size() > 2) {
            bindCommonEntry(serviceView3, entryList.get(2));
        }
    }

    private void bindCommonEntry(View view, SupplierEntry entry) {
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        ImageView redEnvelope = (ImageView) view.findViewById(R.id.redEnvelopeView);
        ImageView cover = (ImageView) view.findViewById(R.id.coverView);
        TextView nameView = (TextView) view.findViewById(R.id.nameView);
        TextView amountView = (TextView) view.findViewById(R.id.amountView);
        TextView unitView = (TextView) view.findViewById(R.id.unitView);

        ImageLoader.getInstance().displayImage(entry.getPicture(), imageView, CommonUtils.getOperatorImageOptions());
        // An entry with coupons to obtain shows the animated red envelope in place of its icon.
        // This requires the red envelope view's drawable to be an AnimationDrawable, or the cast
        // throws.
        if (entry.getObtainableCoupons() != null && !entry.getObtainableCoupons().isEmpty()) {
            redEnvelope.setVisibility(View.VISIBLE);
            ((AnimationDrawable) redEnvelope.getDrawable()).start();
            imageView.setVisibility(View.GONE);
        } else {
            redEnvelope.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }

        // Status 2 overlays icon_repair and status 3 overlays icon_expert, and neither sets a
        // click listener here. Any other status makes the slot clickable through
        // SupplierEntryClickListener.
        if (entry.getStatus() == 2) {
            cover.setImageResource(R.drawable.icon_repair);
            cover.setVisibility(View.VISIBLE);
        } else if (entry.getStatus() == 3) {
            cover.setImageResource(R.drawable.icon_expert);
            cover.setVisibility(View.VISIBLE);
        } else {
            view.setOnClickListener(new SupplierEntryClickListener(this, entry));
        }

        nameView.setText(entry.getName());

        // The amount defaults to the coupon count with the unit "优惠券". For an entry whose supplier
        // code is "sup_yidian", the amount becomes the number of rows in the local violation table
        // and the unit becomes "未处理违章". onResume later matches on that unit text.
        amountView.setText(String.valueOf(entry.getCouponCount()));
        String unit = "优惠券";
        if (entry.getSupplier() != null && entry.getSupplier().getSupplierCode().equalsIgnoreCase("sup_yidian")) {
            unit = "未处理违章";
            amountView.setText(String.valueOf(countViolations()));
        }

        unitView.setText(unit);
    }

    /**
     * Returns the row count of the "violation" query. The finally block closes the cursor even if
     * getCount throws, and a null cursor would throw NullPointerException on getCount.
     */
    private int countViolations() {
        Cursor cursor = CarCityViolationDao.query2("violation", null, null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    private void bindMainCategory(ServiceCategory category) {
        // Rows are built two entries at a time. The last row is reused until it holds 2 children,
        // then a new layout_service_large_item row is added; 5 entries give rows of 2, 2 and 1.
        serviceLayout2.removeAllViews();

        for (SupplierEntry e : category.getServiceList()) {
            ViewGroup itemLayout = null;
            if (serviceLayout2.getChildCount() == 0) {
                itemLayout = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.layout_service_large_item, serviceLayout2, false);
                serviceLayout2.addView(itemLayout);
            } else {
                itemLayout = (ViewGroup) serviceLayout2.getChildAt(serviceLayout2.getChildCount() - 1);
                if (itemLayout.getChildCount() >= 2) {
                    itemLayout = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.layout_service_large_item, serviceLayout2, false);
                    serviceLayout2.addView(itemLayout);
                }
            }
            // The entry is inflated against its row so its layout params resolve, but it is
            // attached only after binding. It uses zero width and weight 1, so the entries in a
            // row share the row's width equally.
            View entryLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_service_2, itemLayout, false);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            p.weight = 1;

            bindMainEntry(entryLayout, e);

            itemLayout.addView(entryLayout, p);
        }
    }

    private void bindMainEntry(View view, SupplierEntry entry) {
        ImageView logoView = (ImageView) view.findViewById(R.id.logoView);
        ImageView redEnvelope = (ImageView) view.findViewById(R.id.redEnvelopeView);
        ImageView cover = (ImageView) view.findViewById(R.id.coverView);
        TextView nameView = (TextView) view.findViewById(R.id.nameView);
        TextView descView = (TextView) view.findViewById(R.id.descView);
        TextView couponAmountView = (TextView) view.findViewById(R.id.couponAmountView);

        ImageLoader.getInstance().displayImage(entry.getPicture(), logoView, CommonUtils.getOperatorImageOptions());
        if (entry.getObtainableCoupons() != null && !entry.getObtainableCoupons().isEmpty()) {
            redEnvelope.setVisibility(View.VISIBLE);
            ((AnimationDrawable) redEnvelope.getDrawable()).start();
            logoView.setVisibility(View.GONE);
        } else {
            redEnvelope.setVisibility(View.GONE);
            logoView.setVisibility(View.VISIBLE);
        }

        // Unlike the common slots, main entries also hide the logo under the status overlay.
        // Entries with status 2 or 3 get no click listener.
        if (entry.getStatus() == 2) {
            cover.setImageResource(R.drawable.icon_repair);
            cover.setVisibility(View.VISIBLE);
            logoView.setVisibility(View.GONE);
        } else if (entry.getStatus() == 3) {
            cover.setImageResource(R.drawable.icon_expert);
            cover.setVisibility(View.VISIBLE);
            logoView.setVisibility(View.GONE);
        } else {
            view.setOnClickListener(new SupplierDetailClickListener(this, entry));
        }

        nameView.setText(entry.getName());

        // The description passes through TextUtil.toDisplayText before it is shown. The coupon
        // badge appears only when the count is positive.
        descView.setText(TextUtil.toDisplayText(entry.getDesc()));

        if (entry.getCouponCount() > 0) {
            couponAmountView.setText(String.valueOf(entry.getCouponCount()));
            couponAmountView.setVisibility(View.VISIBLE);
        } else {
            couponAmountView.setVisibility(View.GONE);
        }
    }

    /**
     * Rows are built the same way as bindMainCategory, using layout_service_fresh rows of two. An
     * entry with an empty description uses layout_service_4, otherwise layout_service_3. Entry
     * height is WRAP_CONTENT here instead of MATCH_PARENT.
     */
    private void bindNewCategory(ServiceCategory category) {
        serviceLayout3.removeAllViews();

        for (SupplierEntry e : category.getServiceList()) {
            ViewGroup itemLayout = null;
            if (serviceLayout3.getChildCount() == 0) {
                itemLayout = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.layout_service_fresh, serviceLayout3, false);
                serviceLayout3.addView(itemLayout);
            } else {
                itemLayout = (ViewGroup) serviceLayout3.getChildAt(serviceLayout3.getChildCount() - 1);
                if (itemLayout.getChildCount() >= 2) {
                    itemLayout = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.layout_service_fresh, serviceLayout3, false);
                    serviceLayout3.addView(itemLayout);
                }
            }
            View entryLayout = null;
            if (TextUtils.isEmpty(e.getDesc())) {
                entryLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_service_4, itemLayout, false);
            } else {
                entryLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_service_3, itemLayout, false);
            }
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.weight = 1;

            bindNewEntry(entryLayout, e);

            itemLayout.addView(entryLayout, p);
        }
    }

    private void bindNewEntry(View view, SupplierEntry entry) {
        ImageView logoView = (ImageView) view.findViewById(R.id.logoView);
        ImageView redEnvelope = (ImageView) view.findViewById(R.id.redEnvelopeView);
        ImageView cover = (ImageView) view.findViewById(R.id.coverView);
        TextView nameView = (TextView) view.findViewById(R.id.nameView);
        TextView descView = (TextView) view.findViewById(R.id.descView);
        TextView couponAmountView = (TextView) view.findViewById(R.id.couponAmountView);

        ImageLoader.getInstance().displayImage(entry.getPicture(), logoView, CommonUtils.getOperatorImageOptions());
        if (entry.getObtainableCoupons() != null && !entry.getObtainableCoupons().isEmpty()) {
            redEnvelope.setVisibility(View.VISIBLE);
            ((AnimationDrawable) redEnvelope.getDrawable()).start();
            logoView.setVisibility(View.GONE);
        } else {
            redEnvelope.setVisibility(View.GONE);
            logoView.setVisibility(View.VISIBLE);
        }

        if (entry.getStatus() == 2) {
            cover.setImageResource(R.drawable.icon_repair);
            cover.setVisibility(View.VISIBLE);
            logoView.setVisibility(View.GONE);
        } else if (entry.getStatus() == 3) {
            cover.setImageResource(R.drawable.icon_expert);
            cover.setVisibility(View.VISIBLE);
            logoView.setVisibility(View.GONE);
        } else {
            // Clicks on new-category entries go to SupplierActionClickListener. Main entries use
            // SupplierDetailClickListener and common slots use SupplierEntryClickListener.
            view.setOnClickListener(new SupplierActionClickListener(this, entry));
        }

        nameView.setText(entry.getName());

        // layout_service_4 has no description view
        if (descView != null) {
            descView.setText(TextUtil.toDisplayText(entry.getDesc()));
        }

        if (entry.getCouponCount() > 0) {
            couponAmountView.setText(String.valueOf(entry.getCouponCount()));
            couponAmountView.setVisibility(View.VISIBLE);
        } else {
            couponAmountView.setVisibility(View.GONE);
        }
    }

    void showServicePhones(List<ServicePhone> phones) {
        // The list is rebuilt from scratch on every call, so hidden or deleted phones disappear on
        // the next refresh.
        phoneListLayout.removeAllViews();

        SharedPreferences sp = UserSession.getPrefs(getActivity());
        // Hidden phone ids are stored as strings, so each phone's numeric id is converted with
        // String.valueOf before the lookup. A null set means no phone is hidden.
        Set<String> phoneSet = sp.getStringSet(UserSession.deletedPhoneArray, null);

        for (ServicePhone phone : phones) {
            // skip phones whose ids are stored as hidden
            if (phoneSet != null && phoneSet.contains(String.valueOf(phone.getId()))) {
                continue;
            }
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_service_phone, phoneListLayout, false);
            TextView phoneView = (TextView) view.findViewById(R.id.phoneView);
            TextView nameView = (TextView) view.findViewById(R.id.nameView);

            phoneView.setText(phone.getContactPhone());
            nameView.setText(phone.getContactName());

            // A tap and a long press each get their own listener, both created with the same phone
            // object.
            view.setOnClickListener(new ServicePhoneClickListener(this, phone));
            view.setOnLongClickListener(new ServicePhoneLongClickListener(this, phone));

            phoneListLayout.addView(view);
        }
        // The placeholder shows when no rows were added, which includes the case where every phone
        // returned was hidden.
        addPhoneLayout.setVisibility(phoneListLayout.getChildCount() > 0 ? View.GONE : View.VISIBLE);
    }

    void deleteServicePhone(final long id) {
        // Deletion shows a progress dialog. The id is sent to the server, and the local list is
        // left as it is here.
        WelfareApi2.getInstance().deleteContacts(id, new ServicePhoneDeleteCallback(this, getActivity(), "删除服务电话", true));
    }

    /**
     * Opens an entry without the back-to-home option.
     */
    public static void openEntry(Context context, SupplierEntry entry) {
        openEntryOptions(context, entry, false);
    }

    /**
     * Routing works as follows. With no forceView, an entry with a supplier goes to openWebEntry,
     * and otherwise an entry with sub-entries opens SupplierListActivity. With a forceView and a
     * supplier, "download_view" opens the download page or the one-time start page, and any other
     * value shows an upgrade toast. Every remaining combination does nothing.
     */
    public static void openEntryOptions(Context context, SupplierEntry entry, boolean backToMain) {
        Supplier supplier = entry.getSupplier();
        if (TextUtils.isEmpty(entry.getForceView())) {
            if (supplier != null) {
                openWebEntry(context, entry, backToMain);
            } else if (entry.getSubEntryList() != null) {
                Intent intent = new Intent(context, SupplierListActivity.class);
                intent.putExtra("data", entry);
                intent.putExtra("backToHome", backToMain);
                if (backToMain) {
                    // FLAG_ACTIVITY_NEW_TASK is added whenever backToMain is set. Android requires
                    // this flag to start an activity from a non-activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } else if (supplier != null) {
            switch (entry.getForceView()) {
                case "download_view":
                    Intent intent = new Intent(context, SupplierDownLoadActivity.class);
                    // When the supplier requires opening, a per-code preference decides between
                    // two pages. For example, code "sup_x" gives the key "open_service_sup_x",
                    // which defaults to true. The first call writes false and swaps the intent to
                    // StartServiceActivity, and every later call keeps the download page.
                    if (supplier.getOpenRequired() == 1) {
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                        String key = "open_service_" + entry.getServiceSupplierCode();
                        if (sp.getBoolean(key, true)) {
                            sp.edit().putBoolean(key, false).apply();
                            intent = new Intent(context, StartServiceActivity.class);
                        }
                    }
                    intent.putExtra("data", entry);
                    intent.putExtra("backToHome", backToMain);
                    if (backToMain) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    break;
                default:
                    Logger.toast(context, "当前版本不支持该服务，请升级版本");
            }
        }
    }

    public static void openWebEntry(Context context, SupplierEntry entry, boolean backToMain) {
        // entry.getSupplier() is dereferenced without a check, so callers must pass an entry that
        // has a supplier, as openEntryOptions does.
        StatsUtils.trackEvent(context, "101_cop");

        Supplier supplier = entry.getSupplier();
        String url = supplier.getUrl();

        if (!TextUtils.isEmpty(url)) {
            // For this supplier code, cookies are synced for the URL and the URL itself is left
            // unchanged. An encoding failure is only printed, and the browser still opens.
            if (entry.getServiceSupplierCode().equalsIgnoreCase("sup_huimaiche.srv_buycar")) {
                try {
                    BrowserActivity.syncCookies(context, url);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                String uid = UserSession.getPref(context, UserSession.userIdKey);
                // This code gets phone, URL-encoded nickname, user id and a signature appended.
                // The first parameter uses '?' unless the URL already contains one, in which case
                // it uses '&'. The signature hashes uid, phone and the raw, unencoded nickname
                // plus a fixed suffix, in that order, so the receiving side must concatenate the
                // values the same way.
                if (entry.getServiceSupplierCode().equalsIgnoreCase("sup_dalribex.srv_hirecar")) {
                    User user = UserSession.getUser(context);
                    if (url.contains("?")) {
                        url = url + "&ph=" + user.getPhoneNumber();
                    } else {
                        url = url + "?ph=" + user.getPhoneNumber();
                    }
                    try {
                        // If encoding throws, the parameters after the nickname are not appended,
                        // and the URL still opens with only the phone parameter.
                        url = url + "&un=" + URLEncoder.encode(user.getNickname(), "UTF-8");
                        url = url + "&uid=" + uid;
                        url = url + "&se=" + SignUtil.sign(uid + user.getPhoneNumber() + user.getNickname() + "SIGN_SALT_PLACEHOLDER");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else if (entry.getServiceSupplierCode().equalsIgnoreCase("sup_chediandian.srv_carwash") ||
                        entry.getServiceSupplierCode().equalsIgnoreCase("sup_chediandian.srv_roadrescue")) {
                    // The two chediandian codes get the same phone and uid parameters, with no
                    // nickname. Their signature covers only uid, phone and the fixed suffix.
                    User user = UserSession.getUser(context);
                    if (url.contains("?")) {
                        url = url + "&ph=" + user.getPhoneNumber();
                    } else {
                        url = url + "?ph=" + user.getPhoneNumber();
                    }

                    url = url + "&uid=" + uid;
                    url = url + "&se=" + SignUtil.sign(uid + user.getPhoneNumber() + "SIGN_SALT_PLACEHOLDER");
                }
            }

            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("backToHome", backToMain);
            if (backToMain) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (!TextUtils.isEmpty(entry.getServiceSupplierCode())) {
            // the first visit of a service that needs opening shows the start page once
            if (supplier.getOpenRequired() == 1) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                String key = "open_service_" + entry.getServiceSupplierCode();
                if (sp.getBoolean(key, true)) {
                    sp.edit().putBoolean(key, false).apply();
                    Intent intent = new Intent(context, StartServiceActivity.class);
                    intent.putExtra("data", entry);
                    intent.putExtra("backToHome", backToMain);
                    if (backToMain) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    return;
                }
            }
            // The supplier code is mapped to a native activity class. A null result means the code
            // is unknown and only a toast is shown.
            Class clazz = CommonUtils.getServiceActivity(entry.getServiceSupplierCode());
            if (clazz == null) {
                Logger.toast(context, "当前版本不支持该服务，请升级版本");
            } else {
                Intent intent = new Intent(context, clazz);
                intent.putExtra("data", entry);
                intent.putExtra("backToHome", backToMain);
                if (backToMain) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }
    }

    final void onEntryClick(View view, SupplierEntry entry) {
        // An entry that still has coupons to obtain triggers a coupon request instead of being
        // opened. The tap is tracked in both cases.
        StatsUtils.trackEvent(getActivity(), "103_cop_entry", entry.getName());
        if (entry.getObtainableCoupons() != null && !entry.getObtainableCoupons().isEmpty()) {
            requestCoupons(view, entry);
        } else {
            openEntry(view.getContext(), entry);
        }
    }

    private void requestCoupons(final View view, final SupplierEntry entry) {
        Supplier supplier = entry.getSupplier();
        // The request sends a comma-separated list of supplier ids: the entry's own id first, then
        // each sub-entry's id. For example, own supplier 7 and sub-entries with 8 and 9 give
        // "7,8,9". A sub-entry without a supplier still adds its comma, giving "7,,9".
        StringBuilder sb = new StringBuilder();
        if (supplier != null) {
            sb.append(supplier.getId());
        }
        if (entry.getSubEntryList() != null) {
            for (SupplierEntry subEntry : entry.getSubEntryList()) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                Supplier sub = subEntry.getSupplier();
                if (sub != null) {
                    sb.append(sub.getId());
                }
            }
        }
        // The loot animation starts before the request is sent. The callback holds the entry so
        // that the returned goods can be matched to it.
        showLootAnimation();
        WelfareApi2.getInstance().obtainCoupon(new SupplierCouponCallback(this, view.getContext(), "", entry), sb.toString());
    }

    private void showLootAnimation() {
        if (lootPopup == null) {
            // The popup content is a translucent frame with the animation view centred as child 0.
            // Both this method and playLootAnimation read the view back from that index.
            FrameLayout contentView = new FrameLayout(getActivity());
            contentView.setBackgroundResource(R.drawable.trans_black);
            LootWelfareAnimationView view = new LootWelfareAnimationView(getActivity());
            view.setText1("");
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            p.gravity = Gravity.CENTER;
            contentView.addView(view, p);
            lootPopup = new PopupWindow(contentView);
            lootPopup.setAnimationStyle(android.R.style.Animation_Dialog);
            lootPopup.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        FrameLayout frameLayout = (FrameLayout) lootPopup.getContentView();
        LootWelfareAnimationView lootView = (LootWelfareAnimationView) frameLayout.getChildAt(0);
        lootView.startLoot();
        // The popup is anchored at the centre of the activity's decor root and covers the whole
        // window because of the MATCH_PARENT layout mode.
        View anchorView = getActivity().getWindow().getDecorView().getRootView();
        lootPopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    private void playLootAnimation(Runnable runnable) {
        FrameLayout frameLayout = (FrameLayout) lootPopup.getContentView();
        LootWelfareAnimationView lootView = (LootWelfareAnimationView) frameLayout.getChildAt(0);
        // finishLoot receives the runnable to run when the loot animation ends. lootPopup must
        // already exist, or getContentView throws NullPointerException.
        lootView.finishLoot(runnable);
    }

    void showCoupons(SupplierEntry supplierEntry, ArrayList<Goods> goodsList) {
        // An empty goods list means every coupon has been handled. The spree hint is recomputed
        // and the service list is reloaded silently so the counts and red envelopes update.
        if (goodsList.isEmpty()) {
            updateCouponHint();
            loadServiceList(false);
        } else {
            // The goods shown come from the entry's own obtainable list, not from goodsList.
            // Removing the first item shrinks that list, so once it is empty the entry no longer
            // counts toward updateCouponHint.
            Goods goods = supplierEntry.getObtainableCoupons().remove(0);
            if (redEnvelopePopup == null) {
                View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_receive_red_envelope, null, false);
                redEnvelopeNameView = (TextView) contentView.findViewById(R.id.nameView);
                redEnvelopeValueView = (TextView) contentView.findViewById(R.id.valueView);
                redEnvelopeButton = (Button) contentView.findViewById(R.id.button);
                redEnvelopePopup = new PopupWindow(contentView);
                redEnvelopePopup.setAnimationStyle(android.R.style.Animation_Dialog);
                redEnvelopePopup.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
            redEnvelopeNameView.setText(goods.getName());
            // The value is shown as the origin price followed by "元".
            redEnvelopeValueView.setText(goods.getOriginPrice() + "元");

            CouponRunnable runnable = new CouponRunnable(this, supplierEntry, goodsList);
            // findViewById on the button returns the button itself because its own id matches. The
            // click dismisses the popup and then runs CouponRunnable with the same entry and goods
            // list.
            redEnvelopeButton.findViewById(R.id.button).setOnClickListener(new DismissThenRunListener(this, runnable));
            View anchorView = getActivity().getWindow().getDecorView().getRootView();
            redEnvelopePopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Tells the activity whether any entry still has coupons to obtain.
     */
    public void updateCouponHint() {
        // visible becomes true as soon as any entry in any category still has coupons. The break
        // leaves only the inner loop, and the outer loop keeps going without changing the result.
        // categories must be non-null, so bindCategories must have run first.
        boolean visible = false;
        for (ServiceCategory category : categories) {
            for (SupplierEntry entry : category.getServiceList()) {
                if (entry.getObtainableCoupons() != null && !entry.getObtainableCoupons().isEmpty()) {
                    visible = true;
                    break;
                }
            }
        }
        ((MainActivity) getActivity()).setSpreeVisible(visible);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.log("WelfareLog", "ServiceFragment onAttach");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("WelfareLog", "ServiceFragment onActivityResult");
        // Request code 2 with RESULT_OK reloads the phone list.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            getServicePhoneList();
        }

        // Request code 1 clears the badge and resets all three stored message counters whatever
        // the result code is, so the next onHiddenChanged computes zero.
        if (requestCode == 1) {
            redPointView.setVisibility(View.GONE);
            SharedPreferences sp = UserSession.getPrefs(getActivity());
            sp.edit().putInt(UserSession.dorroTorMessage, 0).putInt(UserSession.praiseMeMessage, 0).putString(UserSession.newMsgCount, "0").apply();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.log("WelfareLog", "ServiceFragment onHiddenChanged " + (hidden ? "hidden" : "shown"));
        if (!hidden) {
            SharedPreferences sp = UserSession.getPrefs(getActivity());
            // The badge sums two int counters and the string newMsgCount. For example, 2 and 1
            // plus "3" shows 6, and a non-numeric string makes parseInt throw.
            int msgBadge = sp.getInt(UserSession.dorroTorMessage, 0);
            int shouldBadge = sp.getInt(UserSession.praiseMeMessage, 0) + msgBadge + Integer.parseInt(UserSession.getPrefOrDefault(getActivity(), UserSession.newMsgCount, "0"));
            redPointView.setVisibility(shouldBadge > 0 ? View.VISIBLE : View.GONE);
            redPointView.setText(String.valueOf(shouldBadge));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.log("WelfareLog", "ServiceFragment onViewCreated");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.log("WelfareLog", "ServiceFragment onSaveInstanceState " + outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Logger.log("WelfareLog", "ServiceFragment onViewStateRestored " + savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("WelfareLog", "ServiceFragment onResume");

        // On resume the badge reflects only newMsgCount, while onHiddenChanged adds the two int
        // counters as well.
        int msgCount = Integer.parseInt(UserSession.getPrefOrDefault(getActivity(), UserSession.newMsgCount, "0"));
        redPointView.setVisibility(msgCount > 0 ? View.VISIBLE : View.GONE);
        redPointView.setText(String.valueOf(msgCount));

        // The violation count is refreshed only when the third common slot holds the "sup_yidian"
        // entry, which bindCommonEntry marks with the "未处理违章" unit text.
        if ("未处理违章".contentEquals(((TextView) serviceView3.findViewById(R.id.unitView)).getText())) {
            ((TextView) serviceView3.findViewById(R.id.amountView)).setText(String.valueOf(countViolations()));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log("WelfareLog", "ServiceFragment onStart");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("WelfareLog", "ServiceFragment onPause");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.log("WelfareLog", "ServiceFragment onDetach");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Popups still showing are dismissed so they are not left attached after the fragment is
        // destroyed.
        if (lootPopup != null && lootPopup.isShowing()) {
            lootPopup.dismiss();
        }
        if (redEnvelopePopup != null && redEnvelopePopup.isShowing()) {
            redEnvelopePopup.dismiss();
        }
        Logger.log("WelfareLog", "ServiceFragment onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log("WelfareLog", "ServiceFragment onDestroyView");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.log("WelfareLog", "ServiceFragment onStop");
    }
}
