/*
 * Base class for bottom sheet dialogs whose views come from a ViewBinding that the subclass builds
 * in createBinding. The binding lives from onCreateView until onDestroyView clears it, and the
 * binding getter throws IllegalAccessException outside that window. Each lifecycle callback opens
 * a MetricTracker trace named Base#<simple class name>#<callback> before calling super and logs it
 * with the matching category afterwards, so the recorded span covers the superclass's work. For a
 * subclass FooSheet, resuming gives Base#FooSheet#onResume.
 */
package com.obvivio.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.MetricTracker
import com.obvivio.base.utils.XMetricCategory

abstract class BaseBindingBottomSheetFragment<B : ViewBinding> : BottomSheetDialogFragment() {

    /**
     * Backing field for binding; it is non-null only between onCreateView and onDestroyView.
     */
    private var _binding: B? = null

    val binding: B
        get() = _binding ?: throw IllegalAccessException("Accessing Binding object in wrong lifecycle")

    /**
     * Called on each view creation; the root of the result becomes the fragment's view.
     */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    override fun onCreate(savedInstanceState: Bundle?) {
        val traceName = """Base#${javaClass.simpleName}#onCreate"""
        val trace = MetricTracker.buildActionNameStatic(traceName)
        super.onCreate(savedInstanceState)
        // Reports the full class name to CrashReporter on every create, after super.onCreate.
        CrashReporter.logScreenStop(this::class.java.name)
        MetricTracker.logMetric(trace, traceName, XMetricCategory.ONCREATE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val traceName = """Base#${javaClass.simpleName}#onCreateView"""
        val trace = MetricTracker.buildActionNameStatic(traceName)
        _binding = createBinding(inflater, container)
        // The !! cannot fail here, because createBinding returns a non-null B that was just
        // stored.
        val rootView = _binding!!.root
        MetricTracker.logMetric(trace, traceName, XMetricCategory.ONCREATEVIEW)
        return rootView
    }

    override fun onDestroy() {
        val traceName = """Base#${javaClass.simpleName}#onDestroy"""
        val trace = MetricTracker.buildActionNameStatic(traceName)
        super.onDestroy()
        MetricTracker.logMetric(trace, traceName, XMetricCategory.ONDESTROY)
    }

    override fun onDestroyView() {
        val traceName = """Base#${javaClass.simpleName}#onDestroyView"""
        val trace = MetricTracker.buildActionNameStatic(traceName)
        // Cleared before super.onDestroyView, so any binding access during the superclass teardown
        // already throws.
        _binding = null
        super.onDestroyView()
        MetricTracker.logMetric(trace, traceName, XMetricCategory.ONDESTROYVIEW)
    }

    override fun onPause() {
        val traceName = """Base#${javaClass.simpleName}#onPause"""
        val trace = MetricTracker.buildActionNameStatic(traceName)
        super.onPause()
        MetricTracker.logMetric(trace, traceName, XMetricCategory.ONPAUSE)
    }

    override fun onResume() {
        val traceName = """Base#${javaClass.simpleName}#onResume"""
        val trace = MetricTracker.buildActionNameStatic(traceName)
        super.onResume()
        MetricTracker.logMetric(trace, traceName, XMetricCategory.ONRESUME)
    }

    override fun onStart() {
        val traceName = """Base#${javaClass.simpleName}#onStart"""
        val trace = MetricTracker.buildActionNameStatic(traceName)
        super.onStart()
        MetricTracker.logMetric(trace, traceName, XMetricCategory.ONSTART)
    }

    override fun onStop() {
        val traceName = """Base#${javaClass.simpleName}#onStop"""
        val trace = MetricTracker.buildActionNameStatic(traceName)
        super.onStop()
        MetricTracker.logMetric(trace, traceName, XMetricCategory.ONSTOP)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val traceName = """Base#${javaClass.simpleName}#onViewCreated"""
        val trace = MetricTracker.buildActionNameStatic(traceName)
        super.onViewCreated(view, savedInstanceState)
        MetricTracker.logMetric(trace, traceName, XMetricCategory.ONVIEWCREATED)
    }
}
