package applaunch

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

/**
 * Launch records of the analytics database; a launch stays until it is marked synced.
 */
@Dao
interface AppLaunchDao {

    @Insert
    fun insert(appLaunchModel: AppLaunchModel)

    @Update
    fun update(appLaunchModel: AppLaunchModel)

    @Query("SELECT * FROM app_launch WHERE is_synced = 0")
    fun getUnsyncedAppLaunches(): List<AppLaunchModel>

    @Query("SELECT * FROM app_launch")
    fun getAllAppLaunches(): List<AppLaunchModel>
}
