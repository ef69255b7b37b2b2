// Stand-in for LiteOrm (com.litesuits.orm), which no registry serves: see stubs/libs/com/litesuits/orm/LiteOrm.java.
package com.litesuits.orm.db;

import android.content.Context;

/**
 * Where the database lives: dbName is the file in the app's database folder (null: in memory);
 * debugged logs each statement.
 */
public class DataBaseConfig {
    public final Context context;
    /**
     * Starts null here (in memory); LiteOrm defaults to a file.
     */
    public String dbName;
    public int dbVersion = 1;
    public boolean debugged;

    public DataBaseConfig(Context context) {
        this.context = context.getApplicationContext();
    }
}
