/*
 * Wraps the template list, which stays empty when the JSON omits rentetor_templates.
 */
package com.obvivio.basic.elsalor.other_nutrients.data.api

import com.google.gson.annotations.SerializedName

class RenteTorTemplates {
    @SerializedName("rentetor_templates")
    val templates: List<RenteTorTemplate> = emptyList()
}
