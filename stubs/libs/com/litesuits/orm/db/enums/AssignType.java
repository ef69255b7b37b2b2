// Stand-in for LiteOrm (com.litesuits.orm), which no registry serves: see stubs/libs/com/litesuits/orm/LiteOrm.java.
package com.litesuits.orm.db.enums;

/**
 * Who gives a row its primary key.
 */
public enum AssignType {
    /** the caller sets the key before saving */
    BY_MYSELF,
    /** SQLite numbers the row when the key is 0 or null, and save writes the number back */
    AUTO_INCREMENT
}
