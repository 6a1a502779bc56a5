/*
 * Gson model of a book-consultation response, with each property mapped to a snake_case JSON key
 * through @SerializedName. The root wraps a Data object, which groups the questionnaire mapping,
 * the coaches, a description, several buttons, an optional bottom sheet of languages and a
 * thanks-screen config.
 */
package welcomeback2

import com.google.gson.annotations.SerializedName

data class BookConsultationResponse(
    @SerializedName("data")
    val data: Data,
) {
    data class BasedOnUserQuestionnaire(

        @SerializedName("questionnaire_mapping")
        val questionnaireMapping: List<QuestionnaireMapping>,
        @SerializedName("title")
        val title: String
    )

    data class BottomSheet(
        @SerializedName("image_url")
        val imageUrl: String,
        @SerializedName("languages")
        val languages: List<Language>,
        @SerializedName("title")
        val title: String
    )

    /**
     * One type serves the book-later, book-now, dismiss and pro-coach entries; the colors are
     * nullable, while deeplink and text are declared non-null.
     */
    data class Button(
        @SerializedName("deeplink")
        val deeplink: String,
        @SerializedName("text")
        val text: String,
        @SerializedName("bg_color")
        val bgColor: String?,
        @SerializedName("text_color")
        val textColor: String?
    )

    data class Coach(
        @SerializedName("name")
        val name: String,
        @SerializedName("profile_pic_url")
        val profilePicUrl: String
    )

    /**
     * Gson fills fields reflectively and does not check Kotlin nullability, so a key missing from
     * the JSON can leave a non-null property here null at runtime.
     */
    data class Data(
        @SerializedName("based_on_user_questionnaire")
        val basedOnUserQuestionnaire: BasedOnUserQuestionnaire,

        @SerializedName("book_later_button")
        val bookLaterButton: Button?,
        @SerializedName("book_now_button")
        val bookNowButton: Button?,
        @SerializedName("bottom_sheet")
        val bottomSheet: BottomSheet?,

        @SerializedName("coaches")
        val coaches: List<Coach>,
        @SerializedName("description")
        val description: String,
        @SerializedName("dismiss_button")
        val dismissButton: Button?,
        @SerializedName("dismissal_button_question_type")
        val dismissalButtonQuestionType: Int?,
        @SerializedName("pro_coach")
        val proCoach: Button?,

        @SerializedName("thanks_screen_config")
        val thanksScreenConfig: ThanksScreenConfig
    )

    data class Language(
        @SerializedName("is_rtc_supported")
        val isRtcSupported: Boolean,
        @SerializedName("name")
        val name: String,
        @SerializedName("should_update_profile")
        val shouldUpdateProfile: Boolean,
        @SerializedName("value")
        val value: String
    )

    /**
     * Ties a question id to its response mapping for the questionnaire block.
     */
    data class QuestionnaireMapping(
        @SerializedName("question_id")
        val questionId: Int,
        @SerializedName("response_mapping")
        val responseMapping: ResponseMapping
    )

    /**
     * Each mapping carries exactly two answers, read from the keys option_1 and option_2.
     */
    data class ResponseMapping(
        @SerializedName("option_1")
        val option1: String,
        @SerializedName("option_2")
        val option2: String
    )

    /**
     * Declares no properties, so nothing inside thanks_screen_config is kept after parsing.
     */
    class ThanksScreenConfig()
}
