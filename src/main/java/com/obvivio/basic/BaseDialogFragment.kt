/*
 * Base for dialog fragments that tracks whether the dialog is showing, logs a metric for each
 * lifecycle callback, and keeps show and dismiss failures from crashing. Each lifecycle override
 * builds a metric name of the form Base#<simple class name>#<callback> and derives an action name
 * from it before doing any work. It logs the metric after the work, so each event follows the
 * framework step it names. Subclasses supply the content view in onCreateView, then receive their
 * arguments and set up views in onViewCreated, in that order.
 */
package com.obvivio.basic

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.MetricTracker
import com.obvivio.base.utils.XMetricCategory

abstract class BaseDialogFragment : AppCompatDialogFragment() {

    /**
     * Dismisses only while isShowing is true; any exception is reported to CrashReporter instead
     * of being thrown to the caller.
     */
    fun dismissIfShowing() {
        try {
            if (isShowing) dismiss()
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * requestWindowFeature must run before the dialog's content is set, and it throws otherwise;
     * that exception is caught and reported here.
     */
    fun requestNoTitle(dialog: Dialog?) {
        try {
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Set only by this class: true from the start of either show overload, false after dismiss,
     * dismissAllowingStateLoss or onCancel.
     */
    var isShowing = false
        private set

    protected abstract fun setupViews()

    protected abstract fun handleArguments(args: Bundle)

    protected abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View


    /**
     * An empty title is ignored and the current one stays; before the dialog exists the call has
     * no effect.
     */
    fun setDialogTitle(title: String) {
        if (!TextUtils.isEmpty(title)) {
            dialog?.setTitle(title)
        }
    }

    /**
     * isShowing is cleared even when super.dismiss throws, so a later dismissIfShowing will not
     * try again.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
        isShowing = false
    }

    /**
     * Dismisses without the saved-state check; isShowing is cleared once the super call returns.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        isShowing = false
    }

    /**
     * Back press or an outside touch arrives here rather than through dismiss, so the flag has to
     * be reset here as well.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        isShowing = false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        val metricName = "Base#${javaClass.simpleName}#onCreate"
        val actionName = MetricTracker.buildActionNameStatic(metricName)
        super.onCreate(savedInstanceState)
        CrashReporter.logScreenStop(javaClass.name)
        MetricTracker.logMetric(actionName, metricName, XMetricCategory.ONCREATE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val metricName = "Base#${javaClass.simpleName}#onCreateView"
        val actionName = MetricTracker.buildActionNameStatic(metricName)
        // The subclass builds the whole view; the superclass onCreateView is not called.
        val view = createContentView(inflater, container)
        MetricTracker.logMetric(actionName, metricName, XMetricCategory.ONCREATEVIEW)
        return view
    }

    override fun onDestroy() {
        val metricName = "Base#${javaClass.simpleName}#onDestroy"
        val actionName = MetricTracker.buildActionNameStatic(metricName)
        super.onDestroy()
        MetricTracker.logMetric(actionName, metricName, XMetricCategory.ONDESTROY)
    }

    override fun onDestroyView() {
        val metricName = "Base#${javaClass.simpleName}#onDestroyView"
        val actionName = MetricTracker.buildActionNameStatic(metricName)
        super.onDestroyView()
        MetricTracker.logMetric(actionName, metricName, XMetricCategory.ONDESTROYVIEW)
    }

    override fun onPause() {
        val metricName = "Base#${javaClass.simpleName}#onPause"
        val actionName = MetricTracker.buildActionNameStatic(metricName)
        super.onPause()
        MetricTracker.logMetric(actionName, metricName, XMetricCategory.ONPAUSE)
    }

    override fun onResume() {
        val metricName = "Base#${javaClass.simpleName}#onResume"
        val actionName = MetricTracker.buildActionNameStatic(metricName)
        super.onResume()
        MetricTracker.logMetric(actionName, metricName, XMetricCategory.ONRESUME)
    }

    override fun onStart() {
        val metricName = "Base#${javaClass.simpleName}#onStart"
        val actionName = MetricTracker.buildActionNameStatic(metricName)
        super.onStart()
        MetricTracker.logMetric(actionName, metricName, XMetricCategory.ONSTART)
    }

    override fun onStop() {
        val metricName = "Base#${javaClass.simpleName}#onStop"
        val actionName = MetricTracker.buildActionNameStatic(metricName)
        super.onStop()
        MetricTracker.logMetric(actionName, metricName, XMetricCategory.ONSTOP)
    }


    /**
     * Arguments are handled before setupViews so views can be configured from them; with no
     * arguments bundle, handleArguments is skipped.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val metricName = "Base#${javaClass.simpleName}#onViewCreated"
        val actionName = MetricTracker.buildActionNameStatic(metricName)
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { args ->
            handleArguments(args)
        }
        setupViews()
        MetricTracker.logMetric(actionName, metricName, XMetricCategory.ONVIEWCREATED)
    }

    /**
     * Returns the back-stack id from the super call, or 0 when the commit throws
     * IllegalStateException, for example after state has been saved.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        isShowing = true
        return try {
            super.show(transaction, tag)
        } catch (e: IllegalStateException) {
            CrashReporter.logException(e)
            0
        }
    }

    /**
     * Only IllegalStateException is caught, and isShowing is already true by then.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        isShowing = true
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            CrashReporter.logException(e)
        }
    }
}
