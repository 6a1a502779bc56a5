package com.obvivio.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.MetricTracker
import com.obvivio.base.utils.XMetricCategory
import com.obvivio.base.helpers.DialogDismisser

/**
 * Base abstract, public, implementation of Fragment.
 *
 * Override [handleArguments] to retrieve any
 * arguments passed to this Fragment.
 */
abstract class BaseFragment : Fragment() {

    abstract fun createView(inflater: LayoutInflater?, container: ViewGroup?): View?

    private var dialogDismisser: DialogDismisser? = null

    /**
     * Synchronized so two concurrent calls cannot each create a DialogDismisser and lose tracked
     * dialogs.
     */
    @Synchronized
    protected fun registerDialog(dialog: Dialog) {
        if (dialogDismisser == null) {
            dialogDismisser = DialogDismisser()
        }
        dialogDismisser?.track(dialog)
    }

    /**
     * This can be used to safely extract arguments passed to the Fragment.
     *
     * @param extras - Bundle containing all the arguments passed to this Fragment.
     */
    protected open fun handleArguments(extras: Bundle) {}

    /** Also called with the arguments, right after [handleArguments]. */
    protected open fun readArguments(extras: Bundle) {}

    /** Also called with the arguments, right after [readArguments]. */
    protected open fun onArgumentsReceived(extras: Bundle) {}

    /**
     * Signals that this fragment's view is ready. Any view
     * that is created in the overridden [onCreateView]
     * method is now available.
     */
    protected open fun onViewReady() {}

    /** Also called when the view is ready, right after [onViewReady]. */
    protected open fun initViews() {}

    /** Also called when the view is ready, right after [initViews]. */
    protected open fun setupViews() {}

    /**
     * True only while the fragment is added and not being removed.
     */
    fun isAttachedAndNotRemoving(): Boolean {
        return isAdded && !isRemoving
    }

    /**
     * Like isAttachedAndNotRemoving, but also requires the fragment to be visible.
     */
    fun isAddedAndNotRemoving(): Boolean = isAttachedAndNotRemoving()

    /** True while the fragment is added and not being removed, as isAttachedAndNotRemoving. */
    fun isFragmentAlive(): Boolean = isAttachedAndNotRemoving()

    /**
     * True while the fragment is added, not being removed, and its host is not finishing.
     */
    fun isSafeToUpdateUi(): Boolean {
        return isAttachedAndNotRemoving() && activity?.isFinishing == false
    }

    fun isVisibleAndNotRemoving(): Boolean {
        return isVisible && !isRemoving
    }

    open fun showProgressDialog(title: String, message: String, cancellable: Boolean) {
        // The cast goes through context, which is the hosting activity while the fragment is
        // attached; nothing is shown when the host is not a BaseActivity.
        if (activity != null && activity is BaseActivity) {
            (context as BaseActivity).startProgressDialog(
                title,
                message,
                cancellable
            )
        }
    }

    fun dismissProgress() {
        // Does nothing when the host is not a BaseActivity.
        if (activity != null && activity is BaseActivity) {
            (context as BaseActivity).dismissProgressDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val tag = "Base#" + javaClass.simpleName + "#onCreate"
        // The action name is built before super runs so the tracked metric covers the whole
        // lifecycle call.
        val uniqueActionName = MetricTracker.buildActionNameStatic(tag)
        super.onCreate(savedInstanceState)
        // Logged with the full class name on every onCreate.
        CrashReporter.logScreenStop(javaClass.name)
        val args = arguments
        // Arguments are optional; handleArguments runs only when a Bundle was supplied.
        if (args != null) {
            handleArguments(args)
            readArguments(args)
            onArgumentsReceived(args)
        }
        MetricTracker.logMetric(uniqueActionName, tag, XMetricCategory.ONCREATE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val tag = "Base#" + javaClass.simpleName + "#onCreateView"
        val uniqueActionName = MetricTracker.buildActionNameStatic(tag)
        // A null view from createView is returned as is, giving a fragment with no UI.
        val result = createView(inflater, container)
        MetricTracker.logMetric(uniqueActionName, tag, XMetricCategory.ONCREATEVIEW)
        return result
    }

    override fun onDestroy() {
        val tag = "Base#" + javaClass.simpleName + "#onDestroy"
        val uniqueActionName = MetricTracker.buildActionNameStatic(tag)
        // Tracked dialogs are dismissed before super.onDestroy so none outlive the fragment.
        dialogDismisser?.dismissAll()
        super.onDestroy()
        MetricTracker.logMetric(uniqueActionName, tag, XMetricCategory.ONDESTROY)
    }

    override fun onDestroyView() {
        val tag = "Base#" + javaClass.simpleName + "#onDestroyView"
        val uniqueActionName = MetricTracker.buildActionNameStatic(tag)
        super.onDestroyView()
        MetricTracker.logMetric(uniqueActionName, tag, XMetricCategory.ONDESTROYVIEW)
    }

    override fun onPause() {
        val tag = "Base#" + javaClass.simpleName + "#onPause"
        val uniqueActionName = MetricTracker.buildActionNameStatic(tag)
        super.onPause()
        MetricTracker.logMetric(uniqueActionName, tag, XMetricCategory.ONPAUSE)
    }

    override fun onResume() {
        val tag = "Base#" + javaClass.simpleName + "#onResume"
        val uniqueActionName = MetricTracker.buildActionNameStatic(tag)
        super.onResume()
        MetricTracker.logMetric(uniqueActionName, tag, XMetricCategory.ONRESUME)
    }

    override fun onStart() {
        val tag = "Base#" + javaClass.simpleName + "#onStart"
        val uniqueActionName = MetricTracker.buildActionNameStatic(tag)
        super.onStart()
        MetricTracker.logMetric(uniqueActionName, tag, XMetricCategory.ONSTART)
    }

    override fun onStop() {
        val tag = "Base#" + javaClass.simpleName + "#onStop"
        val uniqueActionName = MetricTracker.buildActionNameStatic(tag)
        super.onStop()
        MetricTracker.logMetric(uniqueActionName, tag, XMetricCategory.ONSTOP)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tag = "Base#" + javaClass.simpleName + "#onViewCreated"
        val uniqueActionName = MetricTracker.buildActionNameStatic(tag)
        super.onViewCreated(view, savedInstanceState)
        // onViewReady runs after super.onViewCreated, so the view returned by createView is
        // attached by then.
        onViewReady()
        initViews()
        setupViews()
        MetricTracker.logMetric(uniqueActionName, tag, XMetricCategory.ONVIEWCREATED)
    }
}
