/*
 * Gson-bound focus area with an image URL and a name; Gson also fills description, which has no
 * public accessor.
 */
package app.dranerix

import com.google.gson.annotations.SerializedName

class FocusArea {

    @SerializedName("image_url")
    var imageUrl: String? = null
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("description")
    private var description: String? = null
}
