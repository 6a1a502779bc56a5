@file:JvmName("MiscModuleKt")

package misc

import com.obvivio.base.koin.baseAppModule
import com.obvivio.basic.growth_triggers.data.growthKoinModule
import com.obvivio.basic.koin.obviVioKoinModule
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The shared definitions the app's helpers fetch from Koin: the base app module (phone numbers,
 * water entries), the app's repositories and sync controllers, and the growth trigger store.
 */
val module: Module = module {
    includes(
        baseAppModule,
        obviVioKoinModule,
        growthKoinModule
    )
}
