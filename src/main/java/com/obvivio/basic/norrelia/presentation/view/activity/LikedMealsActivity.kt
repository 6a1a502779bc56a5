/*
 * Shows the meals a user liked for one meal type and lets them add one to a date or open its
 * details. The meal type and date come from the launch extras. onCreate builds the view model for
 * that meal type, sets up the screen, then subscribes to the view model's loading, error,
 * loading-state and meal streams. Loading events toggle either a shimmer or a blocking dialog,
 * depending on their request id. Meal emissions fill the stack adapter. A true loading-state event
 * hands control back to NorreLiaActivity.
 */
package com.obvivio.basic.norrelia.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.norvotor.MealStackAdapter
import app.binding3.HomeScreenBinding
import app.diet.plan.MealItemFeedbackState
import app.norrelia.ui.MealFoodViewModel
import app.norrelia.ui.MealFoodViewModelFactory
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.mealtype.MealTypeInterface.MealType

class LikedMealsActivity : BaseNorreLiaActivity(), MealStackAdapter.MealCardListener {
    private var mealType: MealType? = null
    private var date: String? = null
    private lateinit var stackAdapter: MealStackAdapter
    private lateinit var viewModel: MealFoodViewModel

    @Suppress("DEPRECATION")
    override fun extractArguments(arguments: Bundle) {
        // On API 33 and above the typed getSerializable is used; older versions cast the result
        // instead. If the extra is missing or not a MealType, the meal type for the current
        // calendar time is used.
        mealType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getSerializable("meal_type", MealType::class.java)
        } else {
            arguments.getSerializable("meal_type") as? MealType
        } ?: FoodLogUtils.getMealType(DateUtils.getCalendar())
        date = arguments.getString("date")
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // This repeats the fallback in case extractArguments left mealType unset. setupScreen
        // dereferences it with !! and would otherwise throw.
        if (mealType == null) {
            mealType = FoodLogUtils.getMealType(DateUtils.getCalendar())
        }
        // The factory receives mealType, so this view model instance is built around that one meal
        // type.
        viewModel = ViewModelProvider(
            this,
            MealFoodViewModelFactory(ObvivioApp.getInstance(), mealType)
        )[MealFoodViewModel::class.java]

        // setupScreen must run before observeViewModel. The meals observer reads stackAdapter, a
        // lateinit that would throw if it were not yet assigned.
        setupScreen()
        observeViewModel()
    }

    override fun getPageTitle(): CharSequence {
        // With a null meal type, the default_meal string is inserted into the liked_meals format
        // instead of a display name.
        val title = mealType?.displayName ?: getString(R.string.default_meal)
        return getString(R.string.liked_meals, title)
    }

    override fun setupScreen() {
        super.setupScreen()
        CleverTapUtils.sendEventWithExtra(
            "diy_like_meals",
            "meal_type",
            mealType?.displayName
        )

        // resIdFor yields 0 for a null meal type or any type not listed in its when.
        setFoodImage(resIdFor(mealType))
        setDescription(getString(R.string.dp_liked_meal_test), null)
        // The !! holds only because onCreate has already replaced a null mealType with the
        // calendar-based one.
        stackAdapter = MealStackAdapter(
            context = this,
            cardListener = this,
            mealType = mealType!!
        )
        setDietPlanAdapter(stackAdapter)
    }

    private fun observeViewModel() = with(viewModel) {
        // Request 1000 is the list load (shimmer), 3334 shows a blocking progress dialog
        loading.observe(this@LikedMealsActivity, Observer {
            // For the list load, the shimmer and the list are shown alternately, and the button
            // bar button is hidden in both branches. setActionButton in the meals observer
            // supplies the button later.
            if (it != null && it.requestId == 1000) {
                if (it.isVisible) {
                    (binding as HomeScreenBinding).shimmerContainer?.apply {
                        startShimmer()
                        visibility = View.VISIBLE
                    }
                    (binding as HomeScreenBinding).recyclerList?.visibility = View.GONE
                } else {
                    (binding as HomeScreenBinding).shimmerContainer?.apply {
                        stopShimmer()
                        visibility = View.GONE
                    }
                    (binding as HomeScreenBinding).recyclerList?.visibility = View.VISIBLE
                }
                (binding as HomeScreenBinding).buttonBar.button?.visibility = View.GONE
            } else if (it != null && it.requestId == 3334) {
                if (it.isVisible) {
                    startProgressDialog(
                        getString(R.string.please_wait_text),
                        getString(R.string.adding_meal),
                        false
                    )
                } else {
                    dismissProgressDialog()
                }
            }
        })
        errors.observe(
            this@LikedMealsActivity,
            Observer {
                // A failed list load leaves nothing to show, so the screen closes. Any other
                // failed request only shows a toast.
                if (it.requestId == 1000) {
                    ToastUtils.showMessage(R.string.error_loading_plan)
                    finish()
                } else {
                    ToastUtils.showMessage(R.string.error_adding_plan)
                }
            })
        getLoadingState().observe(
            this@LikedMealsActivity,
            Observer { event ->
                val result = event.peekContent
                // A true result restarts NorreLiaActivity with the meal type as the preferred one.
                // FLAG_ACTIVITY_CLEAR_TOP removes the activities above it in the task, and this
                // screen then finishes.
                if (result) {
                    val intent = NorreLiaActivity.createIntentWithDefaults(this@LikedMealsActivity, null)
                        .putExtra("open_on_partial_load", true)
                        .putExtra("preferred_meal_type", mealType)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    finish()
                } else {
                    ToastUtils.showMessage(R.string.error_loading_plan)
                }
            }
        )
        getMeals().observe(
            this@LikedMealsActivity,
            Observer {
                // The first emission replaces the items and keeps the list hidden only while the
                // shimmer shows; later emissions append and show it.
                if (stackAdapter.currentMeals.size == 0) {
                    // When the adapter is empty, the list is replaced and redrawn in full. It
                    // stays hidden while the shimmer is visible, so the two never show at once.
                    stackAdapter.replaceMeals(it.second)
                    stackAdapter.notifyDataSetChanged()
                    (binding as HomeScreenBinding).recyclerList?.visibility =
                        if ((binding as HomeScreenBinding).shimmerContainer?.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                } else {
                    stackAdapter.addMeals(it.second)
                    (binding as HomeScreenBinding).recyclerList?.visibility = View.VISIBLE
                }
                // The pair's first value carries optional header info. The image loads only when a
                // URL is present, and a description replaces the subtitle with new description
                // text.
                it.first?.let { mealInfo ->
                    mealInfo.imageUrl?.let {
                        loadFoodImage(mealInfo.title, it)
                    }
                    mealInfo.description?.let {
                        (binding as HomeScreenBinding).subtitleText?.visibility = View.GONE
                        setDescription(it, null)
                    }
                }
                (binding as HomeScreenBinding).sectionOne?.visibility =
                    View.VISIBLE
                (binding as HomeScreenBinding).collapsingToolbar?.visibility = View.VISIBLE
                // The action button is rebound on every emission. It opens LikedFoodsActivity,
                // whose createIntent takes date before mealType, the reverse of this class's
                // createIntent.
                setActionButton(
                    getString(R.string.explore_more_meal_title, mealType?.displayName ?: "")
                ) {
                    startActivity(LikedFoodsActivity.createIntent(this@LikedMealsActivity, date, mealType))
                    CleverTapUtils.sendEventWithExtra(
                        "diy_like_meals",
                        "user_actions",
                        "explore_more"
                    )
                }
            }
        )
        // The load is triggered only after all four observers are registered.
        loadMeals()
    }

    companion object {
        /**
         * This maps each of the five listed meal types to its header drawable.
         */
        fun resIdFor(mealType: MealType?): Int {
            return when (mealType) {
                MealType.BREAKFAST -> R.drawable.liked_meals_breakfast
                MealType.EVENING_SNACK -> R.drawable.liked_meals_evening_snack
                MealType.MORNING_SNACK -> R.drawable.liked_meals_morning_snack
                MealType.LUNCH -> R.drawable.liked_meals_lunch
                MealType.DINNER -> R.drawable.liked_meals_dinner
                else -> 0
            }
        }

        /**
         * The extra keys match the ones extractArguments reads. A null mealType makes
         * extractArguments fall back to the current time's meal type.
         */
        fun createIntent(context: Context, mealType: MealType?, date: String?): Intent {
            val intent = Intent(context, LikedMealsActivity::class.java)
            intent.putExtra("meal_type", mealType)
            intent.putExtra("date", date)
            return intent
        }
    }

    override fun onSelectMealClicked(meal: MealItemFeedbackState) {
        // The date comes from the launch extras and may be null; it is passed unchanged to the
        // view model.
        viewModel.updateMealDate(meal.mealItem.mealId, date)
        CleverTapUtils.sendEventWithExtra(
            "diy_like_meals",
            "user_actions",
            "add"
        )
    }

    override fun onMealClicked(meal: MealItemFeedbackState) {
        // This opens the meal's detail screen with the current meal type and date.
        MealDetailActivity.startByMealId(this, meal.mealItem.mealId, mealType, date)
        CleverTapUtils.sendEventWithExtra(
            "diy_like_meals",
            "user_actions",
            "read_more"
        )
    }

    /**
     * Up navigation simply finishes this activity rather than resolving a parent activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
