package com.obvivio.moretab.presentation

import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.brew.BrewContainer
import com.obvivio.moretab.viewmodel.MoreTabViewModel

class MoreTabFragment : DateUtils2() {

    /**
     * Activity-scoped, so the fragment shares one view model instance with its host activity and
     * keeps state across fragment recreation.
     */
    private val viewModel: MoreTabViewModel by activityViewModels()

    @Composable
    private fun contentWithViewModel() {
        renderMoreTabScreen(
            moreTabViewModel = viewModel,
            onDeeplinkClick = this::onDeeplinkClick,
            logUserAction = viewModel::sendUserAction
        )
    }

    private fun onDeeplinkClick(deeplinkUrl: String) {
        IxtevoLogger.debug("More", "onDeeplinkClick $deeplinkUrl")
        // requireActivity throws if the fragment is detached, so clicks must only arrive while it
        // is attached.
        BaseApplication.getInstance().openDeeplink(requireActivity(), deeplinkUrl, null)
    }

    @Composable
    override fun ComposableContent() {
        BrewContainer {
            contentWithViewModel()
        }
    }
}
