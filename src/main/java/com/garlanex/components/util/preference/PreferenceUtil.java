/*
 * Static helpers that write, read and remove single values in Android SharedPreferences by key.
 * Every method picks its store the same way: a null or empty file name selects the app's default
 * preferences, and any other name opens that private file. Writes go through an Editor and
 * apply(), so memory is updated at once and disk in the background. Overloads without a file name
 * pass null, so they always use the default store. The Java type of the value or default argument
 * decides which typed put or get runs.
 */
package com.garlanex.components.util.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtil {
    /**
     * The key is looked up only in the store chosen by fileName, so it must name the same file the
     * value was written to; a key that is not stored leaves the store unchanged.
     */
    public  static void    removeKey(String fileName,Context mContext, String keyName){
        SharedPreferences.Editor editor = null;
        // Both null and "" mean the default store, so setValue("", ...) and setValue(null, ...)
        // write to the same place.
        if(fileName == null||"".equals(fileName)){
            editor=PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        }else{
            editor=mContext.getSharedPreferences(fileName,Context.MODE_PRIVATE).edit();
        }
        editor.remove(keyName).apply();
    }

    /**
     * Works on the default store only; a key written to a named file is not removed by this.
     */
    public  static void    removeKey(Context mContext, String keyName){
        removeKey(null,mContext, keyName);
    }

    public  static void    setValue(String fileName,Context mContext, String keyName, boolean value) {
        SharedPreferences.Editor editor = null;
        if (fileName == null || "".equals(fileName)) {
            editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        } else {
            editor = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        }
        // Stored as a boolean; it reads back only through the boolean getValue, because the typed
        // getters below return their default on a type mismatch.
        editor.putBoolean(keyName, value).apply();
    }

    /**
     * An int stored here is a different type from a long under the same key: getValue(ctx, key,
     * 0L) on this entry hits the caught ClassCastException and returns 0L.
     */
    public  static void    setValue(String fileName,Context mContext, String keyName, int value) {
        SharedPreferences.Editor editor = null;
        if (fileName == null || "".equals(fileName)) {
            editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        } else {
            editor = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        }
        editor.putInt(keyName, value).apply();
    }
    /**
     * A null value first runs removeKey with its own editor and apply, and then the putString
     * below is still applied with null for the same key.
     */
    public  static void    setValue(String fileName,Context mContext, String keyName, String value) {
        // value 为 null 时先移除该键
        if(value==null){
            removeKey(fileName,mContext,keyName);
        }
        SharedPreferences.Editor editor = null;
        if (fileName == null || "".equals(fileName)) {
            editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        } else {
            editor = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        }
        editor.putString(keyName, value).apply();
    }

    /**
     * Reached only with a float argument such as 1.5f; a bare 1.5 is a double, which no overload
     * accepts, so the call does not compile.
     */
    public  static void    setValue(String fileName,Context mContext, String keyName, float value) {
        SharedPreferences.Editor editor = null;
        if (fileName == null || "".equals(fileName)) {
            editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        } else {
            editor = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        }
        editor.putFloat(keyName, value).apply();
    }

    /**
     * A plain int argument such as 5 selects the int overload, not this one; pass 5L to store a
     * long.
     */
    public  static void    setValue(String fileName,Context mContext, String keyName, long value) {
        SharedPreferences.Editor editor = null;
        if (fileName == null || "".equals(fileName)) {
            editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        } else {
            editor = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        }
        editor.putLong(keyName, value).apply();
    }

    /**
     * Like every overload without a file name, this writes to the default preferences file.
     */
    public  static void    setValue(Context mContext, String keyName, boolean value) {
        setValue((String)null,mContext, keyName, value);
    }

    public  static void    setValue(Context mContext, String keyName, int value) {
        setValue((String)null,mContext, keyName, value);
    }

    public  static void    setValue(Context mContext, String keyName, long value) {
        setValue((String)null,mContext, keyName, value);
    }

    public  static void    setValue(Context mContext, String keyName, float value) {
        setValue((String)null,mContext, keyName, value);
    }

    /**
     * A null value goes through the null branch of the file-name version, so the key is removed
     * from the default store.
     */
    public  static void    setValue(Context mContext, String keyName, String value) {
        setValue((String)null,mContext, keyName, value);
    }

    /**
     * The only getter without a try block: if the key holds another type, such as an int written
     * by setValue(ctx, key, 3), getString's ClassCastException reaches the caller instead of
     * defValue.
     */
    public  static String    getValue(String fileName,Context mContext, String keyName, String defValue) {
        SharedPreferences sharedPreferences;
        if (fileName == null || "".equals(fileName)) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        } else {
            sharedPreferences = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        // Returns defValue, which may itself be null, when the key is absent.
        return sharedPreferences.getString(keyName, defValue);
    }

    /**
     * Any Exception from opening the store or reading the key is printed and turned into defValue,
     * so a wrong-type entry reads the same as a missing one.
     */
    public  static int    getValue(String fileName,Context mContext, String keyName, int defValue) {
        try {
            SharedPreferences sharedPreferences;
            if (fileName == null || "".equals(fileName)) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            } else {
                sharedPreferences = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            }
            return sharedPreferences.getInt(keyName, defValue);
        }catch( Exception e){
            e.printStackTrace();
            return defValue;
        }
    }

    /**
     * A value stored as an int is not widened here; getLong fails the cast and defValue is
     * returned.
     */
    public  static long    getValue(String fileName,Context mContext, String keyName, long defValue) {
        try {
            SharedPreferences sharedPreferences;
            if (fileName == null || "".equals(fileName)) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            } else {
                sharedPreferences = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            }
            return sharedPreferences.getLong(keyName, defValue);
        }catch( Exception e){
            e.printStackTrace();
            return defValue;
        }
    }

    /**
     * An int stored under the key is not converted to float; the cast fails and defValue comes
     * back.
     */
    public  static float    getValue(String fileName,Context mContext, String keyName, float defValue) {
        try {
            SharedPreferences sharedPreferences;
            if (fileName == null || "".equals(fileName)) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            } else {
                sharedPreferences = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            }
            return sharedPreferences.getFloat(keyName, defValue);
        }catch( Exception e){
            e.printStackTrace();
            return defValue;
        }
    }

    public  static boolean    getValue(String fileName,Context mContext, String keyName, boolean defValue) {
        try {
            SharedPreferences sharedPreferences;
            if (fileName == null || "".equals(fileName)) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            } else {
                sharedPreferences = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            }
            return sharedPreferences.getBoolean(keyName, defValue);
        }catch( Exception e){
            e.printStackTrace();
            return defValue;
        }
    }

    /**
     * With a null defValue this is the only overload that matches, because the others take
     * primitives.
     */
    public  static String    getValue(Context mContext, String keyName, String defValue) {
        return getValue((String) null, mContext, keyName, defValue);
    }

    /**
     * The literal type selects the overload: 0 reads an int, 0L a long and 0f a float; reading
     * with the wrong one returns the default through the caught exception.
     */
    public  static int    getValue(Context mContext, String keyName, int defValue) {
        return getValue((String)null,mContext, keyName, defValue);
    }

    public  static float    getValue(Context mContext, String keyName, float defValue) {
        return getValue((String)null,mContext, keyName, defValue);
    }

    public  static long    getValue(Context mContext, String keyName, long defValue) {
        return getValue((String)null,mContext, keyName, defValue);
    }

    public  static boolean    getValue(Context mContext, String keyName, boolean defValue) {
        return getValue((String)null,mContext, keyName, defValue);
    }
}
