/*
 * Builds a one-time snapshot of a poll for display, with its options ordered by vote count. The
 * state is computed entirely in init and exposed read-only. Nothing in this class writes to it
 * afterwards.
 */
package poll

import io.getstream.chat.android.models.Poll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import pollstate.PollState
import pollutils.PollUtils

/**
 * Holds the state of a poll, with its options sorted by vote count.
 */
internal class PollStateHolder(
    private val poll: Poll,
) {

    private val mutableState: MutableStateFlow<PollState>
    val state: StateFlow<PollState>

    init {
        val options = poll.options

        val voteCounts = poll.voteCountsByOption

        // Options missing from the count map count as zero. The sort is stable, so ties keep poll
        // order. For example, with counts {a:1, b:3} and c missing, the order is b, a, c.
        val sortedOptions = options.sortedByDescending { option -> voteCounts[option.id] ?: 0 }
        val leadingOption = PollUtils.getLeadingOption(poll)

        mutableState = MutableStateFlow(
            value = PollState(
                pollName = poll.name,
                poll = sortedOptions.map { option ->
                    val votes = voteCounts[option.id] ?: 0
                    PollState.PollOptionState(
                        option = option,
                        isLeader = leadingOption == option,
                        votesCount = votes,
                        voters = PollUtils.getOptionVotes(poll, option).take(5),
                        hasMoreVotes = votes > 5,
                    )
                },
            ),
        )
        state = mutableState.asStateFlow()
    }
}
