/*
 * Adds ViewBinding handling to BaseFragment. The final createView builds the binding through
 * createBinding. onDestroyView dismisses any dialogs registered with showDialog before clearing
 * the binding. runIfBound and canUpdateViews both require isSafeToUpdateUi and a live binding.
 */
package com.obvivio.base

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.obvivio.base.helpers.DialogDismisser
import com.obvivio.base.utils.CrashReporter

abstract class BaseBindingFragment<B : ViewBinding> : BaseFragment() {

    private var _binding: B? = null

    private var dialogDismisser: DialogDismisser? = null

    /**
     * Keeps [dialog] so it is dismissed when this fragment's view goes; the caller shows it
     * itself.
     */
    fun showDialog(dialog: Dialog) {
        // The DialogDismisser is created on first use and reused for later dialogs.
        val dismisser = dialogDismisser ?: DialogDismisser().also { dialogDismisser = it }
        dismisser.track(dialog)
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    final override fun createView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        // A null inflater returns null without creating a binding, so binding keeps throwing.
        return inflater?.let { inf ->
            _binding = createBinding(inf, container)
            _binding?.root
        }
    }

    @Deprecated("")
    protected open fun hideProgressDialog() {
        if (activity != null) {
            (activity as? BaseActivity)?.dismissProgressDialog()
        }
    }

    fun runIfBound(action: () -> Unit) {
        // Any Exception thrown by the action is reported to CrashReporter and not rethrown; with
        // no binding, the action is skipped.
        try {
            if (isSafeToUpdateUi() && _binding != null) {
                action.invoke()
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * True while the screen may be updated and its views still exist.
     */
    fun canUpdateViews(): Boolean = isSafeToUpdateUi() && _binding != null

    /**
     * The binding, which exists between createView and onDestroyView; outside that it throws.
     */
    fun requireBinding(): B = binding

    @get:Throws(IllegalAccessException::class)
    val binding: B
        get() = _binding
            ?: throw IllegalAccessException("Accessing Binding object in wrong lifecycle")

    @Deprecated("")
    override fun showProgressDialog(
        title: String,
        message: String,
        cancelable: Boolean
    ) {
        // Both deprecated progress helpers do nothing unless the host activity is a BaseActivity.
        if (activity != null) {
            (activity as? BaseActivity)?.startProgressDialog(title, message, cancelable)
        }
    }

    override fun onDestroyView() {
        // Tracked dialogs are dismissed before super runs and before the binding is cleared.
        dialogDismisser?.dismissAll()
        super.onDestroyView()
        _binding = null
    }
}
