/*
 * Persists small values in Android SharedPreferences through static helpers, each of which opens a
 * named preference file on every call. User, rider and save data live in the three files named by
 * the constants. Role, city status and location city each use their own file, reached through
 * MyApplication.getInstance(). Every write goes through Editor.commit(), which writes
 * synchronously and whose success flag is discarded. The generic put and get helpers choose the
 * typed SharedPreferences call from the runtime type of the value or of the default, so a key must
 * be read back with a default of the type it was written with.
 */
package com.valvanor.BoltDelivery.user.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvanor.BoltDelivery.app.MyApplication;

import java.util.Map;

public class SharepreferenceUtil {
    /**
     * Each constant names one preference file; the user and rider files both hold a push_id key,
     * kept apart only by the file.
     */
    public static final String USER_FILE_NAME="user_data";
    public static final String RIDER_FILE_NAME="rider_data";
    public static final String SAVE_FILE_NAME="save_data";
    /**
     * 保存数据的方法
     */
    public static void putUserShare(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(USER_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Dispatches on the runtime type; a Double, any other type or null matches no branch, so
        // commit() then writes nothing for this key.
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
        }
        // commit() writes synchronously on the calling thread and returns a success flag that is
        // ignored here.
        editor.commit();
    }
    /**
     * Same type dispatch as putUserShare, but against the rider file.
     */
    public static void putRiderShare(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(RIDER_FILE_NAME, Context.MODE_PRIVATE);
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
        }
        editor.commit();
    }

    /**
     * 获取保存的数据
     */
    public static Object getUserShare(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(USER_FILE_NAME, Context.MODE_PRIVATE);

        // The default's type decides which getter runs. For example, getUserShare(ctx, k, 0) calls
        // getInt and returns an Integer the caller must cast; if k holds a String, getInt throws
        // ClassCastException.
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
        // Reached when the default is null or of an unsupported type, even if the key exists.
        return null;
    }
    /**
     * Rider-file counterpart of getUserShare, with the same type rules.
     */
    public static Object getRiderShare(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(RIDER_FILE_NAME, Context.MODE_PRIVATE);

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
        return null;
    }

    /**
     * 移除某个key值已经对应的值
     */
    public static void removeUserShare(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(USER_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removing an absent key is harmless, and commit still runs.
        editor.remove(key);
        editor.commit();
    }
    public static void removeRiderShare(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(RIDER_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }
    /**
     * 清除所有数据
     */
    public static void clearAllUserData(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // clear() empties only the user file; the rider, save, role and city files are untouched.
        editor.clear();
        editor.commit();
    }
    public static void clearAllRiderData(Context context) {
        SharedPreferences sp = context.getSharedPreferences(RIDER_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }
    /**
     * 查询某个key是否存在
     */
    public static Boolean containsUserKey(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(USER_FILE_NAME, Context.MODE_PRIVATE);
        // contains() checks presence only, so it is true for a key stored with any type.
        return sp.contains(key);
    }

    public static Boolean containsRiderKey(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(RIDER_FILE_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }
    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getUserAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_FILE_NAME, Context.MODE_PRIVATE);
        // Returns every key in the user file, with values boxed as stored: String, Integer,
        // Boolean, Float, Long or Set<String>.
        return sp.getAll();
    }
    public static Map<String, ?> getRiderAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(RIDER_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getAll();
    }
    public static void saveRiderSECRETE(Context context, String user_SECRETE) {
        // getSharedPreferences returns one instance per file name for the whole process, so
        // readers passing a different context still see this value.
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(RIDER_FILE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        // Stored under ri_secret in the rider file; getRiderSECRETE reads it back.
        editor.putString("ri_secret",user_SECRETE);
        editor.commit();
    }
    public static void saveUserSECRETE(Context context, String user_SECRETE) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(USER_FILE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        // Read back by getUserSECRETE, which SignUtil appends to each string it signs.
        editor.putString("u_secret",user_SECRETE);
        editor.commit();
    }
    public static void saveUserPushId(Context context, int user_id) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(USER_FILE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        // Written as an int, so getUserShare needs an Integer default to read it.
        editor.putInt("push_id",user_id);
        editor.commit();
    }
    public static void saveRiderPushId(Context context, int push_id) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(RIDER_FILE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putInt("push_id",push_id);
        editor.commit();
    }
    public static int getSaveSendingIndex(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SAVE_FILE_NAME,Context.MODE_PRIVATE);
        // Returns 0 when no sending index has been saved.
        return preferences.getInt("save_se_index",0);
    }
    public static int getSaveReceivingIndex(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SAVE_FILE_NAME,Context.MODE_PRIVATE);
        return preferences.getInt("save_re_index",0);
    }
    /**
     * Pairs with getSaveSendingIndex; save_se_index and save_re_index share the save_data file
     * under separate keys.
     */
    public static void saveSendingIndex(Context context, int index) {
        SharedPreferences preferences =context.getApplicationContext().getSharedPreferences(SAVE_FILE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putInt("save_se_index",index);
        editor.commit();
    }
    public static void saveReceivingIndex(Context context, int index) {
        SharedPreferences preferences =context.getApplicationContext().getSharedPreferences(SAVE_FILE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putInt("save_re_index",index);
        editor.commit();
    }
    public static int getUserPushId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(USER_FILE_NAME,Context.MODE_PRIVATE);
        // Returns 0 when nothing is saved, which is the same result as an explicit
        // saveUserPushId(ctx, 0).
        return preferences.getInt("push_id",0);
    }
    public static int getRiderPushId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(RIDER_FILE_NAME,Context.MODE_PRIVATE);
        return preferences.getInt("push_id",0);
    }
    public static String getRiderSECRETE(Context context) {
        SharedPreferences preferences =context.getSharedPreferences(RIDER_FILE_NAME,Context.MODE_PRIVATE);
        // Returns an empty string when nothing is stored.
        return preferences.getString("ri_secret","");
    }
    public static String getUserSECRETE(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(USER_FILE_NAME,Context.MODE_PRIVATE);
        return preferences.getString("u_secret","");
    }
    public static int getUserRole() {
        // Takes no Context; it relies on MyApplication.getInstance() returning a live context.
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences("user_role",Context.MODE_PRIVATE);
        return preferences.getInt("loginRole",0);
    }
    public static void saveUserRole(int role) {
        // Writes loginRole to the user_role file that getUserRole reads; no other method here
        // touches that file.
        SharedPreferences preferences = MyApplication.getInstance().getApplicationContext().getSharedPreferences("user_role",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putInt("loginRole",role);
        editor.commit();
    }
    public static int getRiderRole() {
        // The rider_role file holds two independent keys: riderRole here and role below.
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences("rider_role",Context.MODE_PRIVATE);
        return preferences.getInt("riderRole",0);
    }
    public static void saveRiderRole(int role) {
        SharedPreferences preferences = MyApplication.getInstance().getApplicationContext().getSharedPreferences("rider_role",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putInt("riderRole",role);
        editor.commit();
    }
    public static int getRole() {
        SharedPreferences preferences =MyApplication.getInstance().getSharedPreferences("rider_role",Context.MODE_PRIVATE);
        // A separate role key in the rider_role file, independent of riderRole.
        return preferences.getInt("role",0);
    }
    public static void saveRole(int role) {
        SharedPreferences preferences = MyApplication.getInstance().getApplicationContext().getSharedPreferences("rider_role",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putInt("role",role);
        editor.commit();
    }
    public static void saveCityStatus(int city_status) {
        // City status is kept as an int in its own file.
        SharedPreferences preferences = MyApplication.getInstance().getApplicationContext().getSharedPreferences("city_status",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putInt("city",city_status);
        editor.commit();
    }
    public static int getCityStatus() {
        // Returns 0 when no city status has been saved.
        SharedPreferences preferences =MyApplication.getInstance().getSharedPreferences("city_status",Context.MODE_PRIVATE);
        return preferences.getInt("city",0);
    }
    public static void saveLocationCity(String address) {
        SharedPreferences preferences = MyApplication.getInstance().getApplicationContext().getSharedPreferences("location_city",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putString("loc_city",address);
        editor.commit();
    }
    public static String getLocationCity() {
        SharedPreferences preferences =MyApplication.getInstance().getSharedPreferences("location_city",Context.MODE_PRIVATE);
        // The default is null, so callers must null-check before using the city.
        return preferences.getString("loc_city",null);
    }

}
