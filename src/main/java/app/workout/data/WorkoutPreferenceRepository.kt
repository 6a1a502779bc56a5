package app.workout.data

import app.oblania.WorkoutQuestionsModel
import com.obvivio.basic.brisaRia.presentation.models.SaveUserPreferenceModel
import com.obvivio.basic.brisaRia.presentation.models.UserWorkoutPreferenceModel
import io.reactivex.Completable
import io.reactivex.Single

interface WorkoutPreferenceRepository {
    fun getUserPreferences(): Single<UserWorkoutPreferenceModel>

    /**
     * The options inside the result may be null, so callers must handle a missing answer.
     */
    fun getPreferenceOptions(): Single<WorkoutQuestionsModel?>

    /**
     * Returns a Completable rather than the saved model, so nothing is read back after saving.
     */
    fun savePreferences(userWorkoutPreferenceModel: SaveUserPreferenceModel): Completable
}
