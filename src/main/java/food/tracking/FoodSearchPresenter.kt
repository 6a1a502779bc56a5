/*
 * Runs a food search against the local food database and, when network search is needed, the
 * remote repository, and merges both into one deduplicated list for a FoodSearchListener. search
 * resets the shared state, then feeds the local and network streams through mergeDelayError and
 * scan into one reused observer, which reports to the listener on the main thread. Local results
 * pass a valve driven by resultsProcessor, which a one-second timer, a network response or an
 * error opens. pendingCount, resultCount and results are shared between the stream steps and the
 * observer, and reset clears them and disposes the previous search's streams before each new
 * search.
 */
package food.tracking

import app.schedulers.android.MainScheduler
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.rx.AbstractApiObserver
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.database.FoodNameDatabaseHelper
import com.obvivio.basic.models.FoodSearchResult
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.mealtype.MealTypeInterface
import io.reactivex.disposables.Disposable
import food.data.FoodSearchRepository
import hu.akarnokd.rxjava2.operators.FlowableTransformers
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.processors.PublishProcessor
import schedulers.IoScheduler
import transformers.RxTransformers
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class FoodSearchPresenter(
        private val isNetworkSearchNeeded: Boolean,
        private val mealType: MealTypeInterface.MealType,
        private val foodSearchListener: FoodSearchListener,
        private val isFatSecretEnabled: Boolean = ProfileExtrasPref.getInstance().isFatSecretTrackingEnabled(),
        private val isFoodSearchOnlineOnly: Boolean
) {
    /**
     * Drives the valve on local results: true releases them, so with network search local results
     * wait until the timer, a network response or an error sends true.
     */
    private val resultsProcessor = PublishProcessor.create<Boolean>()
    private var resultSubscription: Disposable? = null
    private var timerSubscription: Disposable? = null
    private val foodScore = FoodNameDatabaseHelper.FoodScore()

    /**
     * Number of lists the observer has received in the current search. Reaching 2 with network
     * search, or 1 without it, marks the last list.
     */
    private val pendingCount = AtomicInteger()
    private val countdownExpired = AtomicBoolean(false)
    /**
     * Size of the local list from the latest scan merge. It stays 0 until scan combines two lists,
     * because scan passes its first list through untouched.
     */
    private var resultCount = 0

    val results = ResultBuffer()
    private val countryCode = Locale.getDefault().country
    val isCountdownExpired: Boolean
        get() = countdownExpired.get()

    private val lowCountThreshold: Long
    private val highCountThreshold: Long

    /**
     * One observer is reused by every search. onSubscribe keeps the newest chain's Disposable so
     * that disposeSubscriptions can cancel it.
     */
    private val resultsObserver = object : AbstractApiObserver<Pair<String, List<FoodSearchResult>>>() {

        override fun onNext(result: Pair<String, List<FoodSearchResult>>) {
            val query = result.first
            val queryResults = result.second

            IxtevoLogger.debug("FoodSearch", "Results returned size: ${queryResults.size}")
            markSourceDone()

            when {
                // This is the last list of the search. results.items holds the network list, so
                // comparing its size with resultCount picks the message. For example, 8 network
                // items against 3 local ones sends onPartialResults(5). Without network search,
                // items stays empty, so the items.size == 0 branch shows the list with
                // isNetworkSearch set to false.
                pendingCount.get() == if (isNetworkSearchNeeded) 2 else 1 -> {

                    when {
                        results.items.size > resultCount -> {
                            // resultCount 0 means the merge found no local results, so the whole
                            // list is shown rather than sent as an update.
                            if (resultCount == 0) {
                                // Local results were not shown. Show local results now.
                                results.completed = false
                                foodSearchListener.onResultsReady(queryResults, query, true)
                            } else {
                                // Local results were shown to the user. Notify remote results change.
                                results.completed = false
                                foodSearchListener.onPartialResults(results.items.size - resultCount)
                            }
                        }
                        results.items.size == 0 -> {
                            // Local results were shown and remote results were empty. Replace with remote results i.e. nothing.
                            foodSearchListener.hideLoading()
                            results.completed = false
                            foodSearchListener.onResultsReady(queryResults, query, isNetworkSearchNeeded)
                        }
                        else -> {
                            // Local results were shown and remote results were updated. Notify remote results change.
                            foodSearchListener.hideLoading()
                            results.completed = true
                            foodSearchListener.onPartialResults(results.items.size)
                        }
                    }
                }
                else -> {
                    // This is an earlier list. Loading is hidden once network items exist or no
                    // local results are counted, and an empty list is logged as an unsuccessful
                    // search.
                    if (results.items.size > 0 || resultCount == 0) {
                        foodSearchListener.hideLoading()
                    }
                    if (queryResults.isEmpty()) {
                        logUnsuccessfulSearch(query)
                    }
                    results.completed = false
                    // The list counts as a network search only while no local results are counted.
                    val isNetworkSearch = isNetworkSearchNeeded && resultCount <= 0
                    foodSearchListener.onResultsReady(queryResults, query, isNetworkSearch)
                }
            }
        }

        // Counts the failed source as done and opens the valve so that any held local list is
        // released.
        override fun onError(e: Throwable) {
            super.onError(e)
            markSourceDone()
            resultsProcessor.onNext(true)
        }

        override fun onSubscribe(d: Disposable) {
            resultSubscription = d
        }
    }

    init {
        // MY, SG and ID wait longer. The timer's count n fires about n+1 seconds in, so there the
        // valve opens near 5 s and the countdown ends near 7 s. Elsewhere these happen near 2 s
        // and 6 s.
        if (isFatSecretCountry(countryCode ?: "IN")) {
            lowCountThreshold = 4L
            highCountThreshold = 6L
        } else {
            lowCountThreshold = 1L
            highCountThreshold = 5L
        }
    }

    private fun isFatSecretCountry(countryCode: String): Boolean {
        return when (countryCode) {
            "MY", "SG", "ID" -> true
            else -> false
        }
    }

    /**
     * Called once per received list or error. It hides loading when the count reaches the number
     * of sources.
     */
    private fun markSourceDone() {
        val pendingCountInt = pendingCount.addAndGet(1)
        val isTotal = pendingCountInt == if (isNetworkSearchNeeded) 2 else 1
        if (isTotal) {
            foodSearchListener.hideLoading()
        }
    }

    fun search(searchString: String) {
        // reset closes the valve and disposes the previous timer and result chain before the new
        // streams start.
        reset()
        foodSearchListener.onSearchStarted()

        // Local results are held back until the processor opens the valve.
        val local = Flowable.defer {
            Flowable.just(searchLocal(searchString))
        }.compose(FlowableTransformers.valve(resultsProcessor, !isNetworkSearchNeeded)).toObservable()

        if (!isNetworkSearchNeeded) {
            local.map { list -> Pair(searchString, list) }
                    .subscribeOn(IoScheduler.computation())
                    .observeOn(MainScheduler.mainThread())
                    .subscribe(resultsObserver)
            resultsProcessor.onNext(true)
            return
        }

        val networkResults = FoodSearchRepository.searchFoodsRx(searchString)
        foodSearchListener.onRemoteSearchStarted()

        // Each response cancels the timer and opens the valve. It then maps results to
        // FoodSearchResult objects that carry this presenter's foodScore, which scan uses to tell
        // network lists from local ones. A failed response or an empty body yields an empty list.
        val network = networkResults.map { response ->
            RxSchedulers.disposeQuietly(timerSubscription)
            resultsProcessor.onNext(true)
            val foodSearchResults = ArrayList<FoodSearchResult>(0)
            if (!response.isSuccessful) {
                resultsProcessor.onNext(true)
                return@map foodSearchResults
            }

            val fatSecretResults = response.body() ?: return@map foodSearchResults
            for (fatSecretSearchResult in fatSecretResults.filterNotNull()) {
                val foodName = fatSecretSearchResult.foodName
                val foodId = fatSecretSearchResult.foodId ?: -1L
                val searchResult = FoodSearchResult(fatSecretSearchResult.foodNameId ?: -1L, foodId, foodName, "", foodScore)
                searchResult.isLocallyAvailableFood = FoodNameDatabaseHelper.foodNameExists(searchResult.foodNameId)

                foodSearchResults.add(searchResult)
            }
            // Replacing items under the list's lock lets the observer compare the network count
            // against resultCount.
            synchronized(results.items) {
                results.items.clear()
                results.items.addAll(foodSearchResults)
            }
            return@map foodSearchResults
        }.compose(RxTransformers.observableTransformer())

        // count starts at 0, one second after subscribing.
        timerSubscription = Flowable.interval(1, TimeUnit.SECONDS)
                .observeOn(MainScheduler.mainThread())
                .subscribe { count ->
                    IxtevoLogger.debug("Count", "Count = $count")
                    if (count == lowCountThreshold) {
                        resultsProcessor.onNext(true)
                    }
                    if (count == highCountThreshold) {
                        timerSubscription?.dispose()
                        // Countdown expiry is reported only if fewer than two lists have arrived.
                        if (pendingCount.get() < 2) {
                            countdownExpired.set(true)
                            foodSearchListener.onCountdownExpired()
                        }
                    }
                }

        // mergeDelayError holds a network error until the local stream ends. scan passes the first
        // list through as it is and merges each later list with the previous merged one.
        Observable.mergeDelayError(
                local,
                network
        ).scan { foodSearchResults: List<FoodSearchResult>, newFoodSearchResults: List<FoodSearchResult> ->
            val finalResults = ArrayList<FoodSearchResult>(0)
            val foodNames = HashSet<String>()

            IxtevoLogger.debug("FoodSearch", "Scan triggered")

            // Create a local-online dedupe list pairing.
            var localResultsList: List<FoodSearchResult>? = null
            var onlineOnlyResultsList: List<FoodSearchResult>? = null
            // Whichever list has a first item sharing this presenter's foodScore is the network
            // list. If the new list is empty, the previous list is tested instead, and if both are
            // empty nothing is added.
            when {
                newFoodSearchResults.isNotEmpty() -> {
                    if (newFoodSearchResults[0].foodScore != foodScore) {
                        localResultsList = newFoodSearchResults
                        onlineOnlyResultsList = foodSearchResults
                    } else {
                        localResultsList = foodSearchResults
                        onlineOnlyResultsList = newFoodSearchResults
                    }
                }
                foodSearchResults.isNotEmpty() -> {
                    if (foodSearchResults[0].foodScore == foodScore) {
                        localResultsList = newFoodSearchResults
                        onlineOnlyResultsList = foodSearchResults
                    } else {
                        localResultsList = foodSearchResults
                        onlineOnlyResultsList = newFoodSearchResults
                    }
                }
            }

            // Local results go first and set resultCount. Network results follow unless their
            // trimmed, lowercased name already appears. For example, local "Rice" with network "
            // rice " and "Dal" gives Rice, Dal and a resultCount of 1.
            if (!localResultsList.isNullOrEmpty()) {
                for (result in localResultsList) {
                    foodNames.add(result.foodName.trim { it <= ' ' }.lowercase(Locale.ROOT))
                }
                resultCount = localResultsList.size
                finalResults.addAll(localResultsList)
            }

            if (!onlineOnlyResultsList.isNullOrEmpty()) {
                for (result in onlineOnlyResultsList) {
                    val foodName = result.foodName.trim { it <= ' ' }.lowercase(Locale.ROOT)
                    if (!foodNames.contains(foodName)) {
                        finalResults.add(result)
                        foodNames.add(foodName)
                    }
                }
            }

            return@scan finalResults

        }.map { list ->
            Pair(searchString, list)
        }.subscribeOn(IoScheduler.computation())
                .observeOn(MainScheduler.mainThread(), true)
                .subscribe(resultsObserver)
    }

    /**
     * Runs at the start of every search. Sending false closes the valve for the new local stream.
     */
    private fun reset() {
        disposeSubscriptions()
        resultCount = 0
        results.items.clear()
        resultsProcessor.onNext(false)
        pendingCount.set(0)
        countdownExpired.set(false)
    }

    /**
     * Public, so callers can stop a running search. Both fields are nulled, so a later call
     * disposes nothing.
     */
    fun disposeSubscriptions() {
        RxSchedulers.disposeQuietly(timerSubscription)
        timerSubscription = null

        RxSchedulers.disposeQuietly(resultSubscription)
        resultSubscription = null
    }

    private fun searchLocal(searchString: String): List<FoodSearchResult> {
        // Online-only mode still returns an empty list, which passes the valve and counts as a
        // delivered source.
        if(isFoodSearchOnlineOnly) {
            return emptyList()
        }
        val searchResults = ArrayList<FoodSearchResult>()
        val localResults = FoodNameDatabaseHelper.searchFoods(searchString, mealType.mealTypeChar)
        searchResults.addAll(localResults)
        return searchResults
    }

    /**
     * Holds the latest network list for the observer to read. completed is set true only when
     * network results exist and do not outnumber resultCount on the final list.
     */
    inner class ResultBuffer {
        val items: MutableList<FoodSearchResult> = Collections.synchronizedList(ArrayList())
        var completed = false
    }

    /**
     * Reads the database version off the main thread, then sends a food_search event with the
     * query, that version and whether the full food database is ready. Failures go to
     * CrashReporter.
     */
    private fun logUnsuccessfulSearch(searchString: String) {
        val app = ObvivioApp.getInstance()
        Single.fromCallable {
            FoodNameDatabaseHelper.getFoodDbVersion()
        }.subscribeOn(IoScheduler.computation())
                .observeOn(MainScheduler.mainThread())
                .doOnSuccess { dbVersion ->
                    val attrs = HashMap<String, Any>(2).apply {
                        put("search_unsuccessful", searchString)
                        put("db_version", dbVersion.toString())
                        put("full_db", app.isFoodDbReady)
                    }
                    CleverTapUtils.sendEventWithMap("food_search", attrs)
                }.doOnError {
                    CrashReporter.logException(it)
                }.subscribe()
    }
}
