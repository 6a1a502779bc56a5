/*
 * Ticket body whose fields Gson writes under the snake_case keys in @SerializedName.
 */
package app.support2

import com.google.gson.annotations.SerializedName

class SupportTicketRequest {
    @SerializedName("category_id")
    var categoryId: Long = -1

    /**
     * Unlike the Long categoryId, subcategoryId is a nullable String.
     */
    @SerializedName("subcategory_id")
    var subcategoryId: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("priority")
    var priority: String? = null

    @SerializedName("subject")
    var subject: String? = null

    @SerializedName("user_id")
    var userId: String? = null
}
