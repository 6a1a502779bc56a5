/*
 * Shows an expert's profile with a star rating form, submits the rating and text, and may then ask
 * the user to rate the app in the store. onCreate wires the views and observers first, then asks
 * ExpertRatingViewModel to load the expert named in the launch extras. The loaded expert fills the
 * toolbar and header through onExpertChanged. The submit button reads that expert back from the
 * view model, so submitting before it arrives only shows an error toast. The view model's loading,
 * error and finished streams drive progress dialogs, toasts and the store prompt, chosen by
 * request id.
 */
package com.obvivio.basic.rating.view.activity

import analytics.ChangeObserver
import analytics.ErrorLiveData
import analytics.LoadingLiveData
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.RatingBar
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import app.binding3.ProfileFormBinding
import app.expert.feedback.ExpertRatingViewModel
import ratings.RatingLabels
import com.obvivio.base.BindingActivity
import com.obvivio.basic.R
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.AppLogger
import com.obvivio.basic.models.Expert
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.ToastUtils
import kotlin.math.roundToInt

class RateExpertActivity : BindingActivity<ProfileFormBinding>() {

    companion object {
        /**
         * The extra keys here must match the ones read in extractArguments, or the username
         * arrives empty and onCreate stops before loading.
         */
        fun start(context: Context, expertUsername: String, shouldGotoParent: Boolean) {
            val intent = Intent(context, RateExpertActivity::class.java)
            intent.putExtra("expert_username", expertUsername)
            intent.putExtra("should_go_to_parent", shouldGotoParent)
            context.startActivity(intent)
        }
    }

    /**
     * Defaults to true, so the toolbar's up button goes to the dashboard unless the caller passes
     * false.
     */
    private var shouldGoToParent = true
    private var expertUsername: String? = null
    /**
     * Holds the store prompt built in showPlayStoreDialog.
     */
    private var dialog: AlertDialog? = null

    /**
     * Scoped to this activity, so the loaded expert and the observed streams live in one view
     * model instance.
     */
    private val viewModel: ExpertRatingViewModel by viewModels()

    override fun inflateBinding(): ProfileFormBinding {
        return ProfileFormBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // The empty default is treated the same as a missing extra by the check in onCreate.
        expertUsername = arguments.getString("expert_username", "")
        shouldGoToParent = arguments.getBoolean("should_go_to_parent", true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Views and observers are set up before the username check, so the screen still shows and
        // reacts even when loading is skipped.
        setupViews()
        observeViewModel()
        val username = expertUsername
        // Returning here means no expert is ever loaded, so a later tap on submit falls into the
        // generic error toast in submitRating.
        if (username.isNullOrEmpty()) {
            val errorMsg = getString(R.string.expert_username_missing)
            ToastUtils.showMessage(errorMsg)
            CrashReporter.logError(Exception(errorMsg))
            return
        }
        viewModel.loadExpert(username)
    }

    private fun setupViews() {
        with(binding) {
            val toolbarRef = toolbar
            setSupportActionBar(toolbarRef)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
            }

            // Loaded once and captured by the listener, so each rating change reuses the same
            // label array.
            val labels = resources.getStringArray(R.array.expert_rating_labels)
            ratingBar.setOnRatingBarChangeListener { rb, rating, fromUser ->
                updateRatingLabel(
                    this,
                    labels,
                    rb,
                    rating,
                    fromUser
                )
            }
            // Set after the listener is attached, so a change from the layout's value passes
            // through the listener and fills the label.
            ratingBar.rating = 5f
            button.setOnClickListener { submitRating(this@RateExpertActivity, this, it) }
        }
    }

    private fun observeViewModel() {
        // Each observer hands the activity to a helper, and the helper reaches views through
        // activity.binding.
        viewModel.getExpert().observe(this, ChangeObserver { onExpertChanged(this, it) })
        viewModel.loading.observe(this, ChangeObserver { handleLoadingState(this, it) })
        viewModel.errors.observe(this, ChangeObserver { handleErrorState(this, it) })
        viewModel.getFinished().observe(this, ChangeObserver { onSubmitResult(this, it) })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // After either branch, the call still falls through to the superclass and returns its
            // result.
            if (shouldGoToParent) {
                PremiumAppUtils.goToDashboardAndOpenDashboardPosition(this)
            } else {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun sendRateUsEvent(
        key: String,
        value: String
    ) {
        CleverTapUtils.sendEventWithExtra("rate_us", key, value)
    }

    private fun showPlayStoreDialog() {
        dialog = AlertDialog.Builder(this)
            .setTitle(getString(R.string.rate_app_title))
            .setMessage(getString(R.string.rate_app_message))
            .setPositiveButton(R.string.rate_app_positive) { dialogInterface, _ -> onPlayStoreConfirmed(this, dialogInterface) }
            .setNegativeButton(R.string.rate_app_negative) { dialogInterface, _ -> onPlayStoreDeclined(this, dialogInterface) }
            .create()
        // It is not cancelable, so only the two buttons close it, and both of them finish the
        // activity.
        dialog?.let {
            it.setCancelable(false)
            dialog?.show()
            addToDialogDismisser(it)
        }
    }

    private fun updateRatingLabel(
        binding: ProfileFormBinding,
        labels: Array<String>,
        rb: RatingBar,
        rating: Float,
        fromUser: Boolean
    ) = binding.run {
        // The label text comes entirely from RatingLabels.format, given the current rating, the
        // bar and the label array.
        thirdText.text = RatingLabels.format(rating, rb, labels)
    }

    /**
     * The dialog is dismissed first, then the choice is sent as a rate_us event before the store
     * opens and the screen closes.
     */
    private fun onPlayStoreConfirmed(activity: RateExpertActivity, it: DialogInterface) {
        it.dismiss()
        activity.sendRateUsEvent("play_store", "sure")
        ObvivioUtils.openPlayStore(activity)
        activity.finish()
    }

    private fun onPlayStoreDeclined(activity: RateExpertActivity, it: DialogInterface) {
        it.dismiss()
        activity.sendRateUsEvent("play_store", "not_now")
        activity.finish()
    }

    private fun onSubmitResult(activity: RateExpertActivity, success: Boolean) {
        // A false result does nothing, which leaves the form as it was.
        if (!success) return

        // The text field is locked once the rating has been submitted successfully.
        activity.binding.editText.isEnabled = false
        // The rating is rounded before the comparison, so 4.5 rounds to 5 and passes, while 4.4
        // rounds to 4 and fails. In effect only a five-star result passes this test on its own.
        val hasRating = activity.binding.ratingBar.rating.roundToInt() > 4f
        // The stored preference flag can also force the store prompt when the rating is lower.
        if (hasRating || HmePref.getInstance().isRateAppDialogShow) {
            activity.showPlayStoreDialog()
        } else {
            activity.finish()
        }
    }

    private fun handleErrorState(activity: RateExpertActivity, error: ErrorLiveData.ErrorState) {
        when (error.requestId) {
            // An error with this request id shows a toast and closes the screen.
            1684 -> {
                ObvivioUtils.showErrorToast()
                activity.finish()
            }

            // An error with this request id only shows a toast, so the screen and its form stay
            // open.
            2436 -> {
                ToastUtils.showMessage(R.string.rating_submit_failed)
            }
        }
    }

    private fun handleLoadingState(activity: RateExpertActivity, state: LoadingLiveData.LoadingState) {
        // Both request ids show or hide a non-cancelable progress dialog. Only 2436 sets a title.
        when (state.requestId) {
            1684 -> {
                if (state.isVisible) {
                    activity.startProgressDialog("", activity.getString(R.string.please_wait), false)
                } else {
                    activity.dismissProgressDialog()
                }
            }

            2436 -> {
                if (state.isVisible) {
                    activity.startProgressDialog(
                        activity.getString(R.string.submitting_rating),
                        activity.getString(R.string.please_wait),
                        false
                    )
                } else {
                    activity.dismissProgressDialog()
                }
            }
        }
    }

    private fun onExpertChanged(
        activity: RateExpertActivity,
        expert: Expert
    ) {
        // Both the header name and the subtitle come from the same helper, keyed by the username.
        val nameOfTheExpert =
            ExpertConnectUtils.getNameOfTheExpert(expert.username, expert.name)
        val design =
            ExpertConnectUtils.getNameOfTheExpert(expert.username, expert.designation)

        activity.binding.run {
            toolbar.title =
                activity.getString(R.string.rate_expert_title, nameOfTheExpert)
            ImageLoader.loadImage(
                activity,
                expert.profile_pic,
                avatarImage,
                R.drawable.profile_placeholder
            )
            firstText.text = nameOfTheExpert
            secondText.text = design
        }
    }

    private fun submitRating(activity: RateExpertActivity, binding: ProfileFormBinding, it: View) {
        // This reads the view model's last loaded expert. It is null until loading finishes, or
        // when the username was missing.
        val expert: Expert? = activity.viewModel.getExpert().value
        val username = expert?.username
        if (username != null) {
            // The rating goes in as the raw float from the bar, without the rounding used in
            // onSubmitResult.
            activity.viewModel.submitRating(
                binding.ratingBar.rating, username,
                binding.editText.text.toString(),
                false
            )
        } else {
            try {
                Toast.makeText(activity, StringResourceIds.generic_error, Toast.LENGTH_SHORT).show()
                // This logs when the toast was raised off the main thread. Any exception from the
                // toast is reported instead of crashing.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
        }
    }
}
