/*
 * Maps one tutorial type entry: its name, title, subtext and image URL, each null when its key is
 * absent.
 */
package tutorial

import com.google.gson.annotations.SerializedName

data class TutorialType(
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("sub_text")
    val subText: String? = null,
    @SerializedName("title")
    val title: String? = null
)
