/*
 * Stores and reads typed values and a JSON-serialized user in one private SharedPreferences file
 * that every method here shares. Writes pick the editor call from the runtime type of the value,
 * and reads pick the getter from the type of the default. All writes go through EditorCompat,
 * which uses apply when it can and otherwise commits.
 */
package com.lorvaren.fqls.user.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorvaren.fqls.user.bean.UserBean;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * SharedPreferences的工具类
 * 
 */
public class PreferenceUtils {
	/**
	 * 获取配置文件的名称
	 * 
	 * @param context
	 * @return
	 */
	private static String getPrefsName(Context context) {
		// The same name is built on every call, for example package com.example gives
		// com.example_preferences, so all methods here use one file.
		return context.getPackageName() + "_preferences";
	}

	/**
	 * 往SharedPreferences中写入值
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putValue(Context context, String key, Object value) {
		SharedPreferences sp = context.getSharedPreferences(getPrefsName(context),
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			// Any other type is stored as its toString() text, so getValue can read it back only
			// with a String default.
			editor.putString(key, value.toString());
		}

		EditorCompat.applyEditor(editor);

	}

	/**
	 * 获取值
	 * 
	 * @param context
	 * @param key
	 * @param defaultObject
	 * @return
	 */
	public static Object getValue(Context context, String key, Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(getPrefsName(context),
				Context.MODE_PRIVATE);

		// The default's type chooses the getter; if the key holds another type, SharedPreferences
		// throws ClassCastException. A null or unsupported default returns null without reading.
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
		} else {
			return null;
		}
	}

	/**
	 * 移除值
	 * 
	 * @param context
	 * @param key
	 */
	public static void removeValue(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(getPrefsName(context),
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);

		EditorCompat.applyEditor(editor);
	}

	/**
	 * Compatibility update function
	 * 
	 */
	private static class EditorCompat {
		/**
		 * Looked up once when EditorCompat is first used; it is null if the Editor has no apply
		 * method.
		 */
		private static final Method applyMethod = findApplyMethod();

		private static Method findApplyMethod() {
			Method apply = null;
			try {
				apply = SharedPreferences.Editor.class.getMethod("apply");
			} catch (NoSuchMethodException ignored) {
				// fall through
				ignored.printStackTrace();
			}
			return apply;
		}

		public static void applyEditor(SharedPreferences.Editor editor) {
			try {
				// apply updates memory at once and writes to disk in the background; if it is
				// absent or invoking it throws, execution falls through to the synchronous commit.
				if (null != applyMethod) {
					applyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			editor.commit();
		}
	}

	public static void putUser(Context context, String key, UserBean value) {
		SharedPreferences sp = context.getSharedPreferences(getPrefsName(context),
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// A null user is stored as an empty string, which getUser turns back into null.
		if(null != value){
			editor.putString(key, GsonUtils.createGson().toJson(value));
		}else{
			editor.putString(key, "");
		}
		EditorCompat.applyEditor(editor);
	}


	public static UserBean getUser(Context context, String key, String defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(getPrefsName(context),
				Context.MODE_PRIVATE);

      // Returns null when the stored text, or the default if the key is missing, is null or empty;
      // otherwise it parses that text as JSON into a UserBean.
      return !TextUtils.isEmpty(sp.getString(key, defaultObject)) ? GsonUtils.createGson().fromJson(sp.getString(key, defaultObject), UserBean.class) : null;
	}



}
