package app.assistant.state

import com.obvivio.basic.assistant.personality.domain.model.RiaPersonalityInfo.PersonalityConfig

/**
 * Represents Ria's state.
 */
sealed class AssistantState {

    /**
     * The work has finished.
     */
    data object Finished : AssistantState()

    /**
     * API request is still running.
     */
    data object InProgress : AssistantState()

    /**
     * API request has completed successfully.
     *
     * @param personalityConfig Contains the selected personality of Ria.
     */
    data class Success(val personalityConfig: PersonalityConfig?) : AssistantState()

    /**
     * API request has completed with a failure state.
     *
     * @param errorMessage The error message.
     */
    data class Failure(val errorMessage: String) : AssistantState()
}
