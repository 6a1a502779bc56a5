/*
 * Shows the studio sessions from the view model. initViews subscribes to the session, loading and
 * empty-state streams, asks for a refresh and attaches the adapter. Each session update fills the
 * header texts and hands the sessions to the adapter. Opening a session or the view-all link
 * launches its URL, logs an analytics event and sets needsRefresh, so the next onStart reloads
 * once. Loading and empty-state signals check whether the list already shows rows, so they do not
 * hide rows already on screen.
 */
package app.studio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import adapters.SessionsAdapter
import analytics.ChangeObserver
import analytics.ErrorLiveData.ErrorState
import analytics.LoadingLiveData.LoadingState
import app.binding3.ProgressRecyclerBinding
import app.dashboard.FreemiumLockPref
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.basic.ObvivioApp
import models.StudioSessionModel
import viewmodels.StudioViewModel

class StudioSessionsFragment : BaseBindingFragment<ProgressRecyclerBinding>() {
    private var adapter: SessionsAdapter? = null
    /**
     * Set when a link is opened. onStart then refreshes once and clears it, so returning to this
     * screen reloads the sessions.
     */
    private var needsRefresh: Boolean = false
    private val userSession = FreemiumLockPref.instance
    /**
     * Created on first use, which is in initViews, and scoped to this fragment through
     * ViewModelProvider(this).
     */
    private val viewModel: StudioViewModel by lazy { createViewModel() }
    private val profile = ObvivioApp.getInstance().profile

    override fun readArguments(extras: Bundle) {
    }

    override fun initViews() {
        viewModel.sessionData.observe(this, ChangeObserver { onSessionUpdated(it) })
        viewModel.loadingState.observe(this, ChangeObserver { onLoadingChanged(it) })
        viewModel.emptyState.observe(this, ChangeObserver { onEmptyStateChanged(it) })

        viewModel.refresh()
        adapter = SessionsAdapter(requireActivity(), onSessionClick = this::onSessionOpened)
        binding.recyclerList.adapter = adapter
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProgressRecyclerBinding = ProgressRecyclerBinding.inflate(inflater, container, false)

    companion object {
        fun newInstance(): Fragment = StudioSessionsFragment()
    }

    override fun onStart() {
        super.onStart()
        if (needsRefresh) {
            viewModel.refresh()
            needsRefresh = false
        }
    }

    private fun createViewModel(): StudioViewModel = ViewModelProvider(this).get(StudioViewModel::class.java)

    private fun onSessionUpdated(model: StudioSessionModel) = bindSession(model)

    private fun onLoadingChanged(state: LoadingState) {
        val progressBar = binding.progressBar
        // Example: loading is visible and the list holds three rows, so isToShow is false and the
        // bar stays GONE. With zero rows the bar shows.
        val isLayoutEmpty = binding.recyclerList.childCount == 0
        // The progress is only shown while nothing has been listed yet
        val isToShow = state.isVisible && isLayoutEmpty
        progressBar?.let { if (isToShow) it.visibility = View.VISIBLE else it.visibility = View.GONE }
    }

    private fun onEmptyStateChanged(state: ErrorState) {
        // The state's contents are not read. Only an empty list leads to hiding the whole layout.
        val isLayoutEmpty = binding.recyclerList.childCount == 0
        if (isLayoutEmpty) {
            binding.layoutRoot?.visibility = View.GONE
        }
    }

    private fun onSessionOpened(url: String) {
        BaseApplication.instance.openUrl(requireContext(), url, null)
        needsRefresh = true
        AnalyticsUtils.sendEventWithExtra("activity_track_new", "detail_screen_actions", "studio_card_click")
    }

    private fun onViewAllClicked(model: StudioSessionModel, view: View) {
        BaseApplication.instance.openUrl(requireContext(), model.viewAllUrl, null)
        needsRefresh = true
        AnalyticsUtils.sendEventWithExtra("activity_track_new", "detail_screen_actions", "studio_view_all_click")
    }

    private fun bindSession(model: StudioSessionModel) {
        // An empty session list hides the section and returns before any text or adapter update,
        // so the adapter keeps its previous rows.
        if (model.sessions.isEmpty()) {
            binding.layoutRoot?.visibility = View.GONE
            return
        }
        binding.layoutRoot?.visibility = View.VISIBLE

        binding.textFirst.text = model.title

        // Null, empty or whitespace-only subtitles hide the second text view.
        if (!model.subtitle.isNullOrBlank()) {
            binding.textSecond?.visibility = View.VISIBLE
            binding.textSecond.text = model.subtitle
        } else {
            binding.textSecond?.visibility = View.GONE
        }

        binding.textThird.text = model.buttonText
        adapter?.updateData(model.sessions)
        // The listener is set again on every bind, so a click uses the latest model's view-all
        // URL.
        binding.textThird.setOnClickListener { onViewAllClicked(model, it) }
    }
}
