package com.obvivio.basic

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialogFragment
import com.obvivio.base.utils.CrashReporter

/**
 * Base for the dialogs whose subclasses read their arguments, build their content view and then
 * set up their views: readArguments runs in onCreate (only when arguments exist), createContentView
 * in onCreateView and initViews in onViewCreated.
 */
abstract class BaseKotlinDialogFragment : AppCompatDialogFragment() {

    abstract fun readArguments(args: Bundle)

    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View

    abstract fun initViews()

    /**
     * Asks the dialog for a window without a title bar; a dialog that can't take the request any
     * more is logged and left as it is.
     */
    fun disableTitle(dialog: Dialog?) {
        try {
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { readArguments(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        createContentView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }
}
