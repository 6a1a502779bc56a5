/*
 * Shows a waiting screen while the meal passed in the launch intent is saved through
 * ProcessMealViewModel, then closes itself. extractArguments fills meal, isEditing and source, and
 * onCreate relies on them to pick the message and start the save. The save result then drives the
 * screen: success swaps to the success animation and finishes with RESULT_OK once it stops, while
 * failure logs the error, shows a toast and finishes without setting a result.
 */
package com.obvivio.basic.custom_meals.presentation.activities

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.viewModels
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.R
import com.obvivio.basic.custom_meals.data.model.MealListModel
import com.obvivio.basic.custom_meals.presentation.viewmodels.ProcessMealViewModel
import com.obvivio.basic.utils.ToastUtils
import app.renretra.IxdeRenCleverTapUtils
import app.binding3.LottieDualBinding
import util.livedata.ConsumableState

class ProcessMealCreationActivity : BindingActivity<LottieDualBinding>() {

    private val viewModel: ProcessMealViewModel by viewModels()

    private var meal: MealListModel? = null
    private var isEditing: Boolean = false
    private var source: String? = null

    companion object {
        private const val ARG_MEAL_MODEL = "arg_meal_model"
        private const val ARG_IS_EDITING = "arg_is_editing"
        private const val ARG_SOURCE = "arg_source"

        /**
         * Each extra is read back in extractArguments under the same key, so a renamed key must
         * change on both sides.
         */
        fun createIntent(
            context: Context,
            mealListModel: MealListModel,
            isEditing: Boolean,
            source: String?
        ): Intent {
            return Intent(context, ProcessMealCreationActivity::class.java).apply {
                putExtra(ARG_MEAL_MODEL, mealListModel)
                putExtra(ARG_IS_EDITING, isEditing)
                putExtra(ARG_SOURCE, source)
            }
        }
    }

    override fun inflateBinding() = LottieDualBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        // API 33 and later use the typed getParcelable; older versions need the deprecated untyped
        // call.
        val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable(ARG_MEAL_MODEL, MealListModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable(ARG_MEAL_MODEL)
        }
        // A missing extra or one of another type leaves meal null, and onCreate then starts no
        // save.
        meal = parcelable as? MealListModel
        isEditing = arguments.getBoolean(ARG_IS_EDITING, false)
        source = arguments.getString(ARG_SOURCE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only source "add_food" picks the create wording; "edit_food", any other value and null
        // all get the edit wording.
        val message = if (source == "add_food") {
            R.string.create_new_meal_plan_scanning_alt_text
        } else {
            R.string.edit_meal_plan_scanning_alt_text
        }
        binding.message.text = getString(message)
        // The observer is registered before the save starts, so it receives this save's result.
        observeViewModel()
        meal?.let { viewModel.saveMeal(it, isEditing) }
    }

    private fun finishWithResult() {
        // The caller reads RESULT_OK as a completed save; the failure path finishes without a
        // result, which reaches the caller as RESULT_CANCELED.
        setResult(RESULT_OK)
        finish()
    }

    private fun playSaveAnimation() {
        // Unlike the scanning text, a null or unknown source here falls to the generic saved-foods
        // text, e.g. "edit_food" gives the edit text but "other" gives the generic one.
        val messageResource = when {
            source == "add_food" -> {
                R.string.create_new_meal_success_alt_text
            }

            source == "edit_food" -> {
                R.string.edit_meal_success_alt_text
            }

            else -> {
                R.string.save_foods_success_alt_text
            }
        }
        binding.message.text = getString(messageResource)
        // Both animation views are nullable in the binding, so each null-checked step is skipped
        // when a view is absent from the inflated layout.
        binding.loadingAnimation?.visibility = View.GONE
        binding.successAnimation?.visibility = View.VISIBLE
        binding.successAnimation?.apply {
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    finishWithResult()
                }

                // Cancel finishes too, so the screen closes however the animation stops.
                override fun onAnimationCancel(animation: Animator) {
                    finishWithResult()
                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })

            playAnimation()
        }
    }

    private fun observeViewModel() {
        viewModel.getSaveResult().observe(this) { state ->
            when (state) {
                is ConsumableState.Loading -> Unit

                is ConsumableState.Success -> {
                    // The view model reports a successful save with a "meal_saved" marker
                    if ((state.value as String).contains("meal_saved")) {
                        playSaveAnimation()
                        // A null source is tracked as "unknown_source".
                        IxdeRenCleverTapUtils.trackSource(source ?: "unknown_source")
                    }
                }

                is ConsumableState.Failure -> {
                    val errorMessage = ApiErrorUtils.getErrorMessage(state.error)
                    val params = HashMap<String, String>()
                    // An error without a message is logged with an empty status.
                    params["status"] = state.error.message ?: ""
                    params["state"] = errorMessage
                    EventLogger.logEventWithParams("MyMealNameSaveFail", params)
                    ToastUtils.showMessage(errorMessage)
                    finish()
                }
                else -> Unit
            }
        }
    }

    /**
     * Not calling super keeps back from closing the screen mid-save, leaving the result paths as
     * the only way out.
     */
    override fun onBackPressed() {
        //Avoid handling back press here
    }
}
