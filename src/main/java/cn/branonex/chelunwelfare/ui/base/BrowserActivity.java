/*
 * Shows the page at the intent's url in a WebView, with a title bar, an optional share button and
 * an optional start reminder for an activity. onCreate configures the WebView and hands page
 * events to BrowserChromeClient and BrowserClient. The chrome client closes loadingDialog,
 * rewrites titleView and fills shareHelper's content, so those fields are shared with it.
 * syncCookies writes the signed-in user into cookies for a URL. setAlarm toggles a reminder and
 * keeps the reminded activity ids in a string set in the default SharedPreferences.
 */
package cn.branonex.chelunwelfare.ui.base;

import app.share.ShareDialog;
import app.share.ShareType;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import util.digest.SignUtil;

import share.content.GenericShareContentProvider;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.AlarmReceiver;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.main.User;
import cn.branonex.chelunwelfare.model.main.ActivityDefinition;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class BrowserActivity extends BaseActivity {
    /**
     * onCreate gives this dialog a GenericShareContentProvider, and BrowserChromeClient casts it
     * back to that type, so the provider must stay that type.
     */
    ShareDialog shareHelper;
    private ActivityDefinition definition;
    /**
     * -1 means the intent carried no definition, and the reminder icon is then left as the layout
     * has it.
     */
    private long activityId = -1;
    ProgressDialog loadingDialog;
    private boolean shareEnabled = false;
    TextView titleView;
    /**
     * Made visible by onBackPressed after it goes back in the page history.
     */
    View closeButton;
    private ImageView alarmIcon;
    private LinearLayout container;
    WebView webView;

    /**
     * Exposed to page scripts under the name dalribex on API 17 and later; it holds the activity,
     * a handler and the WebView, and declares no methods.
     */
    class JsBridge {
        private Activity activity;
        private Handler handler = null;
        private WebView webView = null;

        public JsBridge(Activity activity, Handler hd, WebView web) {
            this.webView = web;
            this.handler = hd;
            this.activity = activity;
        }
    }

    /**
     * Hands any download the page starts to an app that can view its URL, or shows a toast when no
     * app can.
     */
    private class ExternalDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // The resolveActivity check comes first because startActivity throws when no app
            // handles the intent.
            if (intent.resolveActivity(BrowserActivity.this.getPackageManager()) != null) {
                BrowserActivity.this.startActivity(intent);
            } else {
                Toast.makeText(BrowserActivity.this, "你的浏览器不支持下载", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Rewrites the cookies for url, then adds the signed-in user's phone, signature, URL-encoded
     * nickname and user id as the cookies ph, se, un and uid. Existing cookies are first collapsed
     * by normalizeCookies, so each name is set once. The UTF-8 encoding of the nickname declares
     * UnsupportedEncodingException.
     */
    public static void syncCookies(Context context, String url) throws UnsupportedEncodingException {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        String oldCookies = normalizeCookies(cookieManager.getCookie(url));
        cookieManager.setAcceptCookie(true);
        cookieManager.acceptCookie();
        // Each normalized name=value pair is set back separately, one cookie per setCookie call.
        for (String value : oldCookies.split(";")) {
            cookieManager.setCookie(url, value);
        }
        User user = UserSession.getUser(context);
        cookieManager.setCookie(url, "ph=" + user.getPhoneNumber());
        // se signs the user id, phone, nickname and a fixed suffix joined in that order; changing
        // the order changes the signature.
        cookieManager.setCookie(url, "se=" + SignUtil.sign(user.getUserId() + user.getPhoneNumber() + user.getNickname() + "SIGN_SALT"));
        cookieManager.setCookie(url, "un=" + URLEncoder.encode(user.getNickname(), "UTF-8"));
        cookieManager.setCookie(url, "uid=" + user.getUserId());
        // Flushes the cookie store so the WebView reads the new values.
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Collapses a Cookie-header style string into name=value pairs joined by ';'. A later
     * duplicate name wins, and the output follows the HashMap's order, not the input's. Example:
     * 'a=1; b=2; a=3' gives a=3 and b=2 in map order, with no trailing ';'. null gives an empty
     * string.
     */
    private static String normalizeCookies(String oldCookies) {
        StringBuilder newCookies = new StringBuilder();
        Map<Object, Object> cookieMap = new HashMap<>();
        if (oldCookies != null) {
            for (String cookie : oldCookies.split(";")) {
                int index = cookie.indexOf("=");
                String key;
                String value;
                // A piece with no '=', or with '=' as its first character, is kept whole as the
                // name with an empty value, so ' x' comes back as 'x='.
                if (index == -1 || index == 0) {
                    key = cookie.trim();
                    value = "";
                } else {
                    key = cookie.substring(0, index).trim();
                    // Only names are trimmed; a value keeps any surrounding spaces.
                    value = cookie.substring(index + 1);
                }
                cookieMap.put(key, value);
            }
        }
        for (Map.Entry<Object, Object> item : cookieMap.entrySet()) {
            String key = item.getKey().toString();
            String value = item.getValue().toString();
            newCookies.append(key);
            newCookies.append("=");
            newCookies.append(value);
            newCookies.append(";");
        }
        // Drops the final ';' that the loop adds.
        if (newCookies.length() > 0) {
            newCookies.delete(newCookies.length() - 1, newCookies.length());
        }
        return newCookies.toString();
    }

    /**
     * Decides whether the share button shows for url. An enable_share value of 1 forces it on and
     * 0 forces it off. Any other value, or none, falls back to whether the authority ends in one
     * of the two portal domains; e.g. m.beta-portal.example with enable_share=2 gives true. The
     * authority includes any port, so a matching host followed by :8080 does not count.
     */
    final boolean isShareEnabled(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getAuthority();
        boolean chelunSite = false;
        if (host != null && (host.endsWith(".alpha-portal.example") || host.endsWith(".beta-portal.example"))) {
            chelunSite = true;
        }
        String parameter = null;
        // getQueryParameter throws on non-hierarchical URIs such as mailto:, hence this check.
        if (uri.isHierarchical()) {
            parameter = uri.getQueryParameter("enable_share");
        }
        if (!TextUtils.isEmpty(parameter)) {
            return parameter.equalsIgnoreCase("1") || (!parameter.equalsIgnoreCase("0") && chelunSite);
        } else {
            return chelunSite;
        }
    }

    /**
     * Reads the definition, title, url, backToHome and serverTime extras. It then builds the
     * loading dialog and title bar, configures and loads the WebView, seeds the share content, and
     * sets up the reminder icon.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean showAlarm = false;
        super.onCreate(savedInstanceState);
        this.definition = (ActivityDefinition) getIntent().getParcelableExtra("definition");
        if (this.definition != null) {
            this.activityId = this.definition.getId();
        }
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        boolean backToMain = getIntent().getBooleanExtra("backToHome", false);
        this.loadingDialog = new ProgressDialog(this);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.loadingDialog.setMessage("请稍候...");
        this.loadingDialog.setOwnerActivity(this);
        // The layout must be set before setupTitleBar and the findViewById calls that follow.
        setContentView(R.layout.activity_browser);
        this.shareEnabled = isShareEnabled(url);
        setupTitleBar(title, backToMain, this.shareEnabled);
        this.container = (LinearLayout) findViewById(R.id.container);
        this.webView = (WebView) findViewById(R.id.webView);
        this.webView.setDownloadListener(new ExternalDownloadListener());
        this.webView.setVerticalScrollbarOverlay(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setGeolocationEnabled(true);
        this.webView.getSettings().setLoadsImagesAutomatically(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.shareHelper = new ShareDialog(this, ShareType.SHARE_TYPE_WEBVIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Removes an interface that some older WebViews register by themselves;
            // removeJavascriptInterface exists from API 11.
            this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        this.webView.setWebChromeClient(new BrowserChromeClient(this, url));
        this.webView.setWebViewClient(new BrowserClient(this));
        // Scripts get the bridge only from API 17, where only methods annotated for JavaScript are
        // reachable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.webView.addJavascriptInterface(new JsBridge(this, new Handler(), this.webView), "dalribex");
        }
        this.webView.loadUrl(url);
        // BrowserChromeClient dismisses this dialog once progress reaches 100.
        this.loadingDialog.show();
        // The first share content uses the intent's title and url; BrowserChromeClient overwrites
        // it when the page asks to share.
        this.shareHelper.setShareContent(new GenericShareContentProvider(null, title, null, url));
        this.shareHelper.setCallback(new ShareResultListener(this));
        this.alarmIcon = (ImageView) findViewById(R.id.iv_noticeView);
        // serverTime defaults to 0 when missing, so any start time above 300 then counts as far
        // enough ahead.
        long serverTime = getIntent().getLongExtra("serverTime", 0);
        if (this.activityId != -1 && this.definition != null) {
            // only offer a reminder when the activity starts more than 5 minutes from now
            if (this.definition.getStartTime() - serverTime > 300) {
                showAlarm = true;
            }
            // 0 and 8 are View.VISIBLE and View.GONE; the icon also gets its open or closed image
            // from the stored reminder set.
            this.alarmIcon.setVisibility(showAlarm ? 0 : 8);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            this.alarmIcon.setImageResource(isAlarmSet(preferences, this.activityId) ? R.drawable.icon_alarm_open : R.drawable.icon_alarm_close);
        }
    }

    @Override
    public void onBackPressed() {
        // Goes back in the page history while there is any, and finishes the activity only when
        // the WebView is at its first page.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            this.closeButton.setVisibility(View.VISIBLE);
            return;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Detaches the WebView from its container, blanks it, then destroys it; any exception
        // during this teardown is swallowed so super.onDestroy still runs.
        try {
            if (this.shareHelper != null) {
                this.shareHelper.release();
            }
            this.container.removeView(this.webView);
            this.webView.loadUrl("about:blank");
            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView = null;
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Wires the back and close buttons with backToHome, and sets the share button to GONE when
     * hasShare is false.
     */
    private void setupTitleBar(String title, boolean backToHome, boolean hasShare) {
        this.titleView = (TextView) findViewById(R.id.titleView);
        this.titleView.setText(title);
        findViewById(R.id.backButton).setOnClickListener(new NavBackListener(this, backToHome));
        this.closeButton = findViewById(R.id.closeButton);
        this.closeButton.setOnClickListener(new NavCloseListener(this, backToHome));
        findViewById(R.id.shareView).setVisibility(hasShare ? 0 : 8);
    }

    /**
     * Shows the share dialog with whatever share content is current.
     */
    public void share(View v) {
        this.shareHelper.show();
    }

    /**
     * Defines a minimal WeixinJSBridge only when the page has none. on(t,f) calls f at once, and
     * invoke(action,data) calls prompt with the action name followed by the JSON of data, which
     * BrowserChromeClient.onJsPrompt picks up.
     */
    void injectWeixinBridge(WebView webview) {
        if (webview != null) {
            webview.loadUrl("javascript:(function JsAddJavascriptInterface_(){    if (typeof(WeixinJSBridge)!='undefined') {         console.log('window.WeixinJSBridge_js_interface_name is exist!!');    } else {        WeixinJSBridge = {             on:function(t,f) {                 f();             },             invoke:function(action,data,arg2) {                 prompt(action+JSON.stringify(data));             },        };    }})()");
        }
    }

    /**
     * True only when the stored set exists and holds the id as a decimal string.
     */
    private boolean isAlarmSet(SharedPreferences preferences, long activityId) {
        Set<String> alarmSets = preferences.getStringSet("alarm_activity_set", null);
        if (alarmSets == null || !alarmSets.contains(String.valueOf(activityId))) {
            return false;
        }
        return true;
    }

    /**
     * Toggles the start reminder for the current activity. If its id is in the stored set, the id
     * is removed and the pending broadcast is cancelled; otherwise the id is added and
     * AlarmReceiver is scheduled. definition must be non-null here.
     */
    public void setAlarm(View view) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(view.getContext(), AlarmReceiver.class);
        // Using the id as intent data keeps each activity's PendingIntent distinct even though the
        // request code is always 1. It also lets cancel match the earlier one, since extras are
        // ignored when intents are compared.
        intent.setData(Uri.parse(String.valueOf(this.activityId)));
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        long mills = this.definition.getStartTime() * 1000L;
        intent.putExtra("data", this.activityId);
        intent.putExtra("activityName", this.definition.getTitle());
        intent.putExtra("activityStartTime", format.format(new Date(mills)));
        // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT, so an existing matching intent takes
        // these extras.
        PendingIntent operation = PendingIntent.getBroadcast(view.getContext(), 1, intent, 134217728);
        Set<String> alarmActivities;
        if (isAlarmSet(pref, this.activityId)) {
            alarmActivities = pref.getStringSet("alarm_activity_set", null);
            if (alarmActivities != null) {
                // the set returned by SharedPreferences must not be modified in place
                alarmActivities = new HashSet<>(alarmActivities);
                alarmActivities.remove(String.valueOf(this.activityId));
            }
            pref.edit().putStringSet("alarm_activity_set", alarmActivities).apply();
            manager.cancel(operation);
            this.alarmIcon.setImageResource(R.drawable.icon_alarm_close);
            showToast("已取消活动提醒");
            return;
        }
        alarmActivities = pref.getStringSet("alarm_activity_set", null);
        if (alarmActivities == null) {
            alarmActivities = new HashSet<>();
        } else {
            alarmActivities = new HashSet<>(alarmActivities);
        }
        alarmActivities.add(String.valueOf(this.activityId));
        pref.edit().putStringSet("alarm_activity_set", alarmActivities).apply();
        // Fires 280000 ms (4 min 40 s) before the start: a start of 1,000,000 s gives
        // 1,000,000,000 - 280,000 = 999,720,000 ms. RTC_WAKEUP wakes the device if it is asleep.
        manager.set(AlarmManager.RTC_WAKEUP, mills - 280000, operation);
        this.alarmIcon.setImageResource(R.drawable.icon_alarm_open);
        showToast("设置活动提醒成功 ");
    }
}
