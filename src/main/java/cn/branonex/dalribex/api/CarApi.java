package cn.branonex.dalribex.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.SyncHttpClient;

import org.apache.http.Header;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;

import cache.CacheResult;
import callback.ResponseCallback;
import client.HttpClient;
import cn.branonex.dalribex.DalribexManager;
import cn.branonex.dalribex.model.CarTypeModel;
import cn.branonex.dalribex.model.JsonAdHotCarModel;
import cn.branonex.dalribex.model.JsonBannerModel;
import cn.branonex.dalribex.model.JsonBaseResult;
import cn.branonex.dalribex.model.JsonCarInfoDetail;
import cn.branonex.dalribex.model.JsonCarInfoList;
import cn.branonex.dalribex.model.JsonCarTypeModel;
import cn.branonex.dalribex.model.JsonCarTypeSubModel;
import cn.branonex.dalribex.model.JsonCollectCar;
import cn.branonex.dalribex.model.JsonDealerDetail;
import cn.branonex.dalribex.model.JsonDealerListModel;
import cn.branonex.dalribex.model.JsonDepreciate;
import cn.branonex.dalribex.model.JsonPickCarListModel;
import cn.branonex.dalribex.model.JsonYicheOrderListModel;
import cn.branonex.dalribex.model.YiCheCityModle;
import cn.branonex.dalribex.model.YiCheDealerList;
import cn.branonex.dalribex.model.YiCheDealerModle;
import http.HttpExecutor;
import http.JsonResponseCallback;
import http.RequestParams;
import network.RequestError;

/**
 * The buy-car back end: brands, serials, cars, photos, dealers, price cuts, the garage and price
 * inquiries. Lists that screens keep for a while (brands, hot brands, serials, provinces, cities)
 * are also stored under the cache keys the screens read back with fetchWithCache. The *Sync
 * methods block and are for worker threads.
 */
public class CarApi {

    /** Host of the module's API. */
    public static final String BASE_URL = "http://dalribex.example";

    private static HttpClient httpClient;
    private static SyncHttpClient syncClient;
    private static final Gson gson = new Gson();

    public static synchronized HttpClient client() {
        if (httpClient == null) {
            httpClient = new HttpClient();
            httpClient.init();
            httpClient.enableHttpCache(DalribexManager.getInstance().getContext(), true);
        }
        return httpClient;
    }

    /**
     * The stored response under key, parsed as type. It is expired once older than maxAgeMs; with
     * nothing stored (or nothing readable) the result holds no value.
     */
    public static <T> CacheResult<T> fetchWithCache(Type type, String key, long maxAgeMs) {
        client();
        HttpExecutor.CacheEntry entry = HttpExecutor.getInstance().getCacheEntry(key);
        if (entry != null) {
            try {
                T value = gson.fromJson(entry.body, type);
                if (value != null) {
                    return new CacheResult<T>(value, entry.time, maxAgeMs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new CacheResult<T>();
    }

    /** Promoted hot brands: {code, data: [{id, name, logo, py}]}. */
    public static RequestHandle getHotCarList(Context context, JsonResponseCallback<JsonAdHotCarModel> callback) {
        return client().get(context, BASE_URL + "/car/hot_cars", new RequestParams(), callback);
    }

    /** Banners of the brand page: {code, data: [{title, picture, jumpurl}]}. */
    public static RequestHandle getBannerList(Context context, JsonResponseCallback<JsonBannerModel> callback) {
        return client().get(context, BASE_URL + "/car/banners", new RequestParams(), callback);
    }

    /** Hot brands, a JSON array of brands, kept under "cache_key_cartype_hot_list". */
    public static RequestHandle getHotCarBrandList(JsonResponseCallback<CarTypeModel> callback) {
        return client().getCached(null, BASE_URL + "/car/hot_brands", new RequestParams(), callback,
                "cache_key_cartype_hot_list");
    }

    /** All brands: {status, data: [brand]}, kept under "cache_key_cartype_list". */
    public static RequestHandle getCarBrandList(JsonResponseCallback<JsonCarTypeModel> callback) {
        return client().getCached(null, BASE_URL + "/car/brands", new RequestParams(), callback,
                "cache_key_cartype_list");
    }

    /** Serials of a brand: {status, data: [serial]}, kept under "cache_key_cartype_sub_list" + masterId. */
    public static RequestHandle getCarSerialList(Context context, long masterId,
            JsonResponseCallback<JsonCarTypeSubModel> callback) {
        RequestParams params = new RequestParams();
        params.put("masterid", String.valueOf(masterId));
        return client().getCached(context, BASE_URL + "/car/serials", params, callback,
                "cache_key_cartype_sub_list" + masterId);
    }

    /**
     * With no province id, the provinces (kept under "cache_key_city_list_yiche"); otherwise the
     * cities of that province (kept under "cache_key_city_list_sub_yiche" + provinceId). Both are
     * JSON arrays of {cityID, cityName}.
     */
    public static RequestHandle getCityList(Context context, String provinceId,
            JsonResponseCallback<YiCheCityModle> callback) {
        if (TextUtils.isEmpty(provinceId)) {
            return client().getCached(context, BASE_URL + "/city/provinces", new RequestParams(), callback,
                    "cache_key_city_list_yiche");
        }
        RequestParams params = new RequestParams();
        params.put("provinceid", provinceId);
        return client().getCached(context, BASE_URL + "/city/cities", params, callback,
                "cache_key_city_list_sub_yiche" + provinceId);
    }

    /** Car models of a serial: {status, data: [car]}. */
    public static RequestHandle getCarList(Context context, String serialId,
            JsonResponseCallback<JsonCarInfoList> callback) {
        RequestParams params = new RequestParams();
        params.put("serialid", serialId);
        return client().get(context, BASE_URL + "/car/cars", params, callback);
    }

    /**
     * Photos of a serial. With a group id, the photos of that group ({serialimage: [...]});
     * without, the photo groups ({serialgroup: [...]}).
     */
    public static RequestHandle getPhotoList(String serialId, String groupId, JsonResponseCallback<?> callback) {
        RequestParams params = new RequestParams();
        params.put("serialid", serialId);
        if (groupId != null) {
            params.put("groupid", groupId);
        }
        return client().get(null, BASE_URL + "/car/photos", params, callback);
    }

    /** The serial's details: {status, data: {AliasName, Picture, CoverPhoto, Level, ...}}. */
    public static RequestHandle getCarSerialDetail(long serialId, JsonResponseCallback<JsonCarInfoDetail> callback) {
        RequestParams params = new RequestParams();
        params.put("serialid", String.valueOf(serialId));
        return client().get(null, BASE_URL + "/car/serial", params, callback);
    }

    /**
     * Serials matching the picker's filters, a page at a time: {list: [{SerialID, Name, Picture,
     * DealerPrice}]}. priceRange is "min-max" in ten thousands; -1 leaves seat count or body type
     * open.
     */
    public static RequestHandle getCarPickList(Context context, String priceRange, int seatCount, int bodyType,
            int origin, int level, int pageNo, int pageSize, JsonResponseCallback<JsonPickCarListModel> callback) {
        RequestParams params = new RequestParams();
        params.put("price", priceRange);
        params.put("seat", String.valueOf(seatCount));
        params.put("bodytype", String.valueOf(bodyType));
        params.put("origin", String.valueOf(origin));
        params.put("level", String.valueOf(level));
        params.put("page", String.valueOf(pageNo));
        params.put("pagesize", String.valueOf(pageSize));
        return client().get(context, BASE_URL + "/car/pick", params, callback);
    }

    /** A dealer: {status, data: dealer}. */
    public static RequestHandle getDealerInfo(long dealerId, JsonResponseCallback<JsonDealerDetail> callback) {
        RequestParams params = new RequestParams();
        params.put("dealerid", String.valueOf(dealerId));
        return client().get(null, BASE_URL + "/dealer/info", params, callback);
    }

    /** A dealer's promotions for a serial: {datas: [{csId, csShowName, startDateTime, endDateTime}]}. */
    public static RequestHandle getDealerPromotionNews(String categoryId, String serialId, String dealerId,
            int page, int pageSize, JsonResponseCallback<YiCheDealerModle> callback) {
        RequestParams params = new RequestParams();
        params.put("categoryid", categoryId);
        params.put("serialid", serialId);
        params.put("dealerid", dealerId);
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));
        return client().get(null, BASE_URL + "/dealer/news", params, callback);
    }

    /** Dealers recommended for a car in a city: a JSON array of {dealerModel: dealer}. */
    public static RequestHandle getRecommendDealers(String carId, String cityId, int page, int pageSize,
            String categoryId, JsonResponseCallback<YiCheDealerList> callback) {
        RequestParams params = new RequestParams();
        params.put("carid", carId);
        params.put("cityid", cityId);
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));
        params.put("categoryid", categoryId);
        return client().get(null, BASE_URL + "/dealer/recommend", params, callback);
    }

    /** Price cuts in a city, optionally for one serial: {data: [car]}. */
    public static RequestHandle getPromoList(Context context, String serialId, String cityId, int sortType,
            int pageNo, int pageSize, String categoryId, JsonResponseCallback<JsonDepreciate> callback) {
        RequestParams params = new RequestParams();
        if (serialId != null) {
            params.put("serialid", serialId);
        }
        params.put("cityid", cityId);
        params.put("sort", String.valueOf(sortType));
        params.put("page", String.valueOf(pageNo));
        params.put("pagesize", String.valueOf(pageSize));
        params.put("categoryid", categoryId);
        return client().get(context, BASE_URL + "/promo/list", params, callback);
    }

    /** Recent price inquiries of other users: {code, data: {list: [{uname, phone, ask_time}]}}. */
    public static RequestHandle getAskCarList(JsonResponseCallback<JsonYicheOrderListModel> callback) {
        return client().get(null, BASE_URL + "/order/recent", new RequestParams(), callback);
    }

    /** Adds a car to the garage of channelId: {code, msg}, code 0 on success. */
    public static RequestHandle addCarCollect(Context context, String channelId, String cityId, String cityName,
            String serialId, String serialName, String carId, String carName, String carImage, String carYearType,
            JsonResponseCallback<JsonBaseResult> callback) {
        RequestParams params = new RequestParams();
        params.put("channelid", channelId);
        params.put("cityid", cityId);
        params.put("cityname", cityName);
        params.put("serialid", serialId);
        params.put("serialname", serialName);
        params.put("carid", carId);
        params.put("carname", carName);
        params.put("carimage", carImage);
        params.put("caryeartype", carYearType);
        return client().post(context, BASE_URL + "/collect/add", params, callback);
    }

    /** Removes garage cars, each given as "cityID-carID": {code, msg}. */
    public static RequestHandle deleteCarCollect(Context context, List<String> cars,
            JsonResponseCallback<JsonBaseResult> callback) {
        return client().post(context, BASE_URL + "/collect/delete", deleteParams(cars), callback);
    }

    /** deleteCarCollect, waiting for the answer. */
    public static CacheResult<JsonBaseResult> deleteCarCollectSync(Context context, List<String> cars) {
        return sync(true, BASE_URL + "/collect/delete", deleteParams(cars), JsonBaseResult.class);
    }

    private static RequestParams deleteParams(List<String> cars) {
        RequestParams params = new RequestParams();
        params.put("channelid", DalribexManager.getInstance().channelId);
        params.put("cars", TextUtils.join(",", cars));
        return params;
    }

    /** The garage kept on the server, waiting for the answer: {code, data: [car]}, code 0 on success. */
    public static CacheResult<JsonCollectCar> getCarCollectList(Context context) {
        RequestParams params = new RequestParams();
        params.put("channelid", DalribexManager.getInstance().channelId);
        return sync(false, BASE_URL + "/collect/list", params, JsonCollectCar.class);
    }

    /** Dealer prices for a car in a city, waiting for the answer: {list: [dealer]}. */
    public static CacheResult<JsonDealerListModel> getDealerList(String carId, String cityId, int page, int pageSize) {
        RequestParams params = new RequestParams();
        params.put("carid", carId);
        params.put("cityid", cityId);
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));
        return sync(false, BASE_URL + "/dealer/list", params, JsonDealerListModel.class);
    }

    /** Turns the garage's price-cut notifications on (1) or off (0): {code, msg}. */
    public static RequestHandle sendMsgPushEnable(Context context, int enable,
            JsonResponseCallback<JsonBaseResult> callback) {
        RequestParams params = new RequestParams();
        params.put("channelid", DalribexManager.getInstance().channelId);
        params.put("enable", String.valueOf(enable));
        return client().post(context, BASE_URL + "/collect/push", params, callback);
    }

    /**
     * Sends a price inquiry (type 1) or a test-drive booking (type 2) to the dealers listed
     * comma-separated in dealerIds: {code, msg}, code 0 on success.
     */
    public static RequestHandle postCarPriceInquiry(Context context, int type, String carId, String carFullName,
            String cityId, String cityName, String userName, String userPhone, String dealerIds, String dealerNames,
            String orderType, JsonResponseCallback<JsonBaseResult> callback) {
        return client().post(context, BASE_URL + "/order/inquiry", inquiryParams(type, carId, carFullName, cityId,
                cityName, userName, userPhone, dealerIds, dealerNames, orderType), callback);
    }

    public static RequestHandle postCarPriceInquiry(Context context, int type, String carId, String carFullName,
            String cityId, String cityName, String userName, String userPhone, String dealerIds, String dealerNames,
            String orderType, final ResponseCallback<JsonBaseResult> callback) {
        return postCarPriceInquiry(context, type, carId, carFullName, cityId, cityName, userName, userPhone,
                dealerIds, dealerNames, orderType, new JsonResponseCallback<JsonBaseResult>() {
                    @Override
                    public void onSuccess(JsonBaseResult result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
                        callback.onFailure(new RequestError(statusCode, error == null ? body : error.getMessage(), error));
                    }
                });
    }

    private static RequestParams inquiryParams(int type, String carId, String carFullName, String cityId,
            String cityName, String userName, String userPhone, String dealerIds, String dealerNames, String orderType) {
        RequestParams params = new RequestParams();
        params.put("type", String.valueOf(type));
        params.put("carid", carId);
        params.put("carname", carFullName);
        params.put("cityid", cityId);
        params.put("cityname", cityName);
        params.put("username", userName);
        params.put("userphone", userPhone);
        params.put("dealerids", dealerIds);
        params.put("dealernames", dealerNames);
        params.put("ordertype", orderType);
        return params;
    }

    /**
     * Sends the request on the calling thread. The result holds the parsed answer, or no value when
     * the request or the parsing failed.
     */
    private static <T> CacheResult<T> sync(boolean post, String url, RequestParams params, final Class<T> cls) {
        final CacheResult<T> result = new CacheResult<T>();
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                try {
                    result.set(gson.fromJson(new String(body, "UTF-8"), cls), System.currentTimeMillis());
                } catch (UnsupportedEncodingException | RuntimeException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
            }
        };
        SyncHttpClient client = syncClient();
        if (post) {
            client.post(url, params, handler);
        } else {
            client.get(url, params, handler);
        }
        return result;
    }

    private static synchronized SyncHttpClient syncClient() {
        if (syncClient == null) {
            syncClient = new SyncHttpClient();
            String proxyHost = System.getProperty("http.proxyHost");
            if (!TextUtils.isEmpty(proxyHost)) {
                syncClient.setProxy(proxyHost, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
            }
        }
        return syncClient;
    }
}
