/*
 * Creates SearchViewModel from the repository and scheduler provider, and throws
 * IllegalAccessException for any other requested ViewModel class.
 */
package app.search2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cgm.repo.CgmLogService
import app.schedulers.RxSchedulerProvider

class TrackingViewModelFactory(
	private val repo: CgmLogService,
	private val rxScheduler: RxSchedulerProvider
) : ViewModelProvider.NewInstanceFactory() {
	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		if (modelClass.isAssignableFrom(SearchViewModel::class.java)) {
			return SearchViewModel(
				repo, rxScheduler
			) as T
		} else {
			throw IllegalAccessException("Wrong ViewModel")
		}
	}
}
