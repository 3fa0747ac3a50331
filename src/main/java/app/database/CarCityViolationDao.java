/*
 * Reads and writes the city, car and violation tables through one DatabaseManager that is opened
 * once, when the class loads. Every method is static and calls manager.getDatabase(), so all of
 * them share the same SQLiteDatabase. Cities are stored flat in one table, and each sub-city
 * points to its parent through parentcid. Cars and violations are both matched by plate text,
 * which is the only thing that ties a car's violations to it.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.violation.Car;
import cn.branonex.chelunwelfare.model.violation.City;
import cn.branonex.chelunwelfare.model.violation.Violation;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CarCityViolationDao {

    /**
     * Created and opened during class initialization, before any static method can run. A
     * java.sql.SQLException from open is only printed, and the class still loads.
     */
    static DatabaseManager manager = new DatabaseManager(
            WelfareApplication.getAppContext());
    static {
        try {
            manager.open();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public static void delete(String table, String whereClause, String[] whereArgs){
        manager.getDatabase().delete(table, whereClause, whereArgs);
    }

    /**
     * Returns the open cursor without reading it, so the caller must close it. No selection
     * arguments are passed, so any values must already be written into the selection string.
     */
    public static Cursor query2(String table, String[] columns, String selection) {
        return manager.getDatabase().query(table, columns, selection, null, null, null, null);
    }
    /**
     * Replaces every city row inside one transaction, so the delete and the inserts are committed
     * together. An empty list or a null database leaves the table untouched. Each city is written
     * before its sub-cities: two cities, the first with three sub-cities, give five rows.
     */
    public static void saveCities(List<City> list){
        SQLiteDatabase db = manager.getDatabase();
        if(list.size() > 0 && db != null){
            db.beginTransaction();
            db.delete("city",null,null);
            for (int i = 0; i < list.size(); i++) {
                City city = list.get(i);
                db.insert("city", null, city.writeToContentValues());
                List<City> subCities = city.getSubCities();
                if(subCities != null){
                    for (int j = 0; j < subCities.size(); j++) {
                        db.insert("city", null, subCities.get(j).writeToContentValues());
                    }
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }

    }

    public static List<City> queryCitiesByParent(String parentCid){
        // A null parentCid drops the filter and returns every row, top-level cities and sub-cities
        // alike, not only the rows whose parentcid is null.
        Cursor cursor = manager.getDatabase().query("city",null,parentCid == null ? null : "parentcid=?",parentCid == null ? null : new String[]{parentCid},null,null,null);
        List<City> cities;
        if(cursor == null){
            return new ArrayList<City>();
        }else{
            cities = new ArrayList<City>(cursor.getCount());
            while (cursor.moveToNext()) {
                cities.add(new City(cursor));
            }
            cursor.close();
        }

        return cities;
    }

    public static City findCityByName(String name){
        City city = null;
        // String.valueOf turns a null name into the text "null", so null is never bound. Only the
        // first row returned is used, and the result is null when no row matches.
        Cursor cursor=manager.getDatabase().query("city",null,"name=?",new String[]{String.valueOf(name)},null,null,null);
        if(cursor != null){
            if(cursor.moveToFirst()){
                city = new City(cursor);
            }
            cursor.close();
        }
        return city;
    }
    public static City findCityByCid(String carCid){
        City city = null;
        Cursor cursor=manager.getDatabase().query("city",null,"cid=?",new String[]{String.valueOf(carCid)},null,null,null);
        if(cursor != null){
            if(cursor.moveToFirst()){
                city = new City(cursor);
            }
            cursor.close();
        }
        return city;
    }
    public static long insertCar(Car car){
        return manager.getDatabase().insert("car",null,car.writeToContentValues());
    }
    public static void updateCar(Car car){
        // Overwrites every car row with this plate, because plate is the only key used. Nothing is
        // inserted when no row matches.
        manager.getDatabase().update("car",car.writeToContentValues(),"plate=?",new String[]{String.valueOf(car.getPlate())});
    }
    public static Car findCarByPlate(String plate){
        Car car = null;
        Cursor cursor=manager.getDatabase().query("car",null,"plate=?",new String[]{String.valueOf(plate)},null,null,null);
        if(cursor != null){
            if(cursor.moveToFirst()){
                car = new Car(cursor);
            }
            cursor.close();
        }
        return car;
    }

    public static List<Car> listCars(){
        List<Car> cars = null;
        // Ordered by sort_id ascending. Unlike the other list methods, this returns null rather
        // than an empty list when the cursor is null.
        Cursor cursor=manager.getDatabase().query("car",null,null,null,null,null,"sort_id");
        if(cursor != null){
            cars = new ArrayList<Car>(cursor.getCount());
            while(cursor.moveToNext()){
                cars.add(new Car(cursor));
            }
            cursor.close();
        }
        return cars;
    }

    public static long insertViolation(Violation violation){
        return manager.getDatabase().insert("violation",null,violation.writeToContentValues());
    }


    public static List<Violation> listViolationsByPlate(String plate){
        Cursor cursor = manager.getDatabase().query("violation",null,"plate=?",new String[]{String.valueOf(plate)},null,null,null);
        List<Violation> violations;
        if(cursor == null){
            return new ArrayList<Violation>();
        }else{
            violations = new ArrayList<Violation>(cursor.getCount());
            while (cursor.moveToNext()) {
                violations.add(new Violation(cursor));
            }
            cursor.close();
        }

        return violations;
    }

}
