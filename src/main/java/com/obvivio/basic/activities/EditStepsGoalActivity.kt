/*
 * Edits the daily steps goal in a text field that starts with the stored goal, and saves it to the
 * profile extras. The increment and decrement buttons move the parsed value by 500 within 1000 to
 * 100000. Every text change shows the hint only for values from 5000 to 15000. Save runs the write
 * on the IO scheduler and keeps its Disposable in disposable so onDestroy can stop it; on success
 * the screen finishes with RESULT_OK. Inputs that fail parsing or the range check show the same
 * invalid-goal toast and change nothing.
 */
package com.obvivio.basic.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.MenuItem
import android.view.View
import app.binding3.ToolbarSearchBinding
import com.google.android.material.internal.TextWatcherAdapter
import com.obvivio.base.BindingActivity
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.R
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.ProfileExtrasFormBuilder
import com.obvivio.basic.utils.ProfileExtrasHelper
import io.reactivex.disposables.Disposable
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler

/**
 * Activity for editing the daily steps goal.
 * Allows increment/decrement by 500 steps or manual input.
 */
class EditStepsGoalActivity : BindingActivity<ToolbarSearchBinding>() {

    /**
     * Set in the save's onSubscribe; it is the only subscription this activity disposes.
     */
    private var disposable: Disposable? = null

    override val optInForEdgeToEdge = true
    override val applyTopInset = true
    override val applyBottomInset = true

    /**
     * Empty, non-numeric or out-of-Int input such as "3000000000" throws NumberFormatException.
     * The exception is logged and shown as a toast, and null is returned.
     */
    private fun parseStepsInput(): Int? {
        val inputText = binding.searchInput.text.toString()
        return try {
            inputText.toInt()
        } catch (e: NumberFormatException) {
            CrashReporter.logException(e)
            ObvivioUtils.showToast(R.string.enter_valid_step_goal)
            null
        }
    }

    private fun initViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val currentStepsGoal = LocalUtils.instance.getStepsCountGoal()
        // A stored goal of 0 leaves the field empty.
        if (currentStepsGoal != 0) {
            binding.searchInput.setText(currentStepsGoal.toString())
        }
        val stepsGoalInt = parseStepsInput()
        binding.hintText?.let { hintText ->
            if (stepsGoalInt != null && stepsGoalInt in 5000..15000) {
                hintText.visibility = View.VISIBLE
            } else {
                hintText.visibility = VISIBILITY_GONE
            }
        }
    }

    /**
     * This inclusive range is used for saving and for the buttons. At 1000, decrement gives 500
     * and is refused; at 99800, increment gives 100300 and is refused.
     */
    private fun isValidStepsGoal(goal: Int): Boolean {
        return goal in 1000..100000
    }

    /**
     * Called only from the save's onComplete, after the write succeeds.
     */
    private fun saveAndClose() {
        CleverTapUtils.sendEventWithExtra("steps_track_new", "user_actions", "edit_goal")
        ViewUtils.hideKeyboard(this)
        setResult(RESULT_OK)
        finish()
    }

    private fun saveStepsGoal(stepsGoalValue: Int) {
        // The !! throws if no ProfileExtrasPref instance is available, before anything is
        // subscribed.
        ProfileExtrasHelper.saveProfileExtras(
            ProfileExtrasPref.getInstance()!!,
            ProfileExtrasFormBuilder().setStepsGoal(stepsGoalValue)
        )
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : CompletableCallback() {
                override fun onComplete() {
                    super.onComplete()
                    dismissProgressDialog()
                    saveAndClose()
                }

                // On error the dialog closes and the screen stays open with the entered value.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissProgressDialog()
                    ObvivioUtils.showErrorToast(e)
                }

                // The subscription is kept so onDestroy can dispose it. The progress dialog can't
                // be cancelled while the save runs.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable = d
                    startProgressDialog(null, getString(R.string.loading_msg), false)
                }
            })
    }

    private fun setupListeners() {
        // clearIcon steps the goal up, backIcon steps it down and subtitleText saves it.
        binding.clearIcon.setOnClickListener { onIncrementClicked(this, it) }
        binding.backIcon.setOnClickListener { onDecrementClicked(this, it) }

        binding.subtitleText.setOnClickListener { onSaveClicked(this, it) }

        binding.searchInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                // Inside with, this is the parsed Int or null; invalid text also triggers the
                // parse toast on each change.
                with(parseStepsInput()) {
                    binding.hintText?.let { hintText ->
                        if (this != null && this in 5000..15000) {
                            hintText.visibility = View.VISIBLE
                        } else {
                            hintText.visibility = VISIBILITY_GONE
                        }
                    }
                }
            }
        })
    }

    private fun onIncrementClicked(activity: EditStepsGoalActivity, view: View) {
        // Unparseable text stops here, after parseStepsInput's toast.
        val stepsGoalInt = activity.parseStepsInput() ?: return
        val newSteps = stepsGoalInt + STEPS_INCREMENT
        if (activity.isValidStepsGoal(newSteps)) {
            activity.binding.searchInput.setText(newSteps.toString())
            // Moves the cursor to the end of the new text; decrement leaves the selection to
            // setText.
            activity.binding.searchInput.setSelection(activity.binding.searchInput.text.length)
        } else {
            ObvivioUtils.showToast(R.string.enter_valid_step_goal)
        }
    }

    private fun onDecrementClicked(activity: EditStepsGoalActivity, view: View) {
        val stepsGoalInt = activity.parseStepsInput() ?: return
        val newSteps = stepsGoalInt - STEPS_INCREMENT
        if (activity.isValidStepsGoal(newSteps)) {
            activity.binding.searchInput.setText(newSteps.toString())
        } else {
            ObvivioUtils.showToast(R.string.enter_valid_step_goal)
        }
    }

    private fun onSaveClicked(activity: EditStepsGoalActivity, view: View) {
        // The value is checked against the range before any write; a value out of range only shows
        // a toast.
        val stepsGoalInt = activity.parseStepsInput() ?: return
        if (activity.isValidStepsGoal(stepsGoalInt)) {
            activity.saveStepsGoal(stepsGoalInt)
        } else {
            ObvivioUtils.showToast(R.string.enter_valid_step_goal)
        }
    }

    companion object {
        private const val VISIBILITY_GONE = View.GONE
        private const val STEPS_INCREMENT = 500

        /**
         * Private, so callers go through start or startForResult.
         */
        private fun createIntent(context: Context): Intent {
            return Intent(context, EditStepsGoalActivity::class.java)
        }

        @JvmStatic
        fun startForResult(context: Activity, requestCode: Int) {
            val intent = createIntent(context)
            context.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun start(context: Context) {
            val intent = createIntent(context)
            context.startActivity(intent)
        }
    }

    override fun inflateBinding(): ToolbarSearchBinding =
        ToolbarSearchBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        setupListeners()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Leaves without saving or setting a result.
            android.R.id.home -> {
                ViewUtils.hideKeyboard(binding.searchInput)
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        // Destroying disposes a save still in progress, so its callbacks, including finish, no
        // longer run.
        disposable?.apply {
            if (!isDisposed) dispose()
        }
        super.onDestroy()
    }
}
