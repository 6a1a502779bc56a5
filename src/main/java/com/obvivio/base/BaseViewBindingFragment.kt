package com.obvivio.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.obvivio.base.utils.CrashReporter as ErrorLogger

/**
 * Base Fragment which binds the inflated [View] to [ViewBinding]
 *
 * @see BaseFragment
 * @see ViewBinding
 */
abstract class BaseViewBindingFragment<B : ViewBinding> : BaseFragment() {

    /**
     * Set in createView and cleared in onDestroyView; null outside that window.
     */
    private var _binding: B? = null

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    /**
     * Final so subclasses supply createBinding instead; a null inflater yields a null view and
     * leaves the binding unset.
     */
    final override fun createView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        return inflater?.let {
            createBinding(inflater, container).also {
                _binding = it
            }.root
        }
    }

    /***
     * Returns [ViewBinding] object, throw [IllegalAccessException]
     * when accessed outside of `onViewCreated() to onDestroyView()` lifecycle
     */
    @get:Throws(IllegalAccessException::class)
    val binding: B
        get() = _binding
            ?: throw IllegalAccessException("Accessing Binding object in wrong lifecycle")

    /**
     * A higher order friendly function to invoke [action] only when the fragment
     * is added, not being removed, and the [binding] has been initialized
     */
    fun runIfBindingReady(action: () -> Unit) {
        try {
            // Skips the action without logging when the fragment is detached, being removed, or
            // has no binding.
            if (!isAddedAndNotRemoving() ||
                _binding == null
            ) return

            action()
        } catch (e: Exception) {
            ErrorLogger.logThrowable(e)
        }
    }

    @Deprecated(message = "Refactor call sites to use UiState, BaseActivity or BaseEvent. Manual dismissal is not lifecycle-aware.")
    fun resetActivityState() {
        // Does nothing when detached or when the host is not a BaseActivity.
        val activity = activity ?: return

        if (activity is BaseActivity) {
            activity.dismissProgressDialog()
        }
    }

    @Deprecated(message = "Refactor call sites to use UiState, BaseActivity or BaseEvent. Manual show is not lifecycle-aware.")
    fun showAlertDialog(title: String, message: String, cancelable: Boolean) {
        val activity = activity ?: return

        if (activity is BaseActivity) {
            activity.showProgressDialog(title, message, cancelable)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super.onDestroyView, so binding throws from then on.
        _binding = null
    }
}
