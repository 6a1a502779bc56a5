/*
 * Shows a preview list of yoga plan items for one diary date, driven by ZenveTecViewModel. The
 * date is read from the fragment arguments, or from the shared calendar singleton when absent, and
 * is sent to the view model after the LiveData observers are attached. Each ViewState decides
 * which container (error, empty/rest or loading) is visible and what the adapter holds. View model
 * events open an item's details or the full plan screen. The shared calendar is reset on every
 * stop.
 */
package com.obvivio.basic.zenvetec.presentation.activities

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.obvivio.base.BaseBindingFragment
import com.obvivio.basic.R
import com.obvivio.base.singleton.Singletons
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.zenvetec.presentation.viewmodels.ZenveTecViewModel
import databinding.RecyclerScreenBinding
import itemdecoration.SpacingItemDecoration
import java.util.Calendar
import zenvetec.ZenveTecAnalytics
import app.yoga.ui.YogaAdapter
import yoga.plan.Event
import yoga.plan.Event.EmptyEvent
import yoga.plan.Event.YogaItemSelected
import yoga.plan.EventObserver
import yoga.plan.ViewState
import yoga.plan.ViewState.EmptyState
import yoga.plan.ViewState.ErrorState
import yoga.plan.ViewState.LoadingState
import yoga.plan.ViewState.ResponseState
import yoga.plan.ViewState.RestState

class ZenveTecPreviewFragment : BaseBindingFragment<RecyclerScreenBinding>() {

    /**
     * Resolved once in onCreate; the same value is sent on view creation and on retry, and handed
     * to ZenveTecActivity when the full plan is opened.
     */
    private var diaryDate: Calendar? = null

    companion object {
        @JvmStatic
        fun newInstance(initialDate: Calendar?): ZenveTecPreviewFragment {
            return ZenveTecPreviewFragment().apply {
                // The key must match the one read in onCreate; a null date is stored as-is, and
                // onCreate then falls back to the calendar singleton.
                arguments = Bundle().apply { putSerializable("diary_date", initialDate) }
            }
        }
    }

    /**
     * Scoped to this fragment; the factory is only called on first access, which happens in
     * subscribeToLiveData or createAdapter.
     */
    private val viewModel: ZenveTecViewModel by viewModels { createViewModelFactory() }

    /**
     * Lazy because createAdapter needs requireContext and the view model, so it must not run
     * before the fragment is attached; it is first read in setupRecyclerView.
     */
    private val adapter by lazy { createAdapter() }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecyclerScreenBinding {
        return RecyclerScreenBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From API 33 the typed overload is used; older versions use the untyped call with a safe
        // cast, so a value of another type becomes null. In either case a null falls back to the
        // singleton's calendar.
        diaryDate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("diary_date", Calendar::class.java)
        } else {
            arguments?.getSerializable("diary_date") as? Calendar
        } ?: Singletons.CalendarSingleton.getCalendar()
    }

    override fun onStop() {
        // Runs on every stop, so the singleton is cleared even when this fragment later resumes
        // with its own stored date.
        Singletons.CalendarSingleton.reset()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super.onViewCreated runs setupViews (BaseFragment's hook) before the observers below.
        super.onViewCreated(view, savedInstanceState)
        subscribeToLiveData()
        // This runs on every view creation, so a recreated view asks the view model to load the
        // date again.
        diaryDate?.let { viewModel.updateDiaryDate(it) }
    }

    override fun setupViews() {
        setupRecyclerView()
        // Refresh asks the view model to rebuild the plan, while retry in the error state resends
        // the date.
        binding.thirdButton.setOnClickListener(::onRefreshClick)
    }

    private fun setupRecyclerView() {
        binding.list.run {
            addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.itemSpacing)))
            setHasFixedSize(true)
            adapter = this@ZenveTecPreviewFragment.adapter
        }
    }

    private fun onRefreshClick(view: View) {
        viewModel.refreshPlan()
    }

    private fun subscribeToLiveData() {
        viewModel.events.observe(viewLifecycleOwner, EventObserver(::handleNavigation))
        viewModel.viewState.observe(viewLifecycleOwner, ::renderState)
        // The adapter's selection is kept in step with the view model's selected keys.
        viewModel.selectedKeys.observe(viewLifecycleOwner, adapter::setSelectedIds)
    }

    private fun handleNavigation(event: Event) {
        when (event) {
            is YogaItemSelected -> {
                YogaDetailsActivity.start(requireActivity(), event.yogaInfoItem)
            }
            is EmptyEvent -> {
                // The full screen gets the same date this preview was opened with.
                ZenveTecActivity.start(requireActivity(), diaryDate)
                ZenveTecAnalytics.trackUserAction("view_all_on_activity_track")
            }
            // The other events belong to the full plan screen; this preview ignores them.
            else -> Unit
        }
    }

    private fun renderState(state: ViewState) {
        // Visibility is set before the when so a stale container is never left showing. For
        // example, ResponseState hides all three containers and leaves only the list, while
        // RestState shows just firstContainer.
        binding.secondContainer.isVisible = state is ErrorState
        binding.firstContainer.isVisible = state is EmptyState || state is RestState
        binding.thirdContainer.isVisible = state is LoadingState
        when (state) {
            is ResponseState -> adapter.setItems(state.response)
            is LoadingState -> adapter.setItems(emptyList())
            is EmptyState -> {
                adapter.setItems(emptyList())
                binding.leftIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.emptyStateImage))
                binding.labelTwo.text = getString(R.string.emptyStateTitle)
                binding.labelOne.text = getString(R.string.emptyStateMessage)
                // EmptyState and RestState share firstContainer and its views, so each branch sets
                // the icon, both labels and the button; RestState must hide the button that
                // EmptyState shows.
                binding.firstButton.isVisible = true
                binding.firstButton.text = getString(R.string.viewGuidelines)
                binding.firstButton.setOnClickListener(::openGuidelines)
            }
            is RestState -> {
                adapter.setItems(emptyList())

                binding.leftIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.restStateImage))
                binding.labelTwo.text = getString(R.string.restStateTitle)
                binding.labelOne.text = getString(R.string.restStateMessage)
                binding.firstButton.visibility = View.GONE
            }
            is ErrorState -> {
                adapter.setItems(emptyList())
                binding.labelFour.run {
                    text = state.error.first
                    // Each error line is shown only when its text is non-empty, so an error with
                    // only a second part hides labelFour.
                    isVisible = ObvivioUtils.isNotEmpty(state.error.first)
                }
                binding.labelThree.run {
                    text = state.error.second
                    isVisible = ObvivioUtils.isNotEmpty(state.error.second)
                }
                binding.labelThree.isVisible =
                    ObvivioUtils.isNotEmpty(state.error.second)
                // The listener is set again each time an error is rendered.
                binding.secondButton.setOnClickListener(::retryLoad)
            }
        }
    }

    private fun openGuidelines(view: View) {
        YogaGuidelineActivity.start(requireActivity())
        ZenveTecAnalytics.trackUserAction("view_guidelines")
    }

    private fun retryLoad(view: View) {
        diaryDate?.let { viewModel.updateDiaryDate(it) }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // The factory gets the application instance.
        return ZenveTecViewModel.ZenveTecViewModelFactory(
            ObvivioApp.getInstance(),
            2,
            2
        )
    }

    private fun createAdapter(): YogaAdapter {
        return YogaAdapter(
            requireContext(),
            1,
            viewModel
        )
    }
}
