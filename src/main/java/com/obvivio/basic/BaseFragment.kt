/*
 * Base for fragments that logs a metric for each lifecycle callback and runs cleanup on stop and
 * destroy. Metric names follow Base#<simple class name>#<callback>. Action names come from
 * buildActionNameWithPref, and each event is sent through trackWithPref after the super call.
 * Subclasses read arguments in onCreate, supply their view in onCreateView, and set up views in
 * onViewCreated once the view exists. onStop clears stopTasks, and onDestroy runs
 * destroyTasks.dismissAll and disposes stopTasks before super.onDestroy.
 */
package com.obvivio.basic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.MetricTracker
import com.obvivio.base.utils.XMetricCategory
import com.obvivio.base.helpers.DialogDismisser
import io.reactivex.disposables.CompositeDisposable

abstract class BaseFragment : Fragment() {

    private val destroyTasks = DialogDismisser()
    /**
     * clear in onStop disposes whatever is held but leaves the container usable. dispose in
     * onDestroy also makes it dispose anything added afterwards at once.
     */
    private val stopTasks = CompositeDisposable()

    /**
     * False once the fragment is being removed, even though isAdded can still be true while the
     * removal transaction runs.
     */
    val isAttachedAndActive: Boolean
        get() = isAdded && !isRemoving

    abstract fun setupViews()

    abstract fun readArguments(extras: Bundle)

    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View?

    override fun onCreate(savedInstanceState: Bundle?) {
        val metricName = "Base#${javaClass.simpleName}#onCreate"
        val actionName = MetricTracker.buildActionNameWithPref(metricName)
        super.onCreate(savedInstanceState)
        CrashReporter.logScreenStop(javaClass.name)
        // Arguments are read in onCreate, before any view exists, so readArguments must not touch
        // views; it is skipped when no arguments bundle was set.
        arguments?.let { args ->
            readArguments(args)
        }
        MetricTracker.trackWithPref(actionName, metricName, XMetricCategory.ONCREATE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val metricName = "Base#${javaClass.simpleName}#onCreateView"
        val actionName = MetricTracker.buildActionNameWithPref(metricName)
        // The superclass onCreateView is bypassed; a null from the subclass leaves the fragment
        // without a view, and onViewCreated is then not called.
        val view = createContentView(inflater, container)
        MetricTracker.trackWithPref(actionName, metricName, XMetricCategory.ONCREATEVIEW)
        return view
    }

    override fun onDestroy() {
        val metricName = "Base#${javaClass.simpleName}#onDestroy"
        val actionName = MetricTracker.buildActionNameWithPref(metricName)
        destroyTasks.dismissAll()
        // The isDisposed check means dispose runs at most once per instance.
        if (!stopTasks.isDisposed) {
            stopTasks.dispose()
        }
        super.onDestroy()
        MetricTracker.trackWithPref(actionName, metricName, XMetricCategory.ONDESTROY)
    }

    override fun onDestroyView() {
        val metricName = "Base#${javaClass.simpleName}#onDestroyView"
        val actionName = MetricTracker.buildActionNameWithPref(metricName)
        super.onDestroyView()
        MetricTracker.trackWithPref(actionName, metricName, XMetricCategory.ONDESTROYVIEW)
    }

    override fun onPause() {
        val metricName = "Base#${javaClass.simpleName}#onPause"
        val actionName = MetricTracker.buildActionNameWithPref(metricName)
        super.onPause()
        MetricTracker.trackWithPref(actionName, metricName, XMetricCategory.ONPAUSE)
    }

    override fun onResume() {
        val metricName = "Base#${javaClass.simpleName}#onResume"
        val actionName = MetricTracker.buildActionNameWithPref(metricName)
        super.onResume()
        MetricTracker.trackWithPref(actionName, metricName, XMetricCategory.ONRESUME)
    }

    override fun onStart() {
        val metricName = "Base#${javaClass.simpleName}#onStart"
        val actionName = MetricTracker.buildActionNameWithPref(metricName)
        super.onStart()
        MetricTracker.trackWithPref(actionName, metricName, XMetricCategory.ONSTART)
    }

    override fun onStop() {
        val metricName = "Base#${javaClass.simpleName}#onStop"
        val actionName = MetricTracker.buildActionNameWithPref(metricName)
        // Cleared before super.onStop, so subscriptions end while the fragment is still started.
        stopTasks.clear()
        super.onStop()
        MetricTracker.trackWithPref(actionName, metricName, XMetricCategory.ONSTOP)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val metricName = "Base#${javaClass.simpleName}#onViewCreated"
        val actionName = MetricTracker.buildActionNameWithPref(metricName)
        super.onViewCreated(view, savedInstanceState)
        // Runs after readArguments from onCreate, so argument values are already available when
        // views are bound.
        setupViews()
        MetricTracker.trackWithPref(actionName, metricName, XMetricCategory.ONVIEWCREATED)
    }
}
