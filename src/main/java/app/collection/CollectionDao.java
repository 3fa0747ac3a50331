/*
 * Stores the user's collected cars and the dealer records tied to them in the local SQLite file
 * opened through the shared CollectionDbHelper. Each method fetches that single helper and opens
 * the database itself, so calls need no set order and share no state beyond the Context. Cars are
 * keyed by the carId and cityId pair. The dealer, changed_dealer and asked_dealer tables hang rows
 * off that same pair, and del_collection keeps pairs the user removed. Readers turn stored text
 * back into models and return null, not an empty list, when nothing matches.
 */
package app.collection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.branonex.dalribex.model.BisDealerModel;
import cn.branonex.dalribex.model.CollectCarModel;
import cn.branonex.dalribex.model.DealerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库访问对象
 */
public class CollectionDao {
    /**
     * Passed to CollectionDbHelper.getInstance on every call; the helper keeps only the
     * application context derived from it.
     */
    private Context context = null;

    public CollectionDao(Context context) {
        this.context = context;
    }

    public void saveCollectCar(CollectCarModel m) {
        // A car without a city is dropped because cityId is half of the key and a NOT NULL column;
        // carId is not checked here.
        if (m == null || TextUtils.isEmpty(m.getCityID())) {
            return;
        }
        CollectionDbHelper helper = CollectionDbHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        String selection = "carId=? and cityId=?";
        String[] selectionArgs = new String[]{m.getCarID(), m.getCityID()};
        // Counts existing rows for the pair to choose between update and insert; the same
        // selection and arguments are reused for the update below.
        Cursor cursor = db.rawQuery("select * from collection where " + selection, selectionArgs);
        int count = cursor.getCount();
        cursor.close();
        ContentValues values = new ContentValues();
        values.put("serialId", m.getSerialID());
        values.put("serialName", m.getSerialName());
        values.put("carId", m.getCarID());
        values.put("carName", m.getCarName());
        values.put("carImage", m.getCarImage());
        values.put("cityId", m.getCityID());
        values.put("cityName", m.getCityName());
        values.put("carYearType", m.getCarYearType());
        // Saving always resets matchStat to 1, whatever status updateMatchStatus wrote earlier.
        values.put("matchStat", 1);
        // A zero time is left out, so an update keeps the stored matchTime and an insert falls
        // back to the column default 0; for example, a model with matchTime 0 saved over a row
        // holding 5000 leaves 5000 in place.
        if (m.getMatchTime() != 0) {
            values.put("matchTime", m.getMatchTime());
        }
        if (count > 0) {
            db.update("collection", values, selection, selectionArgs);
        } else {
            db.insert("collection", null, values);
        }
    }

    /**
     * Writes the given status to matchStat for the car and city pair; nothing changes if the pair
     * is not stored.
     */
    public void updateMatchStatus(CollectCarModel m, int status) {
        if (m == null) {
            return;
        }
        CollectionDbHelper helper = CollectionDbHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("matchStat", status);
        String selection = "carId = ? and cityId = ?";
        String[] selectionArgs = new String[]{m.getCarID(), m.getCityID()};
        db.update("collection", values, selection, selectionArgs);
    }

    public void updateMatchTime(CollectCarModel m) {
        if (m == null) {
            return;
        }
        CollectionDbHelper helper = CollectionDbHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Stamps the pair with the current wall-clock time in milliseconds, ignoring the model's
        // own matchTime.
        values.put("matchTime", System.currentTimeMillis());
        String selection = "carId = ? and cityId = ?";
        String[] selectionArgs = new String[]{m.getCarID(), m.getCityID()};
        db.update("collection", values, selection, selectionArgs);
    }

    /**
     * 删除收藏记录
     */
    public void deleteCollectCar(CollectCarModel m) {
        // Removes only the car row. Dealer, changed and asked rows for the pair stay until
        // deleteDealers, deleteChangedDealers and deleteAskedDealers run, and nothing is written
        // to del_collection here; markDeleted does that.
        CollectionDbHelper helper = CollectionDbHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("collection", "carId = ? and cityId = ? ", new String[]{m.getCarID(), m.getCityID()});
    }

    /**
     * 清空收藏
     */
    public void clearCollection() {
        CollectionDbHelper helper = CollectionDbHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Empties the collection table only; every dealer table and del_collection keep their
        // rows.
        db.delete("collection", null, null);
    }

    public List<CollectCarModel> getCollectCars() {
        CollectionDbHelper helper = CollectionDbHelper.getInstance(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        // Sorted by serialName, then cityName, then carName; the column indexes read below follow
        // this select list.
        String sql = "select serialId, serialName, carId, carName, carImage, cityId, cityName, carYearType, matchStat, matchTime from collection order by serialName, cityName, carName";
        Cursor cursor = db.rawQuery(sql, null);
        List<CollectCarModel> list = null;
        // An empty table yields null rather than an empty list, so callers must check for null.
        if (cursor != null && cursor.getCount() > 0) {
            list = new ArrayList<CollectCarModel>();
            while (cursor.moveToNext()) {
                CollectCarModel m = new CollectCarModel();
                m.setSerialID(cursor.getString(0));
                m.setSerialName(cursor.getString(1));
                m.setCarID(cursor.getString(2));
                m.setCarName(cursor.getString(3));
                m.setCarImage(cursor.getString(4));
                m.setCityID(cursor.getString(5));
                m.setCityName(cursor.getString(6));
                m.setCarYearType(cursor.getString(7));
                m.setMatchStatus(cursor.getInt(8));
                m.setMatchTime(cursor.getLong(9));
                list.add(m);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * 记录被删除的收藏
     */
    public void markDeleted(CollectCarModel m) {
        if (m == null) {
            return;
        }
        CollectionDbHelper helper = CollectionDbHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("carId", m.getCarID());
        values.put("cityId", m.getCityID());
        // The only key of del_collection is the autoincremented id, so replace acts as a plain
        // insert here and the same pair can be recorded more than once.
        db.replace("del_collection", null, values);
    }

    public void clearDeletedCollect() {
        CollectionDbHelper helper = CollectionDbHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("del_collection", null, null);
    }

    public List<CollectCarModel> getDeletedCollectCars() {
        CollectionDbHelper helper = CollectionDbHelper.getInstance(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        // Only carId and cityId are stored for deletions, so every other field of the returned
        // models stays at its default.
        String sql = "select carId, cityId from del_collection";
        Cursor cursor = db.rawQuery(sql, null);
        List<CollectCarModel> list = null;
        if (cursor != null && cursor.getCount() > 0) {
            list = new ArrayList<CollectCarModel>();
            while (cursor.moveToNext()) {
                CollectCarModel m = new CollectCarModel();
                m.setCarID(cursor.getString(0));
                m.setCityID(cursor.getString(1));
                list.add(m);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    public void saveDealer(DealerModel m) {
        if (m == null) {
            return;
        }
        CollectionDbHelper helper = CollectionDbHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dealerId", m.getDealerID());
        values.put("carId", m.getCarID());
        values.put("cityId", m.getCityID());
        // The float price is stored as text, for example 12.5f becomes "12.5", and getDealers
        // parses it back.
        values.put("currentPrice", String.valueOf(m.getCarVendorPrice()));
        if (!TextUtils.isEmpty(m.getLastMatchPrice())) {
            values.put("lastMatchPrice", m.getLastMatchPrice());
        }
        // Replace on the (dealerId, carId, cityId) key deletes the old row and inserts a new one,
        // so leaving out an empty lastMatchPrice stores null instead of keeping the previous
        // value.
        db.replace("dealer", null, values);
    }

    public void deleteDealers(CollectCarModel m) {
        CollectionDbHelper helper = CollectionDbHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("dealer", "carId = ? and cityId = ?", new String[]{m.getCarID(), m.getCityID()});
    }

    public void clearDealers() {
        CollectionDbHelper helper = CollectionDbHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("dealer", null, null);
    }

    public List<DealerModel> getDealers(CollectCarModel m) {
        CollectionDbHelper helper = CollectionDbHelper.getInstance(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "select dealerId, carId, cityId, currentPrice, lastMatchPrice from dealer where carId = ? and cityId = ?";
        String[] selectionArgs = new String[]{m.getCarID(), m.getCityID()};
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        List<DealerModel> list = null;
        if (cursor != null && cursor.getCount() > 0) {
            list = new ArrayList<DealerModel>();
            while (cursor.moveToNext()) {
                // Each stored text is parsed back to Long, Integer or Float. A row whose text
                // fails, such as a null or "abc" currentPrice, throws and is skipped, so the list
                // can be shorter than the cursor, and it is still non-null even if every row is
                // skipped.
                try {
                    DealerModel d = new DealerModel();
                    d.setDealerID(Long.valueOf(cursor.getString(0)));
                    d.setCarID(Long.valueOf(cursor.getString(1)));
                    d.setCityID(Integer.valueOf(cursor.getString(2)));
                    d.setCarVendorPrice(Float.parseFloat(cursor.getString(3)));
                    d.setLastMatchPrice(cursor.getString(4));
                    list.add(d);
                } catch (Exception e) {
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    public void saveChangedDealer(DealerModel m) {
        if (m == null) {
            return;
        }
        CollectionDbHelper helper = CollectionDbHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dealerId", m.getDealerID());
        values.put("carId", m.getCarID());
        values.put("cityId", m.getCityID());
        if (!TextUtils.isEmpty(m.getLastMatchPrice())) {
            values.put("lastMatchPrice", m.getLastMatchPrice());
        }
        // lastMatchTime is not in the values, so each replace sets it to CURRENT_TIMESTAMP and the
        // row records when the change was last saved.
        db.replace("changed_dealer", null, values);
    }

    public void deleteChangedDealers(CollectCarModel m) {
        CollectionDbHelper helper = CollectionDbHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("changed_dealer", "carId = ? and cityId = ?", new String[]{m.getCarID(), m.getCityID()});
    }


    /**
     * Matches on dealerId alone, so this dealer's changed rows go for every car and city.
     */
    public void deleteChangedDealer(BisDealerModel m) {
        CollectionDbHelper helper = CollectionDbHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("changed_dealer", "dealerId = ?", new String[]{m.getDealerId()});
    }

    public void clearChangedDealers() {
        CollectionDbHelper helper = CollectionDbHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("changed_dealer", null, null);
    }

    public List<BisDealerModel> getChangedDealers(String carId, String cityId) {
        CollectionDbHelper helper = CollectionDbHelper.getInstance(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        // strftime('%s') turns the stored UTC timestamp text into seconds since the epoch, read
        // below with getLong; these are seconds, unlike the milliseconds kept in matchTime.
        String sql = "select dealerId, carId, cityId, lastMatchPrice, strftime('%s', lastMatchTime) from changed_dealer where carId = ? and cityId = ?";
        String[] selectionArgs = new String[]{carId, cityId};
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        List<BisDealerModel> list = null;
        if (cursor != null && cursor.getCount() > 0) {
            list = new ArrayList<BisDealerModel>();
            while (cursor.moveToNext()) {
                BisDealerModel d = new BisDealerModel();
                d.setDealerId(cursor.getString(0));
                d.setCarId(cursor.getString(1));
                d.setCityId(cursor.getString(2));
                d.setLastMatchPrice(cursor.getString(3));
                d.setLastMatchTime(cursor.getLong(4));
                // Type 2 marks price-changed dealers and getAskedDealers uses 1, which lets
                // callers tell apart entries from both lists in one BisDealerModel collection.
                d.setType(2);
                list.add(d);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    public void saveAskedDealer(DealerModel m) {
        if (m == null) {
            return;
        }
        CollectionDbHelper helper = CollectionDbHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dealerId", m.getDealerID());
        values.put("carId", m.getCarID());
        values.put("cityId", m.getCityID());
        // The asked price comes from getCarVendorPrice as text, and the replace resets lastAskTime
        // to the current timestamp.
        values.put("lastAskPrice", String.valueOf(m.getCarVendorPrice()));
        db.replace("asked_dealer", null, values);
    }

    /**
     * Same deletion as deleteAskedDealers, but takes the ids as strings instead of a
     * CollectCarModel.
     */
    public void deleteAskedDealersByCar(String carId, String cityId) {
        CollectionDbHelper helper = CollectionDbHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("asked_dealer", "carId = ? and cityId = ?", new String[]{carId, cityId});
    }

    public void deleteAskedDealers(CollectCarModel m) {
        CollectionDbHelper helper = CollectionDbHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("asked_dealer", "carId = ? and cityId = ?", new String[]{m.getCarID(), m.getCityID()});
    }

    /**
     * Matches on dealerId alone, so this dealer's asked rows go for every car and city.
     */
    public void deleteAskedDealer(BisDealerModel m) {
        CollectionDbHelper helper = CollectionDbHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("asked_dealer", "dealerId = ?", new String[]{m.getDealerId()});
    }

    public void clearAskedDealers() {
        CollectionDbHelper helper = CollectionDbHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("asked_dealer", null, null);
    }

    public List<BisDealerModel> getAskedDealers(String carId, String cityId) {
        CollectionDbHelper helper = CollectionDbHelper.getInstance(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        // The ask price and time are read into the lastMatchPrice and lastMatchTime fields, so
        // both dealer kinds share one model. carid matches the carId column because SQLite column
        // names ignore case.
        String sql = "select dealerId, carId, cityId, lastAskPrice, strftime('%s', lastAskTime) from asked_dealer where carid = ? and cityId = ?";
        String[] selectionArgs = new String[]{carId, cityId};
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        List<BisDealerModel> list = null;
        if (cursor != null && cursor.getCount() > 0) {
            list = new ArrayList<BisDealerModel>();
            while (cursor.moveToNext()) {
                BisDealerModel d = new BisDealerModel();
                d.setDealerId(cursor.getString(0));
                d.setCarId(cursor.getString(1));
                d.setCityId(cursor.getString(2));
                d.setLastMatchPrice(cursor.getString(3));
                d.setLastMatchTime(cursor.getLong(4));
                d.setType(1);
                list.add(d);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }
}
