/*
 * Base activity that builds a view binding through the subclass's createBinding() during onCreate
 * and sets its root as the content view, so binding can be used only after super.onCreate returns.
 */
package com.obvivio.basic.stepstrack

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.obvivio.basic.activities.ApiClientActivity

abstract class BaseViewBindingApiClientActivity<B : ViewBinding> : ApiClientActivity() {

    protected val simpleName = javaClass.simpleName

    lateinit var binding: B

    open fun getLayoutId(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = createBinding()
        setContentView(binding.root)
    }

    /**
     * Creates the binding.
     *
     * @return The binding.
     */
    abstract fun createBinding(): B

    companion object
}
