/*
 * Maps an object's fields to string entries in a named SharedPreferences file and back, with
 * ClassSetAndGetKeyAndValue walking the fields. getData gives it a callback that reads each
 * requested field name as a string. saveData gives it a callback that stages each key and value in
 * a single editor. Every method opens the file through the stored context, with the mode passed
 * in.
 */
package com.garlanex.components.util.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 把对应的值保存 到 文件格式中
 */
public class DataSharedPreferences {
    private Context mCon;

    public DataSharedPreferences(Context context) {
        mCon = context;
    }

    /**
     * 获取值 到 对象中
     */
    public Object getData(Class<?> cls, String FILE_NAME) throws InstantiationException, IllegalAccessException {
        // Uses MODE_PRIVATE, so the file is readable only by this app.
        return getData(cls, FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 获取值 到 对象中
     */
    public Object getData(Class<?> cls, String FILE_NAME, int type) throws InstantiationException, IllegalAccessException {

        final SharedPreferences share = getSharedPreferences(FILE_NAME, type);
        share.registerOnSharedPreferenceChangeListener(new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            }
        });
        ClassSetAndGetKeyAndValue kv = new ClassSetAndGetKeyAndValue(cls, new ClassSetAndGetKeyAndValue.OnSetCallBack() {
            @Override
            public String setCall(String field, boolean isForce) {
                // A missing key yields an empty string rather than null.
                return share.getString(field, "");
            }
        });
        return kv.startRunData();

    }

    /**
     * 保存值到 FILE_NAME 文件中
     *
     * @param object    要保存的文件
     * @param FILE_NAME 文件名称
     */
    public boolean saveData(Object object, String FILE_NAME, int type) {

        final SharedPreferences share = getSharedPreferences(FILE_NAME, type);
        // One editor collects every pair, so all of them are written together by the commit below.
        final SharedPreferences.Editor editor = share.edit();
        try {
            new ClassSetAndGetKeyAndValue(object, new ClassSetAndGetKeyAndValue.OnGetCallBack() {
                @Override
                public void onCall(String mKey, String json) {
                    editor.putString(mKey, json);
                }
            }).startRunData();
        } catch (InstantiationException e) {
            e.printStackTrace();
            // Returning here skips the commit, so after a reflection failure the file keeps its
            // old contents.
            return false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }
        editor.commit();
        return true;
    }

    /**
     * 清空所有
     */
    public void clearData(String FILE_NAME, int type) {
        SharedPreferences share = getSharedPreferences(FILE_NAME, type);
        // commit writes synchronously, so the file is empty by the time this returns.
        share.edit().clear().commit();
    }

    /**
     * 获取文件夹
     */
    private SharedPreferences getSharedPreferences(String fILE_NAME, int type) {
        return mCon.getSharedPreferences(fILE_NAME, type);
    }
}
