/*
 * Decides when to show an in-app rating prompt on the host activity, loads candidate prompts from
 * a local database or a server, and records the user's answer. checkAndShowRating runs
 * fetchRatingData on an IO thread. Within five minutes of the last successful fetch,
 * fetchRatingData reads stored prompts. Otherwise it fetches settings, stores dashboard-triggered
 * entries and picks the first eligible unanswered one. The chosen prompt is kept in ratingData and
 * handed to InAppReviewHelper, whose listener publishes an answer for its id, marks the row
 * responded and clears ratingData. The BraveRoActivity result returns through playStoreLauncher,
 * and every subscription goes into one CompositeDisposable that the host clears or disposes.
 */
package com.obvivio.userrating

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.rx.OptionalValue
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.BaseSharedPreference
import com.obvivio.userrating.play_store_rating.user_feedbacks.BraveRoActivity
import app.featureflags2.FeatureFlagPreferences
import json.GsonProvider
import app.dynamicfeature.InAppReviewHelper
import io.reactivex.Completable
import io.reactivex.Single
import com.obvivio.userrating.RatingAnswer
import feedback3.RatingResponse
import ratingprefs.RatingSharedPreference
import retrofit2.Response
import app.userrating.data.RatingAnswerEvent
import app.userrating.data.RatingConfig as RatingAnswerValue
import app.userrating.data.ScreenShownEvent
import app.userrating.data.UserRatingPrefs
import app.userrating.data.UserRatingPublishDao
import app.userrating.data.UserRatingPublishDetail
import app.userrating.data.UserRatingRepository

/**
 * Must be constructed before the activity reaches STARTED, because playStoreLauncher is registered
 * in the initializer and the Activity Result API rejects later registration.
 */
class InAppRatingManager(
    private val activity: FragmentActivity,
    private val ratingPreference: UserRatingPrefs,
    private val faPreference: FeatureFlagPreferences,
    private val openPlayStore: (() -> Unit)? = null,
    private val onRatingViewShown: ((String?) -> Unit)? = null,
) : UserRatingRepository() {

    /**
     * Set when a fetch yields a prompt and reset to null once its answer is published. The trigger
     * name and id used by the launch and publish steps are read from it, so with no value those
     * steps do nothing or pass a null trigger name.
     */
    var ratingData: DashboardUserRatingData? = null
    var disposables = io.reactivex.disposables.CompositeDisposable()
        private set

    /**
     * Lazy, so the helper and its listener are created only on first use; both share this
     * instance's state through the inner class.
     */
    val ratingCallback: InAppReviewHelper.ReviewListener by lazy { RatingPopupCallback() }
    val popupHelper: InAppReviewHelper by lazy { InAppReviewHelper(activity, ratingCallback) }
    val playStoreLauncher: ActivityResultLauncher<Intent> = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onPlayStoreResult(result)
    }

    /**
     * Example: with a last fetch at 1_000_000 ms, a call at 1_200_000 is inside the cooldown and
     * reads only the database, while a call at 1_400_000 goes to the server.
     */
    private fun fetchRatingData(): Single<OptionalValue<DashboardUserRatingData>> {
        if (!isCooldownOver()) {
            return Single.fromCallable { loadCachedRating() }
        }

        // Passes true only while the stored feedback timestamp is negative; after
        // markRatingPublished stores the current time, later fetches pass null.
        return fetchRatingSettings(if (ratingPreference.lastFeedbackTimestamp < 0L) true else null)
            .map { response -> handleRatingResponse(response) }
    }

    /**
     * Unlike disposeSubscriptions, this leaves the container usable, so later checks can still add
     * their subscriptions.
     */
    fun clearDisposables() {
        if (!disposables.isDisposed) {
            // Clears the tracked subscriptions while keeping the container usable
            disposables.clear()
        }
    }

    /**
     * Reads rows already stored by earlier fetches without touching the fetch timestamp.
     */
    @WorkerThread
    private fun loadCachedRating(): OptionalValue<DashboardUserRatingData> {
        val gson = GsonProvider.getInstance()
        return OptionalValue(findValidRating(gson, DashboardRatingDatabase.getDatabase().userRatingDao()))
    }

    @WorkerThread
    private fun handleRatingResponse(
        response: Response<RatingResponse>,
    ): OptionalValue<DashboardUserRatingData> {
        val body = response.body()
        // A failed or empty response returns no prompt and leaves the fetch timestamp unchanged,
        // so the next check is not held back by the cooldown.
        if (!response.isSuccessful || body == null) {
            return OptionalValue(null)
        }

        val dao = DashboardRatingDatabase.getDatabase().userRatingDao()
        // Stamped before parsing, which starts the five-minute window that isCooldownOver checks.
        ratingPreference.setApiFetchTimestamp(System.currentTimeMillis())

        for (publishGroup in body.publishDetails.orEmpty()) {
            val jsonElements = publishGroup.get("UserRatingPublishDetail") as com.google.gson.JsonArray?
            val detailList = mutableListOf<UserRatingPublishDetail>()

            if (jsonElements != null) {
                for (jsonElement in jsonElements) {
                    val ratingData = GsonProvider.getInstance()
                        .fromJson(jsonElement, DashboardUserRatingData::class.java)

                    // Entries without an id are skipped, because the id is the database key that
                    // markRatingPublished later needs.
                    val id = ratingData.id
                    if (id == null) {
                        continue
                    }

                    // Only entries whose event name contains the dashboard trigger marker are
                    // stored, and each keeps its raw JSON so findValidRating can decode it again.
                    if (hasDashboardTrigger(ratingData)) {
                        detailList.add(
                            UserRatingPublishDetail(
                                data = jsonElement.toString(),
                                priority = ratingData.priority,
                                ratingId = id.toInt(),
                                userResponded = false,
                                userRespondedTimestamp = 0L,
                            )
                        )
                    }
                }
            }

            if (detailList.isNotEmpty()) {
                dao.insertLogs(detailList)
            }
        }

        // The choice is made over every unanswered stored row, including rows from earlier
        // fetches, not only the ones just inserted.
        return OptionalValue(findValidRating(GsonProvider.getInstance(), dao))
    }

    @WorkerThread
    private fun findValidRating(gson: Gson, dao: UserRatingPublishDao): DashboardUserRatingData? {
        val lastTimestamp = ratingPreference.lastFeedbackTimestamp

        // Rows are decoded lazily in the order the DAO returns them, and decoding stops at the
        // first that passes both inherited checks; null if none does.
        return dao.getUnrespondedData()
            .asSequence()
            .map { data -> gson.fromJson(data, DashboardUserRatingData::class.java) }
            .firstOrNull { rating ->
                shouldShowUserRating(rating) &&
                    isPastPauseInterval(rating.unpauseIntervalInHours, lastTimestamp)
            }
    }

    private fun hasDashboardTrigger(userRatingData: DashboardUserRatingData): Boolean {
        return userRatingData.eventName?.contains("dashboardTrigger") == true
    }

    @VisibleForTesting
    fun isCooldownOver(timestamp: Long = System.currentTimeMillis()): Boolean {
        val fetchTimestamp = ratingPreference.apiFetchTimestamp
        // A non-positive stored time means no fetch yet, or a reset. Otherwise more than 300_000
        // ms, which is five minutes, must have passed; exactly 300_000 still counts as cooling
        // down.
        return fetchTimestamp <= 0L || (timestamp - fetchTimestamp) > 300_000L
    }

    @JvmOverloads
    fun checkAndShowRating(showDialog: Boolean = true) {
        if (!ratingPreference.isRatingEnabled) {
            return
        }

        IxtevoLogger.d("InApp review", "checkAndInitDashboardRating")
        val ratingObservable = fetchRatingData()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

        // An empty result changes nothing, so any earlier ratingData stays in place; errors are
        // only reported.
        ratingObservable.subscribe(object : SingleObserverAdapter<OptionalValue<DashboardUserRatingData>>() {
            override fun onSuccess(t: OptionalValue<DashboardUserRatingData>) {
                super.onSuccess(t)
                if (t.isPresent) {
                    ratingData = t.get()
                    IxtevoLogger.d(
                        "InApp review",
                        "checkAndInitDashboardRating success : ${ratingData?.eventName}",
                    )
                    // When showDialog is false the request is marked delayed. The lambda opens
                    // BraveRoActivity for the stored trigger.
                    popupHelper.requestReviewInfo(
                        delayed = !showDialog,
                        isBottomSheetEnabled = faPreference.playStoreCustomUserRatingScreen,
                    ) {
                        openPlayStoreFromDashboard()
                    }
                }
            }

            override fun onError(e: Throwable) {
                CrashReporter.logException(Exception("Dashboard triggers error", e))
            }

            override fun onSubscribe(disposable: io.reactivex.disposables.Disposable) {
                super.onSubscribe(disposable)
                // Tracks the subscription so it can be cleared or disposed later
                disposables.add(disposable)
            }
        })
    }

    private fun openPlayStoreFromDashboard() {
        val triggerName = ratingData?.uiData?.triggerName
        playStoreLauncher.launch(
            BraveRoActivity.newIntent(activity, triggerName)
        )
        onRatingViewShown?.invoke("BraveRoActivity $triggerName")
    }

    /**
     * After dispose, a CompositeDisposable disposes anything added later at once, so call this
     * only when the manager is no longer used.
     */
    fun disposeSubscriptions() {
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    /**
     * Preloads a prompt without showing a dialog, and only when none is held yet.
     */
    fun loadRatingIfMissing() {
        if (ratingData == null) {
            checkAndShowRating(false)
        }
    }

    fun trackGratification(screenName: String) {
        val timestamp = System.currentTimeMillis()
        // The steps run in sequence, so the fetch timestamp is reset only if the gratification
        // event was published. The reset makes the next fetchRatingData go to the server, and that
        // fetch's result is discarded; only its database and timestamp side effects remain.
        val ratingObservable = publishRatings(
            listOf(
                RatingAnswer(
                    listOf(ScreenShownEvent(screen = screenName, timestamp = timestamp)),
                    "Gratification",
                )
            )
        )
            .andThen(Completable.fromAction { resetRatingTimestamp() })
            .andThen(fetchRatingData())
            .ignoreElement()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

        ratingObservable.subscribe(object : CompletableCallback() {
            override fun onSubscribe(disposable: io.reactivex.disposables.Disposable) {
                super.onSubscribe(disposable)
                disposables.add(disposable)
            }
        })
    }

    private fun resetRatingTimestamp() {
        ratingPreference.setApiFetchTimestamp(0L)
    }

    /**
     * Returns false when rating is disabled; otherwise returns whatever the helper reports for the
     * launch, falling back to BraveRoActivity.
     */
    fun checkAndShowRatingPopup(): Boolean {
        if (!ratingPreference.isRatingEnabled) {
            return false
        }

        return popupHelper.launchReview(
            canShowReview = true,
            isBottomSheetEnabled = faPreference.playStoreCustomUserRatingScreen,
        ) { launchBraveRo() }
    }

    private fun launchBraveRo() {
        val triggerName = ratingData?.uiData?.triggerName
        playStoreLauncher.launch(
            BraveRoActivity.newIntent(activity, triggerName)
        )
        onRatingViewShown?.invoke("BraveRoActivity $triggerName")
    }

    /**
     * Counts as the user's response in every case. The analytics event is sent only when fireEvent
     * is true and a trigger name exists, but the answer is published whenever a prompt with an id
     * is held.
     */
    private inner class RatingPopupCallback : InAppReviewHelper.ReviewListener {
        override fun onReviewRequested(fireEvent: Boolean) {
            if (fireEvent) {
                ratingData?.uiData?.triggerName?.let { source ->
                    CleverTapUtils2.sendEventWithMap(
                        "review_popup_shown",
                        MapBuilder
                            .create(2)
                            .put("source", source)
                            .put("type", "play_dialog")
                            .build(),
                    )
                }
            }

            val currentRatingData = ratingData ?: return
            val id = currentRatingData.id ?: return
            publishRating(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(RatingPublishSubscriber())
        }
    }

    /**
     * Sends an answer with a default RatingAnswerValue, then records it locally, then refreshes
     * candidates; a failure in any step skips the rest.
     */
    @SuppressLint("CheckResult")
    private fun publishRating(id: Int): Completable {
        val timestamp = System.currentTimeMillis()
        return publishRatings(
            listOf(
                RatingAnswer(
                    listOf(RatingAnswerEvent(id = id, answer = RatingAnswerValue(), shownAt = timestamp)),
                    "UserRatingPublishDetail",
                )
            )
        )
            .andThen(Completable.fromAction { markRatingPublished(timestamp, id) })
            .andThen(fetchRatingData())
            .ignoreElement()
    }

    private fun markRatingPublished(timestamp: Long, id: Int) {
        ratingPreference.setLastFeedbackTimestamp(timestamp)
        // Blocks until the row is marked, which is allowed because this runs on the IO scheduler
        // set by the caller.
        DashboardRatingDatabase.getDatabase().userRatingDao().markResponded(
            userResponded = 1,
            timestamp = timestamp,
            ratingId = id,
        ).blockingAwait()
    }

    /**
     * A cancelled or non-OK result still records the prompt as answered, without the analytics
     * event.
     */
    private fun onPlayStoreResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            ratingCallback.onReviewRequested(false)
            return
        }

        // With the play dialog enabled the review flow is started without the bottom sheet;
        // otherwise the store is opened directly and the answer is recorded.
        if (ratingPreference.isPlayDialogEnabled) {
            popupHelper.launchReview(canShowReview = true, isBottomSheetEnabled = false)
        } else {
            openPlayStore?.invoke()
            ratingCallback.onReviewRequested(false)
        }
    }

    private inner class RatingPublishSubscriber : CompletableCallback() {
        override fun onSubscribe(disposable: io.reactivex.disposables.Disposable) {
            super.onSubscribe(disposable)
            disposables.add(disposable)
        }

        /**
         * Clearing ratingData here lets loadRatingIfMissing fetch a fresh prompt next time.
         */
        override fun onComplete() {
            super.onComplete()
            ratingData = null
        }
    }

    companion object {
        @WorkerThread
        @JvmStatic
        fun clearRatingDatabase() {
            DashboardRatingDatabase.clearAllData()
        }

        /**
         * Writes 0 through a new UserRatingPrefs; isCooldownOver treats 0 as no fetch yet, so the
         * next check goes to the server.
         */
        @JvmStatic
        fun resetSharedRatingTimestamp() {
            UserRatingPrefs().setApiFetchTimestamp(0)
        }

        /** A finished workout makes the rating due again: the cooldown of the rating fetch is reset. */
        @JvmStatic
        fun onWorkoutFinished() = resetSharedRatingTimestamp()

        /**
         * Lists the two preference stores this module owns.
         */
        @WorkerThread
        @JvmStatic
        fun getPreferences(): Set<BaseSharedPreference> {
            return setOf<BaseSharedPreference>(
                UserRatingPrefs(),
                RatingSharedPreference(BaseApplication.AppComponentHolder.getAppContext()),
            )
        }
    }
}
