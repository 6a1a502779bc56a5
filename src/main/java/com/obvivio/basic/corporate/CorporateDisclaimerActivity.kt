/*
 * Shows a corporate disclaimer page in a web view and records the user's answer. The positive
 * button saves the disclaimer as shown and not denied. The negative button first asks for
 * confirmation in a dialog, and confirming saves it as denied. Both paths store the flags in
 * AppConfigPreference, set RESULT_OK, post a new AuthBaseScreen and close the screen.
 * shouldShowDisclaimer in the companion decides whether to launch the screen at all.
 */
package com.obvivio.basic.corporate

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.obvivio.auth.AuthBaseScreen
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.views.AdvancedWebView.AdvancedWebViewListener
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.LifecycleForwarder
import com.obvivio.basic.R
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PrefUtil
import com.obvivio.basic.utils.ToastUtils
import app.binding3.WebViewDialogBinding

class CorporateDisclaimerActivity : BindingActivity<WebViewDialogBinding>(), AdvancedWebViewListener {

    /**
     * This is the page to load and isRetry is the retry mode, both taken from the launch extras
     * under KEY_URL and KEY_IS_RETRY.
     */
    private var url: String? = null
    private var isRetry: Boolean = false
    private val utils = LifecycleForwarder()
    private var disclaimerDialog: AlertDialog? = null

    private fun onDeclineClicked(view: View) {
        handleDisclaimerResult(isDenied = false)
    }

    /**
     * The dialog is built once and reused on later taps. Each time it is shown, it is registered
     * with addToDialogDismisser.
     */
    private fun showDisclaimerDialog(view: View) {
        if (disclaimerDialog == null) {
            val disclaimerText = getString(R.string.disclaimerDenyConfirmation)

            disclaimerDialog = AlertDialog.Builder(this)
                .setMessage(HtmlUtils.fromHtml(disclaimerText))
                .setPositiveButton(R.string.disclaimerDenyConfirm, ::onAcceptClicked)
                .setNegativeButton(R.string.cancel, ::onDeclineDialogClick)
                .create()
        }

        disclaimerDialog?.apply {
            this@CorporateDisclaimerActivity.addToDialogDismisser(this)
            show()
        }
    }

    private fun onAcceptClicked(di: DialogInterface, i: Int) {
        handleDisclaimerResult(isDenied = true)
    }

    // Only closes the dialog
    private fun onDeclineDialogClick(di: DialogInterface, i: Int) {

    }

    /**
     * The result is RESULT_OK for both answers. Callers tell them apart only through the saved
     * denied flag.
     */
    private fun handleDisclaimerResult(isDenied: Boolean) {
        AppConfigPreference.getInstance().setDisclaimerShown(true)
            .setDisclaimerDenied(isDenied).applyChanges()
        setResult(Activity.RESULT_OK)
        AuthBaseScreen().post()
        finish()
    }


    override fun inflateBinding() = WebViewDialogBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        url = arguments.getString(KEY_URL, null)
        isRetry = arguments.getBoolean(KEY_IS_RETRY, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing or empty URL ends the screen with a toast before the web view is set up.
        if (ObvivioUtils.isEmpty(url)) {
            ToastUtils.showMessageLong(R.string.disclaimerUrlMissing)
            finish()
            return
        }

        binding.webView.apply {
            setListener(this@CorporateDisclaimerActivity, this@CorporateDisclaimerActivity)
            // JavaScript and DOM storage are turned on for the page. Zoom is allowed by gesture,
            // but the on-screen zoom controls stay hidden.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            // The cache is cleared before loading, so the page is fetched again on each open.
            clearCache(true)
            loadUrl(url ?: "")
        }

        binding.positiveButton.setOnClickListener(::onDeclineClicked)

        // In retry mode, the negative button and its divider are hidden, so only the positive path
        // can be taken.
        if (isRetry) {
            binding.negativeButton?.visibility = View.GONE
            binding.divider?.visibility = View.GONE
        } else {
            binding.negativeButton.setOnClickListener(::showDisclaimerDialog)
        }
    }

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
    }

    override fun onPageFinished(url: String?) {
    }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
    }

    override fun onDownloadRequested(
        url: String?,
        suggestedFilename: String?,
        mimeType: String?,
        contentLength: Long,
        contentDisposition: String?,
        userAgent: String?
    ) {
    }

    override fun onExternalPageRequest(url: String?) {
    }

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_IS_RETRY = "is_retry"

        @JvmStatic
        fun shouldShowDisclaimer(context: Context): Boolean {
            val isPartOfACorporate = ObvivioApp.getInstance().profile.isPartOfACorporate
            val isCorporateEligibleUser = PrefUtil.instance().isCorporateEligibleUser
            val url = PrefUtil.instance().disclaimerUrl
            if (!isPartOfACorporate
                && !(isCorporateEligibleUser)
            ) {
                return false
            }

            if (url.isNullOrBlank()) {
                return false
            }

            open(context, url)
            return true
        }

        /**
         * Always opens the screen in non-retry mode.
         */
        fun open(context: Context, url: String) {
            context.startActivity(createIntent(context, url, false))
        }

        @JvmStatic
        fun createIntent(context: Context, url: String, isReTry: Boolean): Intent {
            val intent = Intent(context, CorporateDisclaimerActivity::class.java)
            intent.putExtra(KEY_URL, url)
            intent.putExtra(KEY_IS_RETRY, isReTry)
            return intent
        }
    }
}
