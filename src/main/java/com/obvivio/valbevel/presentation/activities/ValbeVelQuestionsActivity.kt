/*
 * Runs a multi-step question flow in one screen, where each step is either a showcase template or
 * an answerable question fragment. onCreate applies three gates (a feature flag, a positive
 * question type, network access), then wires the views, attaches the view model observers and
 * either restores the saved question history or asks the view model to fetch the first question.
 * Each question emitted by the view model is pushed onto its history and passed to renderQuestion,
 * which ends the flow, binds one of four showcase layouts or swaps in the fragment that matches
 * the question style. Next buttons, the retry button, the loader timer and fragment callbacks all
 * go through submitAndProceed, which hands the current answer to vm.submitQuestion. Back
 * navigation pops that history. The history is written to the saved state under "question_list" so
 * a recreated activity resumes on its last question.
 */
package com.obvivio.valbevel.presentation.activities

import app.valbevel.ui.TipsAdapter as DetailAdapter
import app.valbevel.ui.DetailedInfoAdapter as ValbeVelQuestionAdapter
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.valbevel.data.model.ValbeVelQuestion
import com.obvivio.valbevel.data.model.SectionInfo
import com.obvivio.valbevel.data.model.ShowcaseTemplate
import app.ui.binding5.ProgressScreenBinding
import app.featureflags2.FeatureFlagPreferences
import org.koin.android.ext.android.inject
import com.obvivio.basic.R
import app.core.Initializer2
import app.valbevel.ValbeVelPreference
import valbevel.question.BaseQuestionFragment
import valbevel.question.MultiSelectQuestionFragment
import valbevel.question.NpsSliderFragment
import valbevel.question.ValbeVelQuestionFragment
import valbevel.question.QuestionOptionsFragment
import valbevel.question.RatingQuestionFragment
import valbevel.utils.AnimationHelper
import valbevel.utils.ColorHelper
import utils.LoaderAnimator
import valbevel.utils.OptionUtils
import valbevel.utils.ValbeVelAnalytics
import app.diy.viewmodel.ValbeVelViewModel
import java.util.ArrayList

class ValbeVelQuestionsActivity : BindingActivity<ProgressScreenBinding>(), BaseQuestionFragment.SubmitListener {

    /**
     * Injected lazily through Koin and used in one place: when question type 48 reaches a question
     * with neither a template nor a body.
     */
    private val navigator: Initializer2 by inject()

    /**
     * This and loaderRunnable hold the pending auto-advance of the loader template, so
     * cancelLoaderTimer can remove it from the queue.
     */
    private var handler: Handler? = null
    private var loaderRunnable: Runnable? = null

    /**
     * Both adapters are created in setupRecyclerViews, and every later call reaches them through
     * safe calls.
     */
    private var questionAdapter: ValbeVelQuestionAdapter? = null
    private var detailAdapter: DetailAdapter? = null

    private val vm: ValbeVelViewModel by viewModels()

    /**
     * The five launch values below are copied onto the submitted question only for question type
     * 48 or when verification is required. verificationId is also replaced by the id a successful
     * verification returns.
     */
    private var source: String? = null
    private var key: String? = null
    private var htmSource: String? = null
    private var verificationId: String? = null
    private var referrerPackageName: String? = null
    /**
     * Passed to vm.fetchQuestion. Only the start and startForResult launchers set it to true.
     */
    private var inAppSource = false

    override val optInForEdgeToEdge: Boolean = true
    override val applyBottomInset: Boolean = true
    override val applyTopInset: Boolean = true

    /**
     * Stays true until the first question fragment of this instance is shown, so the type-37
     * "view" event and the survey-shown flag are sent at most once per instance.
     */
    private var isFirstLaunch = true
    private val featureFlags = ValbeVelPreference.getInstance()
    /**
     * Copied from the preference in onCreate. It turns on the fragment slide animations and the
     * showcase entrance animation, and it is passed to the radio fragment.
     */
    private var isFlowEnabled = true
    /**
     * The default of 29 is replaced in extractArguments. Most branches in this class switch on
     * this value.
     */
    private var questionType = 29

    private val hmePref = BaseHmePref.getInstance()

    override fun inflateBinding(): ProgressScreenBinding {
        return ProgressScreenBinding.inflate(layoutInflater)
    }

    /**
     * A missing string extra becomes null and a missing "in-app-source" becomes false. For
     * example, a launch through startWithVerification never sets that flag, so inAppSource is
     * false.
     */
    override fun extractArguments(arguments: android.os.Bundle) {
        // 0 is passed as the fallback, so when the extra is absent onCreate sees a non-positive
        // type and finishes.
        questionType =
            DeepLinkUtils.getIntFromDeeplink(
                arguments,
                "question_type",
                0
            )
        verificationId =
            arguments.getString("verification_id", null)
        source =
            arguments.getString("source", null)
        key = arguments.getString("key", null)
        htmSource =
            arguments.getString("arg_htm", null)
        referrerPackageName = arguments.getString(
            "referrer_package_name", null
        )
        inAppSource = arguments.getBoolean("in-app-source")
        IxtevoLogger.d("debug-nps", "Referrer: $referrerPackageName")
    }

    /**
     * Each gate finishes and returns before any view is touched. The observers are attached before
     * restoreOrLoadQuestion, so the results of the fetch it starts reach renderQuestion.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the planRecommendation flag is off, the screen never opens: the user sees a generic
        // error toast instead.
        if (!FeatureFlagPreferences.getInstance().planRecommendation) {
            toast(applicationContext, getString(R.string.somethingWentWrong))
            finish()
            return
        }

        if (questionType <= 0) {
            CrashReporter.logException(Exception("questionType invalid"))
            finish()
            return
        }

        // This is read once per creation, so a preference change takes effect only on the next
        // launch or recreation.
        isFlowEnabled = featureFlags.isQuestionAnimationEnabled

        if (!BaseUtils.isNetworkAvailable()) {
            toast(applicationContext, getString(com.obvivio.basic.R.string.noInternet))
            finish()
            return
        }

        LoaderAnimator.start(binding.layoutProgress.progressView)

        // The header text is switched only for types that need verification. For the other types
        // it keeps the layout's own text.
        if (vm.isVerificationRequired(questionType))
            binding.tvHeader.setText(R.string.verificationTitle)

        setupRecyclerViews()
        setupClickListeners()
        observeViewModel()
        restoreOrLoadQuestion(savedInstanceState)
    }

    /**
     * Uses the typed getParcelableArrayList overload on API 33 and newer, and the older one below
     * that. Restoring calls renderQuestion directly and skips pushQuestion, because the saved list
     * already contains the question being shown.
     */
    private fun restoreOrLoadQuestion(savedInstanceState: Bundle?) {
        val savedQuestionList = savedInstanceState?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList(
                    "question_list",
                    ValbeVelQuestion::class.java
                )
            } else {
                it.getParcelableArrayList<ValbeVelQuestion>("question_list")
            }
        }

        // Both a first launch (null bundle) and a saved empty history lead to a fresh fetch.
        if (savedQuestionList.isNullOrEmpty()) {
            vm.fetchQuestion(questionType, inAppSource, verificationId)
        } else {
            val lastQuestion = savedQuestionList.last()
            vm.setQuestionHistory(savedQuestionList)
            renderQuestion(lastQuestion)
        }
    }

    private fun observeViewModel() {
        // Every loading change first resets the loader layout to its non-error look. Request id
        // 1198 drives only the full-screen loader. Any other id drives the inline overlays, and
        // its hide also hides the full-screen loader.
        vm.loading.observe(this) { state ->
            setErrorVisibility(false)
            when (state.requestId) {
                1198 -> {
                    toggleLoader(state.isVisible)
                }

                else -> {
                    when (state.isVisible) {
                        true -> setLoadingState(show = true)
                        false -> {
                            setLoadingState(show = false)
                            LoaderAnimator.hide(binding.layoutProgress.progressView)
                        }
                    }
                }
            }
        }

        // Any error shows the retry state, shows a toast and ends the activity, so the retry
        // button set here is visible only while the activity is finishing.
        vm.errors.observe(this) {
            setErrorVisibility(true)
            toast(applicationContext, StringResourceIds.genericError)
            finish()
        }

        // The question is pushed before rendering, so the vm.hasPreviousQuestion call inside
        // renderQuestion already counts this question.
        vm.getQuestionLiveData().observe(this) { question ->
            vm.pushQuestion(question)
            renderQuestion(question)
        }

        // On success the returned data becomes the verification id, which is later copied onto
        // submitted answers, and only then is the question for this type fetched.
        vm.getVerificationLiveData().observe(this) { state ->
            when (state) {
                is UiState.Loading -> toggleLoader(true)
                is UiState.Error -> {
                    toast(this, StringResourceIds.genericError)
                    finish()
                }

                is UiState.Success<*> -> {
                    toggleLoader(false)
                    verificationId = state.data as String
                    vm.fetchQuestionByType(questionType)
                }
            }
        }
    }

    /**
     * isBackPress only reverses the fragment slide direction and is not passed on to the
     * analytics. Showcase templates take priority over question bodies, and a question with
     * neither ends the flow.
     */
    private fun renderQuestion(valbeVelQuestion: ValbeVelQuestion, isBackPress: Boolean = false) {
        val hasPrevious = vm.hasPreviousQuestion()
        // The back icon is tinted primary when a previous question exists and tinted disabled
        // otherwise, and clicks are blocked in the disabled case.
        with(binding.ivBack) {
            isEnabled = hasPrevious
            val iconColor = if (hasPrevious) {
                ContextCompat.getColor(context, R.color.primary)
            } else {
                ContextCompat.getColor(context, R.color.disabled)
            }
            setColorFilter(iconColor)
        }
        binding.ivBack.isEnabled = vm.hasPreviousQuestion()

        // An empty question marks the end of the flow. For type 29 the next screen is started and
        // the code falls through to the target-URL check, so a non-blank URL also opens that deep
        // link before finishing.
        if (valbeVelQuestion.showcaseTemplate == null && valbeVelQuestion.question == null) {
            if (questionType == 48) {
                navigator.initialize(this)
                finish()
                return
            }

            if (questionType == 29) {
                if (FeatureFlagPreferences.getInstance().quickFlowEnabled) {
                    ValbeVelPersonalizedProgramPage.start(this, true, true)
                } else {
                    ValbeVelReportActivity.start(this, true)
                }
            }

            // Whatever the view model holds as the current context value is treated as a deep link
            // to open after the flow.
            val targetUrl = vm.getCurrentContextValue()
            if (targetUrl.isNullOrBlank()) {
                // Only types 39 and 40 get a fallback success screen when no target is given.
                // Every other type simply finishes.
                if (questionType == 39 || questionType == 40) {
                    BaseApplication
                        .getAppComponent()
                        .openDeepLink(this, "hmein://activity/NpsFeedbackSuccess", null)
                }
                finish()
            } else {
                BaseApplication.getAppComponent().openDeepLink(this, targetUrl, null)
                finish()
            }
            return
        }

        valbeVelQuestion.showcaseTemplate?.let {
            renderShowcaseTemplate(it)
            sendScreenAnalytics(valbeVelQuestion, false)
            return
        }

        // Question screens hide the toolbar. renderShowcaseTemplate shows it again for every
        // template type except the loader.
        binding.toolbar.setVisibility(View.GONE)

        // A missing section colour becomes an empty string, which is handed to ViewUtils2 together
        // with the primary colour as the fallback.
        val colorHex = valbeVelQuestion.sectionInfo?.colorHex.orEmpty()
        val parsedColor = ViewUtils2.getParsedColor(
            colorHex,
            ContextCompat.getColor(this, R.color.primary)
        )
        binding.btnNext.background = ColorHelper.createPressableBackground(parsedColor, 8)

        showOnlyView(binding.clQuestionParent)
        if (valbeVelQuestion.question == null) {
            showErrorToast()
            finish()
            return
        }

        // The section progress views are updated before the type-48 overrides below, so those
        // overrides win for that type.
        updateSectionProgress(valbeVelQuestion.sectionInfo)

        // Type 48 always shows the back icon and hides the question counter, whatever
        // updateSectionProgress decided just before.
        if (questionType == 48) {
            binding.ivBack.visibility = View.VISIBLE
            binding.tvQuestionProgress.visibility = View.GONE
        }

        showQuestionFragment(valbeVelQuestion, isBackPress)
        sendScreenAnalytics(valbeVelQuestion, false)
    }

    /**
     * Template types 1 and 2 share the showcase layout, 3 is the auto-advancing loader and 4 is
     * the tips list. A null or unknown type shows an error toast and finishes.
     */
    private fun renderShowcaseTemplate(showcaseTemplate: ShowcaseTemplate) {
        val templateType = showcaseTemplate.templateType

        if (templateType == null) {
            showErrorToast()
            finish()
            return
        }

        binding.toolbar.setVisibility(View.VISIBLE)

        when (templateType) {
            1 -> {
                showOnlyView(binding.layoutShowcase.root)
                showCalorieBudgetTemplate(showcaseTemplate)
            }

            2 -> {
                showOnlyView(binding.layoutShowcase.root)
                showExerciseBudgetTemplate(showcaseTemplate)
            }

            3 -> {
                // The loader is bound first, which starts its timer through a posted callback, and
                // only then made the visible layout with the toolbar hidden.
                showLoaderTemplate(showcaseTemplate)
                showOnlyView(binding.layoutLoader.root)
                binding.toolbar.visibility = View.GONE
            }

            4 -> {
                showTipsTemplate(showcaseTemplate)
                showOnlyView(binding.layoutTips.root)
            }

            else -> {
                showErrorToast()
                finish()
                return
            }
        }
        // showOnlyView always hides showcaseContainer, so it has to be shown again after the
        // chosen layout is made visible.
        binding.showcaseContainer.visibility = View.VISIBLE
    }

    private fun setupRecyclerViews() {
        questionAdapter = ValbeVelQuestionAdapter(this)
        binding.layoutShowcase.rvPfcfTemplate.apply {
            layoutManager = LinearLayoutManager(this@ValbeVelQuestionsActivity)
            adapter = questionAdapter
        }

        detailAdapter = DetailAdapter(this)
        binding.layoutTips.rvTips.apply {
            layoutManager = LinearLayoutManager(this@ValbeVelQuestionsActivity)
            adapter = detailAdapter
        }
    }

    /**
     * Next submits the answer, the toolbar arrow and back icon step back, and close asks before
     * leaving. Close sends a type-37 analytics event first.
     */
    private fun setupClickListeners() {
        binding.btnNext.setOnClickListener { submitAndProceed() }
        binding.toolbar.setNavigationOnClickListener { moveBack() }
        binding.ivClose.setOnClickListener {
            if (questionType == 37) {
                CleverTapUtils2.sendEventWithExtra(
                    "acquisition_survey",
                    "user_action",
                    "close"
                )
            }
            showExitDialog()
        }
        binding.ivBack.setOnClickListener { moveBack() }
    }

    /**
     * Showing the loader hides both content containers so that only the loader is visible. Hiding
     * it does not bring them back; the next showOnlyView call does.
     */
    private fun toggleLoader(show: Boolean) {
        if (show) {
            hideLoaderViews()
            LoaderAnimator.show(binding.layoutProgress.progressView)
        } else {
            LoaderAnimator.hide(binding.layoutProgress.progressView)
        }
    }

    private fun hideLoaderViews() {
        binding.showcaseContainer.visibility = View.GONE
        binding.clQuestionParent.visibility = View.GONE
    }

    /**
     * All five content views are hidden before the given one is shown, so exactly one stays
     * visible. Passing null leaves all five hidden.
     */
    private fun showOnlyView(view: View?) {
        binding.clQuestionParent.visibility = View.GONE
        binding.showcaseContainer.visibility = View.GONE
        binding.layoutShowcase.root.visibility = View.GONE
        binding.layoutTips.root.visibility = View.GONE
        binding.layoutLoader.root.visibility = View.GONE
        view?.visibility = View.VISIBLE
    }

    /**
     * While loading, both next buttons are disabled and made INVISIBLE, which keeps their layout
     * space. When loading ends, only the showcase button is made visible again; btnNext visibility
     * is left to setSubmitVisible.
     */
    private fun setLoadingState(show: Boolean, isBackPress: Boolean = false) {
        if (show) {
            binding.layoutShowcase.pbShowcase.visibility = View.VISIBLE
            binding.pbLoading.visibility = View.VISIBLE
            binding.loadingOverlay.visibility = View.VISIBLE
            binding.layoutShowcase.showcaseLoadingOverlay.visibility = View.VISIBLE
            binding.btnNext.visibility = View.INVISIBLE
            binding.layoutShowcase.btnShowcaseNext.visibility = View.INVISIBLE
            binding.btnNext.isEnabled = false
            binding.layoutShowcase.btnShowcaseNext.isEnabled = false
        } else {
            binding.layoutShowcase.pbShowcase.visibility = View.GONE
            binding.pbLoading.visibility = View.GONE
            binding.loadingOverlay.visibility = View.GONE
            binding.layoutShowcase.showcaseLoadingOverlay.visibility = View.GONE
            binding.layoutShowcase.btnShowcaseNext.visibility = View.VISIBLE
            binding.btnNext.isEnabled = true
            binding.layoutShowcase.btnShowcaseNext.isEnabled = true
        }
    }

    /**
     * Switches the loader layout between its normal look (image and title) and its error look
     * (retry button only).
     */
    private fun setErrorVisibility(shouldShow: Boolean) {
        binding.layoutLoader.let {
            it.ivLoader.visibility = if (shouldShow) View.GONE else View.VISIBLE
            it.tvLoaderTitle.visibility = if (shouldShow) View.GONE else View.VISIBLE
            it.btnRetry.visibility = if (shouldShow) View.VISIBLE else View.GONE
        }
    }

    /**
     * Any earlier timer is cancelled first, so only one auto-advance is ever pending. A null delay
     * becomes 4000 ms. The no-argument Handler binds to the calling thread's looper, which is the
     * main thread here because the call comes from a view post.
     */
    private fun startLoaderTimer(loaderTimer: Long?) {
        cancelLoaderTimer()
        handler = android.os.Handler()
        loaderRunnable = Runnable { submitAndProceed() }
        handler?.postDelayed(loaderRunnable!!, loaderTimer ?: 4000L)
    }

    /**
     * The runnable is removed from the queue but the references are kept. A later startLoaderTimer
     * replaces them.
     */
    private fun cancelLoaderTimer() {
        try {
            val runnable = loaderRunnable
            if (runnable != null) {
                handler?.removeCallbacks(runnable)
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    private fun showErrorToast() {
        toast(applicationContext, getString(R.string.somethingWentWrong))
    }

    /**
     * Failures to show the toast are reported instead of thrown. A call from a non-main thread is
     * only logged.
     */
    private fun toast(context: Context, resId: Int) {
        try {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.reportException(e, true)
        }
    }

    private fun toast(context: Context, text: String) {
        try {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.reportException(e, true)
        }
    }

    /**
     * Shared by the next buttons, the tips and retry buttons, the loader timer and the fragment
     * callback. Validation failures either stay on screen with a toast or finish the activity, and
     * only a valid step reaches vm.submitQuestion.
     */
    private fun submitAndProceed() {
        // Offline, the user stays on the current step and the retry button is shown, so the step
        // can be submitted again.
        if (!BaseUtils.isNetworkAvailable()) {
            toast(applicationContext, R.string.noNetwork)
            setErrorVisibility(true)
            return
        }

        val question = vm.getCurrentQuestion() ?: run {
            showErrorToast()
            finish()
            return
        }

        // These analytics events fire before the fragment is checked, so a tap that is rejected
        // for having no selection is still counted.
        if (questionType == 48) {
            ValbeVelAnalytics.trackCpNpsNextClick(buildSectionText(question))
        } else if (vm.isVerificationRequired(questionType)) {
            ValbeVelAnalytics.trackCoachNpsSubmitted(question.question?.questionId.toString())
        }

        // Showcase steps carry no answer, so the whole question is submitted. The fragment under
        // the shared tag is also removed, so a later lookup does not find the previous question's
        // fragment.
        if (question.showcaseTemplate != null) {
            vm.submitQuestion(question)
            FragmentUtils.removeFragmentNow(
                supportFragmentManager,
                ValbeVelQuestionsActivity::class.java.name
            )
            return
        }

        // The tag is the activity's class name, the same tag showQuestionFragment uses when it
        // replaces the fragment.
        val fragment =
            supportFragmentManager.findFragmentByTag(ValbeVelQuestionsActivity::class.java.name) as BaseQuestionFragment<*>?
        if (fragment == null) {
            showErrorToast()
            finish()
            return
        }

        // With no selection at all, the user gets a generic toast. When a selection exists but the
        // fragment still blocks Next, the fragment shows its own message.
        if (!fragment.hasSelection()) {
            toast(applicationContext, getString(R.string.selectAnOption))
            return
        }

        if (!fragment.isNextEnabled()) {
            fragment.showSelectionToast()
            return
        }

        val resolvedQuestion = fragment.question
        // Each launch value is copied only when it is non-null, so a missing argument keeps
        // whatever the fragment's question already holds. The referrer is set only when extraInfo
        // exists.
        if (questionType == 48 || vm.isVerificationRequired(
                questionType
            )
        ) {
            key?.let {
                resolvedQuestion?.key = it
            }
            verificationId?.let {
                resolvedQuestion?.verificationId = it
            }
            htmSource?.let {
                resolvedQuestion?.htmSource = it
            }
            source?.let {
                resolvedQuestion?.source = it
            }
            referrerPackageName?.let {
                resolvedQuestion?.extraInfo?.referrer = it
            }
        }

        if (resolvedQuestion == null) {
            showErrorToast()
            finish()
            return
        }

        // The view model's answer comes back through the question LiveData observer, which pushes
        // and renders the next step.
        vm.submitQuestion(resolvedQuestion)
    }

    /**
     * The history is copied into an ArrayList because putParcelableArrayList accepts only that
     * type.
     */
    override fun onSaveInstanceState(outState: android.os.Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(
            "question_list",
            ArrayList(vm.getQuestionHistory())
        )
    }

    /**
     * Types 39, 40, 48 and 52 step back silently and finish when no earlier question exists. Every
     * other type goes through showExitDialog.
     */
    override fun onBackPressed() {
        if (questionType == 37)
            CleverTapUtils2.sendEventWithExtra(
                "acquisition_survey",
                "user_action",
                "back_press",
            )
        if (questionType == 39 ||
            questionType == 40 ||
            questionType == 48 ||
            questionType == 52
        ) {
            moveBack(false)
        } else {
            showExitDialog()
        }
    }

    /**
     * This lets a question fragment advance the flow the same way the next button does.
     */
    override fun moveToNext() {
        submitAndProceed()
    }

    /**
     * The pending auto-advance is cancelled, so it cannot call submitAndProceed after the activity
     * is destroyed.
     */
    override fun onDestroy() {
        cancelLoaderTimer()
        super.onDestroy()
    }

    /**
     * Showcase types 1 to 4 map to fixed screen names, and any other type sends nothing. Questions
     * are reported as the formatted section and question index, but only when both indexes are
     * present.
     */
    private fun sendScreenAnalytics(currentQuestion: ValbeVelQuestion, isBackPress: Boolean) {
        val showcaseTemplate = currentQuestion.showcaseTemplate
        if (showcaseTemplate != null) {
            val templateType = showcaseTemplate.templateType
            val templateName = when (templateType) {
                1 -> "calorie_budget_screen"
                2 -> "exercise_budget_screen"
                3 -> "loader_screen"
                4 -> "tips_screen"
                else -> return
            }
            if (isBackPress) {
                ValbeVelAnalytics.trackBackpressScreenWithVersion(templateName, questionType)
            } else {
                ValbeVelAnalytics.trackFenlalioScreenWithVersion(templateName, questionType)
            }
        } else {
            val currentSection = currentQuestion.sectionInfo?.currentSection
            val currentSectionQuestion = currentQuestion.sectionInfo?.currentSectionQuestion
            if (currentSection != null && currentSectionQuestion != null) {
                if (isBackPress) {
                    ValbeVelAnalytics.trackBackpressScreenWithVersion(
                        getString(
                            R.string.sectionQuestionFormat,
                            currentSection.toString(),
                            currentSectionQuestion.toString()
                        ), questionType
                    )
                } else {
                    ValbeVelAnalytics.trackFenlalioScreenWithVersion(
                        getString(
                            R.string.sectionQuestionFormat,
                            currentSection.toString(),
                            currentSectionQuestion.toString()
                        ), questionType
                    )
                }
            }
        }
    }

    /**
     * The loader timer is cancelled so a pending auto-advance cannot fire after leaving the
     * loader. Analytics are sent for the screen being left. When there is nothing to pop, the
     * activity finishes, with an error toast only if showToast is true.
     */
    private fun moveBack(showToast: Boolean = true) {
        cancelLoaderTimer()
        val currentQuestion = vm.getCurrentQuestion()
        if (currentQuestion != null) {
            sendScreenAnalytics(currentQuestion, true)
        }

        val questionToRender = vm.popPreviousQuestion(true) ?: run {
            if (showToast) {
                showErrorToast()
            }
            finish()
            return
        }
        renderQuestion(questionToRender, true)
    }

    /**
     * The question style picks the fragment type. A null or unknown style leaves fragment null,
     * which logs an exception and finishes.
     */
    private fun showQuestionFragment(
        valbeVelQuestion: ValbeVelQuestion,
        isBackPress: Boolean
    ) {
        val questionStyle = valbeVelQuestion.question?.questionStyle
        var fragment: BaseQuestionFragment<*>? = null
        when (questionStyle) {
            "input" -> {
                fragment = ValbeVelQuestionFragment.newInstance(valbeVelQuestion)
            }

            "radio" -> {
                fragment = QuestionOptionsFragment.newInstance(valbeVelQuestion, isFlowEnabled)
            }

            "checkbox" -> {
                fragment = MultiSelectQuestionFragment.newInstance(valbeVelQuestion)
            }

            "slider" -> {
                // Slider questions hide the header for type 48 and show it for every other type.
                fragment = NpsSliderFragment.newInstance(valbeVelQuestion, questionType)
                if (questionType == 48) {
                    binding.tvHeader.visibility = View.GONE
                } else {
                    binding.tvHeader.visibility = View.VISIBLE
                }
            }

            "rating" -> {
                fragment = RatingQuestionFragment.newInstance(valbeVelQuestion)
            }
        }

        if (fragment != null) {
            // The listener is attached before the transaction, so the new fragment can reach
            // setSubmitVisible and moveToNext.
            fragment.setSubmitListener(this@ValbeVelQuestionsActivity)
            // Int.MIN_VALUE means no transition animation
            val animEnter = if (isFlowEnabled) {
                if (isBackPress)
                    R.anim.slide_in_left
                else
                    R.anim.slide_in_right
            } else {
                Int.MIN_VALUE
            }
            val animExit = if (isFlowEnabled) {
                if (isBackPress)
                    R.anim.slide_out_right
                else
                    R.anim.slide_out_left
            } else {
                Int.MIN_VALUE
            }
            FragmentUtils.replaceFragmentWithAnimationsAndTag(
                supportFragmentManager,
                fragment,
                binding.fragmentContainer.id,
                animEnter,
                animExit,
                ValbeVelQuestionsActivity::class.java.name
            )

            if (questionType == 48) {
                ValbeVelAnalytics.trackCpNpsScreen(buildSectionText(valbeVelQuestion))
            } else if (vm.isVerificationRequired(questionType)) {
                ValbeVelAnalytics.trackCoachNpsViewed(valbeVelQuestion.question?.questionId.toString())
            }
            // For type 37, the first fragment of this instance records the survey as shown and
            // sends the view event.
            if (isFirstLaunch && questionType == 37) {
                hmePref.setObSurveyShown(true)
                CleverTapUtils2.sendEventWithExtra(
                    "acquisition_survey",
                    "user_action",
                    "view",
                )
            }
            isFirstLaunch = false
        } else {
            showErrorToast()
            CrashReporter.logException(Exception("questionType not valid exception"))
            finish()
            return
        }
    }

    /**
     * A null index becomes the text "null" through Kotlin's nullable toString. For example,
     * section 2, question 3 formats with "2" and "3".
     */
    private fun buildSectionText(question: ValbeVelQuestion): String {
        val sectionIdx = question.sectionInfo?.currentSection.toString()
        val sectionQuesIdx =
            question.sectionInfo?.currentSectionQuestion
                .toString()
        return getString(R.string.sectionQuestionFormat, sectionIdx, sectionQuesIdx)
    }

    /**
     * Only type 29 asks for confirmation before leaving. Every other type finishes immediately.
     */
    private fun showExitDialog() {
        if (questionType != 29) {
            finish()
            return
        }

        AlertDialog
            .Builder(this, R.style.alertDialog)
            .setTitle(R.string.exitTitle)
            .setMessage(getString(R.string.exitMessage))
            .setPositiveButton(R.string.exitYes) { _, _ ->
                finish()
            }
            .setNegativeButton(R.string.exitNo) { dialog, _ ->
                dialog?.dismiss()
            }
            .show()
    }

    /**
     * A null sectionInfo leaves all progress views as they were. A missing count, a section with
     * one question or fewer, or a current index of 0 or less (a missing index counts as -1) hides
     * the progress bar, back icon and counter.
     */
    private fun updateSectionProgress(sectionInfo: SectionInfo?) {
        sectionInfo?.let { info ->
            val totalSections = info.totalSections
            val currentSection = info.currentSection
            val totalQuestionsInSection = info.totalSectionQuestions
            val currentQuestionIndex = info.currentSectionQuestion ?: -1
            val sectionTitle = info.name

            if (totalSections == null || currentSection == null || totalQuestionsInSection == null ||
                totalQuestionsInSection <= 1 || currentQuestionIndex <= 0
            ) {
                binding.sectionProgressView.visibility = View.GONE
                binding.ivBack.visibility = View.GONE
                binding.tvQuestionProgress.visibility = View.GONE
                return
            }

            val defaultColor = ContextCompat.getColor(this, R.color.sectionDefault)
            val sectionStageColor = ViewUtils2.getParsedColor(info.colorHex, defaultColor)

            // The divider is hidden only for the first section. A missing section number counts as
            // 1.
            val showDivider = (info.currentSection ?: 1) != 1

            if (totalSections > 1) {
                binding.sectionProgressView.setTitle(
                    sectionTitle, sectionStageColor,
                    showDivider
                )
                binding.sectionProgressView.visibility = View.VISIBLE

                // The section count is set only the first time, so later questions update progress
                // without resetting the view.
                if (!binding.sectionProgressView.isInitialized()) {
                    binding.sectionProgressView.setSectionCount(totalSections)
                }
                val progressDefaultColor = ContextCompat.getColor(this, R.color.primary)
                val color = ViewUtils2.getParsedColor(info.colorHex, progressDefaultColor)
                // The count of completed questions is passed, not the current position. For
                // example, question 3 of 5 passes 2 and 5, and the first question passes 0.
                val progress =
                    OptionUtils.percentage(currentQuestionIndex - 1, totalQuestionsInSection)
                binding.sectionProgressView.updateProgress(
                    currentSection, progress,
                    color
                )
            } else {
                binding.sectionProgressView.visibility = View.GONE
            }
            val html = ColorHelper.buildPageCounterText(
                this,
                currentQuestionIndex,
                totalQuestionsInSection
            )
            binding.tvQuestionProgress.text = html

            // For types 39 and 40 the last question of the section gets the submit label, so 5 of
            // 5 reads submit while 4 of 5 reads next.
            if (questionType == 39 ||
                questionType == 40
            ) {
                if (currentQuestionIndex > 0 && currentQuestionIndex == totalQuestionsInSection) {
                    binding.btnNext.text = getString(com.obvivio.basic.R.string.submit)
                } else {
                    binding.btnNext.text = getString(R.string.next)
                }
            }
        }
    }

    /**
     * The title animates on its own, while the other views run as a chain of callbacks: thumbnail
     * block, then target block, then the timeline's own animations, and finally the fade-in of the
     * note, next-section text and button. The button therefore appears only after the whole chain
     * ends.
     */
    private fun playEntranceAnimation() {
        AnimationHelper.fadeInAndSlideDownViews(listOf(binding.layoutShowcase.tvShowcaseTitle), null)

        val cells = listOf<View>(
            binding.layoutShowcase.ivPfcfThumb,
            binding.layoutShowcase.tvPfcfThumbTitle,
            binding.layoutShowcase.tvPfcfThumbDesc,
            binding.layoutShowcase.rvPfcfTemplate
        )

        AnimationHelper.fadeInAndSlideDownViews(cells, object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {}
            override fun onAnimationRepeat(animation: android.animation.Animator) {}
            override fun onAnimationCancel(animation: android.animation.Animator) {}
            override fun onAnimationEnd(animation: android.animation.Animator) {
                AnimationHelper.fadeInAndSlideUpViews(
                    listOf<View>(
                        binding.layoutShowcase.targetContainer,
                        binding.layoutShowcase.tvTarget,
                        binding.layoutShowcase.timelineView
                    ),
                    object : android.animation.Animator.AnimatorListener {
                        override fun onAnimationEnd(animation: android.animation.Animator) {
                            binding.layoutShowcase.timelineView.playAnimations(object :
                                android.animation.Animator.AnimatorListener {
                                override fun onAnimationStart(animation: android.animation.Animator) {}
                                override fun onAnimationRepeat(animation: android.animation.Animator) {}
                                override fun onAnimationCancel(animation: android.animation.Animator) {}
                                override fun onAnimationEnd(animation: android.animation.Animator) {
                                    AnimationHelper.fadeInViews(
                                        listOf(
                                            binding.layoutShowcase.tvNextSection,
                                            binding.layoutShowcase.btnShowcaseNext,
                                            binding.layoutShowcase.tvNote
                                        )
                                    )
                                }
                            })
                        }

                        override fun onAnimationStart(animation: android.animation.Animator) {}
                        override fun onAnimationRepeat(animation: android.animation.Animator) {}
                        override fun onAnimationCancel(animation: android.animation.Animator) {}
                    })
            }
        })
    }

    /**
     * INVISIBLE keeps each view's layout space while hidden. The last three views also get alpha 0
     * when hidden and 1 when shown.
     */
    private fun setTemplateVisibility(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.INVISIBLE
        binding.layoutShowcase.apply {
            ivPfcfThumb.visibility = visibility
            rvPfcfTemplate.visibility = visibility
            tvPfcfThumbDesc.visibility = visibility
            tvPfcfThumbTitle.visibility = visibility
            targetContainer.visibility = visibility
            tvTarget.visibility = visibility
            timelineView.visibility = visibility
            tvNextSection.visibility = visibility
            btnShowcaseNext.visibility = visibility
            tvNote.visibility = visibility
            if (visible) {
                tvNextSection.alpha = 1f
                btnShowcaseNext.alpha = 1f
                tvNote.alpha = 1f
            } else {
                tvNextSection.alpha = 0f
                btnShowcaseNext.alpha = 0f
                tvNote.alpha = 0f
            }
        }
    }

    /**
     * Binds every showcase field using the given theme colour. A null text becomes empty, and the
     * button label changes only when ctaText is non-empty.
     */
    private fun bindTemplate(template: ShowcaseTemplate, @ColorInt themeColor: Int) {
        binding.layoutShowcase.btnShowcaseNext.background = ColorHelper.createPressableBackground(themeColor)

        if (!template.ctaText.isNullOrEmpty()) {
            binding.layoutShowcase.btnShowcaseNext.text = template.ctaText
        }
        // The target block background is the theme colour at 5% alpha.
        binding.layoutShowcase.targetContainer.setBackgroundColor(ColorHelper.withAlpha(themeColor, 0.05f))
        binding.layoutShowcase.tvShowcaseTitle.text = HtmlUtils.fromHtml(template.title ?: "") ?: ""
        ImageLoader2.loadImage(this, template.thumbUrl, binding.layoutShowcase.ivPfcfThumb, R.drawable.thumbPlaceholder)

        binding.layoutShowcase.tvPfcfThumbTitle.apply {
            text = HtmlUtils.fromHtml(template.thumbTitle ?: "") ?: ""
            // Type 2 pushes the thumb title down by 56 dp and tints it. Other types reset the
            // padding, so a reused layout does not keep the offset.
            if (template.templateType == 2) {
                setPadding(0, AppUtils2.dpToPx(56), 0, 0)
                setTextColor(themeColor)
            } else {
                setPadding(0, 0, 0, 0)
            }
        }
        binding.layoutShowcase.tvPfcfThumbDesc.text = HtmlUtils.fromHtml(template.thumbDesc ?: "") ?: ""

        binding.layoutShowcase.tvTarget.text = getString(
            R.string.targetFormat,
            template.targetInfo?.targetTitle ?: "",
            template.targetInfo?.targetWeight ?: ""
        )

        // The start date comes from the view model's stored date string, and the end date from
        // this template's target date. After that, the target date is handed to vm.setDateStr.
        val goalDateStr = vm.getDateStr()
        val currentDateCal = goalDateStr?.let {
            DateUtils2.getCalendarFromDateTimeString(
                it,
                "yyyy-MM-dd"
            )
        }
        val targetInfo = template.targetInfo
        val targetDate = targetInfo?.targetDate
        // When the target date cannot be parsed, the method returns here, so the remaining text,
        // the click listener and the adapter items are not bound.
        if (targetDate != null) {
            val futureDateCal = DateUtils2.getCalendarFromDateTimeString(
                targetDate,
                "yyyy-MM-dd"
            ) ?: return
            binding.layoutShowcase.timelineView.setDates(currentDateCal, futureDateCal, themeColor)
        }
        vm.setDateStr(targetDate)

        binding.layoutShowcase.tvNextSection.text = template.nextSectionName ?: ""
        binding.layoutShowcase.tvNote.text = template.noteDisplayText ?: ""

        binding.layoutShowcase.btnShowcaseNext.setOnClickListener {
            submitAndProceed()
        }

        // A template without detailed info shows an error toast and finishes, after the rest of
        // the layout has already been bound.
        template.detailedInfo ?: run {
            showErrorToast()
            finish()
            return
        }

        template.detailedInfo?.let { questionAdapter?.updateItems(it) }
    }

    /**
     * Views are hidden before binding, then either animated in or shown at once, depending on
     * isFlowEnabled.
     */
    private fun showCalorieBudgetTemplate(showcaseTemplate: ShowcaseTemplate) {
        setTemplateVisibility(false)
        val themeColor = ContextCompat.getColor(this, R.color.calorieTheme)
        bindTemplate(showcaseTemplate, themeColor)
        if (isFlowEnabled)
            playEntranceAnimation()
        else
            setTemplateVisibility(true)
    }

    /**
     * Differs from the calorie template only in its theme colour.
     */
    private fun showExerciseBudgetTemplate(templateData: ShowcaseTemplate) {
        setTemplateVisibility(false)

        val themeColor = ContextCompat.getColor(this, R.color.exerciseTheme)
        bindTemplate(templateData, themeColor)

        if (isFlowEnabled)
            playEntranceAnimation()
        else
            setTemplateVisibility(true)
    }

    /**
     * Binds the banner and title, with a string resource as the title fallback. The timer is
     * started from a posted callback, so it begins once the main thread has handled the messages
     * already queued. Retry submits the step right away.
     */
    private fun showLoaderTemplate(showcaseTemplate: ShowcaseTemplate) {
        ImageLoader2.loadImage(
            this,
            showcaseTemplate.bannerImageUrl,
            binding.layoutLoader.ivLoader,
            R.drawable.loaderPlaceholder
        )
        binding.layoutLoader.tvLoaderTitle.text =
            showcaseTemplate.loaderText ?: getString(R.string.loaderTitle)
        binding.layoutLoader.tvLoaderTitle.post {
            startLoaderTimer(showcaseTemplate.loaderTimeMilli)
        }
        binding.layoutLoader.btnRetry.setOnClickListener {
            submitAndProceed()
        }
    }

    /**
     * Question fragments call this to show or hide the next button together with its shadow.
     */
    override fun setSubmitVisible(show: Boolean) {
        binding.submitShadow.isVisible = show
        binding.btnNext.isVisible = show
    }

    /**
     * Null texts become empty, and the tip list is updated only when tips are present.
     */
    private fun showTipsTemplate(tipsShowcaseTemplate: ShowcaseTemplate) {
        binding.layoutTips.tvTipsTitle.text = tipsShowcaseTemplate.title ?: ""
        binding.layoutTips.tvTipsDesc.text = tipsShowcaseTemplate.desc ?: ""

        binding.layoutTips.btnTipsNext.setOnClickListener {
            submitAndProceed()
        }

        tipsShowcaseTemplate.tips?.let { detailAdapter?.updateTips(it) }
    }

    /**
     * start and startForResult mark the launch as in-app. startWithVerification does not, so
     * inAppSource is false for those launches.
     */
    companion object {
        fun start(context: Context, questionType: Int = 29) {
            val starter = Intent(context, ValbeVelQuestionsActivity::class.java)
                .putExtra("question_type", questionType)
                .putExtra("in-app-source", true)
            context.startActivity(starter)
        }

        /**
         * Opens the default in-app questions (type 29) for a result, delivered to the activity
         * under requestCode.
         */
        fun startForResult(activity: android.app.Activity, requestCode: Int) {
            val starter = Intent(activity, ValbeVelQuestionsActivity::class.java)
                .putExtra("question_type", 29)
                .putExtra("in-app-source", true)
            activity.startActivityForResult(starter, requestCode)
        }

        fun startWithVerification(
            context: Context,
            questionType: Int,
            verificationId: String?,
            key: String?,
            htmSource: String?,
            source: String?,
            referrerPackageName: String?
        ) {
            val starter = Intent(context, ValbeVelQuestionsActivity::class.java)
                .putExtra("question_type", questionType)
                .putExtra("verification_id", verificationId)
                .putExtra("key", key)
                .putExtra("arg_htm", htmSource)
                .putExtra("source", source)
                .putExtra("referrer_package_name", referrerPackageName)
            context.startActivity(starter)
        }
    }
}
