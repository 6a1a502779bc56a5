package app.welrinex

import com.google.gson.annotations.SerializedName as c

/**
 * Title and entries are both nullable; treat a missing list as empty.
 */
data class Specialisations(
        @c("title")
        val title: String?,
        @c("data")
        val items: List<String>?
)
