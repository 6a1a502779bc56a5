/*
 * Runs a food-name search against the local database and, when enabled, a network API, and
 * delivers one merged, deduplicated list to a listener. A PublishProcessor drives a valve that
 * holds local results back until the network answers, an error arrives, or a one-second ticker
 * reaches the first threshold. The same ticker reports a timeout at the second threshold. Both
 * sources are merged and folded by scan, which puts local items first and drops network items
 * whose trimmed lowercase name already appeared. One observer counts emissions against the
 * expected total (two with network, one without) to choose between first results, more results and
 * hiding the loader.
 */
package com.obvivio.basic.foodsearch

import listener.FoodSearchListener
import com.obvivio.base.rx.DefaultApiObserver as ResponseObserver
import com.obvivio.base.rx.RxUtils
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.CleverTapUtils2 as EventUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.database.FoodNameDatabaseHelper
import com.obvivio.basic.foodsearch.data.FoodSearchApi
import com.obvivio.basic.models.FoodSearchResult
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.fa.FaPreference
import com.obvivio.mealtype.MealTypeInterface
import network.NetworkFoodSearchItem
import rxtransformer.ObservableTransformers
import hu.akarnokd.rxjava2.operators.FlowableTransformers
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.collections.emptyList
import retrofit2.Response

/**
 * isFatSecretEnabled defaults to the preference read at construction; the legacy network call
 * re-reads the preference and sends true only when both are true.
 */
class FoodSearchHelper(
    private val isNetworkSearchNeeded: Boolean,
    private val mealType: MealTypeInterface.MealType,
    private val foodSearchListener: FoodSearchListener,
    private val isFatSecretEnabled: Boolean = ProfileExtrasPref.getInstance().isFatSecretEnabled(),
    private val isFoodSearchOnlineOnly: Boolean
) {

    /**
     * Number of local results last seen, set in scan and in the observer's non-final branch; the
     * observer compares it with the network list size in resultsHolder.
     */
    private var resultCount = 0

    /**
     * Holds whatever the observer's last onSubscribe gave, so it is the most recently subscribed
     * stream.
     */
    private var networkDisposable: Disposable? = null
    private var timerDisposable: Disposable? = null
    /**
     * Drives the valve on the local source: reset sends false to close it, while the timer, the
     * network map and onError send true to open it.
     */
    private val resultsProcessor: PublishProcessor<Boolean> = PublishProcessor.create()

    /**
     * Every network-built result gets this instance, so scan and the observer can tell a network
     * list by its first item's foodScore equalling this one.
     */
    private val foodScore = FoodNameDatabaseHelper.FoodScore()
    /**
     * Incremented once per observer onNext or onError; the expected total is 2 with network search
     * and 1 without.
     */
    private val completedRequests = AtomicInteger(0)
    /**
     * Set only when the timer hits secondThreshold with fewer than two completions, and cleared by
     * reset.
     */
    private val loadMoreRequested = AtomicBoolean(false)
    private val resultsHolder = ResultsHolder()

    /**
     * May be null; "IN" is then used both for the threshold choice and for the network request.
     */
    private val countryCode: String? = Locale.getDefault().country

    //Seconds after which the local results are let through
    private val firstThreshold: Long
    //Seconds after which the search is treated as timed out
    private val secondThreshold: Long

    /**
     * ID, MY and SG give thresholds 4 and 6; anything else gives 1 and 5. interval emits 0 after
     * one second, so count 1 arrives after about two seconds and count 4 after about five.
     */
    init {
        if (isSoutheastAsiaCountry(countryCode ?: "IN")) {
            firstThreshold = 4L
            secondThreshold = 6L
        } else {
            firstThreshold = 1L
            secondThreshold = 5L
        }
    }

    val results: ResultsHolder
        get() = resultsHolder

    val isLoadMoreRequested: Boolean
        get() = loadMoreRequested.get()

    inner class ResultsHolder {
        val results: MutableList<FoodSearchResult> = Collections.synchronizedList(ArrayList())
        var hasMore: Boolean = false
    }

    /**
     * Disposing the timer stops the threshold signals, and disposing the observer's subscription
     * stops further result callbacks.
     */
    fun disposeRequests() {
        RxUtils.disposeSafely(timerDisposable)
        timerDisposable = null
        RxUtils.disposeSafely(networkDisposable)
        networkDisposable = null
    }

    /**
     * Uses == rather than >=, so hideLoading fires only on the completion that reaches the
     * expected total, not on later ones.
     */
    private fun onRequestCompleted() {
        if (completedRequests.addAndGet(1) == if (isNetworkSearchNeeded) 2 else 1) {
            foodSearchListener.hideLoading()
        }
    }

    private fun isSoutheastAsiaCountry(countryCode: String): Boolean {
        return when (countryCode) {
            "ID", "MY", "SG" -> true
            else -> false
        }
    }

    /**
     * reset runs first, so each call abandons the previous search's timer, subscription, counters
     * and results.
     */
    fun startSearch(query: String) {
        reset()
        foodSearchListener.onSearchStarted()

        // Local results are held back until the processor opens the valve
        val localSource = Flowable.defer { Flowable.just(searchLocal(query)) }
            .compose(
                FlowableTransformers.valve<List<FoodSearchResult>>(
                    resultsProcessor,
                    !isNetworkSearchNeeded
                )
            )
            .toObservable()

        // Without network search, the valve starts open because its default-open flag is true, and
        // sending true keeps it open; the single emission brings completedRequests to 1, the final
        // count.
        if (!isNetworkSearchNeeded) {
            localSource.map { localList -> query to localList }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultsObserver)
            resultsProcessor.onNext(true)
            return
        }

        // The new API takes only the query. The legacy path first reads the local database
        // version, then sends the meal type char, country, combined FatSecret flag and version
        // string.
        val networkSource: Observable<Response<List<NetworkFoodSearchItem>>> =
            if (FaPreference.getInstance().isNewFoodSearch()) {
                FoodSearchApi.searchFoodsV1(query)
            } else {
                FoodNameDatabaseHelper.getDatabaseVersionSingle()
                    .flatMapObservable { version ->
                        FoodSearchApi.searchFoodsWithFatSecret(
                            query,
                            mealType.mealTypeChar,
                            countryCode ?: "IN",
                            (ProfileExtrasPref.getInstance().isFatSecretEnabled() && isFatSecretEnabled),
                            version.toString()
                        )
                    }
            }

        foodSearchListener.onNetworkSearchStarted()

        // Each network response cancels the timer and opens the valve so local results can pass. A
        // failed response or a null body yields an empty list.
        val networkMapped = networkSource
            .map { listResponse ->
                RxUtils.disposeSafely(timerDisposable)
                resultsProcessor.onNext(true)

                val list = ArrayList<FoodSearchResult>(0)
                if (!listResponse.isSuccessful) {
                    resultsProcessor.onNext(true)
                    return@map list
                }

                val networkItems = listResponse.body() ?: return@map list

                for (networkItem in networkItems) {
                    val foodNameId = networkItem.foodNameId
                    // A missing foodId becomes -1L.
                    val foodId = networkItem.foodId ?: -1L

                    val searchResult = FoodSearchResult(
                        foodId,
                        foodNameId,
                        networkItem.foodName,
                        "",
                        foodScore
                    )

                    // Marks whether the food's name id already exists in the local database.
                    searchResult.setLocallyAvailableFood(FoodNameDatabaseHelper.isFoodAvailableLocally(searchResult.foodNameId))
                    list.add(searchResult)
                }

                // Holding the list's own lock makes clear plus addAll one step for any code that
                // iterates under the same lock.
                synchronized(resultsHolder.results) {
                    resultsHolder.results.clear()
                    resultsHolder.results.addAll(list)
                }

                list
            }
            .compose(ObservableTransformers.networkTransformer())

        // Start timer
        timerDisposable = Flowable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { count ->
                Logger.d("Count", "Count = $count")
                // Reaching firstThreshold opens the valve even if the network has not answered
                // yet.
                if (count != null && count == firstThreshold) {
                    resultsProcessor.onNext(true)
                }
                // At secondThreshold the timer disposes itself; if fewer than two completions have
                // arrived, load-more is flagged and the listener is told about the timeout.
                if (count != null && count == secondThreshold) {
                    timerDisposable?.dispose()
                    if (completedRequests.get() < 2) {
                        loadMoreRequested.set(true)
                        foodSearchListener.onNetworkTimeout()
                    }
                }
            }

        // mergeDelayError lets one source keep emitting when the other fails and reports the error
        // only after both end. scan passes the first list unchanged, then folds each later list
        // into the previous result.
        Observable.mergeDelayError(localSource, networkMapped)
            .scan { foodSearchResults, newFoodSearchResults ->

                val uniqueNames = hashSetOf<String>()
                val mergedResults = ArrayList<FoodSearchResult>()

                Logger.d("FoodSearch", "Scan triggered")

                // Get Local search results from the pair irrespective of the order of occurrence
                var localSearchResults: List<FoodSearchResult>?
                // Get Network search results from the pair irrespective of the order of occurrence
                var networkList: List<FoodSearchResult>?

                // Network results carry this helper's food score
                if (newFoodSearchResults.isNotEmpty()) {
                    // Whichever list has network items is the network list, whatever order the two
                    // arrived in.
                    if (newFoodSearchResults[0].foodScore == foodScore) {
                        localSearchResults = foodSearchResults
                        networkList = newFoodSearchResults
                    } else {
                        localSearchResults = newFoodSearchResults
                        networkList = foodSearchResults
                    }
                } else {
                    // Two empty lists leave both sides null, so the merge is empty.
                    if (foodSearchResults.isEmpty()) {
                        localSearchResults = null
                        networkList = null
                    } else {
                        if (foodSearchResults[0].foodScore == foodScore) {
                            localSearchResults = newFoodSearchResults
                            networkList = foodSearchResults
                        } else {
                            localSearchResults = foodSearchResults
                            networkList = newFoodSearchResults
                        }
                    }
                }

                if (!localSearchResults.isNullOrEmpty()) {
                    for (localResult in localSearchResults) {
                        uniqueNames.add(localResult.foodName.trimmedLowercase())
                    }

                    // resultCount becomes the local size, so the observer can later compare it
                    // with the network list size.
                    resultCount = localSearchResults.size
                    mergedResults.addAll(localSearchResults)
                }

                // A network name is skipped when its trimmed lowercase form was already seen, e.g.
                // local "Rice" drops network " rice ".
                if (!networkList.isNullOrEmpty()) {
                    for (networkResult in networkList) {
                        val foodName = networkResult.foodName.trimmedLowercase()
                        if (!uniqueNames.contains(foodName)) {
                            mergedResults.add(networkResult)
                            uniqueNames.add(foodName)
                        }
                    }
                }

                mergedResults

            }
            .map { finalResult -> query to finalResult }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread(), true)
            .subscribe(resultsObserver)
    }

    /**
     * Online-only mode returns an empty list without querying the database.
     */
    private fun searchLocal(query: String): List<FoodSearchResult> {
        if (isFoodSearchOnlineOnly) {
            return emptyList()
        }

        val list = ArrayList<FoodSearchResult>()
        list.addAll(FoodNameDatabaseHelper.searchFoods(query, mealType.mealTypeChar))
        return list
    }

    /**
     * Receives every emission as a query-and-list pair; the completion count decides whether it is
     * the final one.
     */
    private val resultsObserver: ResponseObserver<Pair<String, List<FoodSearchResult>>> = object : ResponseObserver<Pair<String, List<FoodSearchResult>>>() {
        override fun onNext(results: Pair<String, List<FoodSearchResult>>) {
            val query = results.first
            val currentResults = results.second

            Logger.d("FoodSearch", "Results returned size: " + currentResults.size)

            onRequestCompleted()

            // Checking whether all results have arrived or not
            if (completedRequests.get() == (if (isNetworkSearchNeeded) 2 else 1) ) {

                if (resultsHolder.results.size > resultCount) {
                    // New results have arrived from network

                    if (resultCount == 0) {
                        // No local results present for string search

                        resultsHolder.hasMore = false
                        // No local results were counted, so the merged list is sent as the first
                        // results with the API flag true.
                        foodSearchListener.onSearchResults(currentResults, query, true)

                    } else {
                        // Local results present here

                        resultsHolder.hasMore = false
                        // Reports only the extra count, e.g. 3 local and 8 network items give
                        // onMoreResults(5).
                        foodSearchListener.onMoreResults(resultsHolder.results.size - resultCount)
                    }

                } else {
                    // No new results have arrived

                    if (resultsHolder.results.size == 0) {
                        // No results present here

                        foodSearchListener.hideLoading()
                        resultsHolder.hasMore = false
                        // Nothing was found anywhere; the flag passed is whether a network search
                        // was made.
                        foodSearchListener.onSearchResults(currentResults, query, isNetworkSearchNeeded)
                        
                    } else {
                        // Current list is still same

                        foodSearchListener.hideLoading()
                        // The network list is not larger than the local count, so hasMore is set
                        // and its full size is reported.
                        resultsHolder.hasMore = true
                        foodSearchListener.onMoreResults(resultsHolder.results.size)
                    }
                }

            } else {

                // A first emission that is not a network list sets resultCount to its size; an
                // empty list leaves resultCount unchanged.
                if (currentResults.isNotEmpty() && currentResults[0].foodScore != foodScore) {
                    resultCount = currentResults.size
                }
                if (resultsHolder.results.isNotEmpty() || resultCount == 0) {
                    // Remove the loading item in the recycler view.
                    foodSearchListener.hideLoading()
                }

                if (currentResults.isEmpty()) {
                    sendClevertapEmptyResultEvent(query)
                }

                resultsHolder.hasMore = false
                // The listener is asked to trigger the API silently only when a network search is
                // expected and no local results were counted.
                val triggerApiSilently = isNetworkSearchNeeded && resultCount <= 0
                foodSearchListener.onSearchResults(currentResults, query, triggerApiSilently)
            }
        }

        // An error counts as a completion and opens the valve so held local results can still
        // flow.
        override fun onError(e: Throwable) {
            super.onError(e)

            onRequestCompleted()
            resultsProcessor.onNext(true)
        }

        // Both the no-network subscription and the merged one store their disposable here; the
        // last one wins.
        override fun onSubscribe(d: Disposable) {
            networkDisposable = d
        }
    }

    /**
     * Reads the database version off the main thread, then sends the query, the version and the
     * full-database flag as one event; errors go to the crash reporter.
     */
    private fun sendClevertapEmptyResultEvent(query: String) {
        val app = ObvivioApp.getInstance()
        Single.fromCallable {
            com.obvivio.basic.database.FoodNameDatabaseHelper.getDatabaseVersion()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                val dbEventMap = HashMap<String, Any?>(2)
                dbEventMap["search_unsuccessful"] = query
                dbEventMap["db_version"] = it.toString()
                dbEventMap["full_db"] = app.isFullDbAvailable()
                EventUtils.sendEventWithMap("food_search", dbEventMap)
            }
            .doOnError(ErrorLogger::logError).subscribe()
    }


    /**
     * Trims characters <= ' ' from both ends with two indexes, then lowercases using the default
     * locale. "  Egg\n" gives "egg", and an all-whitespace or empty string gives "".
     */
    private fun CharSequence.trimmedLowercase(): String {
        var minimumPosition = 0
        var maximumPosition = length - 1
        var backwardsPointerNeeded = false

        while (minimumPosition <= maximumPosition) {

            val char = if (!backwardsPointerNeeded) this[minimumPosition] else this[maximumPosition]
            val isWhitespace = char <= ' '

            if (!backwardsPointerNeeded) {
                if (!isWhitespace) {
                    backwardsPointerNeeded = true
                } else {
                    minimumPosition += 1
                }
            } else {
                if (!isWhitespace) {
                    break
                } else {
                    maximumPosition -= 1
                }
            }
        }

        return subSequence(minimumPosition, maximumPosition + 1).toString().lowercase(Locale.getDefault())
    }

    /**
     * Disposal comes first so the old streams stop before the counters are zeroed; sending false
     * closes the valve for the next local source.
     */
    private fun reset() {
        disposeRequests()
        resultCount = 0
        resultsHolder.results.clear()
        resultsProcessor.onNext(false)
        completedRequests.set(0)
        loadMoreRequested.set(false)
    }
}
