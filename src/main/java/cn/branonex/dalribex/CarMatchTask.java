/*
 * Synchronizes the user's collected cars and their dealer price lists between the server and the
 * local CollectionDao, and reports progress to registered listeners. Without network, run() does
 * nothing. Otherwise it sets the refresh interval, sends pending local deletions to the server,
 * and then calls syncCollectedCars(). That method downloads the server's collection, stores each
 * car not held locally, and passes control to matchDealers(), which sets each car's match status
 * and downloads dealers again for cars that are due. Listener callbacks are posted to the main
 * looper in this order: batch refresh, then per-car change or price reports, then completion; an
 * empty server list instead clears every local table and posts one empty notification.
 */
package cn.branonex.dalribex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import util.NetworkInfo;
import cn.branonex.dalribex.api.CarApi;

import app.collection.CollectionDao;
import cache.CacheResult;
import cn.branonex.dalribex.model.BisDealerModel;
import cn.branonex.dalribex.model.CollectCarModel;
import cn.branonex.dalribex.model.DealerModel;
import cn.branonex.dalribex.model.JsonBaseResult;
import cn.branonex.dalribex.model.JsonCollectCar;
import cn.branonex.dalribex.model.JsonDealerListModel;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CarMatchTask implements Runnable {
    private Context context;
    private CollectionDao collectionStore;
    /**
     * Read by matchDealers() on every pass and never reset here, so a value set before run() stays
     * in force for later runs too.
     */
    private boolean forceRefresh;
    /**
     * Set at the start of every networked run(). matchDealers() compares it with the time since a
     * car's last match to decide whether that car is due.
     */
    private long matchIntervalMs;
    /**
     * Bound to the main looper, so every listener callback runs on the main thread, whatever
     * thread executes run().
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Package-private so the Notify*Runnable classes can iterate it; they read the list when they
     * run, not when they were posted.
     */
    List<MatchCollectionService.CollectionListener> listeners = new ArrayList<>();
    /**
     * Reset before each car's comparison in matchDealers(); NotifyMatchPriceRunnable reads it when
     * it runs on the main thread, not when it is posted.
     */
    boolean hasChanged;

    public CarMatchTask(Context context, CollectionDao collectionStore) {
        this.context = context;
        this.collectionStore = collectionStore;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void addListener(MatchCollectionService.CollectionListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MatchCollectionService.CollectionListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void run() {
        // Without network the whole pass is skipped: no deletions are sent, no status changes and
        // no listener is notified.
        if (NetworkInfo.isNetworkAvailable(context)) {
            // The config value is parsed and multiplied by 1000 to give milliseconds, so "600"
            // becomes 600000; a non-numeric value makes Long.parseLong throw NumberFormatException
            // out of run().
            String intervalMinute = MobclickAgent.getConfigParams(context, "dalribex_match_interval");
            if (!TextUtils.isEmpty(intervalMinute)) {
                matchIntervalMs = Long.parseLong(intervalMinute) * 1000;
            } else {
                // Fallback of 36,000,000 ms, which is ten hours, used when the config value is
                // empty or absent.
                matchIntervalMs = 10 * 60 * 60 * 1000;
            }
            //2.先删除需要删除的车
            List<CollectCarModel> deleteCars = collectionStore.getDeletedCollectCars();
            // Each pending deletion is sent as a "cityID-carID" key, the format
            // RemoveCarClickListener also uses; for example, city 201 and car 3999 give
            // "201-3999".
            if (deleteCars != null && deleteCars.size() > 0) {
                List<String> delCars = new ArrayList<>();
                for (int i = 0; i < deleteCars.size(); i++) {
                    delCars.add(deleteCars.get(i).getCityID() + "-" + deleteCars.get(i).getCarID());
                }
                CacheResult<JsonBaseResult> delResult = CarApi.deleteCarCollectSync(context, delCars);
                // The car, dealer, changed-dealer and asked-dealer rows of the deleted cars are
                // removed locally only when the server answers with code 0; on any other outcome
                // they stay in the store.
                if (delResult != null && delResult.getResult() != null && delResult.getResult().getCode() == 0) {
                    for (int i = 0; i < deleteCars.size(); i++) {
                        collectionStore.deleteCollectCar(deleteCars.get(i));
                        collectionStore.deleteDealers(deleteCars.get(i));
                        collectionStore.deleteChangedDealers(deleteCars.get(i));
                        collectionStore.deleteAskedDealers(deleteCars.get(i));
                    }
                }
            }
            // Runs whether or not the deletion request succeeded.
            syncCollectedCars();
        }
    }

    /**
     * Downloads the server's collection, adds each car the store lacks along with its dealers,
     * then calls matchDealers(). A null result or a non-zero code ends the pass with no listener
     * callback.
     */
    private void syncCollectedCars() {
        //3.下载车列表，
        CacheResult<JsonCollectCar> result = CarApi.getCarCollectList(context);
        if (result != null && result.getResult() != null) {
            JsonCollectCar model = result.getResult();
            if (model.getCode() == 0) {
                List<CollectCarModel> collectList = model.getData();
                //4.保存本地数据
                if (collectList != null && collectList.size() > 0) {
                    List<CollectCarModel> localCollectList = collectionStore.getCollectCars();
                    if (localCollectList == null || localCollectList.size() <= 0) {
                        // With an empty local store every server car is new, so each one gets its
                        // dealer list (page 1, up to 1000 rows) saved before the car itself.
                        for (int i = 0; i < collectList.size(); i++) {
                            //4.保存经销商
                            CacheResult<JsonDealerListModel> dealerList = CarApi.getDealerList(collectList.get(i).getCarID(),
                                    collectList.get(i).getCityID(), 1, 1000);
                            if (dealerList != null && dealerList.getResult() != null) {
                                List<DealerModel> dealers = dealerList.getResult().getList();
                                if (dealers != null && dealers.size() > 0) {
                                    for (int j = 0; j < dealers.size(); j++) {
                                        collectionStore.saveDealer(dealers.get(j));
                                    }
                                }
                            }
                            //5.保存本地车记录
                            collectList.get(i).setMatchTime(System.currentTimeMillis());
                            // The car is saved with its match time stamped to now just above, so
                            // matchDealers() treats it as not due on this pass unless forceRefresh
                            // is set.
                            collectionStore.saveCollectCar(collectList.get(i));
                        }
                    } else {
                        // Otherwise a server car counts as new only when no local car has both the
                        // same carID and the same cityID. Local cars absent from the server list
                        // are left untouched here.
                        for (int i = 0; i < collectList.size(); i++) {
                            boolean needCheckDealer = true;
                            for (int j = 0; j < localCollectList.size(); j++) {
                                // Both IDs must match, so one car collected for two cities gives
                                // two separate entries.
                                if (collectList.get(i).getCarID().equals(localCollectList.get(j).getCarID())
                                        && collectList.get(i).getCityID().equals(localCollectList.get(j).getCityID())) {
                                    needCheckDealer = false;
                                    break;
                                }
                            }
                            if (needCheckDealer) {
                                //4.保存经销商
                                CacheResult<JsonDealerListModel> dealerList = CarApi.getDealerList(collectList.get(i).getCarID(),
                                        collectList.get(i).getCityID(), 1, 1000);
                                if (dealerList != null && dealerList.getResult() != null) {
                                    List<DealerModel> dealers = dealerList.getResult().getList();
                                    if (dealers != null && dealers.size() > 0) {
                                        for (int k = 0; k < dealers.size(); k++) {
                                            collectionStore.saveDealer(dealers.get(k));
                                        }
                                    }
                                }
                                //5.保存本地车记录
                                collectList.get(i).setMatchTime(System.currentTimeMillis());
                                collectionStore.saveCollectCar(collectList.get(i));
                            }
                        }
                    }
                    //6.开始同步数据
                    matchDealers();
                } else {
                    // A null or empty server list with code 0 wipes every local table, pending
                    // deletions included, and matchDealers() is not run.
                    collectionStore.clearCollection();
                    collectionStore.clearDealers();
                    collectionStore.clearChangedDealers();
                    collectionStore.clearAskedDealers();
                    collectionStore.clearDeletedCollect();
                    if (listeners.size() > 0) {
                        // Listeners receive onRefresh(), the same call a batch refresh makes.
                        mainHandler.post(new NotifyMatchEmptyRunnable(this));
                    }
                }
            }
        }
    }

    /**
     * Updates the match status of every collected car and refreshes the dealer prices
     * of the cars whose match interval has passed (or of all cars in force mode).
     */
    private void matchDealers() {
        // Read back from the store, so cars saved by syncCollectedCars() are included.
        List<CollectCarModel> colloctCars = collectionStore.getCollectCars();
        if (colloctCars != null && colloctCars.size() > 0) {
            //1.make the statuses
            for (int i = 0; i < colloctCars.size(); i++) {
                CollectCarModel collectCar = colloctCars.get(i);
                // A car is due when forceRefresh is set or when the time since its last match is
                // at least the interval. With 600000 ms, a car matched 700000 ms ago is due and
                // one matched 500000 ms ago is not. Due cars get status 0 before any download
                // starts.
                if (forceRefresh || System.currentTimeMillis() - collectCar.getMatchTime() >= matchIntervalMs) {
                    collectionStore.updateMatchStatus(colloctCars.get(i), 0);
                } else {
                    // A car that is not due keeps its status unless that status is still 0 from an
                    // earlier pass. Such a car gets 2 when changed dealers are stored for it and 1
                    // otherwise, the same rule used after a failed download.
                    if (collectCar.getMatchStatus() == 0) {
                        List<BisDealerModel> bisDealers = collectionStore.getChangedDealers(collectCar.getCarID(), collectCar.getCityID());
                        if (bisDealers != null && bisDealers.size() > 0) {
                            collectionStore.updateMatchStatus(collectCar, 2);
                        } else {
                            collectionStore.updateMatchStatus(collectCar, 1);
                        }
                    }
                }
            }
            //2.notify refresh all.
            if (listeners.size() > 0) {
                // Posted once, after every status is written and before the per-car downloads
                // begin.
                mainHandler.post(new NotifyMatchBatchRunnable(this));
            }
            //3.refresh car by car
            for (int i = 0; i < colloctCars.size(); i++) {
                CollectCarModel collectCar = colloctCars.get(i);
                // The due test is run again with a fresh clock reading; due cars are downloaded
                // one after another.
                if (forceRefresh || System.currentTimeMillis() - collectCar.getMatchTime() >= matchIntervalMs) {
                    //8.更新经销商列表
                    CacheResult<JsonDealerListModel> dealerResult = CarApi.getDealerList(collectCar.getCarID(),
                            collectCar.getCityID(), 1, 1000);
                    if (dealerResult != null && dealerResult.getResult() != null) {
                        List<DealerModel> dealers = dealerResult.getResult().getList();
                        if (dealers != null && dealers.size() > 0) {
                            List<DealerModel> localDealers = collectionStore.getDealers(collectCar);
                            // With no local dealers, every downloaded dealer counts as changed.
                            // Old changed rows for the car are dropped first, then each dealer is
                            // saved to both tables, and the status becomes 2.
                            if (localDealers == null || localDealers.size() == 0) {
                                collectionStore.deleteChangedDealers(collectCar);
                                for (int s = 0; s < dealers.size(); s++) {
                                    collectionStore.saveChangedDealer(dealers.get(s));
                                    collectionStore.saveDealer(dealers.get(s));
                                }
                                if (listeners.size() > 0) {
                                    mainHandler.post(new NotifyMatchChangedRunnable(this, collectCar));
                                }
                                collectionStore.updateMatchStatus(collectCar, 2);
                            } else {
                                // Set to true when any downloaded dealer is new or has a different
                                // vendor price.
                                hasChanged = false;
                                for (int s = 0; s < dealers.size(); s++) {
                                    boolean isNew = true;
                                    //9.保存最近一次更新的
                                    for (int k = 0; k < localDealers.size(); k++) {
                                        // When a local dealer has the same ID and a different
                                        // price, the downloaded dealer keeps the old price as
                                        // lastMatchPrice and is saved to both tables. An equal
                                        // price only clears isNew, so nothing is written for that
                                        // dealer.
                                        if (dealers.get(s).getDealerID() == localDealers.get(k).getDealerID()) {
                                            try {
                                                if (dealers.get(s).getCarVendorPrice() != localDealers.get(k).getCarVendorPrice()) {
                                                    dealers.get(s).setLastMatchPrice(String.valueOf(localDealers.get(k).getCarVendorPrice()));
                                                    collectionStore.saveDealer(dealers.get(s));
                                                    collectionStore.saveChangedDealer(dealers.get(s));
                                                    hasChanged = true;
                                                    isNew = false;
                                                    break;
                                                }
                                            } catch (Exception e) {
                                            }
                                            isNew = false;
                                        }
                                    }
                                    // A dealer ID missing from the local list is saved to both
                                    // tables as new.
                                    if (isNew) {
                                        collectionStore.saveDealer(dealers.get(s));
                                        collectionStore.saveChangedDealer(dealers.get(s));
                                        hasChanged = true;
                                    }
                                }
                                //通知有新的价格
                                if (listeners.size() > 0) {
                                    // Posted for every compared car, whether or not it changed.
                                    mainHandler.post(new NotifyMatchPriceRunnable(this, collectCar));
                                }
                                collectionStore.updateMatchStatus(collectCar, hasChanged ? 2 : 1);
                            }
                        } else {
                            // An empty remote list leaves the stored dealers as they are and sets
                            // status 1.
                            collectionStore.updateMatchStatus(collectCar, 1);
                        }
                        // The match time advances only when the download returned a result, so a
                        // car whose download failed stays due for the next pass.
                        collectionStore.updateMatchTime(collectCar);
                    } else {
                        //网络异常
                        List<BisDealerModel> bisDealers = collectionStore.getChangedDealers(collectCar.getCarID(), collectCar.getCityID());
                        if (bisDealers != null && bisDealers.size() > 0) {
                            collectionStore.updateMatchStatus(collectCar, 2);
                        } else {
                            collectionStore.updateMatchStatus(collectCar, 1);
                        }
                    }
                }
            }
            if (listeners.size() > 0) {
                // Posted after the last car, even when no car was due.
                mainHandler.post(new NotifyMatchCompleteRunnable(this));
            }
        }
    }
}
