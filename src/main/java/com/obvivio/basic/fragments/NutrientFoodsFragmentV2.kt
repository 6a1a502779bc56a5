/*
 * Shows the foods logged on one diary date, optionally limited to one meal, ranked by a chosen
 * nutrient, above a summary card with a progress bar. The fragment arguments set the date,
 * nutrient and meal. Checking a chip changes the nutrient, updates the chip typefaces, tells the
 * view model and restarts loader 4, so the content provider query is sorted by the new nutrient
 * column. Each cursor the loader delivers goes to the view model, whose LiveData feeds the adapter
 * list, the summary texts and the empty-state groups.
 */
package com.obvivio.basic.fragments

import android.database.Cursor
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import app.adapters.LogAdapter
import app.binding3.NutrientFoodsV2Binding
import app.mealtype.viewmodel.TopContributorsViewModel
import app.mealtype.viewmodel.TopContributorsViewModelFactory
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.R
import com.obvivio.basic.activities.NutritionSearchActivity
import com.obvivio.basic.models.TopContributorsUiModel
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.utils.AnalyticsConstantsV2
import com.obvivio.mealtype.MealTypeInterface.MealType
import java.text.ParseException
import java.util.Calendar
import java.util.Locale
import kotlin.math.min
import kotlin.math.roundToInt

class NutrientFoodsFragmentV2 : BaseBindingFragment<NutrientFoodsV2Binding>(), LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Lazy because LogAdapter needs a context, so it must not be touched before the fragment is
     * attached.
     */
    private val adapter by lazy { createAdapter() }
    private var loaderManager: LoaderManager? = null
    /**
     * Also used as the column name in the loader's sort order, so it must stay one of the strings
     * produced by nutrientNameFor.
     */
    private var nutrientName: String = "protein"
    private val diaryCalendar by lazy { createDiaryCalendar() }
    private val viewModel by lazy { createViewModel() }
    private val mealType by lazy { resolveMealType() }
    private val regularTypeface = Typeface.create("sans-serif", Typeface.NORMAL)
    private val mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)

    /**
     * Holds the chip now drawn in the medium typeface, so that chip can be reset to regular when
     * another one is checked.
     */
    @IdRes
    private var selectedChipId = R.id.chipProtein

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): NutrientFoodsV2Binding =
        NutrientFoodsV2Binding.inflate(inflater, container, false)

    override fun initViews() {
        super.initViews()
        nutrientName = requireArguments().getString("nutrient_name", "protein")

        binding.chipGroup.check(chipIdForNutrient(nutrientName))
        // Resets the default protein chip before selectedChipId moves. For "carbs", chipProtein
        // ends up regular and chipCarbs ends up medium.
        binding.chipGroup.findViewById<Chip>(selectedChipId).typeface = regularTypeface
        selectedChipId = chipIdForNutrient(nutrientName)
        binding.chipGroup.findViewById<Chip>(selectedChipId).typeface = mediumTypeface
        // Installed after the initial check, so restoring the argument's chip neither switches the
        // view model nor restarts the loader.
        binding.chipGroup.setOnCheckedChangeListener { group, checkedId ->
            onChipChecked(group, checkedId)
        }

        binding.recyclerView.adapter = adapter
        binding.actionButton.setOnClickListener(createClickListener())

        // Observe ViewModel data
        viewModel.topContributorsUi.observe(viewLifecycleOwner, ::setNutrientData)
        viewModel.contributors.observe(viewLifecycleOwner, adapter::submitList)
        viewModel.emptyState.observe(viewLifecycleOwner, ::handleDataEmpty)

        // Initialize loader
        loaderManager = LoaderManager.getInstance(this)
        // initLoader reuses an existing loader with id 4 if there is one, rather than querying
        // again.
        loaderManager?.initLoader(4, null, this)
    }

    override fun onResume() {
        super.onResume()
        // Scroll the chip row so that the selected chip is visible
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                val scrollBounds = Rect()
                binding.scrollChips.getDrawingRect(scrollBounds)
                val selectedChip = binding.chipGroup.findViewById<Chip>(
                    chipIdForNutrient(nutrientName)
                )

                // Scrolls only when the selected chip's right edge lies past the right edge of the
                // visible area.
                if (scrollBounds.right < selectedChip.right) {
                    binding.scrollChips.smoothScrollTo(selectedChip.right, 0)
                }
            } catch (e: Exception) {
            }
        }, 300)
    }

    private fun createClickListener() = View.OnClickListener { view -> 
        onContributorsClicked(view) 
    }

    private fun onContributorsClicked(view: View) {
        try {
            // Sets the shared static source before the search screen launches.
            AnalyticsConstantsV2.SOURCE_FOOD_TRACK = "top_contributors"
            NutritionSearchActivity.launch(
                requireContext(),
                diaryCalendar,
                mealType,
                false,
                "top_contributors",
                null,
                true
            )
            viewModel.trackTrackFoodClick()
        } catch (e: ParseException) {
            CrashReporter.logException(e)
        }
    }

    private fun onChipChecked(group: ChipGroup, @IdRes checkedId: Int) {
        // A single-selection group reports NO_ID when it is cleared, and that case keeps the
        // current nutrient.
        if (checkedId == View.NO_ID) return

        val previousChip = group.findViewById<Chip>(selectedChipId)
        val selectedChip = group.findViewById<Chip>(checkedId)

        previousChip.typeface = regularTypeface
        selectedChip.typeface = mediumTypeface
        selectedChipId = checkedId
        // Any id other than the fibre, carbs or fats chips maps to "protein".
        nutrientName = nutrientNameFor(checkedId)

        viewModel.switchNutrient(nutrientName)
        // restartLoader drops the old query, so onCreateLoader builds a new one that sorts by the
        // new nutrientName.
        loaderManager?.restartLoader(4, null, this)
    }

    private fun handleDataEmpty(isDataEmpty: Boolean) {
        // An empty result shows the primary group and hides the secondary one. Safe calls skip any
        // group the binding lacks.
        if (isDataEmpty) {
            binding.groupSecondary?.visibility = View.GONE
            binding.groupPrimary?.visibility = View.VISIBLE
        } else {
            binding.groupSecondary?.visibility = View.VISIBLE
            binding.groupPrimary?.visibility = View.GONE
        }
    }

    private fun setNutrientData(uiModel: TopContributorsUiModel?) {
        uiModel ?: return
        
        binding.subtitleText.text = getString(R.string.nutrientTitleFormat, uiModel.nutrientName)
        binding.bodyText.text = getString(R.string.consumedOfBudgetFormat, uiModel.consumed, uiModel.budget)
        binding.captionText.text = getString(R.string.percentageFormat, uiModel.percentage)
        binding.imageView.setImageResource(uiModel.nutrientIcon)

        binding.progressIndicator.apply {
            // The percentage is clamped before rounding, so 135.6 shows as 100 and 42.4 shows as
            // 42.
            setProgress(min(100.0, uiModel.percentage).roundToInt())
            setIndicatorColor(ContextCompat.getColor(requireContext(), uiModel.balancedColor))
        }
    }

    private fun createViewModel(): TopContributorsViewModel {
        val factory = TopContributorsViewModelFactory(
            requireActivity().application,
            diaryCalendar,
            mealType,
            nutrientName
        )
        val provider = ViewModelProvider(
            this,
            factory
        )
        // Keyed by meal type, so each meal type gets its own view model instance in this
        // fragment's store.
        return provider[MealType.getMealTypeKey(mealType), TopContributorsViewModel::class.java]
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        val dateQuery = DateUtils2.getDateString(diaryCalendar, Locale.ENGLISH)
        val selection: String
        val selectionArgs: Array<String>

        // A local copy lets the lazy value smart-cast to non-null inside the branch.
        val mealType = mealType
        if (mealType != null) {
            selection = "diarydate=? AND isdeleted=? AND mealtype=?"
            // dateQuery must not be null or this throws. Rows with isdeleted "0" are kept, and the
            // meal filter uses its character code.
            selectionArgs = arrayOf(dateQuery!!, "0", mealType.mealTypeChar)
        } else {
            selection = "diarydate=? AND isdeleted=?"
            selectionArgs = arrayOf(dateQuery!!, "0")
        }

        // A null projection returns all columns. The sort is descending on the nutrient column,
        // for example "fibre DESC".
        return CursorLoader(
            requireContext(),
            LogProvider.foodLogsUri,
            null,
            selection,
            selectionArgs,
            "$nutrientName DESC"
        )
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        // Passes null so the view model lets go of the cursor the loader is resetting.
        viewModel.onCursorLoaded(null)
    }

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        viewModel.onCursorLoaded(cursor)
    }

    private fun createAdapter(): LogAdapter {
        return LogAdapter(requireContext())
    }

    /**
     * Falls back to DateUtils2.getCalendar() when the argument is missing or does not parse as
     * yyyy-MM-dd.
     */
    private fun createDiaryCalendar(): Calendar {
        val dateString = requireArguments().getString("diary_date", null)
        return DateUtils2.getCalendarFromDateTimeString(
            dateString,
            "yyyy-MM-dd"
        ) ?: DateUtils2.getCalendar()
    }
    
    /**
     * Null when the argument is absent or its character matches no meal type. In that case the
     * query covers the whole day.
     */
    private fun resolveMealType() = requireArguments()
        .getString("meal_type_char", null)
        ?.let { MealType.getMealTypeFromCharOrNull(it) }

    companion object {

        @VisibleForTesting
        @IdRes
        fun chipIdForNutrient(nutrientName: String) = when (nutrientName) {
            "fibre" -> R.id.chipFibre
            "carbs" -> R.id.chipCarbs
            "fats" -> R.id.chipFats
            else -> R.id.chipProtein
        }

        @VisibleForTesting
        fun nutrientNameFor(@IdRes chipId: Int) = when (chipId) {
            R.id.chipFibre -> "fibre"
            R.id.chipCarbs -> "carbs"
            R.id.chipFats -> "fats"
            else -> "protein"
        }

        /**
         * The date is stored as a string formatted with the English locale. A null meal type is
         * stored as null and later read back as whole-day.
         */
        fun newInstance(
            dairyDate: Calendar,
            nutrientName: String,
            mealType: MealType?
        ) = NutrientFoodsFragmentV2().apply {
            arguments = bundleOf(
                "diary_date" to DateUtils2.getDateString(dairyDate, Locale.ENGLISH),
                "nutrient_name" to nutrientName,
                "meal_type_char" to mealType?.mealTypeChar
            )
        }
    }
}
