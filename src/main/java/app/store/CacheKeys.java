/*
 * Maps model classes to their cache key strings; a lookup for an unregistered class returns null,
 * and the map is public and writable.
 */
package app.store;

import cn.branonex.chelunwelfare.model.chelun.JsonAdmireMeMsgModel;
import cn.branonex.chelunwelfare.model.chelun.JsonDorroTorMsgModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过类型返回缓存Key
 * 
 */
public abstract class CacheKeys {
	/** 映射类型和缓存Key */
	public static final Map<Class<?>, String> cacheKeysByClass = new HashMap<Class<?>, String>();
	
	static {
		cacheKeysByClass.put(JsonDorroTorMsgModel.class, "cache_key_dorrotor");
		cacheKeysByClass.put(JsonAdmireMeMsgModel.class, "cache_key_admireme");
	}
}
