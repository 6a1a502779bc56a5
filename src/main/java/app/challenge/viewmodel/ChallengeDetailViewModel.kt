/*
 * Fetches one challenge's details by id and exposes them as a Resource LiveData. load sets
 * loading, then fetchDetail subscribes on the IO scheduler. callback, observed on the main
 * scheduler, replaces the value with success holding the body, or with an error for a non-2xx
 * response or a thrown failure.
 */
package app.challenge.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.BaseAndroidViewModel
import app.schedulers.android.MainScheduler
import app.base.rx.ErrorAwareObserver
import app.challenge.premium.ChallengeDetails as Challenge
import app.core.resource.Resource
import io.reactivex.disposables.Disposable
import repository.ChallengeDetailRepository
import retrofit2.Response
import schedulers.IoScheduler

class ChallengeDetailViewModel(private val challengeId: Int, application: Application) : BaseAndroidViewModel(application) {
    private val repository = ChallengeDetailRepository()

    private val result = MutableLiveData<Resource<Challenge>>()
    private val callback = object : ErrorAwareObserver<Response<Challenge>>() {
        override fun onError(e: Throwable) {
            super.onError(e)

            result.value = Resource.error(null, null)
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)

            // The subscription is handed to addDisposable under 0, the only number this class
            // uses.
            addDisposable(0, d)
        }

        override fun onSuccess(type: Response<Challenge>) {
            super.onSuccess(type)

            result.value = if (type.isSuccessful) Resource.success(type.body()) else Resource.error(null, null)
        }

    }

    fun load(): MutableLiveData<Resource<Challenge>> {
        // Loading is set synchronously before the request, so an observer of the returned LiveData
        // sees loading before any result.
        result.value = Resource.loading(null)

        fetchDetail()

        return result
    }

    private fun fetchDetail() {
        repository.getChallengeDetail(challengeId)
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(callback)
    }

    class Factory(private val challengeId: Int, private val application: Application) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and always builds this view model with the stored id.
            return ChallengeDetailViewModel(challengeId, application) as T
        }
    }

}
