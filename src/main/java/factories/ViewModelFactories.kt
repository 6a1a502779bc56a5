package factories

import androidx.lifecycle.ViewModelProvider
import dependencies.BaseFragment

/**
 * The view model factory the US coach tab asks for: the same one as the other US coach screens
 * (a view model taking the US coach booking service gets the signed-in user's).
 */
object ViewModelFactories {

    fun provideFactory(): ViewModelProvider.Factory = BaseFragment.viewModelFactory()
}
