/*
 * Supports hashtag-driven food entry in a text field: it detects and extracts the hashtag term
 * being typed, colours known food names in an EditText, and produces suggestion lists through
 * callbacks. Default suggestions come from zipping the merged top food logs with the IFL foods for
 * the current meal type, both loaded on the IO scheduler and delivered on the scheduler from
 * a_2.a(). Typed terms go to FoodSearchHelper, and next-food suggestions come from FoodApi.
 * Next-food results are kept in a shared in-memory cache keyed by the id list's string form, which
 * only a successful NextFoodsCallback fills.
 */
package com.obvivio.basic.assistant.auto_suggestion

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import com.obvivio.basic.foodsearch.FoodSearchHelper
import com.obvivio.basic.models.NextFoodApiPostBody
import com.obvivio.basic.rest.FoodApi
import com.obvivio.basic.utils.FoodIFL
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.fa.FaPreference
import com.obvivio.mealtype.MealTypeInterface
import schedulers.IoScheduler
import io.reactivex.Single
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import rx.RxSchedulers
import db.CloseUtils
import r41.a_2
import search.FoodSearchListener
import com.obvivio.basic.models.FoodSearchResult
import com.obvivio.basic.models.NextFoodApiResponse
import retrofit2.Response

object AutoSuggestionUtils {

    /**
     * Keyed by foodIds.toString(), so [1, 2] and [2, 1] are separate entries; nothing here removes
     * entries.
     */
    private val cache = mutableMapOf<String, List<ElsaLorMinData>>()

    /**
     * Splits on single spaces only, so "eggs #tom" gives true while "eggs #tom " gives false,
     * because the last piece is the empty string after the trailing space.
     */
    fun containsHashtagInLastWord(text: String): Boolean {
        return text.split(" ").last().startsWith("#")
    }

    /**
     * Returns everything after the last '#', spaces included: "a #b c" splits into ["a ", "b c"]
     * and yields "b c"; text with no '#' comes back whole.
     */
    fun extractLastHashtagTerm(text: String): String? {
        // Split the text by the "#"
        val parts = text.split("#")
        // Nothing to return when there are no parts
        if (parts.isEmpty()) return null
        // Return the text after the last hashtag
        return parts.last()
    }

    // Merges equal entries into one by raising its score, then sorts the result
    private fun mergeDuplicates(items: MutableList<ElsaLorMinData>): MutableList<ElsaLorMinData> {
        // Holds copies, so raising a score never changes the caller's items.
        val result = ArrayList<ElsaLorMinData>()
        for (foodCardData in items) {
            // indexOf relies on ElsaLorMinData equality, so only entries that compare equal are
            // merged; entries that differ in any compared field stay separate here.
            val idxOf = result.indexOf(foodCardData)
            if (idxOf > -1) {
                val item = result[idxOf]
                // Three equal entries with score 0 end as one copy with score 2.
                item.score = item.score + 1
            } else {
                result.add(foodCardData.copy())
            }
        }
        // The order comes from ElsaLorMinData's own comparison.
        result.sort()
        return result
    }

    /**
     * Only the map's keys are read; each key is searched for as a literal substring of the current
     * text.
     */
    fun highlightMatches(editText: EditText, foodElsaLorMinDataNameDataMap: MutableMap<String, ElsaLorMinData>) {
        val input = editText.text.toString()

        if (input.isEmpty()) { // no need to set selection
            return
        }

        // No need to highlight text
        if (!input.contains("#")) {
            editText.setSelection(editText.text.length)
            return
        }

        // Check for each food name in the input
        val foodIndices = mutableListOf<Pair<Int, Int>>()

        foodElsaLorMinDataNameDataMap.keys.forEach { foodName ->
            if (input.contains(foodName)) {
                // Every occurrence counts, so a name typed twice is coloured twice.
                val startIndices = HMeStringUtils.getStartIndexOfAllOccurrences(input, foodName)
                startIndices.forEach { startIndex ->
                    foodIndices.add(Pair(startIndex, startIndex + foodName.length))
                }
            }
        }

        if (foodIndices.isEmpty()) {
            editText.setSelection(editText.text.length)
            return
        }

        // The spans are built left to right, so the matches must be ordered by start index;
        // a match that starts inside the previous kept match (one name inside another) is dropped,
        // so no substring range goes backwards.
        foodIndices.sortBy { it.first }
        var lastEnd = -1
        // With matches (0,5), (3,8) and (5,9), the first is kept and sets lastEnd to 5, (3,8) is
        // dropped since 3 < 5, and (5,9) is kept since 5 >= 5; when two names share a start, the
        // one added first survives.
        foodIndices.retainAll { pair -> (pair.first >= lastEnd).also { if (it) lastEnd = pair.second } }

        // Span the input string with color
        val spannableStringBuilder = SpannableStringBuilder()
        try {
            // Initial non-spanned text
            spannableStringBuilder.append(
                input.substring(0, foodIndices[0].first)
            )

            // Resolved once and reused for every span.
            val hashColor = ContextCompat.getColor(editText.context, R.color.food_highlight)

            for ((i, foodIndicesPair) in foodIndices.withIndex()) {
                var nextFoodIndicesPair: Pair<Int, Int>? = null
                if (i < foodIndices.size - 1) {
                    nextFoodIndicesPair = foodIndices[i + 1]
                }

                // Add the food name
                spannableStringBuilder.append(
                    input.substring(
                        foodIndicesPair.first, foodIndicesPair.second
                    )
                )
                // The builder rebuilds the input piece by piece in order, so its length always
                // equals the input offset, which lets the span use input indices directly.
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(hashColor),
                    foodIndicesPair.first,
                    foodIndicesPair.second,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Add the rest of the text until the next food name
                if (nextFoodIndicesPair != null) {
                    // Copies the plain text between this match and the next so later offsets stay
                    // aligned.
                    spannableStringBuilder.append(
                        input.substring(
                            foodIndicesPair.second,
                            nextFoodIndicesPair.first
                        )
                    )
                }
            }

            // Add the rest of the text
            spannableStringBuilder.append(
                input.substring(
                    foodIndices.last().second
                )
            )
        } catch (e: Exception) {
            // On failure the builder is reset to the plain input, so the field keeps its full text
            // without highlights.
            ErrorLogger.logException(e)
            spannableStringBuilder.clear()
            spannableStringBuilder.append(input)
        }

        // Replacing the text would move the cursor, so it is put back at the end for continued
        // typing.
        editText.setText(spannableStringBuilder)
        editText.setSelection(editText.text.length)
    }

    @WorkerThread
    private fun loadTop200FoodLogs(): List<ElsaLorMinData> {
        // A null or closed cursor yields an empty list instead of failing.
        val cursor = FoodLogUtils.getTop200FoodLogs()

        val result = mutableListOf<ElsaLorMinData>()
        if (CloseUtils.isNullOrClosed(cursor)) {
            return result
        }

        // The cursor is closed on both the filled and the empty path.
        if (cursor.moveToFirst()) {
            do {
                result.add(ElsaLorMinData(cursor!!))
            } while (cursor.moveToNext())
            cursor.close()
            val data = mergeDuplicates(result)
            // After sorting, distinctBy keeps the first entry per foodId, so only the
            // highest-ordered entry for each food survives.
            return data.distinctBy { it.foodId }
        }
        cursor.close()
        return emptyList()
    }

    private fun loadIflFoods(): MutableList<ElsaLorMinData> {
        // Only id and name are carried over from each IFL item.
        return FoodIFL().getIflData(currentMealType()).values
            .map { ElsaLorMinData(it.iflItem.foodId, it.iflItem.foodName) }
            .toMutableList()
    }

    /**
     * Derived from the current calendar, so the result can change as the time of day moves into
     * another meal.
     */
    fun currentMealType(): MealTypeInterface.MealType = FoodLogUtils.getMealType(CalendarProvider.getCalendar())

    fun getFoodLogsAndGenerateScore(onSuggestionGenerated: (List<ElsaLorMinData>) -> Unit) {
        val logSuggestions = Single.fromCallable { loadTop200FoodLogs() }
            .subscribeOn(IoScheduler.io())
        val iflSuggestions = Single.fromCallable { loadIflFoods() }
            .subscribeOn(IoScheduler.io())
        // Emits only after both loads finish, with log entries first and IFL entries after; foods
        // present in both lists appear twice. If either load fails, SuggestionObserver only logs
        // the error and the callback is never called.
        Single.zip(logSuggestions, iflSuggestions) { t1, t2 ->
            t1 + t2
        }.observeOn(
            a_2.a()
        ).subscribe(
            SuggestionObserver(
                onSuggestionGenerated = onSuggestionGenerated
            )
        )
    }

    /**
     * The callback receives the text passed here rather than the string the helper reports, so
     * each result list is paired with the search that started it.
     */
    fun searchFoods(searchText: String, onFoodResultGenerated: (String, List<ElsaLorMinData>) -> Unit) {
        val callback = FoodSearchCallback(onFoodResultGenerated, searchText)
        val isOnlineOnly: Boolean = FaPreference.getInstance().isFoodDbSearchOnlineOnly()
        val foodSearchHelper = FoodSearchHelper(
            true,
            currentMealType(),
            callback,
            false,
            isOnlineOnly
        )
        foodSearchHelper.search(searchText)
    }

    fun fetchNextFoods(
        mealType: String,
        foodIds: List<Long>,
        onFoodResultGenerated: (String, List<ElsaLorMinData>) -> Unit
    ) {
        val key = foodIds.toString()
        val cacheItem = cache[key]

        if (cacheItem != null) {
            // A cache hit answers synchronously with an empty search text, the same way a network
            // result does.
            onFoodResultGenerated("", cacheItem)
            return
        }

        // A repeated call for the same key before the first response arrives sends another
        // request.
        FoodApi.getNextFoods(NextFoodApiPostBody(mealType, foodIds))
            .compose(RxSchedulers.applySingleSchedulers())
            .subscribe(NextFoodsCallback(key, onFoodResultGenerated))
    }

    class FoodSearchCallback(
        private val onFoodResultGenerated: (String, List<ElsaLorMinData>) -> Unit,
        private val searchText: String
    ) : FoodSearchListener {
        override fun onSearchFailed() {}
        override fun onSearchCompleted() {}
        override fun onResultCount(count: Int) {}
        override fun onSearchStarted() {}
        override fun onNoResults() {}

        /**
         * Results keep the helper's order; the other listener events are ignored, so no-result and
         * failure outcomes never reach the callback.
         */
        override fun onSearchResults(results: List<FoodSearchResult>, searchString: String, isNetworkSearch: Boolean) {
            val foodCardDataList = results
                .map { ElsaLorMinData(it.foodId, it.foodName!!, it.foodNameId) }

            onFoodResultGenerated(
                searchText,
                foodCardDataList
            )
        }
    }

    class NextFoodsCallback(
        private val key: String,
        private val onFoodResultGenerated: (String, List<ElsaLorMinData>) -> Unit
    ) : ApiObserver<Response<NextFoodApiResponse>>() {
        override fun onSuccess(response: Response<NextFoodApiResponse>) {
            super.onSuccess(response)

            // An unsuccessful response or a null body stores nothing and calls nothing, so the
            // next request for the same ids goes to the network again.
            if (!response.isSuccessful) {
                return
            }

            val body = response.body() ?: return
            val nextFoodData = body.nextFoods

            val foodCardDataList = nextFoodData.map {
                ElsaLorMinData(it.id, it.name)
            }.toMutableList()

            // Stored before the callback runs, so a request made from inside the callback already
            // hits the cache.
            cache[key] = foodCardDataList
            onFoodResultGenerated("", foodCardDataList)
        }
    }

    class SuggestionObserver(
        private val onSuggestionGenerated: (List<ElsaLorMinData>) -> Unit
    ) : ApiObserver<List<ElsaLorMinData>>() {
        override fun onSuccess(t: List<ElsaLorMinData>) {
            super.onSuccess(t)
            onSuggestionGenerated(t)
        }

        /**
         * The failure is reported as a non-fatal carrying only the message, and the suggestion
         * callback is not called.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            ErrorLogger.logNonFatal(
                Exception("Error in generating suggestions ${e.message}")
            )
        }
    }
}
