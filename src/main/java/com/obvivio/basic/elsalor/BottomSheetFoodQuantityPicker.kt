/*
 * Shows a bottom sheet where the user picks one serving measure of a food and turns it into a
 * diary log entry for a listener. Arguments given through setArguments fill in the food details,
 * meal type, logging source and diary date before the view is bound. The view then shows the
 * image, the name and a list of measures. Tapping a measure either logs it with the preset meal
 * type or first opens a meal-type chooser. addFoodToDiary checks for blocking and zero quantity,
 * builds the entry, asks for confirmation above 500 calories, passes the entry to the listener and
 * closes the sheet.
 */
package com.obvivio.basic.elsalor

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvivio.base.BaseViewBindingBottomSheetFragment
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.basic.R
import com.obvivio.basic.activities.FlagFoodActivity
import com.obvivio.basic.databinding.BottomSheetFoodQuantityPickerBinding
import com.obvivio.basic.elsalor.model.FoodDetailsResponse
import com.obvivio.basic.elsalor.model.FoodMeasure
import com.obvivio.basic.elsalor.model.FoodMeta
import com.obvivio.basic.helpers.MealPickerDialogFragmentHelper
import com.obvivio.basic.helpers.MealTrackBlockHelper
import com.obvivio.basic.models.FoodItem
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.food_track.model.FoodMeasureWeight
import com.obvivio.food_ui.food_logs.view.MealTypeChooserBottomSheetFragment
import com.obvivio.mealtype.MealTypeInterface
import java.util.Calendar

class BottomSheetFoodQuantityPicker : BaseViewBindingBottomSheetFragment<BottomSheetFoodQuantityPickerBinding>() {

    /**
     * Receives the built entry, or null when the user taps "more units" instead of choosing a
     * measure.
     */
    interface OnFoodEntrySelectedListener {
        fun onEntrySelected(entry: FoodLogEntry?)
    }

    companion object {
        /**
         * The arguments go through the overridden setArguments, so the fields are parsed here,
         * before onViewCreated reads foodDetails.
         */
        fun newInstance(bundle: Bundle): BottomSheetFoodQuantityPicker {
            val fragment = BottomSheetFoodQuantityPicker()
            fragment.setArguments(bundle)
            return fragment
        }
    }

    var pickerArguments: Bundle? = null
        private set
    /**
     * -1 means no meal type was supplied, and addMeasureAtPosition then asks the user; otherwise
     * it indexes MealType.entries.
     */
    private var mealTypeIndex = -1
    private var loggingSource: FoodLoggingSource? = null
    private var foodDetails: FoodDetailsResponse? = null
    private var listener: OnFoodEntrySelectedListener? = null
    private var isOnboarding = false
    private var isFromRiaDailyReport = false
    /**
     * Starts from the singleton's calendar and is moved to "log_time" only when that value is
     * positive.
     */
    private var diaryDate: Calendar = Singletons.CalendarSingleton.getCalendar()
    /**
     * The same helper opens the chooser in showMealTypeChooser and closes it in onStop.
     */
    private val mealPickerHelper = MealPickerDialogFragmentHelper()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BottomSheetFoodQuantityPickerBinding {
        return BottomSheetFoodQuantityPickerBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.bottom_sheet_dialog_theme)
    }

    override fun onStop() {
        mealPickerHelper.dismissFragment(childFragmentManager)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BaseClevertapUtils.sendEventWithExtra("quick_qty_picker", "user_action", "view")
        bindFoodDetails()
    }

    private fun bindFoodDetails() {
        // Without food meta there is nothing to show or log, so the sheet closes at once.
        val meta = foodDetails?.foodMeta ?: run {
            dismiss()
            return
        }

        with(binding) {
            if (!meta.imageUrl.isNullOrEmpty()) {
                BaseImageLoader.loadImage(requireContext(), meta.imageUrl, binding.ivFoodImage)
            } else {
                // Hides the image view when there is no URL, rather than leaving an empty slot.
                binding.ivFoodImage.visibility = View.GONE
            }

            binding.tvFoodName.text = meta.foodName

            BaseClevertapUtils.sendEventWithExtra("quick_qty_picker", "food_name", meta.foodName)

            binding.btnReport.setOnClickListener { onReportClicked(meta, it) }
            binding.btnMoreUnits.setOnClickListener { onMoreUnitsClicked(it) }

            with(binding.rvMeasures) {
                layoutManager = LinearLayoutManager(this@BottomSheetFoodQuantityPicker.context)
                // A null measure list gives an empty list, so no rows appear.
                val displayMeasures = foodDetails?.foodMeasures ?: ArrayList()
                val adapter = FoodMeasureAdapter(displayMeasures, object : FoodMeasureAdapter.OnItemClickListener {
                    // The row position is used as an index into foodDetails.foodMeasures in
                    // addFoodToDiary, because the adapter shows that same list.
                    override fun onItemClick(position: Int) {
                        addMeasureAtPosition(position)
                    }
                })
                binding.rvMeasures.adapter = adapter
            }
        }
    }

    private fun onReportClicked(meta: FoodMeta, view: View) {
        BaseClevertapUtils.sendEventWithExtra("quick_qty_picker", "user_action", "click_report")
        FlagFoodActivity.start(requireContext(), meta.foodName, meta.foodId)
    }

    private fun onMoreUnitsClicked(view: View) {
        BaseClevertapUtils.sendEventWithExtra("quick_qty_picker", "user_action", "click_more_units")
        // Null tells the listener that no measure was chosen.
        listener?.onEntrySelected(null)
        dismiss()
    }

    /**
     * Example: a measure of 120 calories and 30 weight with quantityEntered 2.5 gives
     * totalCaloriesForQuantity 300 and totalQuantity 75.
     */
    fun buildFoodLogEntry(
        foodQuantityDetail: FoodMeasure,
        foodDetail: FoodMeta,
        quantityEntered: Double,
        mealType: MealTypeInterface.MealType,
        dateInStorageFormat: String
    ): FoodLogEntry {
        val foodItem = FoodItem().apply {
            foodId = foodDetail.foodId
            foodName = foodDetail.foodName
            carbs = foodQuantityDetail.carbohydrates
            fats = foodQuantityDetail.fat
            fibre = foodQuantityDetail.fibre
            proteins = foodQuantityDetail.protein
            // foodCalories holds the value for one measure; totalCaloriesForQuantity holds it for
            // quantityEntered of them.
            foodCalories = foodQuantityDetail.calories
            foodCategory = foodDetail.foodCategory
            totalCaloriesForQuantity = foodQuantityDetail.calories * quantityEntered
        }

        val foodMeasureWeight = FoodMeasureWeight().apply {
            foodId = foodDetail.foodId
            rowId = foodQuantityDetail.measureId
            measureName = foodQuantityDetail.measureName
            measureWeight = foodQuantityDetail.measureWeight
        }

        val totalQuantity = (quantityEntered * foodMeasureWeight.measureWeight)

        return FoodLogEntry().apply {
            loggingSource = this@BottomSheetFoodQuantityPicker.loggingSource
            this.foodMeasureWeight = foodMeasureWeight
            // toInt truncates, so 2.5 × 33 = 82.5 is stored as 82.
            this.totalQuantity = totalQuantity.toInt()
            this.quantity = quantityEntered
            this.foodItem = foodItem
            this.diaryDate = dateInStorageFormat
            // The meal type is stored by its ordinal, so the order of MealType's entries matters.
            this.mealType = mealType.ordinal
        }
    }

    fun addMeasureAtPosition(position: Int) {
        if (mealTypeIndex < 0) {
            showMealTypeChooser(position)
        } else {
            addFoodToDiary(position, MealTypeInterface.MealType.entries[mealTypeIndex])
        }

        // This onboarding event fires in both branches above, including when only the chooser has
        // been opened.
        if (isOnboarding) {
            BaseClevertapUtils.sendEventWithExtra(
                "onboarding",
                "screen_user_actions",
                "quantity_picker_submit"
            )
        }
    }

    fun showMealTypeChooser(position: Int) {
        mealPickerHelper.showFragment(
            childFragmentManager,
            object : MealTypeChooserBottomSheetFragment.Listener {
                override fun onMealTypeSelected(
                    mealType: MealTypeInterface.MealType,
                    isOnboarding: Boolean,
                    diaryDate: Calendar
                ) {
                    // Logs the tapped row with the chosen meal type. The date still comes from
                    // this sheet's diaryDate.
                    addFoodToDiary(position, mealType)
                }
            }
        )
    }

    fun addFoodToDiary(position: Int, mealType: MealTypeInterface.MealType) {
        val dateStr = ObvivioUtils.getStorageDateFormat().format(diaryDate.time)
        // A true result from blockIfNeeded stops the add for that storage-format date and meal
        // character.
        if (MealTrackBlockHelper.blockIfNeeded(requireContext(), dateStr, mealType.mealTypeChar)) {
            return
        }

        val foodQuantityDetail = foodDetails?.foodMeasures?.get(position) ?: return
        val foodDetail = foodDetails?.foodMeta ?: return
        // The quantity is read from the measure itself. A zero shows a toast and leaves the sheet
        // open.
        val quantity = foodQuantityDetail.quantity

        if (quantity == 0.0) {
            ToastUtils.showMessage(R.string.invalid_quantity)
            return
        }

        val dateInStorageFormat = ObvivioUtils.getStorageDateFormat().format(diaryDate.time)
        val foodLogEntry = buildFoodLogEntry(
            foodQuantityDetail,
            foodDetail,
            quantity,
            mealType,
            dateInStorageFormat
        )

        val selectedMeasure = foodDetails?.foodMeasures?.get(position) ?: return
        // High-calorie portions need a confirmation before being added
        if (selectedMeasure.calories > 500.0) {
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.high_calorie_warning)
                .setPositiveButton(R.string.confirm) { dialog, _ ->
                    dialog.dismiss()
                    // Only the positive button adds the entry; cancelling leaves the sheet open
                    // with nothing added.
                    addEntryToCart(foodLogEntry)
                }
                .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .show()
        } else {
            addEntryToCart(foodLogEntry)
        }
    }

    fun addEntryToCart(entry: FoodLogEntry) {
        // The listener is called before dismiss. If no listener is set, the sheet still closes and
        // the entry goes nowhere.
        listener?.onEntrySelected(entry)
        dismiss()
        BaseClevertapUtils.sendEventWithExtra(
            "quick_qty_picker",
            "user_action",
            "add_to_cart"
        )
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        this.pickerArguments = args
        args?.let {
            // A missing "mealtype" key gives -1, so the chooser will be shown.
            mealTypeIndex = it.getInt("mealtype", -1)
            // "log_source" holds an ordinal into FoodLoggingSource.entries; without that key the
            // source is SEARCH.
            loggingSource =
                if (it.containsKey("log_source")) FoodLoggingSource.entries[it.getInt(
                    "log_source"
                )] else FoodLoggingSource.SEARCH
            // getLong returns 0 for a missing key, so an absent or non-positive time keeps the
            // default date.
            val logTime = it.getLong("log_time")
            if (logTime > 0) {
                diaryDate.timeInMillis = logTime
            }
            isOnboarding = it.getBoolean("isOnboarding", false)
            isFromRiaDailyReport = it.getBoolean(
                "is_user_from_ria_daily_report", false
            )
            // From API 33 the class-typed getParcelable is used; older versions use the untyped
            // overload.
            foodDetails =
                if (Build.VERSION.SDK_INT >= 33) it.getParcelable(
                    "food_quantity_details", FoodDetailsResponse::class.java
                ) else it.getParcelable("food_quantity_details")
        }
    }

    /**
     * Replaces any earlier listener. It must be set before a measure is tapped, or the built entry
     * is dropped.
     */
    fun setOnFoodEntrySelectedListener(elsaLor: OnFoodEntrySelectedListener) {
        this.listener = elsaLor
    }

}
