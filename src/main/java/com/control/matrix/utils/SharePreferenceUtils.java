/*
 * Keeps app state in one private SharedPreferences file through typed save/get pairs: launch count
 * and first launch time, ad last-show times and daily show counts, login identity, user and server
 * config stored as JSON, and alert switches. Every write gets a fresh Editor from getEditor and
 * ends with commit, so each save is written synchronously before the method returns. The ad
 * counters depend on their last-show times: a count read gives 0 unless that time falls on today's
 * day of year, and each last-show saver bumps its count before recording the new time. put and get
 * choose the typed call from the runtime type of the value or default.
 */
package com.control.matrix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.control.matrix.bean.MyAppServerConfigInfo;
import com.control.matrix.bean.UserInfo;

import java.util.Calendar;
import java.util.Date;

/**
 * 可储存基本数据类型的数据库
 */
public class SharePreferenceUtils {

	/**
	 * Every method opens this same file in MODE_PRIVATE, so the named keys here and any key
	 * written through put share one namespace, and clear wipes all of them together.
	 */
	public static final String FILE_NAME = "JUZHEN_Account_DATA";

	/**
	 * 存入数据
	 */
	public static void put(Context context, String key, Object object) {

		Editor editor = getEditor(context);

		// Types other than the five handled, such as a Double 1.5, fall to the last branch and are
		// stored as the string "1.5"; a later get with a Double default then returns null. A null
		// object also reaches that branch, where toString throws NullPointerException.
		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, ((Integer) object).intValue());
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, ((Boolean) object).booleanValue());
		} else if (object instanceof Float) {
			editor.putFloat(key, ((Float) object).floatValue());
		} else if (object instanceof Long) {
			editor.putLong(key, ((Long) object).longValue());
		} else {
			editor.putString(key, object.toString());
		}

		// commit blocks the calling thread until the file is written.
		editor.commit();
	}

	/**
	 * Each call returns a new Editor, and its changes stay invisible to readers until that editor
	 * is committed.
	 */
	public static Editor getEditor(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		return sp.edit();
	}

	/**
	 * 取出数据
	 */
	public static Object get(Context context, String key, Object defaultObject) {

		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);

		// The default's type picks the getter, so it must match how the key was stored: get(ctx,
		// "AppLauncherCount", 0) passes an Integer and calls getInt on a long value, which makes
		// SharedPreferences throw ClassCastException.
		if (defaultObject instanceof String) {
			return sp.getString(key, (String) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return sp.getInt(key, ((Integer) defaultObject).intValue());
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, ((Boolean) defaultObject).booleanValue());
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, ((Float) defaultObject).floatValue());
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, ((Long) defaultObject).longValue());
		}

		// Any other default type, null included, returns null without reading the file.
		return null;
	}

	/**
	 * 保存应用是否第一次启动
	 */
	public static void saveAppStart(Context context, boolean isAgree) {
		Editor editor = getEditor(context);
		editor.putBoolean("agree", isAgree);
		editor.commit();
	}
	/**
	 * 获取应用是否第一次启动
	 */
	public static boolean getAppStart(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		// Reads false on a fresh install or after clear.
		return sp.getBoolean("agree", false);
	}

	/**
	 * 保存应用启动次数
	 */
	public static void saveAppLauncherCount(Context context) {
		Editor editor = getEditor(context);
		// The count starts from a default of 0, so the first call stores 1.
		editor.putLong("AppLauncherCount", getAppLauncherCount(context)+1);
		editor.commit();
	}

	/**
	 * 获取应用启动次数
	 */
	public static long getAppLauncherCount(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		return sp.getLong("AppLauncherCount", 0);
	}

	/**
	 * 保存第一次启动时间
	 */
	public static void saveFirstLauncherTime(Context context) {
		Editor editor = getEditor(context);
		editor.putLong("FirstLauncherTime", System.currentTimeMillis());
		editor.commit();
	}
	/**
	 * 获取第一次启动时间
	 */
	public static long getFirstLauncherTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// Unlike the other time getters, the default here is the current time, so before
		// saveFirstLauncherTime runs each call returns the moment of the call; contains(context,
		// "FirstLauncherTime") tells whether a time was ever stored.
		return sp.getLong("FirstLauncherTime", System.currentTimeMillis());
	}

	/**
	 * 保存开屏广告上次展示时间
	 */
	public static void saveLastSplashAdShowTime(Context context) {
		// The count is bumped before the time is committed, so the count read still sees the last
		// show's date. Example: last show yesterday with stored count 5; this call reads 0 and stores 1.
		saveSplashAdShowCount(context);
		Editor editor = getEditor(context);
		editor.putLong("LastSplashAdShowTime", System.currentTimeMillis());
		editor.commit();
	}
	/**
	 * 获取开屏广告上次展示时间
	 */
	public static long getLastSplashAdShowTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// 0 means the splash ad has never been shown, and getSplashAdShowCount relies on that
		// value.
		return sp.getLong("LastSplashAdShowTime", 0);
	}

	/**
	 * 保存开屏广告展示次数
	 */
	public static void saveSplashAdShowCount(Context context) {
		Editor editor = getEditor(context);
		editor.putLong("SplashAdShowCount", getSplashAdShowCount(context)+1);
		editor.commit();
	}

	/**
	 * 获取开屏广告展示次数
	 */
	public static long getSplashAdShowCount(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// A missing show time returns 0 before any date work.
		if(getLastSplashAdShowTime(context)==0) return 0;
		// today comes from the current time in the default time zone; the same calendar is then
		// reset to the stored show time for comparison.
		Calendar calendar = Calendar.getInstance();
		int today = calendar.get(Calendar.DAY_OF_YEAR);
		calendar.setTime(new Date(getLastSplashAdShowTime(context)));
		// If the day of year differs, the stored count is treated as stale and 0 is returned,
		// although the old value stays in the file until the next save. Example: shown at 23:50
		// with count 3, read at 00:10 the next day gives 0.
		if(today!=calendar.get(Calendar.DAY_OF_YEAR)) return 0;
		return sp.getLong("SplashAdShowCount", 0);
	}

	/**
	 * 保存插屏广告上次展示时间
	 */
	public static void saveLastInnerAdShowTime(Context context) {
		// Same order as the splash ad: the count is bumped first, so the first show on a new day
		// stores "AdShowCount" as 1, not the old total plus one.
		saveInnerAdShowCount(context);
		Editor editor = getEditor(context);
		editor.putLong("LastInnerAdShowTime", System.currentTimeMillis());
		editor.commit();
	}
	/**
	 * 获取插屏广告上次展示时间
	 */
	public static long getLastInnerAdShowTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		return sp.getLong("LastInnerAdShowTime", 0);
	}
	/**
	 * 设置插屏广告展示次数
	 */
	public static void saveInnerAdShowCount(Context context) {
		Editor editor = getEditor(context);
		// The interstitial count uses the key "AdShowCount", not a name matching
		// "LastInnerAdShowTime".
		editor.putLong("AdShowCount", getInnerAdShowCount(context)+1);
		editor.commit();
	}
	/**
	 * 获取插屏广告展示次数
	 */
	public static long getInnerAdShowCount(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// Same day-of-year rule as the splash count, keyed on the interstitial show time.
		if(getLastInnerAdShowTime(context)==0) return 0;
		Calendar calendar = Calendar.getInstance();
		int today = calendar.get(Calendar.DAY_OF_YEAR);
		calendar.setTime(new Date(getLastInnerAdShowTime(context)));
		if(today!=calendar.get(Calendar.DAY_OF_YEAR)) return 0;
		return sp.getLong("AdShowCount", 0);
	}

	/**
	 * 保存userId
	 */
	public static void saveUserId(Context context, String userId) {
		Editor editor = getEditor(context);
		editor.putString("userId",userId);
		editor.commit();
	}
	/**
	 * 获取userId
	 */
	public static String getUserId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// A missing userId reads as "", so callers test for empty rather than null.
		return sp.getString("userId", "");
	}

	/**
	 *保存token
	 */
	public static void saveToken(Context context, String token) {
		Editor editor = getEditor(context);
		editor.putString("token",token);
		editor.commit();
	}
	/**
	 * 获取token
	 */
	public static String getToken(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// A missing token also reads as "".
		return sp.getString("token", "");
	}

	/**
	 * 存储用户信息
	 */
	public static void saveUserInfo(Context context, UserInfo userInfo) {
		Editor editor = getEditor(context);
		String json = null;
		// For a null userInfo, putString gets null, which SharedPreferences treats as removing the
		// key; getUserInfo then returns an empty UserInfo.
		if (userInfo != null) {
			json = JsonParser.toJson(userInfo);
		}
		editor.putString("userInfo", json);
		editor.commit();
	}

	/**
	 * 获取用户信息，未保存时返回空的UserInfo
	 */
	public static UserInfo getUserInfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		String userInfo = sp.getString("userInfo", null);
		UserInfo user = null;
		if (userInfo != null) {
			user = JsonParser.fromJson(userInfo, UserInfo.class);
		}
		// Falls back to a new UserInfo when the key is absent or parsing yields null, so this
		// method never returns null.
		return user == null ? new UserInfo() : user;
	}

	/**
	 * 保存随机ID
	 * @param  randomId 随机ID
	 */
	public static void saveRandomId(Context context, String randomId) {
		Editor editor = getEditor(context);
		editor.putString("randomId",randomId);
		editor.commit();
	}
	/**
	 * 获取随机ID
	 */
	public static String getRandomId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// Unlike userId and token, a missing randomId reads as null.
		return sp.getString("randomId", null);
	}

	public static void savePushStatus(Context context, boolean status) {
		Editor editor = getEditor(context);
		editor.putBoolean("pushStatus",status);
		editor.commit();
	}

	/**
	 * 获取推送状态 默认开启
	 */
	public static boolean getPushStatus(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// Push, voice and vibrate switches all read true until a false is saved.
		return sp.getBoolean("pushStatus",true);
	}

	/**
	 *此功能用于保存是否开启语音提示  默认开启
	 */
	public static void saveVoiceSwitch(Context context, boolean switchStatus) {
		Editor editor = getEditor(context);
		editor.putBoolean("voiceSwitch",switchStatus);
		editor.commit();
	}
	/**
	 * 获取语音提示的状态
	 */
	public static boolean getVoiceSwitch(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		return sp.getBoolean("voiceSwitch", true);
	}

	/**
	 * 此功能用于保存是否开启震动提示  默认开启
	 */
	public static void saveVibrateSwitch(Context context, boolean switchStatus) {
		Editor editor = getEditor(context);
		editor.putBoolean("vibrateSwitch",switchStatus);
		editor.commit();
	}
	/**
	 * 获取震动提示是否开启
	 */
	public static boolean getVibrateSwitch(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		return sp.getBoolean("vibrateSwitch", true);
	}


	/**
	 * 保存应用配置信息
	 */
	public static void saveSystemConfigInfo(Context context, MyAppServerConfigInfo systemConfigInfo) {
		Editor editor = getEditor(context);
		String json = null;
		if (systemConfigInfo != null) {
			json = JsonParser.toJson(systemConfigInfo);
		}
		editor.putString("appConfigInfo", json);
		editor.commit();
	}

	/**
	 * 获取应用配置信息
	 */
	public static MyAppServerConfigInfo getSystemConfigInfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		String appConfigInfo = sp.getString("appConfigInfo", null);
		// A missing or empty string gives a fresh config object; otherwise the parsed result is
		// returned as is, without the null check that getUserInfo applies.
		if(TextUtils.isEmpty(appConfigInfo)){
			return new MyAppServerConfigInfo();
		}
		return JsonParser.fromJson(appConfigInfo, MyAppServerConfigInfo.class);
	}

	/**
	 * 清空数据
	 */
	public static void clear(Context context) {
		Editor editor = getEditor(context);
		// Removes every key, including counts, token and switches, so the switches read true again
		// and the first launch time reads as now.
		editor.clear();
		editor.commit();
	}

	public static void remove(Context context, String key) {
		Editor editor = getEditor(context);
		editor.remove(key);
		editor.commit();
	}

	/**
	 * Tells a stored key apart from a getter's default.
	 */
	public static boolean contains(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		return sp.contains(key);
	}
}
