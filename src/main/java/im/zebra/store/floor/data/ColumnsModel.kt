/*
 * Wraps the columns response; a null list reaches getColumns callers as null data.
 */
package im.zebra.store.floor.data

data class ColumnsModel(
    val special_columns: List<Column>?
)
