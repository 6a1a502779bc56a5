/*
 * Saves a workout preference model and plays an animation when the save succeeds. createIntent
 * packs the model under "user_workout_preference", and extractArguments reads it back under that
 * key. onCreate observes the view model, then asks it to save. A success value containing
 * "user_preference_saved" starts the first animation, which finishes the activity with RESULT_OK
 * when it ends or is cancelled. A failure shows a toast and finishes without setting a result, so
 * the caller gets RESULT_CANCELED.
 */
package com.obvivio.basic.brisaRia.presentation.widgets

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import app.binding3.LottieStatusBinding2 as LottieStatusBinding
import app.workout.viewmodel.PreferenceViewModel
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.basic.brisaRia.presentation.models.SaveUserPreferenceModel
import com.obvivio.basic.utils.ToastUtils
import analytics.ChangeObserver
import util.livedata.ConsumableState

class WorkoutQuestionnaireSaveActivity : BindingActivity<LottieStatusBinding>() {

    private var userPreference: SaveUserPreferenceModel? = null

    private val viewModel: PreferenceViewModel by viewModels()

    override fun inflateBinding(): LottieStatusBinding {
        return LottieStatusBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // API 33 and later have the typed getParcelable overload; older versions use the
        // deprecated untyped one.
        userPreference = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("user_workout_preference", SaveUserPreferenceModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable<SaveUserPreferenceModel>("user_workout_preference")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
        // If no model was extracted, no save request is made.
        userPreference?.let {
            viewModel.savePreferences(it)
        }
        // The callback is registered disabled, so it is skipped and back presses are handled as
        // usual.
        onBackPressedDispatcher.addCallback(this, false) { }
    }

    private fun showSavedAnimation() {
        // secondAnimation is nullable in the binding, so the safe call covers layouts without it.
        binding.secondAnimation?.visibility = View.GONE
        binding.firstAnimation.apply {
            visibility = View.VISIBLE
            playAnimation()
            // Ending and cancelling both finish with a result, so the activity closes either way.
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    finishWithResult()
                }

                override fun onAnimationCancel(animation: Animator) {
                    finishWithResult()
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
    }

    private fun observeViewModel() {
        viewModel.savedMessage.observe(this, ChangeObserver { state ->
            when (state) {
                is ConsumableState.Failure -> {
                    ToastUtils.showMessage(ApiErrorUtils.getErrorMessage(state.error))
                    finish()
                }
                is ConsumableState.Success -> {
                    // Success values without this substring leave the screen open with no
                    // animation.
                    if (state.value.contains("user_preference_saved")) {
                        showSavedAnimation()
                    }
                }
                else -> {}
            }
        })
    }

    companion object {

        fun createIntent(
            context: Context,
            userWorkoutPreferenceL: SaveUserPreferenceModel,
            source: String?,
        ): Intent {
            return Intent(context, WorkoutQuestionnaireSaveActivity::class.java).apply {
                // The source may be null.
                putExtra("arg_source", source)
                putExtra("user_workout_preference", userWorkoutPreferenceL)
            }
        }
    }

    private fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
