// Stand-in for LiteOrm (com.litesuits.orm), an ORM over Android's SQLite that no registry serves.
// Written from the app's callers only (Api, ProjectManager, ProjectFilesManager and the @Table
// classes): it stores the fields of @Table classes in SQLite tables made from them and reads them
// back, with every value bound as a parameter.
package com.litesuits.orm;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.DataBaseConfig;

public final class LiteOrm {
    private LiteOrm() {
    }

    /**
     * Opens (or creates) the database the config names. Fields that hold objects, maps or
     * collections are stored with their owner, as JSON.
     */
    public static DataBase newCascadeInstance(DataBaseConfig config) {
        return new DataBase(config);
    }
}
