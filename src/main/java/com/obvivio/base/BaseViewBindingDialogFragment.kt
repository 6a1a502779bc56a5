/*
 * Keeps a view binding for a dialog fragment, adds hooks for arguments, cancelability and view
 * setup, and times most lifecycle callbacks with a trace. onCreate hands any arguments to
 * onExtrasReceived, and onCreateDialog applies shouldBeCancelable. onCreateView stores the binding
 * from createBinding, onViewCreated then calls initViews, and onDestroyView clears the binding
 * after its super call. Traced callbacks label their trace Base#<simple class name>#<callback> and
 * end it with the start token and a matching XMetricCategory. Two helpers let callers check
 * attachment and dismiss without throwing.
 */
package com.obvivio.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.NewRelicUtils
import com.obvivio.base.utils.XMetricCategory

/**
 * Base [DialogFragment] which binds the inflated [View] to [ViewBinding]
 *
 * @see NewRelicUtils.NewRelicTracer
 * @see ErrorLogger
 */
abstract class BaseViewBindingDialogFragment<B : ViewBinding> : DialogFragment() {

    /**
     * Set in onCreateView and cleared after super.onDestroyView; while it is null, the binding
     * getter throws IllegalAccessException.
     */
    private var _binding: B? = null

    /**
     * Send all incoming fragment arguments to this function
     */
    open fun onExtrasReceived(extras: Bundle) {}

    /**
     * Inflate [View], bind [ViewBinding] & return from this function
     */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    /**
     * Returns [ViewBinding] object, throw [IllegalAccessException]
     * when accessed outside of `onViewCreated() to onDestroyView()` lifecycle
     */
    val binding: B
        get() = _binding
            ?: throw IllegalAccessException("Accessing Binding object in wrong lifecycle")

    /**
     * Override [shouldBeCancelable] to set [Dialog.setCancelable]
     */
    open fun shouldBeCancelable() = true

    /**
     * Initialise views
     */
    open fun initViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        val view = "Base#${javaClass.simpleName}#onCreate"
        val newRelicToken = NewRelicUtils.NewRelicTracer.startTrace(view)
        super.onCreate(savedInstanceState)
        // Runs before the arguments are read, so the class name is recorded even if
        // onExtrasReceived throws.
        ErrorLogger.logClassName(javaClass.name)
        // Runs after super.onCreate, and only when arguments were set; with no arguments
        // onExtrasReceived is never called, so subclasses should keep a default for every extra.
        arguments?.let(::onExtrasReceived)
        NewRelicUtils.NewRelicTracer.endTrace(
            token = newRelicToken,
            view = view,
            category = XMetricCategory.ONCREATE
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // shouldBeCancelable is read twice, once for the fragment's isCancelable and once for the
        // new dialog's setCancelable, so an override should return the same value each time. False
        // blocks cancelling by back press and by outside touch. This callback is not traced.
        isCancelable = shouldBeCancelable()
        return super.onCreateDialog(savedInstanceState).apply {
            setCancelable(shouldBeCancelable())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = "Base#${javaClass.simpleName}#onCreateView"
        val newRelicToken = NewRelicUtils.NewRelicTracer.startTrace(view)
        // Inflation by the subclass's createBinding happens inside the trace, so the ONCREATEVIEW
        // time is mostly that call.
        _binding = createBinding(inflater, container)
        NewRelicUtils.NewRelicTracer.endTrace(
            token = newRelicToken,
            view = view,
            category = XMetricCategory.ONCREATEVIEW
        )
        // The !! cannot fail because _binding was just set from a non-null B; its root becomes the
        // fragment's view.
        return _binding!!.root
    }

    override fun onStart() {
        val view = "Base#${javaClass.simpleName}#onStart"
        val newRelicToken = NewRelicUtils.NewRelicTracer.startTrace(view)
        super.onStart()
        NewRelicUtils.NewRelicTracer.endTrace(
            token = newRelicToken,
            view = view,
            category = XMetricCategory.ONSTART
        )
    }

    override fun onResume() {
        val view = "Base#${javaClass.simpleName}#onResume"
        val newRelicToken = NewRelicUtils.NewRelicTracer.startTrace(view)
        super.onResume()
        NewRelicUtils.NewRelicTracer.endTrace(
            token = newRelicToken,
            view = view,
            category = XMetricCategory.ONRESUME
        )
    }

    override fun onPause() {
        val view = "Base#${javaClass.simpleName}#onPause"
        val newRelicToken = NewRelicUtils.NewRelicTracer.startTrace(view)
        super.onPause()
        NewRelicUtils.NewRelicTracer.endTrace(
            token = newRelicToken,
            view = view,
            category = XMetricCategory.ONPAUSE
        )
    }

    override fun onStop() {
        val view = "Base#${javaClass.simpleName}#onStop"
        val newRelicToken = NewRelicUtils.NewRelicTracer.startTrace(view)
        super.onStop()
        NewRelicUtils.NewRelicTracer.endTrace(
            token = newRelicToken,
            view = view,
            category = XMetricCategory.ONSTOP
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewName = "Base#${javaClass.simpleName}#onViewCreated"
        val newRelicToken = NewRelicUtils.NewRelicTracer.startTrace(viewName)
        super.onViewCreated(view, savedInstanceState)
        // Called after super.onViewCreated and inside the trace, so initViews can use binding and
        // its time counts toward ONVIEWCREATED.
        initViews()
        NewRelicUtils.NewRelicTracer.endTrace(
            token = newRelicToken,
            view = viewName,
            category = XMetricCategory.ONVIEWCREATED
        )
    }

    override fun onDestroyView() {
        val view = "Base#${javaClass.simpleName}#onDestroyView"
        val newRelicToken = NewRelicUtils.NewRelicTracer.startTrace(view)
        super.onDestroyView()
        // Cleared only after super.onDestroyView returns, so binding stays readable while the
        // superclass tears the view down and throws afterwards.
        _binding = null
        NewRelicUtils.NewRelicTracer.endTrace(
            token = newRelicToken,
            view = view,
            category = XMetricCategory.ONDESTROYVIEW
        )
    }
    override fun onDestroy() {
        val view = "Base#${javaClass.simpleName}#onDestroy"
        val newRelicToken = NewRelicUtils.NewRelicTracer.startTrace(view)
        super.onDestroy()
        NewRelicUtils.NewRelicTracer.endTrace(
            token = newRelicToken,
            view = view,
            category = XMetricCategory.ONDESTROY
        )
    }

    /**
     * True only when the fragment is added and has not started being removed.
     */
    fun isAttachedAndNotRemoving(): Boolean {
        return isAdded && !isRemoving
    }

    /**
     * Any Throwable from dismiss is logged through ErrorLogger instead of propagating to the
     * caller. This includes the IllegalStateException a commit throws once state is saved.
     */
    fun dismissSafely() {
        try {
            dismiss()
        } catch (throwable: Throwable) {
            ErrorLogger.logThrowable(throwable)
        }
    }
}
