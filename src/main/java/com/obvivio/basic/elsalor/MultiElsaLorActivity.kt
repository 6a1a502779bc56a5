/*
 * Turns a parcelled list of suggested foods into editable rows and stores them as food log
 * entries. onCreate resolves each suggestion through FoodSearchCache, and only after every lookup
 * has finished does it add one row per resolved FoodItem to footerLayout. Each row keeps its
 * FoodItem and measure list as view tags. The submit button reads these back, together with the
 * row's quantity and measure selection, to build entries. Entries are inserted through Rx, a sync
 * is requested, and the screen waits for a DismissEvent to close. The spinner position indexes
 * mealTypes everywhere, so that list's order must match the adapter's.
 */
package com.obvivio.basic.elsalor

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R
import com.obvivio.basic.assistant.auto_suggestion.ElsaLorMinData
import com.obvivio.basic.helpers.MealReminderHelper
import com.obvivio.basic.models.FoodItem
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.food_track.model.FoodMeasureWeight
import com.obvivio.mealtype.MealTypeInterface
import databinding.SpinnerFormBinding
import app.binding3.ToolbarScrollBinding
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.ui.events.DismissEvent
import food.search.FoodSearchCache
import app.sync2.FoodLogSyncController
import io.reactivex.Completable
import io.reactivex.CompletableSource
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.base.rx.ErrorAwareObserver
import rxutils.RxUtils

/**
 * Shows one editable row per incoming ElsaLorMinData and logs all rows under one meal type. The
 * result is RESULT_CANCELED on empty input, removal of the last row or an insert failure. It is
 * RESULT_OK with message, items, meal type and date once a DismissEvent arrives.
 */
class MultiElsaLorActivity : BaseBindingActivity<ToolbarScrollBinding>(), View.OnClickListener {

    /**
     * Comes from the "message" extra. It preselects a meal type in setupToolbar and is returned
     * unchanged in the OK result.
     */
    private var message: String? = null
    /**
     * Filled by extractArguments. Its size sets how many lookups onCreate starts and is reported
     * as number_of_foods.
     */
    private var trackItems: ArrayList<ElsaLorMinData> = ArrayList()
    /**
     * Filled in setupToolbar in the same order as the spinner adapter, so a spinner position
     * indexes straight into it.
     */
    private val mealTypes = mutableListOf<MealTypeInterface.MealType>()
    private val disposables = CompositeDisposable()
    /**
     * Number of food lookups still running. addFoodRows does nothing until it reaches zero.
     */
    private var pendingCount = 0
    /**
     * Successful lookup results in completion order, which may differ from the order of
     * trackItems. Failed lookups add nothing.
     */
    private val resolvedItems = mutableListOf<Pair<FoodItem?, List<FoodMeasureWeight>>>()

    override fun inflateBinding(): ToolbarScrollBinding {
        return ToolbarScrollBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        message = arguments.getString("message")
        // From API 33 the class-typed overload is used, and older versions use the untyped one. A
        // missing "items" entry gives null, which orEmpty turns into no items.
        val parcelableItems = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelableArrayList("items", ElsaLorMinData::class.java)
        } else {
            arguments.getParcelableArrayList<ElsaLorMinData>("items")
        }
        trackItems.addAll(parcelableItems.orEmpty())
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        // Row controls carry the row's root view under R.id.binding
        val formBinding =
            (v?.getTag(R.id.binding) as View?)?.let { SpinnerFormBinding.bind(it) }
        // The submit button carries no R.id.binding tag, so for it formBinding is null and each
        // row branch compares v against null, which a real view never matches.
        when (v) {
            formBinding?.firstImage -> {
                val editText = formBinding?.etQuantity ?: return
                val q = editText.text.toString().toDoubleOrNull()

                // Text that does not parse, including an empty field, is reset to the default
                // quantity string instead of being incremented.
                if (q == null) {
                    editText.setText(getString(R.string.defaultQuantity))
                } else {
                    val newQ = q + 1
                    // Double.toString keeps the decimal part, so "2" becomes "3.0".
                    editText.setText(newQ.toString())
                }
            }
            formBinding?.thirdImage -> {
                val editText = formBinding?.etQuantity ?: return
                val q = editText.text.toString().toDoubleOrNull()

                // Values below 2 are reset to the default instead of decremented. For example, 1.5
                // is reset, while 3 becomes "2.0".
                if (q == null || q < 2.0) {
                    editText.setText(getString(R.string.defaultQuantity))
                } else {
                    val newQ = q - 1
                    editText.setText(newQ.toString())
                }
            }
            formBinding?.fourthImage -> {
                // Removing the only remaining row ends the screen with RESULT_CANCELED instead of
                // leaving an empty list.
                if (binding.footerLayout.childCount == 1) {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                } else {
                    binding.footerLayout.removeView(formBinding?.root)
                }
            }
            binding.button -> {
                // selectedItemPosition is -1 when nothing is selected, and an index outside
                // mealTypes throws. The catch reports the exception and abandons the submit.
                val selectedMealType: MealTypeInterface.MealType = try {
                    mealTypes[binding.spinner.selectedItemPosition]
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                    ObvivioUtils.showErrorToast()
                    return
                }

                val date = ObvivioUtils.getStorageDateFormat().format(Date())
                // When a meal reminder is shown, the submit stops here and nothing is logged, so
                // the user has to press the button again.
                if (
                    MealReminderHelper.showMealReminderIfNeeded(this, date, selectedMealType.mealTypeChar)
                ) {
                    return
                }

                val pairs = mutableListOf<Pair<FoodLogEntry, FoodMeasureWeight>>()
                // Each child of footerLayout is a row built by createFoodRow. Rows missing the
                // FoodItem tag or the measure list tag are skipped.
                for (i in 0 until binding.footerLayout.childCount) {
                    val child = binding.footerLayout.getChildAt(i)
                    val formBinding2 = SpinnerFormBinding.bind(child)
                    val item = child.getTag(R.id.item) as? FoodItem ?: continue

                    val weightList =
                        child.getTag(R.id.weights) as? List<*> ?: continue
                    val foodEntry = FoodLogEntry()
                    val quantityText = formBinding2.etQuantity.text.toString()
                    when {
                        // An empty, unparsable or zero quantity in any row returns before
                        // logEntriesInBackground runs, so no row is inserted while another row's
                        // quantity is invalid.
                        quantityText.isEmpty() -> {
                            ToastUtils.showMessage(R.string.quantityRequired)
                            return
                        }
                        else -> {
                            val q = quantityText.toDoubleOrNull()
                            when {
                                q == null -> {
                                    ToastUtils.showMessage(R.string.quantityInvalid)
                                    return
                                }
                                q == 0.0 -> {
                                    ToastUtils.showMessage(R.string.quantityZero)
                                    return
                                }
                                else -> {
                                    foodEntry.quantity = q
                                    foodEntry.foodItem = item
                                    foodEntry.diaryDate = date
                                    foodEntry.quantity = q
                                }
                            }
                        }
                    }
                    // getOrNull gives null for a position outside the measure list, such as -1.
                    // Such a row is left out of pairs without any message.
                    val selectedQuantityUnit =
                        weightList.getOrNull(formBinding2.spinner.selectedItemPosition) as? FoodMeasureWeight

                    if (selectedQuantityUnit != null) {
                        pairs.add(Pair(foodEntry, selectedQuantityUnit))
                    }
                }
                // The dialog stays up until onEventMainThread dismisses it when a DismissEvent
                // arrives.
                startProgressDialog("", getString(R.string.progressLogging), false)
                logEntriesInBackground(pairs.toList())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // trackItems must already hold the extras at this point. With none, the activity closes at
        // once, without building its toolbar or starting any lookups.
        if (trackItems.isEmpty()) {
            ToastUtils.showMessage(R.string.errorMessage)
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        setupToolbar()

        val cache = FoodSearchCache()
        // Set before any subscription, so a lookup that finishes early cannot bring the count to
        // zero while others have not yet started.
        pendingCount = trackItems.size
        trackItems.forEach { trackInfo ->
            cache.createFoodSingle(
                foodId = trackInfo.foodId,
                foodNameId = trackInfo.foodNameId,
                foodName = trackInfo.foodName,
            )
                .compose(RxUtils.applySingleSchedulers())
                .subscribe(object : ErrorAwareObserver<Pair<FoodItem?, List<FoodMeasureWeight>>>() {
                    override fun onSuccess(pair: Pair<FoodItem?, List<FoodMeasureWeight>>) {
                        // Each success or error counts down once and calls addFoodRows, so the
                        // rows are built when the last callback brings the count to zero.
                        pendingCount--
                        resolvedItems.add(pair)
                        addFoodRows()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        pendingCount--
                        addFoodRows()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Kept in disposables so that onDestroy cancels lookups that are still
                        // running.
                        disposables.add(d)
                    }
                })
        }
        CleverTapUtils.sendEventWithExtra(
            "amadeus",
            "auto_complete_track",
            "details"
        )
        // Needed for onEventMainThread to receive DismissEvent. It is paired with the unregister
        // in onDestroy.
        EventBusHelper.register(this)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setTitle(getString(R.string.titleMultiElsaLor))

        val toolbar = binding.toolbar ?: return
        val context: Context = toolbar.context
        val color = ContextCompat.getColor(context, R.color.toolbarIconTint)
        toolbar.navigationIcon?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        toolbar.setTitleTextAppearance(context, R.style.toolbarTitleStyle)
        toolbar.overflowIcon?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)

        // Setup the spinner
        mealTypes.add(MealTypeInterface.MealType.BREAKFAST)
        mealTypes.add(MealTypeInterface.MealType.MORNING_SNACK)
        mealTypes.add(MealTypeInterface.MealType.LUNCH)
        mealTypes.add(MealTypeInterface.MealType.EVENING_SNACK)
        mealTypes.add(MealTypeInterface.MealType.DINNER)

        // The labels come from mealTypes in the same order, which keeps spinner position i equal
        // to mealTypes[i].
        val adapter = ArrayAdapter(
            this,
            R.layout.spinnerItemLayout,
            mealTypes.map { it.displayName })

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinner.adapter = adapter

        // Picks the last MealType entry whose displayName appears in message, ignoring case; for
        // example, a message containing "lunch" selects LUNCH. With no message or no match, the
        // position is the ordinal of the meal type that FoodLogUtils gives for the current time.
        val foundMealType = MealTypeInterface.MealType.entries.lastOrNull {
            message?.contains(it.displayName, true) == true
        }

        binding.spinner.setSelection(
            if (foundMealType != null) {
                mealTypes.indexOf(foundMealType)
            } else {
                FoodLogUtils.getMealType(DateUtils.getCalendar()).ordinal
            }
        )
        // Only the submit button is wired here; createFoodRow attaches this listener to the row
        // controls.
        binding.button.setOnClickListener(this)
    }

    private fun addFoodRows() {
        // Called once per finished lookup but returns early until none remain, so all rows are
        // added in a single pass.
        if (pendingCount != 0) return
        for (pair in resolvedItems) {
            createFoodRow(pair)?.let { binding.footerLayout.addView(it) }
        }
    }

    private fun createFoodRow(pair: Pair<FoodItem?, List<FoodMeasureWeight>?>): View? {
        // Inflated against footerLayout for its layout params but not attached; addFoodRows adds
        // the returned root.
        val binding = SpinnerFormBinding.inflate(LayoutInflater.from(this), binding.footerLayout, false)

        // A lookup that produced no FoodItem creates no row.
        val foodItem = pair.first ?: return null
        binding.labelText.text = foodItem.getFoodName()
        // With no measure list the spinner gets no adapter, and the resulting null weights tag
        // makes submit skip this row.
        pair.second?.let {
            val adapter = ArrayAdapter(
                this,
                R.layout.spinnerItemLayout,
                it.map { weight -> weight.measureName }
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spinner.adapter = adapter
        }

        ImageLoader.loadRoundedImage(
            this,
            foodItem.getFoodImageUrl(),
            binding.secondImage,
            R.drawable.imagePlaceholder,
        )

        // Each control carries the row root, so onClick can rebind the row to reach its quantity
        // field or remove it.
        binding.firstImage.setTag(R.id.binding, binding.root)
        binding.firstImage.setOnClickListener(this)
        binding.thirdImage.setTag(R.id.binding, binding.root)
        binding.thirdImage.setOnClickListener(this)
        binding.fourthImage.setTag(R.id.binding, binding.root)
        binding.fourthImage.setOnClickListener(this)

        // Read back on submit. The weights tag holds the same list that fed the spinner, so a
        // spinner position indexes it directly.
        binding.root.setTag(R.id.item, foodItem)
        binding.root.setTag(R.id.weights, pair.second)
        binding.root.setOnClickListener(this)

        return binding.root
    }

    override fun onDestroy() {
        // Stops event delivery, then cancels the lookups and inserts still tracked in disposables.
        EventBusHelper.unregister(this)
        disposables.dispose()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DismissEvent) {
        // An activity that is already finishing, for example after a failed insert, ignores the
        // event.
        if (ObvivioUtils.isFinished(this)) {
            return
        }
        dismissProgressDialog()
        // The date is read from DateUtils when the event arrives, separately from the date stamped
        // on the entries at submit.
        setResult(
            Activity.RESULT_OK, Intent()
                .putExtra("message", message)
                .putParcelableArrayListExtra("auto_food_track_items", trackItems)
                .putExtra("meal_type", mealTypes[binding.spinner.selectedItemPosition].mealTypeChar)
                .putExtra("date", ObvivioUtils.getStorageDateStringFromDate(DateUtils.getCalendar()))
        )
        // number_of_foods counts every incoming suggestion, including any that produced no row or
        // was skipped at submit.
        CleverTapUtils.sendEventWithMap(
            "amadeus",
            hashMapOf<String, Any>(
                "auto_complete_track" to "successful_track",
                "number_of_foods" to trackItems.size
            )
        )
        finish()
    }

    /**
     * Inserts the collected entries and triggers a food log sync once all of them are stored.
     */
    private fun logEntriesInBackground(pairs: List<Pair<FoodLogEntry, FoodMeasureWeight>>) {
        // defer postpones the inserts until subscription, so they run on the schedulers that
        // applyCompletableSchedulers sets. An exception thrown by any insert reaches onError.
        Completable.defer { logEntriesSequentially(pairs, this) }
            .compose(RxUtils.applyCompletableSchedulers())
            .subscribe(object : CompletableObserverAdapter() {
                override fun onComplete() {
                    super.onComplete()
                    // The sync is requested only after the whole batch has been stored.
                    FoodLogSyncController.getInstance().request(false)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    CrashReporter.logException(e)
                    ToastUtils.showMessage(R.string.errorMessage)
                    // On failure the screen closes with RESULT_CANCELED; entries inserted before
                    // the failing one are not undone here.
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }
            })
    }

    private fun logEntriesSequentially(
        pairs: List<Pair<FoodLogEntry, FoodMeasureWeight>>,
        activity: MultiElsaLorActivity,
    ): CompletableSource {
        // Inserts run one after another in the order of pairs, and the first exception stops the
        // loop.
        pairs.forEach {
            activity.logFoodEntry(it)
        }

        // Reached only after every insert has returned normally.
        return Completable.complete()
    }

    override fun onStop() {
        // Dismisses the meal reminder dialog that MealReminderHelper holds when the screen stops.
        MealReminderHelper.instance.dismissDialog()
        super.onStop()
    }

    companion object Launcher {

        /**
         * The "message" and "items" extras are the keys extractArguments reads. The result comes
         * back to the caller under activityCode.
         */
        fun start(
            activity: Activity,
            message: String,
            trackItems: ArrayList<ElsaLorMinData>,
            activityCode: Int,
        ) {
            activity.startActivityForResult(
                Intent(
                    activity,
                    MultiElsaLorActivity::class.java,
                )
                    .putExtra("message", message)
                    .putParcelableArrayListExtra("items", trackItems),
                activityCode
            )
        }
    }

    private fun MultiElsaLorActivity.logFoodEntry(it: Pair<FoodLogEntry, FoodMeasureWeight>) {
        val foodLogEntry = it.first
        val selectedQuantityUnit = it.second
        // The meal type is read from the spinner when each entry is inserted, not captured once at
        // submit.
        val mealType: MealTypeInterface.MealType = mealTypes[binding.spinner.selectedItemPosition]

        foodLogEntry.setMealType(
            mealType.ordinal
        )
        foodLogEntry.loggingSource = FoodLoggingSource.ASSISTANT
        foodLogEntry.foodMeasureWeight = selectedQuantityUnit

        // (the rows wait unsynced; the sync starts once every entry is stored)
        FoodLogUtils.insertOrUpdateFoodEntry(foodLogEntry, mealType, true, false)
    }

    /**
     * finish here sets no result, so the caller receives the default RESULT_CANCELED.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }
}
