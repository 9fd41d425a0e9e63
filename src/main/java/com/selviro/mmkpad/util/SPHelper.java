/*
 * Stores and reads app settings in one private SharedPreferences file. Strings, primitives and
 * string sets are written natively, and any other object or list is written as a Gson JSON string.
 * Every write goes through a synchronous commit. The put methods share one type dispatch in
 * putVal, so a value must be read back with the type it was written as: a boxed default for get,
 * or the class for getBean and getList. The preferences handle is opened lazily and cached for all
 * later calls.
 */
package com.selviro.mmkpad.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkpad.app.MyApp;
import com.selviro.mmkpad.net.http.ParameterizedTypeImpl;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Set;

public class SPHelper {

    private static final String SP_NAME = "SP_NAME";
    /**
     * Filled on the first getSP call and reused by every method after that.
     */
    private static SharedPreferences sSharedPreferences;

    public static boolean putBean(String key, Object object) {
        SharedPreferences sp = SPHelper.getSP();
        SharedPreferences.Editor editor = sp.edit();

        String objectStr;
        try {
            objectStr = new Gson().toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed serialization stores an empty string, which getBean then reports as null,
            // the same as a missing key.
            objectStr = "";
        }

        editor.putString(key, objectStr);
        return editor.commit();
    }

    public static <T> T getBean(String key, Class<T> clazz) {
        SharedPreferences sp = SPHelper.getSP();
        String val = sp.getString(key, "");
        // A missing key falls back to the empty default, so absent and empty entries both return
        // null without calling Gson.
        if (StringUtils.isEmpty(val)) {
            return null;
        }

        try {
            return new Gson().fromJson(val, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static boolean putList(String key, List objList) {
        SharedPreferences sp = SPHelper.getSP();
        SharedPreferences.Editor editor = sp.edit();

        Gson gson = new Gson();
        putVal(key, gson.toJson(objList), editor);
        return editor.commit();
    }

    public static <T> List<T> getList(String key, Class mclass) {
        SharedPreferences sp = SPHelper.getSP();
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();

        // Read through get with a String default, so the entry must be a string, which is how
        // putList writes it.
        String j = (String) SPHelper.get(key, "");
        LogUtils.e("gson:" + j);
        List<T> list = null;
        if (j == null) {
            return null;
        } else {
            // Builds the runtime type List<mclass> so that Gson creates elements of that class
            // instead of generic maps.
            Type type = new ParameterizedTypeImpl(List.class, new Class[]{mclass});
            list = gson.fromJson(j, type);
        }
        return list;
    }


    // 存
    public static boolean commit(String key, Object object) {
        SharedPreferences sp = getSP();
        SharedPreferences.Editor editor = sp.edit();
        putVal(key, object, editor);
        // Returns whether the write reached storage; put does the same work but drops this result.
        return editor.commit();
    }

    /**
     * Dispatches on the runtime type. A null value matches no branch and goes to the Gson branch.
     */
    private static void putVal(String key, Object object, SharedPreferences.Editor editor) {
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
        } else if (object instanceof Set) {
            editor.putStringSet(key, (Set<String>) object);
        } else {

            String objectStr;
            try {
                objectStr = new Gson().toJson(object);
            } catch (Exception e) {
                e.printStackTrace();
                objectStr = "";
            }

            editor.putString(key, objectStr);
        }
    }


    public static void put(String key, Object object) {
        SharedPreferences sp = getSP();
        SharedPreferences.Editor editor = sp.edit();
        putVal(key, object, editor);
        editor.commit();
    }


    // 取
    public static <T> T get(String key, T defaultObject) {
        SharedPreferences sp = getSP();

        // The default's boxed type picks the getter. For example, put(key, 5) stores an int, so
        // get(key, 0) returns 5 but get(key, 5L) throws ClassCastException.
        if (defaultObject instanceof String) {
            return (T) sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return (T) (Integer) sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return (T) (Boolean) sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return (T) (Float) sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return (T) (Long) sp.getLong(key, (Long) defaultObject);
        } else {
            // A null default, or any other type such as Double, returns null without reading the
            // key.
            return null;
        }
    }


    public static void remove(String key) {
        SharedPreferences sp = getSP();
        sp.edit().remove(key).commit();
    }

    public static boolean hasKey(String key) {
        SharedPreferences sp = getSP();
        return sp.contains(key);
    }

    public static boolean remove2knowEnd(String key) {
        SharedPreferences sp = getSP();
        // Same removal as remove, but reports whether the commit succeeded.
        return sp.edit().remove(key).commit();
    }


    public static void clear() {
        SharedPreferences sp = getSP();
        // Wipes every key in this preferences file.
        sp.edit().clear().commit();
    }

    private static SharedPreferences getSP() {
        if (sSharedPreferences == null) {
            // MyApp's instance must already exist; the file is private to this app.
            sSharedPreferences = MyApp.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sSharedPreferences;
    }

    private SPHelper() {
    }

    /**
     * The instance holds no state; every other member is static.
     */
    public static SPHelper getInstance() {
        return Singleton.INSTANCE;
    }

    private static class Singleton {
        private static SPHelper INSTANCE = new SPHelper();
    }
}
