/*
 * Holds one special column's id, alias and name, as listed by the columns request.
 */
package im.zebra.store.floor.data

data class Column(
    val id: Int,
    val alias: String,
    val name: String,
)
