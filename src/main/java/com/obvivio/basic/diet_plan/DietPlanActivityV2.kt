package com.obvivio.basic.diet_plan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.obvivio.base.BaseActivity
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.diy.data.model.NorreLiaMeals
import com.obvivio.basic.diy.domain.NorreLiaInteractor
import com.obvivio.basic.utils.CalendarUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.math.roundToInt

/**
 * Today's diet plan: each meal of the plan, in the day's order, with its foods, their quantities
 * and calories. The coach tab's plan card, the navigation drawer and the DIY plan activations open
 * it; right after an activation ("active") the plan is fetched fresh rather than read from the
 * stored copy.
 */
open class DietPlanActivityV2 : BaseActivity() {

    override val defaultLayout: Int
        get() = R.layout.diet_plan_v2

    private val disposables = CompositeDisposable()
    private val dietPlanRepository = NorreLiaInteractor()
    private var isActive = false

    private lateinit var statusText: TextView
    private lateinit var mealsContainer: LinearLayout

    override fun extractArguments(arguments: Bundle) {
        isActive = arguments.getBoolean(EXTRA_ACTIVE, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById<Toolbar>(R.id.diet_plan_v2_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.diet_plan_v2_title)
        statusText = findViewById(R.id.diet_plan_v2_status)
        mealsContainer = findViewById(R.id.diet_plan_v2_meals)
        loadMeals()
    }

    private fun loadMeals() {
        val date = CalendarUtils.getStorageFormatNowString(System.currentTimeMillis())
        disposables.add(
            dietPlanRepository.getDietPlanMeals(date, isActive, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ meals -> showMeals(meals) }, { error ->
                    CrashReporter.logException(error)
                    showMeals(null)
                })
        )
    }

    private fun showMeals(meals: Map<Int, NorreLiaMeals.Meal>?) {
        mealsContainer.removeAllViews()
        if (meals.isNullOrEmpty()) {
            statusText.text = getString(R.string.diet_plan_v2_empty)
            statusText.visibility = View.VISIBLE
            return
        }
        statusText.visibility = View.GONE
        val mealTypeNames = resources.getStringArray(R.array.meal_types)
        meals.toSortedMap().forEach { (mealType, meal) ->
            val foods = meal.items.joinToString("\n") { item ->
                getString(
                    R.string.diet_plan_v2_food,
                    item.foodName,
                    quantityText(item.quantity),
                    item.measureName,
                    item.calories.roundToInt()
                )
            }
            val title = mealTypeNames.getOrNull(mealType) ?: ""
            mealsContainer.addView(TextView(this).apply {
                text = if (foods.isEmpty()) title else "$title\n$foods"
                val padding = (16 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding / 2, padding, padding / 2)
            })
        }
    }

    /** "1" or "1-2": the low quantity, and the high one when the food gives a range. */
    private fun quantityText(quantity: NorreLiaMeals.Quantity): String {
        val low = quantity.low ?: quantity.high ?: return ""
        val high = quantity.high
        return if (high != null && high != low) "${numberText(low)}-${numberText(high)}" else numberText(low)
    }

    private fun numberText(value: Float): String =
        if (value % 1f == 0f) value.toInt().toString() else value.toString()

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    companion object {
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_ACTIVE = "active"
        private const val EXTRA_DIY_TYPE = "diy_type"
        private const val EXTRA_MARK_SP_OB = "mark_sp_ob"
        private const val EXTRA_FROM_GUEST_DIY = "is_from_guest_diy"

        @JvmStatic
        fun start(context: Context, source: String?) {
            context.startActivity(createIntent(context, source, false))
        }

        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            source: String?,
            active: Boolean,
            diyType: String? = null,
            markSpOb: Boolean = false
        ): Intent = Intent(context, DietPlanActivityV2::class.java)
            .putExtra(EXTRA_SOURCE, source)
            .putExtra(EXTRA_ACTIVE, active)
            .putExtra(EXTRA_DIY_TYPE, diyType)
            .putExtra(EXTRA_MARK_SP_OB, markSpOb)

        @JvmStatic
        @JvmOverloads
        fun getStartIntent(
            context: Context,
            source: String?,
            active: Boolean,
            isFromGuestDiy: Boolean = false
        ): Intent = createIntent(context, source, active)
            .putExtra(EXTRA_FROM_GUEST_DIY, isFromGuestDiy)
    }
}
