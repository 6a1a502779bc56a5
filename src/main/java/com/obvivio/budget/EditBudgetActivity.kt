/*
 * Drives a screen where the user edits a daily calorie budget, the protein, carb and fat grams and
 * a diet type, then confirms and saves the change. onCreate observes four view-model streams:
 * budgetState fills the screen once data loads, goalState redraws the calorie value and status
 * line, errorState toggles the save button and budgetEvents reports the save. Every stepper or
 * diet-type tap first calls tryShowBlockingDialog to check whether editing is locked; if it is
 * not, the tap sets goalChanged and passes the change to the view model. Saving opens a confirm
 * screen, and the values that screen returns go to the view model's saveBudget. Calorie analytics
 * are sent at most once per direction, and macro analytics at most once per direction per macro
 * tag.
 */
package com.obvivio.budget

import app.ui.binding.ProgressAppBarBinding
import app.binding3.DualButtonBinding
import app.binding3.ImageButtonRowBinding
import app.ui.binding.ConstraintThreeTextBinding
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.basic.R
import com.obvivio.base.UiState
import com.obvivio.base.exception.NullCacheException
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import app.bridge.UserSessionProvider
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.budget.constants.MacroNutrient
import com.obvivio.budget.models.GoalUpdationValues
import budget.config.CalorieBudgetConfig as CalBudgetConfig
import budget.config.CardConfig
import budget.config.ComingSoonConfig
import budget.config.DietType
import budget.config.BudgetErrorState as GoalResourceState
import budget.config.LockStateConfig
import budget.config.UnLockStateConfig
import budget.config.UserBudgetResponse as UserBudgetResponse2
import app.budget.goal.GoalStatsSource
import app.budget.goal.GoalUpdateService
import budgetanalytics.BudgetAnalytics
import app.budget3.UseCaseProvider as BudgetModule
import app.budget3.MacroBudgetViewModel as EditBudgetViewModel
import app.budget3.BudgetGoalsViewModelFactory as EditBudgetViewModelFactory
import androidx.lifecycle.Observer
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt
import org.koin.java.KoinJavaComponent

/**
 * Extends BindingActivity with ProgressAppBarBinding; handleBudgetState swaps the visibility of
 * its progressBar and includeBinding root as loading finishes.
 */
class EditBudgetActivity : BindingActivity<ProgressAppBarBinding>() {

    override val optInForEdgeToEdge: Boolean = true
    override val applyBottomInset: Boolean = true
    override val applyTopInset: Boolean = true

    /**
     * Set after the first calorie increase or decrease is reported, so each direction reaches
     * analytics at most once for this activity instance.
     */
    private var incrementTracked = false
    private var decrementTracked = false
    private val userSession: UserSessionProvider by KoinJavaComponent.inject(UserSessionProvider::class.java)
    /**
     * A getter, so the provider's userId is read and converted with toString on each access rather
     * than stored.
     */
    private val userId: String get() = userSession.userId.toString()
    /**
     * Macro tags already reported as increased or decreased. A tag is added on its first report
     * and never removed, so trackMacroChange skips repeats.
     */
    private val incrementedMacros = mutableSetOf<String>()
    private val decrementedMacros = mutableSetOf<String>()

    /**
     * Becomes true after any edit that passes the lock check and then stays true.
     * updateSaveEnabled needs it, along with the error pair's flag, before it enables saving.
     */
    private var goalChanged = false
    /**
     * Analytics source sent with the screen view. extractArguments replaces it from the launch
     * extras.
     */
    private var source = "notifications"

    /**
     * The factory lambda runs only when the view model is first created. It builds the view model
     * with the use-case-backed stats source and update service.
     */
    private val viewModel by viewModels<EditBudgetViewModel> {
        createViewModelFactory(this)
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires. The callback passes the confirm screen's result to
     * handleGoalUpdateResult.
     */
    private val confirmScreenLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handleGoalUpdateResult(this, result) }

    /**
     * One shared listener for the diet-type label, reused by every bindScreenData call.
     */
    private val menuClickListener = View.OnClickListener { onMenuClick(this, it) }

    override fun extractArguments(arguments: Bundle) {
        // Bundle.getString with a default returns notifications when the key is missing or
        // explicitly null, and start() can put a null source.
        source = arguments.getString("source", "notifications")
    }

    override fun inflateBinding(): ProgressAppBarBinding = ProgressAppBarBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        val activity = this
        binding.toolbar.setNavigationOnClickListener { onNavigationClick(activity, it) }
        val budgetViewModel = viewModel
        // All four observers are registered before loadBudget runs, so every state it emits has a
        // handler attached.
        budgetViewModel.budgetState.observe(this) { this.handleBudgetState(it) }
        budgetViewModel.goalState.observe(this, Observer { this.bindGoalValues(budgetViewModel, it) })
        budgetViewModel.errorState.observe(this, Observer { this.updateSaveEnabled(it) })
        budgetViewModel.budgetEvents.observe(this, Observer { this.handleSaveResult(it) })
        budgetViewModel.loadBudget(this)
        // Reported on every onCreate, including recreation, with the source from the launch
        // extras.
        BudgetAnalytics.sendScreenViewEvent(source, userId)
    }

    /**
     * Switches between the spinner and the content. Loading shows only the progress bar, Success
     * shows the content and binds it, and Error hides both and closes the screen with a toast. A
     * null state changes nothing.
     */
    private fun handleBudgetState(state: UiState<UserBudgetResponse2>?) {
        when (state) {
            is UiState.Success -> {
                binding.progressBar.visibility = View.GONE
                binding.includeBinding.root.visibility = View.VISIBLE
                bindScreenData(state.data)
            }
            is UiState.Loading -> {
                binding.progressBar.visibility = View.VISIBLE
                binding.includeBinding.root.visibility = View.GONE
            }
            is UiState.Error -> {
                binding.includeBinding.root.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
                // A NullCacheException error code gets its own no-cache message, and any other
                // error gets the generic one. Both paths end the activity.
                when (state.errorCode) {
                    is NullCacheException -> showNullCacheErrorAndFinish()
                    else -> showErrorAndFinish()
                }
            }
            else -> {}
        }
    }

    /**
     * Redraws the calorie stepper and status line on each goalState emission; a calorieBudget of
     * 1849.6 displays as 1850. With an error message, the status shows that message with the
     * state's error icon, plus a hint built from recommendedBudget. Without one, it shows the info
     * icon and the view model's calorieBudgetNote and hides the hint. Text and icon color come
     * from the state in both branches.
     */
    private fun bindGoalValues(budgetViewModel: EditBudgetViewModel, goalState: GoalResourceState?) {
        // Nothing is bound until the view model has a goal state.
        if (goalState == null) return
        // tvStatus is also written by bindHeaderCard, so whichever of the two runs last decides
        // its text.
        val b1 = binding.includeBinding
        b1.calorieSection.stepper.tvValue.text = goalState.calorieBudget.roundToInt().toString()
        if (goalState.errorMessage != null) {
            b1.tvStatus.visibility = View.VISIBLE
            b1.tvStatus.text = goalState.errorMessage
            b1.tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(goalState.errorIcon, 0, 0, 0)
            b1.calorieSection.tvCalorieHint.text =
                getString(R.string.calorieDifferenceFormat, goalState.recommendedBudget)
            b1.calorieSection.tvCalorieHint.visibility = View.VISIBLE
        } else {
            b1.tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icInfo, 0, 0, 0)
            b1.calorieSection.tvCalorieHint.visibility = View.GONE
            b1.tvStatus.text = budgetViewModel.calorieBudgetNote
        }
        b1.tvStatus.setTextColor(ContextCompat.getColor(this, goalState.iconAndTextColorInt))
        ViewUtils2.setTextViewDrawableColor(b1.tvStatus, goalState.iconAndTextColorInt)
    }

    /**
     * Save is enabled only when the user has made an edit and the first value of the pair is true.
     * For example, (true, anything) before any tap still leaves the button disabled. The second
     * value is ignored.
     */
    private fun updateSaveEnabled(pair: Pair<Boolean, *>) {
        val isEnable = goalChanged && pair.first
        binding.actionButton.isEnabled = isEnable
    }

    /**
     * Follows the save request. Loading shows a progress dialog with fixed texts, Success
     * dismisses it, and any other state dismisses it and shows the generic error toast.
     */
    private fun handleSaveResult(state: UiState<*>) {
        when (state) {
            UiState.Loading -> startProgressDialog(
                "Please Wait",
                "Saving your settings",
                false
            )

            is UiState.Success -> {
                dismissProgressDialog()
                // Only a Success whose data equals action_finish navigates away; any other success
                // just closes the progress dialog.
                if (state.data == "action_finish") {
                    // The deep link carries today's date, formatted by DateUtils2 in an English
                    // locale. The activity then finishes, so it is removed from the back stack.
                    val uri =
                        "hmein://activity/ElsaLorSummary?diary_date_string=${
                            DateUtils2.getDateString(
                                Calendar.getInstance(),
                                Locale.ENGLISH
                            )
                        }"
                    BaseApplication.getInstance()
                        .openDeepLink(this, uri, null)
                    finish()
                }
            }

            else -> {
                dismissProgressDialog()
                showToast(StringResourceIds.genericError)
            }
        }
    }

    /**
     * Takes a snapshot of the current edits from the view model and passes it to the confirm
     * screen. Nothing is saved until that screen returns RESULT_OK with values.
     */
    private fun openConfirmScreen() {
        val goalValues = viewModel.buildGoalUpdationValues()
        confirmScreenLauncher.launch(
            ConfirmScreenChangesActivity.createIntent(this, goalValues, userId)
        )
    }

    /**
     * A null URL, such as a missing CTA link, is ignored without any message.
     */
    private fun openUrl(url: String?) {
        if (url != null) {
            BaseApplication.getInstance().openDeepLink(this, url, null)
        }
    }

    /**
     * Runs on every Success. It fills the banner, header and macro summary, then applies the lock:
     * when locked, the decrease buttons and the save button are hidden and no save listener is
     * attached. Each stepper listener captures isLocked, but it only gates analytics; the edit
     * itself is gated by tryShowBlockingDialog when the click happens.
     */
    private fun bindScreenData(data: UserBudgetResponse2) {
        bindBanner(data.cardConfig)
        data.calBudgetConfig?.let { bindHeaderCard(it) }
        // The rounded config budget, or 0 when there is no calorie config, becomes the fallback
        // calorie total for the macro rows while goalState has no value.
        observeSummary(data.calBudgetConfig?.budget?.roundToInt() ?: 0)
        val isLocked = data.isLocked
        updateLockedState(isLocked)
        binding.actionButton.visibility = if (isLocked) View.GONE else View.VISIBLE

        val b2 = binding.includeBinding
        val activity = this

        b2.calorieSection.stepper.btnDecrease
            .setOnClickListener { onCaloriesDecreaseClick(activity, isLocked, it) }
        b2.calorieSection.stepper.btnIncrease
            .setOnClickListener { onCaloriesIncreaseClick(activity, isLocked, it) }

        b2.proteinRow.stepper.btnDecrease
            .setOnClickListener { onProteinDecreaseClick(activity, isLocked, it) }
        b2.proteinRow.stepper.btnIncrease
            .setOnClickListener { onProteinIncreaseClick(activity, isLocked, it) }

        b2.carbRow.stepper.btnDecrease
            .setOnClickListener { onCarbDecreaseClick(activity, isLocked, it) }
        b2.carbRow.stepper.btnIncrease
            .setOnClickListener { onCarbIncreaseClick(activity, isLocked, it) }

        b2.fatRow.stepper.btnDecrease
            .setOnClickListener { onFatDecreaseClick(activity, isLocked, it) }
        b2.fatRow.stepper.btnIncrease
            .setOnClickListener { onFatIncreaseClick(activity, isLocked, it) }

        b2.tvDietType
            .setOnClickListener(menuClickListener)

        // The save listener is set only when unlocked, which matches the button being hidden
        // otherwise.
        if (!isLocked) {
            binding.actionButton
                .setOnClickListener { onSaveGoalClick(activity, it) }
        }
    }

    /**
     * The edit and the analytics are gated separately. A click blocked by the lock prompt is still
     * reported if the screen was bound unlocked, and only the first decrease is sent per instance.
     */
    private fun onCaloriesDecreaseClick(
        activity: EditBudgetActivity,
        isLocked: Boolean,
        it: View
    ) {
        if (!activity.tryShowBlockingDialog()) {
            activity.goalChanged = true
            activity.viewModel.decrementCalories()
        }
        if (!isLocked && !activity.decrementTracked) {
            BudgetAnalytics.sendCalorieChangeEvent(false, activity.userId)
            activity.decrementTracked = true
        }
    }

    /**
     * Same as the decrease handler, but uses incrementCalories and the incrementTracked flag.
     */
    private fun onCaloriesIncreaseClick(
        activity: EditBudgetActivity,
        isLocked: Boolean,
        it: View
    ) {
        if (!activity.tryShowBlockingDialog()) {
            activity.goalChanged = true
            activity.viewModel.incrementCalories()
        }
        if (!isLocked && !activity.incrementTracked) {
            BudgetAnalytics.sendCalorieChangeEvent(true, activity.userId)
            activity.incrementTracked = true
        }
    }

    /**
     * Every macro handler follows one pattern. It adjusts the macro through the view model when
     * not locked, then reports the tag through trackMacroChange, which sends only the first change
     * per direction.
     */
    private fun onProteinDecreaseClick(
        activity: EditBudgetActivity,
        isLocked: Boolean,
        it: View
    ) {
        if (!activity.tryShowBlockingDialog()) {
            activity.viewModel.adjustMacro(MacroNutrient.PROTEIN, false)
            activity.goalChanged = true
        }
        if (!isLocked) activity.trackMacroChange(false, "protein")
    }

    private fun onProteinIncreaseClick(
        activity: EditBudgetActivity,
        isLocked: Boolean,
        it: View
    ) {
        if (!activity.tryShowBlockingDialog()) {
            activity.viewModel.adjustMacro(MacroNutrient.PROTEIN, true)
            activity.goalChanged = true
        }
        if (!isLocked) activity.trackMacroChange(true, "protein")
    }

    private fun onCarbDecreaseClick(
        activity: EditBudgetActivity,
        isLocked: Boolean,
        it: View
    ) {
        if (!activity.tryShowBlockingDialog()) {
            activity.viewModel.adjustMacro(MacroNutrient.CARB, false)
            activity.goalChanged = true
        }
        if (!isLocked) activity.trackMacroChange(false, "carb")
    }

    private fun onCarbIncreaseClick(
        activity: EditBudgetActivity,
        isLocked: Boolean,
        it: View
    ) {
        if (!activity.tryShowBlockingDialog()) {
            activity.viewModel.adjustMacro(MacroNutrient.CARB, true)
            activity.goalChanged = true
        }
        if (!isLocked) activity.trackMacroChange(true, "carb")
    }

    private fun onFatDecreaseClick(
        activity: EditBudgetActivity,
        isLocked: Boolean,
        it: View
    ) {
        if (!activity.tryShowBlockingDialog()) {
            activity.viewModel.adjustMacro(MacroNutrient.FAT, false)
            activity.goalChanged = true
        }
        if (!isLocked) activity.trackMacroChange(false, "fat")
    }

    private fun onFatIncreaseClick(
        activity: EditBudgetActivity,
        isLocked: Boolean,
        it: View
    ) {
        if (!activity.tryShowBlockingDialog()) {
            activity.viewModel.adjustMacro(MacroNutrient.FAT, true)
            activity.goalChanged = true
        }
        if (!isLocked) activity.trackMacroChange(true, "fat")
    }

    /**
     * Reports the tap before opening the confirm screen. The save itself happens later, in
     * handleGoalUpdateResult.
     */
    private fun onSaveGoalClick(
        activity: EditBudgetActivity,
        it: View
    ) {
        BudgetAnalytics.sendClickEvent(activity.userId, "save_goal_cta_click")
        activity.openConfirmScreen()
    }

    /**
     * Example: two protein increases followed by one decrease send two events, one for the first
     * increase and one for the first decrease. A later carb increase sends another event, because
     * each tag is tracked separately.
     */
    private fun trackMacroChange(increment: Boolean, tag: String) {
        if (increment) {
            if (!incrementedMacros.contains(tag)) {
                incrementedMacros.add(tag)
                BudgetAnalytics.sendMacroChangeEvent(true, tag, userId)
            }
        } else {
            if (!decrementedMacros.contains(tag)) {
                decrementedMacros.add(tag)
                BudgetAnalytics.sendMacroChangeEvent(false, tag, userId)
            }
        }
    }

    /**
     * Shows the budget as plain text in the calorie stepper by clearing its background and setting
     * the size to 20sp. The status line shows the CTA text parsed as HTML and opens its deep link
     * on tap, or is hidden when the text is null or empty.
     */
    private fun bindHeaderCard(data: CalBudgetConfig) {
        val b1 = binding.includeBinding.calorieSection
        b1.stepper.tvValue.background = null
        b1.stepper.tvValue.textSize = 20f
        b1.stepper.tvValue.text = getString(
            R.string.caloriesValueFormat,
            data.budget
        )
        val text = binding.includeBinding.tvStatus
        if (data.ctaText.isNullOrEmpty()) {
            text.visibility = View.GONE
        } else {
            text.visibility = View.VISIBLE
            text.text = HtmlUtils.fromHtml(data.ctaText)
            text
                .setOnClickListener { onHeaderLinkClick(this, data, it) }
        }
    }

    private fun onHeaderLinkClick(
        activity: EditBudgetActivity,
        data: CalBudgetConfig,
        it: View
    ) {
        activity.openUrl(data.ctaDeeplink)
    }

    /**
     * A null card hides the whole banner. Otherwise the title, description and rounded image are
     * shown, and the CTA button appears only when its text is not empty. A view event is sent each
     * time a banner is bound.
     */
    private fun bindBanner(data: CardConfig?) {
        val b2 = binding.includeBinding.bannerCard
        if (data == null) {
            b2.cardContainer.visibility = View.GONE
        } else {
            b2.cardContainer.visibility = View.VISIBLE
            b2.tvTitle.text = data.title
            b2.tvDescription.text = data.description
            ImageLoader2.loadRoundedImage(
                this,
                data.imageUrl,
                b2.ivImage
            )
            if (data.ctaText.isNullOrEmpty()) {
                b2.btnCta.visibility = View.GONE
            } else {
                b2.btnCta.visibility = View.VISIBLE
                b2.btnCta.text = data.ctaText
                b2.btnCta
                    .setOnClickListener { onBannerClick(this, data, it) }
            }
            BudgetAnalytics.sendBannerViewEvent(userId)
        }
    }

    /**
     * Opens the card's ctaUrl, which is ignored if null, and reports the click even when no URL is
     * set.
     */
    private fun onBannerClick(
        activity: EditBudgetActivity,
        data: CardConfig,
        it: View
    ) {
        activity.openUrl(data.ctaUrl)
        BudgetAnalytics.sendBannerClickEvent(activity.userId)
    }

    /**
     * Registers both observers on each call, capturing userCalBudget as the calorie fallback for
     * the macro rows.
     */
    private fun observeSummary(userCalBudget: Int) {
        viewModel.dietTypeState.observe(this) { dietType ->
            bindMacroSummary(this, userCalBudget, dietType)
        }

        viewModel.macroMessage.observe(this) { notice ->
            bindNoticeText(this, notice)
        }
    }

    /**
     * Rewrites the diet name, the gram total and each macro row whenever the diet type changes. A
     * null diet type leaves the views as they are.
     */
    private fun bindMacroSummary(
        activity: EditBudgetActivity,
        userCalBudget: Int,
        dietType: DietType?
    ) {
        if (dietType == null) return

        val b2 = activity.binding.includeBinding

        // Title
        b2.tvDietType.text = dietType.name

        // Total grams of all macros except fibre
        b2.tvTotalMacros.text = activity.getString(
            R.string.gramsFormat,
            dietType.macroBudgetConfig.sumOf {
                // Example: protein 120.4, carb 200.6, fat 59.7 and fibre 30 give 120 + 201 + 60 =
                // 381, since each value is rounded before summing.
                if (it.macroNutrient == MacroNutrient.FIBRE) {
                    0
                } else {
                    it.value.roundToInt()
                }
            }
        )

        // Loop over macros
        for (macroData in dietType.macroBudgetConfig) {
            val macroNutrient = macroData.macroNutrient
            val macroGram = macroData.value
            // The current goal state's calorie budget, truncated by toInt (1850.9 becomes 1850),
            // takes priority over the captured fallback.
            val macroGoal = activity.viewModel.goalState.value

            // computeMacroGrams receives the macro, its rounded grams and that calorie total. The
            // row shows its result through caloriesFormat.
            val caloriesFromMacro = activity.viewModel.computeMacroGrams(
                macroNutrient,
                macroGram.roundToInt(),
                macroGoal?.calorieBudget?.toInt() ?: userCalBudget
            )

            val text = activity.getString(R.string.gramsFormat, macroGram.roundToInt())

            // Only protein, fat and carb get stepper values. Fibre shows fixed resource text and
            // has no stepper.
            when (macroNutrient) {
                MacroNutrient.PROTEIN -> {
                    b2.proteinRow.tvTitle.text = activity.getString(R.string.protein)
                    b2.proteinRow.tvCalories.text =
                        activity.getString(R.string.caloriesFormat, caloriesFromMacro)
                    b2.proteinRow.ivIcon.setImageResource(R.drawable.icProtein)
                    b2.proteinRow.stepper.tvValue.text = text
                }

                MacroNutrient.FAT -> {
                    b2.fatRow.tvTitle.text = activity.getString(R.string.fat)
                    b2.fatRow.tvCalories.text =
                        activity.getString(R.string.caloriesFormat, caloriesFromMacro)
                    b2.fatRow.ivIcon.setImageResource(R.drawable.icFat)
                    b2.fatRow.stepper.tvValue.text = text
                }

                MacroNutrient.CARB -> {
                    b2.carbRow.tvTitle.text = activity.getString(R.string.carbs)
                    b2.carbRow.tvCalories.text =
                        activity.getString(R.string.caloriesFormat, caloriesFromMacro)
                    b2.carbRow.ivIcon.setImageResource(R.drawable.icCarbs)
                    b2.carbRow.stepper.tvValue.text = text
                }

                MacroNutrient.FIBRE -> {
                    b2.fibreRow.tvTitle.text = activity.getString(R.string.fibre)
                    b2.fibreRow.tvValue.text =
                        activity.getString(R.string.fibreValue)
                    b2.fibreRow.ivIcon.setImageResource(R.drawable.icFibre)
                    b2.fibreRow.tvInfo.text = activity.getString(R.string.fibreDescription)
                }
            }
        }
    }

    /**
     * A non-null notice is shown and switches the total and the three editable macro values to
     * warning styling. A null notice hides it and restores the normal text color and background.
     */
    private fun bindNoticeText(activity: EditBudgetActivity, spanned: Spanned?) {
        if (spanned != null) {
            activity.binding.includeBinding.tvNotice.visibility = View.VISIBLE
            activity.binding.includeBinding.tvNotice.text = spanned
            activity.binding.includeBinding.tvTotalMacros.setTextColor(
                ContextCompat.getColor(activity, R.color.warning)
            )
            setCardBackground(R.drawable.bgMacroValueWarning)
        } else {
            activity.binding.includeBinding.tvNotice.visibility = View.GONE
            activity.binding.includeBinding.tvTotalMacros.setTextColor(
                ContextCompat.getColor(activity, R.color.textPrimary)
            )
            setCardBackground(R.drawable.bgMacroValue)
        }
    }

    /**
     * Fibre has no stepper, so only the protein, carb and fat values get the background.
     */
    private fun setCardBackground(@DrawableRes resource: Int) {
        val background = ContextCompat.getDrawable(this, resource)
        val b2 = binding.includeBinding
        b2.proteinRow.stepper.tvValue.background = background
        b2.carbRow.stepper.tvValue.background = background
        b2.fatRow.stepper.tvValue.background = background
    }

    /**
     * Used when locked and only a coming-soon config is set. The sheet is not cancelable, so only
     * its two buttons close it.
     */
    private fun showComingSoonSheet(comingSoonConfig: ComingSoonConfig) {
        val dialog = BottomSheetDialog(this)
        val b1 = DualButtonBinding.inflate(layoutInflater)
        b1.tvTag.text = HtmlUtils.fromHtml(comingSoonConfig.tag)
        b1.tvTitle.text = HtmlUtils.fromHtml(comingSoonConfig.text)

        val activity = this

        b1.btnPrimary
            .setOnClickListener { this.onComingSoonPrimaryClick(dialog, activity, it) }
        b1.btnSecondary
            .setOnClickListener { this.onComingSoonSecondaryClick(dialog, activity, it) }

        dialog.setContentView(b1.root)
        dialog.setCancelable(false)
        dialog.show()
        BudgetAnalytics.sendLockPopupViewEvent(userId)
    }

    /**
     * Both buttons dismiss the sheet and show the same coming-soon toast. They differ only in the
     * true or false flag sent with the click event.
     */
    private fun onComingSoonPrimaryClick(
        dialog: BottomSheetDialog,
        activity: EditBudgetActivity,
        it: View
    ) {
        dialog.dismiss()
        BudgetAnalytics.sendLockPopupClickEvent(true, activity.userId)
        activity.showToast(R.string.comingSoonMessage)
    }

    private fun onComingSoonSecondaryClick(
        dialog: BottomSheetDialog,
        activity: EditBudgetActivity,
        it: View
    ) {
        dialog.dismiss()
        BudgetAnalytics.sendLockPopupClickEvent(false, activity.userId)
        activity.showToast(R.string.comingSoonMessage)
    }

    /**
     * A null list of names means no dialog is shown. The same array is passed on, so the tapped
     * index maps back to its name.
     */
    private fun showOptionsDialog() {
        val listOfValues = viewModel.getDietTypeNames() ?: return

        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.dietTypeDialogTitle))
        val activity = this

        builder.setItems(
            listOfValues
        ) { dialog, which ->
            this.onOptionSelected(activity, listOfValues, dialog, which)
        }
        builder.create()
            .show()
    }

    private fun onOptionSelected(
        activity: EditBudgetActivity,
        listOfValues: Array<String>,
        dialog: DialogInterface,
        which: Int
    ) {
        // The list is dismissed before the lock check, so on a locked screen the prompt appears
        // instead of the choice being applied. Example: which = 1 selects listOfValues[1], which
        // is reported and passed to selectDietType.
        dialog.dismiss()
        if (!activity.tryShowBlockingDialog()) {
            activity.goalChanged = true
            val menuClicked = listOfValues[which]
            BudgetAnalytics.sendDietTypeSelectedEvent(activity.userId, menuClicked)
            activity.viewModel.selectDietType(menuClicked)
        }
    }

    /**
     * Used for any load error other than a missing cache.
     */
    private fun showErrorAndFinish() {
        showToast(StringResourceIds.genericError)
        finish()
    }

    /**
     * Lock prompt built as a custom AlertDialog view. The back button can cancel it, but a tap
     * outside cannot. subtitleText and valueText act as the positive and negative CTAs, and each
     * opens its own URL.
     */
    private fun showPopupDialog(data: LockStateConfig) {
        val b2 = ConstraintThreeTextBinding.inflate(layoutInflater)

        val dialog =
            AlertDialog.Builder(this)
                .create()
        dialog.setView(b2.root)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()

        BudgetAnalytics.sendLockPopupViewEvent(userId)
        val displayMetrics = resources.displayMetrics
        // The width is 85% of the screen, applied after show(). For example, a screen 1080 px wide
        // gives 918 px, and the height wraps the content.
        val dialogWidth = (displayMetrics.widthPixels * 0.85).toInt()

        dialog.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

        b2.titleText.text = data.text
        b2.subtitleText.text = data.text
        b2.subtitleText.text = data.positiveCtaText

        val activity = this

        b2.subtitleText.setOnClickListener { onPopupPrimaryClick(dialog, activity, data, it) }

        b2.valueText.text = data.negativeCtaText

        b2.valueText.setOnClickListener { onPopupSecondaryClick(dialog, activity, data, it) }
    }

    private fun onPopupPrimaryClick(
        dialog: AlertDialog,
        activity: EditBudgetActivity,
        config: LockStateConfig,
        it: View
    ) {
        // Dismisses, opens the positive URL if it is set, then reports a positive click.
        dialog.dismiss()
        activity.openUrl(config.positiveCtaUrl)
        BudgetAnalytics.sendLockPopupClickEvent(true, activity.userId)
    }

    private fun onPopupSecondaryClick(
        dialog: AlertDialog,
        activity: EditBudgetActivity,
        config: LockStateConfig,
        it: View
    ) {
        // Dismisses, opens the negative URL if it is set, then reports a negative click.
        dialog.dismiss()
        activity.openUrl(config.negativeCtaUrl)
        BudgetAnalytics.sendLockPopupClickEvent(false, activity.userId)
    }

    private fun showNullCacheErrorAndFinish() {
        showToast(StringResourceIds.noCacheError)
        finish()
    }

    /**
     * Unlock offer sheet, which can be cancelled, with a title, description and CTA parsed as
     * HTML. Its view event sends the raw title string.
     */
    private fun showBottomSheet(data: UnLockStateConfig) {
        val dialog = BottomSheetDialog(this)
        val bottomSheetBinding = ImageButtonRowBinding.inflate(layoutInflater)

        bottomSheetBinding.titleText.text = HtmlUtils.fromHtml(data.title)
        bottomSheetBinding.subtitleText.text = HtmlUtils.fromHtml(data.description)
        bottomSheetBinding.actionButton.text = HtmlUtils.fromHtml(data.ctaText)
        ImageLoader2.loadImage(
            this,
            data.iconUrl,
            bottomSheetBinding.iconView
        )

        val activity = this

        bottomSheetBinding.actionButton
            .setOnClickListener { onBottomSheetCtaClick(dialog, activity, data, it) }

        dialog.setContentView(bottomSheetBinding.root)
        dialog.setCancelable(true)
        dialog.show()
        BudgetAnalytics.sendUnlockSheetViewEvent(data.title, userId)
    }

    private fun onBottomSheetCtaClick(
        dialog: BottomSheetDialog,
        activity: EditBudgetActivity,
        config: UnLockStateConfig,
        it: View
    ) {
        // Dismisses, opens ctaUrl if it is set, then reports the CTA tap.
        dialog.dismiss()
        activity.openUrl(config.ctaUrl)
        BudgetAnalytics.sendUnlockCtaClickEvent(activity.userId)
    }

    // Shows a short toast and logs when it is shown off the main thread
    private fun showToast(@StringRes messageRes: Int) {
        try {
            Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
            // The toast has already been shown when this check runs; the check only logs which
            // thread was used.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            // Exceptions from makeText or show are passed to ErrorLogger instead of propagating.
            ErrorLogger.logException(e, true)
        }
    }

    private fun createViewModelFactory(activity: EditBudgetActivity): ViewModelProvider.Factory {
        // A single use case instance backs both the stats source and the update service, so reads
        // and writes go through the same object.
        val dietCraftGoalServer = BudgetModule.getUseCase()
        return EditBudgetViewModelFactory(
            activity.application,
            GoalStatsSource(dietCraftGoalServer),
            GoalUpdateService(dietCraftGoalServer)
        )
    }

    private fun handleGoalUpdateResult(
        activity: EditBudgetActivity,
        result: ActivityResult
    ) {
        // saveBudget runs only on RESULT_OK with a non-null GoalUpdationValues under update_goals.
        // A cancel, missing data or missing extra leaves the budget unchanged. The save's progress
        // then arrives through budgetEvents.
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            if (data != null) {
                val goalValues =
                    if (Build.VERSION.SDK_INT >= 33) {
                        data.getParcelableExtra("update_goals", GoalUpdationValues::class.java)
                    } else {
                        data.getParcelableExtra<GoalUpdationValues>("update_goals")
                    }
                goalValues?.let(activity.viewModel::saveBudget)
            }
        }
    }

    // When editing is locked, shows the matching prompt and returns true
    private fun tryShowBlockingDialog(): Boolean {
        // With no loaded budget there is nothing to lock, so edits are allowed.
        val viewState = viewModel.getCurrentBudget() ?: return false
        if (!viewState.isLocked) {
            return false
        }
        val lockStateConfig = viewState.lockStateConfig
        // Checks the lock popup, then the unlock sheet, then the coming-soon sheet, and shows only
        // the first config that is not null. If all three are null, nothing is shown but true is
        // still returned, so the edit is still blocked.
        when {
            lockStateConfig != null -> showPopupDialog(
                lockStateConfig
            )

            viewState.unLockStateConfig != null -> showBottomSheet(viewState.unLockStateConfig)
            viewState.comingSoonConfig != null -> showComingSoonSheet(viewState.comingSoonConfig)
        }
        return true
    }

    private fun onMenuClick(activity: EditBudgetActivity, v: View) {
        // The diet list opens only when not locked; otherwise the lock prompt appears instead.
        if (!activity.tryShowBlockingDialog()) {
            activity.showOptionsDialog()
        }
    }

    private fun onNavigationClick(activity: EditBudgetActivity, v: View) {
        activity.finish()
    }

    /**
     * Locked mode hides every decrease button and swaps every increase icon for a lock, so tapping
     * it reaches tryShowBlockingDialog and its prompt.
     */
    private fun updateLockedState(isLocked: Boolean) {
        val b1 = binding.includeBinding
        b1.calorieSection.stepper.btnDecrease
            .visibility = if (isLocked) View.GONE else View.VISIBLE
        b1.proteinRow.stepper.btnDecrease
            .visibility = if (isLocked) View.GONE else View.VISIBLE
        b1.fatRow.stepper.btnDecrease
            .visibility = if (isLocked) View.GONE else View.VISIBLE
        b1.carbRow.stepper.btnDecrease
            .visibility = if (isLocked) View.GONE else View.VISIBLE
        val incDec = if (isLocked) R.drawable.icLock else R.drawable.icPlus
        b1.calorieSection.stepper.btnIncrease.setImageResource(incDec)
        b1.proteinRow.stepper.btnIncrease.setImageResource(incDec)
        b1.fatRow.stepper.btnIncrease.setImageResource(incDec)
        b1.carbRow.stepper.btnIncrease.setImageResource(incDec)
    }

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            source: String?
        ) {
            val starter =
                Intent(
                    context,
                    EditBudgetActivity::class.java
                )
            starter.putExtra(
                "source",
                source
            )
            context.startActivity(starter)
        }
    }
}
