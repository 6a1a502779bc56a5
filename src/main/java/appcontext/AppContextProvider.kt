package appcontext

import android.content.Context
import com.obvivio.base.BaseApplication

/** Hands out the application context once the application has started. */
object AppContextProvider {

    @JvmStatic
    fun getInstance(): Context = BaseApplication.getContext()
}
