/*
 * Builds food suggestions and highlights matched food names in an EditText. There are three entry
 * points: recent food logs plus IFL foods for the current meal type, loaded off the main thread
 * and joined; a search through FoodSearchPresenter; and a next-foods API call whose results are
 * kept in an in-memory map keyed by the food-id list. Each reports through a caller's lambda,
 * wrapped in a small observer or listener class. lastSegment and endsWithHashtag inspect typed
 * text around '#', and highlightMatches recolors the known food names found in the text.
 */
package food.suggest

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import app.base.rx.ErrorAwareObserver
import app.base.rx.RxTransformers
import app.database.DbUtils
import app.featureflags2.FeatureFlagPreferences
import app.schedulers.android.MainScheduler
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.R
import com.obvivio.basic.assistant.auto_suggestion.ElsaLorMinData
import com.obvivio.basic.models.FoodSearchResult
import com.obvivio.basic.models.NextFoodApiPostBody
import com.obvivio.basic.models.NextFoodApiResponse
import com.obvivio.basic.rest.FoodApi
import com.obvivio.basic.utils.FoodIFL
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.mealtype.MealTypeInterface
import food.tracking.FoodSearchListener
import food.tracking.FoodSearchPresenter
import io.reactivex.Single
import retrofit2.Response

object MentionHelper {

    /**
     * Key - Food ids of the request as a string
     * Value - NextFoods
     */
    private val foodLogCache = mutableMapOf<String, List<ElsaLorMinData>>()

    /**
     * Removes duplicates from a list and counts each repeat in the kept entry's sortWeight
     */
    private fun mergeDuplicateLogs(logs: List<ElsaLorMinData>): List<ElsaLorMinData> {
        // indexOf relies on ElsaLorMinData equality. Each repeat bumps sortWeight on the kept
        // copy, and copying leaves the caller's objects unchanged. Example: A, B, A merges to A
        // (sortWeight up by one) then B, and reversing gives B, A.
        val mergedLogs = mutableListOf<ElsaLorMinData>()

        logs.forEach { currentObject ->
            val index = mergedLogs.indexOf(currentObject)
            if (index > -1) {
                // Item exists in the list, update its sortWeight
                mergedLogs[index].sortWeight++
            } else {
                // Item does not exist in the list, add it
                mergedLogs.add(currentObject.copy())
            }
        }

        // Reverse the merged list
        mergedLogs.reverse()

        return mergedLogs
    }

    @WorkerThread
    private fun loadTop200FoodLogs(): List<ElsaLorMinData> {
        val top200FoodLogCursor = FoodLogUtils.getTop200FoodLogs()
        val logs = mutableListOf<ElsaLorMinData>()

        // The finally block closes the cursor whether rows were read, none were, or reading one
        // threw. A null or empty cursor, or one whose moveToFirst fails, yields an empty list.
        return try { if (!DbUtils.isNullOrEmpty(top200FoodLogCursor) && top200FoodLogCursor.moveToFirst()) {
            do {
                logs.add(ElsaLorMinData(top200FoodLogCursor))
            } while (top200FoodLogCursor.moveToNext())

            // Merging first collapses equal entries; distinctBy then also drops later entries that
            // share a foodName but differ in other fields.
            mergeDuplicateLogs(logs).distinctBy { it.foodName }
        } else {
            emptyList()
        }
        } finally {
            top200FoodLogCursor?.close()
        }
    }

    /**
     * Get IFL foods for the current meal type
     */
    private fun loadIflFoods(): List<ElsaLorMinData> {
        return FoodIFL()
            .getIflData(currentMealType)
            .values
            .map {
                it.run {
                    ElsaLorMinData(foodId = iflItem.foodId, foodName = iflItem.foodName)
                }
            }
            .toList()
    }

    /**
     * This is recomputed on every read from DateUtils2.getCalendar(), so each caller gets the meal
     * type for the calendar at that moment.
     */
    val currentMealType: MealTypeInterface.MealType
        get() = FoodLogUtils.getMealType(DateUtils2.getCalendar())

    /**
     * Get suggestions from both recent and IFLs, concatenated in memory
     */
    fun generateSuggestions(
        onSuggestionGenerated: (suggestions: List<ElsaLorMinData>) -> Unit
    ) {
        // zip subscribes to both loads on the computation scheduler so they run concurrently. It
        // joins them with recent foods first and IFL foods after, with no deduplication across the
        // two. If either load fails, zip fails and SuggestionsCallback only logs the error, so
        // onSuggestionGenerated is not called.
        Single
            .zip(
                Single
                    .fromCallable { loadTop200FoodLogs() }
                    .subscribeOn(schedulers.IoScheduler.computation()),
                Single
                    .fromCallable { loadIflFoods() }
                    .subscribeOn(schedulers.IoScheduler.computation()),
                { recentFoods, iflFoods ->
                    recentFoods.plus(iflFoods)
                }
            )
            .observeOn(MainScheduler.mainThread())
            .subscribe(SuggestionsCallback(onSuggestionGenerated))
    }

    class SuggestionsCallback(
        private val onSuggestionGenerated: (
            suggestions: List<ElsaLorMinData>
        ) -> Unit
    ) : ErrorAwareObserver<List<ElsaLorMinData>>() {
        override fun onSuccess(t: List<ElsaLorMinData>) {
            super.onSuccess(t)
            onSuggestionGenerated(t)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // The message is folded into a new Exception for CrashReporter, and the caller's
            // lambda gets nothing.
            CrashReporter.logException(Exception("Error in generating suggestions ${e.message}"))
        }
    }

    class FoodSearchCallback(
        private val onFoodResultGenerated: (String, List<ElsaLorMinData>) -> Unit,
        private val searchText: String
    ) : FoodSearchListener {
        override fun hideLoading() {
        }

        override fun onCountdownExpired() {
        }

        override fun onSearchStarted() {
        }

        override fun onSearchCleared() {
        }

        override fun onPartialResults(count: Int) {
        }

        override fun onRemoteSearchStarted() {
        }

        override fun onResultsReady(
            results: List<FoodSearchResult>,
            searchString: String,
            isNetworkSearch: Boolean
        ) {
            // Convert List<FoodSearchResult> to List<ElsaLorMinData>

            val elsaLorMinDataList = results.map {
                ElsaLorMinData(
                    foodId = it.foodId,
                    foodName = it.foodName,
                    foodNameId = it.foodNameId
                )
            }.toList()

            // This reports the searchText given at construction rather than the presenter's
            // searchString, and isNetworkSearch is not used.
            onFoodResultGenerated(searchText, elsaLorMinDataList)
        }
    }

    fun searchFoods(
        searchText: String,
        onFoodResultGenerated: (searchString: String, results: List<ElsaLorMinData>) -> Unit
    ) {
        val callback = FoodSearchCallback(onFoodResultGenerated, searchText)
        // A new presenter is built per call with network search always allowed. Online-only search
        // follows the foodDbSearchOnlineOnly feature flag.
        FoodSearchPresenter(
            isNetworkSearchNeeded = true,
            mealType = currentMealType,
            foodSearchListener = callback,
            isFoodSearchOnlineOnly = FeatureFlagPreferences.Companion.getInstance().foodDbSearchOnlineOnly
        ).search(searchText)
    }

    fun fetchNextFoods(
        mealType: String,
        foodIds: List<Long>,
        onFoodResultGenerated: (
            searchString: String,
            results: List<ElsaLorMinData>
        ) -> Unit
    ) {
        // The key is the id list's toString, e.g. [12, 34], so the same ids in another order form
        // a different key. mealType is not part of the key, and entries are never removed.
        val key = foodIds.toString()

        // Serve from cache when available
        foodLogCache.get(key)?.let { cacheFoods ->
            onFoodResultGenerated("", cacheFoods)
            // A cache hit calls back synchronously with an empty search string and makes no
            // request.
            return
        }

        FoodApi.getNextFoods(NextFoodApiPostBody(mealType, foodIds))
            .compose(RxTransformers.singleTransformer())
            .subscribe(NextFoodCallback(key, onFoodResultGenerated))
    }

    class NextFoodCallback(
        private val key: String,
        private val onFoodResultGenerated: (
            searchString: String,
            results: List<ElsaLorMinData>
        ) -> Unit
    ) : ErrorAwareObserver<Response<NextFoodApiResponse>>() {
        override fun onSuccess(t: Response<NextFoodApiResponse>) {
            super.onSuccess(t)
            // A non-2xx response, a null body or null nextFoods returns early, so nothing is
            // cached and the lambda is not called.
            val nextFoods = if (t.isSuccessful) t.body()?.run {
                nextFoods
            } ?: return else return

            val nextFoodData = nextFoods.map {
                ElsaLorMinData(foodId = it.id, foodName = it.name)
            }

            //Cache it
            foodLogCache[key] = nextFoodData

            onFoodResultGenerated("", nextFoodData)
        }
    }

    /**
     * Split by '#', and take last token
     */
    fun lastSegment(string: String): String? {
        // "rice #chi" gives "chi", "rice#" gives "", and text without '#' comes back whole.
        val segments = string.split("#")
        return if (segments.isEmpty()) null else segments.last()
    }

    /**
     * Only the last space-separated word counts: "eat #" is true, but "eat # " is false because
     * its last word is empty.
     */
    fun endsWithHashtag(string: String) = string.split(" ").last().endsWith("#")

    /**
     * Highlights food name mentions in the EditText
     */
    fun highlightMatches(editText: EditText, foodElsaLorMinDataNameDataMap: Map<String, ElsaLorMinData>) {
        val text = editText.text.toString()
        if (text.isEmpty()) return

        // Text without '#' gets no styling; only the cursor moves to the end.
        if (!text.contains("#")) {
            editText.setSelection(editText.text.length)
            return
        }

        val indexPairs = mutableListOf<Pair<Int, Int>>()

        // Every occurrence of every map key becomes a [start, end) pair. A name does not need to
        // follow '#' to match.
        for (foodName in foodElsaLorMinDataNameDataMap.keys) {
            if (text.contains(foodName)) {
                val startIndexes = HMeStringUtils.getStartIndexOfAllOccurrences(text, foodName)
                for (startIndex in startIndexes) {
                    indexPairs.add(Pair(startIndex, startIndex + foodName.length))
                }
            }
        }

        if (indexPairs.isEmpty()) {
            editText.setSelection(editText.text.length)
            return
        }

        if (indexPairs.size > 1) {
            // The sort is stable, so pairs with equal starts keep map-key order, and that order
            // decides which one survives the overlap pass.
            indexPairs.sortWith(StartIndexComparator())
        }

        // A match that starts inside the previous kept match is dropped, so segments never overlap.
        var lastEnd = -1
        // Example: (0,4), (2,6), (5,9) keeps (0,4), drops (2,6) since 2 < 4, and keeps (5,9).
        // lastEnd depends on retainAll visiting the pairs in order.
        indexPairs.retainAll { pair -> (pair.first >= lastEnd).also { if (it) lastEnd = pair.second } }

        val spannableStringBuilder = SpannableStringBuilder()

        try {
            // Every character of text is appended in order, so builder offsets equal text offsets
            // and setSpan can use the pair indexes directly.
            spannableStringBuilder.append(text.substring(0, indexPairs[0].first))

            val foodNameSpanColor = ContextCompat.getColor(
                editText.context,
                R.color.foodNameHighlight
            )

            for (i in indexPairs.indices) {
                val nextPair = if (i == indexPairs.size - 1) null else indexPairs[i + 1]

                val currentPair = indexPairs[i]
                val foodName = text.substring(currentPair.first, currentPair.second)
                spannableStringBuilder.append(foodName)
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(
                        foodNameSpanColor
                    ),
                    currentPair.first,
                    currentPair.second,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                nextPair?.let {
                    val textNotPartOfFoodName =
                        text.substring(currentPair.second, it.first)
                    spannableStringBuilder.append(textNotPartOfFoodName)
                }
            }

            // This appends the tail after the last match; for "rice bowl" with (0,4), it adds "
            // bowl".
            spannableStringBuilder.append(text.substring(indexPairs.last().second))
        } catch (e: Exception) {
            CrashReporter.logError(e)
        }

        // setText replaces the whole text, so the cursor has to be moved to the end again.
        editText.setText(spannableStringBuilder)
        editText.setSelection(editText.text.length)
    }

    class StartIndexComparator : Comparator<Pair<Int, Int>> {
        override fun compare(pair1: Pair<Int, Int>, pair2: Pair<Int, Int>): Int {
            return pair1.first.compareTo(pair2.first)
        }
    }
}
