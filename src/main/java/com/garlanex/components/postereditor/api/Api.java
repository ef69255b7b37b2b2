/*
 * Opens a LiteOrm cascade database at schema version 2 and keeps it in a static field; getDatabase
 * returns null until init has run, and each init call replaces the instance.
 */
package com.garlanex.components.postereditor.api;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.DataBaseConfig;

public class Api {

    private static DataBase sDataBase;

    public static void init(Context context) {
        DataBaseConfig config = new DataBaseConfig(context);
        config.dbVersion = 2;
        config.debugged = false;
        config.dbName = "maka.db";
        sDataBase = LiteOrm.newCascadeInstance(config);
    }

    public static DataBase getDatabase() {
        return sDataBase;
    }

}
