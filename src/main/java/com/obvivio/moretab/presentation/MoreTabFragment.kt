package com.obvivio.moretab.presentation

import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.moretab.presentation.Hilt_MoreTabFragment
import com.obvivio.brew.BrewTheme as BrewContainer
import com.obvivio.moretab.viewmodel.MoreTabViewModel

class MoreTabFragment : Hilt_MoreTabFragment() {

    /**
     * Activity-scoped, so the fragment shares one view model instance with its host activity and
     * keeps state across fragment recreation.
     */
    private val viewModel: MoreTabViewModel by activityViewModels()

    @Composable
    private fun contentWithViewModel() {
        MoreTabScreen(
            viewModel = viewModel,
            onDeeplinkClick = this::onDeeplinkClick,
            onCtaClick = viewModel::trackUserAction
        )
    }

    private fun onDeeplinkClick(deeplinkUrl: String) {
        IxtevoLogger.debug("More", "onDeeplinkClick $deeplinkUrl")
        // requireActivity throws if the fragment is detached, so clicks must only arrive while it
        // is attached.
        BaseApplication.getInstance().handleDeepLink(requireActivity(), deeplinkUrl, null)
    }

    /**
     * Asked by the dashboard before it leaves this tab on back. The more tab is one flat list with
     * nothing of its own to step back through, so it never consumes the press.
     */
    fun handleBackPressed(): Boolean = false

    @Composable
    override fun Content() {
        BrewContainer {
            contentWithViewModel()
        }
    }
}
