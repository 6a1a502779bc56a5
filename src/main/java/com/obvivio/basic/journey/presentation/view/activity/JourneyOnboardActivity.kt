/*
 * Shows a one-question onboarding survey of checkbox options and posts the chosen answers. It
 * skips straight to the goals screen when goals exist or the survey was already answered. onCreate
 * picks the path, loadQuestionnaire fetches the question off the main thread, and renderOptions
 * builds one Option-tagged row per option that submitAnswers reads back. questionnaireId stays
 * null until a load succeeds, and onStop and onStart use it to retry a load that a stop cut short.
 * The load subscription is tracked in disposables, which is cleared on stop and disposed on
 * destroy.
 */
package com.obvivio.basic.journey.presentation.view.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import app.binding.FormBinding
import app.binding3.ItemCheckboxBinding
import com.obvivio.base.BaseApplication
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.journey.JourneyUtils
import com.obvivio.questionnaire_data.api.QuestionnaireApi
import com.obvivio.questionnaire_data.models.Answer
import com.obvivio.questionnaire_data.models.Option
import com.obvivio.questionnaire_data.models.Question
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.journey.prefs.JourneyPreference
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.base.rx.ErrorAwareObserver

class JourneyOnboardActivity : ViewBindingFragment<FormBinding>(), View.OnClickListener {
    /**
     * Null until a question has loaded; submitAnswers ignores taps while it is null, and onStop
     * uses it to decide whether onStart must reload.
     */
    private var questionnaireId: Int? = null

    /**
     * Holds the stored answered flag that onCreate reads and a completed post sets.
     */
    private val viewModel: JourneyPreference by lazy {
        JourneyPreference(BaseApplication.getContext())
    }
    private val disposables = CompositeDisposable()
    private var reloadOnStart = false

    override fun inflateBinding(): FormBinding = FormBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) = Unit

    private fun enableSubmitButton() {
        // The early return keeps the background from being reset on every later tap once the
        // button is enabled.
        if (binding.submitButton.isEnabled) return
        binding.submitButton.isEnabled = true
        binding.submitButton.setBackgroundResource(
            R.drawable.bg_button_enabled
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        supportActionBar?.hide()
        // Either case opens GoalsActivity and closes this screen without loading anything;
        // hasAnyGoals is checked first, so the stored flag only matters when there are no goals.
        if (JourneyUtils.hasAnyGoals()) {
            GoalsActivity.launch(this, "fresh_start_card")
            finish()
        } else if (viewModel.isJourneyObQuizAnswered()) {
            GoalsActivity.launch(this, "fresh_start_card")
            finish()
        } else {
            binding.iconImage.setOnClickListener(this)
            binding.submitButton.setOnClickListener(this)
            loadQuestionnaire()
        }
    }

    private fun loadQuestionnaire() {
        // Without a network the screen stays empty with a toast; questionnaireId is still null at
        // the next onStop, so coming back to the screen retries.
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(R.string.no_internet_connection)
            return
        }
        QuestionnaireApi.getQuestionnaire(19)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<List<Question>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    ObvivioUtils.showErrorToast()
                    finish()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onSuccess(t: List<Question>) {
                    super.onSuccess(t)

                    // An empty list leaves nothing to ask, so the flow jumps to AllSetActivity;
                    // otherwise only the first question is shown and its id is kept for the
                    // answer.
                    if (t.isEmpty()) {
                        AllSetActivity.start(this@JourneyOnboardActivity)
                        finish()
                    } else {
                        questionnaireId = t[0].id
                        renderOptions(t[0])
                    }
                }
            })
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.submitButton.id -> {
                submitAnswers()
            }
            // The icon acts as a close button.
            binding.iconImage.id -> {
                finish()
            }
        }
    }

    private fun submitAnswers() {
        if (null == questionnaireId) {
            return
        }

        val noOfCheckBoxes = binding.listLayout.childCount
        val selectedOptions = ArrayList<Option>()

        // Every child of listLayout must be a row from renderOptions, because its checkbox binding
        // and Option tag are read back here.
        for (i in 0 until noOfCheckBoxes) {
            val view = binding.listLayout.getChildAt(i)
            val itemBinding = ItemCheckboxBinding.bind(view)
            val option = view.tag as Option
            // This match ignores case, like renderOptions, so every row that shows the input field
            // also gets the non-empty check here.
            if (itemBinding.checkBox.isChecked && option.text?.contains(getString(R.string.other), true) == true) {
                // A checked other-row with an empty input aborts the whole submit before any
                // answer is sent.
                if (ObvivioUtils.isEmpty(binding.inputField.text?.toString())) {
                    ToastUtils.showMessage(getString(R.string.please_specify_other))
                    return
                }
            }

            if (itemBinding.checkBox.isChecked) {
                selectedOptions.add(option)
            }
        }

        if (selectedOptions.isEmpty()) {
            ToastUtils.showMessage(R.string.select_at_least_one_option)
            return
        }

        // The input text is sent with every answer, as an empty string when null, whether or not
        // an other-row is checked.
        QuestionnaireApi.postQuestionnaireResponse(
            Answer(
                questionnaireId,
                selectedOptions,
                binding.inputField.text?.toString() ?: ""
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserverAdapter() {
                // The answered flag and the event are set only here, after the post completes.
                override fun onComplete() {
                    super.onComplete()
                    viewModel.setJourneyObQuizAnswered()
                    JourneyUtils.sendJourneyEvent(EVENT_CATEGORY_USER_ACTIONS, "submit_first_survey")
                }
            })
        // This runs right after subscribing, so the next screen opens without waiting for the
        // post; this subscription is not added to disposables.
        AllSetActivity.start(this)
        finish()
    }

    override fun onDestroy() {
        // Unlike clear in onStop, dispose leaves the composite disposing anything added later, so
        // it is done only when the screen is destroyed.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        if (reloadOnStart) {
            reloadOnStart = false
            loadQuestionnaire()
        }
    }

    override fun onStop() {
        // Example: if the screen stops while the request is in flight, the id is still null, so
        // the cleared request is retried on the next onStart. Once a question has loaded no reload
        // happens, which keeps renderOptions from appending a second set of rows.
        reloadOnStart = questionnaireId == null
        if (!disposables.isDisposed) {
            // clear cancels the pending load but keeps the composite usable for the retry.
            disposables.clear()
        }
        super.onStop()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    private fun renderOptions(question: Question) {
        val optionLayoutInflater = LayoutInflater.from(this)
        // Rows are appended without clearing listLayout, so this must run only once per screen.
        for (option in question.options) {
            val itemCheckboxBinding = ItemCheckboxBinding.inflate(
                optionLayoutInflater, binding.listLayout, false
            )
            itemCheckboxBinding.label.text = option.text

            val isCheckBoxOther = option.text?.contains(getString(R.string.other), true) == true

            // A tap anywhere on the row toggles its checkbox; for an other-row this shows the
            // input field, which stays visible after unchecking.
            itemCheckboxBinding.root.setOnClickListener {
                with(itemCheckboxBinding.checkBox) {
                    isChecked = !isChecked
                    if (isCheckBoxOther) {
                        binding.inputField?.visibility = View.VISIBLE
                    }
                    enableSubmitButton()
                }
            }

            if (isCheckBoxOther) {
                // Setting isChecked from the row click also fires this listener, so the field
                // appears whether the row or the box itself is tapped.
                itemCheckboxBinding.checkBox.setOnCheckedChangeListener { _, _ ->
                    binding.inputField?.visibility = View.VISIBLE
                    enableSubmitButton()
                }
            }

            // A direct tap on a box only enables submit; nothing here reacts to unchecking.
            itemCheckboxBinding.checkBox.setOnClickListener {
                enableSubmitButton()
            }

            // submitAnswers reads this tag to map a checked row back to its Option.
            itemCheckboxBinding.root.tag = option
            binding.listLayout.addView(itemCheckboxBinding.root)
        }
        // Submit stays disabled until an option is first tapped, and unchecking never disables it
        // again, which is why submitAnswers checks for an empty selection.
        binding.submitButton.isEnabled = false
        binding.submitButton.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.button_disabled
            )
        )
    }

    companion object {
        private const val EVENT_CATEGORY_USER_ACTIONS = "user_actions"
    }
}
