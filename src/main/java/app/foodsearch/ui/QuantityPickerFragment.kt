/*
 * Loads one food's details, lets the user choose a measure and a quantity, shows the calories,
 * macros and micronutrients for that amount, and then saves or returns the result as a
 * FoodLogEntry inside QuantityPickerActivity. readArguments fills the fields first, and setupViews
 * wires the views and starts fetchFoodDetails. The reply fills measureWeights, foodItem and the
 * lock info, and bindFoodDetails then builds the pickers. The main quantity field is the one text
 * every calculation reads: the NumberPickers and the manual input write into it, and each change
 * reruns showNutrients, which also updates totalGrams, consumedGrams and measureWeight for later
 * steps. Submitting runs from setDailyReportMode through a meal-type choice when none is known,
 * then createFoodLogEntry and logFoodToDiary, and ends in returnResult, which sets the activity
 * result and finishes the activity.
 */
package app.foodsearch.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.widget.doOnTextChanged
import app.binding3.ButtonTextBinding2
import app.binding3.ContainerStubBinding
import app.binding3.FourLabelsBinding
import app.binding3.RootOnlyBinding
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.DeepLinkHandler
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.FlagFoodActivity
import com.obvivio.basic.activities.NutritionSearchActivity
import com.obvivio.basic.activities.QuantityPickerActivity
import com.obvivio.basic.foodsearch.FoodSearchUtils
import com.obvivio.basic.elsalor.ElsaLorSummaryActivity
import com.obvivio.basic.fragments.QuantityPickerFragment as QuantityPickerFragmentBase
import com.obvivio.basic.helpers.MealReminderHelper
import com.obvivio.basic.helpers.MealTypePickerHelper
import com.obvivio.basic.helpers.RecentFoodLogHelper
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.models.meal.NutrientDetails
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.referral.shareability.view.ShareFeatureScreenActivity
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.MetricAndImperialUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UIUtils
import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.food_ui.food_logs.view.ExpandableFabAction as MealTypeCallbacks
import com.obvivio.mealtype.MealTypeInterface
import com.obvivio.snap.data.model.SnapPickerResult
import android.utils.getParcelableExtraCompat
import app.featureflags2.FeatureFlagPreferences
import food.model.FoodDetailResponse
import food.model.FoodItem2
import food.model.FoodMeasure2
import food.model.MicroNutrientsLockInfo
import foodlog.FoodLogRepository
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import measures.MeasureUtils
import app.base.rx.ErrorAwareObserver
import premium.PremiumState
import retrofit2.Response
import sharing.ShareFeatureFactory
import textutils.TextInputUtils
import timepicker.TimePickerDialogHelper
import timeutils.TimeFormatUtils
import tracking.SnapEventTracker
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * Lets the user pick the quantity and measure of a food, shows its nutrients and logs it.
 */
class QuantityPickerFragment : BaseBindingFragment<ContainerStubBinding>(), View.OnClickListener,
    NumberPicker.OnValueChangeListener,
    QuantityPickerActivity.PickerCallback {

    /**
     * Display strings of the quantity wheel, read in setupViews. A wheel index maps to quantity
     * text through this array, and quantity text is mapped back to an index only by an exact
     * string match.
     */
    private lateinit var foodQuantityUnits: Array<String>
    /**
     * True when an existing log is being edited. It stops the server's default measure and default
     * quantity from replacing the passed ones, and its negation is passed to the save as dbInsert.
     */
    private var isEditMode: Boolean = false
    private var isOnboarding: Boolean = false
    /**
     * Like isForPickerResult below, when set it makes logFoodToDiary skip the repository save and
     * only hand the entry back through returnResult.
     */
    private var isOnboardingTracker: Boolean = false
    private var isForPickerResult: Boolean = false
    /**
     * Macro icons that initDrawables fills as mutated copies with fixed bounds. bindFoodData reads
     * them, so initDrawables must have run with a context before any food is bound.
     */
    private lateinit var proteinDrawable: Drawable
    private lateinit var carbDrawable: Drawable
    private lateinit var fatDrawable: Drawable
    private lateinit var fibreDrawable: Drawable
    /**
     * Origin of the log. BARCODE switches to the compact header and hides share and report; a
     * missing argument gives SEARCH.
     */
    private var foodLoggingSource: FoodLoggingSource? = null
    /**
     * Diary day of the log, built from the log_time argument. Its date becomes the stored date
     * string and the key of the reminder block check, and its millis are the fallback log time
     * when no time was chosen.
     */
    private var calendar: Calendar? = null
    private var foodItem: FoodItem2? = null
    /**
     * Lock info from the food reply. It decides whether the locked micronutrient layout is shown,
     * supplies that layout's message and button text, and supplies the deep link of the unlock
     * button.
     */
    private var microNutrientsLockInfo: MicroNutrientsLockInfo? = null
    /**
     * Measure last used by getNutrientDetails. The micronutrient visibility test and the layout
     * choice read it, so it only reflects the picker after showNutrients has run.
     */
    private var measureWeight: FoodMeasure2? = null
    /**
     * Measures from the server, reordered by MeasureUtils in setupQuantityPickers. Measure wheel
     * index i displays and selects element i, so the list and the wheel's names must keep the same
     * order.
     */
    private var measureWeights: List<FoodMeasure2> = emptyList()
    /**
     * Name of the measure to preselect. It is overwritten by the name of the measure whose id
     * equals measureId.
     */
    private var measureName: String? = ""
    /**
     * One of "older", "gram" or "ml", set by updateUnitMode. getFoodInfoText uses it to choose
     * solid or liquid wording for metric measures.
     */
    private var unitMode: String = "older"
    /**
     * Ordinal into MealTypeInterface.MealType.entries, or -1 while no meal type is known. With -1,
     * submitting asks for a meal type and the time picker refuses to open.
     */
    private var mealTypeIndex = -1
    private var foodNameArg: String = ""
    /**
     * Measure to preselect by id. -1 means none, and then a new log takes the server default
     * measure.
     */
    private var measureId: Long = -1
    /**
     * Copied onto the entry built in createFoodLogEntry.
     */
    private var serverId = 0L
    private var foodId = 0L
    private var foodNameId = -1L
    /**
     * Passed to FoodSearchUtils.createFoodLogEntry with the rest of the entry data.
     */
    private var foodLogId = 0L

    // Calories of the entered quantity of the selected measure.
    private var totalGrams = 0.0
    /**
     * Whole grams of the current amount, truncated from weightInGrams × quantity in
     * getFoodInfoText; 150 g × 2.5 = 375.0 gives 375.
     */
    private var consumedGrams = 0
    /**
     * When true, isSectionVisible keeps the upsell section hidden.
     */
    private var isLaunchedFromTrackerFlow = false

    // True while the manual quantity input is shown instead of the quantity picker.
    private var isEditingText = false

    // Cached value of the quantity to be selected at the picker, passed via arguments.
    private var quantityInput = ""
    /**
     * Chosen log time in millis. -1 means not chosen, and createFoodLogEntry then falls back to
     * the calendar's time, or to the current time if there is no calendar.
     */
    private var consumedAt: Long = -1
    /**
     * Entry built by createFoodLogEntry and read right after it by submitWithMealType.
     */
    private var foodLogEntry: FoodLogEntry? = null
    /**
     * Handles of the food request and of a save the screen waits on. onDestroyView disposes
     * whichever are still active.
     */
    private var searchDisposable: Disposable? = null
    private var logDisposable: Disposable? = null
    /**
     * Names of liquid measures. In "older" unit mode, a metric measure whose name matches one of
     * them gets the liquid wording.
     */
    private lateinit var mlArray: Array<String>
    /**
     * Bindings of the loading and error view stubs. Each is inflated once on first use and
     * afterwards only shown or hidden, because a ViewStub can be inflated only once.
     */
    private var loadingBinding: RootOnlyBinding? = null
    private var errorBinding: ButtonTextBinding2? = null
    private var shareHelper: ShareFeatureFactory? = null
    /**
     * Meal-type dialog used by the barcode header and by the submit path; onStop dismisses it.
     */
    private var mealTypeDialogHelper = MealTypePickerHelper()
    private val profile: Profile = ObvivioApp.getInstance().getProfile()
    private val premiumState: PremiumState = PremiumState.getInstance()
    private val faPreference: FeatureFlagPreferences = FeatureFlagPreferences.getInstance()
    private val faPreferenceLazy: FeatureFlagPreferences by lazy { FeatureFlagPreferences.getInstance() }
    /**
     * When false, a finished log returns the result without starting ElsaLorSummaryActivity.
     */
    private var shouldOpenFoodLogs = true
    /**
     * Shows the change-food link, which lets the user swap this food for one picked in a search.
     */
    private var isFromSnapHome = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ContainerStubBinding =
        ContainerStubBinding.inflate(inflater, container, false)

    /**
     * Copies every launch argument into fields. This runs before setupViews, which depends on
     * foodNameArg, foodId and consumedAt. A missing log_time leaves the calendar at 0 millis, and
     * ids default to -1 or 0 as shown.
     */
    override fun readArguments(extras: Bundle) {
        isFromSnapHome = extras.getBoolean("enable_replace_flow", false)
        isEditMode = extras.getBoolean("mode_edit")
        measureName = extras.getString("key_measure")
        mealTypeIndex = extras.getInt("mealtype", -1)
        // log_source carries the ordinal of a FoodLoggingSource entry.
        foodLoggingSource = if (extras.containsKey("log_source"))
            FoodLoggingSource.entries[extras.getInt("log_source")]
        else
            FoodLoggingSource.SEARCH
        calendar = DateUtils2.getCalendar()
        calendar?.timeInMillis = extras.getLong("log_time")
        foodNameArg = extras.getString("arg_food_name", "")
        foodId = extras.getLong("food_id", -1L)
        foodNameId = extras.getLong("food_name_id", -1L)
        measureId = extras.getLong("measure_id", -1L)
        foodLogId = extras.getLong("food_log_id", 0L)
        serverId = extras.getLong("server_id", 0L)
        quantityInput = extras.getString("key_quantity", "")
        isOnboarding = extras.getBoolean("isOnboarding", false)
        isOnboardingTracker = extras.getBoolean("isOnboardingTracker", false)
        shouldOpenFoodLogs = extras.getBoolean("open_food_logs", true)
        isForPickerResult = extras.getBoolean("is_for_picker_result", false)
        consumedAt = extras.getLong("consumed_at", -1L)
        isLaunchedFromTrackerFlow = extras.getBoolean("is_launched_from_tracker_flow", false)
    }

    /**
     * Wires listeners and sets the static state before any server data exists. It builds a
     * name-only placeholder item, fills the quantity wheel at index 3, and puts a single
     * placeholder in the measure wheel, which gets the real names only in setupQuantityPickers. It
     * then starts the loading and fetch.
     */
    override fun setupViews() {
        val content = requireBinding().layoutContent
        val picker = requireBinding().layoutPicker
        val changeFoodView = content.tvChangeFood
        changeFoodView.visibility = if (isFromSnapHome) View.VISIBLE else View.GONE
        changeFoodView.setOnClickListener {
            SnapEventTracker.trackEvent("change_food_item_click")
            // Request code 1000 is the one onActivityResult checks; an entry picked there replaces
            // this food.
            NutritionSearchActivity.startForResult(this, 1000, "quantity_picker", false, false, false, false)
        }
        mlArray = resources.getStringArray(R.array.mlUnits)
        // With a name and a non-negative id, a placeholder FoodItem2 holding only those two values
        // stands in until fetchFoodDetails replaces it with the server item.
        if (!TextUtils.isEmpty(foodNameArg)) {
            val id = foodId
            if (id > -1L) {
                foodItem = FoodItem2(
                    id, foodNameArg, null, "", null, null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null
                )
            }
        }
        val fragmentActivity = activity
        shareHelper = if (fragmentActivity != null) ShareFeatureFactory(fragmentActivity) else null
        UIUtils.setSaveEnabledForNumberPicker(picker.npQuantity)
        UIUtils.setSaveEnabledForNumberPicker(picker.npMeasure)
        content.ivNutritionInfo.setOnClickListener {
            FoodSearchUtils.showNutritionInfo(
                requireActivity(),
                isOnboarding,
                profile.isFreemiumUser(),
                premiumState.getPremiumConfig()?.isActive() ?: false
            )
        }
        content.btnShare.setOnClickListener(this)
        content.tvMeasure.setOnClickListener { togglePicker(true) }
        picker.ivClosePicker.setOnClickListener { togglePicker(false) }
        picker.btnDone.setOnClickListener { onQuantityDone() }
        content.tvReportIssue.setOnClickListener { onReportIssue() }
        updateMacrosVisibility()
        // Must run before the first bindFoodData, which sets these drawables on the macro rows.
        initDrawables(context)
        foodQuantityUnits = resources.getStringArray(R.array.foodQuantityUnits)
        picker.npQuantity.displayedValues = foodQuantityUnits
        picker.npQuantity.maxValue = foodQuantityUnits.size - 1
        picker.npQuantity.minValue = 0
        // Index 3 is the default quantity. The same index is used when no quantity argument is
        // given and when syncPickersWithInput finds unparsable text.
        picker.npQuantity.value = 3
        picker.npMeasure.displayedValues = arrayOf(getString(R.string.measurePlaceholder))
        // Both wheels report to onValueChange, which filters by view id.
        picker.npQuantity.setOnValueChangedListener(this)
        picker.npMeasure.setOnValueChangedListener(this)
        showLoadingAndFetch()
        content.layoutTime.setOnClickListener(this)
        content.tvTime.text = TimeFormatUtils.formatTime(consumedAt)
        content.ivBack.setOnClickListener { getPickerActivity()?.onBackPressed() }
        content.layoutQuantitySelector.setOnClickListener { togglePicker(true) }
        setNutrientsVisible()
    }

    private fun setupPickers() {
        val picker = requireBinding().layoutPicker
        picker.npQuantity.setOnClickListener(this)
        // Without wrapping, the quantity wheel stops at its first and last entries instead of
        // cycling.
        picker.npQuantity.wrapSelectorWheel = false
        // FOCUS_AFTER_DESCENDANTS lets the quantity wheel's inner text field take focus.
        // FOCUS_BLOCK_DESCENDANTS keeps the measure wheel's field from taking focus, so the
        // measure changes only by scrolling.
        picker.npQuantity.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        picker.npMeasure.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    /**
     * Only shows a toast. The request in fetchFoodDetails is still sent, and a failure then
     * arrives through onError.
     */
    private fun checkNetwork() {
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(requireActivity().resources.getString(R.string.noInternet))
        }
    }

    /**
     * Shared entry for the first load and for Retry, so the loading view is up before the request
     * starts.
     */
    private fun showLoadingAndFetch() {
        showLoading()
        fetchFoodDetails()
    }

    /**
     * Requests the food on the io scheduler and handles the reply on the main thread. The
     * micronutrient retry buttons call this directly, without showing the loading view.
     */
    private fun fetchFoodDetails() {
        checkNetwork()

        // The food is identified by foodId, the food name and foodNameId together.
        val single = FoodSearchUtils.getFoodDetails(foodId, foodNameArg, foodNameId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        single.subscribe(object : ErrorAwareObserver<Response<FoodDetailResponse>>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                // The reply can arrive after the view is gone. These checks return before the
                // binding is touched.
                if (!isViewAlive()) return
                runOnUi { showErrorMessage(ErrorMessageUtils.getThrowableMessage(e)) }
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // Kept so that onDestroyView can cancel a request that is still running.
                searchDisposable = d
            }

            override fun onSuccess(t: Response<FoodDetailResponse>) {
                super.onSuccess(t)
                if (!isViewAlive()) return
                // A reply that is not successful, has no body, or lists no measures is shown as an
                // error, with the message that ErrorMessageUtils derives from the response.
                if (!isResponseSuccess(t)) {
                    val message = ErrorMessageUtils.getResponseErrorMessage(t, ErrorMessageUtils.getErrorBody(t))
                    runOnUi { showErrorMessage(message) }
                    return
                }
                val response = t.body()
                if (response != null) {
                    measureWeights = response.measureWeights
                    foodItem = response.foodItem
                    microNutrientsLockInfo = response.lockInfo
                    // Only a new log without a passed measure takes the server default. A missing
                    // default leaves -1, so no measure is preselected by id.
                    if (!isEditMode && measureId < 0L) {
                        measureId = response.foodItem.defaultMeasureId ?: -1L
                    }
                    // Must run before onFoodLoaded. For the preselected measure it may fill an
                    // empty quantityInput with that measure's defaultQuantity, which
                    // setupQuantityPickers then selects.
                    updateUnitMode(response.measureWeights)
                    runOnUi {
                        onFoodLoaded()
                        // Runs after onFoodLoaded because bindFoodDetails leads through
                        // showNutrients to getNutrientDetails, which sets the measureWeight that
                        // this visibility test reads.
                        updateMicroNutrientsVisibility(shouldLockMicroNutrients(faPreference, measureWeight))
                    }
                }
            }
        })
    }

    /**
     * Example: HTTP 200 with a body whose measure list is empty returns false, so such a food is
     * reported as an error instead of being bound with nothing to pick.
     */
    private fun isResponseSuccess(t: Response<FoodDetailResponse>): Boolean {
        if (!t.isSuccessful) return false
        val body = t.body() ?: return false
        return body.measureWeights.isNotEmpty()
    }

    /**
     * Switches the activity from loading to content, hides the spinner, then binds the fetched
     * food.
     */
    private fun onFoodLoaded() {
        getPickerActivity()?.showContent(R.drawable.icHeader)
        hideLoading()
        bindFoodDetails()
    }

    /**
     * Also puts the activity into its loading state and forces the upsell off with hide = true.
     * The error view is hidden so that a retry shows only the spinner.
     */
    private fun showLoading() {
        if (loadingBinding == null) {
            loadingBinding = RootOnlyBinding.bind(requireBinding().stubLoading.inflate())
        }
        loadingBinding?.root?.visibility = View.VISIBLE
        errorBinding?.root?.visibility = View.GONE
        getPickerActivity()?.showLoading()
        setNutrientsVisible(true)
    }

    /**
     * Restores the macros and the upsell to their normal visibility rules.
     */
    private fun hideLoading() {
        loadingBinding?.root?.visibility = View.GONE
        updateMacrosVisibility()
        setNutrientsVisible()
    }

    /**
     * Inflates the error stub on the first error. Its Retry button is matched in onClick by
     * R.id.btnRetry, because it does not exist in the binding's layout fields.
     */
    private fun showErrorMessage(errorMessage: String?) {
        loadingBinding?.root?.visibility = View.GONE
        if (errorBinding == null) {
            errorBinding = ButtonTextBinding2.bind(requireBinding().stubError.inflate())
            errorBinding?.btnRetry?.setOnClickListener(this)
        }
        errorBinding?.tvErrorMessage?.text = errorMessage
        errorBinding?.root?.visibility = View.VISIBLE
        setNutrientsVisible(true)
    }

    /**
     * Replaces the argument name with the server name, which sharing and reporting then use. A
     * failure in setupQuantityPickers is caught and logged, so the image, the recipe block and the
     * submit button are still bound.
     */
    private fun bindFoodDetails() {
        foodNameArg = foodItem?.name ?: ""
        setupPickers()
        try {
            setupQuantityPickers()
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
        val content = requireBinding().layoutContent
        foodItem?.let { item ->
            ImageLoader2.loadImage(
                requireContext(),
                FoodLogUtils.getFoodImageHashedBaseUrl(item.imageId),
                content.ivFood
            )
        }
        val recipeText: CharSequence? = foodItem?.recipeText
        // Recipe foods show the recipe source link instead of the share and report actions.
        if (!recipeText.isNullOrEmpty()) {
            content.tvRecipeSource.visibility = View.VISIBLE
            content.btnShare.visibility = View.GONE
            content.tvReportIssue.visibility = View.GONE
            content.tvRecipeSource.text = foodItem?.recipeText
            content.tvRecipeSource.setOnClickListener { getPickerActivity()?.openRecipe() }
        } else {
            content.tvRecipeSource.visibility = View.GONE
            content.btnShare.visibility = View.VISIBLE
            content.tvReportIssue.visibility = View.VISIBLE
        }
        // A BARCODE source hides share and report even for foods without a recipe, overriding the
        // branch above.
        if (foodLoggingSource == FoodLoggingSource.BARCODE) {
            content.btnShare.visibility = View.GONE
            content.tvReportIssue.visibility = View.GONE
        }
        // The submit label depends on mealTypeIndex and isForPickerResult, so it is rebuilt here
        // and whenever the meal type changes.
        getPickerActivity()?.let { pickerActivity ->
            pickerActivity.setSubmitButton(getSubmitButtonText(), R.drawable.icSubmitCheck)
            pickerActivity.setRecipeInfo(foodItem?.recipeText)
        }
    }

    /**
     * Example: with mealTypeIndex 0 and no picker result, the label names the first meal type.
     * With a picker result or an index of -1, it is the plain add-to-diary text.
     */
    private fun getSubmitButtonText(): String {
        if (!isForPickerResult && mealTypeIndex >= 0) {
            val mealType = MealTypeInterface.MealType.entries[mealTypeIndex]
            return getString(R.string.addToMealFormat, mealType.displayName)
        }
        return getString(R.string.addToDiary)
    }

    /**
     * The macros are hidden only during onboarding, and only when the app config exists and turns
     * them off. A missing config keeps them visible.
     */
    private fun updateMacrosVisibility() {
        val data = AppConfigPreference.getInstance().getAppConfigData()
        val macrosView = requireBinding().layoutContent.layoutMacros
        if (isOnboarding && data != null && !data.isObPFCFInQuantityPickerEnabled()) {
            macrosView.visibility = View.GONE
        } else {
            macrosView.visibility = View.VISIBLE
        }
    }

    /**
     * hide = true from the loading and error states forces the section off. Otherwise the upsell
     * flag and the tracker flag decide through isSectionVisible.
     */
    private fun setNutrientsVisible(hide: Boolean = false) {
        val visible = isSectionVisible(faPreferenceLazy.isQuantityPickerUpsellEnabled(), isLaunchedFromTrackerFlow, hide)
        val content = requireBinding().layoutContent
        content.layoutUpsell.visibility = if (visible) View.VISIBLE else View.GONE
        content.upsellDivider.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Barcode logs get a compact header with the name, the brand when present, and a tappable meal
     * type. Every other source gets the standard header.
     */
    private fun updateHeaderForSource() {
        val content = requireBinding().layoutContent
        if (foodLoggingSource == FoodLoggingSource.BARCODE) {
            content.layoutFoodHeader.visibility = View.GONE
            content.layoutBarcodeHeader.layoutBarcodeInfo.visibility = View.VISIBLE
            val header = content.layoutBarcodeHeader
            header.tvFoodName.text = foodItem?.name
            val brandName: CharSequence? = foodItem?.brandName
            if (!brandName.isNullOrEmpty()) {
                header.tvBrand.visibility = View.VISIBLE
                header.tvBrand.text = brandName
            } else {
                header.tvBrand.visibility = View.GONE
            }
            // With no meal type, the label is hidden, so no meal type can be picked here and
            // submitting asks for one instead.
            if (mealTypeIndex >= 0) {
                val displayName = MealTypeInterface.MealType.entries[mealTypeIndex].displayName
                header.tvMealType.text = displayName
                header.tvMealType.setOnClickListener { showMealTypePicker(header) }
            } else {
                header.tvMealType.visibility = View.GONE
            }
            return
        }
        content.layoutBarcodeHeader.layoutBarcodeInfo.visibility = View.GONE
        content.layoutFoodHeader.visibility = View.VISIBLE
    }

    /**
     * A picked meal type changes the index that submit and the time picker use, and the submit
     * label is rebuilt to name it.
     */
    private fun showMealTypePicker(header: FourLabelsBinding) {
        mealTypeDialogHelper.show(childFragmentManager, object : MealTypeCallbacks.MealTypeListener {
            override fun onMealTypeSelected(
                mealType: MealTypeInterface.MealType,
                isOnboarding: Boolean,
                diaryDate: Calendar
            ) {
                mealTypeIndex = mealType.ordinal
                header.tvMealType.text = mealType.displayName
                header.tvMealType.requestLayout()
                header.tvMealType.invalidate()
                getPickerActivity()?.let { pickerActivity ->
                    pickerActivity.setSubmitButton(getSubmitButtonText(), R.drawable.icSubmitCheck)
                    pickerActivity.setRecipeInfo(foodItem?.recipeText)
                }
            }
        })
    }

    /**
     * Fills the measure wheel from measureWeights, preselects the measure and the quantity, seeds
     * the main field, and attaches the text and editor listeners. It then computes nutrients and
     * sets the header. bindFoodDetails calls it after each successful fetch, and returns early
     * when there are no measures.
     */
    private fun setupQuantityPickers() {
        if (measureWeights.isEmpty()) return
        // Reordering happens before the names are built, so wheel indexes and list positions stay
        // aligned.
        measureWeights = MeasureUtils.reArrangeMeasuresIfNeeded(measureWeights)
        if (measureWeights.isEmpty()) return

        val content = requireBinding().layoutContent
        val picker = requireBinding().layoutPicker
        val size = measureWeights.size
        val measureNames = arrayOfNulls<String>(size)
        measureWeights.forEachIndexed { index, measure ->
            measureNames[index] = measure.name
        }
        picker.npMeasure.displayedValues = measureNames
        picker.npMeasure.maxValue = size - 1
        picker.npMeasure.minValue = 0
        picker.npMeasure.wrapSelectorWheel = false
        // An id match overrides a passed measure name. If several measures share the id, the last
        // one wins.
        if (measureId > -1L) {
            for (measure in measureWeights) {
                if (measure.id == measureId) {
                    measureName = measure.name
                }
            }
            if (!TextUtils.isEmpty("")) {
                measureName = ""
            }
        }
        // With no measure name, the measure wheel stays at its first entry and the quantity wheel
        // keeps index 3.
        if (!TextUtils.isEmpty(measureName)) {
            // indexOf gives -1 when the name is not among the measures.
            val measureIndex = listOf(*measureNames).indexOf(measureName)
            picker.npMeasure.value = measureIndex
            if (TextUtils.isEmpty(quantityInput)) {
                picker.npQuantity.value = 3
            } else {
                // Example: "2.0" parses to 2.0, which has no fraction, and becomes "2" so that it
                // can match the wheel text; "2.5" stays as it is. Non-numeric text throws here,
                // and bindFoodDetails catches the exception and logs it.
                val quantity = quantityInput.toDouble()
                if (quantity % 1 == 0.0) {
                    quantityInput = quantity.roundToInt().toString()
                }
                val quantityIndex = listOf(*foodQuantityUnits).indexOf(quantityInput)
                if (quantityIndex >= 0) {
                    picker.npQuantity.value = quantityIndex
                } else {
                    // A quantity the wheel does not offer opens the manual input holding that
                    // value.
                    updateInputFromUnit(quantityInput)
                }
            }
        }
        // The main field starts at the argument quantity, or at the wheel text at index 3 when
        // none was given.
        content.etQuantityMain.setText(quantityInput.ifEmpty { foodQuantityUnits[3] })
        // Every edit of the main field reruns the calculation, so all shown values follow this
        // text.
        content.etQuantityMain.doOnTextChanged { _, _, _, _ ->
            showNutrients()
        }
        // While the manual text is non-empty it is mirrored into the main field. Clearing it
        // resets isEditingText, so updateQuantityFromPicker falls back to the wheel value.
        picker.etQuantity.doOnTextChanged { text, _, _, _ ->
            if (TextInputUtils.isNotNullOrEmpty(text)) {
                isEditingText = true
                requireBinding().layoutContent.etQuantityMain.setText(text)
                return@doOnTextChanged
            }
            isEditingText = false
        }
        // Done is always consumed. The wheels sync and the keyboard closes only when the quantity
        // is valid, so an invalid entry keeps the keyboard open.
        content.etQuantityMain.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (showNutrients()) {
                    syncPickersWithInput()
                    ViewUtils2.hideKeyboard(view)
                    view.clearFocus()
                }
                true
            } else {
                false
            }
        }
        content.etQuantityMain.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Scrolls the quantity section to the top of the scroll view when the field gains
                // focus.
                content.scrollView.smoothScrollTo(0, content.layoutQuantityInput.top)
            }
        }
        // Done on the manual field does the same as the picker's Done button.
        picker.etQuantity.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onQuantityDone()
                true
            } else {
                false
            }
        }
        ImageLoader2.loadImage(requireContext(), foodItem?.imageUrl, content.ivFood, R.drawable.foodPlaceholder)
        content.tvFoodName.text = foodItem?.name
        showNutrients()
        // Last, because the barcode header reads the fetched item's name, brand and meal type.
        updateHeaderForSource()
    }

    /**
     * Derives unitMode from the measures. Example: types 1 and 2 together give "older"; a single
     * null-type measure named "100 ml" gives "ml". Types other than 1 and 2 fall back to a
     * case-sensitive name match. With no gram or ml found, the previous mode stays, starting at
     * "older".
     */
    private fun updateUnitMode(foodMeasureWeights: List<FoodMeasure2>) {
        if (foodMeasureWeights.isEmpty()) return
        var hasGram = false
        var hasMl = false
        for (measure in foodMeasureWeights) {
            val measureType = measure.measureType
            if (measureType != null && (measureType == 1 || measureType == 2)) {
                if (measureType == 1) {
                    hasGram = true
                }
                if (measureType == 2) {
                    hasMl = true
                }
            } else {
                val name = measure.name
                if (!hasGram && name.contains("gram")) {
                    hasGram = true
                }
                if (!hasMl && name.contains("ml")) {
                    hasMl = true
                }
            }
            // For a new log, an empty quantityInput takes the defaultQuantity of the measure that
            // measureId preselects.
            if (!isEditMode && measureId == measure.id && quantityInput.isBlank()) {
                measure.defaultQuantity?.let { quantityInput = it.toString() }
            }
        }
        if (hasGram && hasMl) {
            unitMode = "older"
            return
        }
        if (hasMl) {
            unitMode = "ml"
            return
        }
        if (hasGram) {
            unitMode = "gram"
        }
    }

    /**
     * The quantity is written into the main field first, and showNutrients then reads that field.
     * The explicit call also covers measure changes, which do not touch the quantity text.
     */
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        val id = picker.id
        if (id != R.id.npQuantity && id != R.id.npMeasure) return
        updateQuantityFromPicker()
        showNutrients()
    }

    /**
     * Writes the chosen quantity into the main field. Any exception is caught and logged.
     */
    private fun updateQuantityFromPicker() {
        try {
            val binding = requireBinding()
            // While the manual input is shown, its text is the quantity.
            if (isEditingText) {
                val quantityText: CharSequence = binding.layoutPicker.etQuantity.text.toString()
                if (quantityText.isNotEmpty()) {
                    binding.layoutContent.etQuantityMain.setText(quantityText)
                }
                return
            }
            // Wheel index to display text, e.g. index 3 gives foodQuantityUnits[3].
            binding.layoutContent.etQuantityMain.setText(foodQuantityUnits[binding.layoutPicker.npQuantity.value])
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * Central recompute. It returns true only when the quantity text parses to a positive number
     * and a food is loaded, and callers use this as the validity check before closing the picker,
     * sharing or submitting. As side effects it updates totalGrams, consumedGrams and
     * measureWeight. Invalid or empty text also shows a toast through parseQuantity.
     */
    private fun showNutrients(): Boolean {
        if (parseQuantity(getQuantityText()) != null) {
            val content = requireBinding().layoutContent
            content.tvMeasure.text = getMeasureWeightAtPicker()?.name
            content.tvCalories.text = getCalorieSummary()
            content.tvFoodInfo.text = getString(R.string.foodInfoFormat, getFoodInfoText())
            return bindFoodData()
        }
        return false
    }

    /**
     * An index outside the list gives null through getOrNull.
     */
    private fun getMeasureWeightAtPicker(): FoodMeasure2? =
        measureWeights.getOrNull(requireBinding().layoutPicker.npMeasure.value)

    private fun getQuantityText(): String? = requireBinding().layoutContent.etQuantityMain.text?.toString()

    /**
     * Sends the per-measure calories and the quantity text to FoodSearchUtils.getTotalCalories.
     * The unrounded result goes into totalGrams, which the warning check and sharing read; the
     * label rounds it, so 152.6 shows as 153.
     */
    private fun getCalorieSummary(): String {
        val quantityText = getQuantityText()
        var calories = 0.0
        if (measureWeights.isNotEmpty()) {
            val measure = getMeasureWeightAtPicker()
            calories = FoodSearchUtils.getTotalCalories(quantityText, measure?.calories?.toDouble() ?: 0.0)
        }
        totalGrams = calories
        return getString(R.string.caloriesFormat, calories.roundToInt())
    }

    /**
     * Returns null when there are no measures, no selected measure, or unparsable text. For metric
     * units, "older" mode picks liquid wording for names in mlArray and solid wording otherwise,
     * "gram" mode picks solid, and "ml" mode picks liquid. Non-metric units go to
     * FoodSearchUtils.getFoodInfo.
     */
    private fun getFoodInfoText(): String? {
        if (measureWeights.isEmpty()) return null

        val measure = getMeasureWeightAtPicker() ?: return null

        val quantity = ObvivioUtils.checkAndParseFloat(getQuantityText())
        // Float.MIN_VALUE is the value the parser returns for text it cannot read.
        if (quantity == Float.MIN_VALUE) {
            ObvivioUtils.showToast(getString(R.string.invalidQuantity))
            return null
        }

        val grams = measure.weightInGrams * quantity
        consumedGrams = grams.toInt()
        if (FoodSearchUtils.isMetricMeasure(measure.unit)) {
            val name = measure.name
            if (unitMode.equals("older", ignoreCase = true)) {
                if (ObvivioUtils.containsSubstring(mlArray, measure.name)) {
                    return MetricAndImperialUtils.getFoodInfoForLiquidFood(requireContext(), name, grams)
                }
                return MetricAndImperialUtils.getFoodInfoForSolidFood(requireContext(), name, grams)
            }
            if (unitMode.equals("gram", ignoreCase = true)) {
                return MetricAndImperialUtils.getFoodInfoForSolidFood(requireContext(), name, grams)
            }
            return MetricAndImperialUtils.getFoodInfoForLiquidFood(requireContext(), name, grams)
        }
        return FoodSearchUtils.getFoodInfo(requireContext(), quantity, measure.weightInGrams, measure.unit)
    }

    /**
     * Returns false only when no food is loaded. Macros get their labels and icons; micronutrient
     * icons are hidden first, so lock icons appear only when showLockedRenteTorIcons sets them
     * again.
     */
    private fun bindFoodData(): Boolean {
        if (foodItem == null) return false
        val details = getNutrientDetails()
        val protein = getString(R.string.macroGramsFormat, details.proteinInGrams)
        val fat = getString(R.string.macroGramsFormat, details.fatInGrams)
        val carbs = getString(R.string.macroGramsFormat, details.carbsInGrams)
        val fibre = getString(R.string.macroGramsFormat, details.fibreInGrams)
        val content = requireBinding().layoutContent

        content.layoutProtein.tvLabel.text = getString(R.string.protein)
        content.layoutProtein.tvValue.text = protein
        content.layoutProtein.ivIcon.setImageDrawable(proteinDrawable)

        content.layoutCarbs.tvLabel.text = getString(R.string.carbs)
        content.layoutCarbs.tvValue.text = carbs
        content.layoutCarbs.ivIcon.setImageDrawable(carbDrawable)

        content.layoutFat.tvLabel.text = getString(R.string.fat)
        content.layoutFat.tvValue.text = fat
        content.layoutFat.ivIcon.setImageDrawable(fatDrawable)

        content.layoutFibre.tvLabel.text = getString(R.string.fibre)
        content.layoutFibre.tvValue.text = fibre
        content.layoutFibre.ivIcon.setImageDrawable(fibreDrawable)

        content.layoutCalcium.ivIcon.visibility = View.GONE
        content.layoutCalcium.tvValue.text = formatRenteTor(details.calciumInGrams)
        content.layoutCalcium.tvLabel.text = getString(R.string.calcium)

        content.layoutIron.ivIcon.visibility = View.GONE
        content.layoutIron.tvValue.text = formatRenteTor(details.ironInGrams)
        content.layoutIron.tvLabel.text = getString(R.string.iron)

        content.layoutZinc.ivIcon.visibility = View.GONE
        content.layoutZinc.tvValue.text = formatRenteTor(details.zincInGrams)
        content.layoutZinc.tvLabel.text = getString(R.string.zinc)

        content.layoutMagnesium.ivIcon.visibility = View.GONE
        content.layoutMagnesium.tvValue.text = formatRenteTor(details.magnesiumInGrams)
        content.layoutMagnesium.tvLabel.text = getString(R.string.magnesium)

        content.layoutCholesterol.ivIcon.visibility = View.GONE
        content.layoutCholesterol.tvValue.text = formatRenteTor(details.cholesterolInGrams)
        content.layoutCholesterol.tvLabel.text = getString(R.string.cholesterol)

        // Runs last, so a locked state replaces the values just written.
        showLockedRenteTorIcons()
        return true
    }

    /**
     * Example: 0.005 gives "-", so amounts that round to nothing read as a dash; 0.01 gives the
     * formatted microGramsFormat text.
     */
    private fun formatRenteTor(value: Double): String {
        if (value < 0.009) {
            return "-"
        }
        return getString(R.string.microGramsFormat, value)
    }

    /**
     * The decision comes from QuantityPickerFragmentBase.shouldShowLockedIcons with the current
     * lock info; when it holds, all five micronutrient rows get the lock.
     */
    private fun showLockedRenteTorIcons() {
        if (QuantityPickerFragmentBase.shouldShowLockedIcons(microNutrientsLockInfo)) {
            val content = requireBinding().layoutContent
            showLockedIcon(content.layoutIron.tvValue, content.layoutIron.ivIcon)
            showLockedIcon(content.layoutCalcium.tvValue, content.layoutCalcium.ivIcon)
            showLockedIcon(content.layoutZinc.tvValue, content.layoutZinc.ivIcon)
            showLockedIcon(content.layoutMagnesium.tvValue, content.layoutMagnesium.ivIcon)
            showLockedIcon(content.layoutCholesterol.tvValue, content.layoutCholesterol.ivIcon)
        }
    }

    /**
     * Blanks the value and shows the lock icon. The drawable is loaded on each call, and a failure
     * while setting the views is logged.
     */
    private fun showLockedIcon(valueView: TextView, iconView: ImageView) {
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.icLock)
        try {
            valueView.text = ""
            iconView.visibility = View.VISIBLE
            iconView.setImageDrawable(drawable)
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * This also records the selected measure in measureWeight, which the rentetor layout
     * choice reads later. Each nutrient is the per-measure amount multiplied by the quantity. A
     * missing value counts as 0.
     */
    private fun getNutrientDetails(): NutrientDetails {
        val measure = getMeasureWeightAtPicker()
        measureWeight = measure
        val quantity = parseQuantity(getQuantityText()) ?: 0.0
        val newNutrientDetails = NutrientDetails()
        newNutrientDetails.proteinInGrams = ceilRound((measure?.protein ?: 0F) * quantity)
        newNutrientDetails.fatInGrams = ceilRound((measure?.fat ?: 0F) * quantity)
        newNutrientDetails.carbsInGrams = ceilRound((measure?.carbs ?: 0F) * quantity)
        newNutrientDetails.fibreInGrams = ceilRound((measure?.fibre ?: 0F) * quantity)
        newNutrientDetails.calciumInGrams = ceilRound((measure?.microNutrients?.calcium ?: 0.0) * quantity)
        newNutrientDetails.ironInGrams = ceilRound((measure?.microNutrients?.iron ?: 0.0) * quantity)
        newNutrientDetails.zincInGrams = ceilRound((measure?.microNutrients?.zinc ?: 0.0) * quantity)
        newNutrientDetails.magnesiumInGrams = ceilRound((measure?.microNutrients?.magnesium ?: 0.0) * quantity)
        newNutrientDetails.cholesterolInGrams = ceilRound((measure?.microNutrients?.cholesterol ?: 0.0) * quantity)
        return newNutrientDetails
    }

    /**
     * Rounds each nutrient through ceilRoundToDoubleDecimal of the shared utils before display.
     */
    private fun ceilRound(rate: Double): Double = ObvivioUtils.ceilRoundToDoubleDecimal(rate)

    /**
     * Checks for quantity empty or not and shows the toast if quantity is empty
     * @param userInput input entered by user
     * @return null if input is null, empty, not a number or not positive
     * */
    private fun parseQuantity(userInput: String?): Double? {
        // A null text gives null without a toast. Empty text shows the long toast. Example: "0"
        // and "-1" show the positive-quantity toast, "abc" shows the invalid-number toast, and
        // "1.5" returns 1.5.
        if (userInput == null) return null

        return if (ObvivioUtils.isEmpty(userInput)) {
            ToastUtils.showMessageLong(R.string.enterQuantity)
            null
        } else {
            val q: Double
            try {
                q = userInput.toDouble()
            } catch (e: Exception) {
                ToastUtils.showMessage(R.string.invalidNumber)
                return null
            }
            if (q <= 0) {
                ToastUtils.showMessage(R.string.quantityMustBePositive)
                return null
            }
            q
        }
    }

    /**
     * When visible, shows the title and the section and hands the unlock and refetch actions to
     * showRenteTorState; otherwise it hides both. The only caller passes its visibility result and
     * leaves isApiError and errorMsg at their defaults.
     */
    private fun updateMicroNutrientsVisibility(isVisible: Boolean, isApiError: Boolean = false, errorMsg: String = "") {
        val content = requireBinding().layoutContent
        if (isVisible) {
            content.tvMicroNutrientsTitle.visibility = View.VISIBLE
            content.layoutMicroNutrients.visibility = View.VISIBLE
            showRenteTorState(
                isApiError,
                errorMsg,
                { onUnlockMicroNutrientsClick() },
                { fetchFoodDetails() }
            )
            return
        }
        content.tvMicroNutrientsTitle.visibility = View.GONE
        content.layoutMicroNutrients.visibility = View.GONE
    }

    /**
     * Opens the lock info's deep link when one exists. Otherwise it shows a generic toast and logs
     * when that toast was shown off the main thread.
     */
    private fun onUnlockMicroNutrientsClick() {
        AnalyticsUtils2.sendEventWithExtra("food_track_actions", "quantity_picker", "micronutrients_lock_clicked")
        val deepLink = microNutrientsLockInfo?.deepLink
        if (deepLink != null) {
            DeepLinkHandler.getInstance().handleDeepLink(requireActivity(), deepLink, null)
        } else {
            val fragmentActivity = requireActivity()
            try {
                Toast.makeText(fragmentActivity, StringResourceIds.somethingWentWrong, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.log("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.reportException(e, true)
            }
        }
    }

    /**
     * Checks in a fixed priority: locked, offline, no micronutrient data, then API error. null
     * means no state layout is needed. Example: a locked food on an offline device gets the locked
     * layout.
     */
    @LayoutRes
    private fun getMicroNutrientsLayout(isApiError: Boolean): Int? {
        if (isMicroNutrientsLocked(microNutrientsLockInfo)) {
            return R.layout.microNutrientsLocked
        }
        if (!BaseUtils.isNetworkAvailable()) {
            return R.layout.microNutrientsNoInternet
        }
        if (!hasMicroNutrients(measureWeight)) {
            return R.layout.microNutrientsNoData
        }
        if (isApiError) {
            return R.layout.microNutrientsApiError
        }
        return null
    }

    /**
     * Computes the storage date once per call for the once-per-day tracking. It inflates the
     * chosen layout asynchronously and binds it on the UI thread; with no layout it records the
     * unlocked view and hides the state container.
     */
    private fun showRenteTorState(
        isApiError: Boolean,
        errorMsg: String,
        onCtaBtnClick: () -> Unit,
        onTryAgainBtnClick: () -> Unit
    ) {
        val dateInStorageFormat = DateUtils2.getDateInStorageFormat(DateUtils2.getCalendar())
        val layoutRes = getMicroNutrientsLayout(isApiError)
        val stateContainer = requireBinding().layoutContent.flMicroNutrientsState
        if (layoutRes != null) {
            try {
                stateContainer.visibility = View.VISIBLE
                // Inflated with no parent; bindRenteTorState adds the view to the container
                // afterwards.
                AsyncLayoutInflater(requireActivity()).inflate(layoutRes, null) { view, _, _ ->
                    runOnUi {
                        bindRenteTorState(view, dateInStorageFormat, onCtaBtnClick, onTryAgainBtnClick, errorMsg)
                    }
                }
            } catch (e: Throwable) {
                ErrorLogger.logException(e)
            }
        } else {
            trackMicroNutrientsUnlockedShown(BaseHmePref.getInstance(), dateInStorageFormat)
            stateContainer.visibility = View.GONE
        }
    }

    /**
     * Replaces whatever the container held with the new view and branches on the root id of the
     * inflated layout.
     */
    private fun bindRenteTorState(
        view: View,
        currentDate: String?,
        onCtaBtnClick: () -> Unit,
        onTryAgainBtnClick: () -> Unit,
        errorMsg: String
    ) {
        val stateContainer = requireBinding().layoutContent.flMicroNutrientsState
        stateContainer.removeAllViews()
        stateContainer.addView(view)
        when (view.id) {
            R.id.microNutrientsLockedRoot -> {
                trackMicroNutrientsLockedShown(BaseHmePref.getInstance(), currentDate)
                val lockMessage: CharSequence? = microNutrientsLockInfo?.message
                // Server text wins when it is non-empty; otherwise a default string resource is
                // used. Both the message and the button text are rendered from HTML.
                val message = if (!lockMessage.isNullOrEmpty()) {
                    microNutrientsLockInfo?.message
                } else {
                    resources.getString(R.string.microNutrientsLockedMessage)
                }
                val lockCtaText: CharSequence? = microNutrientsLockInfo?.ctaText
                val ctaText = if (!lockCtaText.isNullOrEmpty()) {
                    microNutrientsLockInfo?.ctaText
                } else {
                    resources.getString(R.string.unlockMicroNutrients)
                }
                view.findViewById<TextView>(R.id.tvLockMessage).text = HtmlUtils.fromHtml(message)
                val unlockButton: Button? = view.findViewById(R.id.btnUnlock)
                if (unlockButton != null) {
                    unlockButton.text = HtmlUtils.fromHtml(ctaText)
                    unlockButton.setOnClickListener { onCtaBtnClick() }
                }
            }
            // The no-internet and API-error states both wire btnTryAgain to the refetch. The
            // API-error state also shows the error message as the button text.
            R.id.noInternetRoot -> {
                trackMicroNutrientsUnlockedShown(BaseHmePref.getInstance(), currentDate)
                view.findViewById<View>(R.id.btnTryAgain).setOnClickListener { onTryAgainBtnClick() }
            }
            R.id.noDataRoot -> {
                trackMicroNutrientsUnlockedShown(BaseHmePref.getInstance(), currentDate)
                AnalyticsUtils2.sendEventWithExtra("food_track_actions", "quantity_picker", "rentetor_dnf")
            }
            R.id.apiErrorRoot -> {
                trackMicroNutrientsUnlockedShown(BaseHmePref.getInstance(), currentDate)
                val tryAgainButton: Button? = view.findViewById(R.id.btnTryAgain)
                if (tryAgainButton != null) {
                    tryAgainButton.text = errorMsg
                    tryAgainButton.setOnClickListener { onTryAgainBtnClick() }
                }
            }
            else -> trackMicroNutrientsUnlockedShown(BaseHmePref.getInstance(), currentDate)
        }
    }

    // Sends the "shown" event at most once per day.
    private fun trackMicroNutrientsLockedShown(baseHmePref: BaseHmePref, currentDate: String?) {
        if (currentDate != null && !baseHmePref.hasStoredValue("rentetor_shown_locked", currentDate)) {
            AnalyticsUtils2.sendEventWithExtra("food_track_actions", "quantity_picker", "rentetor_shown_locked")
            baseHmePref.putString("rentetor_shown_locked", currentDate)
        }
    }

    /**
     * Same once-per-day rule as the locked event, under its own key, so the locked and the
     * unlocked event can each fire once on the same date.
     */
    private fun trackMicroNutrientsUnlockedShown(baseHmePref: BaseHmePref, currentDate: String?) {
        if (currentDate != null && !baseHmePref.hasStoredValue("rentetor_shown_unlocked", currentDate)) {
            AnalyticsUtils2.sendEventWithExtra("food_track_actions", "quantity_picker", "rentetor_shown_unlocked")
            baseHmePref.putString("rentetor_shown_unlocked", currentDate)
        }
    }

    /**
     * mutate gives each drawable its own state, so the setBounds calls below do not change other
     * users of the same resource. With a null context the drawables stay unset.
     */
    private fun initDrawables(context: Context?) {
        if (context == null) return
        proteinDrawable = ContextCompat.getDrawable(context, R.drawable.icProtein)!!.mutate()
        carbDrawable = ContextCompat.getDrawable(context, R.drawable.icCarbs)!!.mutate()
        fatDrawable = ContextCompat.getDrawable(context, R.drawable.icFat)!!.mutate()
        fibreDrawable = ContextCompat.getDrawable(context, R.drawable.icFibre)!!.mutate()
        // All four icons share one square size from R.dimen.macroIconSize.
        val iconSize = resources.getDimensionPixelSize(R.dimen.macroIconSize)
        proteinDrawable.setBounds(0, 0, iconSize, iconSize)
        carbDrawable.setBounds(0, 0, iconSize, iconSize)
        fatDrawable.setBounds(0, 0, iconSize, iconSize)
        fibreDrawable.setBounds(0, 0, iconSize, iconSize)
    }

    /**
     * Copies the chosen quantity into the main field, and closes the picker only when the result
     * is valid, so an invalid entry keeps the picker open.
     */
    private fun onQuantityDone() {
        updateQuantityFromPicker()
        if (showNutrients()) {
            togglePicker(false)
        }
    }

    /**
     * Opening clears focus and the keyboard from the main field, scrolls the measure anchor into
     * view, and moves the wheels to the current text. Closing scrolls to the top. The activity's
     * submit button is hidden while the wheels are shown.
     */
    private fun togglePicker(show: Boolean) {
        val binding = requireBinding()
        val quantityMain = binding.layoutContent.etQuantityMain
        quantityMain.clearFocus()
        ViewUtils2.hideKeyboard(quantityMain)
        if (show) {
            binding.layoutContent.scrollView.smoothScrollTo(0, binding.layoutContent.layoutMeasureAnchor.top)
            syncPickersWithInput()
        } else {
            binding.layoutContent.scrollView.smoothScrollTo(0, 0)
        }
        getPickerActivity()?.setSubmitVisible(!show)
        binding.layoutPicker.layoutPickers.visibility = if (show) View.VISIBLE else View.GONE
    }

    // Moves both pickers to the measure and quantity currently shown in the main input.
    private fun syncPickersWithInput() {
        try {
            val binding = requireBinding()
            val displayedValues = binding.layoutPicker.npMeasure.displayedValues
            // The measure is matched by the label text that showNutrients wrote, so it follows
            // whatever measure was last computed.
            val measureIndex = listOf(*displayedValues).indexOf(binding.layoutContent.tvMeasure.text.toString())
            if (measureIndex >= 0) {
                binding.layoutPicker.npMeasure.value = measureIndex
            }
            val quantityText = binding.layoutContent.etQuantityMain.text?.toString()
            // Example: a valid "2" found in the wheel list selects it; a valid "2.3" not in the
            // list opens the manual input with "2.3". Unparsable text resets the wheel to index 3.
            // Matching is by exact text, so a number written differently from its list entry goes
            // to the manual input.
            val quantity = parseQuantity(quantityText)
            if (quantityText != null && quantity != null) {
                val quantityIndex = listOf(*foodQuantityUnits).indexOf(quantityText)
                if (quantityIndex >= 0) {
                    binding.layoutPicker.npQuantity.value = quantityIndex
                    hideManualQuantityInput()
                    return
                }
                updateInputFromUnit(quantityText)
                return
            }
            binding.layoutPicker.npQuantity.value = 3
            hideManualQuantityInput()
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * Returns to the wheel: updateQuantityFromPicker reads the wheel again, and the manual field
     * loses focus and the keyboard.
     */
    private fun hideManualQuantityInput() {
        isEditingText = false
        val picker = requireBinding().layoutPicker
        picker.npQuantity.visibility = View.VISIBLE
        picker.layoutManualQuantity.visibility = View.GONE
        picker.etQuantity.clearFocus()
        ViewUtils2.hideKeyboard(picker.etQuantity)
    }

    /**
     * For Manual Input of Quantity
     * */
    private fun updateInputFromUnit(defaultText: String, openKeyboard: Boolean = false) {
        // Shows the manual field in place of the wheel. While isEditingText is true,
        // updateQuantityFromPicker takes this text. Only a tap on the wheel passes openKeyboard =
        // true.
        isEditingText = true
        val picker = requireBinding().layoutPicker
        picker.npQuantity.visibility = View.GONE
        picker.layoutManualQuantity.visibility = View.VISIBLE
        val editText = picker.etQuantity
        // Setting the text fires the manual field's listener, which copies non-empty text into the
        // main field.
        editText.setText(defaultText)

        if (openKeyboard) {
            editText.requestFocus()
            ViewUtils2.showKeyboard(editText)
        }
    }

    /**
     * TimeFormatUtils combines the calendar's day with the picked hour and minute; the result
     * drives both the time label and the logged time.
     */
    private fun updateTime(hour: Int, minute: Int) {
        consumedAt = TimeFormatUtils.getTimeInMillis(calendar, hour, minute)
        requireBinding().layoutContent.tvTime.text = TimeFormatUtils.formatTime(consumedAt)
    }

    /**
     * Nullable cast: it gives null when the fragment is detached and throws ClassCastException
     * under a host of another type.
     */
    private fun getPickerActivity(): QuantityPickerActivity? = activity as QuantityPickerActivity?

    fun getRecipeTextView(): TextView = requireBinding().layoutContent.tvRecipe

    /**
     * Dispatches by view id. Retry is compared with R.id.btnRetry because its view comes from the
     * error stub.
     */
    override fun onClick(v: View?) {
        v ?: return

        val id = v.id
        val binding = requireBinding()
        // Shares only a valid amount. It builds fresh nutrient details, and the calories are the
        // rounded totalGrams, so 152.6 is shared as "153".
        if (id == binding.layoutContent.btnShare.id) {
            if (showNutrients()) {
                val feature = shareHelper?.create(
                    getNutrientDetails(), totalGrams.roundToInt().toString(), getFoodInfoText(), foodNameArg.trim()
                )
                if (feature != null) {
                    ShareFeatureScreenActivity.start(requireActivity(), "food_item", feature)
                }
            }
        } else if (id == binding.layoutContent.layoutTime.id) {
            // The time dialog needs a meal type for its title. Without one, the index is logged as
            // an exception and a generic toast is shown.
            if (mealTypeIndex >= 0) {
                val displayName = MealTypeInterface.MealType.entries[mealTypeIndex].displayName
                TimePickerDialogHelper.show(
                    requireContext(),
                    TimeFormatUtils.getHour(consumedAt),
                    TimeFormatUtils.getMinute(consumedAt),
                    displayName
                ) { hour, minute ->
                    updateTime(hour, minute)
                }
                AnalyticsUtils2.sendEventWithExtraWithFreemium(
                    "food_track_actions", "quantity_picker", "edited_food_time",
                    profile.isFreemiumUser(), premiumState.getUserPlan()
                )
                return
            }
            ErrorLogger.logException(Exception("Index is $mealTypeIndex"))
            val context = requireContext()
            try {
                Toast.makeText(context, StringResourceIds.somethingWentWrong, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.log("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.reportException(e, true)
            }
        } else {
            // A tap on the quantity wheel switches to the manual field prefilled with the selected
            // value and opens the keyboard. If reading that value fails, the manual field opens
            // empty.
            if (id == binding.layoutPicker.npQuantity.id) {
                try {
                    updateInputFromUnit(foodQuantityUnits[binding.layoutPicker.npQuantity.value], true)
                } catch (e: Exception) {
                    ErrorLogger.logWarning(e)
                    updateInputFromUnit("", true)
                }
                return
            }
            if (id == R.id.btnRetry) {
                showLoadingAndFetch()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The search and a save the screen waits for are disposed with the view, so their callbacks
        // cannot touch a binding that has been destroyed.
        if (searchDisposable != null && searchDisposable?.isDisposed == false) {
            searchDisposable?.dispose()
        }
        if (logDisposable != null && logDisposable?.isDisposed == false) {
            logDisposable?.dispose()
        }
    }

    /**
     * Dismisses the reminder dialog and the meal-type dialog whenever the screen stops, before the
     * base class handles onStop.
     */
    override fun onStop() {
        MealReminderHelper.getInstance().dismissDialog()
        mealTypeDialogHelper.dismiss(childFragmentManager)
        super.onStop()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the change-food request (1000) with an entry is handled. The picked entry is
        // returned at once as a replacement, and the activity finishes.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 1000) {
            val entry = data.getParcelableExtraCompat("result_data", FoodLogEntry::class.java)
            if (entry != null) {
                returnResult(entry, true)
            }
        }
    }

    override fun onReportIssue() {
        FlagFoodActivity.start(activity, foodNameArg, foodId)
    }

    override fun onHeaderImageFailed() {
    }

    /**
     * Submit entry point called by the activity. It works only with a valid quantity: a known meal
     * type submits directly, otherwise the dialog asks for one through MealTypeCallback. The
     * onboarding event is sent as soon as the quantity is valid, even before the dialog returns.
     */
    override fun setDailyReportMode(isUserFromRiaDailyReport: Boolean) {
        if (showNutrients()) {
            if (mealTypeIndex < 0) {
                mealTypeDialogHelper.show(childFragmentManager, MealTypeCallback(isUserFromRiaDailyReport))
            } else {
                submitWithMealType(
                    isUserFromRiaDailyReport,
                    MealTypeInterface.MealType.entries[mealTypeIndex]
                )
            }
            if (isOnboarding) {
                AnalyticsUtils2.sendEventWithExtra("onboarding", "screen_user_actions", "quantity_picker_submit")
            }
        }
    }

    /**
     * Does nothing when MealReminderHelper blocks logging for this date and meal. A failed entry
     * build shows the cannot-log toast. More than 500 in totalGrams asks for confirmation first:
     * 650 opens the dialog, while 480 logs directly. Cancel in that dialog drops the log.
     */
    private fun submitWithMealType(isUserFromRiaDailyReport: Boolean, mealType: MealTypeInterface.MealType) {
        val storageDateFormat = ObvivioUtils.getStorageDateFormat()
        val dateStr = storageDateFormat.format(calendar?.time)
        if (!MealReminderHelper.shouldBlockLogging(requireContext(), dateStr, mealType.mealTypeChar)) {
            if (measureWeights.isEmpty() || !createFoodLogEntry(mealType)) {
                ToastUtils.showMessage(R.string.cannotLogFood)
                return
            }
            val entry = foodLogEntry
            if (entry != null) {
                if (totalGrams > 500.0) {
                    AlertDialog.Builder(context).setMessage(R.string.highCalorieWarning)
                        .setPositiveButton(R.string.proceed) { dialog, _ ->
                            dialog.dismiss()
                            logFoodToDiary(entry, !isEditMode, isUserFromRiaDailyReport, mealType)
                        }
                        .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                        .show()
                    return
                }
                logFoodToDiary(entry, !isEditMode, isUserFromRiaDailyReport, mealType)
            }
        }
    }

    /**
     * Returns false, building nothing, when the quantity is invalid or there is no measure, item
     * or source. The weight is per-measure grams times quantity, so 30 g × 2 = 60 g. totalGrams
     * comes from the latest showNutrients call.
     */
    private fun createFoodLogEntry(mealType: MealTypeInterface.MealType): Boolean {
        val quantity = parseQuantity(getQuantityText()) ?: return false
        val measure = getMeasureWeightAtPicker() ?: return false
        val weight = measure.weightInGrams * quantity
        val item = foodItem
        val source = foodLoggingSource
        if (item == null || source == null) return false
        val date = ObvivioUtils.getStorageDateFormat().format(calendar?.time)
        var loggedAt = consumedAt
        // -1 marks an unset time, so the day from the arguments is used instead.
        if (loggedAt == -1L) {
            loggedAt = calendar?.timeInMillis ?: System.currentTimeMillis()
        }
        val entry = FoodSearchUtils.createFoodLogEntry(
            item, foodNameId, source, weight, quantity, measure, mealType, totalGrams, foodLogId, date, loggedAt
        )
        entry.setServerId(serverId)
        foodLogEntry = entry
        return true
    }

    /**
     * Normal logs are saved through FoodLogRepository on the io scheduler. Picker-result and
     * onboarding-tracker flows skip the save and hand the entry straight back.
     */
    private fun logFoodToDiary(
        entry: FoodLogEntry,
        dbInsert: Boolean,
        isUserFromRiaDailyReport: Boolean,
        mealType: MealTypeInterface.MealType
    ) {
        if (!isForPickerResult && !isOnboardingTracker) {
            if (isOnboarding) {
                FoodLogUtils.onObFirstElsaLor(context)
            }
            // A missing measure stops the save before anything is written and shows an error
            // toast.
            val measure = getMeasureWeightAtPicker()
            if (measure == null) {
                ObvivioUtils.showErrorToast()
                return
            }
            // The flag is read once, so the subscribe and completion callbacks and the step after
            // subscribing all see the same value.
            val waitForSync = faPreferenceLazy.shouldWaitForFoodLogSync()
            Completable.fromCallable {
                FoodLogRepository.saveFoodLog(entry, mealType, dbInsert, measure, waitForSync)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {
                        if (waitForSync) {
                            // The handle is kept only when waiting, so onDestroyView cancels only
                            // saves the screen is blocked on; a progress dialog covers the wait.
                            logDisposable = d
                            showProgressDialog("", "", false)
                        }
                    }

                    override fun onComplete() {
                        // When not waiting, the screen has already moved on, so completion does
                        // nothing here. Errors are only logged, in either mode.
                        if (!waitForSync) return
                        dismissProgressDialog()
                        onFoodLogged(mealType, isUserFromRiaDailyReport, entry)
                    }

                    override fun onError(e: Throwable) {
                        ErrorLogger.logException(e)
                        if (waitForSync) {
                            dismissProgressDialog()
                        }
                    }
                })
            // Without waiting for the sync the screen moves on right away.
            if (!waitForSync) {
                onFoodLogged(mealType, isUserFromRiaDailyReport, entry)
            }
            return
        }
        returnResult(entry, false)
    }

    /**
     * Records the food as the last logged one and notifies listeners, optionally starts
     * ElsaLorSummaryActivity for this day and meal, then returns the entry and finishes.
     */
    private fun onFoodLogged(
        mealType: MealTypeInterface.MealType,
        isUserFromRiaDailyReport: Boolean,
        entry: FoodLogEntry
    ) {
        val recentFoodLogHelper = RecentFoodLogHelper.getInstance()
        recentFoodLogHelper.setLastLoggedFood(entry.foodItem.foodId, entry.foodItem.foodName)
        recentFoodLogHelper.notifyFoodLogged()
        if (shouldOpenFoodLogs) {
            ElsaLorSummaryActivity.start(activity, calendar, mealType, "food_logs", true, isUserFromRiaDailyReport)
        }
        returnResult(entry, false)
    }

    /**
     * Puts the launch arguments, the entry and a SnapPickerResult into the result. For a
     * replacement, the first two ids come from the newly picked entry's food and the last two are
     * this screen's foodId and foodNameId. Otherwise this screen's ids fill all four, around the
     * entry's quantity and measure id. The activity then finishes with RESULT_OK.
     */
    private fun returnResult(foodLogEntry: FoodLogEntry, isReplace: Boolean) {
        val activity = requireActivity()
        val intent = Intent()
        intent.putExtra("bundle_data", arguments)
        intent.putExtra("result_data", foodLogEntry)
        val pickerResult = if (isReplace) {
            SnapPickerResult(
                foodLogEntry.foodItem.foodId,
                foodLogEntry.foodItem.id,
                foodLogEntry.quantity,
                foodLogEntry.foodMeasureWeight.measureId,
                foodId,
                foodNameId
            )
        } else {
            SnapPickerResult(
                foodId,
                foodNameId,
                foodLogEntry.quantity,
                foodLogEntry.foodMeasureWeight.measureId,
                foodId,
                foodNameId
            )
        }
        intent.putExtra("snap_picker_result", pickerResult)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    /**
     * Carries the daily-report flag from setDailyReportMode into submitWithMealType once the user
     * picks a meal type.
     */
    inner class MealTypeCallback(private val isUserFromRiaDailyReport: Boolean) :
        MealTypeCallbacks.MealTypeListener {
        override fun onMealTypeSelected(
            mealType: MealTypeInterface.MealType,
            isOnboarding: Boolean,
            diaryDate: Calendar
        ) {
            submitWithMealType(isUserFromRiaDailyReport, mealType)
        }
    }

    companion object {

        /**
         * Decides whether a quantity picker section should be visible to the user.
         *
         * @param isFeatureEnabled The feature flag that gates this section.
         * @param isFromLauncher True when the picker was launched from the tracker flow.
         * @param hide True when the section is to be hidden regardless of the flag.
         */
        fun isSectionVisible(
            isFeatureEnabled: Boolean,
            isFromLauncher: Boolean,
            hide: Boolean
        ): Boolean = isFeatureEnabled && !isFromLauncher && !hide

        /**
         * Puts the bundle in as arguments, which the base class hands to readArguments.
         */
        fun newInstance(bundle: Bundle): QuantityPickerFragment {
            val fragment = QuantityPickerFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Checks if the measure has a non-null rentetor list.
         */
        fun hasMicroNutrients(newMeasureWeight: FoodMeasure2?): Boolean {
            return newMeasureWeight?.microNutrients != null
        }

        /**
         * Checks if the micro nutrients are locked.
         *
         * @param microNutrientsLockInfo The lock information from the server
         * @return true if micro nutrients are locked
         */
        fun isMicroNutrientsLocked(microNutrientsLockInfo: MicroNutrientsLockInfo?): Boolean {
            return microNutrientsLockInfo?.isLocked ?: false
        }

        /**
         * Determines if the micro nutrients section should be shown, based on:
         * 1. Whether the micro nutrients feature is enabled
         * 2. Whether the selected measure has micro nutrient data
         *
         * @param faPreference The feature flag preferences
         * @param newMeasureWeight The selected measure weight
         */
        fun shouldLockMicroNutrients(
            faPreference: FeatureFlagPreferences,
            newMeasureWeight: FoodMeasure2?
        ): Boolean {
            // The result is used as the visibility of the micronutrient section. Example: flag on
            // and a measure with micronutrients gives true; a null measure gives false whatever
            // the flag says.
            return faPreference.isMicroNutrientsEnabled() && hasMicroNutrients(newMeasureWeight)
        }
    }
}
