/*
 * Asks a repository for payment parameters, built either from explicit plan fields or from the
 * query parameters of a browser payment link. It publishes Loading, then Success or Error, through
 * a single-event LiveData. Both public entry points first check the gpbApi feature flag. If the
 * flag is off or the input is rejected, they post an Error with an empty message and send no
 * request. Accepted input goes through requestPaymentLink, which subscribes to the repository
 * call.
 */
package payment.link

import analytics.BaseAndroidViewModel
import analytics.BaseSingleEventLiveData
import analytics.SingleEventLiveData
import android.app.Application
import android.net.Uri
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.UiState
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.BaseUrlUtils as UriUtils2
import com.obvivio.dortarix.data.model.PaymentGenerateParamsResponse
import io.reactivex.disposables.Disposable
import com.obvivio.dortarix.repo.DortarixRepo as JuspayDataSource
import retrofit2.Response
import schedulers.IoScheduler

class PaymentLinkViewModel(application: Application) : BaseAndroidViewModel(application) {

    /**
     * The repository is built lazily on the first request, not when the view model is constructed.
     */
    private val apiService: JuspayDataSource by lazy { createApiService() }
    private val generateResult: SingleEventLiveData<UiState<PaymentGenerateParamsResponse>> =
        SingleEventLiveData()

    /**
     * Exposes the private live data under its BaseSingleEventLiveData type.
     */
    val result: BaseSingleEventLiveData<UiState<PaymentGenerateParamsResponse>> get() = generateResult

    private fun requestPaymentLink(map: Map<String, String>) {
        // Both subscription and observation use the IO scheduler, so every callback runs there,
        // and each state is delivered with postContent.
        val request = apiService.generatePaymentParams(map)
            .subscribeOn(IoScheduler.get())
            .observeOn(IoScheduler.get())

        request.subscribe(object : SingleObserverAdapter<Response<PaymentGenerateParamsResponse>>() {

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // Loading is posted at subscription time, before any response arrives.
                generateResult.postContent(UiState.Loading)
            }

            override fun onSuccess(t: Response<PaymentGenerateParamsResponse>) {
                val data = t.body()
                // A successful status with a null body is also reported as an error. The message
                // is derived from the response and its parsed error body.
                if (t.isSuccessful && data != null) {
                    generateResult.postContent(UiState.Success(data))
                } else {
                    val errorMessage = ApiErrorUtils.parseErrorBody(t)
                    generateResult.postContent(
                        UiState.Error(
                            "Error generating link",
                            Exception(
                                ApiErrorUtils.getErrorMessage(
                                    t,
                                    errorMessage
                                )
                            )
                        )
                    )
                }
            }

            // Network or conversion failures arrive here; the throwable's message, which may be
            // null, becomes the error text.
            override fun onError(e: Throwable) {
                generateResult.postContent(UiState.Error(e.message, e))
            }
        })
    }

    private fun createApiService(): JuspayDataSource {
        return JuspayDataSource()
    }

    fun generatePaymentLink(
        planId: Int,
        masterPlanId: Int,
        months: Int,
        days: Int,
        isRecurring: Boolean,
        isBuddyPlan: Boolean
    ) {
        if (!FeatureFlagPreferences.getInstance().gpbApi) {
            generateResult.postContent(UiState.Error("", null))
            return
        }

        // Every value is sent as a string; for example, planId 12 becomes "12" and isRecurring
        // true becomes "true".
        val map = mapOf(
            "plan_id" to planId.toString(),
            "months" to months.toString(),
            "master_plan_id" to masterPlanId.toString(),
            "days" to days.toString(),
            "is_recurring" to isRecurring.toString(),
            "is_buddy_plan" to isBuddyPlan.toString()
        )

        requestPaymentLink(map)
    }

    fun generateLinkFromUrl(url: String?) {
        // A null, blank or non-browser URL gets the same empty Error as a disabled flag.
        if (!FeatureFlagPreferences.getInstance().gpbApi || !isBrowserPaymentUrl(url)) {
            generateResult.postContent(UiState.Error("", null))
            return
        }

        // The link's query parameters are sent as the request parameters
        val parsedMap = mutableMapOf<String, String>()
        val uri = Uri.parse(url)
        val queryParams = uri.queryParameterNames
        // For a link ending in "?plan_id=5&months=3", the map becomes plan_id=5 and months=3.
        // getQueryParameter returns the first value of a repeated key, so duplicates keep only
        // their first value.
        for (key in queryParams) {
            val value = uri.getQueryParameter(key)
            if (value != null) {
                parsedMap[key] = value
            }
        }

        requestPaymentLink(parsedMap)
    }

    /**
     * The blank check runs first, so the utility only ever receives a non-blank URL.
     */
    fun isBrowserPaymentUrl(url: String?) =
        !url.isNullOrBlank() && UriUtils2.isBrowserPaymentLink(url)
}
