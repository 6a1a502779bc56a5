/*
 * Submits the offset and feedback through the repository, then saves the offsets of the first
 * returned entry when there are any. Only the extraction and save are inside the try, so a failing
 * submit still reaches the caller.
 */
package com.obvivio.cgm.offset.domain

import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.cgm.offset.data.OffsetRepositoryImpl as OffsetRepository

/** Uploads a new offset and syncs the offsets returned for it. */
class OffsetUploadUseCase(private val repository: OffsetRepository) {

  suspend fun uploadNewOffset(offsetValue: Int, feedback: String) {
    val offsetData = repository.submitOffsetFeedback(offsetValue, feedback)

    try {
      val offsetList = offsetData.data?.firstOrNull()?.offsets

      if (!offsetList.isNullOrEmpty()) {
        repository.saveOffsets(offsetList)
      }
    } catch (e: Throwable) {
      ErrorLogger.logException(e)
    }
  }
}
