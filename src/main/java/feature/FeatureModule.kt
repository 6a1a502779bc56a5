@file:JvmName("FeatureModuleKt")

package feature

import com.obvivio.basic.custom_meals.getCustomMealModule
import com.obvivio.basic.doctor.getDoctorModule
import com.obvivio.cgm.di.cgmKoinModule
import com.obvivio.order_management.getOrderManagementModule
import com.obvivio.realtimecallingv2.rtcKoinModule
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The feature screens' Koin definitions, loaded with the app's modules at start: custom meals,
 * order management, doctor consultations, CGM offset sync and real-time calling.
 */
val module: Module = module {
    includes(
        getCustomMealModule(),
        getOrderManagementModule(),
        getDoctorModule(),
        cgmKoinModule,
        rtcKoinModule
    )
}
