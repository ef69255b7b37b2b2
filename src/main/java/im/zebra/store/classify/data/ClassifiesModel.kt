/*
 * Turns the parsed category tree into one list of grid entities per top-level booth. Only the
 * first child decides the layout: if it has children, each child becomes a headed group, and
 * otherwise the booth's children are laid out directly. The first item's imageUrl picks a text or
 * image layout, and image cells take span 1 where headers and text rows take span 3.
 */
package im.zebra.store.classify.data

import com.google.gson.annotations.SerializedName

import im.zebra.store.classify.ClassifyMultiEntity

data class ClassifiesModel(
    @SerializedName("booths")
    val classifies: List<Classify>?,
    @SerializedName("layout")
    val common: ClassifyCommon?
) {
    // ClassifyMultiEntity(itemType, spanSize, classify)
    fun classifiesToMultiEntities(): List<Pair<Classify, List<ClassifyMultiEntity>>> {
        val pairs = mutableListOf<Pair<Classify, List<ClassifyMultiEntity>>>()
        // A null or empty booth list gives an empty result, and a booth with no children is
        // skipped without a pair.
        if (classifies.isNullOrEmpty()) {
            return pairs
        }
        for (classify in classifies) {
            val subClassifies = classify.subClassifies
            if (subClassifies.isNullOrEmpty()) continue
            val entities = mutableListOf<ClassifyMultiEntity>()
            // For a booth with children B (grandchildren x and y with images) and C (grandchildren
            // with blank images), this gives HEAD B, IMG x, IMG y, HEAD C, TEXT C.
            if (!subClassifies[0].subClassifies.isNullOrEmpty()) {
                for (c in subClassifies) {
                    val ccs = c.subClassifies
                    if (ccs.isNullOrEmpty()) continue
                    val type = if (ccs[0].imageUrl.isNullOrBlank()) "text" else "image"
                    // Every group starts with a full-row header (span 3) for the group itself.
                    entities.add(ClassifyMultiEntity(ClassifyMultiEntity.HEAD, 3, c))
                    if (type == "text") {
                        // A text group gets one full-row entity (span 3) carrying the group, not
                        // one per item.
                        entities.add(ClassifyMultiEntity(ClassifyMultiEntity.TEXT, 3, c))
                    } else {
                        entities.addAll(ccs.map { ClassifyMultiEntity(ClassifyMultiEntity.IMG, 1, it) })
                    }
                }
            } else {
                val type = if (subClassifies[0].imageUrl.isNullOrBlank()) "text" else "image"
                if (type == "text") {
                    entities.add(ClassifyMultiEntity(ClassifyMultiEntity.TEXT, 3, classify))
                } else {
                    entities.addAll(subClassifies.map { ClassifyMultiEntity(ClassifyMultiEntity.IMG, 1, it) })
                }
            }
            // A booth whose children all lack grandchildren still gets a pair, with an empty list.
            pairs.add(classify to entities)
        }
        return pairs
    }
}
