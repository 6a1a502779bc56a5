/*
 * Reconciles one day of exercise session and minute-aggregate inputs for a single source with the
 * local passive-tracking database, and converts between stored entities and server request and
 * response models. syncExerciseData runs the session pass first: stored uids in the day range that
 * are missing from the input are marked deleted, then each mapped session is written only if it
 * differs from the row found by uid and source. Minute aggregates then go through the same
 * change-only write, with no deletion pass. Change checks compare selected fields one by one, so
 * unchanged input causes no DAO insert.
 */
package exercise.sync

import androidx.annotation.VisibleForTesting
import app.exercise.db.AggregatedExerciseDao
import app.exercise.db.ExerciseDao
import app.exercise.sync.AggregatedExercisePOSTDataItem
import app.exercise.sync.ExerciseGETDataItem
import app.exercise.sync.ExerciseMetaData
import app.exercise.sync.ExercisePOSTDataItem
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.passive_tracking.PassiveTrackingDatabase
import com.obvivio.basic.passive_tracking.exercise.data.api.model.ExercisePlatformSource
import exercise.AggregatedExerciseEntity
import exercise.ExerciseEntity
import healthconnect.data.ExerciseMinuteAggregateData
import healthconnect.data.ExerciseSessionData

object ExerciseSync {

    /**
     * Only reorders arguments for insertOrUpdateAggregated; aggregates that disappear from the
     * input are never deleted here, unlike sessions.
     */
    private fun upsertMinuteAggregates(
        dao: AggregatedExerciseDao, source: Int, minuteAggregateData: List<ExerciseMinuteAggregateData>
    ) = ExerciseSync.insertOrUpdateAggregated(dao, minuteAggregateData, source)

    private fun syncSessions(
        dao: ExerciseDao,
        dayStartTs: Long,
        dayEndTs: Long,
        source: Int,
        sessionData: List<ExerciseSessionData>
    ) {
        // Only uids already stored for this source in the day window are candidates for deletion,
        // so rows from other days or sources are left alone.
        val stored = dao.getUidsInRange(dayStartTs, dayEndTs, source)
        // Deletion runs before the upsert: with stored [a, b, c] and incoming [b, c, d], a is
        // marked deleted, then b, c and d are each compared and written if changed.
        deleteMissingExercises(dao, sessionData.map { it.uid }, stored)
        insertOrUpdateExercises(dao, sessionData, source)
    }

    @VisibleForTesting
    fun deleteMissingExercises(exerciseDao: ExerciseDao, newUIDs: List<String>, existingUIDs: List<String>) {
        // With no stored uids, or with every stored uid present in the input, this still passes an
        // empty list on to markDeleted.
        existingUIDs.filterNot { newUIDs.contains(it) }.run {
            deleteExercisesByIds(exerciseDao, this)
        }
    }

    @VisibleForTesting
    fun deleteExercisesByIds(exerciseDao: ExerciseDao, deletedIds: List<String>) {
        // Passes the whole list to the DAO in a single call.
        exerciseDao.markDeleted(deletedIds)
    }

    @VisibleForTesting
    fun AggregatedExerciseEntity.isSameAggregatedEntity(
        entity: AggregatedExerciseEntity?,
    ): Boolean {
        // A null argument means no stored row exists, so the entity counts as new and is written.
        if (entity == null) return false
        // serverId, platformSource, source, isSynced and isDeleted are not compared, so a
        // difference only in those fields does not count as a change.
        return (uid == entity.uid && startTime == entity.startTime && endTime == entity.endTime
                && steps == entity.steps && distance == entity.distance && totalCalories == entity.totalCalories
                && activeCalories == entity.activeCalories && bmrCalories == entity.bmrCalories)
    }

    @VisibleForTesting
    fun ExerciseEntity.isSameExerciseEntity(exerciseEntity: ExerciseEntity?): Boolean {
        if (exerciseEntity == null) return false
        // exerciseName, exerciseHmeType, serverId, platformSource, source, isSynced and isDeleted
        // are left out, so a stored row that differs only in those is not rewritten.
        return (uid == exerciseEntity.uid && title == exerciseEntity.title &&
                startTime == exerciseEntity.startTime && endTime == exerciseEntity.endTime &&
                exerciseType == exerciseEntity.exerciseType && steps == exerciseEntity.steps &&
                distance == exerciseEntity.distance && totalCalories == exerciseEntity.totalCalories &&
                activeCalories == exerciseEntity.activeCalories && bmrCalories == exerciseEntity.bmrCalories &&
                metadataId == exerciseEntity.metadataId && clientRecordId == exerciseEntity.clientRecordId &&
                clientRecordVersion == exerciseEntity.clientRecordVersion && dataOrigin == exerciseEntity.dataOrigin &&
                lastModifiedTime == exerciseEntity.lastModifiedTime && recordingMethod == exerciseEntity.recordingMethod)
    }

    @VisibleForTesting
    fun insertOrUpdateAggregated(
        aggregatedExerciseDao: AggregatedExerciseDao, minuteAggregateData: List<ExerciseMinuteAggregateData>, source: Int
    ) {
        // Each item is mapped with isSynced false and needs one DAO lookup by uid and source;
        // mapNotNull keeps only entities that differ from what is stored.
        minuteAggregateData.mapNotNull { minuteAggregate ->
            val entity = minuteAggregate.minuteToAggregatedEntity(source)
            entity.takeIf { !it.isSameAggregatedEntity(aggregatedExerciseDao.findByUidAndSource(entity.uid, source)) }
        }.also {
            // Nothing is logged or inserted when every item matches; for 3 minutes with 1
            // unchanged, changeSize is 2 and 2 rows go to one batch insert.
            if (it.isNotEmpty()) {
                IxtevoLogger.debug(
                    "debug-hc-exercise", "insertOrUpdateExerciseData: AggregatedData, changeSize= ${it.size}"
                )
                aggregatedExerciseDao.insert(it)
            }
        }
    }

    @VisibleForTesting
    fun insertOrUpdateExercises(
        exerciseDao: ExerciseDao, sessionData: List<ExerciseSessionData>, source: Int
    ) {
        // Same change-only flow as the aggregates: one lookup per session, with unchanged sessions
        // dropped before the single batch insert.
        sessionData.mapNotNull { session ->
            val entity = session.sessionToExerciseEntity(source)
            entity.takeIf { !it.isSameExerciseEntity(exerciseDao.findByUidAndSource(entity.uid, source)) }
        }.also {
            if (it.isNotEmpty()) {
                IxtevoLogger.debug(
                    tag = "debug-hc-exercise",
                    message = "insertOrUpdateExerciseData: ExerciseData, changeSize= ${it.size}",
                )
                exerciseDao.insert(it)
            }
        }
    }

    /**
     * dayStartTs and dayEndTs only bound the deletion query; the incoming lists are not filtered
     * by them, so sessions outside the window are still upserted.
     */
    fun syncExerciseData(
        database: PassiveTrackingDatabase,
        dayStartTs: Long,
        dayEndTs: Long,
        sessionData: List<ExerciseSessionData>,
        minuteAggregateData: List<ExerciseMinuteAggregateData>,
        source: Int
    ) {
        syncSessions(database.getExerciseDao(), dayStartTs, dayEndTs, source, sessionData)
        upsertMinuteAggregates(database.getAggregatedExerciseDao(), source, minuteAggregateData)
    }


    /**
     * Convert the entity to dataItem to post on the server.
     */
    fun AggregatedExerciseEntity.toAggregatedModel(): AggregatedExercisePOSTDataItem {
        // serverId and isSynced are not sent; isDeleted is passed through so deletions reach the
        // server.
        return AggregatedExercisePOSTDataItem(
            uid = uid,
            startTime = startTime,
            endTime = endTime,
            steps = steps,
            distance = distance,
            totalCalories = totalCalories,
            activeCalories = activeCalories,
            bmrCalories = bmrCalories,
            source = source,
            platformSource = platformSource,
            isDeleted = isDeleted
        )
    }

    /**
     * Convert minute aggregate data to [AggregatedExerciseEntity]
     */
    @VisibleForTesting
    fun ExerciseMinuteAggregateData.minuteToAggregatedEntity(
        source: Int,
        platformSource: Int = ExercisePlatformSource.ANDROID.value,
        isSynced: Boolean = false,
        isDeleted: Boolean = false
    ): AggregatedExerciseEntity {
        // serverId is always null here and isSynced defaults to false, so each row written from
        // device input is unsynced until the flag is set elsewhere; distanceInMeters fills
        // distance.
        return AggregatedExerciseEntity(
            uid = uid,
            serverId = null,
            startTime = startTime,
            endTime = endTime,
            steps = steps,
            distance = distanceInMeters,
            totalCalories = totalCalories,
            activeCalories = activeCalories,
            bmrCalories = bmrCalories,
            platformSource = platformSource,
            source = source,
            isSynced = isSynced,
            isDeleted = isDeleted
        )
    }

    fun ExerciseGETDataItem.recordToExerciseEntity(): ExerciseEntity {
        // Rows built from server records are marked synced; when metaData is null, all six
        // metadata fields become null.
        return ExerciseEntity(
            uid = uid,
            serverId = serverId,
            title = title,
            exerciseName = activityName,
            startTime = startTime,
            endTime = endTime,
            exerciseType = exerciseType,
            exerciseHmeType = exerciseHmeType,
            steps = steps,
            distance = distance,
            totalCalories = totalCalories,
            activeCalories = activeCalories,
            bmrCalories = bmrCalories,
            metadataId = metaData?.id,
            clientRecordId = metaData?.clientRecordId,
            clientRecordVersion = metaData?.clientRecordVersion,
            dataOrigin = metaData?.dataOrigin,
            lastModifiedTime = metaData?.lastModifiedTime,
            recordingMethod = metaData?.recordingMethod,
            platformSource = platformSource,
            source = source,
            isSynced = true,
            isDeleted = isDeleted
        )
    }

    @VisibleForTesting
    fun ExerciseSessionData.sessionToExerciseEntity(
        source: Int,
        platformSource: Int = ExercisePlatformSource.ANDROID.value,
        isSynced: Boolean = false,
        isDeleted: Boolean = false,
    ): ExerciseEntity {
        // exerciseName and exerciseHmeType are not provided by the session input and stay null;
        // version, modified time and recording method are stored as strings, and null stays null
        // rather than becoming "null".
        return ExerciseEntity(
            uid = uid,
            serverId = null,
            title = title,
            exerciseName = null,
            startTime = startTime,
            endTime = endTime,
            exerciseType = exerciseType,
            exerciseHmeType = null,
            steps = steps,
            distance = distanceInMeters,
            totalCalories = totalCalories,
            activeCalories = activeCalories,
            bmrCalories = bmrCalories,
            metadataId = metadataId,
            clientRecordId = clientRecordId,
            clientRecordVersion = clientRecordVersion?.toString(),
            dataOrigin = dataOrigin,
            lastModifiedTime = lastModifiedTime?.toString(),
            recordingMethod = recordingMethod?.toString(),
            platformSource = platformSource,
            source = source,
            isSynced = isSynced,
            isDeleted = isDeleted
        )
    }

    fun ExerciseEntity.toExerciseSessionModel(): ExercisePOSTDataItem {
        // A metaData object is always built, even when every metadata field is null; exerciseName,
        // exerciseHmeType and isSynced are not sent.
        return ExercisePOSTDataItem(
            uid = uid,
            serverId = serverId,
            title = title,
            startTime = startTime,
            endTime = endTime,
            exerciseType = exerciseType,
            steps = steps,
            distance = distance,
            totalCalories = totalCalories,
            activeCalories = activeCalories,
            bmrCalories = bmrCalories,
            source = source,
            platformSource = platformSource,
            isDeleted = isDeleted,
            metaData = ExerciseMetaData(
                clientRecordId = clientRecordId,
                clientRecordVersion = clientRecordVersion,
                dataOrigin = dataOrigin,
                id = metadataId,
                lastModifiedTime = lastModifiedTime,
                recordingMethod = recordingMethod
            ),
        )
    }
}
