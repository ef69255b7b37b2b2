/*
 * Request body for one special column's floors; the page size defaults to 20.
 */
package im.zebra.store.floor.data

data class FloorReq(val special_column_id: Int, val page: Int, val page_size: Int = 20)
