/*
 * Shows a titled section of studio sessions in a recycler, fed by StudioSessionsViewModel.
 * initViews subscribes to the view model's sessions, loading and error streams, starts the first
 * load, and then attaches a SessionAdapter whose card taps open deep links. Each emitted
 * FaDataGroup either hides the section when it has no sessions or fills in the title, subtitle,
 * view-all text and adapter. Opening any deep link sets viewAllClicked, which makes onStart reload
 * the list once when the screen comes back.
 */
package com.obvivio.basic.studio.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseBindingFragment2
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.studio.presentation.viewmodel.StudioSessionsViewModel
import databinding.StudioSessionsBinding
import freemium.FreemiumManager
import sessionadapter.SessionAdapter
import sessionmodel.FaDataGroup

@StabilityInferred(parameters = 0)
class StudioSessionsFragment : BaseBindingFragment2<StudioSessionsBinding>() {

  private var adapter: SessionAdapter? = null
  /**
   * Set by a card tap or by the view-all tap, and cleared in onStart after the reload it triggers,
   * so one deep link causes at most one reload.
   */
  private var viewAllClicked = false
  private val analytics = FreemiumManager.get()
  /**
   * Lazy, so the first access in initViews creates the view model, scoped to this fragment.
   */
  private val viewModel by lazy { ViewModelProvider(this).get(StudioSessionsViewModel::class.java) }
  private val profile = ObvivioApp.getInstance().getProfile()

  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): StudioSessionsBinding {
    return StudioSessionsBinding.inflate(inflater, container, false)
  }

  override fun onExtrasReady(extras: Bundle) {

  }

  override fun initViews() {
    viewModel.apply {
      studioSessions.observe(this@StudioSessionsFragment) {
        bindStudioSession(it)
      }

      loadingState().observe(this@StudioSessionsFragment) {
        // The loader shows only while loading with no rows on screen; a reload while rows are
        // displayed keeps the list without a spinner.
        val showEmptyView = it.isLoading() && binding.rvStudioSessions.childCount == 0
        binding.loaderStudioSessions?.run {
          if (showEmptyView) {
            visibility = View.VISIBLE
          } else {
            visibility = View.GONE
          }
        }
      }

      errorState().observe(this@StudioSessionsFragment) {
        // An error hides the section only when no rows are shown, so rows from an earlier success
        // stay visible.
        if (binding.rvStudioSessions.childCount == 0) {
          binding.layoutStudioSessions?.visibility = View.GONE
        }
      }

      loadStudioSessions()
    }

    // The callback receives the tapped session's deep link value and hands it to handleDeepLink.
    adapter = SessionAdapter(requireActivity()) {
      BaseApplication.getInstance().handleDeepLink(requireContext(), it, null)
      viewAllClicked = true
      AnalyticsUtils.sendEventWithExtra(
        "activity_track_new", "detail_screen_actions",
        "studio_card_click"
      )
    }

    binding.rvStudioSessions.adapter = adapter
  }

  override fun onStart() {
    super.onStart()
    // Reload after returning from a deep link opened from this screen
    if (viewAllClicked) {
      viewModel.loadStudioSessions()
      viewAllClicked = false
    }
  }

  companion object {
    fun createFragment(): Fragment {
      return StudioSessionsFragment()
    }
  }

  private fun bindStudioSession(studioSessionModel: FaDataGroup) {
    // Returns before touching the title or adapter, so the adapter keeps the sessions it last had
    // while the section is hidden.
    if (studioSessionModel.sessions().isEmpty()) {
      binding.layoutStudioSessions?.visibility = View.GONE
      return
    } else {
      binding.layoutStudioSessions?.visibility = View.VISIBLE
    }

    binding.tvTitle.text = studioSessionModel.title()
    if (!studioSessionModel.subtitle().isNullOrBlank()) {
      binding.tvSubtitle.visibility = View.VISIBLE
      binding.tvSubtitle.text = studioSessionModel.subtitle()
    } else {
      binding.tvSubtitle.visibility = View.GONE
    }
    binding.tvViewAll.text = studioSessionModel.viewAllText()
    adapter?.setSessions(studioSessionModel.sessions())
    // The listener is replaced on each bind, so a tap uses the deep link of the most recently
    // emitted group.
    binding.tvViewAll.setOnClickListener {
       BaseApplication.getInstance().handleDeepLink(requireContext(), studioSessionModel.viewAllDeepLink(), null)
      viewAllClicked = true
      AnalyticsUtils.sendEventWithExtra(
        "activity_track_new", "detail_screen_actions", "studio_view_all_click"
      )

    }
  }
}
