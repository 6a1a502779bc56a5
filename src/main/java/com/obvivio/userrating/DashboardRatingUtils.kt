/*
 * Decides when to show a dashboard rating prompt, then records that it was handled. Server rating
 * triggers are fetched at most once per five-minute cooldown, entries tagged "dashboardTrigger"
 * are cached in a local database, and the first cached entry that passes the validity and interval
 * checks becomes userRatingData. Once review info is ready, BraveRoActivity is launched through
 * resultLauncher. Its result leads to the in-app review flow or the store, and then listener posts
 * a publish record, stamps lastPublishTime, marks the entry published and fetches again. Every
 * subscription goes into disposables so the owner can clear or dispose them.
 */
package com.obvivio.userrating

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as Logger
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.rx.ApiResult as Resource
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.fa.FaPreference
import com.obvivio.userrating.play_store_rating.user_feedbacks.BraveRoActivity
import fadata.FaDataGroup
import fadata.FaDataResponse
import inappreview.InAppReviewHelper
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import jsonutil.JsonMapper
import ratingcore.BaseRatingUtils
import ratingcore.DashboardRatingDao
import ratingcore.PublishDetail
import ratingcore.PublishEntry
import ratingcore.PublishOptions
import ratingcore.PublishRequest
import ratingcore.RatingPreference
import ratingstore.PersistenceStore
import retrofit2.Response

/**
 * openPlayStore is only called when the activity result is OK and in-app review is disabled;
 * onRatingViewShown receives "BraveRoActivity " followed by the source each time that activity is
 * launched.
 */
class DashboardRatingUtils(
    private val activity: FragmentActivity,
    private val ratingPreference: RatingPreference,
    private val faPreference: FaPreference,
    private val openPlayStore: (() -> Unit)? = null,
    private val onRatingViewShown: ((String?) -> Unit)? = null
) : BaseRatingUtils() {

    /**
     * Rating chosen by the last successful fetch. It is reset to null once publishing completes,
     * which lets refreshIfMissing fetch again.
     */
    var userRatingData: DashboardUserRatingData? = null
    /**
     * After dispose(), a CompositeDisposable immediately disposes anything added later, so
     * disposeDisposables stops every later subscription of this instance, while clearDisposables
     * leaves it reusable.
     */
    var disposables = CompositeDisposable()
        private set

    val listener: InAppReviewHelper.Callback by lazy {
        object : InAppReviewHelper.Callback {
            override fun onReviewFlowFinished(fireEvent: Boolean) {
                // The analytics event is sent only when the caller asks for it and the current
                // rating has a source.
                if (fireEvent) {
                    userRatingData?.uiData?.source?.let { source ->
                        AnalyticsUtils.sendEventWithMap(
                            "review_popup_shown",
                            EventMapBuilder.create(2).put("source", source)
                                .put("type", "play_dialog")
                                .build()
                        )
                    }
                }
                // Publishing follows any finished flow, including a cancelled BraveRoActivity, so
                // the entry is marked published whatever the user chose; without a publishId
                // nothing is posted.
                userRatingData?.publishId?.let {
                    publishUserRating(it)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : CompletableCallback() {
                            override fun onComplete() {
                                super.onComplete()
                                userRatingData = null
                            }

                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                disposables.add(d)
                            }
                        })
                }
            }
        }
    }
    val inAppReviewHelper: InAppReviewHelper by lazy { InAppReviewHelper(activity, listener) }
    /**
     * Registered while the object is constructed, because registerForActivityResult must be called
     * before the activity reaches STARTED.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (ratingPreference.isInAppReviewEnabled) {
                    inAppReviewHelper.launchReviewFlow(true, false)
                } else {
                    openPlayStore?.invoke()
                    listener.onReviewFlowFinished(false)
                }
            } else {
                // A non-OK result skips the review but still publishes through the listener.
                listener.onReviewFlowFinished(false)
            }
        }

    /**
     * Inside the cooldown the rating comes only from the local database; otherwise the server is
     * queried and its entries are cached first.
     */
    private fun fetchDashboardRating(): Single<Resource<DashboardUserRatingData?>> {
        if (!isCooldownElapsed()) {
            return Single.fromCallable {
                Resource(findValidRating(JsonMapper.getInstance(), DashboardRatingDatabase.getDatabase().dashboardUserRatingDataDao()))
            }
        }

        // Passes true only while lastPublishTime is below zero, otherwise null.
        return fetchUserRatingTriggers(if (ratingPreference.lastPublishTime < 0L) true else null)
            .map { response: Response<FaDataResponse> ->
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    val dao = DashboardRatingDatabase.getDatabase().dashboardUserRatingDataDao()
                    // Stamped as soon as a successful body arrives, which starts the five-minute
                    // window checked by isCooldownElapsed.
                    ratingPreference.lastSyncTime = System.currentTimeMillis()
                    for (it in body.data) {
                        val list: JsonArray? = it["UserRatingPublishDetail"]
                        val publishEntries = mutableListOf<PublishDetail>()
                        // Elements without a publishId or without the dashboard trigger are
                        // skipped; kept ones are stored as raw JSON with the flag false and time
                        // 0L.
                        list?.forEach { element: JsonElement ->
                            val userRatingData = JsonMapper.getInstance().fromJson(element, DashboardUserRatingData::class.java)
                            userRatingData.publishId?.let { publishId ->
                                if (hasDashboardTrigger(userRatingData)) {
                                    publishEntries.add(
                                        PublishDetail(
                                            element.toString(),
                                            userRatingData.pid,
                                            publishId,
                                            false,
                                            0L
                                        )
                                    )
                                }
                            }
                        }
                        // Each group's entries are inserted separately, and an empty group writes
                        // nothing.
                        if (publishEntries.isNotEmpty()) {
                            dao.insertAll(publishEntries)
                        }
                    }
                    // The choice is made from the database, not the response, so entries cached
                    // earlier are considered too.
                    Resource(findValidRating(JsonMapper.getInstance(), dao))
                } else {
                    // An unsuccessful response or missing body gives a Resource wrapping null, and
                    // the cache is left untouched.
                    Resource<DashboardUserRatingData?>(null)
                }
            }
    }

    private fun hasDashboardTrigger(userRatingData: DashboardUserRatingData): Boolean {
        val triggers = userRatingData.triggers
        // A rating without triggers counts as not a dashboard trigger.
        return triggers?.contains("dashboardTrigger") ?: false
    }

    @SuppressLint("CheckResult")
    private fun publishUserRating(id: Int): Completable {
        val timeNow = System.currentTimeMillis()
        // A single-entry group named "UserRatingPublishDetail" carrying the id and the same
        // timestamp that is stored locally below.
        val request = listOf(FaDataGroup(listOf(PublishEntry(id, PublishOptions(), timeNow)), "UserRatingPublishDetail"))
        return postFaData(request)
            .andThen(Completable.fromAction {
                ratingPreference.lastPublishTime = timeNow
                DashboardRatingDatabase.getDatabase().dashboardUserRatingDataDao().updatePublishStatus(1, timeNow, id).f()
            })
            .andThen(fetchDashboardRating())
            .ignoreElement()
    }

    companion object {
        @JvmStatic
        @WorkerThread
        fun clearRatingData() {
            RatingPreference().clear()
            DashboardRatingDatabase.clearAllData()
            PersistenceStore(BaseApplication.getInstance()).clear()
        }

        @JvmStatic
        fun resetShownTime() {
            val rp: RatingPreference = RatingPreference()
            // Zeroing lastSyncTime makes the next fetch go to the server.
            rp.lastSyncTime = 0L
        }
    }

    @WorkerThread
    private fun findValidRating(gson: Gson, dao: DashboardRatingDao): DashboardUserRatingData? {
        val lastRatedTime = ratingPreference.lastPublishTime
        val entries = dao.getAllJson()
        for (entry in entries) {
            val data: DashboardUserRatingData = gson.fromJson(entry, DashboardUserRatingData::class.java)
            if (isValidRating(data) && isWithinWindow(data.interval, lastRatedTime)) {
                return data
            }
        }
        return null
    }

    /**
     * Returns at once when rating is disabled; particularTriggerCase is passed through to
     * requestReviewInfo.
     */
    fun checkAndInitDashboardRating(particularTriggerCase: Boolean = true) {
        if (!ratingPreference.isRatingEnabled) {
            return
        }
        Logger.d("InApp review", "checkAndInitDashboardRating")
        fetchDashboardRating()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSingleObserver<Resource<DashboardUserRatingData?>>() {
                override fun onSuccess(t: Resource<DashboardUserRatingData?>) {
                    super.onSuccess(t)
                    if (t.hasData()) {
                        this@DashboardRatingUtils.userRatingData = t.data
                        Logger.d("InApp review", "checkAndInitDashboardRating success : " + this@DashboardRatingUtils.userRatingData?.triggers)
                        inAppReviewHelper.requestReviewInfo(particularTriggerCase, faPreference.isPlayStoreCustomUserRatingScreen()) {
                            // source is read when the callback runs, so it reflects userRatingData
                            // at that moment.
                            val source = this@DashboardRatingUtils.userRatingData?.uiData?.source

                            resultLauncher.launch(BraveRoActivity.createIntent(activity, source))
                            onRatingViewShown?.invoke(
                                "BraveRoActivity $source"
                            )
                        }
                    }
                }

                // Errors are only logged, and any earlier userRatingData is kept.
                override fun onError(e: Throwable) {
                    ErrorLogger.logError(Exception("Dashboard triggers error", e))
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }
            })
    }

    /**
     * Returns false when rating is disabled; otherwise it returns whatever showReview reports,
     * launching BraveRoActivity through the same path as checkAndInitDashboardRating.
     */
    fun checkAndShowReview(): Boolean {
        if (!ratingPreference.isRatingEnabled) {
            return false
        }

        return inAppReviewHelper.showReview(
            true,
            faPreference.isPlayStoreCustomUserRatingScreen()
        ) {
            val source = this@DashboardRatingUtils.userRatingData?.uiData?.source
            resultLauncher.launch(BraveRoActivity.createIntent(activity, source))
            onRatingViewShown?.invoke(
                "BraveRoActivity $source"
            )
        }
    }

    fun disposeDisposables() {
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    fun refreshIfMissing() {
        if (userRatingData == null) {
            // Passes false for particularTriggerCase, unlike the default call.
            checkAndInitDashboardRating(false)
        }
    }

    fun clearDisposables() {
        if (!disposables.isDisposed) {
            disposables.clear()
        }
    }

    fun publishGratification(screenName: String) {
        val timeNow = System.currentTimeMillis()
        // Posts a "Gratification" record, then zeros lastSyncTime so the following fetch ignores
        // the cooldown and queries the server; the result is discarded.
        postFaData(listOf(FaDataGroup(listOf(PublishRequest(screenName, timeNow)), "Gratification"))).andThen(Completable.fromAction { resetLastShownTime() }).andThen(fetchDashboardRating()).ignoreElement().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : CompletableCallback() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                disposables.add(d)
            }
        })
    }

    @VisibleForTesting
    fun isCooldownElapsed(timestamp: Long = System.currentTimeMillis()): Boolean {
        val lastSyncTime = ratingPreference.lastSyncTime
        // Server triggers are fetched again only after 5 minutes
        return lastSyncTime <= 0L || timestamp - lastSyncTime > 300000L
    }

    private fun resetLastShownTime() {
        // Zeroing lastSyncTime makes isCooldownElapsed return true on the next check.
        ratingPreference.lastSyncTime = 0L
    }
}
