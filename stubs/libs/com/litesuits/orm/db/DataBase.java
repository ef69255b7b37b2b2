// Stand-in for LiteOrm (com.litesuits.orm), which no registry serves: see stubs/libs/com/litesuits/orm/LiteOrm.java.
package com.litesuits.orm.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.SQLNames;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The database: a table per stored class, made (or given its new columns) the first time the class
 * is used.
 */
public class DataBase {
    private static final String TAG = "LiteOrm";

    private final SQLiteOpenHelper helper;
    private final boolean debugged;
    private final Map<Class<?>, EntityTable> tables = new HashMap<>();

    public DataBase(DataBaseConfig config) {
        debugged = config.debugged;
        helper = new SQLiteOpenHelper(config.context, config.dbName, null, config.dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // tables get the columns they lack when their class is first used
            }
        };
    }

    /**
     * Inserts the object, or replaces the row with its primary key. Returns the row id, -1 when
     * it failed.
     */
    public long save(Object entity) {
        EntityTable table = table(entity.getClass());
        try {
            ContentValues values = table.toValues(entity);
            boolean numbered = table.key != null && table.assign == AssignType.AUTO_INCREMENT
                    && table.keyIsUnassigned(entity);
            if (numbered) {
                values.remove(SQLNames.quote(table.keyColumn));
            }
            log("save " + table.name + " " + values.keySet());
            long rowId = helper.getWritableDatabase().insertWithOnConflict(
                    SQLNames.quote(table.name), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (numbered && rowId != -1) {
                table.setKey(entity, rowId);
            }
            return rowId;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        // Only the builder's where clause is applied here; real LiteOrm also applies a
        // QueryBuilder's order, grouping and limit.
        return query(builder.getQueryClass(), builder.getWhereBuilder().getWhere(),
                builder.getWhereBuilder().getWhereArgs(), null);
    }

    /**
     * The object whose primary key is id, or null.
     */
    public <T> T queryById(String id, Class<T> type) {
        EntityTable table = table(type);
        if (table.key == null) {
            throw new IllegalArgumentException(type.getName() + " has no primary key");
        }
        ArrayList<T> found = query(type, SQLNames.quote(table.keyColumn) + "=?", new Object[]{id}, "1");
        return found.isEmpty() ? null : found.get(0);
    }

    /** Returns the number of rows deleted. */
    public int delete(WhereBuilder where) {
        EntityTable table = table(where.getTableClass());
        log("delete " + table.name + " where " + where.getWhere());
        return helper.getWritableDatabase().delete(SQLNames.quote(table.name), where.getWhere(),
                args(where.getWhereArgs()));
    }

    /** Sets the columns of the rows that match. Returns the number of rows updated. */
    public int update(WhereBuilder where, ColumnsValue columnsValue, ConflictAlgorithm conflictAlgorithm) {
        EntityTable table = table(where.getTableClass());
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsValue.columns.length; i++) {
            EntityTable.put(values, columnsValue.columns[i], columnsValue.values[i], null);
        }
        log("update " + table.name + " " + values.keySet() + " where " + where.getWhere());
        return helper.getWritableDatabase().updateWithOnConflict(SQLNames.quote(table.name), values,
                where.getWhere(), args(where.getWhereArgs()),
                conflictAlgorithm == null ? SQLiteDatabase.CONFLICT_NONE : conflictAlgorithm.sqliteCode);
    }

    @SuppressWarnings("unchecked")
    private <T> ArrayList<T> query(Class<T> type, String where, Object[] whereArgs, String limit) {
        EntityTable table = table(type);
        log("query " + table.name + " where " + where);
        ArrayList<T> list = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(SQLNames.quote(table.name), null,
                where, args(whereArgs), null, null, null, limit)) {
            while (cursor.moveToNext()) {
                list.add((T) table.fromCursor(cursor));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    private static String[] args(Object[] values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = EntityTable.arg(values[i]);
        }
        return args;
    }

    /** The class's table, created, or given the columns it lacks, on first use. */
    private synchronized EntityTable table(Class<?> type) {
        EntityTable table = tables.get(type);
        if (table != null) {
            return table;
        }
        table = new EntityTable(type);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(table.createSql());
        Set<String> existing = new HashSet<>();
        try (Cursor info = db.rawQuery("PRAGMA table_info(" + SQLNames.quote(table.name) + ")", null)) {
            int nameIndex = info.getColumnIndexOrThrow("name");
            while (info.moveToNext()) {
                existing.add(info.getString(nameIndex));
            }
        }
        for (int i = 0; i < table.columns.size(); i++) {
            if (!existing.contains(table.columns.get(i))) {
                db.execSQL("ALTER TABLE " + SQLNames.quote(table.name) + " ADD COLUMN " + table.columnDefinition(i));
            }
        }
        tables.put(type, table);
        return table;
    }

    private void log(String message) {
        if (debugged) {
            Log.d(TAG, message);
        }
    }
}
