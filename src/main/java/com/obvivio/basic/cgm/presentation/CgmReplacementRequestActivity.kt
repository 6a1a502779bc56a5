/*
 * Submits a CGM sensor replacement request and shows the outcome on one screen. The launcher
 * companion puts a replacement type and a reason into the intent, and extractArguments reads them
 * back. onCreate closes the screen when no type arrived; otherwise it observes the view model's
 * replacement state and sends the request at once. Each UiState switches between three view
 * groups: a progress bar while loading, a form with a tappable caption after an error, and a
 * details panel with title, description, icon and action button after success.
 */
package com.obvivio.basic.cgm.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.base.UiState
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.cgm.domain.CGMViewModel
import app.binding3.ProgressButtonBinding
import app.cgm.ButtonConfig
import app.cgm.SensorReplacementResponse

@StabilityInferred(parameters = 0)
class CgmReplacementRequestActivity : BindingActivity<ProgressButtonBinding>() {
    private val viewModel: CGMViewModel by viewModels()

    companion object Launcher {
        private const val PARAM_REASON_TYPE = "replacement_type"
        private const val PARAM_REASON = "replacement_reason"

        // Stores the type as an Int extra and the reason as a String extra, under the same keys
        // that extractArguments reads.
        fun createIntent(context: Context, replacementType: Int, replacementReason: String): Intent {
            return Intent(context, CgmReplacementRequestActivity::class.java).apply {
                putExtra(PARAM_REASON_TYPE, replacementType)
                putExtra(PARAM_REASON, replacementReason)
            }
        }

        fun start(context: Context, replacementType: Int, replacementReason: String) {
            context.startActivity(createIntent(context, replacementType, replacementReason))
        }
    }

    /**
     * -1 means no replacement type was supplied, and onCreate closes the screen in that case; a
     * missing extra also falls back to -1 and an empty reason.
     */
    private var replacementType = -1
    private var replacementReason = ""

    override fun inflateBinding(): ProgressButtonBinding {
        return ProgressButtonBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        replacementType = arguments.getInt(Launcher.PARAM_REASON_TYPE, -1)
        replacementReason = arguments.getString(Launcher.PARAM_REASON, "")
    }


    private fun observeViewModel() {
        viewModel.replacementState.observe(this) { uiState ->
            handleUiState(uiState)
        }
    }

    /**
     * Maps each state onto one of the three layouts; an error brings the form back so the user can
     * retry from the caption.
     */
    private fun handleUiState(uiState: UiState<SensorReplacementResponse>) {
        when (uiState) {
            is UiState.Success -> {
                showReplacementDetails(uiState.data)
            }

            is UiState.Loading -> {
                showLoadingState()
            }

            is UiState.Error -> {
                showFormState()
            }
        }
    }

    private fun showFormState() {
        binding.imageTwo?.visibility = View.GONE
        binding.progressBar?.visibility = View.GONE
        binding.secondaryText?.visibility = View.GONE
        binding.primaryText?.visibility = View.GONE
        binding.actionButton?.visibility = View.GONE

        binding.imageOne?.visibility = View.VISIBLE
        binding.labelText?.visibility = View.VISIBLE
        binding.captionText?.visibility = View.VISIBLE

        // The caption acts as the submit control, and tapping it sends the same stored reason and
        // type again.
        binding.captionText.setOnClickListener { onSubmitClicked(it) }
    }

    /**
     * Hides the form and shows only the progress bar before calling the view model, so the user
     * sees progress without waiting for a Loading state.
     */
    private fun onSubmitClicked(it: View) {
        binding.imageOne?.visibility = View.GONE
        binding.labelText?.visibility = View.GONE
        binding.captionText?.visibility = View.GONE
        binding.progressBar?.visibility = View.VISIBLE
        viewModel.replaceSensor(replacementReason, replacementType)
    }

    private fun showLoadingState() {
        binding.imageTwo?.visibility = View.GONE
        binding.progressBar?.visibility = View.VISIBLE
        binding.secondaryText?.visibility = View.GONE
        binding.primaryText?.visibility = View.GONE
        binding.actionButton?.visibility = View.GONE

        binding.imageOne?.visibility = View.GONE
        binding.labelText?.visibility = View.GONE
        binding.captionText?.visibility = View.GONE
    }

    private fun showContentState() {
        binding.imageTwo?.visibility = View.VISIBLE
        binding.progressBar?.visibility = View.GONE
        binding.secondaryText?.visibility = View.VISIBLE
        binding.primaryText?.visibility = View.VISIBLE
        binding.actionButton?.visibility = View.VISIBLE

        binding.imageOne?.visibility = View.GONE
        binding.labelText?.visibility = View.GONE
        binding.captionText?.visibility = View.GONE
    }

    private fun showReplacementDetails(data: SensorReplacementResponse) {
        showContentState()
        val title = data.title ?: getString(R.string.replacement_title)
        // A null title falls back to a string resource. An empty description list shows a fallback
        // text; otherwise each entry is followed by a space, so ["A", "B"] becomes "A B ". A null
        // list skips the fallback and becomes an empty string through orEmpty.
        val descriptions =
            if (data.description?.isEmpty() == true) getString(R.string.replacement_description_empty) else buildString {
                for (description in data.description.orEmpty()) {
                    append(description).append(" ")
                }
            }
        val iconUrl = data.iconUrl
        val buttonConfig = data.ctaButtonConfig

        binding.secondaryText.text = title
        binding.primaryText.text = descriptions
        ImageLoader2.loadImage(this, iconUrl, binding.imageTwo, R.drawable.image_placeholder)

        // Without a button config the default label is used and the click handler receives null.
        val buttonText = buttonConfig?.text ?: getString(R.string.default_button_text)
        binding.actionButton.text = buttonText
        binding.actionButton.setOnClickListener { onDetailsActionClicked(buttonConfig, it) }
    }

    /**
     * Opens the configured URL only when it is non-empty, then finishes the activity in every
     * case.
     */
    private fun onDetailsActionClicked(button: ButtonConfig?, it: View) {
        val buttonUrl = button?.url
        if (!buttonUrl.isNullOrEmpty()) {
            BaseApplication.AppComponentHolder.getInstance().openUrl(this, buttonUrl, null)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The request needs a valid type, so a launch without one ends here before anything is
        // observed or sent.
        if (replacementType == -1) {
            finish()
            return
        }
        observeViewModel()
        viewModel.replaceSensor(replacementReason, replacementType)
    }
}
