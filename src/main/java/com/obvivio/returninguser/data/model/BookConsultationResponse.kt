/*
 * Gson model for a book-consultation reply; all content sits under data. It holds a
 * questionnaire-based block with per-question option mappings, a coach list, a description,
 * several optional buttons sharing one Button shape, an optional language bottom sheet and a
 * thanks-screen config. The buttons, bottomSheet and dismissalButtonQuestionType are nullable, and
 * the rest are declared non-null.
 */
package com.obvivio.returninguser.data.model

import com.google.gson.annotations.SerializedName

data class BookConsultationResponse(
    @SerializedName("data")
    val data: Data
) {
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
     * One shape reused for book_later_button, book_now_button, dismiss_button and pro_coach.
     * deeplink and text are non-null, while bgColor and textColor are nullable.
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
     * Declares no fields, so Gson builds an empty instance and drops whatever thanks_screen_config
     * contains.
     */
    class ThanksScreenConfig

    /**
     * Links a question_id to the strings for its two options, option_1 and option_2.
     */
    data class QuestionnaireMapping(
        @SerializedName("question_id")
        val questionId: Int,
        @SerializedName("response_mapping")
        val responseMapping: ResponseMapping
    )

    /**
     * One bottom-sheet language entry, pairing a name and value with two flags: is_rtc_supported
     * and should_update_profile.
     */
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

    data class ResponseMapping(
        @SerializedName("option_1")
        val option1: String,
        @SerializedName("option_2")
        val option2: String
    )
}
