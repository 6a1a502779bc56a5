/*
 * Builds ChallengeViewModel instances for ViewModelProvider. It holds the six dependencies the
 * view model needs and passes them to its constructor in the same order.
 */
package app.challenge2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.schedulers.RxSchedulerProvider
import post.usecase.FailureFeedbackUseCase
import post.usecase.FailureOptionsUseCase
import post.usecase.GetChallengeUseCase
import post.usecase.GratificationSeenUseCase
import post.usecase.RegisterChallengeUseCase

class ChallengeViewModelFactory internal constructor(
    private val getChallengeUseCase: GetChallengeUseCase,
    private val failureOptionsUseCase: FailureOptionsUseCase,
    private val registerChallengeUseCase: RegisterChallengeUseCase,
    private val challengeGratificationSeenUseCase: GratificationSeenUseCase,
    private val challengeFailureFeedbackUseCase: FailureFeedbackUseCase,
    private val rxScheduler: RxSchedulerProvider
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is never read. Every call builds a new ChallengeViewModel from the held
     * dependencies and casts it to T, and that unchecked cast is what the suppression covers.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ChallengeViewModel(
            getChallengeUseCase,
            failureOptionsUseCase,
            registerChallengeUseCase,
            challengeGratificationSeenUseCase,
            challengeFailureFeedbackUseCase,
            rxScheduler
        ) as T
    }
}
