/*
 * Page request for a user's works; page_size defaults to ten.
 */
package im.zebra.store.work.data

data class WorkGetReq(
        val uid: Int,
        val page: Int,
        val page_size: Int = 10
)
