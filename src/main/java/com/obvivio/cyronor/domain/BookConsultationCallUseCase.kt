/*
 * Handles booking a consultation call for the booking screen. It delegates to RalviMexImpl and the
 * onboarding loading repository. The suspend methods log their name and do their work on the IO
 * dispatcher from the injected DispatcherProvider. The two plain getters run on the caller's
 * thread. Once a booking succeeds, onCallBookingSuccess stores the slot in the repository under
 * the current flow type.
 */
package com.obvivio.cyronor.domain

import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.BaseApplication
import com.obvivio.onboarding_growth_flow.BaseSlot
import com.obvivio.cyronor.data.RalviMexImpl
import com.obvivio.cyronor.domain.model.BookConsultationCallResponse
import com.obvivio.cyronor.domain.model.SlotSchedule
import app.coroutines.dispatchers.DispatcherProvider
import kotlinx.coroutines.withContext
import app.res2.OnboardingLoadingRepository

class BookConsultationCallUseCase(
    private val ralviMex: RalviMexImpl,
    private val onboardingLoadingRepo: OnboardingLoadingRepository,
    private val dispatchProvider: DispatcherProvider
) {

    suspend fun getBookingSuccessConfig() : BookConsultationCallResponse? {
        return withContext(dispatchProvider.getIoDispatcher()) {
            IxtevoLogger.debug("BookConsultationCallUseCase", "getBookingSuccessConfig")
            ralviMex.getSavedBookingResponse()
        }
    }

    /**
     * The slot ids, source id and dialer flag are passed to ralviMex unchanged, and its result is
     * returned as it is.
     */
    suspend fun bookConsultationCall(slotIds: List<Long>?, sourceId: String?, pushToDialer: Boolean): BookConsultationCallResponse? {
        return withContext(dispatchProvider.getIoDispatcher()) {
            IxtevoLogger.debug("BookConsultationCallUseCase", "bookConsultationCall")
            ralviMex.bookConsultationCall(slotIds, sourceId, pushToDialer)
        }
    }

    suspend fun onCallBookingSuccess(slot: SlotSchedule?) {
        withContext(dispatchProvider.getIoDispatcher()) {
            IxtevoLogger.debug("BookConsultationCallUseCase", "onCallBookingSuccess")
            // A null slot or start time is still recorded, with an empty start time. Every call
            // passes the same fixed -1, "", true and false arguments.
            onboardingLoadingRepo.recordSlot(
                ralviMex.getFlowType(),
                BaseSlot(-1, slot?.startTime.orEmpty(), "", true, false)
            )
        }
    }

    /**
     * Returns an empty string when the repository has no coach name.
     */
    fun getLoadingText() : String {
        return onboardingLoadingRepo.getCoachName().orEmpty()
    }

    /**
     * The user's phone number from the profile, which the booking needs; empty when none is set.
     */
    fun getContactNumber(): String {
        // This is also empty when appPreferences() returns null.
        return BaseApplication.getInstance().appPreferences()?.phoneNumber.orEmpty()
    }

}
