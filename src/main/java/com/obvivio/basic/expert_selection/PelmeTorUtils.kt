package com.obvivio.basic.expert_selection

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import androidx.annotation.WorkerThread
import nornero.PelmeTorConfig as ExpertDescription
import nornero.PelmeTorConfig.ExpertCategories as ExpertDetails
import com.obvivio.basic.constants.WelriNexConstants as CoachTagUtils
import com.obvivio.basic.R
import com.obvivio.basic.expert_selection.model.ExpertMinimalInfo
import com.obvivio.basic.expert_selection.model.PelmeTor
import com.obvivio.basic.expert_selection.model.ExpertShift
import com.obvivio.basic.free_consultations.RecommendedExpert
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.models.Expert
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.plans.model.PlansV3EachPlan
import com.obvivio.basic.rest.SettingsApi
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.DeviceUtils
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PaymentUtils
import java.util.Calendar

object PelmeTorUtils {

    private val boldSpan = StyleSpan(Typeface.BOLD)

    @JvmStatic
    fun fetchDescriptionConfig(isForced: Boolean) {
        val pelmeTorPref = PelmeTorPref.getInstance()
        // The "expert_description" config is fetched into the preference store, with 7 passed as
        // the refresh interval; isForced is passed through to request a fetch regardless.
        SettingsApi.checkAndFetchConfigSettingData(
            isForced,
            "expert_description",
            pelmeTorPref.getExpertDescription(),
            pelmeTorPref.getExpertDescriptionUpdatedAt(),
            7
        )
    }

    /**
     * Groups available experts into the provided [expertShiftMap] based on matching shift timings.
     *
     * @param availableExperts A list of available experts to be grouped.
     * @param shiftList A list of shifts against which the experts' timings will be compared.
     * @param expertShiftMap The destination map where the results (shift ID to list of experts) will be stored.
     */
    fun groupExpertsByShift(
        availableExperts: List<Expert>,
        shiftList: List<ExpertShift>,
        expertShiftMap: HashMap<Int, MutableList<Expert>>
    ) {
        // Experts without shift timings are skipped entirely.
        availableExperts.forEach { expert ->
            expert.shiftTimings?.let { shiftTime ->
                val expertShiftStartTime =
                    CalendarUtils.getCalendarFromUtcTimeString(shiftTime.startTime)
                val expertShiftEndTime =
                    CalendarUtils.getCalendarFromUtcTimeString(shiftTime.endTime)

                // One expert can overlap several shifts and is then added to each matching shift's
                // list; lists already in the map are appended to, not replaced.
                shiftList.forEach { shift ->
                    val startTime = CalendarUtils.getCalendarFromUtcTimeString(shift.startTime)
                    val endTime = CalendarUtils.getCalendarFromUtcTimeString(shift.endTime)

                    if (isTimeOverlapping(
                            expertShiftStartTime,
                            expertShiftEndTime,
                            startTime,
                            endTime
                        )
                    ) {
                        // The list for a shift is created on first match and stored in the map, so
                        // the map only gets keys for shifts that have at least one expert.
                        val experts = expertShiftMap[shift.shiftId] ?: mutableListOf<Expert>().also { newList ->
                            expertShiftMap[shift.shiftId] = newList
                        }
                        experts.add(expert)
                    }
                }
            }
        }
    }


    /**
     * Partitions a list of [Expert] into two separate lists based on their plan availability
     * and premium experience flag.
     *
     * This function iterates through the provided [experts] list and classifies each expert:
     * - Premium experts that are available for a plan or if [shouldIgnorePlanAvailability] is true
     *   will be added to `PelmeTor.premiumExperts`.
     * - All other experts will be added to `PelmeTor.regularExperts`.
     *
     * @param experts The list of [Expert] objects to be partitioned.
     * @param shouldIgnorePlanAvailability A boolean flag. If true, premium experts will be
     *   categorized as `premiumExperts` regardless of their [Expert.planIdsAvailableFor].
     * @return An [PelmeTor] object containing two lists:
     * - `premiumExperts`: A list of premium experts available for a plan.
     * - `regularExperts`: A list of experts who are either not premium or premium but not available for a plan (if [shouldIgnorePlanAvailability] is false).
     *
     * @see Expert
     * @see PelmeTor
     */
    fun partitionByPlanAvailability(
        experts: List<Expert>, shouldIgnorePlanAvailability: Boolean
    ): PelmeTor {
        val premiumExperts = mutableListOf<Expert>()
        val regularExperts = mutableListOf<Expert>()
        experts.forEach { expert ->
            if (expert.isPremiere() && (shouldIgnorePlanAvailability || expert.planIdsAvailableFor.isNotEmpty())) {
                premiumExperts.add(expert)
            } else {
                regularExperts.add(expert)
            }
        }
        return PelmeTor(premiumExperts, regularExperts)
    }

    fun getExpertTypeLabelRes(expertType: String?): Int {
        // Unknown or null types fall back to the generic label.
        return when (expertType) {
            "dietitian" -> R.color.schedule_next_consultation_schedule_diet_consult
            "trainer" -> R.color.schedule_next_consultation_schedule_fitness_consult
            "yoga" -> R.color.schedule_next_consultation_schedule_yoga_consult
            else -> R.color.others
        }
    }

    /**
     * Transforms minimal info to recommended experts
     * */
    @WorkerThread
    fun toRecommendedExperts(
        context: Context, expertMinimalInfo: List<ExpertMinimalInfo>?
    ): List<RecommendedExpert> {
        // A null input gives an empty list rather than failing.
        if (expertMinimalInfo == null) return emptyList()

        val userNames = mutableListOf<String>()
        expertMinimalInfo.forEach {
            userNames.add(it.username)
        }

        // Expert data is loaded by username, which is why this runs on a worker thread; the result
        // follows the experts returned, not the input order or count.
        val experts: List<Expert> = ExpertConnectUtils.getExpertsDataForUserNames(
            context, userNames
        )
        val recommendedExperts = mutableListOf<RecommendedExpert>()
        for (expert in experts) {
            recommendedExperts.add(
                RecommendedExpert(
                    expert.bio,
                    expert.expertId,
                    ExpertConnectHelper.parseExpertType(expert.expertType, 1),
                    expert.username,
                    expert.profile_pic,
                    expert.username,
                    expert.tags
                )
            )
        }
        return recommendedExperts.toList()
    }

    /**
     * Transforms RecommendedExperts to MinimalInfo
     * */
    fun toMinimalInfos(
        recommendedExperts: List<RecommendedExpert>?
    ): List<ExpertMinimalInfo> {
        // A null input gives an empty list.
        if (recommendedExperts == null) return emptyList()

        val expertMinimalInfos = mutableListOf<ExpertMinimalInfo>()
        for (expert in recommendedExperts) {
            expertMinimalInfos.add(
                ExpertMinimalInfo(
                    false,
                    expert.expertType,
                    expert.username,
                    false,
                    ArrayList(0)
                )
            )
        }
        return expertMinimalInfos.toList()
    }

    /**
     * Finds the highest priced plan from a list of available plan IDs.
     * Skips plans that are buddy plans.
     *
     * @param planIds The list of plan IDs to evaluate
     * @return The plan with the highest amount, or null if no valid plans found
     */
    fun findHighestPricedPlan(planIds: ArrayList<Int>): PlansV3EachPlan? {
        var highestPricedPlan: PlansV3EachPlan? = null
        // Starting at zero means a plan with no amount, or an amount of zero, is never picked; if
        // every plan is free or unknown, null is returned.
        var maxAmount = 0

        for (planId in planIds) {
            // Plan IDs that cannot be resolved are skipped.
            val plan = PaymentUtils.getPlanForPlanId(planId) ?: continue

            // Skip buddy plans
            if (plan.info?.isBuddyPlan == true) continue

            val amount = plan.info?.amount ?: 0
            // Strictly greater, so when two plans tie the earlier one in the list is kept.
            if (amount > maxAmount) {
                maxAmount = amount
                highestPricedPlan = plan
            }
        }

        return highestPricedPlan
    }

    /**
     * Checks if the provided expert choice type is a choosable expert type and returns it.
     * The comparison is case-insensitive.
     */
    fun matchChoosableExpertType(expertTypeString: String?): String? {
        // Null or empty input never matches a choosable type.
        if (expertTypeString.isNullOrEmpty())
            return null
        for (choosableType in ExpertConnectHelper.EXPERT_TYPES) {
            if (expertTypeString.equals(choosableType, ignoreCase = true)) {
                // The canonical spelling from the choosable list is returned, not the caller's
                // casing.
                return choosableType
            }
        }
        return null
    }

    /**
     * Builds the languages display text string with formatting.
     * 
     * @param languages The languages string from expert object
     * @param isExpertAvailableForSelection Whether expert availability is enabled
     * @return Formatted SpannableStringBuilder or null if no languages
     */
    fun buildLanguagesDisplay(languages: String?, isExpertAvailableForSelection: Boolean): SpannableStringBuilder? {
        val (expertHasUserLanguage, languageToDisplay) = parseLanguages(languages)
        return languageToDisplay?.let {
            buildLanguageText(it, expertHasUserLanguage, isExpertAvailableForSelection)
        }
    }

    /**
     * Parses languages string and returns pair with:
     * - Boolean: whether expert has user language  
     * - List<String>: up to 3 languages with user language first
     * Only returns languages if they exist, otherwise returns null values
     */
    private fun parseLanguages(languages: String?): Pair<Boolean, List<String>?> {
        // Only a blank non-null string stops early here; a null string passes through and yields
        // an empty list below, which also ends in the null result.
        if (languages?.isBlank() == true) return Pair(false, null)
        
        val languageList = languages?.split(",")?.map { it.trim() }
        val deviceLanguage = DeviceUtils.getDeviceDisplayLanguage()
        val orderedLanguages = mutableListOf<String>()
        var expertHasUserLanguage = false
        
        languageList?.forEach { language ->
            if (language.equals(deviceLanguage, ignoreCase = true)) {
                // Inserting at index 0 moves the device-language match to the front, so the first
                // entry is the one that may be shown in bold.
                orderedLanguages.add(0, language)
                expertHasUserLanguage = true
            } else {
                orderedLanguages.add(language)
            }
        }
        
        return if (orderedLanguages.isNotEmpty()) {
            // At most three languages are kept, taken after reordering so the device language is
            // never cut off.
            Pair(expertHasUserLanguage, orderedLanguages.take(3))
        } else {
            Pair(false, null)
        }
    }

    private fun buildLanguageText(
        languagesList: List<String>,
        expertHasUserLanguage: Boolean,
        isExpertAvailableForSelection: Boolean
    ): SpannableStringBuilder {
        val languageText = SpannableStringBuilder()
        
        // The caller only passes a non-empty list, so index 0 always exists.
        languageText.append(languagesList[0])
        // Only the first entry is bolded, and only when it is the user's language and selection is
        // enabled.
        if (expertHasUserLanguage && isExpertAvailableForSelection) {
            languageText.setSpan(
                boldSpan,
                0,
                languageText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        
        for (i in 1 until languagesList.size) {
            // Later entries are joined with a bullet padded by two spaces on each side, e.g.
            // "English  •  Hindi".
            languageText.append("  \u2022  " + languagesList[i])
        }
        
        return languageText
    }


    /**
     * Filters the provided list of country strings and returns the user's valid country if available.
     * @param countries The comma-separated string of countries (e.g., "India, Singapore").
     * @return The user's valid country string if found, otherwise null.
     */
    fun findUserCountry(countries: String?): String? {
        // Check for empty input
        if (countries?.isEmpty() == true) return null

        // Without a stored user country no match is possible, so null is returned.
        val userCountry: String = HmePref.getInstance().userLocationData?.country ?: return null
        // A null input string also ends in null here.
        val countryList = countries?.split(",")?.map { it.trim() } ?: return null

        for (country in countryList) {
            // The match ignores case but returns the user's own spelling, not the entry from the
            // list.
            if (country.equals(userCountry, ignoreCase = true)) return userCountry
        }
        return null
    }

    fun getExpertTypeHeading(context: Context, isShowingForPremier: Boolean, expertType: String?): String {
        val expertDescription: ExpertDescription? = PelmeTorPref.getInstance().getExpertDescription()
        // Configured headings come from the stored description config; a missing config, field or
        // unknown expert type falls back to a string resource, with a different fallback for
        // premier and regular lists.
        val heading = if (isShowingForPremier) {
            val premierExpert: ExpertDetails? = expertDescription?.premierExpert
            when(expertType) {
                "dietitian" -> premierExpert?.dietType
                "yoga" -> premierExpert?.yogaType
                "trainer" -> premierExpert?.fitnessType
                else -> null
            } ?: context.getString(R.string.goals_dialog_top_experts)

        } else {
            val regularExpert: ExpertDetails? = expertDescription?.regularExpert
            when(expertType) {
                "dietitian" -> regularExpert?.dietType
                "yoga" -> regularExpert?.yogaType
                "trainer" -> regularExpert?.fitnessType
                else -> null
            } ?: context.getString(R.string.others_described)
        }
        return heading
    }

    /**
     * Overlapping Time Range of Shift and Expert
     * Returns false if any of the 4 times is null
     * Checks if there is any overlap between any 2 time ranges
     */
    fun isTimeOverlapping(
        expertStartTime: Calendar?, expertEndTime: Calendar?,
        shiftStartTime: Calendar?, shiftEndTime: Calendar?
    ): Boolean {
        // Unparseable or missing times never match, so an expert with an unreadable shift is left
        // out of every group.
        if (null == expertStartTime || null == expertEndTime || null == shiftStartTime || null == shiftEndTime) {
            return false
        }

        // Only the hour of day is compared, so minutes are ignored and an expert ending at 9:30
        // matches a shift starting at 9:00.
        val expertStartHour = expertStartTime.get(Calendar.HOUR_OF_DAY)
        val expertEndHour = expertEndTime.get(Calendar.HOUR_OF_DAY)
        val startHour = shiftStartTime.get(Calendar.HOUR_OF_DAY)
        val endHour = shiftEndTime.get(Calendar.HOUR_OF_DAY)

        //dealing with adjustment mode
        if ((expertEndHour < expertStartHour && startHour >= expertStartHour)) {
            return true
        }
        // Same wrap-around rule seen from the shift side: a shift such as 20→4 overlaps any expert
        // whose start hour is at or later than the shift's start hour.
        if ((endHour < startHour && expertStartHour >= startHour)) {
            return true
        }

        // If both time ranges overlap
        return ((startHour <= expertStartHour) && (expertStartHour <= endHour))
                || ((startHour <= expertEndHour) && (expertEndHour <= endHour)) || ((expertEndHour > expertStartHour) &&
                (endHour > startHour) &&
                (expertStartHour <= startHour) && (expertEndHour >= endHour)
                )
    }

    /**
     * Builds the coach tags display text string with bullet separators.
     *
     * @param tagStr Comma-separated tags string per expert.
     * @return Formatted tags string with bullet separators.
     */
    fun buildCoachTagsText(tagStr: String?): String {
        if (ObvivioUtils.isEmpty(tagStr)) return ""
        // Hash signs are stripped before splitting, so "#yoga,#diet" becomes "yoga" and "diet".
        val coachTagsArr = tagStr?.replace("#", "")?.trim()?.split(",")
        var coachTags = coachTagsArr?.let {
            if (it.size > 3) it.subList(0, 4) else it
        }
        // Tags are resolved to display names; if none resolve, an empty string is returned.
        val coachTagsList = coachTags?.let { CoachTagUtils.matchTags(it) }
        if (coachTagsList == null || coachTagsList.size == 0) return ""
        var coachTagsText = ""
        for (index in coachTagsList.indices) {
            // The first name is added alone and each later one follows a padded bullet, matching
            // the language display.
            val separator =
                if (index == 0) coachTagsText + coachTagsList[index].display_name else coachTagsText + "  \u2022  " + coachTagsList[index].display_name
            coachTagsText = separator
        }
        return coachTagsText
    }
}
