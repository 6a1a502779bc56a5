/*
 * Runs food searches for a fixed meal type and country code and publishes the results through
 * resultsLiveData. Each call records its query as latestQuery. A nested observer compares its own
 * query with latestQuery when results arrive, so replies to superseded queries are dropped. An
 * empty result sends an analytics event that carries the query.
 */
package ralvavia

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import diet.foodswap.FoodSwapRepository
import diet.foodswap.FoodSwapRepositoryImpl
import ralvavia.data.model.FoodItem2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FoodSearchViewModel(
	application: Application, private val mealTypeChar: String, private val countryCode: String
) : BaseAndroidViewModel(application) {

	private val repository: FoodSwapRepository = FoodSwapRepositoryImpl()
	private val _results = MutableLiveData<List<FoodItem2>>()
	private var latestQuery: String? = null
	val resultsLiveData: LiveData<List<FoodItem2>>
		get() = _results

	fun search(query: String) {
		// A blank query returns before latestQuery changes, so a reply still pending for the
		// previous query can still post.
		if (query.isBlank()) return
		latestQuery = query
		repository.searchFoods(query, mealTypeChar, countryCode).subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread()).subscribe(FoodSearchObserver(query, this))
	}

	class FoodSearchObserver(private val query: String, private val viewModel: FoodSearchViewModel) :
		SingleObserverAdapter<List<FoodItem2>>() {

		public override fun onSuccess(t: List<FoodItem2>) {
			super.onSuccess(t)
			if (t.isEmpty()) {
				AnalyticsUtils2.sendEventWithExtra(
					"diy_swap_food_screen",
					"search_results_error",
					query
				)
			}
			// If "rice" is searched and then "rice bowl", and the reply for "rice" comes back
			// last, latestQuery is "rice bowl" and that stale reply is not posted.
			if (viewModel.latestQuery == query) viewModel._results.postValue(t)
		}
	}
}
