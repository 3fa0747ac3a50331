/*
 * Maps a free-text location to a city by checking which city names from the
 * cityIdMapping.properties asset occur inside the location string.
 */
package app.ui;

import android.content.Context;

import cn.branonex.chelunwelfare.model.base.BaseCity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class CityIdMapper {
	
	public static List<String> cityIds = Arrays.asList("19", "27", "44", 
			                                       "377", "419", "436", "467");

	/**
	 * Returns an empty BaseCity when location is null, when the asset can't be read, or when no
	 * name matches. If several names occur in the location, the last one visited wins, and a
	 * Properties name set has no fixed iteration order.
	 */
	public static BaseCity findCity(Context context, String location){
		BaseCity city = new BaseCity();
		if(location == null)
			return city;
		
		Properties pro = new Properties();
		try (InputStream in = context.getAssets().open("cityIdMapping.properties")) {
			pro.load(in);
			String cityId = null;
			for (String cityName : pro.stringPropertyNames()) {
				if(location.contains(cityName)) {
					cityId = pro.getProperty(cityName);
					city.setCityId(cityId);
					city.setCityName(cityName);
				}
			}			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return city;
	}

  
}
