/*
 * Builds StreamChatViewModel from a scheduler provider and chat repository whenever the lifecycle
 * library asks this factory for a view model.
 */
package chat.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.schedulers.RxSchedulerProvider
import chat2.ChatRepository
import com.obvivio.basic.unified_coach_chat.presentation.viewModel.StreamChatViewModel

class ViewModelFactory(
    private val rxScheduler: RxSchedulerProvider,
    private val streamTokenRepo: ChatRepository
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is never read, so every request gets a StreamChatViewModel cast to the requested
     * type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return StreamChatViewModel(rxScheduler, streamTokenRepo) as T
    }
}
