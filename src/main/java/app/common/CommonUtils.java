/*
 * Static helpers shared across the app. They cover lookup tables that map order status codes,
 * supplier-service keys, category names and insurer keys to display text, screens or tracking
 * codes, along with lazily built image-loading options reused for each kind of picture. They also
 * provide local-calendar checks on millisecond timestamps, dialog and text-span builders, and
 * AES-CBC encryption whose Base64 output can be URL-encoded. The only shared state is these static
 * tables and cached options, so any method can be called on its own. shouldShowScreenPicture
 * builds on isSameDay and isNextDay, and encryptAndUrlEncode builds on encryptAes and
 * padToBlockSize.
 */
package app.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.utils.StorageUtils;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目公共方法类
 */
public class CommonUtils {
    /**
     * Each options field starts null and is built by its getter on the first call; that same
     * instance is returned on every later call.
     */
    private static DisplayImageOptions avatarOptions = null;
    private static DisplayImageOptions operatorImageOptions = null;
    private static DisplayImageOptions goodsImageOptions = null;
    private static DisplayImageOptions adverImageOptions = null;
    private static DisplayImageOptions spikeImageOptions = null;
    private static DisplayImageOptions plainImageOptions = null;
    /**
     * Suffixes appended to image URLs; appendImageSuffix maps size 1 to the first entry, so the
     * index is size - 1.
     */
    public static String imageSizeSuffixes[] = new String[]{
            "_320_960_x.jpg", "_640_640.jpg", "_320_320.jpg",
            "_200_200.jpg", "_100_100.jpg", "_50_50.jpg",
            "_960_960_xy.jpg", "_960_3000_xy.jpg",
    };
    /**
     * Maps order status codes to Chinese display text, read through getOrderStatusText, which
     * yields null for any code not listed here.
     */
    public static HashMap<String, String> orderStatusText = new HashMap<String, String>();

    static {
        orderStatusText.put("1", "开始派单");
        orderStatusText.put("4", "司机无响应");
        orderStatusText.put("5", "周边无可派司机");
        orderStatusText.put("11", "司机已接单");
        orderStatusText.put("20", "司机已到达");
        orderStatusText.put("21", "开始代驾");
        orderStatusText.put("22", "结束代驾");
        orderStatusText.put("23", "开始等待");
        orderStatusText.put("30", "订单已完成");
        orderStatusText.put("40", "客户取消订单");
        orderStatusText.put("41", "司机订单取消");
        orderStatusText.put("45", "客服订单取消");
        orderStatusText.put("46", "第三方取消订单");
    }

    /**
     * Keys are "supplier.service" strings; getServiceActivity returns the screen class to open, or
     * null when no entry matches.
     */
    public static HashMap<String, Class<? extends Activity>> serviceActivities = new HashMap<String, Class<? extends Activity>>();

    static {
        serviceActivities.put("sup_aidaijia.srv_daijia", cn.branonex.chelunwelfare.ui.idaijia.MainActivity.class);
        serviceActivities.put("sup_tuhu.srv_tires", cn.branonex.chelunwelfare.ui.tire.MainActivity.class);
        serviceActivities.put("sup_yidian.srv_qviolation", cn.branonex.chelunwelfare.ui.violation.MainActivity.class);
        serviceActivities.put("sup_bitauto.srv_maintenance", cn.branonex.chelunwelfare.ui.baoyang.yiche.MainActivity.class);
        serviceActivities.put("sup_pahaoche.srv_sellcar", cn.branonex.chelunwelfare.ui.sellcar.pingan.MainActivity.class);
        serviceActivities.put("sup_virtual.srv_insurance", cn.branonex.chelunwelfare.ui.chexian.MainActivity.class);
        serviceActivities.put("sup_yidian.srv_buycar", cn.branonex.chelunwelfare.ui.buycar.dalribex.MainActivity.class);
    }

    /**
     * Maps category display names to tracking codes, read through getCategoryCode, which returns
     * null for unknown names.
     */
    public static HashMap<String, String> categoryCodes = new HashMap<String, String>();

    static {
        categoryCodes.put("车险", "103_cop_chexian");
        categoryCodes.put("代驾", "103_cop_daijia");
        categoryCodes.put("违章", "103_cop_weizhang");
        categoryCodes.put("保养", "103_cop_baoyang");
        categoryCodes.put("轮胎", "103_cop_luntai");
        categoryCodes.put("买车", "103_cop_xinche");
        categoryCodes.put("卖车", "103_cop_ershouche");
        categoryCodes.put("租车", "103_cop_zuche");
        categoryCodes.put("洗车", "103_cop_xiche");
    }

    /**
     * Maps insurance supplier-service keys to codes in the same "103_cop_chexian" family as the
     * insurance category code.
     */
    public static HashMap<String, String> insurerCodes = new HashMap<String, String>();

    static {
        insurerCodes.put("sup_picc.srv_insurance", "103_cop_chexian_renbao");
        insurerCodes.put("sup_pingan.srv_insurance", "103_cop_chexian_pingan");
        insurerCodes.put("sup_sinosig.srv_insurance", "103_cop_chexian_yangguang");
        insurerCodes.put("sup_axatp.srv_insurance", "103_cop_chexian_ansheng");
        insurerCodes.put("sup_cpic.srv_insurance", "103_cop_chexian_taipingyang");
    }

    /**
     * Priority order used by sortKeysByPriority: keys named here are placed first, in exactly this
     * sequence.
     */
    private static String[] profileFieldOrder = new String[]{
            "ecode", "vcode", "owner",
            "idnum", "regcertcode", "uname",
            "pwd", "tianjinguname", "tianjingpwd",
            "jinanuname", "jinanpwd", "taizhouuname",
            "taizhoupwd", "guangxiuname", "guangxipwd",
    };

    /**
     * 版本更新检测
     */
    public static void checkUpdate(Context mContext, UmengUpdateListener updateLis) {
        UmengUpdateAgent.setUpdateOnlyWifi(false); // 非Wi-Fi网络下也进行更新提醒
        // Auto popup is off, so the listener receives the response and the caller decides what to
        // show, for example with showUpdateDialog.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateCheckConfig(false);
        UmengUpdateAgent.setUpdateListener(updateLis);
        // The settings above are applied first so the check started here runs with them.
        UmengUpdateAgent.update(mContext);
    }

    /**
     * 计算缓存大小
     */
    public static long calculateCacheSize(Activity mActivity) {
        // Returns 0 when the activity is null or no cache directory is found; otherwise it returns
        // the recursive byte total of that directory.
        long cacheSize = 0L;
        File mCacheDir = null;
        if (mActivity != null) {
            mCacheDir = StorageUtils.getCacheDirectory(mActivity);
            if (mCacheDir != null) {
                cacheSize += computeFileSize(mCacheDir);
            }
        }
        return cacheSize;

    }

    /**
     * Sums file lengths depth-first: a directory contributes the total of its children and a plain
     * file its own length, so nested folders are counted fully. Directory entries themselves add
     * nothing.
     */
    private static long computeFileSize(File dir) {
        long cacheSize = 0L;
        if (dir.isDirectory()) {
            for (File f : dir.listFiles()) {
                cacheSize += computeFileSize(f);
            }
        } else {
            cacheSize += dir.length();
        }
        return cacheSize;
    }

    /**
     * Uses a default wait message.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        return createProgressDialog(mContext, "请稍候...");
    }

    public static ProgressDialog createProgressDialog(Context mContext, String msg) {
        ProgressDialog mDialog = new ProgressDialog(mContext);
        mDialog.setMessage(msg);
        // A touch outside the dialog does not dismiss it, but the back key still can unless the
        // caller also calls setCancelable(false).
        mDialog.setCanceledOnTouchOutside(false);
        return mDialog;
    }

    /**
     * 显示更新提示框
     */
    public static void showUpdateDialog(final Context mContext, UpdateResponse updateResponse) {
        Builder builder = new Builder(mContext);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle(R.string.welfare_encyclopedia);
        // The defaults are the raw update log and the string-resource button labels. A log that
        // starts with '{' is read as JSON whose content, negativeText and positiveText fields each
        // override their default when present. A parse error keeps all the defaults.
        String content = updateResponse.updateLog;
        String btnOk = mContext.getString(R.string.update_yes);
        String btnCancel = mContext.getString(R.string.update_no);
        if (updateResponse.updateLog.startsWith("{")) {
            try {
                JSONObject jsonObj = new JSONObject(updateResponse.updateLog);
                content = jsonObj.optString("content", content);
                // negativeText labels the button that starts the download, because that listener
                // is attached to the negative slot below; positiveText labels the button that only
                // closes the dialog.
                btnOk = jsonObj.optString("negativeText", btnOk);
                btnCancel = jsonObj.optString("positiveText", btnCancel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        builder.setMessage(content);
        // The positive button has a null listener, so pressing it just dismisses the dialog.
        builder.setNegativeButton(btnOk, new UpdateDownloadClickListener(mContext, updateResponse)).setPositiveButton(btnCancel, null);
        builder.show();
    }

    /**
     * 创建提示框builder
     */
    public static Builder createAlertDialogBuilder(Context mContext) {
        Builder mBuilder;
        // From API 11 the holo light dialog theme is applied; older versions get the default
        // theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mBuilder = new Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
        } else {
            mBuilder = new Builder(mContext);
        }
        return mBuilder;
    }

    /**
     * 获取用户头像图片选项
     */
    public static DisplayImageOptions getAvatarImageOptions() {
        // Built once and then reused; unlike the operator and goods options, no fail image is set
        // here.
        if (CommonUtils.avatarOptions == null) {
            CommonUtils.avatarOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageForEmptyUri(R.drawable.icon_default_avatar)
                    .showImageOnLoading(R.drawable.icon_default_avatar)
                    .build();
        }
        return avatarOptions;
    }

    /**
     * 获取秒杀页面图片选项
     */
    public static DisplayImageOptions getSpikeImageOptions() {
        if (CommonUtils.spikeImageOptions == null) {
            // Spike images use the same caching as the others, with the empty-spike drawable while
            // loading and for empty URIs.
            CommonUtils.spikeImageOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .cacheInMemory(true)
                    .showImageForEmptyUri(R.drawable.icon_spike_empty)
                    .showImageOnLoading(R.drawable.icon_spike_empty)
                    .build();
        }
        return spikeImageOptions;
    }


    /**
     * 根据手机分辨率从DP转成PX
     */
    public static int dpToPx(Context context, int dpVal) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5 px.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int dpToPx(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * 判断时间戳是否是同一天
     */
    public static boolean isSameDay(long date, long otherDate) {

        // Both calendars use the default time zone, so the comparison is by local calendar date:
        // same year and same day of year.
        Calendar s = Calendar.getInstance();
        s.setTimeInMillis(date);
        Calendar d = Calendar.getInstance();
        d.setTimeInMillis(otherDate);

        return s.get(Calendar.YEAR) == d.get(Calendar.YEAR)
                && s.get(Calendar.DAY_OF_YEAR) == d.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 判断第二个时间戳是否是第一个时间戳的后一天
     */
    public static boolean isNextDay(long date, long otherDate) {
        Calendar s = Calendar.getInstance();
        s.setTimeInMillis(date);
        Calendar d = Calendar.getInstance();
        d.setTimeInMillis(otherDate);

        // Moving the first date forward one day and then comparing calendar dates handles month
        // and year ends: Dec 31 plus one day is Jan 1 of the next year, which matches a Jan 1
        // timestamp.
        s.add(Calendar.DATE, 1);

        return s.get(Calendar.YEAR) == d.get(Calendar.YEAR)
                && s.get(Calendar.DAY_OF_YEAR) == d.get(Calendar.DAY_OF_YEAR);
    }


    /**
     * 创建提示框builder
     */
    public static Builder createAlertDialogBuilder2(Context mContext) {
        // Builds the same themed builder as createAlertDialogBuilder.
        Builder mBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mBuilder = new Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
        } else {
            mBuilder = new Builder(mContext);
        }
        return mBuilder;
    }

    /**
     * 获取当天开始时间戳
     */
    public static int getTodayStartTimestamp() {
        // Clears the time fields of the current local time to reach midnight, then converts
        // milliseconds to whole seconds so the value fits in an int.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.MILLISECOND, 0);
        return (int) (c.getTimeInMillis() / 1000);
    }

    /**
     * 为图片网址添加尺寸参数
     */
    public static String appendImageSuffix(int size, String url) {
        // A null or empty URL yields null rather than a bare suffix.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Only sizes 1 to 7 append a suffix, taken from imageSizeSuffixes[size - 1]; any other
        // size returns the URL unchanged. Example: size 3 on "a" gives "a_320_320.jpg".
        switch (size) {
            case 1:
                url += imageSizeSuffixes[size - 1];
                break;
            case 2:
                url += imageSizeSuffixes[size - 1];
                break;
            case 3:
                url += imageSizeSuffixes[size - 1];
                break;
            case 4:
                url += imageSizeSuffixes[size - 1];
                break;
            case 5:
                url += imageSizeSuffixes[size - 1];
                break;
            case 6:
                url += imageSizeSuffixes[size - 1];
                break;
            case 7:
                url += imageSizeSuffixes[size - 1];
                break;
        }
        return url;
    }

    /**
     * 按优先级对key进行排序
     */
    public static List<String> sortKeysByPriority(Map<String, String> params) {
        // Works in two passes: first the keys from profileFieldOrder that the map holds, in that
        // order, then every remaining key in the map's own iteration order. Example: {pwd, x,
        // ecode} becomes [ecode, pwd, x].
        List<String> keys = new ArrayList<String>(params.size());
        for (String key : profileFieldOrder) {
            if (params.containsKey(key)) {
                keys.add(key);
            }
        }
        for (String key : params.keySet()) {
            // This check skips keys already placed by the first pass, so each key appears once.
            if (!keys.contains(key)) {
                keys.add(key);
            }
        }
        return keys;
    }

    /**
     * 订单代码转订单状态文字
     */
    public static String getOrderStatusText(String stCode) {
        return orderStatusText.get(stCode);
    }

    /**
     * 获取服务对应的Activity
     */
    public static Class<? extends Activity> getServiceActivity(String supSrv) {
        return serviceActivities.get(supSrv);
    }

    /**
     * 根据分类获取对应代码字符串
     */
    public static String getCategoryCode(String category) {
        return categoryCodes.get(category);
    }

    /**
     * 使图片适应屏幕宽度
     */
    public static Bitmap scaleBitmapToScreenWidth(Context context, Bitmap bitmap) {
        // Height keeps the aspect ratio using integer math: a 400x300 bitmap on a 1080-pixel-wide
        // screen becomes 1080x810. A bitmap of width 0 makes the division throw
        // ArithmeticException.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int screenWidth = getScreenWidth(context);
        int scaleHeight = screenWidth * height / width;

        return Bitmap.createScaledBitmap(bitmap, screenWidth, scaleHeight, true);
    }

    /**
     * 获取分辨率宽度
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics size = context.getResources().getDisplayMetrics();
        return size.widthPixels;
    }

    public static DisplayImageOptions getOperatorImageOptions() {
        if (operatorImageOptions == null) {
            // The operator, goods and advert options also set a fail image, so a failed load falls
            // back to the default drawable.
            operatorImageOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .cacheInMemory(true)
                    .showImageForEmptyUri(R.drawable.icon_operator_default)
                    .showImageOnLoading(R.drawable.icon_operator_default)
                    .showImageOnFail(R.drawable.icon_operator_default)
                    .build();
        }
        return operatorImageOptions;
    }

    public static DisplayImageOptions getGoodsImageOptions() {
        if (goodsImageOptions == null) {
            goodsImageOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .cacheInMemory(true)
                    .showImageForEmptyUri(R.drawable.icon_goods_default)
                    .showImageOnLoading(R.drawable.icon_goods_default)
                    .showImageOnFail(R.drawable.icon_goods_default)
                    .build();
        }
        return goodsImageOptions;
    }

    public static DisplayImageOptions getAdverImageOptions() {
        if (adverImageOptions == null) {
            // Advert images show a separate banner-loading drawable while loading, and the default
            // advert image for empty URIs and failures.
            adverImageOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .cacheInMemory(true)
                    .showImageForEmptyUri(R.drawable.default_adver_img)
                    .showImageOnLoading(R.drawable.welfare_banner_loading)
                    .showImageOnFail(R.drawable.default_adver_img)
                    .build();
        }
        return adverImageOptions;
    }

    public static DisplayImageOptions getPlainImageOptions() {
        if (plainImageOptions == null) {
            // Caching only; no placeholder is set for loading, empty URIs or failures.
            plainImageOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .cacheInMemory(true)
                    .build();
        }
        return plainImageOptions;
    }

    public static String encryptAes(String content) {
        String raw = "YOUR_AES_KEY";
        String iv = "YOUR_AES_IV";
        String rst = null;
        try {
            // CBC with PKCS7 padding pads the plaintext to whole 16-byte blocks, so the ciphertext
            // length is always a multiple of 16.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            byte[] rawBytes = raw.getBytes("UTF-8");

            // Key bytes are zero-filled up to a multiple of 32, so a key of up to 32 bytes becomes
            // a 256-bit AES key; the IV is filled to a multiple of 16, the AES block size.
            byte[] rawBytesMod = padToBlockSize(rawBytes, 32);

            SecretKeySpec keyspec = new SecretKeySpec(rawBytesMod, "AES");
            byte[] ivBytes = iv.getBytes("UTF-8");
            byte[] ivBytesMod = padToBlockSize(ivBytes, 16);
            IvParameterSpec ivParamSpec = new IvParameterSpec(ivBytesMod);
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivParamSpec);
            byte[] en = cipher.doFinal(content.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 text on one line, so it can be URL-encoded as a single
            // value.
            rst = new String(Base64.encode(en, Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
        }
        // Any exception, such as a key or IV length that init rejects, leaves rst null, so callers
        // get null instead of an exception.
        return rst;
    }

    // 用0补齐到blockSize的整数倍
    private static byte[] padToBlockSize(byte[] rawBytes, int blockSize) {
        // Adds blockSize - length % blockSize bytes when the length is not already a multiple: 20
        // bytes with block 16 gives 16 - 4 + 20 = 32.
        int paddedBytesLen = rawBytes.length % blockSize > 0 ? blockSize - rawBytes.length % blockSize + rawBytes.length : rawBytes.length;
        // Java zero-fills the new array, so only the original bytes need copying; an input that is
        // already aligned is returned as the same array.
        if (paddedBytesLen > rawBytes.length) {
            byte rawBytesMod[] = new byte[paddedBytesLen];
            System.arraycopy(rawBytes, 0, rawBytesMod, 0, rawBytes.length);
            rawBytes = rawBytesMod;
        }
        return rawBytes;
    }

    public static CharSequence createSpannableText(String text, AbsoluteSizeSpan sizeSpan,
                                                   ForegroundColorSpan colorSpan, int start, int end) {
        SpannableString sp = new SpannableString(text);

        // Both spans cover the same range, and EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // edge outside the span. start and end must lie within text, or setSpan throws.
        if (colorSpan != null) {
            sp.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (sizeSpan != null) {
            sp.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    public static CharSequence createStyledText(String text, StyleSpan styleSpan, int start, int end) {
        SpannableString sp = new SpannableString(text);
        // A null style returns the text as plain spannable text.
        if (styleSpan != null) {
            sp.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }


    public static boolean isLoggedIn(Context mContext) {
        // Logged in means a non-null token and a non-empty stored user id, both read from
        // UserSession on every call.
        String token = UserSession.getAcToken(mContext);
        String userId = UserSession.getPref(mContext, UserSession.userIdKey);
        return token != null && !TextUtils.isEmpty(userId);
    }

    public static String encryptAndUrlEncode(String content) {
        String urlString = null;
        try {
            // Null input or failed encryption gives null; otherwise the Base64 text is URL-encoded
            // so '+', '/' and '=' survive in a query string.
            if (content != null) {
                urlString = encryptAes(content);
                if (urlString != null) {
                    urlString = URLEncoder.encode(urlString, "utf-8");
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return urlString;
    }

    public static boolean shouldShowScreenPicture(final SharedPreferences mConfig) {
        // A zero or missing timestamp means no request was recorded, so the method returns false.
        long timestamp_screen_picture = mConfig.getLong("request_time_screen_picture", 0l);
        if (timestamp_screen_picture > 0) {
            // Which flag is read depends on how old the recorded request is: the same local day
            // reads the "0" flag, exactly the previous day reads the "1" flag, and older or future
            // timestamps fall through to false.
            if (isSameDay(timestamp_screen_picture, System.currentTimeMillis())) {
                return mConfig.getBoolean("isScreenPictureDownload0", false);
            } else if (isNextDay(timestamp_screen_picture, System.currentTimeMillis())) {
                return mConfig.getBoolean("isScreenPictureDownload1", false);
            }
        }

        return false;
    }

}
