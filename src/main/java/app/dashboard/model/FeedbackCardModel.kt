package app.dashboard.model

import com.google.gson.annotations.SerializedName as JsonKey
import com.google.gson.JsonElement as k
import com.obvivio.base.model.AnalyticsInfoV2

/**
 * Each nested level is nullable, so callers must null-check down the chain, e.g.
 * feedback?.like?.data.
 */
data class FeedbackCardModel(

    @JsonKey("card_id")
    val id: String?,

    @JsonKey("header")
    val header: FeedbackHeader?,

    @JsonKey("items")
    val items: List<FeedbackItem>?,

    @JsonKey("feedback")
    val feedback: FeedbackSection?,

    @JsonKey("loader_msgs")
    val loaderMessages: List<String>?
) {
    override fun toString(): String {
        return "FeedbackCard(id=$id, " +
                "header=$header, " +
                "items=$items, " +
                "feedback=$feedback, " +
                "loaderMessages=$loaderMessages)"
    }

    data class FeedbackHeader(

        @JsonKey("title")
        val title: String?,

        @JsonKey("icon")
        val icon: String?
    ) {
        override fun toString(): String {
            return "Header(title=$title, icon=$icon)"
        }
    }

    /**
     * Each item holds sub-items, and each sub-item can hold its own CTA list.
     */
    data class FeedbackItem(

        @JsonKey("icon")
        val icon: String?,

        @JsonKey("text")
        val text: String?,

        @JsonKey("sub_items")
        val subItems: List<FeedbackSubItem>?
    ) {
        override fun toString(): String {
            return "Item(icon=$icon, text=$text, subItems=$subItems)"
        }
    }

    data class FeedbackSubItem(
        @JsonKey("icon")
        val icon: String?,
        @JsonKey("title")
        val title: String?,
        @JsonKey("sub_title")
        val subTitle: String?,
        @JsonKey("ctas")
        val ctas: List<CtaModel>?
    ) {
        override fun toString(): String {
            return "SubItem(icon=$icon, title=$title, subTitle=$subTitle, ctas=$ctas)"
        }
    }

    data class FeedbackSection(

        @JsonKey("label")
        val label: String?,

        @JsonKey("like")
        val like: FeedbackLike?,

        @JsonKey("dislike")
        val dislike: FeedbackDislike?
    ) {
        override fun toString(): String {
            return "Feedback(label=$label, like=$like, dislike=$dislike)"
        }

        /**
         * Like and dislike have the same fields but remain distinct types, so the two reactions
         * cannot be swapped by mistake.
         */
        data class FeedbackLike(

            @JsonKey("icon")
            val icon: String?,

            @JsonKey("data")
            val data: k?,

            @JsonKey("analytics_info")
            val analyticsInfo: AnalyticsInfoV2?
        ) {
            override fun toString(): String {
                return "Like(icon=$icon, data=$data, analyticsInfo=$analyticsInfo)"
            }
        }

        data class FeedbackDislike(

            @JsonKey("icon")
            val icon: String?,

            @JsonKey("data")
            val data: k?,

            @JsonKey("analytics_info")
            val analyticsInfo: AnalyticsInfoV2?
        ) {
            override fun toString(): String {
                return "Dislike(icon=$icon, data=$data, analyticsInfo=$analyticsInfo)"
            }
        }
    }
}
