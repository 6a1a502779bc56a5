/*
 * Lists plan cards in a RecyclerView under a toolbar, with the cards coming from
 * FoodListViewModel. Non-empty lists go to PlanCardAdapter, while an error or an empty list shows
 * a toast and closes the screen. The source extra is sent with an analytics event, and a scroll
 * listener hides the divider until the list passes a threshold.
 */
package com.obvivio.basic.diy.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.ChangeObserver
import analytics.ErrorLiveData
import databinding.RecyclerToolbarBinding
import app.diet.ui.PlanCardAdapter
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.basic.R
import com.obvivio.basic.diy.data.model.LorneVik
import app.diy.model.DiyCardPlan
import com.obvivio.basic.utils.ToastUtils
import lornevik.FoodListViewModel

class DiyPlansListActivity : ViewBindingFragment<RecyclerToolbarBinding>(){

    private var adapter: PlanCardAdapter? = null
    private val viewModel: FoodListViewModel by viewModels()
    /**
     * Bundle.getString with a default also returns "notifications" when the extra is present but
     * null, as start writes by default.
     */
    private var source: String? = "notifications"
    /**
     * Lazy, so the dimension is read on the first scroll rather than at construction.
     */
    private val scrollThreshold: Int by lazy {
        computeScrollThreshold()
    }

    private fun setupContent() {
        setTitle(R.string.ai_diy_plans)
        // Foods and errors are both observed with this screen as lifecycle owner, so callbacks
        // stop when it is destroyed.
        viewModel.getFoods().observe(this, ChangeObserver {
            onPlansLoaded(it)
        })
        viewModel.errors.observe(this, ChangeObserver {
            onPlansError(it)
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = PlanCardAdapter(this)
        binding.recyclerView.adapter = adapter
        addScrollListener()
        AnalyticsUtils.sendEventWithExtra(
            "ai_plans_comparison",
            "source",
            source
        )
    }

    private fun onPlansError(error: ErrorLiveData.ErrorState?) {
        showErrorAndFinish()
    }

    private fun showErrorAndFinish() {
        ToastUtils.showMessage(R.string.error_unknown)
        finish()
    }

    private fun onPlansLoaded(foods: List<DiyCardPlan>) {
        // An empty result is handled the same way as a load error.
        if (foods.isEmpty()) {
            showErrorAndFinish()
            return
        }
        adapter?.updateData(foods)
    }

    private fun computeScrollThreshold(): Int {
        return resources.getDimensionPixelSize(R.dimen.res_100)
    }

    override fun inflateBinding(): RecyclerToolbarBinding {
        return RecyclerToolbarBinding.inflate(layoutInflater)
    }

    override fun extractArguments(bundle: Bundle) {
        source = bundle.getString("source", "notifications")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is assigned outright, replacing any other system UI flags on the root view.
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setupContent()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The screen closes here, before the base handling runs.
        finish()
        return super.onSupportNavigateUp()
    }

    fun addScrollListener() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Compares the total vertical scroll offset with the threshold: with a 300 px
                // threshold, an offset of 120 hides the divider and 300 shows it.
                if (recyclerView.computeVerticalScrollOffset() < scrollThreshold) {
                    // Hide the divider until the list scrolls past the threshold
                    binding.divider?.visibility = View.GONE
                } else {
                    binding.divider?.visibility = View.VISIBLE
                }
            }
        })
    }

    companion object PlansListLauncher {

        /**
         * Only source is passed; a null source becomes "notifications" when read back.
         */
        fun start(context: Context, source: String? = null) {
            val intent = Intent(context, DiyPlansListActivity::class.java)
            intent.putExtra("source", source)
            context.startActivity(intent)
        }
    }
}
