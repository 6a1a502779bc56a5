/*
 * Gives ViewModelProvider a factory that builds RTCV3IntroViewModel from three injected
 * dependencies. They are passed to the view model's constructor in order: onboarding repository,
 * expert-connect state, then data syncer.
 */
package app.quaratia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.res2.OnboardingLoadingRepository
import com.obvivio.base.utils.DataSyncer
import com.obvivio.realtimecallingv2.presentation.viewmodel.RTCV3IntroViewModel
import expert.connect.state.ExpertConnectState

class RtcV3IntroViewModelFactory(
    private val onboardingLoadingRepo: OnboardingLoadingRepository,
    private val rtcV3Repository: ExpertConnectState,
    private val faDelegate: DataSyncer
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored and the cast is unchecked, so this factory must only be asked for
        // RTCV3IntroViewModel.
        return RTCV3IntroViewModel(onboardingLoadingRepo, rtcV3Repository, faDelegate) as T
    }
}
