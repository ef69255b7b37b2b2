/*
 * Identifies which work to copy and the uid acting on it.
 */
package im.zebra.store.work.data

data class WorkCopyReq(
        val works_id: String,
        val uid: Int
)
