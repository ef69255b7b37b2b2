/*
 * Id, name and alias record that ClassifiesModel reads from the "layout" key.
 */
package im.zebra.store.classify.data

data class ClassifyCommon(
    val id: Int,
    val name: String,
    val alias: String
)
