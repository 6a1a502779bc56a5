/*
 * Shows a nutrition insight screen for one date, insight type and subtype taken from the launching
 * intent, and finishes at once if the feature flag is off or no date can be found. onCreate stores
 * these parameters in NutritionInsightsViewModel and starts coroutines that turn the view model's
 * CTA, back-press and feedback flows into deeplinks, finish() calls and toasts. It then either
 * syncs the date's data and refreshes, or reuses synced data and only fetches the sync state.
 * Content renders the view model's items and error state through NutritionScreen and sends user
 * actions back to the view model or to this activity.
 */
package com.obvivio.nutrition.insight.ui.activity

import mivirio.MiviRioTracker
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import app.async.ResultCallback
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.DeeplinkHandler
import com.obvivio.base.utils.SingletonCalendarHolder
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.brew.AppScaffold
import app.dashboard.model.NutritionData
import com.obvivio.nutrition.insight.domain.constants.MiviRioSubType
import com.obvivio.nutrition.insight.domain.constants.MiviRioType
import com.obvivio.nutrition.insight.ui.viewmodel.NutritionInsightsViewModel
import com.obvivio.nutrition.insight.ui.views.NutritionScreen
import java.text.NumberFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nutrition.insight.parse.openDeeplink
import resources.R
import app.featureflags2.FeatureFlagPreferences

class MiviRioActivity : BaseComposeActivity() {

    companion object

    private val viewModel: NutritionInsightsViewModel by viewModels()

    /**
     * Created on first use with the default locale's grouping, so 1200 is shown as "1,200" in an
     * English locale.
     */
    private val numberFormat: NumberFormat by lazy {
        NumberFormat.getInstance()
    }

    /**
     * Fires when a sync request finishes and refreshes the insight from the synced data.
     * It does not request another sync.
     */
    private val refreshListener = ResultCallback<Boolean> {
        // Runs from requestSync and fetchSyncState completions, so the screen is rebuilt from
        // freshly synced data without starting another sync.
        viewModel.refreshInsight(
            defaultProgressTitleProvider = ::defaultProgressTitleProvider,
            defaultProgressSubtitleProvider = { defaultProgressSubtitleProvider(it).orEmpty() },
            defaultProgressItemNameProvider = ::defaultProgressItemNameProvider,
            onError = ::onError,
        )
    }

    /**
     * A null view model date is sent to the tracker as an empty string.
     */
    private fun logAction(type: String) {
        MiviRioTracker.trackInsightCard(
            insightCardType = type,
            insightDate = viewModel.date ?: "",
            source = viewModel.trackingSource,
        )
    }

    /**
     * Requests a sync and also refreshes at once from the data already stored, so the screen fills
     * before the sync returns and refreshListener refreshes it again afterwards. This is reached
     * both from the retry button and from the Dispatchers.IO coroutine in onCreate.
     */
    private fun checkAndGetInsights(viewModel: NutritionInsightsViewModel) {
        viewModel.nutritionStore.requestSync(refreshListener)
        viewModel.refreshInsight(
            defaultProgressTitleProvider = ::defaultProgressTitleProvider,
            defaultProgressSubtitleProvider = { defaultProgressSubtitleProvider(it).orEmpty() },
            defaultProgressItemNameProvider = ::defaultProgressItemNameProvider,
            onError = ::onError,
        )
    }

    /**
     * The looper check only logs a toast raised off the main thread. Any exception from the toast
     * goes to CrashReporter instead of crashing the screen.
     */
    private fun onError(message: String) {
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.reportException(e, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check runs before any intent parsing or view model setup, so a disabled flag leaves
        // no state or collectors behind.
        if (!FeatureFlagPreferences.getInstance().nutritionInsights) {
            finish()
            return
        }
        val source = intent.getStringExtra("source")
        // defaultDate() returns null if formatting fails, which is the only way date can be null
        // here.
        val date = (intent.getStringExtra("date") ?: defaultDate())
        val insightType = intent.getStringExtra("insight_type") ?: MiviRioType.DAILY.type
        val insightSubType = intent.getStringExtra("insight_sub_type") ?: MiviRioSubType.FOOD.type
        // Without a date the screen cannot load, so the user gets a generic error and the missing
        // parameters are logged before the activity closes.
        if (date == null) {
            try {
                Toast.makeText(this, StringResourceIds.genericError, Toast.LENGTH_LONG).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
            CrashReporter.logException(Exception("MiviRioActivity params missing, date: null, insightType: $insightType, insightSubType: $insightSubType"))
            finish()
            return
        }
        // These values must be set before the sync branch below, because that branch and
        // refreshInsight work on viewModel.date.
        viewModel.date = date
        viewModel.setInsightType(insightType)
        viewModel.setInsightSubType(insightSubType)
        viewModel.trackingSource = source

        // Each collector runs in lifecycleScope and stops when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.ctaFlow.collect { cta ->
                openDeeplink(this@MiviRioActivity, cta)
            }
        }

        lifecycleScope.launch {
            viewModel.backPressFlow.collect {
                finish()
            }
        }

        lifecycleScope.launch {
            viewModel.feedbackFlow.collect {
                val message = getString(R.string.nutrition_insight_feedback_message)
                try {
                    Toast.makeText(this@MiviRioActivity, message, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.reportException(e, true)
                }
            }
        }
        lifecycleScope.launch {
            viewModel.feedbackErrorFlow.collect {
                val message = getString(R.string.nutrition_insight_feedback_error_message)
                try {
                    Toast.makeText(this@MiviRioActivity, message, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.reportException(e, true)
                }
            }
        }
        // The sync-store checks run off the main thread. An unsynced date goes through a full sync
        // and refresh. An already synced date only asks for the sync state, which still refreshes
        // through refreshListener, and then stops syncing if sync is disabled.
        lifecycleScope.launch(Dispatchers.IO) {
            with(viewModel.nutritionStore) {
                if (!isDateSynced(date)) {
                    checkAndGetInsights(viewModel)
                } else {
                    fetchSyncState(refreshListener)
                    if (!isSyncEnabled()) {
                        stopSync()
                    }
                }
            }
        }

        // The first visit marks onboarding as done, so trackInsightFtux fires once per completion
        // flag and not on later opens.
        if (!viewModel.isNutritionOnboardingDone(this)) {
            viewModel.setNutritionObDone(this)
            MiviRioTracker.trackInsightFtux(source)
        }
    }

    @Composable
    override fun Content() {
        AppScaffold {
            // These view model values are read inside the composition, so NutritionScreen gets the
            // current items and error code on each recomposition.
            val feedItems = viewModel.insightItems.value
            val error = viewModel.errorMessageState.value
            NutritionScreen(
                feedItems = feedItems,
                errorCode = error,
                errorMsg = getString(R.string.nutrition_insight_view_delete_sheet_title),
                noFoodLogMsg = getString(R.string.nutrition_insight_view_delete_sheet_message),
                retryMsg = getString(R.string.nutrition_insight_view_delete),
                noFoodLogCtaMsg = getString(R.string.nutrition_insight_view_keep),
                onBackPress = viewModel::onBackPress,
                onCtaClick = viewModel::onCtaClick,
                onLike = viewModel::onLike,
                onDislike = viewModel::onDislike,
                onRetry = {
                    checkAndGetInsights(viewModel)
                },
                onNoFoodLogCtaClick = {
                    openElsaLorSummary()
                },
                onCardRendered = {
                    logAction(it)
                },
            )
        }
    }

    /**
     * The when is an expression with no else branch, so adding a NutritionMacro subtype stops
     * compilation until a label is added here.
     */
    private fun defaultProgressItemNameProvider(item: NutritionData.NutritionMacro): String = when (item) {
        is NutritionData.Protein -> {
            getString(R.string.nutrition_insight_view_protein_consumed)
        }
        is NutritionData.Carbs -> {
            getString(R.string.nutrition_insight_view_carbohydrate_consumed)
        }
        is NutritionData.Fats -> {
            getString(R.string.nutrition_insight_view_fats_consumed)
        }
        is NutritionData.Fibre -> {
            getString(R.string.nutrition_insight_view_fibre_consumed)
        }
    }

    /**
     * Returns null for zero or negative calories. Both callers turn this into an empty string with
     * orEmpty().
     */
    private fun defaultProgressSubtitleProvider(calories: Int): String? = when {
        calories > 0 -> getString(R.string.nutrition_insight_view_consumed)
        else -> null
    }
    /**
     * For example, calories 1200 and totalCalories 2000 fill the consumed format with "1,200" and
     * "2,000". Calories 0 fills the remaining format with the goal "2,000" only.
     */
    private fun defaultProgressTitleProvider(calories: Int, totalCalories: Int): String {
        val consumedFormat = numberFormat.format(calories)
        val goalFormat = numberFormat.format(totalCalories)
        return when {
            calories > 0 -> getString(
                R.string.nutrition_insight_view_consumed_calorie_format,
                consumedFormat,
                goalFormat,
            )
            else -> getString(
                R.string.nutrition_insight_view_remaining_calorie_format,
                goalFormat,
            )
        }
    }

    /**
     * The activity finishes right after handing off the deeplink, so back navigation does not
     * return to this screen.
     */
    private fun openElsaLorSummary() {
        DeeplinkHandler.handleDeeplink(
            context = this,
            deepLink = "hmein://activity/ElsaLorSummary",
            source = "nutrition_insight",
        )
        finish()
    }

    /**
     * Formats the shared calendar's date with Locale.ENGLISH, so the digits and month names do not
     * depend on the device locale. Any Throwable is logged and turned into null, which onCreate
     * handles by showing an error and finishing.
     */
    private fun defaultDate(): String? {
        return try {
            DateUtils2.getDateString(SingletonCalendarHolder.getCalendar(), java.util.Locale.ENGLISH)
        } catch (t: Throwable) {
            CrashReporter.logException(t)
            null
        }
    }
}
