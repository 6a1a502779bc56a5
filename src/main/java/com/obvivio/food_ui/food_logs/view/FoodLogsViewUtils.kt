package com.obvivio.food_ui.food_logs.view

import com.obvivio.base.utils.StringSupplier
import org.koin.java.KoinJavaComponent

/**
 * Helpers of the food log screens: the user type that their events carry as "user_type" (the
 * app's StringSupplier, the user's plan label).
 */
object FoodLogsViewUtils {

    @JvmStatic
    fun getUserType(): String =
        KoinJavaComponent.inject<StringSupplier>(StringSupplier::class.java).value.getValue()
}
