/*
 * Shows the plans returned by DataViewModel as a list under a toolbar whose up button closes the
 * screen. onCreate sets up the toolbar and then initViews, which observes the data and error
 * streams before calling loadData. Each data value builds the list, and any error shows a toast
 * and finishes. A scroll listener shows the footer once the scroll offset reaches a dimension
 * threshold.
 */
package com.obvivio.basic.diy.view.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.diet.ui.PlanSwitcherAdapter
import com.obvivio.base.ViewBindingFragment
import com.obvivio.basic.R
import com.obvivio.basic.utils.ToastUtils
import databinding.RecyclerToolbarBinding
import lornevik.DataViewModel
import app.diy.model.PlanSwitchResponse as DiySwitcherPlansResponse

class DiySwitcherOptionsActivity : ViewBindingFragment<RecyclerToolbarBinding>() {

	private val viewModel: DataViewModel by viewModels()

	override fun extractArguments(arguments: Bundle) {}

	/**
	 * Looked up once, on first use, which happens inside the scroll listener.
	 */
	private val scrollThreshold by lazy {
		resources.getDimensionPixelSize(R.dimen.scrollThreshold)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
		setSupportActionBar(binding.toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		initViews()
	}

	private fun initViews() {
		setTitle(R.string.switcherTitle)
		addScrollListener()
		// Each emitted response rebuilds the list from scratch through setUpRecyclerView.
		viewModel.getData().observe(this) { setUpRecyclerView(it) }
		// The error value itself is ignored, so every error ends the screen the same way.
		viewModel.errors.observe(this) { showErrorAndFinish() }
		viewModel.loadData()
	}

	private fun setUpRecyclerView(response: DiySwitcherPlansResponse) {
		binding.recyclerView.layoutManager = LinearLayoutManager(this)
		// A fresh adapter per response drops whatever the previous adapter held.
		val adapter = PlanSwitcherAdapter(this)
		binding.recyclerView.adapter = adapter
		adapter.updatePlans(response)
	}

	private fun showErrorAndFinish() {
		ToastUtils.showMessage(R.string.errorMessage)
		finish()
	}

	override fun onSupportNavigateUp(): Boolean {
		finish()
		return super.onSupportNavigateUp()
	}

	override fun inflateBinding(): RecyclerToolbarBinding {
		return RecyclerToolbarBinding.inflate(layoutInflater)
	}

	// Shows the footer view only once the list has scrolled past the threshold
	fun addScrollListener() = binding.recyclerView.addOnScrollListener(
			object : RecyclerView.OnScrollListener() {
				override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
					super.onScrolled(recyclerView, dx, dy)
					// With a 200px threshold, offset 150 hides the footer and offset 200 or more
					// shows it. The footer may be absent from the binding, so the safe call skips
					// it then.
					if (recyclerView.computeVerticalScrollOffset() < scrollThreshold) {
						binding.footerView?.visibility = View.GONE
					} else {
						binding.footerView?.visibility = View.VISIBLE
					}
				}
			}
	)

	companion object
}
