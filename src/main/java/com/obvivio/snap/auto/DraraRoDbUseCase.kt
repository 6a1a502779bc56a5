/*
 * Works out where an image scan should resume and records which images have been handled. It uses
 * two stores: detected images in the main database and no-food images in the internal database.
 * The latest timestamps from both are read as milliseconds and returned in seconds. Only when both
 * stores are empty is a start computed from the current calendar. Saving to either store changes
 * later resume points, the duplicate check in isItemAlreadyExists, and the result of
 * hasDraraRoData.
 */
package com.obvivio.snap.auto

import drararo.LookBackData
import com.obvivio.base.utils.DateUtils2
import com.obvivio.snap.data.offline.DetectedImageDao
import com.obvivio.snap.data.offline.SnapDatabase
import com.obvivio.snap.data.offline.SnapInternalDatabase
import app.snap.data.SnapNoFoodDao
import app.food.api.DetectedImageEntity
import app.food.api.NoFoodImageEntity
import java.util.Calendar

class DraraRoDbUseCase(database: SnapDatabase, internalDatabase: SnapInternalDatabase) {
    private val detectedImageDao: DetectedImageDao = database.detectedImageDao
    private val internalDao: SnapNoFoodDao = internalDatabase.internalDao

    // Without a configured look-back, go back two days
    private fun createLookBackRange(defaultLookBackDays: Int?): LookBackData {
        val calendar = DateUtils2.getCalendar()
        if (defaultLookBackDays == null) {
            calendar.add(Calendar.DAY_OF_MONTH, -2)
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, -defaultLookBackDays)
        }
        // The flag is true only when a look-back was configured. For example, with 7 days the
        // start is now minus seven days, in seconds, and the flag is true; with null the flag is
        // false.
        return LookBackData(toSeconds(calendar.time.time), defaultLookBackDays != null)
    }

    /**
     * Integer division drops the sub-second part, so 1700000000999 ms becomes 1700000000 s.
     */
    private fun toSeconds(originalTimeStamp: Long) = originalTimeStamp / 1000

    // Resumes from the newest timestamp stored in either database, else falls back to the look-back range
    suspend fun getLastQueriedTimestamp(defaultLookBackDays: Int?): LookBackData {
        val lastProcessed = detectedImageDao.getLatestTimestamp()
        val lastNoFood = internalDao.getLatestTimestamp()
        return when {
            lastProcessed != null && lastNoFood != null -> {
                val lastTimestamp = maxOf(lastProcessed, lastNoFood)
                // A stored resume point always reports false for the look-back flag, even when
                // look-back days were passed in.
                LookBackData(toSeconds(lastTimestamp), false)
            }
            lastProcessed != null -> {
                LookBackData(toSeconds(lastProcessed), false)
            }
            lastNoFood != null -> {
                LookBackData(toSeconds(lastNoFood), false)
            }
            else -> {
                createLookBackRange(defaultLookBackDays)
            }
        }
    }

    suspend fun hasDraraRoData(): Boolean {
        return (detectedImageDao.getLatestTimestamp() != null) || (internalDao.getLatestTimestamp() != null)
    }

    suspend fun hasLookBackPendingImages(): Boolean {
        val lookBackPendingCount = detectedImageDao.countPendingLookBack()
        return lookBackPendingCount > 0
    }

    suspend fun saveImage(entity: DetectedImageEntity) = detectedImageDao.insertImage(entity)

    suspend fun saveInternalImage(entity: NoFoodImageEntity) = internalDao.insert(entity)

    suspend fun isItemAlreadyExists(fileName: String, timestamp: Long): Boolean {
        // The internal store is queried only when the detected-image store has no match, so a name
        // and timestamp pair counts as existing if either store holds it.
        return if (detectedImageDao.existsImage(fileName, timestamp)) {
            true
        } else {
            internalDao.existsByNameAndTimestamp(fileName, timestamp)
        }
    }
}
