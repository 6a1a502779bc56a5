/*
 * Sends analytics events to a remote API, building the Retrofit service once on first use and
 * choosing a staging or production base URL from the app environment. Each send path first checks
 * that analytics is enabled in preferences and that the user is signed in. trackEvent and
 * trackAnalytics then post fire-and-forget through RxJava on the io scheduler, while sendEvent
 * posts as a suspend call. Rx subscriptions are kept in one shared CompositeDisposable and removed
 * when they finish, so dispose can cancel whatever is still in flight.
 */
package com.obvivio.base.hme_analytics

import analytics.event.AnalyticsEvent
import analytics.event.EventPayload
import analytics.event.MapEventData
import analytics.events.AnalyticsApi
import com.obvivio.base.BaseApplication
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import environment.AppEnvironment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object BaseHmeAnalyticsHelper {
    /**
     * Holds every in-flight Rx post: entries are added in onSubscribe and deleted in doFinally,
     * and dispose clears what remains.
     */
    private val compositeDisposable = CompositeDisposable()

    private val prefs: BaseHmePref = BaseHmePref.getInstance()

    /**
     * Deferred so the Retrofit adapter is built only when the first event is posted, not when this
     * object is initialized.
     */
    private val apiLazy = lazy { createApi() }

    private fun createApi(): AnalyticsApi {
        val isDev = AppEnvironment.isStagingServer()
        val baseUrl = if (isDev) "https://analytics.x123service.example/" else "https://analytics.service.example/"
        return BaseApiUtils.getAuthorizedRetrofitAdapter(baseUrl)
            .create(AnalyticsApi::class.java)
    }

    /**
     * Track data
     * @param eventName Event name
     * @param data Extra data for the event
     * @return whether the network was available to send the event
     */
    @JvmStatic
    fun trackEvent(eventName: String, data: Map<String, Any?>): Boolean {
        // A false result covers disabled analytics, a signed-out user and no network alike, so
        // callers cannot tell these apart.
        if (!prefs.isHmeAnalyticsEnabled()) {
            return false
        }

        val componentHolder = BaseApplication.getInstance()
        // The !! throws if the application has no app preferences yet.
        val appPref = componentHolder.appPreferences()!!

        if (!appPref.isSignedIn()) {
            return false
        }

        val networkOff = !BaseUtils.isNetworkAvailable()

        // Only the network check decides the return value; the post runs asynchronously, so true
        // does not mean it succeeded.
        if (!networkOff) {
            val data = MapEventData(eventName, data as Map<String, Any>)
            // Captured in onSubscribe so doFinally can remove exactly this subscription from the
            // shared set once it completes, errors or is disposed.
            var disposable: Disposable? = null
            API.postEvent(eventName, data)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doFinally { disposable?.let { compositeDisposable.delete(it) } }
                .subscribe(object : CompletableCallback() {
                    // super runs the adapter's own onSubscribe handling before this subscription
                    // is recorded and tracked.
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposable = d
                        compositeDisposable.add(d)
                    }
                })
        }


        return !networkOff
    }

    /**
     * Track data
     * @param eventName Event name
     * @param hmeAnalytics Extra data for the event
     */
    @JvmStatic
    fun trackAnalytics(eventName: String, hmeAnalytics: EventPayload) {
        // Same enabled and signed-in gates as trackEvent, but nothing is returned and the event
        // goes to the batch endpoint.
        if (!prefs.isHmeAnalyticsEnabled()) {
            return
        }
        val componentHolder = BaseApplication.getInstance()
        val appPref = componentHolder.appPreferences()!!

        if (!appPref.isSignedIn()) {
            return
        }

        val networkOff = !BaseUtils.isNetworkAvailable()

        if (!networkOff) {
            val event = AnalyticsEvent(eventName, hmeAnalytics)
            var disposable: Disposable? = null
            // No completion or error handling is added here beyond what the adapter does.
            API.postEventBatch(eventName, event)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doFinally { disposable?.let { compositeDisposable.delete(it) } }
                .subscribe(object : CompletableCallback() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposable = d
                        compositeDisposable.add(d)
                    }
                })
        }
    }

    /** The form the trackers call [trackAnalytics] in. */
    @JvmStatic
    fun trackHmeAnalytics(eventName: String, hmeAnalytics: EventPayload) = trackAnalytics(eventName, hmeAnalytics)

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls from any send path build
     * the API only once.
     */
    private val API: AnalyticsApi
        get() = apiLazy.value

    /**
     * Returns early when analytics is disabled, so posts started while it was enabled stay alive
     * if it is turned off before this runs.
     */
    fun dispose() {
        if (!prefs.isHmeAnalyticsEnabled()) {
            return
        }

        if (!compositeDisposable.isDisposed) {
            // clear cancels the tracked posts but leaves the set usable for later events, unlike
            // CompositeDisposable.dispose.
            compositeDisposable.clear()
        }
    }

    /**
     * Suspends until the post returns instead of running in the background, and there is no
     * network check, so being offline surfaces as an exception. Exceptions are reported to
     * CrashReporter and passed to onError, not rethrown.
     */
    suspend fun sendEvent(eventName: String, data: Map<String, Any?>, onError: (Exception) -> Unit) {
        if (!prefs.isHmeAnalyticsEnabled()) {
            return
        }

        val componentHolder = BaseApplication.getInstance()
        val appPref = componentHolder.appPreferences()!!

        if (!appPref.isSignedIn()) {
            return
        }

        try {
            val api = API
            api.postEventSuspend(eventName, MapEventData(eventName, data as Map<String, Any>))
        } catch (e: Exception) {
            CrashReporter.reportException(e)
            onError(e)
        }
    }
}
