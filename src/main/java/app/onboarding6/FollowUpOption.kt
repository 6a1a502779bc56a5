/*
 * Option filled by Gson that may lead to a follow-up question, given as an id, a single question
 * config or a list of configs.
 */
package app.onboarding6

import com.google.gson.annotations.SerializedName

class FollowUpOption {
    @SerializedName("name")
    lateinit var name: String
        private set

    @SerializedName("tag")
    private lateinit var tag: String

    /**
     * Null when the option names no follow-up question id.
     */
    @SerializedName("follow_up_flow_question_info_id")
    var followUpFlowQuestionInfoId: Int? = null
        private set

    /**
     * Only the list form is readable from outside; this single config stays private.
     */
    @SerializedName("follow_up_question_config")
    private var followUpQuestionConfig: FlowQuestion2? = null

    @SerializedName("follow_up_question_config_list")
    var followUpQuestionConfigList: List<FlowQuestion2>? = null
        private set

    @SerializedName("subtext")
    var subtext: String? = null
        private set

    /**
     * False unless the JSON marks the option as selected.
     */
    @SerializedName("is_selected")
    var isSelected: Boolean = false
        private set

    @SerializedName("icon_url")
    var iconUrl: String? = null
        private set
}
