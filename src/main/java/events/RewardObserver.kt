package events

import androidx.lifecycle.Observer
import util.livedata.Event

/**
 * Observes one-shot reward events (RewardsViewModel.selectedReward): hands each event's reward
 * to the callback once, so a reward tapped before a configuration change is not replayed.
 */
class RewardObserver<T>(private val onReward: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onReward)
    }
}
