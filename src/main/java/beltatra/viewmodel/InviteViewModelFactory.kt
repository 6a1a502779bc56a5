/*
 * Hands a ViewModelProvider new InviteViewModel instances wired with the stored use case and
 * scheduler provider. The requested modelClass does not change what is built.
 */
package beltatra.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.schedulers.RxSchedulerProvider
import com.obvivio.basic.beltatra.domain.usecase.InviteScreenUseCase

class InviteViewModelFactory(
    private val inviteUseCase: InviteScreenUseCase, private val rxScheduler: RxSchedulerProvider
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return InviteViewModel(inviteUseCase, rxScheduler) as T
    }
}
