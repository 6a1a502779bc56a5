/*
 * Sends the call-scheduling requests to the consultation API service: it loads the scheduler
 * config, books a call, and fetches the booking screen config. Each call gets the service from
 * ConsultationApiHolder, and none of them keeps any state.
 */
package com.obvivio.cyronor.data.source.remote

import android.util.ArrayMap
import app.config7.AppConfigPostBody
import app.config7.AppConfigResponse
import com.obvivio.cyronor.domain.model.BookConsultationCallPostBody
import com.obvivio.cyronor.domain.model.BookConsultationCallResponse
import com.obvivio.cyronor.domain.model.CallSchedulerConfig
import consultation.api.ConsultationApiHolder

class SchedulerRemoteDataSource() {

    //Remote Call flow data impl
    suspend fun getSchedulerConfig(source: String, preAuthKey: String, returningUserKey: String?): CallSchedulerConfig? {
        val api = ConsultationApiHolder.getService()
        return api.getCallFlowInfo(source, preAuthKey, returningUserKey).body()
    }

    suspend fun bookConsultationCall(bookConsultationCallPostBody: BookConsultationCallPostBody): BookConsultationCallResponse? {
        // With no slot ids, this returns null and makes no network request.
        bookConsultationCallPostBody.slotIds ?: return null

        // Request keys are snake_case. source_id is added only when it is non-null, so a missing
        // source leaves the key out instead of sending null.
        val mp = ArrayMap<String, Any?>()
        mp["slot_ids"] = bookConsultationCallPostBody.slotIds
        mp["slot_start_time"] = bookConsultationCallPostBody.startTime
        mp["rescheduled_call"] = bookConsultationCallPostBody.rescheduledCall
        mp["push_to_dialer"] = bookConsultationCallPostBody.pushToDialer
        bookConsultationCallPostBody.sourceId?.let { mp["source_id"] = it }

        val api = ConsultationApiHolder.getService()
        // The map is typed with nullable values only to build it, then cast so it matches the type
        // bookCall takes.
        @Suppress("UNCHECKED_CAST")
        val body = mp as ArrayMap<String, Any>
        return api.bookCall(body).body()
    }

    /**
     * Only the "booking_screen_config" key is requested. postAppConfig returns the response
     * itself, so no body() unwrapping is needed.
     */
    suspend fun fetchBookingScreenConfig(): AppConfigResponse? {
        return ConsultationApiHolder.getService()
            .postAppConfig(AppConfigPostBody(listOf("booking_screen_config")))
    }
}
