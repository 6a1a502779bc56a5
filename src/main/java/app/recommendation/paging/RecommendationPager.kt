package app.recommendation.paging

import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference
import com.obvivio.base.singleton.BaseGsonSingleton
import com.obvivio.basic.norrelia.data.model.HeaderInfo

/**
 * Where the food-like recommendations stand between calls: the next page to ask for, how many pages
 * there are, how many foods a page shows and the header the last page carried. Each
 * FoodRecommender call builds a new pager, so the state is kept in preferences.
 */
class RecommendationPager : BaseSharedPreference(BaseApplication.getInstance(), "food_recommendation_pager") {

    /** The page to fetch next (0 before the first page). */
    val currentPage: Int
        get() = prefs.getInt(KEY_PAGE, 0)

    /** 0 until the first page has told how many there are. */
    val totalPages: Int
        get() = prefs.getInt(KEY_TOTAL_PAGES, 0)

    val pageSize: Int
        get() = prefs.getInt(KEY_PAGE_SIZE, 0)

    /** Stores a fetched page: the next page to ask for is the one after it. */
    fun update(page: Int, totalPages: Int, pageSize: Int, headerInfo: HeaderInfo?) {
        editor.putInt(KEY_PAGE, page + 1)
            .putInt(KEY_TOTAL_PAGES, totalPages)
            .putInt(KEY_PAGE_SIZE, pageSize)
            .putString(KEY_HEADER, headerInfo?.let { BaseGsonSingleton.getGson().toJson(it) })
            .apply()
    }

    /** The header of the last fetched page, or null. */
    fun headerInfo(): HeaderInfo? {
        val json = prefs.getString(KEY_HEADER, null) ?: return null
        return try {
            BaseGsonSingleton.getGson().fromJson(json, HeaderInfo::class.java)
        } catch (e: Exception) {
            null
        }
    }

    private companion object {
        const val KEY_PAGE = "page"
        const val KEY_TOTAL_PAGES = "total_pages"
        const val KEY_PAGE_SIZE = "page_size"
        const val KEY_HEADER = "header_info"
    }
}
