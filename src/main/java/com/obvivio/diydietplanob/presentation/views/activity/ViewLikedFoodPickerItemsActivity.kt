/*
 * Shows the liked foods passed in the launch intent as a list, and returns the adapter's liked
 * items to the caller whenever the screen is left. onCreate builds the adapter from the list read
 * in extractArguments. Back and up both end through finishWithResults, which always sets RESULT_OK
 * and writes the result under the same key used for the input.
 */
package com.obvivio.diydietplanob.presentation.views.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import app.binding.RecyclerToolbarBinding
import app.diy.ui.LikedFoodsAdapter
import com.obvivio.basic.R
import com.obvivio.base.BindingActivity
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel

class ViewLikedFoodPickerItemsActivity : BindingActivity<RecyclerToolbarBinding>() {

    private var likedFoods: ArrayList<FoodPickerDisplayModel>? = null
    private var adapter: LikedFoodsAdapter? = null

    override fun inflateBinding(): RecyclerToolbarBinding {
        return RecyclerToolbarBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // Uses the typed overload on API 33 and above, and a missing extra becomes an empty list
        // rather than null.
        likedFoods = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelableArrayList(ARG_LIKED_FOODS, FoodPickerDisplayModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelableArrayList<FoodPickerDisplayModel>(ARG_LIKED_FOODS)
        } ?: ArrayList(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(getString(R.string.likedFoodsTitle))

        binding.apply {
            // The adapter is created only when likedFoods is non-null. Otherwise it stays null,
            // and the returned extra is null.
            likedFoods?.let { foods ->
                adapter = LikedFoodsAdapter(this@ViewLikedFoodPickerItemsActivity, foods).also {
                    recyclerView.adapter = it
                }
            }
        }
    }

    override val optInForEdgeToEdge: Boolean = true

    override val applyTopInset: Boolean = true

    override val applyBottomInset: Boolean = true

    override fun onBackPressed() {
        // Back never cancels and always returns the current liked list with RESULT_OK.
        finishWithResults()
    }

    override fun onSupportNavigateUp(): Boolean {
        finishWithResults()
        return true
    }

    private fun finishWithResults() {
        val result = Intent().apply {
            // Returns the list the adapter exposes as likedItems, not the list received at launch.
            putParcelableArrayListExtra(ARG_LIKED_FOODS, adapter?.likedItems)
        }
        setResult(RESULT_OK, result)
        finish()
    }

    companion object {
        /**
         * One key serves both the launch intent and the result intent, so the caller reads the
         * result under the key it used to launch.
         */
        private const val ARG_LIKED_FOODS = "arg_liked_foods"

        fun createIntent(context: Context, likedFoodsList: ArrayList<FoodPickerDisplayModel>): Intent {
            return Intent(context, ViewLikedFoodPickerItemsActivity::class.java).apply {
                putParcelableArrayListExtra(ARG_LIKED_FOODS, likedFoodsList)
            }
        }
    }
}
