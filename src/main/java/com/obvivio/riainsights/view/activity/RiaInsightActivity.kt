/*
 * Shows a screen of insight cards for one meal type. It reads the meal type from the launching
 * intent and asks the view model to fetch insights. When the insights event arrives, it hides the
 * progress bar and adds one card per entry, choosing a helper by the card's type id. Analytics
 * events record the locked or open state, the first large scroll and each back press, all under
 * one event name with the current user type. An action event with code 1212 sends the user to the
 * landing screen and closes this one.
 */
package com.obvivio.riainsights.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.obvivio.base.BaseActivity
import app.coach5.gone
import analytics.EventObserver
import com.obvivio.base.utils.CleverTapUtils2 as BaseAnalyticsUtils
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.NavigationUtils
import com.obvivio.riainsights.R
import com.obvivio.base.utils.StringSupplier as InsightUserTypeProvider
import com.obvivio.riainsights.data.model.InsightDetails
import com.obvivio.riainsights.data.model.InsightLockInfo
import com.obvivio.riainsights.databinding.ActivityRiaInsightBinding
import com.obvivio.riainsights.view.InsightCardsHelper
import com.obvivio.riainsights.view.LockedInsightCardsHelper
import com.obvivio.riainsights.view.MealInsightCardsHelper
import com.obvivio.riainsights.view.ScrollRequestListener
import org.koin.java.KoinJavaComponent
import kotlin.math.abs

class RiaInsightActivity : BaseActivity() {

    /**
     * One Gson instance is handed to every card helper through bindInsightCards.
     */
    private val gson = Gson()

    /**
     * Created on first access, so the view model is bound to this activity when onCreate first
     * touches it.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[RiaInsightViewModel::class.java]
    }

    /**
     * Meal type passed to the fetch and to the default, meal, and expandable card helpers.
     */
    private var mealType: String? = null

    /**
     * Set once the scroll event is sent, so the scroll action is reported at most once per
     * activity instance.
     */
    private var scrollTracked = false

    companion object {
        /**
         * Resolves the user type provider from Koin on every call and returns its current value
         * for the analytics maps.
         */
        fun getUserType(): String {
            return KoinJavaComponent.inject<InsightUserTypeProvider>(InsightUserTypeProvider::class.java).value.getValue()
        }

        /**
         * Stores the meal type under the same extra key that extractArguments checks; a null value
         * is still put under that key.
         */
        fun start(context: Context, mealTypeChar: String?) {
            val starter = Intent(context, RiaInsightActivity::class.java)
            starter.putExtra("meal_type_char", mealTypeChar)
            context.startActivity(starter)
        }

        private fun bindInsightCards(
            activity: RiaInsightActivity,
            it: InsightDetails,
            insightCardLayout: LinearLayout,
            scrollView: NestedScrollView
        ) {
            // One async inflater serves every card in this batch, and each helper gets it along
            // with the target layout.
            val asyncLayoutInflater = AsyncLayoutInflater(activity)
            val cardList = it.cards

            cardList.forEach { insightValuesEntity ->
                val value = insightValuesEntity.value
                val insightCardType = value.insight.cardType
                val insightType = insightCardType.typeId

                // Type ids not listed below add no card and are skipped without error.
                when (insightType) {
                    0 -> InsightCardsHelper.addDefaultCard(
                        activity, asyncLayoutInflater, insightValuesEntity, activity.gson,
                        activity.mealType, insightCardLayout
                    )

                    18 -> InsightCardsHelper.addInfoCard(
                        activity,
                        asyncLayoutInflater,
                        activity.gson,
                        insightValuesEntity,
                        insightCardLayout
                    )

                    19 -> InsightCardsHelper.addTipCard(
                        activity,
                        asyncLayoutInflater,
                        activity.gson,
                        insightValuesEntity,
                        insightCardLayout
                    )

                    20 -> MealInsightCardsHelper.addMealInsightCard(
                        activity, asyncLayoutInflater, insightValuesEntity, activity.gson,
                        activity.mealType, insightCardLayout
                    )

                    // The lockable and premium cases each build their lock info from the details
                    // object's shared lock fields and lock flag, so every locked card in one batch
                    // shows the same lock text and action.
                    21 -> InsightCardsHelper.addLockableCard(
                        activity, asyncLayoutInflater, activity.gson, insightCardLayout,
                        insightValuesEntity, it.isLocked,
                        InsightLockInfo(it.lockTitle, it.lockMessage, it.lockCtaText, it.lockCtaAction)
                    )

                    // The expandable card gets a listener that makes the scroll view scroll fully
                    // whenever the card requests it.
                    22 -> InsightCardsHelper.addExpandableCard(
                        asyncLayoutInflater, activity.gson, insightCardLayout,
                        insightValuesEntity, activity.mealType, ScrollRequestListener {
                            scrollView.fullScroll(130)
                        })

                    23 -> LockedInsightCardsHelper.addPremiumCard(
                        activity,
                        asyncLayoutInflater,
                        activity.gson,
                        insightValuesEntity,
                        insightCardLayout,
                        it.isLocked,
                        InsightLockInfo(it.lockTitle, it.lockMessage, it.lockCtaText, it.lockCtaAction)
                    )

                    24 -> LockedInsightCardsHelper.addPremiumListCard(
                        activity,
                        asyncLayoutInflater,
                        activity.gson,
                        insightValuesEntity,
                        insightCardLayout,
                        it.isLocked,
                        InsightLockInfo(it.lockTitle, it.lockMessage, it.lockCtaText, it.lockCtaAction)
                    )
                }
            }

            // Sent once per insights event, after every card has been handed to its helper,
            // reporting locked or open from the details' lock flag.
            activity.trackScreenState(it.isLocked)
        }

        private fun onScrollChanged(
            activity: RiaInsightActivity,
            view: NestedScrollView,
            x: Int,
            y: Int,
            oldX: Int,
            oldY: Int
        ) {
            // Only vertical movement between two callbacks counts. For example, y 350 after oldY
            // 200 gives 150, which is above 100 and is reported, while a change of exactly 100 is
            // not.
            if (!activity.scrollTracked && abs(y - oldY) > 100) {
                activity.trackScrollAction()
                activity.scrollTracked = true
            }
        }
    }

    private fun trackScrollAction() {
        BaseAnalyticsUtils.sendEventWithMap(
            "insights_v2",
            MapBuilder.create(2).put("user_type", getUserType())
                .put("insight_v2_detail_screen_actions", "scroll").build()
        )
    }

    /**
     * Falls back to B only when the key is missing; if the key maps to null, let skips the
     * assignment and mealType keeps its current value.
     */
    override fun extractArguments(arguments: Bundle) {
        (if (arguments.containsKey("meal_type_char")) arguments.getString("meal_type_char") else "B")?.let { mealType = it }
    }

    fun getLayoutResId(): Int {
        return R.layout.activity_ria_insight_riainsights_databinding
    }

    /**
     * A hardware back press sends a back_press event before the default handling runs.
     */
    public override fun onBackPressed() {
        trackBackPress()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityRiaInsightBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setTitle(R.string.ria_your_insights)
            setDisplayHomeAsUpEnabled(true)
        }
        // Each insights payload builds its cards into the layout held inside the nested scroll
        // view.
        viewModel.insightsLiveData.observe(this, EventObserver {
            binding.progressBar.gone()
            val insightCardLayout = binding.llRiaInsightCards
            val scrollView = binding.nsvInsights

            bindInsightCards(this@RiaInsightActivity, it, insightCardLayout, scrollView)
        })

        // Only action code 1212 is handled; for any other code the progress bar stays visible and
        // the screen stays open.
        viewModel.actionStateLiveData.observe(this, EventObserver {
            if (it.actionCode == 1212) {
                // Close the RIA insight screen
                binding.progressBar.gone()
                NavigationUtils.openLandingScreen(this@RiaInsightActivity)
                finish()
            }
        })


        // The fetch uses whatever mealType holds at this point, and it starts after both observers
        // are registered.
        viewModel.fetchInsights(mealType)

        // Forwards every scroll change to the companion helper, which decides whether to send the
        // one-time scroll event.
        binding.nsvInsights.setOnScrollChangeListener { v: NestedScrollView, x: Int, y: Int, oldx: Int, oldy: Int ->
            RiaInsightActivity.onScrollChanged(this, v, x, y, oldx, oldy)
        }
    }

    private fun trackBackPress() {
        BaseAnalyticsUtils.sendEventWithMap(
            "insights_v2",
            MapBuilder.create(2).put("user_type", getUserType())
                .put("insight_v2_detail_screen_actions", "back_press").build()
        )
    }

    /**
     * Maps the lock flag to a locked or open state value in the analytics map.
     */
    private fun trackScreenState(locked: Boolean) {
        val state = if (locked) "locked" else "open"
        BaseAnalyticsUtils.sendEventWithMap(
            "insights_v2",
            MapBuilder.create(2).put("user_type", getUserType())
                .put("insight_v2_detail_screen_state", state).build()
        )
    }

    /**
     * The toolbar up button acts like back: it sends the same back_press event and finishes the
     * activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            trackBackPress()
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
