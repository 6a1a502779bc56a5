/*
 * Models each step of a feedback flow as one sealed set of states, and each state returns its own
 * fixed byte code from 0 to 4. Two derived flags group the states into stages: the thumb and thank
 * states form one, and the checkbox and done states form the other.
 */
package feedback.model

import com.obvivio.rating.ThumbSignal
import com.obvivio.rating.data.model.RatingRemoteResponse

sealed interface FeedbackState {
    /**
     * Numeric tag for the state: NoneState is 0, ThumbState 1, ThankState 2, CheckboxFeedbackState
     * 3 and DoneState 4.
     */
    val stateCode: Byte
    val isThumbOrThank: Boolean
        get() = this is ThumbState || this is ThankState
    val isCheckboxOrDone: Boolean
        get() = this is CheckboxFeedbackState || this is DoneState

    data object NoneState : FeedbackState {
        override val stateCode: Byte
            get() = 0
    }

    data class ThumbState(
        val title: String,
        val subtitle: String,
        val selectedThumb: ThumbSignal?,
        val extraInfo: RatingRemoteResponse.ExtraInfo?
    ) : FeedbackState {
        override val stateCode: Byte
            get() = 1
    }

    data object ThankState : FeedbackState {
        override val stateCode: Byte
            get() = 2
    }

    data class CheckboxFeedbackState(
        val title: String,
        val subtitle: String?,
        val items: kotlinx.collections.immutable.ImmutableList<Pair<Int, String>>
    ) : FeedbackState {
        override val stateCode: Byte
            get() = 3
    }

    data object DoneState : FeedbackState {
        override val stateCode: Byte
            get() = 4
    }
}
