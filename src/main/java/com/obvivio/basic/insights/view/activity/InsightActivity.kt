package com.obvivio.basic.insights.view.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import androidx.annotation.VisibleForTesting
import app.analytics4.buildMiviRioDeeplink as buildNutritionInsightDeeplink
import app.binding3.ToolbarScreenBinding4
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.base.singleton.Singletons.CalendarSingleton
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.basic.R
import com.obvivio.basic.elsalor.ElsaLorAnalysisFragment as FoodAnalysisFragment
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.riainsights.view.activity.RiaInsightV3Activity
import java.util.Calendar
import java.util.Locale

/**
 * Intermediate activity that hosts [FoodAnalysisFragment], or forwards to the
 * nutrition insights deeplink or [RiaInsightV3Activity] when those are enabled.
 *
 * Should be invoked with extras bundle with key `date` in the format `yyyy-MM-dd`.
 * Use [InsightActivity.launch] to start this activity.
 */
class InsightActivity : BindingActivity<ToolbarScreenBinding4>() {

  private var diaryDate: Calendar? = null
  private var mealTypeChar: String? = null
  private var source: String? = null
  private var isFromOverlay: Boolean = false
  private var isFromOfflineState: Boolean = false
  private var date: String? = null

  override val optInForEdgeToEdge: Boolean = true

  override val applyBottomInset: Boolean = true
  override val applyTopInset: Boolean = true

  override fun inflateBinding() = ToolbarScreenBinding4.inflate(layoutInflater)

  fun setToolbarElevation(elevation: Float) {
    binding.appBar.elevation = elevation
  }

  /**
   * The food analysis sets the bottom bar's height (in pixels) while it scrolls: the normal bar
   * height, or the height of its "view more" text once it has scrolled past the insight card.
   */
  fun updateBottomBarHeight(height: Float) {
    val params = binding.bottomBar.layoutParams
    params.height = height.toInt()
    binding.bottomBar.layoutParams = params
  }

  /**
   * The "date" extra (yyyy-MM-dd) takes precedence. launch() never sets it, so it only arrives
   * through other entry points such as deeplinks. When it is blank, the serialized "diaryDate" is
   * used instead.
   */
  override fun extractArguments(arguments: Bundle) {
    date = arguments.getString("date", null)
    diaryDate = if (date.isNullOrBlank()) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arguments.getSerializable("diaryDate", Calendar::class.java)
      } else {
        @Suppress("DEPRECATION") // There is no non-deprecated alternative for older versions.
        arguments.getSerializable("diaryDate") as? Calendar
      }
    } else {
      // An unparsable date string falls back to the shared calendar, and then to a fresh calendar.
      DateUtils2.getCalendarFromDateTimeString(date, "yyyy-MM-dd")
        ?: CalendarSingleton.getCalendar() ?: DateUtils2.getCalendar()
    }
    mealTypeChar = arguments.getString("meal_type_char")
    source = arguments.getString("source")
    isFromOverlay = arguments.getBoolean("is_from_overlay", false)
    // Read through DeepLinkUtils, so a deeplink string value is accepted as well as a real
    // boolean.
    isFromOfflineState = DeepLinkUtils.getBooleanFromDeepLink(arguments, "is_from_offline_state", false)
  }

  /**
   * Launches from an overlay have no useful back stack, so back goes to the dashboard.
   */
  override fun onBackPressed() {
    if (isFromOverlay) {
      PremiumAppUtils.goToDashboard(this)
    } else {
      super.onBackPressed()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // This check runs before the toolbar and the default-date setup. diaryDate can still be null
    // here, so it falls back to the shared calendar.
    if (FeatureFlagPreferences.getInstance().nutritionInsights) {
      BaseApplication.AppComponentHolder.getInstance().openDeepLink(
        context = this,
        deepLink = buildNutritionInsightDeeplink(
          DateUtils2.getDateString(diaryDate ?: CalendarSingleton.getCalendar(), Locale.ENGLISH),
          source
        ),
        defaultSource = null
      )
      finish()
      return
    }

    // Set status bar appearance for dashboard visibility while maintaining edge-to-edge
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      rootView.windowInsetsController?.setSystemBarsAppearance(
        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
      )
    } else {
      @Suppress("DEPRECATION")
      rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    // Later paths need a date, so a missing one defaults to a fresh calendar.
    if (diaryDate == null) {
      diaryDate = DateUtils2.getCalendar()
    }

    // Offline launches skip the V3 screen and show the local FoodAnalysisFragment.
    if (FeatureFlagPreferences.getInstance().riaInsightV3 && !isFromOfflineState) {
      val resolvedMealTypeChar = resolveMealType(
        initialMealTypeChar = mealTypeChar,
        trackedMealSets = FoodLogUtils.getSetOfTrackedMealType(this, DateUtils2.getDateString(diaryDate))
      )
      RiaInsightV3Activity.start(
        context = this,
        mealTypeChar = resolvedMealTypeChar,
        date = DateUtils2.getDateString(diaryDate),
        source = source ?: "notification"
      )
      finish()
      return
    }

    // Only reached when neither redirect applies. This path alone sends the food_analysis event.
    val fragment = FoodAnalysisFragment.newInstance(diaryDate, mealTypeChar)

    FragmentUtils.replaceFragment(
      supportFragmentManager,
      fragment, R.id.container
    )

    CleverTapUtils2.sendEventWithExtra(
      "food_analysis", "source",
      source
    )
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    val id = item.itemId
    // The inner return exits the function, so the surrounding if-expression's value is never used
    // for the home item.
    return if (id == android.R.id.home) {
      onBackPressed()
      return true
    } else super.onOptionsItemSelected(item)
  }

  companion object {

    /**
     * Returns the given meal type, or the only tracked meal type when at most one is tracked.
     */
    @VisibleForTesting
    fun resolveMealType(
      initialMealTypeChar: String?,
      trackedMealSets: Set<String>?
    ): String? {
      // An explicit meal type always wins. Otherwise a single tracked type is used: {"B"} gives
      // "B". An empty set, two or more types, or a null set gives null.
      return initialMealTypeChar
        ?: trackedMealSets?.takeIf { it.size <= 1 }?.singleOrNull()
    }

    /**
     * Launch the [InsightActivity].
     *
     * @param context      Source context
     * @param mealTypeChar Meal type char
     * @param diaryDate    Diary date to show the insights for
     * @param source       The source that launched this action, could be any value
     * @param isFromOverlay Whether back navigation should go to the dashboard
     * @param isFromOfflineState Whether the launch happened while offline
     */
    fun launch(
      context: Context,
      mealTypeChar: String?,
      diaryDate: Calendar?,
      source: String,
      isFromOverlay: Boolean = false,
      isFromOfflineState: Boolean = false
    ) {
      // Only "diaryDate" is sent, never "date", so extractArguments takes the serialized-calendar
      // path.
      val intent = Intent(context, InsightActivity::class.java)
      val bundle = Bundle().apply {
        @Suppress("DEPRECATION") // There is no non-deprecated alternative for older versions.
        putSerializable("diaryDate", diaryDate)
        putString("meal_type_char", mealTypeChar)
        putString("source", source)
        putBoolean("is_from_overlay", isFromOverlay)
        putBoolean("is_from_offline_state", isFromOfflineState)
      }
      intent.putExtras(bundle)

      context.startActivity(intent)
    }
  }
}
