/*
 * Shows one Solution passed at launch as a full-screen result page with an optional subtitle,
 * title, image and call-to-action button. extractArguments reads the Parcelable before onCreate,
 * which shows an error toast and closes the screen when it is missing. The action button opens the
 * solution's action link when one is set, logs a click event and closes the screen, while the back
 * button only closes it.
 */
package com.obvivio.basic.feedback.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.binding3.CoordinatorFormBinding
import com.obvivio.base.BaseViewBindingActivity
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.questionnaire_data.models.Solution

class FeedbackSolutionActivity : BaseViewBindingActivity<CoordinatorFormBinding>() {

    private var solution: Solution? = null

    companion object Launcher {
        fun start(context: Context, solution: Solution) {
            val intent = Intent(context, FeedbackSolutionActivity::class.java)
            intent.putExtra("solution", solution)
            context.startActivity(intent)
        }
    }

    override fun createBinding(): CoordinatorFormBinding {
        return CoordinatorFormBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // API 33 added the typed getParcelable overload, and older versions fall back to the
        // untyped one.
        solution = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getParcelable("solution", Solution::class.java)
        } else {
            arguments.getParcelable("solution")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (solution == null) {
            ObvivioUtils.showErrorToast()
            finish()
            return
        }
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        supportActionBar?.hide()

        // Solution.text fills the subtitle view and Solution.subtext fills the title view.
        val subtitle = solution?.text
        val title = solution?.subtext
        val imageUrl = solution?.iconUrl
        val cta = solution?.ctaText
        val action = solution?.ctaAction

        // Each view is hidden whenever ObvivioUtils.isNotEmpty rejects its value, so missing
        // fields leave no empty space.
        if (ObvivioUtils.isNotEmpty(subtitle)) {
            binding.subtitleText.text = subtitle
            binding.subtitleText.isVisible = true
        } else {
            binding.subtitleText.isVisible = false
        }

        if (ObvivioUtils.isNotEmpty(title)) {
            binding.titleText.text = title
            binding.titleText.isVisible = true
        } else {
            binding.titleText.isVisible = false
        }

        ImageLoader2.loadImage(this, imageUrl, binding.image)

        if (ObvivioUtils.isNotEmpty(cta)) {
            binding.actionButton.text = cta
            binding.actionButton.isVisible = true
        } else {
            binding.actionButton.isVisible = false
        }

        // The click logs the event and closes the screen even when no action link is set. The
        // event type is fixed to NorreLiaActivity, the screen name that FeedbackActivity forwards
        // elsewhere.
        binding.actionButton.setOnClickListener {
            if (ObvivioUtils.isNotEmpty(action)) {
                UrlUtils.openStackedActivitiesOrWebView(this, action, null)
            }

            val properties = HashMap<String, Any>(2)
            properties["type"] = "NorreLiaActivity"
            properties["user_actions"] = "feedback_end_cta_click"
            CleverTapUtils2.sendEventWithMap("diy_feedback", properties)
            finish()
        }

        binding.backButton.setOnClickListener {
            finish()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }
}
