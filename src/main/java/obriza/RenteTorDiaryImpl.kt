/*
 * Supplies micronutrient rows for a food diary day and sorts them for display. On each
 * subscription it looks up that day's NutrientSum, reads the stored templates and hands both to
 * DefaultRenteTorConverter; a missing sum, missing template response or empty template list yields
 * an empty list. splitByBalance separates balanced rows from the rest, refresh triggers a template
 * sync, and a feature flag decides whether the section is hidden.
 */
package obriza

import app.insight.InsightTemplateSync
import app.featureflags2.FeatureFlagPreferences
import rentetor.RenteTorPrefs
import nutrition2.RenteTorData
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.constants.UtilityConstants
import com.obvivio.basic.helpers.NutrientSumRepository
import com.obvivio.basic.models.NutrientSum
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import io.reactivex.Single
import io.reactivex.SingleSource
import java.util.Calendar

class RenteTorDiaryImpl : RenteTorDiary {

    private val templateRepository = RenteTorPrefs()
    private val converter: RenteTorConverter = DefaultRenteTorConverter()

    private val nutrientSumHelper = NutrientSumRepository(ObvivioApp.getInstance())

    private fun computeMicroNutrients(nutrientSum: NutrientSum): List<RenteTorData> {
        val response = templateRepository.getRenteTorTemplates()
        if (response == null) {
            return emptyList()
        }

        val templates = response.rentetorTemplates
        if (templates.isEmpty()) {
            return emptyList()
        }

        return converter.convert(nutrientSum, templates)
    }

    private fun loadMicroNutrients(diaryDate: Calendar): SingleSource<List<RenteTorData>> {
        val nutrientSum = nutrientSumHelper.findByCalendar(diaryDate) ?: return Single.just(emptyList())
        return Single.just(computeMicroNutrients(nutrientSum))
    }

    override fun refresh() {
        InsightTemplateSync.sync(true)
    }

    override fun shouldHideMicroNutrients(): Boolean {
        // Hidden whenever the rentetor insights flag is off.
        return !FeatureFlagPreferences.instance.isRentetorInsightsEnabled
    }

    override fun observeMicroNutrients(diaryDate: Calendar): Single<List<RenteTorData>> {
        // Deferring matters because Single.just evaluates its argument at once; without it the
        // lookup would run when this method is called rather than on subscribe.
        return Single.defer { loadMicroNutrients(diaryDate) }
    }

    override fun splitByBalance(
        diaryDate: Calendar,
        list: List<RenteTorData>
    ): Pair<List<RenteTorData>, List<RenteTorData>> {

        // A day whose calories round to zero gets two empty lists, whatever rows are passed in.
        val isZeroCaloriesLog = ObvivioUtils.roundedIntValue(FoodLogUtils.getCaloriesConsumed(diaryDate.time)) == 0

        if (isZeroCaloriesLog) {
            return Pair(emptyList(), emptyList())
        }

        val available = mutableListOf<RenteTorData>()
        val remaining = mutableListOf<RenteTorData>()

        for (data in list) {
            // Only BALANCED rows go first; LOW, HIGH and null-balance rows all land in the second
            // list, each list keeping input order.
            if (data.balance == UtilityConstants.NutrientBalance.BALANCED) {
                available.add(data)
            } else {
                remaining.add(data)
            }
        }

        return Pair(available, remaining)
    }

    /**
     * True when the diary date is on or after the fixed tracking start, so the start day itself
     * counts.
     */
    fun isAfterTrackingStart(diaryDate: Calendar): Boolean {
        val trackingStartDate = DateUtils2.getDateFromStorageFormatDateString("2018-08-17")

        val calendar = Calendar.getInstance()
        calendar.time = trackingStartDate
        return !diaryDate.before(calendar)
    }
}
