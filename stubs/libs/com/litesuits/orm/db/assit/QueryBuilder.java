// Stand-in for LiteOrm (com.litesuits.orm), which no registry serves: see stubs/libs/com/litesuits/orm/LiteOrm.java.
package com.litesuits.orm.db.assit;

/**
 * A query for the rows of the table of a class, by a WHERE clause whose values are bound as
 * parameters.
 */
public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private final WhereBuilder whereBuilder;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
        this.whereBuilder = new WhereBuilder(queryClass);
    }

    public QueryBuilder<T> where(String clause, Object... whereArgs) {
        whereBuilder.where(clause, whereArgs);
        return this;
    }

    /**
     * Appends column = value.
     */
    public QueryBuilder<T> whereEquals(String column, Object value) {
        // Quotes the column through SQLNames, where LiteOrm's whereEquals writes the column name
        // bare.
        whereBuilder.where(SQLNames.quote(column) + "=?", value);
        return this;
    }

    public QueryBuilder<T> whereAppendAnd() {
        whereBuilder.where(" AND ");
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }
}
