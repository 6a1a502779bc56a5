/*
 * Gson-mapped subcategory inside an FAQIssueData, holding its id, heading, a priority kept as a
 * string, and the resolution shown for it.
 */
package com.obvivio.basic.help_and_support.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FAQIssueSubCategory : Serializable {
    @SerializedName("priority")
    var priority: String? = null
    @SerializedName("sub_category_id")
    var subCategoryId: Long = 0
    @SerializedName("heading")
    var heading: String? = null
    @SerializedName("sub_category_resolution_data")
    var subCategoryResolution: FAQIssueResolution? = null
}
