/*
 * Gathers the app's welfare-service calls behind one shared instance. Each method fills a fresh or
 * caller-supplied RequestParams with the remote method name under "_mt" and its arguments, builds
 * a URL through the inherited buildUrl, and passes URL, parameters and a WelfareCallback to
 * HttpRequester.send. Methods differ mostly in the CachePolicy they pass, and many use the send
 * overload that takes no policy. Some call callback.prepare() just before sending, and two seckill
 * lookups first check the session token and send nothing when it is empty. baseUrl supplies the
 * server address through a fixed environment switch.
 */
package api;

import android.content.Context;
import android.text.TextUtils;

import api.base.AbstractApi;

import app.common.TextUtil;
import app.common.WelfareCallback;

import network.CachePolicy;
import http.RequestParams;

import cn.branonex.chelunwelfare.app.UserSession;

import java.util.List;

/**
 * 福利接口
 */
public class WelfareApi2 extends AbstractApi {

    /**
     * The only field. It holds the shared instance and no request data, so no call depends on an
     * earlier one through this object.
     */
    private static WelfareApi2 instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static WelfareApi2 getInstance() {
        if (instance == null) {
            instance = new WelfareApi2();
        }
        return instance;
    }

    /**
     * Package-private, so code outside the api package must use getInstance. Classes inside the
     * package can still construct further instances.
     */
    WelfareApi2() {
    }

    @Override
    public String baseUrl() {
        // This first address is what the method returns when env matches none of the cases.
        String path = "http://203.0.113.10:8080/api/w.api";
        // env is the constant 1, so the switch always returns the case-1 address. Setting it to 0
        // or 2 selects one of the other two servers, and any other value keeps the initial path.
        final int env = 1;
        switch (env) {
            case 0:
                path = "http://203.0.113.10:8080/api/w.api";
                break;
            case 1:
                path = "http://service.example/api/w.api";
                break;
            case 2:
                path = "http://203.0.113.20:9999/api/w.api";
                break;
        }
        return path;
    }

    /**
     * 直接发送请求
     *
     * @param callback    回调
     * @param url         请求地址
     * @param requestData 请求参数
     */
    public void sendRequest(WelfareCallback callback, String url, RequestParams requestData) {
        // Sends an already built URL and parameters as they are, with no "_mt" entry added and no
        // call to buildUrl. The caller must therefore supply both complete, and the request goes
        // through the overload without a cache policy.
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 用户状态信息
     */
    public void getUserStatsInfo(WelfareCallback callback) {
        // Sends the same request as fetchUserStatsInfo: only the method name, through the overload
        // without a policy.
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getUserStatsInfo");
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    public void getUserExtension(WelfareCallback callback) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getUserExtension");
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 福利信息
     */
    public void getGiftPackByCode(WelfareCallback callback, String giftCode) {
        // getGiftPackByCode and getGiftPackById call the same remote method. One names the pack by
        // giftCode and the other by the numeric giftId, and neither sends both keys.
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getGiftPack");
        requestData.put("giftCode", giftCode);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    public void getGiftPackById(WelfareCallback callback, long giftId) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getGiftPack");
        requestData.put("giftId", giftId);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 获取行动计划
     */
    public void getActivityPlan(WelfareCallback callback) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getActivityPlan");
        // v, planDays and daysType are fixed values sent with every plan request, so callers
        // cannot vary them through this method.
        requestData.put("v", 2);
        requestData.put("planDays", 7);
        requestData.put("daysType", 1);
        String url = buildUrl(requestData, "", 0);
        // prepare() is called before send, so whatever it sets up on the callback is in place
        // before any result can be delivered to it.
        callback.prepare();
        HttpRequester.send(url, requestData, CachePolicy.NETWORK_ELSE_CACHE, callback);
    }

    /**
     * 根据手机号换取用户ID
     */
    public void exchangeUserId(String phone, WelfareCallback callback) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.exchangeUserId");
        requestData.put("phone", phone);
        String url = buildUrl(requestData, "", 0);
        callback.prepare();
        // Sent with NETWORK_ONLY, like addContacts and deleteContacts, instead of one of the
        // cache-backed policies.
        HttpRequester.send(url, requestData, CachePolicy.NETWORK_ONLY, callback);
    }

    /**
     * 通讯录信息
     */
    public void addContacts(String contactName, String contactPhone, WelfareCallback callback) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.addContacts");
        requestData.put("contactName", contactName);
        requestData.put("contactPhone", contactPhone);
        String url = buildUrl(requestData, "", 0);
        callback.prepare();
        HttpRequester.send(url, requestData, CachePolicy.NETWORK_ONLY, callback);
    }

    /**
     * 获取服务入口
     */
    public void getServiceEntries(WelfareCallback callback) {
        // Delegates with CACHE_THEN_NETWORK. Callers that need another policy call
        // getServiceEntriesV2 directly, and both paths reach the same remote method.
        getServiceEntriesV2(callback, CachePolicy.CACHE_THEN_NETWORK);
    }

    /**
     * 获取服务入口
     */
    public void getServiceEntriesV2(WelfareCallback callback, CachePolicy policy) {
        // The caller's policy is passed straight to HttpRequester.send without being checked or
        // replaced.
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getServiceEntriesV2");
        String url = buildUrl(requestData, "", 0);
        callback.prepare();
        HttpRequester.send(url, requestData, policy, callback);
    }

    /**
     * 获取联系人列表
     */
    public void getContacts(WelfareCallback callback) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getContacts");
        String url = buildUrl(requestData, "", 0);
        callback.prepare();
        // The contact list is fetched with NETWORK_ELSE_CACHE, while adding and deleting contacts
        // use NETWORK_ONLY.
        HttpRequester.send(url, requestData, CachePolicy.NETWORK_ELSE_CACHE, callback);
    }

    /**
     * 删除联系人
     */
    public void deleteContacts(long contactId, WelfareCallback callback) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.deleteContacts");
        // contactId is the numeric id the server uses for the contact; it is sent as a long.
        requestData.put("contactId", contactId);
        String url = buildUrl(requestData, "", 0);
        callback.prepare();
        HttpRequester.send(url, requestData, CachePolicy.NETWORK_ONLY, callback);
    }

    /**
     * 获取Banner图片
     */
    public void getBannerImages(String bannerName, WelfareCallback callback) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getBannerImages");
        requestData.put("bannerName", bannerName);
        String url = buildUrl(requestData, "", 0);
        callback.prepare();
        // Banner requests call prepare() and use NETWORK_ONLY, the same pattern as the contact
        // writes above.
        HttpRequester.send(url, requestData, CachePolicy.NETWORK_ONLY, callback);
    }

    /**
     * 获取秒杀中奖历史
     */
    public void getSecKillWinningHistory(String pos, WelfareCallback callback) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getSecKillWinningHistory");
        // pos is sent as a String and limit is fixed at 20 per page, so callers control only the
        // position.
        requestData.put("pos", pos);
        requestData.put("limit", 20);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, CachePolicy.NETWORK_ELSE_CACHE, callback);
    }

    /**
     * 获取可用福利数量
     */
    public void getUsableWelfareCount(String supplierIds, WelfareCallback callback) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getUsableWelfareCount");
        // supplierIds is one String that the caller has already formatted; this method neither
        // splits nor joins it, unlike getPublicVariables, which joins its keys.
        requestData.put("supplierIds", supplierIds);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, CachePolicy.NETWORK_ELSE_CACHE, callback);
    }

    /**
     * 获取福利历史列表
     */
    public void getWelfareHistories(String supplierIds, int type, String pos, int limit, WelfareCallback callback) {
        // Callers choose the page size through limit here. getWelfareHistoriesByType calls the
        // same remote method but leaves out supplierIds and limit and uses the overload without a
        // policy.
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getWelfareHistories");
        requestData.put("type", type);
        requestData.put("supplierIds", supplierIds);
        requestData.put("pos", pos);
        requestData.put("limit", limit);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, CachePolicy.NETWORK_ELSE_CACHE, callback);
    }

    /**
     * 问答类
     */
    public void getQuestionAnswers(int sourceType, long sourceId, WelfareCallback callback) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getQuestionAnswers");
        requestData.put("sourceType", sourceType);
        requestData.put("sourceId", sourceId);
        // The expiry below is in milliseconds: 86400000 = 24 × 60 × 60 × 1000. This method and
        // getTips are the only ones in the class that give CACHE_ELSE_NETWORK an expiry.
        String url = buildUrl(requestData, "", 0);
        // 缓存一天
        HttpRequester.send(url, requestData,
            CachePolicy.CACHE_ELSE_NETWORK.withExpiry(86400000L), callback);
    }

    /**
     * 按id获取福利活动信息或礼包信息
     */
    public void getItemInfo(long itemId, long activityId, long giftId, WelfareCallback callback) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getItemInfo");
        // itemId is always sent, even when it is zero. activityId and giftId are sent only when
        // greater than zero, so 0 or a negative value means the id is not given. For example,
        // itemId 5, activityId 0 and giftId 9 send itemId=5 and giftId=9 with no activityId key.
        requestData.put("itemId", itemId);
        if (activityId > 0) {
            requestData.put("activityId", activityId);
        }
        if (giftId > 0) {
            requestData.put("giftId", giftId);
        }
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, CachePolicy.NETWORK_ELSE_CACHE, callback);
    }

    /**
     * 按id获取福利信息
     */
    public void getWelfareHistory(WelfareCallback callback, long welfareId) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getWelfareHistory");
        // Reads one welfare record by its numeric id with NETWORK_ELSE_CACHE.
        // setWelfareHistoryUsed changes the same record through NETWORK_ONLY.
        requestData.put("welfareId", welfareId);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, CachePolicy.NETWORK_ELSE_CACHE, callback);
    }

    /**
     * 将福利标记为已使用
     */
    public void setWelfareHistoryUsed(long welfareId, WelfareCallback callback) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.setWelfareHistoryUsed");
        requestData.put("welfareId", welfareId);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, CachePolicy.NETWORK_ONLY, callback);
    }

    /**
     * 获取后台配置的常量
     */
    public void getPublicVariables(WelfareCallback callback, String... keys) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getPublicVariables");
        // The keys are joined by TextUtil.join into a single keys value, so one request fetches
        // several constants. With no arguments, the varargs array is empty and is still passed to
        // join.
        requestData.put("keys", TextUtil.join(keys));
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, CachePolicy.NETWORK_ONLY, callback);
    }

    /**
     * 领取优惠券
     */
    public void obtainCoupon(WelfareCallback callback, String supplierIds) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.obtainCoupon");
        // supplierIds is forwarded as one caller-built String, the same form used by
        // getUsableWelfareCount and getInsuranceInfo.
        requestData.put("supplierIds", supplierIds);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, CachePolicy.NETWORK_ONLY, callback);
    }

    /**
     * 获取小贴士
     */
    public void getTips(WelfareCallback callback, int sourceType, long sourceId) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getTips");
        requestData.put("sourceType", sourceType);
        requestData.put("sourceId", sourceId);
        String url = buildUrl(requestData, "", 0);
        // 缓存一小时
        HttpRequester.send(url, requestData,
            CachePolicy.CACHE_ELSE_NETWORK.withExpiry(3600000L), callback);
    }

    /**
     * 获取保险信息
     */
    public void getInsuranceInfo(WelfareCallback callback, String supplierIds) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getInsuranceInfo");
        requestData.put("supplierIds", supplierIds);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, CachePolicy.NETWORK_ONLY, callback);
    }

    public void applyForRecharge(WelfareCallback callback,
                                 long welfareId,
                                 int exchangeType, String rechargeAccount) {
        // welfareId, exchangeType and rechargeAccount are all sent as given. The account string
        // gets no check in this method, so callers must validate it before calling.
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.applyForRecharge");
        requestData.put("welfareId", welfareId);
        requestData.put("exchangeType", exchangeType);
        requestData.put("rechargeAccount", rechargeAccount);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, CachePolicy.NETWORK_ONLY, callback);
    }

    /**
     * 抽取大礼包卡券
     */
    public void obtainSpree(WelfareCallback callback, String giftCode) {
        RequestParams requestData = new RequestParams();
        // The remote method is takeGiftPack. It takes the same giftCode that getGiftPackByCode
        // uses to read the pack.
        requestData.put("_mt", "welfare.takeGiftPack");
        requestData.put("giftCode", giftCode);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, CachePolicy.NETWORK_ONLY, callback);
    }

    public void getActivityTakeInfo(WelfareCallback callback, long activityId) {
        // Sends the same parameters as getActivityInfo, including getTakeInfo=1. The two differ
        // only in that this one passes NETWORK_ELSE_CACHE, while getActivityInfo uses the overload
        // without a policy.
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getActivityInfo");
        requestData.put("activityId", activityId);
        requestData.put("getTakeInfo", 1);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, CachePolicy.NETWORK_ELSE_CACHE, callback);
    }

    /**
     * 获取优惠券列表
     */
    public void getCoupons(WelfareCallback callback, String supplierCode, String serviceCode,
                           int[] extension) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getCoupons");
        requestData.put("supplierCode", supplierCode);
        requestData.put("serviceCode", serviceCode);
        // extension is added only when non-null. Passing null leaves the key out, while an empty
        // array is still sent.
        if (extension != null) {
            requestData.put("extension", extension);
        }
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 使用车币
     */
    public void useCoinsWelfare(WelfareCallback callback, long welfareId) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.useCoinsWelfare");
        // The welfare to spend coins on is named only by its id; nothing else is sent.
        requestData.put("welfareId", welfareId);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 执行秒杀
     */
    public void spike(WelfareCallback callback, long secKillNo, String pass) {
        RequestParams requestData = new RequestParams();
        // The remote method is performSecKill. secKillNo and pass are sent together, with no check
        // on pass in this method.
        requestData.put("_mt", "welfare.performSecKill");
        requestData.put("secKillNo", secKillNo);
        requestData.put("pass", pass);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    public void getServerTime(WelfareCallback callback) {
        RequestParams requestData = new RequestParams();
        // Sends only the method name. Callers that compare device time against the server rely on
        // the callback's result, because this method returns nothing.
        requestData.put("_mt", "welfare.getServerTime");
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    public void getUserTaskInfos(WelfareCallback callback, String taskCodes) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getUserTaskInfos");
        // taskCodes is a single caller-formatted String, while obtainTaskAward sends one taskCode
        // at a time.
        requestData.put("taskCodes", taskCodes);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    public void obtainTaskAward(WelfareCallback callback, String taskCode) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.obtainTaskAward");
        requestData.put("taskCode", taskCode);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 获取开屏页
     */
    public void getOpenScreenPages(WelfareCallback callback) {
        RequestParams requestData = new RequestParams();
        // Opening-screen pages are requested through the overload without a cache policy, so no
        // policy is chosen here.
        requestData.put("_mt", "welfare.getOpenScreenPages");
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 获取车币兑换信息
     */
    public void getExchangeCLCoinsInfo(WelfareCallback callback) {
        RequestParams requestData = new RequestParams();
        // getExchangeCLCoinsInfo reads the exchange data, and exchangeCLCoins below submits an
        // exchange with a count.
        requestData.put("_mt", "welfare.getExchangeCLCoinsInfo");
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 获取消息
     */
    public void getMessages(WelfareCallback callback, String pos) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getMessages");
        requestData.put("pos", pos);
        // limit is fixed at 20. This is the only paged call here that uses CACHE_THEN_NETWORK;
        // getServiceEntries uses that policy too, but without paging.
        requestData.put("limit", 20);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, CachePolicy.CACHE_THEN_NETWORK, callback);
    }

    /**
     * 获取卖车订单详情
     */
    public void getSellCarOrderDetail(WelfareCallback callback, long orderId) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.pahaoche.getOrderDetail");
        requestData.put("orderId", orderId);

        // Uses 7 as buildUrl's third argument, the value CarSaleApi and bookSellCar also use,
        // instead of the 0 that most methods in this class pass.
        String url = buildUrl(requestData, "", 7);
        HttpRequester.send(url, requestData, CachePolicy.NETWORK_ELSE_CACHE, callback);
    }

    /**
     * 领取福利
     */
    public void lootWelfare(WelfareCallback callback, long activityId) {
        RequestParams requestData = new RequestParams();
        // The remote method is takeWelfare, keyed only by activityId.
        requestData.put("_mt", "welfare.takeWelfare");
        requestData.put("activityId", activityId);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 获取是否有新消息
     */
    public void getNewMessageCount(WelfareCallback callback) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getNewMessageCount");
        // Sends only the method name; the count comes back through the callback.
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 获取活动信息
     */
    public void getActivityInfo(WelfareCallback callback, long activityId) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getActivityInfo");
        requestData.put("activityId", activityId);
        // getTakeInfo is fixed at 1, as in getActivityTakeInfo.
        requestData.put("getTakeInfo", 1);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 获取用户订单列表
     */
    public void getOrderList(WelfareCallback callback, int type, String pos) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getOrderList");
        requestData.put("type", type);
        // type and pos are sent, but no limit, so the page size is not set by this method.
        requestData.put("pos", pos);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 按类型获取福利历史列表
     */
    public void getWelfareHistoriesByType(WelfareCallback callback, int type, String pos) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getWelfareHistories");
        // Same remote method as getWelfareHistories, but only type and pos are sent.
        requestData.put("type", type);
        requestData.put("pos", pos);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 兑换车币
     */
    public void exchangeCLCoins(WelfareCallback callback, int count) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.exchangeCLCoins");
        // count is sent as an int with no range check here, so zero or negative values reach the
        // server unchanged.
        requestData.put("count", count);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 获取秒杀场次统计
     */
    public void getSecKillPosStats(WelfareCallback callback, Context context) {
        // Returns before building anything when the session token is null or empty. In that case
        // the callback is never called, so callers must not wait on it without a token.
        if (TextUtils.isEmpty(UserSession.getAcToken(context))) {
            return;
        }
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getSecKillPosStats");
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 获取秒杀中奖公告
     */
    public void getSecKillWinningAnnounce(WelfareCallback callback) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getSecKillWinningAnnounce");
        // Sends a fixed limit of 20 and no pos, so only the first 20 announcements are requested.
        requestData.put("limit", 20);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 获取领取活动列表
     */
    public void getActivityTakeList(WelfareCallback callback, long activityId, String pos) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getActivityTakeList");
        requestData.put("activityId", activityId);
        // activityId picks the activity and pos the position in its list; no limit is sent.
        requestData.put("pos", pos);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 获取福利排行榜
     */
    public void getWelfareRankList(WelfareCallback callback, String pos, int limit) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getWelfareRankList");
        requestData.put("pos", pos);
        // Unlike the other ranked and history lists with a fixed 20, the caller chooses limit
        // here.
        requestData.put("limit", limit);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 上传用户扩展信息
     */
    public void submitUserExtension(WelfareCallback callback, RequestParams requestData, int submitType) {
        // Writes into the caller's RequestParams, which already holds the extension fields. After
        // the call the caller's object also holds "_mt" and submitType.
        requestData.put("_mt", "welfare.submitUserExtension");
        requestData.put("submitType", submitType);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 提交授权申请
     */
    public void addAuthApply(WelfareCallback callback) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.addAuthApply");
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 提交订单
     */
    public void submitCarOrder(WelfareCallback callback, RequestParams requestData) {
        requestData.put("_mt", "welfare.bitauto.submitOrder");
        // The only method in this class that passes 6 as buildUrl's third argument. The caller's
        // parameters gain the "_mt" entry.
        String url = buildUrl(requestData, "", 6);
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 预约卖车
     */
    public void bookSellCar(WelfareCallback callback, RequestParams requestData) {
        requestData.put("_mt", "welfare.pahaoche.bookSellCar");
        // Passes 7 to buildUrl like getSellCarOrderDetail, and writes "_mt" into the caller's
        // RequestParams.
        String url = buildUrl(requestData, "", 7);
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 领取实物
     */
    public void takeProductItem(WelfareCallback callback, long welfareId, String userName, String telno, String address) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.takeProductItem");
        // The recipient name, phone and address are sent as separate fields alongside the welfare
        // id.
        requestData.put("welfareId", welfareId);
        requestData.put("userName", userName);
        requestData.put("telno", telno);
        requestData.put("address", address);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 提交心愿
     */
    public void makeWish(WelfareCallback callback, String content) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.makeWish");
        // content is sent as given; no length or emptiness check happens here.
        requestData.put("content", content);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 获取奖励订单
     */
    public void getAwardOrder(WelfareCallback callback, long orderId) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getAwardOrder");
        // orderId is sent as a long here, while TireApi's order lookup uses a String orderNo.
        requestData.put("orderId", orderId);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 提交奖励
     */
    public void submitSellCarReturnWelfare(Context context, WelfareCallback callback,
                                           String orderCode, long orderId, String supplierCode, String serviceCode,
                                           List<String> images, int type, String phone, float orderAmount,
                                           float returnAmount, long welfareId) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.submitSellCarReturnWelfare");
        // userName is not a parameter. It is read from the stored session preference at call time,
        // so the name sent is whatever UserSession holds then.
        requestData.put("userName", UserSession.getPref(context, UserSession.extensionRealName));

        requestData.put("orderCode", orderCode);
        requestData.put("orderId", orderId);
        requestData.put("supplierCode", supplierCode);
        requestData.put("serviceCode", serviceCode);
        // images are joined into one value by TextUtil.join, the same helper getPublicVariables
        // uses for its keys.
        requestData.put("images", TextUtil.join(images));
        requestData.put("phone", phone);
        requestData.put("type", type);
        // orderAmount and returnAmount are sent as floats, so amounts with cents may lose
        // precision before they reach the server.
        requestData.put("orderAmount", orderAmount);
        requestData.put("returnAmount", returnAmount);
        requestData.put("welfareId", welfareId);
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 签到接口
     */
    public void checkIn(WelfareCallback callback) {
        RequestParams requestData = new RequestParams();
        // Check-in sends only the method name. getCheckInInfo below reads the state it changes.
        requestData.put("_mt", "welfare.checkIn");
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 签到信息获取接口
     */
    public void getCheckInInfo(WelfareCallback callback) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getCheckInInfo");
        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 秒杀列表信息获取接口
     */
    public void getSecKillInformation(Context context, WelfareCallback callback, long secKillNo, long itemId, int fetchRule) {
        // Same token guard as getSecKillPosStats: with a null or empty token, nothing is sent and
        // the callback is never called.
        if (TextUtils.isEmpty(UserSession.getAcToken(context))) {
            return;
        }
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getSecKillInformation");
        requestData.put("secKillNo", secKillNo);
        // itemId is sent only when greater than zero. secKillNo and fetchRule are always sent.
        if (itemId > 0) {
            requestData.put("itemId", itemId);
        }

        requestData.put("fetchRule", fetchRule);

        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 获取秒杀参与记录
     */
    public void getSecKillPartiHistories(WelfareCallback callback, String pos, long secKillNo) {
        RequestParams requestData = new RequestParams();
        requestData.put("_mt", "welfare.getSecKillPartiHistories");
        requestData.put("pos", pos);
        requestData.put("secKillNo", secKillNo);
        // limit is fixed at 20, and pos and secKillNo pick the page and the seckill round.
        requestData.put("limit", 20);

        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    /**
     * 同步用户信息
     */
    public void syncUserInfo(WelfareCallback callback) {
        RequestParams requestData = new RequestParams();
        // Sends only the method name through the overload without a cache policy.
        requestData.put("_mt", "welfare.syncUserInfo");

        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }

    public void fetchUserStatsInfo(WelfareCallback callback) {
        RequestParams requestData = new RequestParams();
        // Builds exactly the same request as getUserStatsInfo, so either method can be used for
        // the same remote call.
        requestData.put("_mt", "welfare.getUserStatsInfo");

        String url = buildUrl(requestData, "", 0);
        HttpRequester.send(url, requestData, callback);
    }
}
