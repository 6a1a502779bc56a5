package dependencies

import app.cgm.repo.CgmRepository
import org.koin.core.context.GlobalContext

/**
 * Hands the Koin-built singletons to code that is not created by Koin (services, workers,
 * extension functions).
 */
object AppDependencies {

    @JvmStatic
    fun getCgmRepository(): CgmRepository = GlobalContext.get().get()
}
