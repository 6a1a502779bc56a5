/*
 * Implements WorkoutPreferenceRepository as a thin pass-through to a Retrofit
 * WorkoutPreferenceApi. Callers get instances only through create, typed as the interface. The
 * Retrofit service is built once, on first use, from the authorized V2 adapter. Every call then
 * returns the API's Rx Single or Completable unchanged.
 */
package app.media.workout

import com.obvivio.basic.brisaRia.data.datasource.WorkoutPreferenceApi
import com.obvivio.basic.brisaRia.presentation.models.SaveUserPreferenceModel
import com.obvivio.basic.brisaRia.presentation.models.UserWorkoutPreferenceModel
import com.obvivio.base.utils.BaseApiUtils
import app.workout.data.WorkoutPreferenceRepository
import app.oblania.WorkoutQuestionsModel
import io.reactivex.Completable
import io.reactivex.Single

class MediaWorkoutApi private constructor() : WorkoutPreferenceRepository {

    companion object {
        fun create(): WorkoutPreferenceRepository {
            return MediaWorkoutApi()
        }
    }

    /**
     * lazy defers building the Retrofit service until the first request.
     */
    private val api: WorkoutPreferenceApi by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(WorkoutPreferenceApi::class.java)
    }

    override fun getUserPreferences(): Single<UserWorkoutPreferenceModel> {
        return api.getUserPreference()
    }

    override fun getPreferenceOptions(): Single<WorkoutQuestionsModel?> {
        // The map only widens the result to the nullable type that the interface declares.
        return api.getPreferenceQuestions().map<WorkoutQuestionsModel?> { it }
    }

    override fun savePreferences(userWorkoutPreferenceModel: SaveUserPreferenceModel): Completable {
        return api.saveUserPreference(userWorkoutPreferenceModel)
    }


}
