/*
 * One floor of a column, with its nullable template list and redirect info.
 */
package im.zebra.store.floor.data

data class Floor(
    val id: Int,
    val alias: String,
    val name: String,
    val templates: MutableList<Template>?,
    val redirect_info: Redirect
)
