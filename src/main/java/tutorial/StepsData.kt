package tutorial

import com.google.gson.annotations.SerializedName as c

/**
 * Image and text are independent; either may be null when its key is absent.
 */
data class StepsData(
    @c("img_url")
    val imgUrl: String? = null,
    @c("text")
    val text: String? = null
)
