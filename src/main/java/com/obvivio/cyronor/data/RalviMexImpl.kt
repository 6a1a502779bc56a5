/*
 * Combines a remote scheduler source with a local SchedulerRepository store. Remote booking and
 * config calls write their results into the local store, and the getSaved methods and getFlowType
 * read them back from it. A booking takes its sourceId from the stored config and its pushToDialer
 * flag from the feature flags.
 */
package com.obvivio.cyronor.data

import app.config7.AppConfigResponse
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.cyronor.data.source.remote.SchedulerRemoteDataSource
import com.obvivio.cyronor.domain.model.BookConsultationCallPostBody
import com.obvivio.cyronor.domain.model.BookConsultationCallResponse
import com.obvivio.cyronor.domain.model.CallSchedulerConfig
import ralvimex.SchedulerRepository

class RalviMexImpl(
  private val remoteDataSource: SchedulerRemoteDataSource,
  private val localDataSource: SchedulerRepository,
  private val faPreference: FeatureFlagPreferences,
) {

  suspend fun bookConsultationCall(
    slotIds: List<Long>?,
    startTime: String?,
    rescheduleCall: Boolean,
  ): BookConsultationCallResponse? {
    // Reads sourceId from the stored config. If no config is stored, the request goes out with a
    // null sourceId.
    val sourceId = localDataSource.fetchCallSchedulerConfig()?.sourceId
    val isFromDialer = faPreference.isBookedCallsToDialerEnabled
    val request = BookConsultationCallPostBody(
      slotIds = slotIds,
      sourceId = sourceId,
      startTime = startTime,
      rescheduledCall = rescheduleCall,
      pushToDialer = isFromDialer
    )
    val response = remoteDataSource.bookConsultationCall(request)
    // Only a non-null response is saved. A null response leaves any earlier saved booking in place
    // and is returned as null.
    response?.let {
      IxtevoLogger.debug(SCHEDULER_REPO_IMPL, "Save booking response to local store")
      localDataSource.saveBookingResponse(it)
    }
    return response
  }

  suspend fun getAvailableSlots(): AppConfigResponse? = remoteDataSource.fetchBookingScreenConfig()
  suspend fun getSavedBookingResponse() = localDataSource.fetchBookingResponse()
  suspend fun getSavedSlots() = localDataSource.fetchSlots()
  /**
   * Falls back to "fc" when no config is stored or its flowType is null.
   */
  suspend fun getFlowType() = localDataSource.fetchCallSchedulerConfig()?.flowType ?: "fc"

  suspend fun getSavedSchedulerConfig(): CallSchedulerConfig? {
    IxtevoLogger.debug(SCHEDULER_REPO_IMPL, "getSavedSchedulerConfig")
    return localDataSource.fetchCallSchedulerConfig()
  }

  suspend fun getSchedulerConfig(
    fetchFromRemote: Boolean,
    source: String,
    returningUserKey: String?
  ): CallSchedulerConfig? {
    // When fetchFromRemote is false, a stored config skips the network. If none is stored, the
    // code falls through to the remote call below.
    if (!fetchFromRemote) {
      val response = localDataSource.fetchCallSchedulerConfig()
      if (response != null) {
        IxtevoLogger.debug(SCHEDULER_REPO_IMPL, "Fetching config from local")
        return localDataSource.fetchCallSchedulerConfig()
      }
    }
    IxtevoLogger.debug(SCHEDULER_REPO_IMPL, "Fetching config from remote")
    // A missing pre-auth key is sent as an empty string.
    val response = remoteDataSource.getSchedulerConfig(
      source,
      AppUtils2.getPreAuthKey() ?: "",
      returningUserKey
    )
    IxtevoLogger.debug(SCHEDULER_REPO_IMPL, "Save config to local store")
    // The config is saved with no null check, unlike the booking path, and then returned.
    localDataSource.saveCallSchedulerConfig(response)
    return response
  }

  private companion object {
    private const val SCHEDULER_REPO_IMPL = "RalviMexImpl"
  }
}
