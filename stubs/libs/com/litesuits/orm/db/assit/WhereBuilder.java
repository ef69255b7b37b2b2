// Stand-in for LiteOrm (com.litesuits.orm), which no registry serves: see stubs/libs/com/litesuits/orm/LiteOrm.java.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The WHERE clause of a delete, update or query on the table of a class. Its values are bound
 * as parameters ("?"), never written into the SQL.
 */
public class WhereBuilder {
    private final Class<?> tableClass;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    public WhereBuilder(Class<?> tableClass) {
        this.tableClass = tableClass;
    }

    /**
     * Appends a clause, e.g. where("filename=?", name), and the values of its "?".
     */
    public WhereBuilder where(String clause, Object... whereArgs) {
        where.append(clause);
        // Each call appends to the clause and values; LiteOrm's where replaces both, leaving
        // appending to and() and or().
        if (whereArgs != null) {
            args.addAll(Arrays.asList(whereArgs));
        }
        return this;
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    /** the clause, or null when there is none (every row) */
    public String getWhere() {
        return where.length() == 0 ? null : where.toString();
    }

    public Object[] getWhereArgs() {
        return args.toArray();
    }
}
