/*
 * Shows a description screen that leads into the CGM application flow, built from server-provided
 * text and an image. In onCreate, the screen first checks whether CGM alerts are enabled through
 * CGMViewModel; if not, it logs the event and closes. Otherwise it reads ApplyAndPairData from
 * CgmLearnViewModel and fills the layout, using string resources for any missing field. Missing
 * data shows a generic error toast and closes the screen. The action button sends an analytics
 * event, opens CgmApplicationUserConfidenceActivity and finishes; the close label only finishes.
 */
package com.obvivio.basic.cgm_application_experience.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.obvivio.base.AppLogger
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.cgm.domain.CGMViewModel
import app.binding3.ButtonRowBinding
import injection.ConfidenceModule
import com.obvivio.basic.cgm_application_experience.data.model.ApplyAndPairData
import app.cgm.repo.CgmRepository
import app.tracking.FlowEventLogger
import dl.CgmLearnViewModel
import dl.CgmViewModelFactory

class CgmPreApplicationActivity : BindingActivity<ButtonRowBinding>() {
    override val optInForEdgeToEdge = true
    override val applyBottomInset = true
    override val isLightStatusBars = false

    /**
     * The view model is created lazily on first access, which happens in onCreate after the alert
     * check passes. It is built by the companion factory from the shared CgmRepository instance
     * and a repository from ConfidenceModule.
     */
    private val experienceViewModel: CgmLearnViewModel by viewModels {
        createViewModelFactory()
    }

    private val cgmViewModel: CGMViewModel by viewModels()

    /**
     * One listener serves both buttons and picks the branch by view id. It reads binding only when
     * a click arrives, which is after bindContent has attached it.
     */
    private val clickListener = View.OnClickListener { v ->
        when (v.id) {
            binding.actionButton.id -> {
                CleverTapUtils.sendEventWithExtra("cgm_application", "user_action", "click_apply_description_screen")
                CgmApplicationUserConfidenceActivity.start(this@CgmPreApplicationActivity)
                // Finishing here means pressing back on the confidence screen does not return to
                // this description screen.
                finish()
            }

            binding.labelOne.id -> finish()
        }
    }

    override fun inflateBinding(): ButtonRowBinding {
        return ButtonRowBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The alert gate runs before any data is read, so a disabled user gets neither the
        // screen-view analytics event nor the error toast.
        if (!cgmViewModel.isAlertEnabled()) {
            FlowEventLogger.logCgmNotEnabled(
                CgmPreApplicationActivity::class.java.simpleName,
                "no-flags"
            )
            finish()
            return
        }

        val data = experienceViewModel.getApplyAndPairData()
        if (data == null) {
            showToastAndFinish()
            return
        }

        bindContent(data)
    }

    private fun bindContent(data: ApplyAndPairData) {
        CleverTapUtils.sendEventWithExtra(
            "cgm_application",
            "screen_name",
            "cgm_description_screen",
        )

        val imageLink = data.imgUrl
        // Each field falls back on its own. For example, a null title with a non-null subText
        // shows the default title next to the server subtitle.
        val title = data.title ?: getString(R.string.seamless_day_to_day_life)
        val subTitle = data.subText ?: getString(R.string.low_battle_subtext)
        val actionButtonText = data.buttonConfig?.text ?: getString(R.string.start_cgm_application)
        val closeButtonText = data.dismissScreenButtonConfig?.text ?: getString(R.string.btn_close)

        binding.apply {
            labelThree.text = title
            labelTwo.text = subTitle

            // imgUrl is passed through unchanged, even when null, together with
            // R.drawable.placeholder for the image loader.
            ImageLoader2.loadImage(
                this@CgmPreApplicationActivity,
                imageLink,
                iconView,
                R.drawable.placeholder,
            )

            actionButton.text = actionButtonText
            actionButton.setOnClickListener(clickListener)

            labelOne.text = closeButtonText
            labelOne.setOnClickListener(clickListener)
        }
    }

    private fun showToastAndFinish() {
        // The toast sits in a try block so that a failure to show it is recorded through
        // CrashReporter and finish() still runs afterwards.
        try {
            Toast.makeText(this, StringResourceIds.message_generic_error, Toast.LENGTH_SHORT).show()
            // Reports toasts shown off the main thread
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.recordException(e, true)
        }
        finish()
    }

    companion object {
        /**
         * The intent has no extras, because the screen takes all of its content from the view
         * model.
         */
        fun start(context: Context) {
            val intent = createIntent(context)
            context.startActivity(intent)
        }

        fun createIntent(context: Context): Intent {
            return Intent(context, CgmPreApplicationActivity::class.java)
        }

        /**
         * The factory lives in the companion and builds a new CgmViewModelFactory on each call;
         * the viewModels delegate calls it when it first creates the view model.
         */
        private fun createViewModelFactory(): ViewModelProvider.Factory {
            return CgmViewModelFactory(
                CgmRepository.instance,
                ConfidenceModule.provideCgmV3Repository()
            )
        }
    }
}
