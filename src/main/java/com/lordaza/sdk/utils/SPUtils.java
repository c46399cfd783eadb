/*
 * A static wrapper over one private SharedPreferences file, "share_data". It fetches its Context
 * from Utils.getContext() on every call, so until Utils.init has run, writes are skipped and reads
 * return the default, null or false. put stores by the runtime type of the value. get picks the
 * getter from the type of the default, so a key must be read with a default of the type it was
 * stored with, as in get("isSdk", 0). Every write ends in SharedPreferencesCompat.apply. Only put
 * and get lock on the class.
 */
package com.lordaza.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SPUtils {

	private static final String FILE_NAME = "share_data";
	/**
	 * Reassigned from Utils.getContext() at the start of every method rather than cached.
	 */
	private static Context mContext;

	/**
	 * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
	 * 
	 * @param key
	 * @param object
	 */
	public static void put(String key, Object object) {
		synchronized (SPUtils.class) {
			if ((mContext = Utils.getContext()) == null) {
				return;
			}
			SharedPreferences sp = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();

			if (object instanceof String) {
				editor.putString(key, (String) object);
			} else if (object instanceof Integer) {
				editor.putInt(key, (Integer) object);
			} else if (object instanceof Boolean) {
				editor.putBoolean(key, (Boolean) object);
			} else if (object instanceof Float) {
				editor.putFloat(key, (Float) object);
			} else if (object instanceof Long) {
				editor.putLong(key, (Long) object);
			} else {
				// Any other type is stored via toString: a Double 1.5 becomes the String "1.5",
				// which get cannot return with a Double default. object must be non-null.
				editor.putString(key, object.toString());
			}
			SharedPreferencesCompat.apply(editor);
		}
	}

	/**
	 * 将数据累加到已有值上的方法
	 * @param key
	 * @param object
	 */
	public static void add(String key, Object object) {
		if ((mContext = Utils.getContext()) == null) {
			return;
		}
		SharedPreferences sp = mContext.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		if (object instanceof String) {
			// Strings are appended with a trailing comma: a stored "a," plus "b" becomes "a,b,".
			editor.putString(key, sp.getString(key,"") + (String) object + ",");
		} else if (object instanceof Integer) {
			// Numbers are summed with the stored value, which starts at 0. A stored 3 plus 2 gives
			// 5, and int addition wraps on overflow.
			Integer sum = sp.getInt(key,0);
			editor.putInt(key, sum + (Integer) object);
		} else if (object instanceof Boolean) {
			// Booleans are replaced rather than combined.
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			Float sum = sp.getFloat(key,0);
			editor.putFloat(key, sum + (Float) object);
		} else if (object instanceof Long) {
			Long sum = sp.getLong(key,0);
			editor.putLong(key, sum + (Long) object);
		} else {
			editor.putString(key, sp.getString(key,"") + String.valueOf(object)+",");
		}
		SharedPreferencesCompat.apply(editor);
	}

	/**
	 * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
	 * 
	 * @param key
	 * @param defaultObject
	 * @return
	 */
	public static Object get(String key, Object defaultObject) {
		synchronized (SPUtils.class) {
			if ((mContext = Utils.getContext()) == null) {
				return defaultObject;
			}
			SharedPreferences sp = mContext.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);

			if (defaultObject instanceof String) {
				return sp.getString(key, (String) defaultObject);
			} else if (defaultObject instanceof Integer) {
				return sp.getInt(key, (Integer) defaultObject);
			} else if (defaultObject instanceof Boolean) {
				return sp.getBoolean(key, (Boolean) defaultObject);
			} else if (defaultObject instanceof Float) {
				return sp.getFloat(key, (Float) defaultObject);
			} else if (defaultObject instanceof Long) {
				return sp.getLong(key, (Long) defaultObject);
			}
			// A null default or one of an unsupported type returns null. Reading a key stored as
			// another type throws ClassCastException from SharedPreferences.
			return null;
		}
	}

	/**
	 * 移除某个key值已经对应的值
	 * 
	 * @param key
	 */
	public static void remove(String key) {
		if ((mContext = Utils.getContext()) == null) {
			return;
		}
		SharedPreferences sp = mContext.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);
		SharedPreferencesCompat.apply(editor);
	}

	/**
	 * 清除所有数据
	 */
	public static void clear() {
		if ((mContext = Utils.getContext()) == null) {
			return;
		}
		SharedPreferences sp = mContext.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		SharedPreferencesCompat.apply(editor);
	}

	/**
	 * 查询某个key是否已经存在
	 * 
	 * @param key
	 * @return
	 */
	public static boolean contains(String key) {
		if ((mContext = Utils.getContext()) == null) {
			return false;
		}
		SharedPreferences sp = mContext.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
		return sp.contains(key);
	}

	/**
	 * 返回所有的键值对
	 * 
	 * @return
	 */
	public static Map<String, ?> getAll() {
		if ((mContext = Utils.getContext()) == null) {
			// Returns null rather than an empty map when no Context is available.
			return null;
		}
		SharedPreferences sp = mContext.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
		return sp.getAll();
	}

	/**
	 * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
	 * 
	 */
	private static class SharedPreferencesCompat {
		/**
		 * Resolved once, when the nested class is initialized, and reused for every write.
		 */
		private static final Method sApplyMethod = findApplyMethod();

		/**
		 * 反射查找apply的方法
		 * 
		 * @return
		 */
		@SuppressWarnings({ "unchecked", "rawtypes" })
		private static Method findApplyMethod() {
			try {
				Class clz = SharedPreferences.Editor.class;
				// Finds Editor.apply where the platform declares it. Otherwise the method returns
				// null and every write uses commit.
				return clz.getMethod("apply");
			} catch (NoSuchMethodException e) {
			}

			return null;
		}

		/**
		 * 如果找到则使用apply执行，否则使用commit
		 * 
		 * @param editor
		 */
		public static void apply(SharedPreferences.Editor editor) {
			try {
				if (sApplyMethod != null) {
					// apply updates memory at once and writes to disk asynchronously. Any
					// reflection failure falls through to commit.
					sApplyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
			// commit writes to disk synchronously on the calling thread.
			editor.commit();
		}
	}

}
