/*
 * Gson-mapped FAQ or issue category holding its id, heading, icon and the subcategories nested
 * under it. It is open, so other classes may extend it.
 */
package com.obvivio.basic.help_and_support.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class FAQIssueData : Serializable {
    @SerializedName("category_id")
    var categoryId: Long = 0
    @SerializedName("sub_category_data")
    var subCategoryData: List<FAQIssueSubCategory>? = null
    @SerializedName("heading")
    var heading: String? = null
    @SerializedName("icon")
    var icon: String? = null
}
