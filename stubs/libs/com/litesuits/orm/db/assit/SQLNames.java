// Stand-in for LiteOrm (com.litesuits.orm), which no registry serves: see stubs/libs/com/litesuits/orm/LiteOrm.java.
package com.litesuits.orm.db.assit;

/**
 * Table and column names as SQL identifiers.
 */
public final class SQLNames {
    private SQLNames() {
    }

    public static String quote(String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }
}
