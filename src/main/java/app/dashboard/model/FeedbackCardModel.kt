/*
 * Gson model for a feedback dashboard card with a header, items, a like/dislike section and loader
 * messages. The items nest as FeedbackItem, then FeedbackSubItem, then a list of CtaModel. The
 * section holds a FeedbackLike and a FeedbackDislike. Every field is nullable, so Gson leaves a
 * missing key as null. Each class overrides toString with a short label, which keeps nested output
 * compact in logs.
 */
package app.dashboard.model

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement
import com.obvivio.base.model.AnalyticsInfoV2

data class FeedbackCardModel(

    @SerializedName("card_id")
    val id: String?,

    @SerializedName("header")
    val header: FeedbackHeader?,

    @SerializedName("items")
    val items: List<FeedbackItem>?,

    @SerializedName("feedback")
    val feedback: FeedbackSection?,

    @SerializedName("loader_msgs")
    val loaderMessages: List<String>?
) {
    override fun toString(): String {
        return "FeedbackCard(id=$id, " +
                "header=$header, " +
                "items=$items, " +
                "feedback=$feedback, " +
                "loaderMessages=$loaderMessages)"
    }

    /**
     * Same shape as CtaListModel's header, but kept as its own type.
     */
    data class FeedbackHeader(

        @SerializedName("title")
        val title: String?,

        @SerializedName("icon")
        val icon: String?
    ) {
        override fun toString(): String {
            return "Header(title=$title, icon=$icon)"
        }
    }

    /**
     * sub_items is read into subItems; a null list means no sub-items were sent.
     */
    data class FeedbackItem(

        @SerializedName("icon")
        val icon: String?,

        @SerializedName("text")
        val text: String?,

        @SerializedName("sub_items")
        val subItems: List<FeedbackSubItem>?
    ) {
        override fun toString(): String {
            return "Item(icon=$icon, text=$text, subItems=$subItems)"
        }
    }

    /**
     * sub_title is read into subTitle, and ctas reuses CtaModel, so sub-item buttons share the
     * same fields and analytics info as CTA list cards.
     */
    data class FeedbackSubItem(
        @SerializedName("icon")
        val icon: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("sub_title")
        val subTitle: String?,
        @SerializedName("ctas")
        val ctas: List<CtaModel>?
    ) {
        override fun toString(): String {
            return "SubItem(icon=$icon, title=$title, subTitle=$subTitle, ctas=$ctas)"
        }
    }

    /**
     * Groups a label with the like and dislike choices, each of which is optional.
     */
    data class FeedbackSection(

        @SerializedName("label")
        val label: String?,

        @SerializedName("like")
        val like: FeedbackLike?,

        @SerializedName("dislike")
        val dislike: FeedbackDislike?
    ) {
        override fun toString(): String {
            return "Feedback(label=$label, like=$like, dislike=$dislike)"
        }

        /**
         * data is kept as a raw JsonElement, so how to interpret it is left to whoever consumes
         * it.
         */
        data class FeedbackLike(

            @SerializedName("icon")
            val icon: String?,

            @SerializedName("data")
            val data: JsonElement?,

            @SerializedName("analytics_info")
            val analyticsInfo: AnalyticsInfoV2?
        ) {
            override fun toString(): String {
                return "Like(icon=$icon, data=$data, analyticsInfo=$analyticsInfo)"
            }
        }

        /**
         * Has the same three fields as FeedbackLike but stays a separate type.
         */
        data class FeedbackDislike(

            @SerializedName("icon")
            val icon: String?,

            @SerializedName("data")
            val data: JsonElement?,

            @SerializedName("analytics_info")
            val analyticsInfo: AnalyticsInfoV2?
        ) {
            override fun toString(): String {
                return "Dislike(icon=$icon, data=$data, analyticsInfo=$analyticsInfo)"
            }
        }
    }
}
