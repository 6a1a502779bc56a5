/*
 * Runs a card payment from a card widget. The card is turned into a Stripe token, and the token
 * and transaction id are sent to a charge screen through a result launcher. That screen's result
 * is then copied onto the calling activity, which finishes. registerPaymentLauncher registers for
 * activity results, so it must be called while the activity is being set up, and its launcher is
 * then passed to startCardPayment. If creating the token fails, the activity finishes as cancelled
 * with an error message extra.
 */
package payment2

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.obvivio.basic.R
import com.obvivio.base.BaseActivity
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.payment.ChargePaymentActivity
import com.obvivio.basic.payment.stripe.GatewayParams
import com.obvivio.basic.payment.stripe.StripePaymentPostBody
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.stripe.android.ApiResultCallback
import com.stripe.android.Stripe
import com.stripe.android.model.Token
import com.stripe.android.view.CardMultilineWidget

object StripePaymentHelper {
    @JvmStatic
    fun startCardPayment(
        activity: BaseActivity,
        multilineWidget: CardMultilineWidget,
        stripe: Stripe,
        txnId: String,
        openChooseCurrencyActivity: Boolean,
        startForResult: ActivityResultLauncher<Intent>
    ) {
        val cardToSave = multilineWidget.cardParams
        // If the widget gives no card params, the user gets a toast and no token is requested.
        if (cardToSave == null) {
            ToastUtils.showMessage(activity.getString(R.string.invalidCardMessage))
            return
        }
        // The dialog cannot be cancelled, and both callbacks dismiss it unless the activity has
        // already finished.
        activity.startProgressDialog("", activity.getString(R.string.progressMessage), false)
        stripe.createCardToken(
            cardToSave,
            callback = object : ApiResultCallback<Token> {
                override fun onSuccess(token: Token) {
                    // The token arrives asynchronously, so the activity may be gone by then, and
                    // touching it is skipped.
                    if (ObvivioUtils.isFinished(activity)) return
                    activity.dismissProgressDialog()
                    val tokenId = token.id
                    // An empty token id or transaction id stops here with a toast and leaves the
                    // activity open.
                    if (ObvivioUtils.isEmpty(tokenId) || ObvivioUtils.isEmpty(txnId)) {
                        ToastUtils.showMessage(R.string.paymentErrorMessage)
                        return
                    }
                    // A failure to hide the keyboard is only logged, so the payment still goes on.
                    try {
                        ViewUtils2.hideKeyboard(activity.window.decorView)
                    } catch (e: Exception) {
                        CrashReporter.logException(e)
                    }
                    val postBody = StripePaymentPostBody(
                        GatewayParams(tokenId),
                        txnId,
                        openChooseCurrencyActivity
                    )
                    // The charge screen's result comes back through this launcher to
                    // handlePaymentResult.
                    startForResult.launch(
                        ChargePaymentActivity.Companion.newIntent(
                            activity,
                            postBody
                        )
                    )
                }

                override fun onError(e: Exception) {
                    if (ObvivioUtils.isFinished(activity)) return
                    activity.dismissProgressDialog()
                    // Unlike the empty-id case, a token error closes the calling activity with a
                    // cancelled result.
                    setErrorResultAndFinish(e.localizedMessage, activity)
                }
            })
    }

    /**
     * Passes the charge screen's code and data on as this activity's result. Any code other than
     * OK or CANCELED leaves the activity open with no result set, and exceptions are logged.
     */
    private fun handlePaymentResult(activity: Activity, result: ActivityResult) {
        try {
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    activity.setResult(Activity.RESULT_OK, result.data)
                    activity.finish()
                }

                Activity.RESULT_CANCELED -> {
                    activity.setResult(Activity.RESULT_CANCELED, result.data)
                    activity.finish()
                }
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * The message is put under the error_message extra, and a null message is stored as null.
     */
    private fun setErrorResultAndFinish(errorMessage: String?, activity: Activity) {
        val intent = Intent()
        intent.putExtra("error_message", errorMessage)
        activity.setResult(Activity.RESULT_CANCELED, intent)
        activity.finish()
    }

    @JvmStatic
    fun registerPaymentLauncher(activity: BaseActivity): ActivityResultLauncher<Intent> {
        return activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handlePaymentResult(activity, result)
        }
    }
}
