/*
 * Collects card details in a Stripe card widget and starts a card payment for the StripeParams a
 * caller passes through Launcher.start. extractArguments reads those params and the title back and
 * initializes PaymentConfiguration. onCreate then builds the Stripe client, or finishes with
 * RESULT_CANCELED and an error_message extra when the params or key are missing. The bottom action
 * button, the toolbar pay view and the pay menu item all lead to submitPayment, which passes
 * everything to StripePaymentHelper.
 */
package com.obvivio.basic.payment.stripe

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import app.binding3.ToolbarButtonBinding
import com.obvivio.basic.R
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.payment.models.StripeParams
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.view.CardMultilineWidget
import payment2.StripePaymentHelper
import viewutils.EdgeToEdgeUtils
import java.util.Locale

class StripePaymentActivity : BindingActivity<ToolbarButtonBinding>() {

    /**
     * Assigned only in onCreate after the key checks. The early returns leave it unset, which does
     * no harm because submitPayment does nothing while cardWidget is null.
     */
    private lateinit var stripe: Stripe
    private var stripeParams: StripeParams? = null
    private var title: CharSequence? = null
    private var cardWidget : CardMultilineWidget?=null
    /**
     * Created while the activity is constructed, so it exists before onCreate and before any
     * submitPayment call.
     */
    private var paymentLauncher: ActivityResultLauncher<Intent> = StripePaymentHelper.registerPaymentLauncher(this)

    /**
     * Does nothing until onCreate has set cardWidget. A missing txnId is sent as an empty string,
     * and missing params count as a non-recurring payment.
     */
    private fun submitPayment() {
        cardWidget?.let {
            StripePaymentHelper.startCardPayment(
                this, it,
                stripe,
                stripeParams?.txnId ?: "",
                stripeParams?.isRecurringPayment == true,
                paymentLauncher
            )
        }
    }

    private fun onPayClick(view: View) {
        submitPayment()
    }

    private fun onMenuPayClick(view: View) {
        submitPayment()
    }

    override fun inflateBinding() = ToolbarButtonBinding.inflate(layoutInflater)

    /**
     * onCreate reads stripeParams and title right after super.onCreate, so these fields must be
     * filled by then. The bundle key must match the one Launcher.start writes.
     */
    override fun extractArguments(arguments: Bundle) {
        stripeParams =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33 and above use the typed overload; older releases only offer the untyped
                // form.
                arguments.getParcelable(
                    "stripe_params",
                    StripeParams::class.java
                )
            } else {
                arguments.getParcelable(
                    "stripe_params"
                )
            }
        // A null key skips initialization here; onCreate separately rejects null or blank keys and
        // finishes.
        stripeParams?.publishableKey?.let {
            PaymentConfiguration.init(this, it)
        }

        title = arguments.getCharSequence(Intent.EXTRA_TITLE, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeToEdgeUtils.enableEdgeToEdge(this, true)
        // Ensure status bar icons are dark for readability
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            rootView.windowInsetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            @Suppress("DEPRECATION")
            rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The caller gets RESULT_CANCELED with a generic error_message. The return stops the rest
        // of setup, so no client or card widget is set up.
        if (stripeParams == null) {
            // Inside apply, this is the Intent, so the Intent is what setResult receives, while
            // setResult and finish resolve to the activity.
            Intent().apply {
                putExtra("error_message", getString(R.string.errorMessage))
                setResult(Activity.RESULT_CANCELED, this)
                finish()
            }
            return
        }

        val publishableKey = stripeParams?.publishableKey
        if (publishableKey.isNullOrBlank()) {
            Intent().apply {
                putExtra("error_message", getString(R.string.errorMessage))
                setResult(Activity.RESULT_CANCELED, this)
                finish()
            }
            return
        }

        stripe = Stripe(this, publishableKey)

        title?.let {
            supportActionBar?.title = it
        }

        binding.iclStripeCard.apply {
            // The amount and disclaimer labels are shown only for recurring payments; otherwise
            // they keep the visibility the layout gives them.
            stripeParams?.takeIf { it.isRecurringPayment }?.let { params ->
                labelRegular?.visibility = View.VISIBLE
                labelRegular.text = params.amountText
                labelSmall?.visibility = View.VISIBLE
                labelSmall.text = params.disclaimerText
            }

            // The qualified this is needed because inside apply a bare cardWidget would refer to
            // the included binding's own property.
            this@StripePaymentActivity.cardWidget = binding.iclStripeCard.cardWidget
        }
        binding.actionButton.setOnClickListener { onPayClick(it) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.stripeMenu, menu)
        val payItem = menu.findItem(R.id.payItem)
        payItem?.let {
            // The pay item must have a TextView action view; any other view type throws
            // ClassCastException here.
            val payView = payItem.actionView as TextView
            val label = getString(R.string.payLabel).uppercase(Locale.getDefault())
            it.title = label
            payView.text = label
            // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled
            // again.
            payView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(R.dimen.menuActionTextSize).toFloat()
            )
            payView.setTextColor(ContextCompat.getColor(this, R.color.menuActionTextColor))
            payView.setOnClickListener { onMenuPayClick(it) }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The pay item is handled here as well as through its action view listener, so either path
     * reaches submitPayment.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.payItem) {
            submitPayment()
        } else if (id == android.R.id.home) {
            // A failure hiding the keyboard is logged and swallowed so that finish still runs.
            // Leaving this way sets no result, so the caller sees RESULT_CANCELED without
            // error_message.
            try {
                ViewUtils2.hideKeyboard(cardWidget)
            } catch (ignored: Exception) {
                CrashReporter.logException(ignored)
            }
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    companion object Launcher {
        /**
         * The result comes back to the caller's onActivityResult with the given request code.
         * These extra keys are the ones extractArguments reads.
         */
        fun start(activity: Activity, stripeParams: StripeParams, title: CharSequence, code: Int) {
            val intent = Intent(activity, StripePaymentActivity::class.java)
            intent.putExtra("stripe_params", stripeParams)
            intent.putExtra(Intent.EXTRA_TITLE, title)
            activity.startActivityForResult(intent, code)
        }
    }
}
