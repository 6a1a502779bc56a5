/*
 * Shows referral details and lets the user share a referral link through any app or directly
 * through WhatsApp. launch packs source, referral data and trigger event into extras under the
 * same keys readArguments reads. Online, sharing first asks ReferralTracker for a generated link
 * behind a progress dialog, then shares it, or the default link on error. Offline, the default
 * link is shared at once. Both buttons run the same sharing path and differ only in the target
 * package.
 */
package com.obvivio.basic.referral

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.obvivio.basic.BaseActivity4
import com.obvivio.basic.R
import com.obvivio.basic.deeplink.LinkGenerationListener
import com.obvivio.basic.deeplink.ReferralTracker
import com.obvivio.basic.referral.models.ReferralData
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.referral.ReferralUtils as ReferralShareUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.extensions.ViewUtils

import io.branch.referral.BranchError

import java.util.Locale

class ReferralInfoActivity : BaseActivity4(), View.OnClickListener {
    private var source: String? = null
    private var referralData: ReferralData? = null
    private var triggerEvent: String? = null

    override fun getLayoutResId(): Int = R.layout.activity_referral_info

    override fun readArguments(arguments: Bundle) {
        // Any missing extra leaves its field null; referralData only changes the share button
        // label below.
        referralData = arguments.getParcelable("key_user_referral_data")
        source = arguments.getString("source")
        triggerEvent = arguments.getString("trigger_event")
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        if (Build.VERSION.SDK_INT >= 23) {
            // Light status bar
            getRootLayout().systemUiVisibility = 8192
        }

        setSupportActionBar(findViewById(R.id.toolbar))
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        getSupportActionBar()?.setDisplayShowTitleEnabled(false)
        findViewById<Button>(R.id.bt_share_referral_code).setOnClickListener(this)
        findViewById<Button>(R.id.bt_share_on_whatsapp).setOnClickListener(this)

        // Without referral data the button keeps its layout text; with data but no code, the
        // format argument is null.
        referralData?.let {
            findViewById<Button>(R.id.bt_share_referral_code).text =
                getString(R.string.share_referral_code, it.data?.referralCode?.uppercase(Locale.getDefault()))
        }

        // When the WhatsApp package is not installed its button is hidden, leaving only the
        // general share button.
        if (!ObvivioUtils.isPackageInstalled("com.whatsapp")) {
            findViewById<Button>(R.id.bt_share_on_whatsapp).apply {
                ViewUtils.hideView(this)
            }
        }

        // Title and how-it-works texts come from ReferralManager's stored data, not from the
        // referralData extra; a missing value is passed to fromHtml as null.
        val preferences = ReferralManager.getInstance()
        val data = preferences.getReferralData()

        findViewById<TextView>(R.id.tv_title).apply {
            setText(HMeStringUtils.fromHtml(data?.data?.mainText))
        }

        findViewById<TextView>(R.id.tv_how_it_works).apply {
            setText(HMeStringUtils.fromHtml(data?.data?.howItWorks))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Up navigation closes the screen, but the item still goes to super, whose result is
        // returned.
        if (item?.itemId == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onClick(v: View?) {
        // Matches the clicked view against the buttons looked up again by id; any other view does
        // nothing.
        when (v) {
            findViewById<Button>(R.id.bt_share_referral_code) -> {
                shareReferral(null)
            }
            findViewById<Button>(R.id.bt_share_on_whatsapp) -> {
                shareReferral("com.whatsapp")
            }
        }
    }

    /**
     * Build share parameters with the source and the user action that triggered referral sharing.
     */
    private fun buildShareParams(): Map<String, String> {
        // Holds zero, one or two entries: a null source or trigger event is left out.
        val params = HashMap<String, String>(1)
        source?.let {
            params["source"] = it
        }
        triggerEvent?.let {
            params["user_action_trigger"] = it
        }
        return params
    }

    private fun shareReferral(packageName: String?) {
        // Offline, no link is generated: the default share link is used and no progress dialog
        // appears.
        if (!ObvivioUtils.isNetworkAvailable()) {
            ReferralShareUtils.startShare(
                    this,
                    ReferralShareUtils.getDefaultShareLink(),
                    buildShareParams(),
                    packageName,
                    true, false)
            return
        }

        // Not cancelable; it is dismissed in either callback below.
        showProgressDialog("", getString(R.string.please_wait_message), false)
        ReferralTracker.generateLink(this, ReferralShareUtils.getBranchLinkData(), object : LinkGenerationListener {
            override fun onLinkGenerated(url: String) {
                // If the activity finished while the link was generated, the callback returns
                // before touching the dialog or starting a share.
                if (ObvivioUtils.isFinished(this@ReferralInfoActivity)) return
                dismissProgressDialog()

                ReferralShareUtils.startShare(
                        this@ReferralInfoActivity,
                        ReferralShareUtils.getShareLink(url),
                        buildShareParams(),
                        packageName,
                        true, false)
            }

            // A link error still leads to a share, using the default link in place of the
            // generated one.
            override fun onLinkError(error: BranchError) {
                if (ObvivioUtils.isFinished(this@ReferralInfoActivity)) return
                dismissProgressDialog()

                ReferralShareUtils.startShare(
                        this@ReferralInfoActivity,
                        ReferralShareUtils.getDefaultShareLink(),
                        buildShareParams(),
                        packageName,
                        true, false)
            }
        })
    }

    companion object {
        /**
         * The extra keys here must match those read in readArguments; null arguments arrive there
         * as null fields.
         */
        fun launch(context: Context, referralData: ReferralData?, source: String?, triggerEvent: String?) {
            context.startActivity(
                    Intent(context, ReferralInfoActivity::class.java)
                            .putExtra("source", source)
                            .putExtra("key_user_referral_data", referralData)
                            .putExtra("trigger_event", triggerEvent))
        }
    }
}
