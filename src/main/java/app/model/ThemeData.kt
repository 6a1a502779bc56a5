/*
 * Holds theme image URLs and colors parsed by Gson; reading a lateinit property whose key was
 * absent throws UninitializedPropertyAccessException.
 */
package app.model

import com.google.gson.annotations.SerializedName

class ThemeData {
    @SerializedName("bg_url")
    lateinit var bgUrl: String
        private set

    @SerializedName("fg_url")
    lateinit var fgUrl: String
        private set

    @SerializedName("bottom_color")
    private lateinit var bottomColor: String

    @SerializedName("top_color")
    lateinit var topColor: String
        private set

}
