/*
 * Declares the Room queries over app_session. Inserts replace a row with the same key, flag
 * updates match by session_id, and reads come back as RxJava Maybe values. A row appears in
 * getUnsyncedEndedSessions only while app_session_ended is 1 and is_synced is 0.
 */
package appsession

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Maybe
import session.data.AppSessionEntity

/**
 * Data Access Object for the [AppSessionEntity] table.
 * Provides queries to insert, update, and retrieve app session records.
 */
@Dao
interface AppSessionDao {

    @Query("UPDATE app_session SET app_session_ended = 1 WHERE session_id=:sessionId")
    fun markSessionEnded(sessionId: String)

    @Query("SELECT * from app_session WHERE is_synced = 0 AND app_session_ended = 1")
    fun getUnsyncedEndedSessions(): Maybe<List<AppSessionEntity>>

    /**
     * Returns a Completable, so nothing is written until it is subscribed, unlike the blocking
     * update methods.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSession(appSessionEntity: AppSessionEntity): Completable

    @Query("UPDATE app_session SET is_synced = 1 WHERE session_id=:sessionId")
    fun markSessionSynced(sessionId: String)

    @Query("SELECT * from app_session WHERE session_id=:sessionId")
    fun getSession(sessionId: String): Maybe<AppSessionEntity>

    @Update
    fun updateSession(appSessionEntity: AppSessionEntity)
}
