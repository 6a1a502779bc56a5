package viewmodel

import android.app.Application
import com.obvivio.base.BaseApplication

/**
 * The app's view model base ([analytics.BaseViewModel]: one subscription a request id, loading and
 * error live data) with the [Application] its screens' view models read; built without one, it
 * takes the running application.
 */
abstract class BaseViewModel(private val app: Application) : analytics.BaseViewModel() {

    constructor() : this(BaseApplication.getInstance())

    @Suppress("UNCHECKED_CAST")
    fun <T : Application> getApplication(): T = app as T
}
