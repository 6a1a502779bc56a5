package app.base.fragment

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CrashReporter

/**
 * A base class that helps to prepare reduce boiler plate code for fragments, which
 * needs to read from arguments
 *
 */
abstract class BaseArgsFragment<B : ViewBinding> : BaseBindingFragment<B>() {
    /**
     * Called from onCreate after super.onCreate, and only when arguments were set.
     */
    protected abstract override fun readArguments(extras: Bundle)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CrashReporter.logScreenStop(javaClass.name)
        val extras = arguments
        // A fragment without arguments never reaches readArguments, so subclasses must supply
        // their own defaults.
        if (extras != null) {
            readArguments(extras)
        }
    }
}
