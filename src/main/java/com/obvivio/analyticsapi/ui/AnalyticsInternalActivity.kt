/*
 * Shows a paged list of locally stored analytics records with a slide-in chip panel that filters
 * them by type, and closes at once with a toast when the appAnalyticsLogging feature flag is off.
 * onCreate first checks the flag, then wires the list and then the filters. Each chip change sends
 * the checked chip texts to the view model, which builds a new paging flow. updateData then
 * restarts collection of that flow into the adapter. dataJob is shared between these calls so that
 * only one collector feeds the adapter at a time.
 */
package com.obvivio.analyticsapi.ui

import analytics.adapter.AnalyticsAdapter
import analytics.adapter.AnalyticsViewModelFactory
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import ui.binding2.FilterBarBinding
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.obvivio.analyticsapi.local.AnalyticsDatabase
import com.obvivio.base.AppLogger
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CrashReporter
import app.featureflags2.FeatureFlagPreferences
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.obvivio.basic.R

internal class AnalyticsInternalActivity: BindingActivity<FilterBarBinding>() {

    /**
     * The view model is created on first access through a factory that gets its DAO from
     * AnalyticsDatabase.getDatabase(this).
     */
    private val viewModel: AnalyticsInternalViewModel by viewModels {
        createViewModelFactory()
    }

    /**
     * Lazy, so the adapter is first built when setupRecycler assigns it to the list.
     */
    private val adapter by lazy {
        createAdapter()
    }

    private fun createViewModelFactory() =
        AnalyticsViewModelFactory((AnalyticsDatabase.getDatabase(this)).analyticsDao())

    private fun createAdapter() = AnalyticsAdapter(this)

    override fun inflateBinding() = FilterBarBinding.inflate(layoutInflater)

    override val applyBottomInset: Boolean = true
    override val applyTopInset: Boolean = true
    override val optInForEdgeToEdge: Boolean = true

    private fun bindFilters() {
        // ids holds every chip that is checked now, and each is mapped to its text, which is a
        // type name. For example, with "click" and "view" checked the filters are ["click",
        // "view"]. With none checked an empty list is passed.
        binding.chipGroup.setOnCheckedStateChangeListener { group: ChipGroup, ids: List<Int> ->
            val filters = ids.map { id ->
                group.findViewById<Chip>(id).text.toString()
            }
            viewModel.applyFilters(filters)
            // applyFilters swaps in a new flow, so collection has to be restarted to show it. Each
            // call cancels the previous collector before launching a new one.
            updateData()

            // If the panel is open, it slides right by its own width over 150 ms and is then
            // hidden. The action button reappears at once rather than after the animation.
            if (binding.scrollView.visibility == View.VISIBLE) {
                binding.scrollView.animate().translationX(
                    binding.scrollView.width.toFloat()
                ).setDuration(150).setListener(
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            try {
                                // animate() hands back the same animator each time, so the
                                // listener is cleared to stop it from hiding the panel after
                                // showFilters' later slide-in.
                                binding.scrollView.animate().setListener(null)
                                binding.scrollView.visibility = View.INVISIBLE
                            } catch (e: Throwable) {
                                CrashReporter.logException(e)
                            }
                        }
                    }
                ).start()
                binding.actionButton.visibility = View.VISIBLE
            }
        }

        val asyncLayoutInflater = AsyncLayoutInflater(this)
        viewModel.getFilters().observe(this) { filters ->
            binding.chipGroup.removeAllViews()
            // With zero or one type there is nothing to choose between, so the button stays hidden
            // and no chips are added.
            if(filters.size <= 1) {
                binding.actionButton.visibility = View.GONE
            } else {
                binding.actionButton.visibility = View.VISIBLE
                filters.forEach {
                    // Chips are inflated off the main thread and added in the callback. Each
                    // starts checked, so at first every type is selected.
                    asyncLayoutInflater.inflate(R.layout.filterChip, binding.chipGroup) { view: View, _: Int, parent: ViewGroup? ->
                        (view as? Chip)?.let { chip ->
                            chip.id = it.hashCode()
                            chip.text = it
                            chip.isChecked = true
                            chip.layoutParams = ChipGroup.LayoutParams(
                                ChipGroup.LayoutParams.WRAP_CONTENT, ChipGroup.LayoutParams.WRAP_CONTENT
                            )
                            parent?.addView(chip)
                        }
                    }
                }
            }
        }
        // This runs after the observer is attached, so the posted result reaches it.
        viewModel.fetchFilters()
    }

    private fun setupRecycler() {
        binding.apply {
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(this@AnalyticsInternalActivity)
        }
        updateData()
    }

    private fun showFilters(view: View) {
        binding.scrollView.visibility = View.VISIBLE
        binding.actionButton.visibility = View.GONE
        // The panel starts off-screen to the right and slides back to 0 over 300 ms.
        binding.scrollView.animate().translationX(0f).setDuration(300).start()
    }

    private var dataJob: Job? = null

    private fun updateData() {
        // Cancelling the old job stops a stale flow from still submitting to the adapter.
        // collectLatest drops an older PagingData once a newer one arrives.
        dataJob?.cancel()
        dataJob = lifecycleScope.launch {
            viewModel.pagingData.collectLatest { pagingData ->
                adapter.submitData(pagingData)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val featureFlagPreferences = FeatureFlagPreferences.getInstance()
        if(!featureFlagPreferences.appAnalyticsLogging) {
            try {
                Toast.makeText(this, "App Analytics not enabled", Toast.LENGTH_LONG).show()
                // This only logs when the toast was shown off the main thread. The toast is not
                // blocked.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
            // finish plus return skips all the setup below.
            finish()
            return
        }
        setupRecycler()
        bindFilters()
        // Posting runs the move after layout, when the width is known. Before layout the width
        // would be 0. A duration of 0 moves the panel off-screen at once.
        binding.scrollView.post {
            try {
                binding.scrollView.animate().translationX(binding.scrollView.width.toFloat()).setDuration(0).start()
            }catch (e: Exception) {

            }
        }
        binding.actionButton.setOnClickListener(this::showFilters)
    }
}
