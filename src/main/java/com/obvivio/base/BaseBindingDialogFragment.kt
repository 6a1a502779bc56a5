/*
 * Base class for dialog fragments built on a ViewBinding from createBinding, with three hooks:
 * handleArguments gets non-null arguments during onCreate, onViewReady runs at the end of view
 * setup, and isDialogCancelable decides whether the dialog can be cancelled. Each lifecycle
 * callback is timed with a MetricTracker trace named Base#<simple class name>#<callback>, started
 * before super and logged after it. The binding exists from onCreateView until onDestroyView and
 * throws IllegalAccessException when read outside that span.
 */
package com.obvivio.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.MetricTracker
import com.obvivio.base.utils.XMetricCategory

/**
 * Dialog fragment that keeps its view binding between [onCreateView] and [onDestroyView]
 */
abstract class BaseBindingDialogFragment<B : ViewBinding> : DialogFragment() {

    private var _binding: B? = null

    val binding: B
        get() = _binding ?: throw IllegalAccessException("Accessing Binding object in wrong lifecycle")

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    protected fun dismissSafely() {
        // Catches any Throwable from dismiss, such as the IllegalStateException a fragment commit
        // can throw after state is saved, and sends it to CrashReporter instead of crashing.
        try {
            dismiss()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Called right after super.onCreate, and only when arguments is non-null; a missing bundle
     * skips it.
     */
    protected open fun handleArguments(extras: Bundle) {
        //no-op
    }

    /**
     * Override this to get call either from [onViewCreated]
     */
    protected open fun onViewReady() {
        //no-op
    }

    /**
     * Override this if the dialog's cancellation should be prohibited
     */
    protected open fun isDialogCancelable(): Boolean {
        return true
    }

    protected fun isAddedAndNotRemoving(): Boolean {
        // False once the fragment is detached or while it is being removed, so callers can skip
        // work on a closing dialog.
        return isAdded && !isRemoving
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val traceName = """Base#${this::class.java.simpleName}#onCreate"""
        val trace = MetricTracker.buildActionNameStatic(traceName)
        super.onCreate(savedInstanceState)
        CrashReporter.logScreenStop(this::class.java.name)
        val extras = arguments
        if (extras != null) {
            handleArguments(extras)
        }
        MetricTracker.logMetric(trace, traceName, XMetricCategory.ONCREATE)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Both the fragment's flag and the new dialog's own flag take the hook's value, so
        // overriding isDialogCancelable is the only change needed. The hook is called twice and
        // should give the same answer both times.
        isCancelable = isDialogCancelable()
        return super.onCreateDialog(savedInstanceState).apply {
            setCancelable(isDialogCancelable())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val traceName = """Base#${this::class.java.simpleName}#onCreateView"""
        val trace = MetricTracker.buildActionNameStatic(traceName)
        _binding = createBinding(inflater, container)
        val rootView = _binding!!.root
        MetricTracker.logMetric(trace, traceName, XMetricCategory.ONCREATEVIEW)
        return rootView
    }

    override fun onDestroy() {
        val traceName = """Base#${this::class.java.simpleName}#onDestroy"""
        val trace = MetricTracker.buildActionNameStatic(traceName)
        super.onDestroy()
        MetricTracker.logMetric(trace, traceName, XMetricCategory.ONDESTROY)
    }

    override fun onDestroyView() {
        val traceName = """Base#${this::class.java.simpleName}#onDestroyView"""
        val trace = MetricTracker.buildActionNameStatic(traceName)
        super.onDestroyView()
        // Cleared only after super.onDestroyView, so the views stay reachable during the
        // superclass teardown.
        _binding = null
        MetricTracker.logMetric(trace, traceName, XMetricCategory.ONDESTROYVIEW)
    }

    override fun onPause() {
        val traceName = """Base#${this::class.java.simpleName}#onPause"""
        val trace = MetricTracker.buildActionNameStatic(traceName)
        super.onPause()
        MetricTracker.logMetric(trace, traceName, XMetricCategory.ONPAUSE)
    }

    override fun onResume() {
        val traceName = """Base#${this::class.java.simpleName}#onResume"""
        val trace = MetricTracker.buildActionNameStatic(traceName)
        super.onResume()
        MetricTracker.logMetric(trace, traceName, XMetricCategory.ONRESUME)
    }

    override fun onStart() {
        val traceName = """Base#${this::class.java.simpleName}#onStart"""
        val trace = MetricTracker.buildActionNameStatic(traceName)
        super.onStart()
        MetricTracker.logMetric(trace, traceName, XMetricCategory.ONSTART)
    }

    override fun onStop() {
        val traceName = """Base#${this::class.java.simpleName}#onStop"""
        val trace = MetricTracker.buildActionNameStatic(traceName)
        super.onStop()
        MetricTracker.logMetric(trace, traceName, XMetricCategory.ONSTOP)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val traceName = """Base#${this::class.java.simpleName}#onViewCreated"""
        val trace = MetricTracker.buildActionNameStatic(traceName)
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated and before the metric is logged, so its time counts
        // toward the onViewCreated trace.
        onViewReady()
        MetricTracker.logMetric(trace, traceName, XMetricCategory.ONVIEWCREATED)
    }
}
