/*
 * Creates FeedViewModel instances with the given Application and RemoteItemSource for
 * ViewModelProvider, and rejects any other requested class.
 */
package app.feed.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import remote.RemoteItemSource

class ViewModelFactory(private val application: Application,private val useCase : RemoteItemSource) :
    ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        when {
            // isAssignableFrom also matches supertypes of FeedViewModel, and the unchecked cast
            // relies on this check. Any other class throws IllegalArgumentException.
            modelClass.isAssignableFrom(FeedViewModel::class.java) -> return FeedViewModel(application, useCase) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
