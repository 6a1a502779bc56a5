package com.obvivio.base_compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

/**
 * Plain fragment whose whole view is a ComposeView showing Content.
 */
abstract class BaseComposeFragment : Fragment() {

    @Composable
    abstract fun Content()

    /**
     * Used for fetching arguments ,
     * [extras] should be provided and [Content] should
     * look in to the arguments to show the UI
     * */
    open fun handleArguments(extras: Bundle) = Unit

    /**
     * Override this method
     * for initialisation only , not to fetch arguments
     * For that [handleArguments] is used
     * */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so state set in handleArguments is ready when Content first
        // composes.
        arguments?.let { handleArguments(it) }
    }

    /**
     * Used to instantiate the fragment , show its content or to
     * initialise
     * */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment view lifecycle, not the fragment's, so it ends
            // at onDestroyView.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // The fragment's Content: inside apply, a bare Content() is the ComposeView's own
                // (which calls this lambda again).
                this@BaseComposeFragment.Content()
            }
        }
    }

}
