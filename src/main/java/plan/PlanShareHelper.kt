/*
 * Builds the share content for a plan and reports plan shares. fetchPlanShareLink builds the
 * content locally from string resources or fetches it from PlanRepository, in both cases on the io
 * scheduler. sharePlan sends a ButtonConfig2 to the repository and observes the result on the main
 * thread.
 */
package plan

import androidx.annotation.WorkerThread
import com.obvivio.base.BaseApplication
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.basic.R
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.diy.domain.LorneVikInteractor as LorneVikManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import repository.PlanRepository
import model.ButtonConfig2
import sharemodel.ShareContentInfo
import com.obvivio.base.AppLogger

object PlanShareHelper {

    /**
     * Only the "workout_plan" type formats the trainer expert's name into the text, and the name
     * is null when no trainer expert is returned. This reads resources synchronously, so it is
     * meant to run off the main thread, as fetchPlanShareLink does through fromCallable.
     */
    @WorkerThread
    fun getPlanShareLink(planType: String): ShareContentInfo {
        val context = BaseApplication.getContext()
        val description = if (planType == "workout_plan") {
            context.getString(R.string.WORKOUT_PLAN_SHARE_TEXT, ExpertConnectUtils.getTrainerExpert(context)?.name)
        } else {
            context.getString(R.string.PLAN_SHARE_TEXT)
        }

        return ShareContentInfo("", description, "branch", "hmein://activity/Plansv2Activity")
    }

    fun fetchPlanShareLink(planType: String, date: String): Single<ShareContentInfo> {
        // Without DIY plans the share content is built locally instead of fetched
        return if (!LorneVikManager().isDiyEnabled) {
            Single.fromCallable { getPlanShareLink(planType) }.subscribeOn(Schedulers.io())
        } else {
            // The fetched result is mapped with shareContent() and logged on success.
            PlanRepository
                    .fetchPlanShare(planType, date)
                    .map {
                        it.shareContent()
                    }
                    .doOnSuccess {
                        AppLogger.d("PlanShareHelper", "plan share $planType: $it")
                    }
                    .subscribeOn(Schedulers.io())
        }
    }

    /**
     * Callers get no completion or error signal, because the Completable is subscribed here and
     * only ShareObserver sees the outcome.
     */
    fun sharePlan(shareType: String, date: String, activityName: String) {
        PlanRepository.shareActivity(ButtonConfig2(shareType, activityName, date))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ShareObserver())
    }

    class ShareObserver : CompletableCallback()
}
