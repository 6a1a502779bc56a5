/*
 * Loads a challenge's membership details and acts on them for the UI. load marks info as loading,
 * fetches on the IO scheduler and delivers to infoCallback on the main scheduler, which swaps in
 * success or error. The UI then passes the details to handleInfo, whose state string picks
 * registration, opening a link or posting a message. Registration results land in registered
 * through statusCallback.
 */
package app.challenge.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.BaseAndroidViewModel
import app.schedulers.android.MainScheduler
import app.base.rx.ErrorAwareObserver
import app.challenge.premium.MembershipDetails
import app.core.resource.Resource
import com.google.gson.JsonElement
import com.obvivio.basic.utils.UrlUtils
import io.reactivex.disposables.Disposable
import repository.ChallengeActionRepository
import retrofit2.Response
import schedulers.IoScheduler

class ChallengeActionViewModel(private val challengeId: Int, application: Application) : BaseAndroidViewModel(application) {
    private val repository = ChallengeActionRepository()

    /**
     * Private so only infoCallback and load write it; callers get it back as the return value of
     * load.
     */
    private val info = MutableLiveData<Resource<MembershipDetails>>()
    val registered = MutableLiveData<Boolean>()
    val message = MutableLiveData<String>()

    private val infoCallback = object : ErrorAwareObserver<Response<MembershipDetails>>() {
        override fun onError(e: Throwable) {
            super.onError(e)

            info.value = Resource.error(null, null)
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)

            // The subscription goes to addDisposable under 1, apart from the 0 used by
            // registration, so both streams are held at once.
            addDisposable(1, d)
        }

        override fun onSuccess(type: Response<MembershipDetails>) {
            super.onSuccess(type)

            // A non-2xx response counts as an error, the same as a thrown failure in onError.
            info.value = if (type.isSuccessful) Resource.success(type.body()) else Resource.error(null, null)
        }

    }

    private val statusCallback = object : ErrorAwareObserver<Response<JsonElement>>() {
        override fun onError(e: Throwable) {
            super.onError(e)

            // A thrown failure reports false, the same as a non-2xx response in onSuccess.
            registered.value = false
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)

            addDisposable(0, d)
        }

        override fun onSuccess(type: Response<JsonElement>) {
            super.onSuccess(type)

            registered.value = type.isSuccessful
        }

    }

    fun load(): MutableLiveData<Resource<MembershipDetails>> {
        // Set before fetching so observers see loading first; repeated calls reuse and refill the
        // same LiveData.
        info.value = Resource.loading(null)

        fetchInfo()

        return info
    }

    private fun fetchInfo() {
        repository.getMembership(challengeId)
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(infoCallback)
    }

    fun handleInfo(info: MembershipDetails) {
        val membershipState = info.membershipState
        val cta = info.cta
        // Any state other than the four listed, including null, does nothing.
        when (membershipState) {
            "eligible" -> {
                repository.register(challengeId)
                    .subscribeOn(IoScheduler.get())
                    .observeOn(MainScheduler.get())
                    .subscribe(statusCallback)
            }
            "available" -> {
                val link = cta?.link
                // A null or blank link leaves the action with no effect.
                if (!link.isNullOrBlank()) {
                    UrlUtils.openStackedActivitiesOrWebView(getApplication(), link, null)
                }
            }
            "registered", "not_available" -> {
                message.value = membershipState
            }
        }
    }

    class Factory(private val challengeId: Int, private val application: Application) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is not checked: any request builds this view model with the stored id and
            // application.
            return ChallengeActionViewModel(challengeId, application) as T
        }
    }

}
