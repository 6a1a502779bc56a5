/*
 * Loads DIY plans as soon as it is constructed and publishes a detail UI model for the first
 * usable plan, or null when none fits or building fails. With an experiment value it first fetches
 * experiment plans under a two-second timeout. A timeout or unknown-host error falls back once to
 * the forced default plans, which share the same observer. It also holds the SKU and buddy
 * selection and a retry counter bounded by the chosen plan's video loop count.
 */
package lornevik

import android.app.Application
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.base.rx.ErrorAwareObserver
import app.diy.DiyPlansApi
import app.diy.model.LorneVikDetailV5UiModel as LorneVikDetailUiModel
import app.diy.model.LorneVikSelection
import app.onboarding.model.ImageMessageData
import app.schedulers.android.MainScheduler
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.diy.data.api.DiyPlansResponse
import com.obvivio.basic.diy.data.model.LorneVik
import io.reactivex.disposables.Disposable
import schedulers.IoScheduler
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class LorneVikViewModel(
    application: Application,
    private val lorneVikUseCase: DiyPlansApi,
    private val intentExperiment: String?
) :
    BaseAndroidViewModel(application) {

    private val mutablePlansLiveData = MutableLiveData<LorneVikDetailUiModel?>()
    val plansLiveData: LiveData<LorneVikDetailUiModel?>
        get() = mutablePlansLiveData

    @VisibleForTesting
    var selectedSku: LorneVikSelection? = null
        private set

    private var buddySelected = false
    val isBuddySelected
        get() = buddySelected

    /**
     * Set from the plan video's loop count in buildUiState; stays 0 until a plan is built, so
     * canRetry returns false before then.
     */
    private var maxRetries = 0
    private var retryAttempt = 1

    /**
     * Set as soon as the default fetch starts, so onError falls back at most once and never
     * repeats a failed default request.
     */
    private var defaultPlansRequested = false

    /**
     * Shared by both fetches, and each subscription is stored under one key, so disposing that key
     * cancels whichever request is active.
     */
    private val responseObserver = object : ErrorAwareObserver<DiyPlansResponse>() {

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            addDisposable(ERROR_DIY_DEFAULT_PLANS, d)
        }

        override fun onSuccess(response: DiyPlansResponse) {
            try {
                // A plan needs a non-empty availableDurations list and isBackpress not true; a
                // plan with null info fails the first check.
                val plan = response.diyPlans.firstOrNull { lorneVik ->
                    !lorneVik.info?.availableDurations.isNullOrEmpty() && lorneVik.info?.isBackpress != true
                }
                if (plan != null) {
                    mutablePlansLiveData.postValue(buildUiState(response, plan))
                    return
                }
                mutablePlansLiveData.postValue(null)
            } catch (e: Exception) {
                CrashReporter.logException(e)
                mutablePlansLiveData.postValue(null)
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // Other errors, or any error once the default fetch has started, post nothing here.
            if (!defaultPlansRequested && (e is TimeoutException || e is UnknownHostException)) {
                disposeRequest(ERROR_DIY_DEFAULT_PLANS)
                fetchDefaultPlans()
            }
        }
    }

    init {
        loadPlans()
    }

    private fun loadPlans() {
        if (intentExperiment.isNullOrBlank()) {
            fetchDefaultPlans()
        } else {
            loadPlansWithExperiment()
        }
    }

    private fun loadPlansWithExperiment() {
        // An unsuccessful response or empty body throws IllegalStateException, which reaches
        // onError but does not trigger the default fallback.
        lorneVikUseCase.fetchDiyPlans(intentExperiment ?: "")
            .map { response ->
                if (response.isSuccessful && response.body() != null) {
                    return@map response.body()
                } else {
                    throw IllegalStateException(response.message())
                }
            }
            .timeout(2, TimeUnit.SECONDS)
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .subscribe(responseObserver)
    }

    private fun fetchDefaultPlans() {
        defaultPlansRequested = true
        lorneVikUseCase.fetchForcedDiyPlans(false)
            .map { httpResponse ->
                httpResponse.body() ?: throw IllegalStateException("Empty body")
            }
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .subscribe(responseObserver)
    }

    /**
     * Increments before comparing, and retryAttempt starts at 1: with maxRetries 3, the first two
     * calls return true (2, 3) and the third returns false (4).
     */
    fun canRetry(): Boolean {
        retryAttempt++
        return retryAttempt <= maxRetries
    }

    fun setBuddySelected(buddySelected: Boolean) {
        this.buddySelected = buddySelected
    }

    /**
     * Omitting isBuddySelected clears any earlier buddy selection.
     */
    fun setSelectedSkuAndBuddy(skuWrapper: LorneVikSelection, isBuddySelected: Boolean = false) {
        selectedSku = skuWrapper
        this.buddySelected = isBuddySelected
    }

    @VisibleForTesting
    fun buildUiState(response: DiyPlansResponse, plan: LorneVik): LorneVikDetailUiModel? {
        // Without baseInfo no model is built and maxRetries keeps its earlier value; otherwise it
        // becomes the loop count, or 0 when there is no video.
        val baseInfo = plan.baseInfo ?: return null
        maxRetries = baseInfo.planDetailVideo?.videoLoopCount ?: 0
        // Carries every plan from the response, not only the chosen one, and turns each
        // description into an image and message pair for features.
        return LorneVikDetailUiModel(
            title = plan.info?.displayName,
            subtitle = plan.info?.priceText,
            titleColor = baseInfo.planDetailVideo?.textColor,
            headerText = baseInfo.uiData?.personalisedMessage,
            headerIconUrl = baseInfo.uiData?.headerIconUrl,
            socialProofText = baseInfo.uiData?.socialProofingText,
            socialProofIconUrl = baseInfo.uiData?.socialProofingImageUrl,
            testimonialsHeaderText = baseInfo.uiData?.testimonialsHeaderText,
            rating = baseInfo.rating,
            downloadCount = baseInfo.downloadCount,
            videoUrl = baseInfo.videoUrl,
            plans = response.diyPlans,
            features = baseInfo.descriptionList?.map { description ->
                ImageMessageData(
                    imgUrl = description.iconUrl,
                    message = description.title
                )
            },
            planVideo = baseInfo.planDetailVideo,
            testimonials = baseInfo.testimonials,
            descriptions = baseInfo.descriptionList,
            paymentMethods = response.paymentMethods,
            footerUiData = baseInfo.footerUiData
        )
    }

    companion object {
        private const val ERROR_DIY_DEFAULT_PLANS = 1001
    }

}
