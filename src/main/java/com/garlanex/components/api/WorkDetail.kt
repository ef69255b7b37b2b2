/*
 * Holds one work's details, with fields named in snake_case. Its only method turns these details
 * into a MyProjectModel by copying a subset of the fields into it.
 */
package com.garlanex.components.api

import com.common.base.template.bean.MyProjectModel

data class WorkDetail(
    val id: Int,
    val works_id: String,
    val uid: Int,
    val title: String,
    val content:String,
    val viewer_url: String,
    val json_url: String,
    val type: String,
    val version: Int,
    val template_id: String,
    val parent_event_id: String,
    val status: Int,
    val create_device: String,
    val update_device: String,
    val create_time: String,
    val update_time: String,
    val first_img: String,
    val page_width: Int,
    val page_height: Int,
    val thumb: String,
    val thumb_width: Int,
    val thumb_height: Int,
    val category_id: Int,
    val category_name: String,
    val spec_id: Int,
    val spec_name: String
) {
    /**
     * Builds a new MyProjectModel on each call. The fields id, content, status, parent_event_id,
     * both device fields, create_time, thumb_width, thumb_height and category_name are not copied.
     */
    fun toMyProjectModel():MyProjectModel {
        var model = MyProjectModel()
        model.setWorkId(works_id)
        // Int ids are stored as strings, so uid 42 becomes "42"; category_id is converted the same
        // way further down.
        model.setUid(uid.toString())
        model.setTitle(title)
        model.setViewerUrl(viewer_url)
        model.setJsonUrl(json_url)
        model.setType(type)
        model.setmVersion(version)
        model.setTemplateId(template_id)
        model.setUpdateTime(update_time)
        model.setFirstImage(first_img)
        model.setPageWidth(page_width)
        model.setPageHeight(page_height)
        model.setThumb(thumb)
        model.setCategoryId(category_id.toString())
        // spec_id goes through updateSpec rather than a plain setter, while spec_name is set on
        // its own afterwards.
        model.updateSpec(spec_id)
        model.setSpecName(spec_name)
        return model
    }
}
