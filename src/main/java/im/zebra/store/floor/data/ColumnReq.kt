/*
 * Request body for the columns call; paging defaults to page 0 with 20 items per page.
 */
package im.zebra.store.floor.data

data class ColumnReq(
    val channel_id: Int,
    val page: Int = 0,
    val page_size: Int = 20
)
