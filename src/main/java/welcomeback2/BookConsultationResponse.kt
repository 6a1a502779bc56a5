package welcomeback2

import com.google.gson.annotations.SerializedName as c

data class BookConsultationResponse(
    @c("data")
    val data: Data,
) {
    data class BasedOnUserQuestionnaire(

        @c("questionnaire_mapping")
        val questionnaireMapping: List<QuestionnaireMapping>,
        @c("title")
        val title: String
    )

    data class BottomSheet(
        @c("image_url")
        val imageUrl: String,
        @c("languages")
        val languages: List<Language>,
        @c("title")
        val title: String
    )

    data class Button(
        @c("deeplink")
        val deeplink: String,
        @c("text")
        val text: String,
        @c("bg_color")
        val bgColor: String?,
        @c("text_color")
        val textColor: String?
    )

    data class Coach(
        @c("name")
        val name: String,
        @c("profile_pic_url")
        val profilePicUrl: String
    )

    /**
     * The nullable buttons, bottomSheet and dismissalButtonQuestionType may be absent. The
     * non-null fields are expected in every payload.
     */
    data class Data(
        @c("based_on_user_questionnaire")
        val basedOnUserQuestionnaire: BasedOnUserQuestionnaire,

        @c("book_later_button")
        val bookLaterButton: Button?,
        @c("book_now_button")
        val bookNowButton: Button?,
        @c("bottom_sheet")
        val bottomSheet: BottomSheet?,

        @c("coaches")
        val coaches: List<Coach>,
        @c("description")
        val description: String,
        @c("dismiss_button")
        val dismissButton: Button?,
        @c("dismissal_button_question_type")
        val dismissalButtonQuestionType: Int?,
        @c("pro_coach")
        val proCoach: Button?,

        @c("thanks_screen_config")
        val thanksScreenConfig: ThanksScreenConfig
    )

    data class Language(
        @c("is_rtc_supported")
        val isRtcSupported: Boolean,
        @c("name")
        val name: String,
        @c("should_update_profile")
        val shouldUpdateProfile: Boolean,
        @c("value")
        val value: String
    )

    data class QuestionnaireMapping(
        @c("question_id")
        val questionId: Int,
        @c("response_mapping")
        val responseMapping: ResponseMapping
    )

    /**
     * Each mapping carries exactly two options, under the keys option_1 and option_2.
     */
    data class ResponseMapping(
        @c("option_1")
        val option1: String,
        @c("option_2")
        val option2: String
    )

    /**
     * This class declares no properties, so nothing under thanks_screen_config is kept after
     * parsing.
     */
    class ThanksScreenConfig()
}
