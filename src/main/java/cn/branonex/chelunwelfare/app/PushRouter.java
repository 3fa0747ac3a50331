package cn.branonex.chelunwelfare.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.common.Logger;

import api.UserApi;
import api.WelfareApi2;
import network.CachePolicy;

import cn.branonex.chelunwelfare.model.main.ServiceCategory;
import cn.branonex.chelunwelfare.model.main.SupplierEntry;
import cn.branonex.chelunwelfare.ui.base.BrowserActivity;
import cn.branonex.chelunwelfare.ui.chelun.forum.ForumMainAreaActivity;
import cn.branonex.chelunwelfare.ui.chelun.forum.ForumSingleActivity;
import cn.branonex.chelunwelfare.ui.chexian.RebateOrderActivity;
import cn.branonex.chelunwelfare.ui.idaijia.AppraisalActivity;
import cn.branonex.chelunwelfare.ui.login.SpreeActivity;
import cn.branonex.chelunwelfare.ui.main.AwardActivity;
import cn.branonex.chelunwelfare.ui.main.CarOwnerCertifyRuleActivity;
import cn.branonex.chelunwelfare.ui.main.GoodsActivity;
import cn.branonex.chelunwelfare.ui.main.MainActivity;
import cn.branonex.chelunwelfare.ui.main.MessageListActivity;
import cn.branonex.chelunwelfare.ui.main.OrderActivity;
import cn.branonex.chelunwelfare.ui.main.SpikeDetailActivity;
import cn.branonex.chelunwelfare.ui.main.WelfareLootActivity;
import cn.branonex.chelunwelfare.ui.main.ServiceFragment;
import cn.branonex.chelunwelfare.ui.user.OrderListActivity;
import cn.branonex.chelunwelfare.ui.user.PersonCenterActivity;
import cn.branonex.chelunwelfare.ui.user.WelfareActivity;
import cn.branonex.chelunwelfare.ui.user.WelfareListActivity;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclassing the push SDK's click handler lets the SDK call dealWithCustomAction for
 * notifications that carry a custom payload. Every routing helper is static, so in-app code can
 * call routeUrl or dispatchUrl without an instance.
 */
public class PushRouter extends UmengNotificationClickHandler {
    /**
     * Every open* helper follows one pattern. It puts the id under "data", copies isBack into
     * "backToHome", and adds FLAG_ACTIVITY_NEW_TASK only when isBack is true. The flag matters
     * because the push path passes a Context that may not be an Activity, and Android requires a
     * new task to start an activity from such a context. Here the id is parsed as a long, so a
     * non-numeric segment throws NumberFormatException, and nothing in this class catches it.
     */
    private static void openWelfareLoot(boolean isBack, Context ctx, String src) {
        Intent i = new Intent(ctx, WelfareLootActivity.class);
        i.putExtra("data", Long.parseLong(src));
        i.putExtra("backToHome", isBack);
        if (isBack) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(i);
    }

    /**
     * Passes no id. The screen receives only the backToHome flag.
     */
    private static void openCarOwnerCertifyRule(boolean isBack, Context ctx) {
        Intent i = new Intent(ctx, CarOwnerCertifyRuleActivity.class);
        i.putExtra("backToHome", isBack);
        if (isBack) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(i);
    }

    private static void openOrder(boolean isBack, Context ctx, String src) {
        Intent i = new Intent(ctx, OrderActivity.class);
        i.putExtra("data", Long.parseLong(src));
        i.putExtra("backToHome", isBack);
        if (isBack) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(i);
    }

    /**
     * Reached from the order/detail/award/open/<id> route. The id is parsed to a long.
     */
    private static void openAward(boolean isBack, Context ctx, String src) {
        Intent i = new Intent(ctx, AwardActivity.class);
        i.putExtra("data", Long.parseLong(src));
        i.putExtra("backToHome", isBack);
        if (isBack) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(i);
    }

    /**
     * Starts a different OrderActivity, the one in the haoche package, which is why the class name
     * is fully qualified. Like the generic order screen, it takes a long id.
     */
    private static void openHaocheOrder(boolean isBack, Context ctx, String src) {
        Intent i = new Intent(ctx, cn.branonex.chelunwelfare.ui.haoche.OrderActivity.class);
        i.putExtra("data", Long.parseLong(src));
        i.putExtra("backToHome", isBack);
        if (isBack) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(i);
    }

    /**
     * Unlike most helpers, this one passes the segment as a String without parsing it. Non-numeric
     * ids therefore do not throw here.
     */
    private static void openAppraisal(boolean isBack, Context ctx, String src) {
        Intent i = new Intent(ctx, AppraisalActivity.class);
        i.putExtra("data", src);
        i.putExtra("backToHome", isBack);
        if (isBack) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(i);
    }

    /**
     * Starts the tire package's OrderActivity and passes the raw String id, so no number parsing
     * takes place.
     */
    private static void openTireOrder(boolean isBack, Context ctx, String src) {
        Intent i = new Intent(ctx, cn.branonex.chelunwelfare.ui.tire.OrderActivity.class);
        i.putExtra("data", src);
        i.putExtra("backToHome", isBack);
        if (isBack) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(i);
    }

    /**
     * Starts the chexian package's OrderActivity, which takes a long id. This helper is reached
     * through the insurance100 route segment.
     */
    private static void openChexianOrder(boolean isBack, Context ctx, String src) {
        Intent i = new Intent(ctx, cn.branonex.chelunwelfare.ui.chexian.OrderActivity.class);
        i.putExtra("data", Long.parseLong(src));
        i.putExtra("backToHome", isBack);
        if (isBack) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(i);
    }

    /**
     * Reached through the insurance50 route segment. It parses the id to a long before starting
     * RebateOrderActivity.
     */
    private static void openRebateOrder(boolean isBack, Context ctx, String src) {
        Intent i = new Intent(ctx, RebateOrderActivity.class);
        i.putExtra("data", Long.parseLong(src));
        i.putExtra("backToHome", isBack);
        if (isBack) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(i);
    }

    /**
     * A list screen, so it takes no id.
     */
    private static void openOrderList(boolean isBack, Context ctx) {
        Intent i = new Intent(ctx, OrderListActivity.class);
        i.putExtra("backToHome", isBack);
        if (isBack) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(i);
    }

    /**
     * Reached only when the welfare route has "list" as its second segment and "open" as its
     * third.
     */
    private static void openWelfareList(boolean isBack, Context ctx) {
        Intent i = new Intent(ctx, WelfareListActivity.class);
        i.putExtra("backToHome", isBack);
        if (isBack) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(i);
    }

    /**
     * Besides the long id, this helper always sets comeFrom to 1. The gift-pack screen therefore
     * sees this entry point as one fixed value.
     */
    private static void openSpree(boolean isBack, Context ctx, String src) {
        Intent i = new Intent(ctx, SpreeActivity.class);
        i.putExtra("data", Long.parseLong(src));
        i.putExtra("comeFrom", 1);
        i.putExtra("backToHome", isBack);
        if (isBack) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(i);
    }

    /**
     * Requires two numeric values, taken from the secno and itemId query parameters. secno is
     * stored under "data" and itemId under "itemId". dispatchUrl checks that both are non-empty
     * but not that they are numeric.
     */
    private static void openSpikeDetail(boolean isBack, Context ctx, String src, String item) {
        Intent i = new Intent(ctx, SpikeDetailActivity.class);
        i.putExtra("data", Long.parseLong(src));
        i.putExtra("itemId", Long.parseLong(item));
        i.putExtra("backToHome", isBack);
        if (isBack) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(i);
    }

    /**
     * Reached from message/list/open. It takes no id.
     */
    private static void openMessageList(boolean isBack, Context ctx) {
        Intent i = new Intent(ctx, MessageListActivity.class);
        i.putExtra("backToHome", isBack);
        if (isBack) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(i);
    }

    /**
     * Searches the category tree for a supplier code and compares case-insensitively. Each
     * category's top-level entries are checked first, then each entry's sub-entries. Categories or
     * entries whose lists are null are skipped. If nothing matches, it falls back to launchApp, so
     * a click always ends with some screen.
     */
    static void openSupplierEntry(Context ctx, List<ServiceCategory> categories, String src, boolean isBack) {
        for (ServiceCategory category : categories) {
            List<SupplierEntry> supplierEntries = category.getServiceList();
            if (supplierEntries != null) {
                for (SupplierEntry entry : supplierEntries) {
                    // A top-level match opens the entry's option screen and stops the search.
                    // Later duplicates with the same code are never reached.
                    if (src.equalsIgnoreCase(entry.getServiceSupplierCode())) {
                        ServiceFragment.openEntryOptions(ctx, entry, isBack);
                        return;
                    }
                    // For a matching sub-entry, the parent entry, not the sub-entry, is what gets
                    // passed to openWebEntry.
                    ArrayList<SupplierEntry> entries = entry.getSubEntryList();
                    if (entries != null) {
                        for (SupplierEntry supplierEntry : entries) {
                            if (src.equalsIgnoreCase(supplierEntry.getServiceSupplierCode())) {
                                ServiceFragment.openWebEntry(ctx, entry, isBack);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only after every category and sub-list has been scanned without a match,
        // including when the categories list is empty.
        launchApp(ctx);
    }

    /**
     * Resolves a service-home route. It uses categories already held by the application when they
     * are available. Otherwise it requests them over the network and hands the code and isBack
     * flag to a LoadCategoriesTask callback.
     */
    private static void openServiceHome(boolean isBack, Context ctx, String src) {
        WelfareApplication app = null;
        // The cast fails with ClassCastException when ctx is not an Activity, for example a
        // context from a push click. The catch then leaves app null, and the method goes on to the
        // network request instead of crashing.
        try {
            app = WelfareApplication.getApp((Activity) ctx);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null or empty cached list counts as "not loaded". Both cases fall through to the
        // network fetch below.
        if (app != null) {
            List<ServiceCategory> categories = app.getServiceCategories();
            if (categories != null && !categories.isEmpty()) {
                openSupplierEntry(ctx, categories, src, isBack);
                return;
            }
        }

        // NETWORK_ELSE_CACHE asks for fresh data first and falls back to a cached response. This
        // call returns at once, and any screen opens later from the callback.
        WelfareApi2.getInstance().getServiceEntriesV2(
                new LoadCategoriesTask(ctx, "获取服务列表", src, isBack),
                CachePolicy.NETWORK_ELSE_CACHE);
    }

    /**
     * Like openSupplierEntry, but it matches on the entry's own code, checks only top-level
     * entries, and skips categories whose list is null. When nothing matches, nothing is opened:
     * there is no launchApp fallback.
     */
    static void openServiceEntryByCode(Context ctx, List<ServiceCategory> categories, String src, boolean isBack) {
        for (ServiceCategory category : categories) {
            List<SupplierEntry> supplierEntries = category.getServiceList();
            if (supplierEntries == null) {
                continue;
            }
            for (SupplierEntry entry : supplierEntries) {
                if (src.equalsIgnoreCase(entry.getCode())) {
                    ServiceFragment.openEntryOptions(ctx, entry, isBack);
                    return;
                }
            }
        }
    }

    /**
     * Follows the same cache-then-network pattern as openServiceHome. It uses the lookup by entry
     * code and a different callback type, LoadCategoriesForEntryTask.
     */
    private static void openServiceEntry(boolean isBack, Context ctx, String src) {
        WelfareApplication app = null;
        try {
            app = WelfareApplication.getApp((Activity) ctx);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (app != null) {
            List<ServiceCategory> categories = app.getServiceCategories();
            if (categories != null && !categories.isEmpty()) {
                openServiceEntryByCode(ctx, categories, src, isBack);
                return;
            }
        }

        // The request is asynchronous, so dispatchUrl has already returned true before any entry
        // is found or opened.
        WelfareApi2.getInstance().getServiceEntriesV2(
                new LoadCategoriesForEntryTask(ctx, "获取服务列表", src, isBack),
                CachePolicy.NETWORK_ELSE_CACHE);
    }

    /**
     * 启动程序
     */
    public static void launchApp(Context ctx) {
        // Asks the package manager for this app's own launcher intent. That lookup can return
        // null, for instance if no launcher activity is declared, and then nothing is started.
        Intent launchIntentForPackage = ctx
                .getPackageManager()
                .getLaunchIntentForPackage(ctx.getPackageName());
        if (launchIntentForPackage != null) {
            // Clears the package field but keeps the component set in the launcher intent, so the
            // same entry activity is still targeted.
            launchIntentForPackage.setPackage(null);
            // NEW_TASK is always added because callers include push handlers whose context may not
            // be an Activity.
            launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(launchIntentForPackage);
        }
    }

    /**
     * Expects a JSON object whose "L" key holds a route URL. An empty payload or a missing key
     * launches the app normally. Malformed JSON is only printed, and no screen is opened in that
     * case.
     */
    public static void handleLinkPayload(Context ctx, String payload) {
        Logger.log("WelfareLog", "handler url >> " + payload);
        // TextUtils.isEmpty treats both null and "" as empty, so a null payload never reaches the
        // JSON parser.
        if (TextUtils.isEmpty(payload)) {
            launchApp(ctx);
        } else {
            try {
                JSONObject json = new JSONObject(payload);
                // A URL found here is always routed with isBack true. The target screen therefore
                // gets backToHome and runs in a new task, as a push click needs.
                if (json.has("L")) {
                    routeUrl(true, ctx, json.getString("L"));
                } else {
                    launchApp(ctx);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles every link kind, including plain web links, which open in BrowserActivity because
     * justURL is passed as false.
     */
    public static boolean routeUrl(boolean isBack, Context ctx, String url) {
        return dispatchUrl(false, isBack, ctx, url);
    }

    /**
     * With justURL set, web links that would open in the in-app browser are not handled and false is returned.
     */
    public static boolean dispatchUrl(boolean justURL, boolean isBack, Context ctx, String url) {
        // An empty URL or a logged-out user ends routing at once. With isBack the app's launcher
        // screen is started instead, and true is returned in both cases.
        if (TextUtils.isEmpty(url) || !UserSession.isLoggedIn(ctx)) {
            if (isBack) {
                launchApp(ctx);
            }
            // Returning true here means the link counts as handled, so callers will not try to
            // open it some other way.
            return true;
        }
        Uri uri = Uri.parse(url);
        String mScheme = uri.getScheme();
        String authority = uri.getAuthority();
        String path = uri.getPath();
        // The scheme is lower-cased so that matching ignores case, and a missing scheme becomes ""
        // so it falls to the default branch.
        switch (mScheme == null ? "" : mScheme.toLowerCase()) {
            case "chelunwelfare":
                String[] route = (authority + path).split("/");
                // Each nested level checks route.length before indexing, so short URLs drop out
                // through break instead of throwing ArrayIndexOutOfBoundsException.
                if (route.length > 0) {
                    // The first segment picks the feature area. Each inner switch consumes one
                    // more segment, and only a complete pattern reaches an open* call followed by
                    // return true.
                    switch (route[0]) {
                        case "user":
                            if (route.length > 1) {
                                switch (route[1]) {
                                    case "detail":
                                        if (route.length > 2) {
                                            switch (route[2]) {
                                                case "open":
                                                    if (route.length > 3) {
                                                        openPersonCenter(isBack, ctx, route[3]);
                                                        return true;
                                                    }
                                                    break;
                                            }
                                        }
                                        break;
                                }
                            }
                            break;
                        case "item":
                            if (route.length > 1) {
                                switch (route[1]) {
                                    case "detail":
                                        if (route.length > 2) {
                                            switch (route[2]) {
                                                case "open":
                                                    if (route.length > 3) {
                                                        openGoods(isBack, ctx, route[3]);
                                                        return true;
                                                    }
                                                    break;
                                            }
                                        }
                                        break;
                                }
                            }
                            break;
                        case "topic":
                            if (route.length > 1) {
                                switch (route[1]) {
                                    case "detail":
                                        if (route.length > 2) {
                                            switch (route[2]) {
                                                case "open":
                                                    if (route.length > 3) {
                                                        openForumPost(isBack, ctx, route[3]);
                                                        return true;
                                                    }
                                                    break;
                                            }
                                        }
                                        break;
                                    case "list":
                                        if (route.length > 2) {
                                            switch (route[2]) {
                                                case "open":
                                                    // This route ends at "open" with no id segment. The
                                                    // forum id comes from the filter query parameter,
                                                    // which may be null, and openForumMain then
                                                    // substitutes its own default.
                                                    openForumMain(isBack, ctx, uri.getQueryParameter("filter"));
                                                    return true;
                                            }
                                        }
                                        break;
                                }
                            }
                            break;
                        case "module":
                            if (route.length > 1) {
                                switch (route[1]) {
                                    case "home":
                                        if (route.length > 2) {
                                            switch (route[2]) {
                                                case "open":
                                                    openMainTab(isBack, ctx, "home");
                                                    return true;
                                            }
                                        }
                                        break;
                                    case "community":
                                        if (route.length > 2) {
                                            switch (route[2]) {
                                                case "open":
                                                    openMainTab(isBack, ctx, "community");
                                                    return true;
                                            }
                                        }
                                        break;
                                    case "service":
                                        if (route.length > 2) {
                                            switch (route[2]) {
                                                case "open":
                                                    openMainTab(isBack, ctx, "service");
                                                    return true;
                                            }
                                        }
                                        break;
                                    case "activity":
                                        if (route.length > 2) {
                                            switch (route[2]) {
                                                case "open":
                                                    openMainTab(isBack, ctx, "activity");
                                                    return true;
                                            }
                                        }
                                        break;
                                }
                            }
                            break;
                        case "giftpack":
                            if (route.length > 1) {
                                switch (route[1]) {
                                    case "detail":
                                        if (route.length > 2) {
                                            switch (route[2]) {
                                                case "v2":
                                                    if (route.length > 3) {
                                                        switch (route[3]) {
                                                            case "open":
                                                                if (route.length > 4) {
                                                                    openSpree(isBack, ctx, route[4]);
                                                                    return true;
                                                                }
                                                                break;
                                                        }
                                                    }
                                                    break;
                                            }
                                        }
                                        break;
                                }
                            }
                            break;
                        case "seckill":
                            if (route.length > 1) {
                                switch (route[1]) {
                                    case "detail":
                                        if (route.length > 2) {
                                            switch (route[2]) {
                                                case "open":
                                                    String secno = uri.getQueryParameter("secno");
                                                    String itemId = uri.getQueryParameter("itemId");
                                                    if (!TextUtils.isEmpty(secno)
                                                            && !TextUtils.isEmpty(itemId)) {
                                                        openSpikeDetail(isBack, ctx, secno, itemId);
                                                        return true;
                                                    }
                                                    break;
                                            }
                                        }
                                        break;
                                }
                            }
                            break;
                        case "service":
                            if (route.length > 1) {
                                switch (route[1]) {
                                    case "home":
                                        if (route.length > 2) {
                                            switch (route[2]) {
                                                case "open":
                                                    if (route.length > 3) {
                                                        openServiceHome(isBack, ctx, route[3]);
                                                        return true;
                                                    }
                                                    break;
                                            }
                                        }
                                        break;
                                    case "entry":
                                        if (route.length > 2) {
                                            switch (route[2]) {
                                                case "open":
                                                    if (route.length > 3) {
                                                        openServiceEntry(isBack, ctx, route[3]);
                                                        return true;
                                                    }
                                                    break;
                                            }
                                        }
                                        break;
                                }
                            }
                            break;
                        case "welfare":
                            // The welfare branch checks route[2] before route[1], and it needs at
                            // least three segments before looking at either. "welfare/list/open"
                            // opens the list, while "welfare/detail/open/12" opens item 12.
                            if (route.length > 2) {
                                switch (route[2]) {
                                    case "open":
                                        // The detail variant needs a fourth segment. Without one
                                        // it breaks out and takes the unmatched path below.
                                        switch (route[1]) {
                                            case "list":
                                                openWelfareList(isBack, ctx);
                                                return true;
                                            case "detail":
                                                if (route.length > 3) {
                                                    openWelfare(isBack, ctx, route[3]);
                                                    return true;
                                                }
                                                break;
                                        }
                                        break;
                                }
                            }
                            break;
                        case "message":
                            if (route.length > 1) {
                                switch (route[1]) {
                                    case "list":
                                        if (route.length > 2) {
                                            switch (route[2]) {
                                                case "open":
                                                    openMessageList(isBack, ctx);
                                                    return true;
                                            }
                                        }
                                        break;
                                }
                            }
                            break;
                        case "order":
                            if (route.length > 1) {
                                switch (route[1]) {
                                    case "list":
                                        if (route.length > 2) {
                                            switch (route[2]) {
                                                case "open":
                                                    openOrderList(isBack, ctx);
                                                    return true;
                                            }
                                        }
                                        break;
                                    case "detail":
                                        if (route.length > 2) {
                                            switch (route[2]) {
                                                case "product":
                                                    if (route.length > 3) {
                                                        switch (route[3]) {
                                                            case "open":
                                                                if (route.length > 4) {
                                                                    openOrder(isBack, ctx, route[4]);
                                                                    return true;
                                                                }
                                                                break;
                                                        }
                                                    }
                                                    break;
                                                case "award":
                                                    if (route.length > 3) {
                                                        switch (route[3]) {
                                                            case "open":
                                                                if (route.length > 4) {
                                                                    openAward(isBack, ctx, route[4]);
                                                                    return true;
                                                                }
                                                                break;
                                                        }
                                                    }
                                                    break;
                                                case "pahaoche":
                                                    if (route.length > 3) {
                                                        switch (route[3]) {
                                                            case "open":
                                                                if (route.length > 4) {
                                                                    openHaocheOrder(isBack, ctx, route[4]);
                                                                    return true;
                                                                }
                                                                break;
                                                        }
                                                    }
                                                    break;
                                                case "aidaijia":
                                                    if (route.length > 3) {
                                                        switch (route[3]) {
                                                            case "open":
                                                                if (route.length > 4) {
                                                                    openAppraisal(isBack, ctx, route[4]);
                                                                    return true;
                                                                }
                                                                break;
                                                        }
                                                    }
                                                    break;
                                                case "tuhu":
                                                    if (route.length > 3) {
                                                        switch (route[3]) {
                                                            case "open":
                                                                if (route.length > 4) {
                                                                    openTireOrder(isBack, ctx, route[4]);
                                                                    return true;
                                                                }
                                                                break;
                                                        }
                                                    }
                                                    break;
                                                case "insurance100":
                                                    if (route.length > 3) {
                                                        switch (route[3]) {
                                                            case "open":
                                                                if (route.length > 4) {
                                                                    openChexianOrder(isBack, ctx, route[4]);
                                                                    return true;
                                                                }
                                                                break;
                                                        }
                                                    }
                                                    break;
                                                case "insurance50":
                                                    if (route.length > 3) {
                                                        switch (route[3]) {
                                                            case "open":
                                                                if (route.length > 4) {
                                                                    openRebateOrder(isBack, ctx, route[4]);
                                                                    return true;
                                                                }
                                                                break;
                                                        }
                                                    }
                                                    break;
                                            }
                                        }
                                        break;
                                }
                            }
                            break;
                        case "auth":
                            if (route.length > 1) {
                                switch (route[1]) {
                                    case "detail":
                                        if (route.length > 2) {
                                            switch (route[2]) {
                                                case "open":
                                                    openCarOwnerCertifyRule(isBack, ctx);
                                                    return true;
                                            }
                                        }
                                        break;
                                }
                            }
                            break;
                        case "activity":
                            if (route.length > 1) {
                                switch (route[1]) {
                                    case "detail":
                                        if (route.length > 2) {
                                            switch (route[2]) {
                                                case "open":
                                                    if (route.length > 3) {
                                                        openWelfareLoot(isBack, ctx, route[3]);
                                                        return true;
                                                    }
                                                    break;
                                                case "v2":
                                                    if (route.length > 3) {
                                                        switch (route[3]) {
                                                            case "open":
                                                                if (route.length > 4) {
                                                                    openWelfareLoot(isBack, ctx, route[4]);
                                                                    return true;
                                                                }
                                                                break;
                                                        }
                                                    }
                                                    break;
                                            }
                                        }
                                        break;
                                }
                            }
                            break;
                    }
                }
                // Reached when no pattern matched. A push-origin call (isBack) still opens the app
                // and returns true. An in-app call returns false so the caller knows the route was
                // not recognised.
                if (isBack) {
                    launchApp(ctx);
                    break;
                }
                // This return also keeps control from falling through into the http case below.
                return false;
            case "http":
            case "https":
                // The host of the user API's base URL decides which web links count as this
                // service's own pages.
                String bAuth = Uri.parse(UserApi.getInstance().baseUrl()).getAuthority();
                // topic pages on the API host are opened natively instead of in the browser
                boolean isCarouselURL = false;
                // An empty path, or one of two specific web paths compared case-insensitively,
                // qualifies the link for conversion to a native topic route.
                if (TextUtils.isEmpty(path)
                        || (path.equalsIgnoreCase("/web/byctime")
                        || path.equalsIgnoreCase("/web/view"))) {
                    isCarouselURL = true;
                }
                // All three conditions must hold: same host as the API, a qualifying path, and a
                // non-empty tid query parameter. Anything else goes to the browser branch.
                if (authority.equalsIgnoreCase(bAuth)
                        && isCarouselURL
                        && !TextUtils.isEmpty(uri.getQueryParameter("tid"))) {
                    String tid = uri.getQueryParameter("tid");
                    // Anything from the first '#' onward is cut off. A tid of "881#top" becomes
                    // "881" before it is put into the route.
                    if (tid.contains("#")) {
                        tid = tid.substring(0, tid.indexOf("#"));
                    }
                    routeUrl(isBack, ctx, "chelunwelfare://topic/detail/open/" + tid);
                } else {
                    // justURL lets callers use dispatchUrl only as a test for native links. Web
                    // pages that would open in the in-app browser are left to the caller instead.
                    if (!justURL) {
                        Intent i = new Intent(ctx, BrowserActivity.class);
                        if (isBack) {
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        i.putExtra("url", url);
                        i.putExtra("backToHome", isBack);
                        ctx.startActivity(i);
                    } else {
                        // Returning false here signals that the web link was not taken over by
                        // this router.
                        return false;
                    }
                }
                break;
            // Any other scheme, including an empty one, is handed to the system as an ACTION_VIEW
            // intent. If startActivity throws, for example because no activity handles the URI,
            // the method returns false instead of crashing.
            default:
                try {
                    Intent view = new Intent("android.intent.action.VIEW", uri);
                    if (isBack) {
                        view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    ctx.startActivity(view);
                } catch (Exception e) {
                    return false;
                }
                break;
        }
        // Reached after the http/https branch, the default branch, or an unmatched chelunwelfare
        // route with isBack set. All of these count as handled.
        return true;
    }

    /**
     * Passes the route segment as a String under "data" without parsing it, so any text is
     * accepted.
     */
    private static void openPersonCenter(boolean isBack, Context ctx, String assist) {
        Intent i = new Intent(ctx, PersonCenterActivity.class);
        i.putExtra("backToHome", isBack);
        i.putExtra("data", assist);
        if (isBack) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(i);
    }

    /**
     * Long.valueOf throws NumberFormatException for a non-numeric segment. That exception
     * propagates out of dispatchUrl.
     */
    private static void openGoods(boolean isBack, Context ctx, String assist) {
        Intent i = new Intent(ctx, GoodsActivity.class);
        i.putExtra("backToHome", isBack);
        i.putExtra("data", Long.valueOf(assist));
        if (isBack) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(i);
    }

    /**
     * The same id value is stored under both extras the forum screen reads.
     */
    private static void openForumPost(boolean isBack, Context ctx, String tId) {
        Intent i = new Intent(ctx, ForumSingleActivity.class);
        i.putExtra("backToHome", isBack);
        // tag_tiezi_id and tag_forum_id both receive tId.
        i.putExtra("tag_tiezi_id", tId);
        i.putExtra("tag_forum_id", tId);
        if (isBack) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(i);
    }

    /**
     * Opens the main screen and selects a tab through the "jump" extra. The only values
     * dispatchUrl passes are "home", "community", "service" and "activity".
     */
    private static void openMainTab(boolean isBack, Context ctx, String tab) {
        Intent i = new Intent(ctx, MainActivity.class);
        i.putExtra("backToHome", isBack);
        i.putExtra("jump", tab);
        if (isBack) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(i);
    }

    /**
     * mId comes from a query parameter that may be absent.
     */
    private static void openForumMain(boolean isBack, Context ctx, String mId) {
        Intent i = new Intent(ctx, ForumMainAreaActivity.class);
        i.putExtra("backToHome", isBack);
        // When the filter is null or empty, a fixed default id is used so the screen always
        // receives a value.
        i.putExtra("tag_forum_model_main", TextUtils.isEmpty(mId) ? "4984" : mId);
        if (isBack) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(i);
    }

    /**
     * Reached from welfare/detail/open/<id>. The id must be numeric, because Long.valueOf throws
     * otherwise.
     */
    private static void openWelfare(boolean isBack, Context ctx, String assist) {
        Intent i = new Intent(ctx, WelfareActivity.class);
        i.putExtra("backToHome", isBack);
        i.putExtra("data", Long.valueOf(assist));
        if (isBack) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(i);
    }

    /**
     * Called by the push SDK when the user taps a notification with a custom action.
     * uMessage.custom holds the JSON payload that handleLinkPayload parses.
     */
    @Override
    public void dealWithCustomAction(Context context, UMessage uMessage) {
        Logger.log("WelfareLog", "推送自定义通知：" + uMessage.custom);
        // Without a payload, or when no user is stored for this context, the click just opens the
        // app. Routing is never attempted for a signed-out session.
        if (TextUtils.isEmpty(uMessage.custom)
                || UserSession.getUser(context) == null) {
            launchApp(context);
            return;
        }
        // From here the payload's "L" URL is routed with isBack true. dispatchUrl checks the login
        // state again with UserSession.isLoggedIn.
        handleLinkPayload(context, uMessage.custom);
    }
}
