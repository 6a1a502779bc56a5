/*
 * Nutrition page of the weekly report: it gives the base report fragment its category key, colour,
 * icons, string templates and empty text, and fills two food lists when data arrives. onDataReady
 * builds a holder for the good list and one for the bad list, each from three name, energy and
 * quantity rows. It then binds each list that has items and hides the section of each empty one.
 * Only the good list gets a working share button, tagged with what to share. The base class sees
 * every click before this class checks for the nutrition share view.
 */
package app.time

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.model.ReportResponse
import app.render.FoodItemViewHolder
import app.render.FoodsViewHolder
import app.render.bindFoodItems
import app.render.handleShareClick
import com.obvivio.basic.R

class NutritionReportFragment : BaseWeeklyReportFragment() {
    /**
     * Holder for the bad foods section; it is rebuilt on each onDataReady call while the views
     * exist.
     */
    private var bottomSection: FoodsViewHolder? = null
    /**
     * Holder for the good foods section, built the same way as bottomSection.
     */
    private var topSection: FoodsViewHolder? = null

    companion object {
        fun newInstance(weekDateString: String): NutritionReportFragment {
            val fragment = NutritionReportFragment()
            val b = Bundle()
            b.putString("week_date", weekDateString)
            fragment.arguments = b
            return fragment
        }
    }

    override val emptyMessage: String get() {
        return getString(R.string.nutritionEmptyMessage)
    }

    /**
     * Does nothing when there is no goal section, which leaves the food sections as they were.
     */
    override fun onDataReady() {
        val data = getGoalSection()
        if (data != null) {
            views?.apply {
                goodBadFoodLabel.text = getString(R.string.goodFoodsTitle)
                // Each holder wraps the section's root and its three rows, so at most three foods
                // can show per list.
                topSection = FoodsViewHolder(goodFoods.root, FoodItemViewHolder(goodFoodNameOne, goodFoodEnergyOne, goodFoodQuantityOne), FoodItemViewHolder(goodFoodNameTwo, goodFoodEnergyTwo, goodFoodQuantityTwo), FoodItemViewHolder(goodFoodNameThree, goodFoodEnergyThree, goodFoodQuantityThree))
                badGoodFoodLabel.text = getString(R.string.badFoodsTitle)
                bottomSection = FoodsViewHolder(badFoods.root, FoodItemViewHolder(badFoodNameOne, badFoodEnergyOne, badFoodQuantityOne), FoodItemViewHolder(badFoodNameTwo, badFoodEnergyTwo, badFoodQuantityTwo), FoodItemViewHolder(badFoodNameThree, badFoodEnergyThree, badFoodQuantityThree))
                reportTitleLayout.root?.visibility = View.GONE
            }
            val topViewHolder: FoodsViewHolder? = this.topSection
            val foodData: ReportResponse.FoodData? = data.foodData
            val goodFoods = foodData?.goodFoods
            // A null list leaves its section untouched, an empty list hides the section, and a
            // list with items reveals the shared container and fills the rows.
            if (topViewHolder != null && goodFoods != null) {
                if (goodFoods.isEmpty()) {
                    topViewHolder.mainView?.setVisibility(View.GONE)
                } else {
                    // Both lists set this container visible, so either list having items is enough
                    // to show it.
                    views?.goodBadFoods?.setVisibility(View.VISIBLE)
                    bindFoodItems(goodFoods, topViewHolder)
                    views?.shareGoodFoods?.let {
                        // The tags carry the view type 201, the food list itself and the
                        // "food_good_bad" key, so the click handler knows what to share; this
                        // fragment is set as the listener, so the tap reaches onClick below.
                        it.setTag(R.id.item_view_type, 201)
                        it.setTag(R.id.item_view_tag, goodFoods)
                        it.setTag(R.id.item_container, "food_good_bad")
                        it.setOnClickListener(this)
                    }
                }
            }
            val bottomViewHolder: FoodsViewHolder? = this.bottomSection
            val badFoods = foodData?.badFoods
            if (bottomViewHolder != null && badFoods != null) {
                if (badFoods.isEmpty()) {
                    bottomViewHolder.mainView?.setVisibility(View.GONE)
                } else {
                    views?.goodBadFoods?.setVisibility(View.VISIBLE)
                    // The share button for bad foods is hidden, so only the good list can be
                    // shared.
                    views?.shareBadFoods?.setVisibility(View.GONE)
                    bindFoodItems(badFoods, bottomViewHolder)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // The base class handles the click first, and only the nutrition share view goes on to the
        // shared share handler.
        if (v != null && v.getId() == R.id.nutritionShare) {
            handleShareClick(v)
        }
    }

    /**
     * Returns 0, a fully transparent colour int, when the fragment is not attached to a context.
     */
    override val themeColor: Int get() {
        val context = getContext()
        if (context != null) {
            return ContextCompat.getColor(context, R.color.nutritionTheme)
        }
        return 0
    }

    /**
     * This key matches the first entry of the categories array.
     */
    override val reportCategory: String get() {
        return "nutrition"
    }

    override val emptyIconRes: Int get() {
        return R.drawable.nutritionEmptyIcon
    }

    override val averageTemplateRes: Int get() {
        return R.string.nutritionAverageTemplate
    }

    override val statsTemplateRes: Int get() {
        return R.string.statsTemplate
    }

    override val goalIconRes: Int get() {
        return R.drawable.nutritionGoalIcon
    }

    override val communityIconRes: Int get() {
        return R.drawable.nutritionCommunityIcon
    }
}
