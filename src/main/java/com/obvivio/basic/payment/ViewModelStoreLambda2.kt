/*
 * Supplies the activity's ViewModelStore at call time rather than capturing it earlier.
 */
package com.obvivio.basic.payment

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreLambda2(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
