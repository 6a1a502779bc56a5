/*
 * Serves the returning-user onboarding screens by sitting in front of an injected ProfileService
 * and exposing its results as LiveData. Item lists come from the repository's cache. A
 * launch-intent request is made only when that cache is null or empty, and the cache is read again
 * after the request. Chosen intents go to the analytics API first and are copied into the
 * repository only after a successful response. Failures are reported through the error LiveData.
 */
package com.obvivio.onboarding_growth_flow

import analytics.BaseAndroidViewModel
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonElement
import com.obvivio.auth.AnalyticsHelper
import com.obvivio.auth.AuthApi
import com.obvivio.auth.model.Item
import com.obvivio.base.BaseApplication
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import onboarding.DateUtils2
import app.res2.ProfileService
import org.koin.core.component.inject
import xj1.d
import xj1.o0_2

class ReturningUserViewModel(application: Application) : BaseAndroidViewModel(application) {
    private val repository: ProfileService by inject()

    private val returningItems: MutableLiveData<List<Item>> = MutableLiveData()
    private val errorMessage: MutableLiveData<String?> = MutableLiveData()

    /**
     * This is read from the repository on every access, so saveIntents sends whatever step is
     * current when it is called.
     */
    private val currentStep: Int
        get() = repository.currentStep

    val flowConfig: DateUtils2?
        get() = repository.flowConfig

    fun startFlow() = repository.startFlow()

    fun fetchAppConfig() {
        viewModelScope.d(o0_2.b()) {
            repository.fetchAppConfig()
        }
    }

    /**
     * Every call starts a load, so the returned LiveData can get a new value on each call even
     * when it already holds one.
     */
    fun observeReturningItems(): LiveData<List<Item>> {
        fetchLaunchIntents()
        return returningItems
    }

    private fun fetchLaunchIntents() {
        val items = repository.getItems()
        // A non-empty cache is published at once with no network call. A null or empty cache falls
        // through to the fetch.
        if (!items.isNullOrEmpty()) {
            returningItems.postValue(items)
            return
        }

        // Nothing cached yet: load launch intents, then publish whatever the repository holds
        AuthApi.fetchLaunchIntentData(null)
            .subscribeOn(ij1.a_2.c())
            .observeOn(ri1.a_2.a())
            .subscribe(object :
                SingleObserverAdapter<retrofit2.Response<com.obvivio.auth.model.LaunchIntentData>>() {
                override fun onSuccess(t: retrofit2.Response<com.obvivio.auth.model.LaunchIntentData>) {
                    super.onSuccess(t)
                    // The response body is ignored, and whatever the repository holds after the
                    // call is published.
                    returningItems.postValue(repository.getItems())
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failure still publishes the repository contents, which may be null or
                    // empty, so observers get a value here too.
                    returningItems.postValue(repository.getItems())
                }

                override fun onSubscribe(d: si1.b_2) {
                    super.onSubscribe(d)
                    addDisposable(34666, d)
                }
            })
    }

    fun mapScreenIds(array: List<String>?): Array<Int>? = repository.mapScreenIds(array)

    fun getReturningFlow(): String? = repository.returningFlow

    fun saveReturningFlow(screens: List<String>?, returningFlow: String?) =
        repository.setReturningFlow(getApplication(), screens, returningFlow)

    /**
     * Returns true only when the flow config lists the "intent" screen. A null config, builder or
     * screen list gives false.
     */
    fun hasIntentScreen(): Boolean {
        flowConfig?.eventMapBuilder?.screenIds?.let {
            return it.contains(SCREEN_INTENT)
        }
        return false
    }

    fun getErrorLiveData(): LiveData<String?> = errorMessage

    fun saveIntents(intents: Set<String>) {
        AnalyticsHelper.instance
            .postProceedIntents(currentStep, intents)
            .subscribeOn(ij1.a_2.c())
            .observeOn(ri1.a_2.a())
            .subscribe(object : SingleObserverAdapter<retrofit2.Response<JsonElement>>() {

                override fun onSubscribe(d: si1.b_2) {
                    super.onSubscribe(d)
                    // The key added here is removed in both onSuccess and onError, so loading does
                    // not stay marked after the request ends.
                    loading.add(34667)
                    addDisposable(34667, d)
                }

                override fun onSuccess(t: retrofit2.Response<JsonElement>) {
                    super.onSuccess(t)
                    loading.remove(34667)
                    // A non-2xx HTTP reply still arrives in onSuccess. It posts a parsed error
                    // message and leaves the repository unchanged.
                    if (!t.isSuccessful) {
                        errorMessage.postValue(
                            ApiErrorUtils.getErrorMessageWithFallback(t, ApiErrorUtils.parseErrorBody(t))
                        )
                        return
                    }
                    // The repository is updated before null is posted, so a cleared error means
                    // the intents are already stored.
                    repository.saveIntents(intents)
                    errorMessage.postValue(null)
                }

                override fun onError(e: Throwable) {
                    loading.remove(34667)

                    // Transport failures are wrapped with a fixed message for crash reporting. The
                    // user sees a generic string resource instead of the exception text.
                    Exception(EX_SAVE_INTENT_ERROR, e)
                        .let { CrashReporter.logException(it) }

                    val context = BaseApplication.getContext()
                    errorMessage.postValue(context.getString(StringResourceIds.error_msg_something_went_wrong))
                }
            })
    }

    fun clearFlow() = repository.clearFlow()

    companion object {
        private const val EX_SAVE_INTENT_ERROR = "intents save error"
        private const val SCREEN_INTENT = "intent"
    }
}
