/*
 * Gson model for a dashboard card header. Each field is read from the snake_case JSON key in its
 * annotation and is nullable.
 */
package app.dashboard.model

import com.google.gson.annotations.SerializedName

data class CardHeaderModel(

    @SerializedName("card_id")
    val id: String?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("subtitle")
    val subtitle: String?,

    @SerializedName("description")
    val description: String?,
) {
    /**
     * Prints the label Header rather than the class name.
     */
    override fun toString(): String {
        return "Header(id=$id, title=$title, subtitle=$subtitle, description=$description)"
    }
}
