/*
 * Supplies view model creation extras: the wrapped function's result when the function exists and
 * returns non-null, otherwise the activity's default extras.
 */
package com.obvivio.basic.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider21(private val function: Function0<CreationExtras?>?, private val activity: ComponentActivity) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        return function?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
