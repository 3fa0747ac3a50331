/*
 * Holds the dalribex module's shared state for the process. init creates one instance from the
 * first Context and product type, and getInstance returns it afterwards, throwing if init has not
 * run. Callers store the city, channel, tab indexes and a result listener on it, and it builds a
 * CollectionDao lazily on first use. It also starts and binds MatchCollectionService: the bound
 * flag stops repeat binds, and DalribexServiceConnection fills matchService and fires the
 * ServiceCallback. The product type selects the category code and id strings.
 */
package cn.branonex.dalribex;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import app.collection.CollectionDao;
import app.ui.CityIdMapper;
import cn.branonex.chelunwelfare.model.base.BaseCity;

public class DalribexManager {
    /**
     * The Context passed to the first init call, used for the DAO, the city lookup and for
     * starting, binding and stopping the service.
     */
    Context context;
    public String productType;
    private static DalribexManager instance;
    public CollectionDao helper;

    public BaseCity city;
    public MatchCollectionService matchService;
    public String channelId;
    public int tabIndex;
    public int subTabIndex;
    public boolean dataLoaded = false;

    public ResultListener resultListener;
    private boolean bound = false;
    ServiceCallback serviceCallback;
    boolean connected;

    private DalribexManager(Context context, String productType) {
        this.context = context;
        this.productType = productType;
    }

    /**
     * Later calls are ignored, so a different context or product type passed after the first init
     * has no effect.
     */
    public static void init(Context context, String productType) {
        if (instance == null) {
            instance = new DalribexManager(context, productType);
        }
    }

    public void setCity(String cityName) {
        city = CityIdMapper.findCity(context, cityName);
    }


    public static DalribexManager getInstance() {
        if (instance == null) {
            throw new NullPointerException("dalribex instance is null, pls ensure init");
        }
        return instance;
    }

    public CollectionDao getHelper() {
        if (helper == null) {
            helper = new CollectionDao(context);
        }
        return helper;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setTabs(int tabIndex, int subTabIndex) {
        this.tabIndex = tabIndex;
        this.subTabIndex = subTabIndex;
    }

    public void bindMatchService(boolean isPushStart, ServiceCallback serviceCallback) {
        // Repeat calls while bound are ignored, including their callback and isPushStart value.
        if (!bound) {
            // Stored before bindService so that DalribexServiceConnection can call it when the
            // connection arrives.
            this.serviceCallback = serviceCallback;
            Intent intent = new Intent(context, MatchCollectionService.class);
            intent.putExtra("isPushStart", isPushStart);
            // The service is started as well as bound, so it keeps running past the binding until
            // unbindMatchService stops it.
            context.startService(intent);

            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            bound = true;
        }
    }


    public void unbindMatchService() {
        if (bound) {
            context.unbindService(serviceConnection);
            bound = false;
        }
        // stopService runs even when nothing is bound.
        context.stopService(new Intent(context, MatchCollectionService.class));
    }


    public Context getContext() {
        return context;
    }


    /**
     * Built with this manager, so the connection callbacks write matchService and connected back
     * into this instance.
     */
    public ServiceConnection serviceConnection = new DalribexServiceConnection(this);

    public String getCategoryCode() {

        // productType must equal a ServiceType constant's toString. A null or unmatched value
        // falls through to the same code as DrivingTest.
        if (ServiceType.QueryViolations.toString().equals(productType)) {
            return "cl3";
        } else if (ServiceType.DrivingTest.toString().equals(productType)) {
            return "cl5";
        } else if (ServiceType.ChelunWelfare.toString().equals(productType)) {
            return "cl17";
        }
        return "cl5";
    }


    public String getCategoryId() {
        // Uses the same mapping as getCategoryCode, and unmatched types get the DrivingTest id.
        if (ServiceType.QueryViolations.toString().equals(productType)) {
            return "<APP_ID_QUERY_VIOLATIONS>";
        } else if (ServiceType.DrivingTest.toString().equals(productType)) {
            return "<APP_ID_DRIVING_TEST>";
        } else if (ServiceType.ChelunWelfare.toString().equals(productType)) {
            return "<APP_ID_CHELUN_WELFARE>";
        }
        return "<APP_ID_DRIVING_TEST>";
    }


    public interface ResultListener {
        void onResult(String current, String next);
    }

    public interface ServiceCallback {
        void onConnected();
    }
}
