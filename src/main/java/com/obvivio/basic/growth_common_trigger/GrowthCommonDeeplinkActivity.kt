/*
 * Turns a source argument into a deeplink and opens it. onCreate checks the source and starts
 * viewModel.search, and observeResults reacts to each result state. On success,
 * fetchProfileAndOpen refreshes the profile, then handleData logs and opens the link and finishes
 * the activity. onCreate reads source only after super.onCreate, so extractArguments must have set
 * it by then. deeplinkData is written by the observer and read later in the refresh callbacks. An
 * empty source, a null response, a null or empty deeplink and a failed search all end in
 * goToDashboard, which also finishes the activity.
 */
package com.obvivio.basic.growth_common_trigger

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.schedulers.android.MainScheduler
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.basic.BasePermissionActivity
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.helpers.ProfileFetcher
import com.obvivio.basic.utils.PremiumAppUtils
import app.search.DeepLinkParams
import app.search.SearchViewModel
import app.deeplink2.DeepLinkResponse
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import schedulers.IoScheduler
import util.livedata.ConsumableState

class GrowthCommonDeeplinkActivity : BasePermissionActivity() {
    private val viewModel: SearchViewModel by viewModels()
    private var source: String? = null
    private var channel: String? = null
    private var deeplinkData: DeepLinkResponse? = null
    private val subscription = CompositeDisposable()

    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString("source", null)
        channel = arguments.getString("channel", null)
    }

    override fun getDefaultLayout(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a source there is nothing to search, so the case is logged and the activity
        // leaves for the dashboard before any observer is registered.
        if (source.isNullOrEmpty()) {
            CrashReporter.logException(Exception("GrowthCommonDeeplink source is Null/Empty"))
            goToDashboard()
            return
        }

        // The observer is attached first, then the search runs with the source checked above, so
        // the elvis fallback to an empty string never applies.
        observeResults()
        viewModel.search(source ?: "")
    }

    private fun observeResults() {
        viewModel.getResults().observe(this, Observer<ConsumableState<DeepLinkResponse>> {
            when (it) {
                is ConsumableState.Loading -> startProgressDialog("", getString(R.string.progress_message), false)
                is ConsumableState.Success -> {
                    // The response is kept in a field because it is read again only after the
                    // profile refresh finishes.
                    deeplinkData = it.value
                    if (deeplinkData != null) {
                        // The progress dialog stays up through the refresh and is dismissed in the
                        // refresh callbacks.
                        fetchProfileAndOpen()
                    } else {
                        dismissProgressDialog()
                        CrashReporter.logException(Exception("GrowthCommonDeeplink source is Null/Empty"))
                        goToDashboard()
                    }
                }

                is ConsumableState.Failure -> {
                    dismissProgressDialog()
                    goToDashboard()
                }

                is ConsumableState.Unavailable -> Unit
            }
        })
    }

    private fun handleData(data: DeepLinkResponse?) {
        // A null response and a response whose deepLink is null or empty both take the dashboard
        // path.
        val deeplink = data?.deepLink
        if (deeplink.isNullOrEmpty()) {
            CrashReporter.logException(Exception("data is null in CommonDeeplink API"))
            goToDashboard()
        } else {
            logDeeplink(deeplink)
            // The source is passed along with the link, and the activity then finishes so it does
            // not remain behind the opened screen.
            ObvivioApp.getInstance().openUrl(this, deeplink, source)
            finish()
        }
    }

    private fun goToDashboard() {
        // This is the shared exit for every failure path, and because it finishes the activity,
        // callers only need to return afterwards.
        PremiumAppUtils.goToDashboardAndOpenDashboardPosition(this@GrowthCommonDeeplinkActivity)
        finish()
    }

    // The deeplink is opened after the profile refresh, whether it succeeds or fails
    private fun fetchProfileAndOpen() {
        // The refresh runs on the IO scheduler and its callbacks on the main thread, where the
        // dialog is dismissed and the link is opened.
        ProfileFetcher.fetchProfileCompletable(true, true)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : CompletableObserverAdapter() {
                override fun onComplete() {
                    super.onComplete()
                    dismissProgressDialog()
                    handleData(deeplinkData)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissProgressDialog()
                    handleData(deeplinkData)
                }

                // Kept so onDestroy can dispose a refresh that is still running.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    subscription.add(d)
                }
            })
    }

    private fun logDeeplink(deeplink: String) {
        // The same common_deeplink event goes to two trackers. The first gets empty strings for a
        // missing source or channel, while the map passes them as they are, nulls included.
        BaseHmeAnalyticsHelper.trackHmeAnalytics(
            "common_deeplink",
            DeepLinkParams(deeplink, source ?: "", channel ?: "")
        )

        CleverTapUtils2.sendEventWithMap(
            "common_deeplink",
            EventMapBuilder.create(3)
                .put("response", deeplink)
                .put("source", source)
                .put("channel", channel)
                .build()
        )
    }

    override fun onDestroy() {
        // Disposing here drops the pending refresh, so the deeplink is not opened if the activity
        // is destroyed first; a disposed CompositeDisposable also disposes anything added to it later.
        if (!subscription.isDisposed) subscription.dispose()
        super.onDestroy()
    }
}
