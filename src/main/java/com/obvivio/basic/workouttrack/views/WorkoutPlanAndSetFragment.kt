/*
 * Shows a list of workout plan and workout set previews for one diary date, driven by a
 * CaltaTixViewModel. Arguments supply a fragment type and date, setupViews attaches the adapter,
 * observes four view-model streams and starts loadCaltaTix, and each screen state switches between
 * the list and a header prompt. For a "not_generated" plan without a free trial, the user's
 * workout preferences are fetched and the header shows either a questionnaire prompt or a
 * guidelines prompt, with the button tag recording which one is shown. Adapter actions open other
 * activities, and EventBus sync events trigger a reload while the fragment is started.
 */
package com.obvivio.basic.workouttrack.views

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.obvivio.base.BaseActivity
import com.obvivio.base.BaseBindingFragment
import com.obvivio.basic.R
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.PlanGuidelinesActivity
import com.obvivio.basic.activities.WorkoutDetailsActivity
import com.obvivio.basic.brisaRia.presentation.models.UserWorkoutPreferenceModel
import com.obvivio.basic.brisaRia.presentation.widgets.MediaWorkoutMainActivity
import com.obvivio.basic.brisaRia.presentation.widgets.WorkoutPlanActivity
import com.obvivio.basic.brisaRia.presentation.widgets.WorkoutQuestionnaireActivity
import com.obvivio.basic.models.Expert
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.WorkoutUtils
import com.obvivio.basic.workoutset.views.activity.WorkoutSetsHomeActivity as WorkoutSetListActivity
import app.binding3.ProgressListBinding
import itemdecoration.SpacingItemDecoration
import app.featureflags2.FeatureFlagPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import analytics.ErrorLiveData
import analytics.EventObserver
import analytics.LoadingLiveData
import app.media.workout.MediaWorkoutApi
import com.obvivio.base.rx.ApiResult
import com.obvivio.basic.rx.NullableObserverAdapter as NullableObserver
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.workout.ui2.WorkoutSummaryAdapter as WorkoutPreviewAdapter
import app.workout.WorkoutSetsSyncTask
import app.caltatix.CaltaTixAction
import app.caltatix.CaltaTixResponse
import app.workout.data.WorkoutPreferenceRepository
import app.calriria.CaltaTixViewModel
import app.calriria.CaltaTixViewModelFactory

class WorkoutPlanAndSetFragment : BaseBindingFragment<ProgressListBinding>() {
    private var diaryDate: Calendar? = null
    /**
     * Default used only if readArguments never runs; when it does run, a missing "fragment_type"
     * key gives getInt's 0, which shows no footer.
     */
    private var fragmentType = 2

    private lateinit var caltaTixAdapter: WorkoutPreviewAdapter
    private val disposables = CompositeDisposable()
    /**
     * Used only by loadPreferenceState to fetch the user's workout preferences.
     */
    private val rxBus: WorkoutPreferenceRepository = MediaWorkoutApi.create()
    private var trainer: Expert? = null
    /**
     * True from onSubscribe of a preference load until its success or error; onStart reloads when
     * it is still true after onStop cleared the subscription.
     */
    private var preferenceLoading = false

    /**
     * The factory reads fragmentType and diaryDate on first access, so readArguments must have set
     * them by then; otherwise type 2 and today are used.
     */
    private val viewModel: CaltaTixViewModel by viewModels {
        createViewModelFactory(this@WorkoutPlanAndSetFragment)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProgressListBinding {
        return ProgressListBinding.inflate(inflater, container, false)
    }

    override fun readArguments(extras: Bundle) {
        fragmentType = extras.getInt("fragment_type")
        // On SDK 33 and above the typed overload is used; below it, the as? cast turns a value of
        // any other type into null.
        val date = if (Build.VERSION.SDK_INT >= 33) {
            extras.getSerializable("diary_date", Calendar::class.java)
        } else {
            extras.getSerializable("diary_date") as? Calendar
        }
        // A missing or null date falls back to today, so diaryDate is non-null after this line.
        diaryDate = date ?: Singletons.CalendarSingleton.getJustToday()
        // The expert is wrapped in ApiResult so a null expert can travel through the observable;
        // until the call completes, trainer stays null and a null trainer is passed to
        // MediaWorkoutMainActivity.
        ExpertConnectUtils.getExpertForKeySingle(requireContext(), "trainer")
            .map { ApiResult<Expert?>(it.getOrNull()) }.toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NullableObserver<Expert?>() {
                override fun onNullableNext(expert: Expert?) {
                    trainer = expert
                }
            })
    }

    override fun setupViews() {
        // Type 1 shows the 2-day footer, type 2 the 4-day footer; any other value, such as 0 from
        // a missing argument, leaves the footer text unchanged.
        val footerRes = when (fragmentType) {
            1 -> R.string.workout_plan_2_day
            2 -> R.string.workout_plan_4_day
            else -> -1
        }

        if (footerRes != -1) {
            binding.footerText.setText(getString(footerRes))
        }

        binding.recyclerView.addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.item_spacing)))
        // This is the first access of viewModel here, so it also creates the view model through
        // createViewModelFactory.
        caltaTixAdapter = WorkoutPreviewAdapter(false, viewModel)
        binding.recyclerView.adapter = caltaTixAdapter

        observeViewModel()
        viewModel.loadCaltaTix()

        // The subtitle is only visible in the plan-content state, where tapping it asks the view
        // model to open the workout plan.
        binding.subtitleText.setOnClickListener { onRefreshClick(it) }
        binding.header.buttonRow.setOnClickListener { onPromptClick(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1423 is the request code used when onPromptClick launches the questionnaire, so a
        // completed questionnaire reloads preferences and swaps the prompt.
        if (resultCode == Activity.RESULT_OK && requestCode == 1423) {
            loadPreferenceState()
        }
    }

    /**
     * Runs only between onStart and onStop, when the fragment is registered; each sync event
     * reloads the previews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: WorkoutSetsSyncTask) {
        viewModel.loadCaltaTix()
    }

    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
        // Restarts a preference load that onStop interrupted, which shows the progress dialog
        // again.
        if (preferenceLoading) {
            preferenceLoading = false
            loadPreferenceState()
        }
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        // Clearing the disposables below stops the callbacks that would dismiss the dialog, so it
        // is dismissed here; preferenceLoading stays true for onStart.
        if (preferenceLoading) {
            (activity as? BaseActivity)?.dismissProgressDialog()
        }
        // Also disposes trainer chat subscriptions added by onPromptClick.
        disposables.clear()
        super.onStop()
    }

    private fun observeViewModel() {
        // All four observers use the fragment itself as lifecycle owner.
        viewModel.loading.observe(this, Observer<LoadingLiveData.LoadingState?> { loadingState -> handleProgressState(loadingState) })
        viewModel.getStateLiveData().observe(this, Observer<CaltaTixResponse?> { response -> handleScreenState(response) })
        viewModel.getEventLiveData().observe(this, EventObserver { action -> handlePreviewAction(action) })
        viewModel.errors.observe(this, Observer<ErrorLiveData.ErrorState?> { state -> handleErrorState(state) })
    }

    private fun handleProgressState(loadingState: LoadingLiveData.LoadingState?) {
        // A null state counts as hidden.
        val isVisible = loadingState != null && loadingState.isVisible
        binding.progressBar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun handleScreenState(response: CaltaTixResponse?) {
        response ?: return

        // Unknown status strings leave the screen as it was.
        when (response.status) {
            "rest_day" -> {
                // Same layout as "data_available" but the adapter keeps whatever items it already
                // had.
                binding.header.root?.visibility = View.GONE
                binding.listContainer.visibility = View.VISIBLE
                showPlanContent()
            }

            "data_available" -> {
                binding.header.root?.visibility = View.GONE
                binding.listContainer.visibility = View.VISIBLE
                showPlanContent()
                caltaTixAdapter.setItems(response.data)
            }

            "workout_set_unavailable" -> {
                showUnavailableState()
            }

            "not_generated" -> {
                // Free-trial users get a talk-to-trainer prompt with the list hidden; others get a
                // preference check that picks the prompt.
                val profile = ObvivioApp.getInstance().getProfile()
                if (profile.isFreeTrialActivated) {
                    binding.header.root?.visibility = View.VISIBLE
                    binding.header.buttonRow.tag = "talk_to_coach"
                    binding.header.buttonRow.setText(R.string.talk_to_trainer)
                    binding.header.valueRow.setText(R.string.trainer_will_guide_you)
                    binding.header.titleRow.setText(R.string.after_plan_talk_to_trainer)
                    binding.listContainer.visibility = View.GONE
                    showPlanContent()
                } else {
                    loadPreferenceState()
                }
            }
        }
    }

    /**
     * Plan content shows the tappable subtitle and hides the title; showUnavailableState does the
     * reverse.
     */
    private fun showPlanContent() {
        binding.subtitleText.visibility = View.VISIBLE
        binding.titleText.visibility = View.GONE
    }

    private fun showUnavailableState() {
        binding.subtitleText.visibility = View.GONE
        binding.titleText.visibility = View.VISIBLE
    }

    private fun handlePreviewAction(previewAction: CaltaTixAction) {
        when (previewAction.action) {
            "open_workout_detail" -> {
                val workoutData = previewAction.caltaTixDisplayModel?.workoutData
                // The video path needs both a diary date and a server id and silently does nothing
                // if either is null.
                if (FeatureFlagPreferences.instance.workoutPlanVideo) {
                    val startTimeinMillis = diaryDate?.timeInMillis ?: return
                    val workoutId = workoutData?.serverId ?: return
                    MediaWorkoutMainActivity.startForDate(requireContext(), startTimeinMillis, trainer, workoutId)
                } else {
                    // The analytics event is sent even when workoutData is null, with a null
                    // category, though no activity is started then.
                    CleverTapUtils.sendEventWithExtra("diet_and_workout_plan", "workout_type", workoutData?.category)
                    workoutData?.let {
                        val intent = Intent(requireActivity(), WorkoutDetailsActivity::class.java)
                        val bundle = Bundle()
                        bundle.putParcelable("workout_details_object", it)
                        // The date goes in as its own extra, and the workout parcelable follows
                        // through the bundle.
                        intent.putExtra("diary_date", diaryDate)
                        intent.putExtras(bundle)
                        requireActivity().startActivity(intent)
                    }
                }
            }

            "open_workout_plan" -> {
                WorkoutPlanActivity.start(requireActivity(), diaryDate, "workout_track")
            }

            "open_workout_set_list" -> {
                WorkoutSetListActivity.start(requireActivity(), null)
                CleverTapUtils.sendEventWithExtra("workout_sets", "user_actions", "view_all")
            }

            "open_workout_set_item" -> {
                // Nothing happens when the action carries no display model.
                previewAction.caltaTixDisplayModel?.let {
                    WorkoutUtils.launchWorkoutSetWebView(
                        requireActivity(),
                        it,
                    )
                }
            }
        }
    }

    /**
     * Every error shows the unavailable state regardless of what errorState contains.
     */
    private fun handleErrorState(errorState: ErrorLiveData.ErrorState?) {
        showUnavailableState()
    }

    private fun onRefreshClick(view: View) {
        viewModel.openWorkoutPlan()
    }

    private fun onPromptClick(view: View) {
        val profile = ObvivioApp.getInstance().getProfile()
        // The free-trial check comes before the tag, so a free-trial user always starts the
        // trainer chat whatever prompt is shown.
        if (profile.isFreeTrialActivated) {
            ExpertConnectUtils.checkAndStartTrainerExpertChat(
                requireActivity(),
            ) { disposable -> disposables.add(disposable) }
        } else {
            // The button tag tells which prompt is currently shown
            val tag = binding.header.buttonRow.tag
            // Only the "questionnaire" tag opens the questionnaire; "guideline", "talk_to_coach"
            // or no tag falls through to the plan guidelines.
            if ((tag as? String) == "questionnaire") {
                startActivityForResult(
                    WorkoutQuestionnaireActivity.createIntent(requireContext(), "workout_log_screen"),
                    1423,
                )
                return
            }
            PlanGuidelinesActivity.startPlanGuidelines(
                activity,
                getString(R.string.workout_plan),
            )
        }
    }

    /**
     * The third argument is fixed at false.
     */
    private fun createViewModelFactory(fragment: WorkoutPlanAndSetFragment): ViewModelProvider.Factory {
        return CaltaTixViewModelFactory(
            fragment.fragmentType,
            fragment.diaryDate ?: Singletons.CalendarSingleton.getJustToday(),
            false,
            ObvivioApp.getInstance(),
        )
    }

    /**
     * A preference counts as enabled only when every answer is given, and showPlanPrompt gets the
     * inverse, so incomplete answers show the questionnaire prompt.
     */
    private fun loadPreferenceState() {
        // A progress dialog stays on the host activity from onSubscribe until success or error. If
        // the subscription is cleared in onStop first, onStop dismisses it and onStart loads again.
        rxBus.getUserPreferences()
            .map(::isPreferenceEnabled)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<Boolean>() {
                override fun onSuccess(enabled: Boolean) {
                    super.onSuccess(enabled)
                    preferenceLoading = false
                    // requireActivity throws if the fragment is detached by the time the result
                    // arrives; that and any view error are logged rather than crashing.
                    try {
                        showPlanPrompt(!enabled)
                        (requireActivity() as? BaseActivity)?.dismissProgressDialog()
                    } catch (e: Throwable) {
                        CrashReporter.logException(e)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    preferenceLoading = false
                    (requireActivity() as? BaseActivity)?.dismissProgressDialog()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    preferenceLoading = true
                    // Kept in disposables so onStop can cancel the load.
                    disposables.add(d)
                    (requireActivity() as? BaseActivity)?.startProgressDialog("", getString(R.string.fetching_plan_for_you), false)
                }
            })
    }

    /**
     * True sets the "questionnaire" tag and prompt texts, false the "guideline" ones; both hide
     * the list and show the subtitle.
     */
    private fun showPlanPrompt(isFirstTime: Boolean) {
        val promptHeader = binding.header
        promptHeader.root?.visibility = View.VISIBLE

        if (isFirstTime) {
            binding.header.buttonRow.tag = "questionnaire"
            binding.header.buttonRow.setText(R.string.workout_sets_prompt_submit)
            binding.header.valueRow.setText(R.string.workout_sets_prompt_2)
            binding.header.titleRow.setText(R.string.workout_sets_prompt_1)
        } else {
            binding.header.buttonRow.tag = "guideline"
            binding.header.buttonRow.setText(R.string.workout_plan_hint_button)
            binding.header.valueRow.setText(R.string.workout_plan_hint_subtitle)
            binding.header.titleRow.setText(R.string.workout_plan_hint_title)
        }
        binding.listContainer.visibility = View.GONE
        showPlanContent()
    }

    private fun isPreferenceEnabled(model: UserWorkoutPreferenceModel): Boolean {
        return model.isAllAnswerGiven
    }

    companion object {
        /**
         * Keys match those read in readArguments; a null date is stored as null, and readArguments
         * then falls back to today.
         */
        fun newArguments(fragmentType: Int, date: Calendar?): Bundle {
            return Bundle().apply {
                putInt("fragment_type", fragmentType)
                putSerializable("diary_date", date)
            }
        }

        /**
         * Arguments are set before the fragment is attached, so readArguments can find them.
         */
        fun newInstance(fragmentType: Int, date: Calendar?): Fragment {
            return WorkoutPlanAndSetFragment().apply {
                arguments = newArguments(fragmentType, date)
            }
        }
    }
}
