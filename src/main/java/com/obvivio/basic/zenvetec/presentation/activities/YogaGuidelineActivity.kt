/*
 * Screen that lists yoga guidelines in a RecyclerView. The adapter is fed by the view model's
 * LiveData, observed with the activity as lifecycle owner. A scroll listener shows a shadow once
 * the list has scrolled past a dimension threshold. Each onStart records a screen view.
 */
package com.obvivio.basic.zenvetec.presentation.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.binding3.AppBarListBinding
import app.yoga.ui.GuidelineAdapter
import com.obvivio.base.BindingActivity
import com.obvivio.basic.R
import yoga.guidelines.YogaGuidelineViewModel
import zenvetec.ZenveTecAnalytics
import kotlin.jvm.JvmStatic

class YogaGuidelineActivity : BindingActivity<AppBarListBinding>() {

    private val viewModel: YogaGuidelineViewModel by viewModels()

    override fun inflateBinding() : AppBarListBinding {
        return AppBarListBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        // Tracking in onStart counts every time the screen becomes visible again, not only the
        // first creation.
        ZenveTecAnalytics.trackScreenView("guidelines")
    }

    private fun setupViews() {
        val adapter = GuidelineAdapter(this)

        // A click anywhere on the toolbar goes back.
        binding.toolbar.setOnClickListener(::onBackClicked)

        with(binding.sleepDayDetailsList) {
            // Fixed size tells RecyclerView that adapter changes do not change its own size, so it
            // skips a full relayout on updates.
            setHasFixedSize(true)
            addItemDecoration(DividerItemDecoration(this@YogaGuidelineActivity, DividerItemDecoration.VERTICAL))
            this.adapter = adapter
        }

        // The threshold is read once, in pixels.
        val scrollTriggerThreshold = resources.getDimensionPixelSize(R.dimen.scrollOverlayThreshold)

        // Overlay view scroll handler
        binding.sleepDayDetailsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // This offset is the total vertical scroll, not the delta dy. With a threshold of
                // 40 px, an offset of 39 hides the shadow and 40 shows it.
                val scrollOffset = recyclerView.computeVerticalScrollOffset()
                if (scrollOffset < scrollTriggerThreshold) {
                    binding.shadow.visibility = View.GONE
                } else {
                    binding.shadow.visibility = View.VISIBLE
                }
            }
        })

        with(viewModel) {
            // Each list emitted is handed to the adapter, including the latest value when the
            // activity is recreated.
            yogaGuidelinesLiveData.observe(this@YogaGuidelineActivity, adapter::setGuideLines)
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    companion object {
        /**
         * To create the intent of this activity
         * @param activity Host activity
         */
        @JvmStatic
        fun createIntent(activity: Activity): Intent =
            Intent(activity, YogaGuidelineActivity::class.java)

        /**
         * To start the guideline activity
         */
        @JvmStatic
        fun start(activity: Activity) {
            // Starts from the given activity's context.
            activity.startActivity(createIntent(activity))
        }
    }
}
