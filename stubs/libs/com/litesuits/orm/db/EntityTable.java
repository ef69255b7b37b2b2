// Stand-in for LiteOrm (com.litesuits.orm), which no registry serves: see stubs/libs/com/litesuits/orm/LiteOrm.java.
package com.litesuits.orm.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.MapCollection;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.SQLNames;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The table of one class: a column for each field that is not static, final or @Ignore'd (its
 * @Column name, else the field's name), and the primary key.
 */
final class EntityTable {
    // Serializable-typed values (e.g. a HashMap<String, Serializable>) come back as the JSON
    // types: String, Long/Double, Boolean, lists and maps.
    static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .registerTypeAdapter(Serializable.class, (JsonDeserializer<Serializable>)
                    (json, type, context) -> context.deserialize(json, Object.class))
            .create();

    final Class<?> type;
    final String name;
    final List<Field> fields = new ArrayList<>();
    final List<String> columns = new ArrayList<>();
    Field key;
    String keyColumn;
    AssignType assign = AssignType.BY_MYSELF;

    EntityTable(Class<?> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        name = table != null ? table.value() : type.getName().replace('.', '_').replace('$', '_');
        Field byName = null;
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || f.isSynthetic()
                        || f.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                f.setAccessible(true);
                Column column = f.getAnnotation(Column.class);
                String columnName = column != null ? column.value() : f.getName();
                if (columns.contains(columnName)) {
                    continue; // hidden by a subclass's field
                }
                fields.add(f);
                columns.add(columnName);
                PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
                if (pk != null && key == null) {
                    key = f;
                    keyColumn = columnName;
                    assign = pk.value();
                } else if (byName == null && (columnName.equals("id") || columnName.equals("_id"))) {
                    byName = f;
                }
            }
        }
        if (key == null && byName != null) {
            key = byName;
            keyColumn = columns.get(fields.indexOf(byName));
        }
    }

    String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(SQLNames.quote(name)).append(" (");
        for (int i = 0; i < fields.size(); i++) {
            Field f = fields.get(i);
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(columnDefinition(i));
            if (f == key) {
                sql.append(assign == AssignType.AUTO_INCREMENT ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        return sql.append(')').toString();
    }

    String columnDefinition(int i) {
        Field f = fields.get(i);
        String sqlType = f == key && assign == AssignType.AUTO_INCREMENT ? "INTEGER" : sqlType(f.getType());
        return SQLNames.quote(columns.get(i)) + " " + sqlType;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }

    boolean keyIsUnassigned(Object entity) throws IllegalAccessException {
        Object value = key.get(entity);
        return value == null || (value instanceof Number && ((Number) value).longValue() == 0);
    }

    void setKey(Object entity, long rowId) throws IllegalAccessException {
        Class<?> t = key.getType();
        if (t == int.class || t == Integer.class) {
            key.set(entity, (int) rowId);
        } else if (t == long.class || t == Long.class) {
            key.set(entity, rowId);
        } else if (t == String.class) {
            key.set(entity, String.valueOf(rowId));
        }
    }

    ContentValues toValues(Object entity) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (int i = 0; i < fields.size(); i++) {
            Field f = fields.get(i);
            put(values, columns.get(i), f.get(entity), f.getGenericType());
        }
        return values;
    }

    /** Puts a value as SQLite stores it: numbers, booleans as 1/0, text, bytes, others as JSON. */
    static void put(ContentValues values, String columnName, Object value, Type type) {
        String column = SQLNames.quote(columnName);
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof String || value instanceof Character) {
            values.put(column, value.toString());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else if (value instanceof Enum) {
            values.put(column, ((Enum<?>) value).name());
        } else {
            // Stored as JSON text here, whereas real LiteOrm writes a Serializable field as a BLOB
            // of Java-serialized bytes.
            values.put(column, GSON.toJson(value, type != null ? type : value.getClass()));
        }
    }

    /** A where argument as bound text; SQLite converts it to the column's type (1/0 for booleans). */
    static String arg(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return String.valueOf(value);
    }

    Object fromCursor(Cursor cursor) throws ReflectiveOperationException {
        Object entity = newInstance();
        for (int i = 0; i < fields.size(); i++) {
            int index = cursor.getColumnIndex(columns.get(i));
            if (index < 0) {
                continue;
            }
            Field f = fields.get(i);
            Class<?> t = f.getType();
            if (cursor.isNull(index)) {
                if (!t.isPrimitive()) {
                    f.set(entity, null);
                }
            } else if (t == String.class) {
                f.set(entity, cursor.getString(index));
            } else if (t == int.class || t == Integer.class) {
                f.set(entity, cursor.getInt(index));
            } else if (t == long.class || t == Long.class) {
                f.set(entity, cursor.getLong(index));
            } else if (t == short.class || t == Short.class) {
                f.set(entity, cursor.getShort(index));
            } else if (t == byte.class || t == Byte.class) {
                f.set(entity, (byte) cursor.getInt(index));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(entity, cursor.getInt(index) != 0);
            } else if (t == float.class || t == Float.class) {
                f.set(entity, cursor.getFloat(index));
            } else if (t == double.class || t == Double.class) {
                f.set(entity, cursor.getDouble(index));
            } else if (t == char.class || t == Character.class) {
                String s = cursor.getString(index);
                f.set(entity, s.isEmpty() ? null : s.charAt(0));
            } else if (t == byte[].class) {
                f.set(entity, cursor.getBlob(index));
            } else if (t.isEnum()) {
                f.set(entity, enumValue(t, cursor.getString(index)));
            } else {
                f.set(entity, GSON.fromJson(cursor.getString(index), readType(f)));
            }
        }
        return entity;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> t, String name) {
        return Enum.valueOf((Class<? extends Enum>) t, name);
    }

    /** The field's type, or the @MapCollection class with the field's type arguments. */
    private static Type readType(Field f) {
        MapCollection mapCollection = f.getAnnotation(MapCollection.class);
        Type generic = f.getGenericType();
        if (mapCollection == null) {
            return generic;
        }
        if (generic instanceof ParameterizedType) {
            return TypeToken.getParameterized(mapCollection.value(),
                    ((ParameterizedType) generic).getActualTypeArguments()).getType();
        }
        return mapCollection.value();
    }

    /** By the no-argument constructor, or (for classes without one) as Gson makes objects. */
    private Object newInstance() throws ReflectiveOperationException {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException noDefaultConstructor) {
            return GSON.fromJson("{}", type);
        }
    }
}
