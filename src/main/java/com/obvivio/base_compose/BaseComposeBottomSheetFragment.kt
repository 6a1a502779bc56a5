package com.obvivio.base_compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obvivio.basic.R

/**
 * Bottom sheet whose body is a ComposeView found inside an inflated layout.
 */
abstract class BaseComposeBottomSheetFragment : BottomSheetDialogFragment() {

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
        // Arguments are read once here, before onCreateView, so Content can use what
        // handleArguments stored.
        arguments?.let { handleArguments(it) }
    }

    /**
     * Used to instantiate the dialog , show its content or to
     * initialise
     * */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout must contain a ComposeView with that id, or findViewById returns null and the
        // cast fails.
        return inflater.inflate(
            R.layout.compose_bottom_sheet,
            container,
            false
        ).findViewById<ComposeView>(R.id.composeView).apply {
            // Disposes the composition with the view tree lifecycle, so it is rebuilt when the
            // view is recreated rather than leaking past onDestroyView.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                Content()
            }
        }
    }

}
