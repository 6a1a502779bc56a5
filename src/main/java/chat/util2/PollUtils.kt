package chat.util2

import android.content.Context
import io.getstream.chat.android.models.Poll
import polls.R

/**
 * Returns the poll selection text based on whether the poll is closed and how many options
 * may be selected.
 */
internal fun Poll.getPollSelectionText(context: Context): String {
    return when {
        closed -> context.getString(R.string.poll_closed)
        else -> {
            // The count is capped by the number of options. For example, 5 votes allowed with 3
            // options shows "up to 3".
            val remainingOptionCount =
                minOf(maxVotesAllowed, options.size)

            when (remainingOptionCount) {
                1 -> context.getString(R.string.poll_select_one)
                else -> context.getString(
                    R.string.poll_select_up_to,
                    remainingOptionCount
                )
            }
        }
    }
}
