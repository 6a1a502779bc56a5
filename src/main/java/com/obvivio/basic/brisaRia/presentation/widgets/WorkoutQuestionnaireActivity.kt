/*
 * Runs a paged workout questionnaire. On create it asks PreferenceViewModel for the user's saved
 * preference model, and once that succeeds it loads the question list and hands it to a ViewPager
 * through WorkoutQuestionnairePagerAdapter. Answer changes arrive through selectedPreference and
 * refresh the Back and Next buttons only when they belong to the page on screen. Next on the last
 * page opens WorkoutQuestionnaireSaveActivity with the collected preference, and an OK result from
 * it is passed back to this screen's caller. The preference model survives recreation under the
 * "answers" key, and an offline failure shows a retry state instead of closing.
 */
package com.obvivio.basic.brisaRia.presentation.widgets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.viewpager.widget.ViewPager
import app.binding3.WorkoutQuestionnaireBinding
import app.workout.viewmodel.PreferenceViewModel
import app.oblania.WorkoutQuestionsModel
import app.workoutset.adapter.WorkoutQuestionnairePagerAdapter
import analytics.ChangeObserver
import util.livedata.ConsumableState
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.basic.R
import com.obvivio.basic.brisaRia.presentation.models.Question
import com.obvivio.basic.brisaRia.presentation.models.SaveUserPreferenceModel
import com.obvivio.basic.brisaRia.presentation.models.UserWorkoutPreference
import com.obvivio.basic.brisaRia.presentation.models.UserWorkoutPreferenceModel
import com.obvivio.basic.premium_onboarding.PremiumPreference
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.WorkoutQuestionnaireUtils

/**
 * Forwards the source it was opened with to analytics, to the pager adapter and to the save
 * screen.
 */
class WorkoutQuestionnaireActivity : ViewBindingFragment<WorkoutQuestionnaireBinding>() {

    /**
     * Read from the "source" argument in extractArguments. It may stay null, and then the source
     * analytics event in onCreate is skipped.
     */
    private var sourceName: String? = null
    /**
     * Stays null until the question list arrives, so getCurrentQuestion returns null before
     * setupPager has run.
     */
    private var pagerAdapter: WorkoutQuestionnairePagerAdapter? = null

    private val viewModel: PreferenceViewModel by viewModels()

    /**
     * Returns a question only when the adapter reports item type 1 for the current page. Any other
     * page type, or a missing adapter, yields null, and onPreferenceChanged then ignores the
     * change.
     */
    private fun getCurrentQuestion(): Question? {
        pagerAdapter?.let {
            val currentPagerPosition = binding.pager.currentItem
            // item type 1 marks a question page
            return if (it.getItemType(currentPagerPosition) == 1) {
                it.getQuestion(currentPagerPosition)
            } else null
        }
        return null
    }

    /**
     * Hides the retry state and shows the content layout. The progress bar is left as it is, and
     * callers hide it separately.
     */
    private fun showLoading() {
        binding.emptyStateInclude.root.visibility = View.GONE
        binding.loadingLayout.visibility = View.VISIBLE
    }

    /**
     * Steps the pager back one page. It is shared by the Back button and the back-press callback.
     */
    private fun goToPreviousPage() {
        if (binding.pager.adapter != null) {
            val itemCount = binding.pager.adapter!!.count
            binding.pager.currentItem = (binding.pager.currentItem - 1)
        }
    }

    /**
     * Moves forward until the last page and submits from there. For example, with 5 pages, item 3
     * moves to item 4, and pressing Next on item 4 submits.
     */
    private fun goToNextPage() {
        if (binding.pager.adapter != null) {
            val itemCount = binding.pager.adapter!!.count
            if (binding.pager.currentItem < itemCount - 1) {
                binding.pager.currentItem = (binding.pager.currentItem + 1)
            } else {
                submitAnswers()
            }
        }
    }

    /**
     * Wraps the view model's current preference in SaveUserPreferenceModel, which gets null if
     * nothing has loaded yet. The request code 8754 is the one onActivityResult matches. The
     * answered flag is set as soon as the save screen is launched, before any result comes back.
     */
    private fun submitAnswers() {
        CleverTapUtils.sendEventWithExtra(
            "workout_plan_questionnaire",
            "user_actions",
            "submit"
        )
        val nextActivityIntent = WorkoutQuestionnaireSaveActivity.createIntent(
            context = this,
            userWorkoutPreferenceL = SaveUserPreferenceModel(viewModel.preferenceModel.value?.userWorkoutPreference),
            source = sourceName
        )
        startActivityForResult(nextActivityIntent, 8754)
        PremiumPreference.getInstance().isWorkoutProfileQuestionnaireAnswered = true
    }

    /**
     * Back is disabled only on the first page.
     */
    private fun updateBackButtonState() {
        if (binding.pager.currentItem == 0) {
            WorkoutQuestionnaireUtils.setTextViewEnableState(false, binding.tvBack, this)
        } else {
            WorkoutQuestionnaireUtils.setTextViewEnableState(true, binding.tvBack, this)
        }
    }

    /**
     * Retry switches to the progress bar first, then reloads the preference model, or drops
     * straight back to the error state when there is no network.
     */
    private fun setupClickListeners() {
        binding.tvNext.setOnClickListener {
            goToNextPage()
        }
        binding.tvBack.setOnClickListener {
            goToPreviousPage()
        }
        binding.emptyStateInclude.retryButton.setOnClickListener {
            showQuestionsState()
            if (BaseUtils.isNetworkAvailable()) {
                viewModel.loadPreferenceModel()
            } else {
                showErrorState()
            }
        }
    }

    /**
     * Next is enabled only when the selected preference is a UserWorkoutPreference that
     * WorkoutQuestionnaireUtils approves. The label changes on the last page: with count 5, items
     * 0 to 3 read "next" and item 4 reads continue_with_plan.
     */
    private fun updateNextButton(count: Int) {
        if (viewModel.selectedPreference.value is UserWorkoutPreference) {
            val isNextEnabled = WorkoutQuestionnaireUtils.isNextEnabled(viewModel.selectedPreference.value as UserWorkoutPreference)
            WorkoutQuestionnaireUtils.setTextViewEnableState(isNextEnabled, binding.tvNext, this)
        } else WorkoutQuestionnaireUtils.setTextViewEnableState(false, binding.tvNext, this)
        if (binding.pager.currentItem < count - 1) {
            binding.tvNext.text = getString(R.string.next)
        } else binding.tvNext.text = getString(R.string.continue_with_plan)
    }

    /**
     * Builds the adapter on the activity's fragment manager. The page listener refreshes the
     * counter on each selection, and the direct call sets it for the first page.
     */
    private fun setupPager(questions: List<Question>) {
        pagerAdapter = WorkoutQuestionnairePagerAdapter(
            questions,
            sourceName,
            supportFragmentManager
        )
        binding.pager.adapter = pagerAdapter
        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageSelected(p0: Int) {
                updatePageCounter()
            }

            override fun onPageScrollStateChanged(p0: Int) {
            }

        })
        updatePageCounter()
    }

    /**
     * Shows a one-based position over the total, so item 2 of 7 pages appears as 3 and 7. The cast
     * means this must run only after setupPager has set the adapter.
     */
    private fun updatePageCounter() {
        binding.actionText.text = getString(
            R.string.base_item_count_short,
            (binding.pager.currentItem + 1),
            (binding.pager.adapter as WorkoutQuestionnairePagerAdapter).count
        )
    }

    private fun showErrorState() {
        binding.progressBar.visibility = View.GONE
        binding.emptyStateInclude.root.visibility = View.VISIBLE
        binding.loadingLayout.visibility = View.GONE
    }

    /**
     * Shows only the progress bar while a reload is in flight.
     */
    private fun showQuestionsState() {
        binding.progressBar.visibility = View.VISIBLE
        binding.emptyStateInclude.root.visibility = View.GONE
        binding.loadingLayout.visibility = View.GONE
    }

    /**
     * Starts on the progress bar. The model state drives handleSaveResult, the question list
     * drives handleQuestionsResult, and selected answers drive onPreferenceChanged.
     */
    private fun observeViewModel() {
        binding.progressBar.visibility = View.VISIBLE
        binding.loadingLayout.visibility = View.GONE
        viewModel.selectedPreference.observe(this) { onPreferenceChanged(it) }
        viewModel.preferenceModelState.observe(
            this,
            ChangeObserver(
                ::handleSaveResult
            )
        )
        viewModel.preferenceList.observe(
            this,
            ChangeObserver(::handleQuestionsResult)
        )
    }

    /**
     * Only an OK result for request 8754 is passed on to the caller before finishing. A cancelled
     * save leaves the user on the last page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 8754) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun inflateBinding() = WorkoutQuestionnaireBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        sourceName = arguments.getString("source")
    }

    /**
     * Listeners and observers are registered before loadPreferenceModel, so its result reaches the
     * handlers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CleverTapUtils.sendEventWithExtra(
            "workout_plan_questionnaire",
            "user_actions",
            "view"
        )
        sourceName?.let {
            CleverTapUtils.sendEventWithExtra("workout_plan_questionnaire", "source", it)
        }
        WorkoutQuestionnaireUtils.setTextViewEnableState(false, binding.tvBack, this)
        setupClickListeners()
        observeViewModel()
        viewModel.loadPreferenceModel()

        // On the first page a back press closes the screen. On any other page it moves back one
        // page instead of leaving.
        onBackPressedDispatcher.addCallback(this, true) {
            if (binding.pager.currentItem == 0) {
                finish()
            }
            goToPreviousPage()
        }
    }

    /**
     * Uses the typed getParcelable on API 33 and above, and the untyped one with a safe cast on
     * older versions. A missing or mistyped value leaves the model null.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState.getParcelable("answers", UserWorkoutPreferenceModel::class.java)
        } else {
            savedInstanceState.getParcelable<Parcelable>("answers")
        }
        viewModel.preferenceModel.value = parcelable as? UserWorkoutPreferenceModel
    }

    /**
     * Saves the whole preference model so that onRestoreInstanceState can put it back into the
     * view model.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("answers", viewModel.preferenceModel.value)
    }

    /**
     * A null change, or a change with a null questionKey, is ignored. Otherwise the buttons
     * refresh only when the current question's key contains the changed key, so updates for pages
     * not on screen leave the buttons alone.
     */
    private fun onPreferenceChanged(savedModel: UserWorkoutPreference?) {
        savedModel?.let {
            if (it.questionKey?.let { key -> getCurrentQuestion()?.questionKey?.contains(key) } == true) {
                updateBackButtonState()
                binding.pager.adapter?.count?.let { count -> updateNextButton(count) }
            }
        }
    }

    /**
     * A Success with a value goes on to load the question list. A Success with a null value toasts
     * and finishes. A Failure shows retry when offline, and otherwise toasts the API error and
     * finishes. Any other state is ignored.
     */
    private fun handleSaveResult(resource: ConsumableState<*>) {
        when (resource) {
            is ConsumableState.Success -> {
                showLoading()
                if (resource.value != null) {
                    viewModel.loadPreferenceList()
                } else {
                    ToastUtils.showMessage(getString(R.string.workout_questionnaire_error_message))
                    finish()
                }
            }
            is ConsumableState.Failure -> {
                if (!BaseUtils.isNetworkAvailable()) {
                    showErrorState()
                } else {
                    ToastUtils.showMessage(ApiErrorUtils.getErrorMessage(resource.error))
                    finish()
                }
            }
            else -> {}
        }
    }

    /**
     * Mirrors handleSaveResult, but a loaded model swaps the progress bar for the content and
     * builds the pager. A null questions list becomes an empty pager instead of an error.
     */
    private fun handleQuestionsResult(resource: ConsumableState<*>) {
        when (resource) {
            is ConsumableState.Success<*> -> {
                showLoading()
                when (val questionsModel = resource.value as WorkoutQuestionsModel?) {
                    null -> {
                        ToastUtils.showMessage(getString(R.string.workout_questionnaire_error_message))
                        finish()
                    }
                    else -> {
                        binding.progressBar.visibility = View.GONE
                        binding.loadingLayout.visibility = View.VISIBLE
                        setupPager(questionsModel.questions ?: emptyList())
                    }
                }
            }
            is ConsumableState.Failure -> {
                if (!BaseUtils.isNetworkAvailable()) {
                    showErrorState()
                } else {
                    ToastUtils.showMessage(ApiErrorUtils.getErrorMessage(resource.error))
                    finish()
                }
            }
            else -> {}
        }
    }

    /**
     * Callers pass the source here. It travels as the "source" extra, which extractArguments reads
     * back.
     */
    companion object {

        /**
         * Constructs the Intent of the Activity
         * WorkoutQuestionnaireActivity.
         *
         * @param context,    Context object for current activity
         * @param sourceName, source of the intent.
         */
        fun createIntent(context: Context, sourceName: String?): Intent =
            Intent(context, WorkoutQuestionnaireActivity::class.java)
                .putExtra("source", sourceName)

        /**
         * start the Activity
         * WorkoutQuestionnaireActivity.
         *
         * @param context,     Context object for current activity
         * @param sourceName,  source of the intent.
         * @param requestCode, request code handed to startActivityForResult.
         */
        fun start(context: Activity, sourceName: String?, requestCode: Int) = context.startActivityForResult(createIntent(context, sourceName), requestCode)
    }
}
