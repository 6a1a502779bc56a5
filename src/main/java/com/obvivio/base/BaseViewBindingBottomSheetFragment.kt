/*
 * Keeps a view binding for a bottom sheet dialog fragment and times each lifecycle callback with a
 * trace. Subclasses supply createBinding. onCreateView stores its result in _binding and returns
 * its root, and onDestroyView clears it, so binding can be read only between those two calls.
 * Every traced callback builds a label of the form Base#<simple class name>#<callback>, starts a
 * trace with it, runs the framework step, then ends the trace with the same token, the same label
 * and a matching XMetricCategory.
 */
package com.obvivio.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.NewRelicUtils
import com.obvivio.base.utils.XMetricCategory

/**
 * Base BottomSheetDialogFragment which binds the inflated [View] to [ViewBinding]
 *
 * @see BottomSheetDialogFragment
 * @see ViewBinding
 *
 * @see NewRelicUtils.NewRelicTracer
 */
abstract class BaseViewBindingBottomSheetFragment<B : ViewBinding> : BottomSheetDialogFragment() {

    /**
     * Non-null only from onCreateView until onDestroyView; while it is null the binding getter
     * throws IllegalAccessException, for example when read in onCreate or after the view is
     * destroyed.
     */
    private var _binding: B? = null

    /**
     * Called from onCreateView each time the view is created; the root of the returned binding
     * becomes this fragment's view.
     */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    /***
     * Returns [ViewBinding] object, throw [IllegalAccessException]
     * when accessed outside of `onViewCreated() to onDestroyView()` lifecycle
     */
    val binding: B
        get() = _binding
            ?: throw IllegalAccessException("Accessing Binding object in wrong lifecycle")

    override fun onCreate(savedInstanceState: Bundle?) {
        val view = "Base#${javaClass.simpleName}#onCreate"
        // The token from startTrace is passed back to endTrace, and the label is built once so the
        // start and end of the trace report the same name.
        val newRelicToken = NewRelicUtils.NewRelicTracer.startTrace(view)
        super.onCreate(savedInstanceState)
        // Logs the fully qualified class name, while the trace labels use only the simple name.
        ErrorLogger.logClassName(javaClass.name)
        NewRelicUtils.NewRelicTracer.endTrace(
            token = newRelicToken,
            view = view,
            category = XMetricCategory.ONCREATE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = "Base#${javaClass.simpleName}#onCreateView"
        val newRelicToken = NewRelicUtils.NewRelicTracer.startTrace(view)
        // Inflation happens inside the trace, so the ONCREATEVIEW time is mostly the subclass's
        // createBinding call.
        _binding = createBinding(inflater, container)
        NewRelicUtils.NewRelicTracer.endTrace(
            token = newRelicToken,
            view = view,
            category = XMetricCategory.ONCREATEVIEW
        )
        // The !! cannot fail here because _binding was just assigned a non-null B; its root is
        // handed to the framework as the fragment's view.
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
        // The parameter already uses the name view, so the label is held in viewName; only the
        // super call is timed.
        val newRelicToken = NewRelicUtils.NewRelicTracer.startTrace(viewName)
        super.onViewCreated(view, savedInstanceState)
        NewRelicUtils.NewRelicTracer.endTrace(
            token = newRelicToken,
            view = viewName,
            category = XMetricCategory.ONVIEWCREATED
        )
    }

    override fun onDestroyView() {
        val view = "Base#${javaClass.simpleName}#onDestroyView"
        val newRelicToken = NewRelicUtils.NewRelicTracer.startTrace(view)
        // Cleared before super.onDestroyView, so binding throws from this point on; a subclass
        // overriding this method must read binding before it calls super.
        _binding = null
        super.onDestroyView()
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
}
