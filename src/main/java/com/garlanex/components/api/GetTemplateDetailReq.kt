/*
 * Request body asking for template details by a list of template ids.
 */
package com.garlanex.components.api

data class GetTemplateDetailReq(
    val template_ids: List<String>
)
