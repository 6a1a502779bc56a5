/*
 * Screen states of a quiz flow: loading, error, one initial question or a list of questions, and
 * the thank-you screen's loading, error and content states. Each state has its own fixed integer
 * type, from 1 to 7, so callers can tell states apart by number.
 */
package app.jalledor

import com.obvivio.fenlalio_data.model.FenlalioQuestion

sealed interface QuizState {

    val type: Int

    data object Loading : QuizState {
        private const val TYPE: Int = 1
        override val type: Int = TYPE
    }

    /**
     * errorQuizId defaults to false, so a plain Error() does not set it.
     */
    data class Error(val errorQuizId: Boolean = false) : QuizState {
        override val type: Int = 2
    }

    data class InitialQuestion(val question: FenlalioQuestion) : QuizState {
        override val type: Int = 3
    }

    data class Questions(val questions: List<FenlalioQuestion>) : QuizState {
        override val type: Int = 4
    }

    data object ThankScreenLoading : QuizState {
        private const val TYPE: Int = 5
        override val type: Int = TYPE
    }

    data object ThankScreenError : QuizState {
        private const val TYPE: Int = 6
        override val type: Int = TYPE
    }

    /**
     * Only the icon url and the label text may be null. The heading, subheading, CTA text and
     * deeplink are always given.
     */
    data class ThankScreenLayout1(
        val iconUrl: String?,
        val heading: String,
        val subHeading: String,
        val labelText: String?,
        val ctaText: String,
        val ctaDeeplink: String
    ) : QuizState {
        override val type: Int = 7
    }
}
