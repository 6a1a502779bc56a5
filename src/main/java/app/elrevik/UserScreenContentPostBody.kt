/*
 * Request body for the screen content call, sent as a screen_names array; of() turns varargs into
 * that list.
 */
package app.elrevik

import com.google.gson.annotations.SerializedName

data class UserScreenContentPostBody(@SerializedName("screen_names") val screenNames: List<String>) {
    companion object {
        fun of(vararg screenNames: String): UserScreenContentPostBody {
            return UserScreenContentPostBody(screenNames.toList())
        }
    }
}
