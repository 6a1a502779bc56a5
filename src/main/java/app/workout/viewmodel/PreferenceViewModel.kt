/*
 * Loads, edits and saves a user's workout preferences, publishing each request's outcome as a
 * ConsumableState success or failure. loadPreferenceList fetches the question set and
 * loadPreferenceModel fetches the stored answers. selectPreference then picks or creates the
 * answer for one question key, and addOrUpdateSelectedPreference writes that selection back into
 * the held model. savePreferences sends a model built by the caller, and each request registers
 * its disposable under its own key from the companion object.
 */
package app.workout.viewmodel

import android.app.Application
import analytics.BaseAndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.rx.ErrorAwareObserver
import app.base.rx.Schedulers
import app.media.workout.MediaWorkoutApi
import app.workout.data.WorkoutPreferenceRepository
import app.oblania.WorkoutQuestionsModel
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.basic.brisaRia.presentation.models.SaveUserPreferenceModel
import com.obvivio.basic.brisaRia.presentation.models.UserWorkoutPreference
import com.obvivio.basic.brisaRia.presentation.models.UserWorkoutPreferenceModel
import io.reactivex.disposables.Disposable
import util.livedata.ConsumableState

class PreferenceViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val repository: WorkoutPreferenceRepository = MediaWorkoutApi.create()

    private val preferenceListState = MutableLiveData<ConsumableState<WorkoutQuestionsModel>>()
    private val _preferenceModelState = MutableLiveData<ConsumableState<UserWorkoutPreferenceModel>>()
    private val savedMessageState = MutableLiveData<ConsumableState<String>>()

    /**
     * Answer currently being edited; set by selectPreference and merged back by
     * addOrUpdateSelectedPreference.
     */
    private val _selectedPreference = MutableLiveData<UserWorkoutPreference>()
    private val _preferenceModel = MutableLiveData<UserWorkoutPreferenceModel>()

    val preferenceList: LiveData<ConsumableState<WorkoutQuestionsModel>> get() = preferenceListState
    val savedMessage: LiveData<ConsumableState<String>> get() = savedMessageState

    val selectedPreference:MutableLiveData<UserWorkoutPreference> get() = _selectedPreference
    val preferenceModel:MutableLiveData<UserWorkoutPreferenceModel> get() = _preferenceModel

    val preferenceModelState:LiveData<ConsumableState<UserWorkoutPreferenceModel>> get() = _preferenceModelState

    fun loadPreferenceModel(){
        repository.getUserPreferences().subscribeOn(Schedulers.io()).observeOn(Schedulers.mainThread()).subscribe(object : ErrorAwareObserver<UserWorkoutPreferenceModel>() {
            override fun onSuccess(t: UserWorkoutPreferenceModel) {
                super.onSuccess(t)

                // Only the first successful load fills the model, so a reload does not replace
                // selections already merged into it; the state event is posted on every success.
                if(null == _preferenceModel.value){
                    _preferenceModel.value = t
                }
                _preferenceModelState.postValue(ConsumableState.Success(t))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                _preferenceModelState.postValue(ConsumableState.Failure(e))
            }


            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(REQUEST_USER_PREFERENCE, d)
            }
        })
    }
    fun loadPreferenceList(){
        // There is no observeOn here, so the callbacks run on the io thread, which is why results
        // are posted rather than set.
        repository.getPreferenceOptions().subscribeOn(Schedulers.io()).subscribe(object : ErrorAwareObserver<WorkoutQuestionsModel>() {
            override fun onSuccess(t: WorkoutQuestionsModel) {
                super.onSuccess(t)
                preferenceListState.postValue(ConsumableState.Success(t))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                preferenceListState.postValue(ConsumableState.Failure(e))
            }


            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(REQUEST_PREFERENCES, d)
            }
        })
    }

    /**
     * Each kind of request registers its disposable under a separate key.
     */
    companion object {
        private const val REQUEST_PREFERENCES = 1
        private const val REQUEST_USER_PREFERENCE = 2
        private const val REQUEST_SAVE_PREFERENCES = 3
    }

    fun addOrUpdateSelectedPreference() {

        // Does nothing until selectPreference has set a selection.
        val selectedPreference = _selectedPreference.value?:return

        // contains and indexOf match by the element's equals. A match is replaced in place and
        // anything else is appended; a missing model or list starts a new empty list.
        val list = _preferenceModel.value?.userWorkoutPreference ?: arrayListOf()
        if(list.contains(selectedPreference)){
            list[list.indexOf(selectedPreference)] = selectedPreference
        }else{
            list.add(selectedPreference)
        }
        // setValue requires the main thread, so callers must invoke this from it.
        _preferenceModel.value = UserWorkoutPreferenceModel(list)

    }

    fun savePreferences(userWorkoutPreferenceModel: SaveUserPreferenceModel) {
        repository.savePreferences(userWorkoutPreferenceModel)
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.mainThread()).subscribe(object : CompletableCallback() {
                override fun onComplete() {
                    super.onComplete()
                    // The success payload is a fixed string, not data from the response.
                    savedMessageState.postValue(ConsumableState.Success("user_preference_saved"))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    savedMessageState.postValue(ConsumableState.Failure(e))
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(REQUEST_SAVE_PREFERENCES, d)
                }
            })
    }

    fun selectPreference(questionKey: String?) {
        // Looks up the held model's answer whose questionKey equals the given key. With no model,
        // no list or no match, a fresh preference with an empty list is selected instead, so this
        // call never leaves the selection null.
        val preference = _preferenceModel.value?.let { model ->
            model.userWorkoutPreference?.firstOrNull { question ->
                question.questionKey.equals(questionKey)
            }
        }

        if (null == preference) {
            _selectedPreference.value =
                UserWorkoutPreference(arrayListOf(), questionKey, false, null)

        } else {
            _selectedPreference.value = preference
        }
    }
}
