/*
 * Produces the share payload for a plan and posts share events. When the DIY feature is enabled,
 * the payload is fetched from ShareContentApi and tracked. Otherwise it is built locally from
 * string resources. Both paths are scheduled on the IO scheduler: getShareContentForType leaves
 * subscribing to the caller, while postShareEvent subscribes by itself.
 */
package com.obvivio.basic.share_premium_plans.data

import androidx.annotation.WorkerThread
import com.obvivio.base.BaseApplication
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.basic.R
import com.obvivio.basic.diy.domain.LorneVikInteractor
import com.obvivio.basic.share_premium_plans.data.api.ShareContentApi
import com.obvivio.basic.utils.ExpertConnectUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.branch2.ShareContent
import sharecontent.ShareEventRequest
import sharetracker.ShareContentTracker

/**
 * Utils used for generating share content.
 */
object ShareContentUtils {

    /**
     * Build the share content for the given plan type.
     */
    @WorkerThread
    fun buildShareContent(planType: String): ShareContent {
        val context = BaseApplication.getBaseInstance()
        // Only the "workout_plan" type names the trainer; if no trainer expert is found, null is
        // passed as the format argument.
        val shareMessage = if (planType == "workout_plan") {
            context.getString(R.string.workoutPlanTitle, ExpertConnectUtils.getTrainerExpert(context)?.name)
        } else {
            context.getString(R.string.defaultPlanTitle)
        }
        // Every plan type gets the same empty first argument, channel and deep link; only the
        // message varies.
        return ShareContent("", shareMessage, "branch", "hmein://activity/Plansv2Activity")
    }

    /**
     * Determine the share content for given plan type and activity date.
     */
    fun getShareContentForType(planType: String, date: String): Single<ShareContent> {
        val interactor = LorneVikInteractor()
        // A new LorneVikInteractor is created on each call, so the feature flag is read anew every
        // time.
        return if (interactor.isDiyFeatureEnabled()) {
            // Remote path: the response is unwrapped to its content and tracked before reaching
            // the subscriber, and an exception thrown inside doOnSuccess is turned into an error
            // signal.
            ShareContentApi.getShareContent(planType, date)
                .map { it.content }
                .doOnSuccess { ShareContentTracker().track(planType, it) }
                .subscribeOn(Schedulers.io())
        } else {
            // fromCallable defers buildShareContent until subscription, and subscribeOn runs it on
            // the IO scheduler, matching its @WorkerThread annotation.
            Single.fromCallable { buildShareContent(planType) }
                .subscribeOn(Schedulers.io())
        }
    }

    fun postShareEvent(shareType: String, date: String, activityName: String) {
        val request = ShareEventRequest(shareType, activityName, date)
        // Nothing is returned, so callers cannot observe whether the event was posted.
        ShareContentApi.postShareEvent(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ShareEventObserver())
    }

    /**
     * Adds no overrides, so success and failure are handled only by the base adapter.
     */
    private class ShareEventObserver : CompletableCallback()
}
