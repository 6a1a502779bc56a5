package com.obvivio.escalation.domain

import com.obvivio.fenlalio_data.model.FenlalioQuestion

/**
 * Interface representing the different UI Screen(Initial/Questions/ThankyouScreen) states for the escalation feature.
 * Sealed hierarchy for easy matching of all cases.
 */
sealed interface EscalationUiModel {

    /**
     * Each state returns a distinct number from 1 to 7; keep them unique when adding states so
     * callers can tell states apart by this value.
     */
    fun getType(): Int

    /**
     * Represents the loading state.
     */
    data object Loading : EscalationUiModel {
        override fun getType(): Int = 1
    }

    /**
     * Represents an error state.
     */
    data class Error(val errorQuizId: Boolean = false) : EscalationUiModel {
        override fun getType(): Int = 2
    }

    /**
     * Represents the data state containing the initial question.
     * @param question A FenlalioQuestion that needs to be answered first.
     */
    data class InitialQuestion(
        val question: FenlalioQuestion
    ) : EscalationUiModel {
        override fun getType(): Int = 3
    }

    /**
     * Represents the data state containing the questions.
     * @param questions A FenlalioQuestion List that needs for showing questions
     */
    data class Questions(
        val questions: List<FenlalioQuestion>
    ) : EscalationUiModel {
        override fun getType(): Int = 4
    }

    /**
     * Thank-you screen states carry their own loading and error, separate from Loading and Error
     * used for the question flow.
     */
    data object ThankScreenLoading : EscalationUiModel {
        override fun getType(): Int = 5
    }

    data object ThankScreenError : EscalationUiModel {
        override fun getType(): Int = 6
    }

    /**
     * Only iconUrl and labelText may be null; heading, texts and the CTA deeplink are required.
     */
    data class ThankScreenLayout1(
        val iconUrl: String?,
        val heading: String,
        val subHeading:String,
        val labelText:String?,
        val ctaText:String,
        val ctaDeeplink :String
    ) : EscalationUiModel {
        override fun getType(): Int = 7
    }
}
