/*
 * Loads the post-workout rating and publishes rating answers through the UserRatingRepository
 * singleton, with each call running on the io scheduler and observed on the main thread. Results
 * reach the screen only through two LiveData fields: the loaded rating, which may be null, and a
 * Boolean save outcome. Each subscription is registered through addDisposable under its own key.
 */
package app.workout.viewmodel

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.app.Application
import analytics.BaseAndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import com.obvivio.basic.rx.NullableObserverAdapter as NullableObserver
import app.workoutset.UserRatingRepository
import com.obvivio.basic.workoutset.data.model.UserRatingData
import com.obvivio.questionnaire_data.models.Answer
import io.reactivex.disposables.Disposable

class UserRatingViewModel(application: Application) : BaseAndroidViewModel(application) {

    /**
     * The two keys passed to addDisposable, one for the load subscription and one for the save
     * subscription.
     */
    companion object {
        private const val DISPOSABLE_RATING = 120
        private const val DISPOSABLE_SAVE_RATING = 121
    }

    private val userRatingLiveData: MutableLiveData<UserRatingData> = MutableLiveData()
    private val saveResultLiveData: MutableLiveData<Boolean> = MutableLiveData()

    fun getSaveResult(): LiveData<Boolean> {
        return saveResultLiveData
    }

    fun getUserRating(): LiveData<UserRatingData> {
        return userRatingLiveData
    }

    fun loadUserRating() {
        val single = UserRatingRepository.getInstance()
            .observePostWorkoutRating()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        single.subscribe(object : NullableObserver<UserRatingData>() {
            override fun onNullableNext(t: UserRatingData?) {
                userRatingLiveData.postValue(t)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // An error also posts null, so observers of getUserRating get null both when there
                // is no rating and when loading fails.
                userRatingLiveData.postValue(null)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(DISPOSABLE_RATING, d)
            }

        })
    }

    fun saveUserRating(id: Int, answers: List<Answer>) {
        val completable = UserRatingRepository.getInstance()
            .publishRatings(id, answers, false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        completable.subscribe(object : CompletableObserverAdapter(true) {

            override fun onComplete() {
                super.onComplete()
                saveResultLiveData.postValue(true)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Observers receive true on completion and false on any error.
                saveResultLiveData.postValue(false)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(DISPOSABLE_SAVE_RATING, d)
            }
        })


    }

}
