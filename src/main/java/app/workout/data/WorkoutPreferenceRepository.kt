package app.workout.data

import app.oblania.WorkoutQuestionsModel
import com.obvivio.basic.brisaRia.presentation.models.SaveUserPreferenceModel
import com.obvivio.basic.brisaRia.presentation.models.UserWorkoutPreferenceModel
import io.reactivex.Completable as a_2
import io.reactivex.Single as b0_2

interface WorkoutPreferenceRepository {
    fun getUserPreferences(): b0_2<UserWorkoutPreferenceModel>

    /**
     * The options inside the result may be null, so callers must handle a missing answer.
     */
    fun getPreferenceOptions(): b0_2<WorkoutQuestionsModel?>

    /**
     * Returns a_2 rather than the saved model, so nothing is read back after saving.
     */
    fun savePreferences(userWorkoutPreferenceModel: SaveUserPreferenceModel): a_2
}
