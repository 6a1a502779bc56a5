/*
 * Shows the user's saved payment cards and lets one be removed. It first finds a plan, builds a
 * payment item for it and fetches payment details through PaymentHandlerImpl. It may then refresh
 * the cached payment config before asking the payment library for payment-related details. The
 * stored cards in that response go into a RecyclerView. payuSettings and userCredentials, set in
 * startPayuPayment, are needed later by deleteStoredCard. The response kept in payuResponse and
 * the card kept in cardToDelete let onCardDeleted edit the list in place.
 */
package com.obvivio.basic.payment

import android.os.Bundle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obvivio.base.utils.CrashReporter as Crashlytics
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.events.PlanRefreshEvent
import com.obvivio.basic.fragments.FragmentCallbacks
import com.obvivio.basic.handlers.PaymentHandler
import com.obvivio.basic.handlers.PaymentHandlerCallback
import com.obvivio.basic.models.PaymentItem
import com.obvivio.basic.payment.listeners.PaymentCardView
import com.obvivio.basic.plans.api.PlanRepository
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import com.obvivio.basic.prefs.PaymentResourcePrefs
import com.obvivio.basic.rest.ApiUrls
import com.obvivio.basic.rest.SettingsApi
import com.obvivio.basic.rest.models.ConfigSettingsData
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import com.obvivio.basic.utils.CrittericismUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import com.payu.india.c.e
import com.payu.india.c.k
import com.payu.india.c.n

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lists the user's saved cards and lets them be removed
 */
class PaymentProfileActivity : BasePaymentActivity(), FragmentCallbacks.PhoneNumberListener, PaymentHandlerCallback, PaymentCardView, com.payu.india.Interfaces.a_2 {

    /**
     * Holds the header adapter or the empty-message adapter and is shown first. storedCardsAdapter
     * holds the card list shown after it. updateCardList joins both.
     */
    private var cardsAdapter: RecyclerView.Adapter<*>? = null
    private var storedCardsAdapter: RecyclerView.Adapter<*>? = null
    /**
     * Set only after a delete request passes its check in deleteStoredCard. onCardDeleted uses it
     * to find the card in the cached list and clears it on both paths.
     */
    private var cardToDelete: n? = null
    private var payuSettings: e? = null
    /**
     * Kept so that a card removal can edit this response's stored-card list and then re-run the
     * response handling on it.
     */
    private var payuResponse: k? = null
    private var userCredentials: com.payu.india.c.h? = null
    private var paymentDetails: com.obvivio.basic.payment.models.PaymentDetails? = null
    private var phoneNumber: String? = null
    /**
     * Set when no plans are cached yet, so that the next PlanRefreshEvent resumes the payment flow
     * once.
     */
    private var awaitingPlanPayment: Boolean = false
    /**
     * Passed to PlanRepository.fetchPlans and disposed in onDestroy.
     */
    private var disposable: CompositeDisposable? = CompositeDisposable()
    /**
     * Looked up again on every access rather than cached.
     */
    private val rv: RecyclerView get() = findViewById(R.id.rv)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any plan fetch can start, so that a PlanRefreshEvent caused by that
        // fetch is not missed.
        EventBusHelper.register(this)

        val profile = ObvivioApp.getInstance().profile
        // Without a valid phone number only the empty message is shown. onPhoneNumberEntered can
        // start the flow later.
        if (profile.isValidPhoneNumberSet) {
            phoneNumber = profile.phoneNumber
            payWithFirstAvailablePlan()
        } else {
            showNoSavedCards()
        }
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        disposable?.dispose()
        super.onDestroy()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_recyclerview
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PlanRefreshEvent) {
        // The flag is cleared before retrying. If plans are still missing,
        // payWithFirstAvailablePlan sets it again and fetches again.
        if (awaitingPlanPayment && !ObvivioUtils.isFinished(this)) {
            awaitingPlanPayment = false
            payWithFirstAvailablePlan()
        }
    }

    private fun payWithFirstAvailablePlan() {
        val categoryPlansPreference = CategoryPlansPreference.instance
        if (categoryPlansPreference.getCategoryPlans() == null) {
            // Plans are not loaded yet; continue once the plan refresh event arrives
            awaitingPlanPayment = true
            PlanRepository.fetchPlans(disposable)
        } else {
            try {
                // A null result is turned into an exception so that it joins the path that logs,
                // shows a toast and finishes the activity. A failed Int cast of the second value
                // also lands there. A pair with a null first value only shows the empty message.
                val paymentInfo = PaymentUtils.getFirstAvailableMonthAndPlanForPaymentDetails()
                        ?: throw Exception("No Plan available")
                paymentInfo.first?.let {
                    startPaymentForPlan(it.id, paymentInfo.second as Int, phoneNumber)
                } ?: showNoSavedCards()
            } catch (e: Exception) {
                CrittericismUtils.logHandledException(e)
                ObvivioUtils.showToast(R.string.some_error_occured)
                finish()
            }
        }
    }

    private fun startPaymentForPlan(planId: Int, planMonth: Int, phoneNo: String?) {
        val itemBuilder = PaymentItem.Builder()

        // Only the month and plan id are given; the other plan fields stay null.
        itemBuilder.setPlanInfo(null, null, null, planMonth, planId)
        itemBuilder.setPhoneNum(phoneNo)
        val paymentItem = itemBuilder.create()
        // The activity is the callback, so the fetched details arrive in onPaymentDetailsReceived.
        val paymentHandlerImpl = PaymentHandlerImpl(paymentItem, this)
        paymentHandlerImpl.fetchPaymentDetails()
    }

    private fun startPayuPayment() {
        // Assigned before the checks below, so payuSettings can hold a value even when this method
        // then shows the empty message.
        payuSettings = PaymentUtilsHelper.createPaymentParams(paymentDetails)
        if (payuSettings == null || paymentDetails?.gatewayData == null
                || paymentDetails?.gatewayData?.payuData == null) {
            Crashlytics.log("PaymentProfileActivity:paymentParams is null ${paymentDetails?.paymentId}")
            showNoSavedCards()
            return
        }

        paymentDetails?.gatewayData?.payuData?.let {
            userCredentials = PaymentUtilsHelper.createPayuHashes(it)

            // The payment library answers through onPaymentRelatedDetailsResponse.
            PaymentUtilsHelper.fetchPaymentRelatedDetails(this, payuSettings, userCredentials)
        }
    }

    override fun onPhoneNumberEntered(phoneNo: String) {
        phoneNumber = phoneNo
        payWithFirstAvailablePlan()
    }

    override fun onPaymentDetailsReceived(paymentHandler: PaymentHandler, paymentDetails: com.obvivio.basic.payment.models.PaymentDetails?) {
        // Ignores callbacks that arrive after the activity is finishing.
        if (ObvivioUtils.isFinished(this)) {
            return
        }
        // Callbacks from other PaymentHandler types are ignored.
        if (paymentHandler is PaymentHandlerImpl) {
            if (paymentDetails == null) {
                ToastUtils.showMessage(getString(R.string.data_unavailable_try_later))
                showNoSavedCards()
                return
            }
            this.paymentDetails = paymentDetails
            fetchPaymentConfigAndStart()
        }
    }

    private fun fetchPaymentConfigAndStart() {
        // The dialog is hidden on every path before startPayuPayment runs. When the cached config
        // is still fresh it is hidden at once.
        showProgressDialog(getString(R.string.please_wait), getString(R.string.getting_payment_info), false)
        val paymentResourcePrefs = PaymentResourcePrefs.getInstance()
        if (!paymentResourcePrefs.shouldRefresh()) {
            hideProgressDialog()
            startPayuPayment()
            return
        }
        // The request runs on the io scheduler and is observed on the main thread. On success the
        // config is saved before the payment flow continues. On error the flow continues with
        // whatever config is already stored.
        SettingsApi.getConfigSettings("payment_resources")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<ConfigSettingsData>() {
                    override fun onSuccess(t: ConfigSettingsData) {
                        super.onSuccess(t)
                        if (ObvivioUtils.isFinished(this@PaymentProfileActivity)) {
                            return
                        }
                        hideProgressDialog()
                        paymentResourcePrefs.setConfigSettings(t).commit()
                        startPayuPayment()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (ObvivioUtils.isFinished(this@PaymentProfileActivity)) {
                            return
                        }
                        hideProgressDialog()
                        startPayuPayment()
                    }
                })
    }

    override fun onPaymentCallbackBundle(paymentHandler: PaymentHandler, bundle: Bundle?) {
        if (ObvivioUtils.isFinished(this)) {
            return
        }

        // The generic message is replaced only when the bundle holds a non-empty string under the
        // handler's error key.
        var errorMsg = getString(R.string.some_error_occur)
        if (bundle != null && !ObvivioUtils.isEmpty(bundle.getString(PaymentHandlerImpl.getErrorMessageKey()))) {
            errorMsg = bundle.getString(PaymentHandlerImpl.getErrorMessageKey())
        }
        ObvivioUtils.showToast(errorMsg)
        showNoSavedCards()
    }

    override fun onPaymentError(paymentHandler: PaymentHandler, message: String) {
        // The error is shown in a non-cancelable progress dialog, which onPaymentProcessFinished
        // hides.
        showProgressDialog("", message, false)
    }

    override fun onPaymentProcessFinished(paymentHandler: PaymentHandler) {
        hideProgressDialog()
    }

    override fun onPaymentRelatedDetailsResponse(payuResponse: k?) {
        if (ObvivioUtils.isFinished(this)) {
            return
        }
        hideProgressDialog()
        // Cleared first, so that any early return below shows only the empty message and never
        // stale cards.
        storedCardsAdapter = null

        if (payuResponse == null) {
            ToastUtils.showMessage("Response empty")
            showNoSavedCards()
            return
        }
        this.payuResponse = payuResponse

        // Cards are listed only when every check passes and the list is non-empty. For example, 3
        // cards give a header followed by 3 rows, and 0 cards give the empty message. A failed
        // outer check falls through to the generic error toast.
        if (payuResponse.o()) {
            val responseStatus = payuResponse.f()
            if (responseStatus.b() == 0) {
                val storedCards = payuResponse.a()
                if (!payuResponse.h() || storedCards == null) {
                    showNoSavedCards()
                    return
                } else if (storedCards.size > 0) {
                    val title = getString(R.string.credit_debit_card)
                    // The header goes in cardsAdapter, so it sits before the card rows.
                    cardsAdapter = com.obvivio.basic.payment.adapters.HeaderAdapter(this, title, "", null, false)
                    storedCardsAdapter = com.obvivio.basic.payment.adapters.CardListRVAdapter(this, storedCards, this, true)
                    updateCardList()
                    return
                } else {
                    showNoSavedCards()
                    return
                }
            }
        }
        ToastUtils.showMessage(getString(R.string.some_error_occured))
        showNoSavedCards()
    }

    private fun showNoSavedCards() {
        cardsAdapter = com.obvivio.basic.payment.adapters.EmptyMessageAdapter(this, getString(R.string.no_cards_saved), null)
        updateCardList()
    }

    private fun updateCardList() {
        // A new layout manager and ConcatAdapter are built on each call, so the whole list is
        // replaced. The order is cardsAdapter first, then storedCardsAdapter, skipping whichever
        // is null.
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv.layoutManager = linearLayoutManager

        val adapter = ConcatAdapter()
        cardsAdapter?.let { adapter.addAdapter(it) }
        storedCardsAdapter?.let { adapter.addAdapter(it) }
        rv.adapter = adapter
    }

    override fun onPayuResponseReceived(payuResponse: k) {
        // Not needed here
    }

    override fun onStoredCardSelected(storedCard: n?) {
        // Not needed here
    }

    override fun onCardDeleted(payuResponse: k) {
        if (ObvivioUtils.isFinished(this)) {
            return
        }
        hideProgressDialog()
        // Also requires a response cached from onPaymentRelatedDetailsResponse; otherwise the
        // error toast path runs.
        if (payuResponse.o() && payuResponse.f().b() == 0 && this.payuResponse != null) {
            val responseStatus = payuResponse.f()
            ToastUtils.showMessage(responseStatus.a())

            val storedCards = this.payuResponse?.a()
            if (storedCards != null) {
                // indexOf depends on how the card type defines equality. A result of -1 leaves the
                // list untouched.
                val cardIndex = storedCards.indexOf(cardToDelete)
                if (cardIndex > -1) {
                    storedCards.removeAt(cardIndex)
                    // Deleting one of 2 cards leaves 1, so the existing adapter gets the list and
                    // is notified. Deleting the last card leaves 0, so the list is written back to
                    // the cached response and the full handling re-runs, which with an empty list
                    // cannot reach the card-list branch.
                    if (storedCards.size > 0) {
                        ((storedCardsAdapter ?: return) as com.obvivio.basic.payment.adapters.CardListRVAdapter).setStoredCards(storedCards)
                        rv.adapter?.notifyDataSetChanged()
                    } else {
                        this.payuResponse?.a(storedCards)
                        onPaymentRelatedDetailsResponse(this.payuResponse)
                    }
                }
            }
            cardToDelete = null

        } else {
            cardToDelete = null
            ToastUtils.showMessage(getString(R.string.some_error_occured))
        }
    }

    override fun handleArguments(arguments: Bundle) {
        // Data not needed here
    }

    override fun onPayuTransactionResult(paymentId: String?, transactionId: String?, amount: String?, status: String?, mode: String?, message: String?, hash: String?, isSuccess: Boolean) {
        // Not needed here
    }

    override fun deleteStoredCard(storedCard: n) {
        // Needs the settings set by startPayuPayment; before that, only an error toast is shown.
        if (payuSettings == null) {
            ObvivioUtils.showErrorToast()
            return
        }
        // Builds the delete request from the settings, the chosen card's value and the user
        // credentials.
        val paymentBuilder = com.payu.india.c.c_2()
        paymentBuilder.b(payuSettings?.c())
        paymentBuilder.a("delete_user_card")
        paymentBuilder.d(payuSettings?.N())

        paymentBuilder.e(storedCard.e())
        paymentBuilder.c(userCredentials?.a())
        val postData = com.payu.india.e.a_2(paymentBuilder)
                .c()
        // cardToDelete and the progress dialog are set only when the built request passes this
        // check; otherwise nothing is sent.
        if (postData.b() == 0) {
            cardToDelete = storedCard
            showProgressDialog("", getString(R.string.removing_card), false)
            val postParams = com.payu.india.c.f()
            // Chooses one of two values depending on ApiUrls.isProd().
            if (ApiUrls.isProd()) {
                postParams.a(0)
            } else {
                postParams.a(1)
            }
            postParams.a(postData.a())
            postParams.a(postParams.b())

            // The activity is passed as the listener. onCardDeleted is the override that handles a
            // deletion result and relies on cardToDelete set above.
            com.payu.india.f.a_2(this).execute(postParams)
        } else {
            ToastUtils.showMessage(getString(R.string.some_error_occured))
        }
    }
}
