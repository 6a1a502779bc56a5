/*
 * Builds the texts for a privacy popup and publishes them as a UI state. fetchPrivacyPopUpConfig
 * posts Loading, reads the consent state on the IO dispatcher, then posts Success holding either
 * the first remote popup config or a default built from string resources. A failed read is logged
 * and treated like a missing config, so this path posts only Loading and Success. Observers read
 * the result through getPrivacyPopUpConfig, and trackPermissionUserAction sends an analytics event
 * apart from that flow.
 */
package com.obvivio.snap.user_edu.presentation

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.BaseViewModel
import com.obvivio.basic.R
import app.consent.ConsentManager
import app.food.api.PrivacyPopupCta
import app.food.api.PrivacyTermsPopupConfig
import com.obvivio.base.UiState
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import image.cache.CacheFacade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SnapPrivacySheetViewModel(
    private val localUseCase: CacheFacade,
    private val draraRoEducationRepo: ConsentManager
) : BaseViewModel() {

    /**
     * The arguments are positional, so their order must follow PrivacyTermsPopupConfig's
     * constructor; only the two CTA labels and three texts are filled, every other slot is null.
     */
    private fun buildDefaultPopUpConfig(context: Context): PrivacyTermsPopupConfig {
        return PrivacyTermsPopupConfig(
            null,
            PrivacyPopupCta(
                null,
                context.getString(R.string.privacyAgreeCta)
            ),
            context.getString(R.string.privacyAgreeSubtitle),
            null,
            PrivacyPopupCta(
                null,
                context.getString(R.string.privacyViewCta)
            ),
            context.getString(R.string.privacyViewSubtitle),
            context.getString(R.string.privacyPrimaryText),
        )
    }

    private val privacyPopUpConfigLiveData = MutableLiveData<UiState<PrivacyTermsPopupConfig>>()

    fun fetchPrivacyPopUpConfig(context:Context) {
        // postValue is needed because this runs off the main thread; Loading and Success posted
        // close together may be merged by LiveData, so an observer can see only Success.
        viewModelScope.launch(Dispatchers.IO) {
            privacyPopUpConfigLiveData.postValue(UiState.Loading)
            // A null response, an empty or null list, or a first entry without a popup config all
            // end in the default config.
            val response = try {
                draraRoEducationRepo.getConsentState()
            } catch (e: Throwable) {
                ErrorLogger.logException(e)
                null
            }
            // Falls back to the bundled texts when the remote config has no popup.
            privacyPopUpConfigLiveData.postValue(
                UiState.Success(
                    response?.draraRoV2?.getOrNull(0)?.privacyTermsPopupConfig ?: buildDefaultPopUpConfig(context)
                )
            )
        }
    }

    fun getPrivacyPopUpConfig(): LiveData<UiState<PrivacyTermsPopupConfig>> = privacyPopUpConfigLiveData

    /**
     * Sends a "new_snap" / "permission_user_action" event with the caller's value as its extra;
     * the call does not touch the popup state.
     */
    fun trackPermissionUserAction(value: String) {
        CleverTapUtils.sendEventWithExtra(
            "new_snap",
            "permission_user_action",
            value,
            true
        )
    }
}
