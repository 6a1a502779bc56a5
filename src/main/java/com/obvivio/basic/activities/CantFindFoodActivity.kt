/*
 * Shows a "can't find this food" screen for a meal name and offers two ways forward: adding the
 * food as a custom meal, or suggesting it. Adding is gated: the click asks the view model for
 * eligibility, and the observed ConsumableState result decides between CreateMealActivity and
 * IxdeRenBlockActivity. Both CreateMealActivity and FoodSuggestActivity are started for a result.
 * When either returns RESULT_OK, this screen also returns RESULT_OK and closes, so the caller of
 * launchForResult learns that the food was handled.
 */
package com.obvivio.basic.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import app.binding3.ToolbarHeaderBinding
import app.renretra.IxdeRenCleverTapUtils
import app.dashboard.FreemiumLockPref
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.custom_meals.presentation.activities.CreateMealActivity
import com.obvivio.basic.custom_meals.presentation.activities.IxdeRenBlockActivity
import com.obvivio.basic.custom_meals.presentation.viewmodels.MyMealsViewModel
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.ToastUtils
import util.livedata.ConsumableState

class CantFindFoodActivity : BindingActivity<ToolbarHeaderBinding>() {

    /**
     * Filled from the launch extras by extractArguments; each may be null when its extra is
     * missing.
     */
    private var mealName: String? = null
    private var mealType: String? = null
    private var source: String? = null

    /**
     * Used only for its isFoodCardLocked flag, which is reported in the suggest-food analytics
     * event.
     */
    private val tracker = FreemiumLockPref.instance
    private val viewModel: MyMealsViewModel by viewModels()

    /**
     * Read once when the activity is constructed; only isFreemiumUser is used, in the suggest-food
     * event.
     */
    private val profile = ObvivioApp.getInstance().profile

    override fun inflateBinding() = ToolbarHeaderBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        mealName = arguments.getString(KEY_MEAL_NAME)
        mealType = arguments.getString(KEY_MEAL_TYPE)
        source = arguments.getString(KEY_SOURCE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled child screen leaves this one open, so the user can still try the other
        // option.
        if (resultCode != RESULT_OK) return

        // Only the two request codes issued here close the screen; the OK result is passed on to
        // whoever launched this activity.
        if (requestCode == REQUEST_ADD_FOOD || requestCode == REQUEST_SUGGEST_FOOD) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = ""
        }

        binding.summaryText.text = getString(R.string.cantFindFoodSummary, mealName)

        // The observer is registered before the click listeners are set, so a result from
        // checkMealAddEligibility always has a subscriber.
        setObserver()
        setClickListeners()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow acts like back; returning true for every item marks every item as
        // handled.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    private fun setObserver() {
        viewModel.getAddCheckResult().observe(this) { handleState(it) }
    }

    /**
     * A Success value is cast to Boolean? and a null value does nothing; a Failure becomes a toast
     * message; any other state is ignored.
     */
    private fun handleState(d: ConsumableState<*>) {
        when (d) {
            is ConsumableState.Success -> (d.value as Boolean?)?.let(::openAddFoodFlow)
            is ConsumableState.Failure -> ToastUtils.showMessage(
                ErrorMessageUtils.getThrowableMessage(d.error)
            )
            else -> Unit
        }
    }

    /**
     * The eligible path prefills the meal name, using an empty string for null. The blocked path
     * is started without a request code, so its result never reaches onActivityResult.
     */
    private fun openAddFoodFlow(canCreate: Boolean) {
        if (canCreate) {
            CreateMealActivity.startForResult(
                this,
                mealName.orEmpty(),
                "add_food",
                REQUEST_ADD_FOOD
            )
        } else {
            IxdeRenBlockActivity.start(this)
        }
    }

    private fun setClickListeners() = with(binding) {
        // The subtitle view triggers add-food and the title view triggers suggest-food.
        subtitleText.setOnClickListener(::onAddFoodClick)
        titleText.setOnClickListener(::onSuggestFoodClick)
    }

    private fun onAddFoodClick(@Suppress("UNUSED_PARAMETER") v: View) {
        // Navigation does not happen here; it follows later in handleState, once the eligibility
        // result arrives.
        IxdeRenCleverTapUtils.trackAction("add_food_from_cant_find_food_flow")
        viewModel.checkMealAddEligibility()
    }

    private fun onSuggestFoodClick(@Suppress("UNUSED_PARAMETER") v: View) {
        suggestFood()
    }

    /**
     * The analytics event is sent first, then the suggest screen opens with the raw, possibly
     * null, meal fields.
     */
    private fun suggestFood() = CleverTapUtils.sendFoodLogEvent(
        "food_track_actions",
        "user_actions",
        "suggest_food",
        profile.isFreemiumUser,
        tracker.isFoodCardLocked()
    ).also { FoodSuggestActivity.startForResult(this, mealName, mealType, source, REQUEST_SUGGEST_FOOD) }

    companion object {
        private const val KEY_MEAL_NAME = "meal_name"
        private const val KEY_MEAL_TYPE = "meal_type"
        private const val KEY_SOURCE = "source"

        /**
         * These codes tell the two child flows apart in onActivityResult.
         */
        private const val REQUEST_ADD_FOOD = 7089
        private const val REQUEST_SUGGEST_FOOD = 7090

        private fun createIntent(
            context: Context,
            mealName: String,
            mealType: String,
            source: String?,
        ): Intent {
            return Intent(context, CantFindFoodActivity::class.java)
                .putExtra(KEY_MEAL_NAME, mealName)
                .putExtra(KEY_MEAL_TYPE, mealType)
                .putExtra(KEY_SOURCE, source)
        }

        /**
         * The caller's requestCode receives RESULT_OK only after an add or suggest flow finishes
         * successfully.
         */
        @JvmStatic
        fun launchForResult(
            context: Activity,
            mealName: String,
            mealType: String,
            source: String?,
            requestCode: Int,
        ) {
            context.startActivityForResult(
                createIntent(context, mealName, mealType, source),
                requestCode
            )
        }

    }
}
