/*
 * Shows a tabbed pager of food contributors for one nutrient on a diary date, with a fixed first
 * tab followed by one tab per meal preference. Launch arguments supply the source, date, meal type
 * and nutrient, and onCreate logs a screen-view event before observing meal preferences from the
 * view model. Each emitted preference list rebuilds the adapter, tab titles, starting page and tab
 * listeners. The chosen meal type follows page switches, is logged as an analytics event, and
 * survives recreation through the instance state.
 */
package com.obvivio.basic.elsalor

import app.adapters.MealPagerAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.StringSupplier
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.mealtype.MealTypeHelper
import com.obvivio.mealtype.MealTypeInterface
import com.obvivio.mealtype.MealTypeInterface.MealType
import com.obvivio.mealtype.database.MealPreferenceEntity
import java.util.Calendar
import org.koin.java.KoinJavaComponent
import app.binding3.TabbedPager2Binding as TabbedPagerBinding
import app.mealtype.viewmodel.MealTypeViewModel
import app.mealtype.viewmodel.MealTypeViewModelFactory

class ContributorsV2Activity : BindingActivity<TabbedPagerBinding>() {

    private var source:  String? = null
    private var mealType: MealType? = null
    private lateinit var tabs: List<String>
    private lateinit var pagerAdapter: MealPagerAdapter

    private val viewModel: MealTypeViewModel by viewModels(
        factoryProducer = { createViewModelFactory() }
    )

    /**
     * Used as the fallback date, and replaced in extractArguments by the launch date.
     */
    private var diaryDate: Calendar = DateUtils2.getCalendar()
    private var nutrientName="protein"

    override fun extractArguments(arguments: Bundle) {

        source = arguments.getString("source")
        // The pattern must match the string written by getStorageDateStringFromDate in start; a
        // missing or unparseable value falls back to DateUtils2.getCalendar().
        diaryDate = DateUtils2.getCalendarFromDateTimeString(arguments.getString("diary_date"), "yyyy-MM-dd") ?: DateUtils2.getCalendar()
        // With no meal_type_char extra, mealType keeps its current value; an unknown char yields
        // null.
        arguments.getString("meal_type_char", null)?.let {
            mealType = MealType.getMealTypeFromCharOrNull(it)
        }
        // A null nutrient passed to start ends up as protein here.
        nutrientName= arguments.getString("nutrient_name","protein")  ?: "protein"
    }

    // Factory reads the diary date at the time the view model is first requested
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val application = application
        return MealTypeViewModelFactory(application, diaryDate, MealTypeHelper)
    }

    override fun inflateBinding(): TabbedPagerBinding = TabbedPagerBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackScreenView()
        observeViewModel()
    }

    private fun observeViewModel() {
        binding.toolbar.setNavigationOnClickListener { finish() }
        viewModel.getMealPreferences().observe(this, this::setupPager)
        viewModel.loadMealPreferences()
    }

    private fun trackScreenView() {
        // A null mealType still produces a meal_tab value through getMealTypeKey, and a missing
        // source is sent as an empty string.
        val map = MapBuilder.create(4)
                .put("user_type", getUserType())
                .put("source",source ?: "")
                .put("macro_name", nutrientName)
                .put("meal_tab", MealTypeInterface.MealType.getMealTypeKey(mealType))
                .build()
        CleverTapUtils2.sendEventWithMap(
            "food_top_contributors",
            map
        )
    }

    private fun trackMealTabSwitch(mealType: MealType?) {
        val map = MapBuilder.create(3)
                .put("user_type", getUserType())
                .put("user_actions", "switched_meal_tabs")
                .put("meal_tab", MealType.getMealTypeKey(mealType))
                .build()
        CleverTapUtils2.sendEventWithMap("food_top_contributors", map)
    }

    /**
     * Medium weight marks the selected tab title and normal weight marks the others; both are
     * created once per activity instance.
     */
    private val regularTypeface = Typeface.create("sans-serif", Typeface.NORMAL)
    private val selectedTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)

    private fun setupPager(mealPreferences: List<MealPreferenceEntity>) {

        // 1. Setup adapter
        pagerAdapter = MealPagerAdapter(
            this,
            diaryDate, nutrientName, mealPreferences
        )

        // Tab titles use the same offset as the pages: position 0 is the fixed title and position
        // i+1 is mealPreferences[i], so three preferences give four titles.
        tabs= listOf(getString(R.string.firstTabTitle)) + mealPreferences.map { mp -> mp.mealDisplayName }

        // 2. Attach adapter
        binding.pager.adapter =pagerAdapter

        // 3. Set correct current item AFTER adapter is attached
        binding.pager.post {
            // Runs in a post to the pager's message queue, after the adapter assignment above has
            // been handed to the pager.
            try {
                // logic to find pager position
                val currentItem = if (mealType == null) {
                    0
                } else {
                    val mealTypeChar = mealType!!.mealTypeChar
                    // Example: preferences for meals B, L and D with mealType L give index 1 and
                    // page 2. If no preference matches, indexOfFirst returns -1 and the page
                    // becomes 0, the first tab.
                    val index = mealPreferences.indexOfFirst { it.mealType == mealTypeChar }
                    index + 1 // shift because the first tab is at 0
                }

                // The single-argument setCurrentItem scrolls smoothly to the page.
                binding.pager.setCurrentItem(currentItem)

                // 4. Register callback AFTER positioning
                binding.pager.post {
                    // Registering in a later post means the programmatic move to the starting page
                    // is not reported as a tab switch.
                    try {
                        // Track tabs
                        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                            override fun onPageSelected(position: Int) {
                                super.onPageSelected(position)
                                // Page 0 maps to no meal type. Page k maps to
                                // mealPreferences[k-1], and getOrNull gives null for a position
                                // past the list.
                                val pref = if (position == 0)
                                    null
                                else
                                    mealPreferences.getOrNull(position - 1)
                                pagerAdapter.switchToProtein()
                                // Keeping mealType in step with the visible page means
                                // onSaveInstanceState stores the meal of the tab being viewed.
                                mealType = MealTypeInterface.MealType.getMealTypeFromCharOrNull(pref?.mealType)
                                trackMealTabSwitch(mealType)
                            }
                        })
                    }catch (_:Exception){

                    }
                }

            }catch (_:Exception){

            }
        }

        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {

                // Styling only applies to tabs that are attached at a valid position. The
                // unselected handler below has no such check.
                if (tab != null && tab.position != TabLayout.Tab.INVALID_POSITION) {
                    tab.view.children.forEach { child ->
                        if (child is TextView) {
                            child.typeface = selectedTypeface
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.view?.children?.forEach { child ->
                    if (child is TextView) {
                        child.typeface = regularTypeface
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // 5. TabLayoutMediator
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            tab.text =tabs[position]
        }.attach()
    }

    override val optInForEdgeToEdge: Boolean = true
    override val applyBottomInset: Boolean = true
    override val applyTopInset: Boolean = true

    companion object {

        /**
         * Reading value forces the Koin lazy at once, so each getUserType call resolves the
         * supplier again and reads a fresh value.
         */
        private fun resolveUserInfo(userInfoLazy: Lazy<StringSupplier>): StringSupplier =
            userInfoLazy.value


        fun getUserType(): String {
            val userInfo = resolveUserInfo(KoinJavaComponent.inject(StringSupplier::class.java))
            val userType = userInfo.getValue()
            return userType
        }

        /**
         *
         * @param context       Activity context
         * @param date          Diary date to show
         * @param mealType      Meal Type
         * @param nutrientName  Nutrient to show
         * @param source        Origin of launching this activity, used for analytics reporting
         */
        @JvmStatic
        fun start(
            context: Context,
            date: Calendar,
            mealType: MealType?,
            nutrientName: String?,
            source: String?
        ) {
            // Every extra written here is read back under the same key in extractArguments.
            val intent = Intent(context, ContributorsV2Activity::class.java)
            intent.putExtra("source", source)
            // Writes the date as a storage string, which extractArguments parses with the
            // yyyy-MM-dd pattern.
            intent.putExtra("diary_date", ObvivioUtils.getStorageDateStringFromDate(date))
            // Omitting the extra for a null meal type leaves mealType null on launch, so the pager
            // opens on the first tab.
            if (mealType != null) {
                intent.putExtra("meal_type_char",mealType.mealTypeChar)
            }
            intent.putExtra("nutrient_name",nutrientName)
            context.startActivity(intent)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // A saved meal type replaces the one taken from the launch arguments. A missing or null
        // entry restores null, which selects the first tab when the pager is positioned.
        mealType = savedInstanceState.getString("meal_type_char", null)?.let {
            MealType.getMealTypeFromCharOrNull(it)
        }
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null meal type is stored as a null string, and onRestoreInstanceState turns it back
        // into null.
        outState.putString("meal_type_char", mealType?.mealTypeChar)
    }
}
