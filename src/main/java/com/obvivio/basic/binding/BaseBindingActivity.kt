package com.obvivio.basic.binding

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * An activity over one layout and its binding [B] and view model [VM]: the intent's extras are read first
 * ([readArguments]), then the layout [getLayoutId] is shown, bound to [B] (through the binding's static
 * `bind(View)`), and [setupBinding] wires the screen.
 */
abstract class BaseBindingActivity<B : ViewBinding, VM : ViewModel> : AppCompatActivity() {

    protected lateinit var binding: B
        private set

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected abstract fun getViewModel(): VM

    /** Reads the launching intent's extras; only called when the intent has some. */
    protected open fun readArguments(arguments: Bundle) {}

    protected abstract fun setupBinding()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.extras?.let { readArguments(it) }
        setContentView(getLayoutId())
        val root = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        binding = bindingOf(root)
        setupBinding()
    }

    @Suppress("UNCHECKED_CAST")
    private fun bindingOf(root: View): B {
        var type: Class<*>? = javaClass
        while (type != null) {
            val generic = type.genericSuperclass
            if (generic is ParameterizedType && generic.rawType == BaseBindingActivity::class.java) {
                val bindingClass = generic.actualTypeArguments[0] as Class<*>
                return bindingClass.getMethod("bind", View::class.java).invoke(null, root) as B
            }
            type = type.superclass
        }
        throw IllegalStateException("No binding type for " + javaClass.name)
    }
}
