/*
 * Picks one plan from a plans response and turns it into PlanDetailData for the detail screen. The
 * view model also keeps the chosen SKU and a video position. Loading starts at construction: a
 * non-blank intentExperiment uses fetchPlansByIntent with a two-second timeout, and otherwise
 * fetchPlans is used. Both routes feed the shared responseObserver, where a timeout or unknown
 * host falls back to loadDiyPlansFromLocal and every other outcome posts the built data or null.
 */
package com.obvivio.basic.diy.view.viewmodel

import android.app.Application
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import plandetail.PlanDetailData
import plandetail.SkuWrapper
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.diy.data.api.DiyPlansResponse
import com.obvivio.basic.diy.data.model.LorneVik
import app.food.ui.DescriptionItem
import lornevik.LorneVikSource as LorneVikUseCase
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import viewmodelbase.BaseViewModel
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class LorneVikDetailV5ViewModel(
    application: Application,
    private val lorneVikUseCase: LorneVikUseCase,
    private val intentExperiment: String?
) : BaseViewModel(application) {

    private val planDetailData = MutableLiveData<PlanDetailData?>()
    val planDetailLiveData: LiveData<PlanDetailData?>
        get() = planDetailData
    var skuWrapper: SkuWrapper? = null
        private set
    var buddySelected = false

    /**
     * videoIndex starts at 1 and videoCount stays 0 until a plan is built, so hasNextVideo returns
     * false before then.
     */
    private var videoCount = 0
    private var videoIndex = 1

    /**
     * This observer must be declared above the init block, because properties initialise in
     * declaration order and init subscribes it at once. An exception while picking or building the
     * plan is logged and becomes a null post; it does not reach onError.
     */
    private val responseObserver =
        object : ApiObserver<DiyPlansResponse>() {
            override fun onSuccess(response: DiyPlansResponse) {
                try {
                    // first plan whose info has items and is not flagged as available
                    val appPlan =
                        response.plans.find {
                            // A plan whose isAvailable is null counts as not available, so it can
                            // be chosen, while a plan with no items is skipped.
                            !it.info?.items.isNullOrEmpty() && it.info?.isAvailable != true
                        }

                    if (appPlan != null) {
                        planDetailData.postValue(buildPlanDetailData(response, appPlan))
                    } else {
                        planDetailData.postValue(null)
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                    planDetailData.postValue(null)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Only a timeout or an unreachable host falls back to local plans. Other errors,
                // such as a non-success response, post null so observers still get a value.
                if (e is TimeoutException || e is UnknownHostException) {
                    showError(API_DIY_PLANS_APP)
                    loadDiyPlansFromLocal()
                } else {
                    showError(API_DIY_PLANS_APP)
                    planDetailData.postValue(null)
                }
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addSubscription(API_DIY_PLANS_APP, d)
            }
        }

    init {
        loadDiyPlans()
    }

    /**
     * A blank value such as " " counts as missing and goes to the local source.
     */
    private fun loadDiyPlans() {
        if (!intentExperiment.isNullOrBlank()) {
            loadDiyPlansFromApi()
        } else {
            loadDiyPlansFromLocal()
        }
    }

    private fun loadDiyPlansFromApi() {
        lorneVikUseCase
            .fetchPlansByIntent(intentExperiment.orEmpty())
            .map { response ->
                if (response.isSuccessful && response.body() != null) {
                    response.body()!!
                } else {
                    throw IllegalStateException(response.message())
                }
            }
            .timeout(BASIC_DIY_RESET_PLAN_API_TIME_OUT, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(responseObserver)
    }

    private fun loadDiyPlansFromLocal() {
        lorneVikUseCase
            .fetchPlans(false)
            .map { response ->
                response.body() ?: throw IllegalStateException("Empty body")
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(responseObserver)
    }

    /**
     * Pre-increments, so the first call checks index 2. With videoCount 3 the calls return true,
     * true, then false, and every later call also returns false as the index keeps growing.
     */
    fun hasNextVideo(): Boolean {
        return ++videoIndex <= videoCount
    }

    /**
     * Leaving out isBuddySelected resets the buddy flag to false rather than keeping the earlier
     * choice.
     */
    fun updateSkuSelection(skuWrapper: SkuWrapper, isBuddySelected: Boolean = false) {
        this.skuWrapper = skuWrapper
        this.buddySelected = isBuddySelected
    }

    /**
     * Returns null when the plan has no baseInfo, and videoCount then keeps its previous value.
     * oneOffPlanInfoList receives every plan in the response, not only the chosen one.
     * baseInfo.descriptions feeds skuList as title and subtitle pairs and also feeds
     * fitnessPlanList unchanged.
     */
    @VisibleForTesting
    fun buildPlanDetailData(response: DiyPlansResponse, plan: LorneVik): PlanDetailData? {
        val baseInfo = plan.baseInfo ?: return null
        // Set here as a side effect, so hasNextVideo counts against the plan built last.
        videoCount = baseInfo.video?.count ?: 0

        return PlanDetailData(
            title = plan.info?.title,
            subtitle = plan.info?.subtitle,
            planImageUrl = baseInfo.video?.videoUrl,
            ctaType = baseInfo.uiData?.label2,
            durationText = baseInfo.uiData?.label1,
            featureHeading = baseInfo.uiData?.label4,
            featureSubHeading = baseInfo.uiData?.label3,
            featureTitle = baseInfo.uiData?.label5,
            offerTitle = baseInfo.title,
            offerSubtitle = baseInfo.description,
            offerCta = baseInfo.ctaText,
            oneOffPlanInfoList = response.plans,
            skuList =
                baseInfo.descriptions?.map {
                    DescriptionItem(
                        title = it.text,
                        subTitle = it.subtext,
                    )
                },
            extrasVideos = baseInfo.video,
            testimonialList = baseInfo.testimonials,
            fitnessPlanList = baseInfo.descriptions,
            paymentMethods = response.paymentMethods,
            footer = baseInfo.footer,
        )
    }

    companion object {
        private const val BASIC_DIY_RESET_PLAN_API_TIME_OUT = 2L
        private const val API_DIY_PLANS_APP = 1001
    }
}
