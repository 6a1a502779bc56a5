package tutorial

import com.google.gson.annotations.SerializedName as c

/**
 * With no field required, a missing name key leaves name null rather than failing.
 */
data class TutorialType(
    @c("image_url")
    val imageUrl: String? = null,
    @c("name")
    val name: String? = null,
    @c("sub_text")
    val subText: String? = null,
    @c("title")
    val title: String? = null
)
