/*
 * Builds a CgmEventHistoryViewModel from the repository, scheduler provider and query parameters
 * fixed at construction, so the lifecycle provider can create a view model that has no no-argument
 * constructor.
 */
package app.search2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obvivio.basic.cgm.presentation.tracking.event_history.CgmEventHistoryViewModel
import app.cgm.repo.CgmLogService
import app.schedulers.RxSchedulerProvider

class CgmEventHistoryViewModelFactory(
	private val trackingRepo: CgmLogService,
	private val rxScheduler: RxSchedulerProvider,
	private val queryText: String?,
	private val sortBy: String,
	private val date: String?,
	private val range: String?,
	private val limit: Int?,
	private val offset: Int
) : ViewModelProvider.NewInstanceFactory() {
	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		if (modelClass.isAssignableFrom(CgmEventHistoryViewModel::class.java)) {
			// Arguments are positional in the view model's order, with range, limit and offset
			// ahead of sortBy and date, which differs from this class's field order.
			return CgmEventHistoryViewModel(
				trackingRepo,
				rxScheduler,
				queryText,
				range,
				limit,
				offset,
				sortBy,
				date
			) as T
		} else {
			// Any other requested class fails here instead of falling back to default creation.
			throw IllegalAccessException("Wrong ViewModel")
		}
	}
}
