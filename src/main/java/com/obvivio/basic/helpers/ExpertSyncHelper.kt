package com.obvivio.basic.helpers

import android.content.ContentValues
import app.budget2.ExpertsTable
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.expert_selection.model.ExpertsInfo
import com.obvivio.basic.persistence.ApiResponsePreference
import com.obvivio.basic.providers.LogProvider
import json.GsonProvider

/**
 * Saves the experts that the expert APIs send (ExpertConnectHelper) into the experts table that
 * Expert.fromCursor reads: an expert already stored (same username, which the table keeps in its
 * email column) is updated, a new one is inserted. A sync token other than -1 is kept as the list
 * sync token, so the next page or sync asks only for what changed since.
 */
object ExpertSyncHelper {

    @JvmStatic
    fun syncExperts(experts: List<ExpertsInfo>?, syncToken: Long) {
        val resolver = ObvivioApp.getInstance().contentResolver
        experts?.forEach { expert ->
            try {
                val values = toContentValues(expert)
                val where = "${ExpertsTable.Cols.EMAIL}=?"
                val args = arrayOf(expert.username)
                val updated = resolver.update(LogProvider.expertsUri, values, where, args)
                if (updated <= 0) {
                    resolver.insert(LogProvider.expertsUri, values)
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }
        if (syncToken != -1L) {
            ApiResponsePreference.getInstance().setListExpertsSyncToken(syncToken)
        }
    }

    private fun toContentValues(expert: ExpertsInfo): ContentValues {
        val gson = GsonProvider.getGson()
        return ContentValues().apply {
            put(ExpertsTable.Cols.EXPERT_ID, expert.expertId)
            put(ExpertsTable.Cols.NAME, expert.name)
            put(ExpertsTable.Cols.PROFILE_ID, expert.profileId)
            put(ExpertsTable.Cols.EMAIL, expert.username)
            put(ExpertsTable.Cols.PROFILE_PIC, expert.profilePic)
            put(ExpertsTable.Cols.COVER_PIC, expert.coverPic)
            put(ExpertsTable.Cols.VIDEO_URL, expert.videoUrl)
            put(ExpertsTable.Cols.OTHER_DESCRIPTION, expert.otherDescription)
            put(ExpertsTable.Cols.BIO, expert.bio)
            put(ExpertsTable.Cols.DESIGNATION, expert.designation)
            put(ExpertsTable.Cols.EXPERT_TYPE_KEY, expert.expertType)
            put(ExpertsTable.Cols.EXPERT_TYPE_NAME, expert.expertInfoType)
            put(ExpertsTable.Cols.IS_FEATURED, expert.isFeatured)
            put(ExpertsTable.Cols.PHONE_NO, expert.phoneNo)
            put(ExpertsTable.Cols.RATING, expert.rating)
            put(ExpertsTable.Cols.EXPERIENCE, expert.experience)
            put(ExpertsTable.Cols.TAGS, expert.tags)
            put(ExpertsTable.Cols.TOTAL_CLIENTS, expert.totalClients)
            put(ExpertsTable.Cols.AVERAGE_RATING, expert.averageRating.toString())
            put(ExpertsTable.Cols.EXPERT_QUALITY, expert.quality)
            // Expert.getLanguages splits the stored value on commas.
            put(ExpertsTable.Cols.LANGUAGES, expert.languages?.joinToString(","))
            put(ExpertsTable.Cols.COUNTRIES, expert.countries?.joinToString(","))
            put(ExpertsTable.Cols.OTHER_DESCRIPTION_JSON, expert.otherDescriptionJson?.let { gson.toJson(it) })
            put(ExpertsTable.Cols.SHIFT_TIMINGS, expert.shiftTimings?.let { gson.toJson(it) })
            put(ExpertsTable.Cols.TESTIMONIAL, expert.testimonials?.let { gson.toJson(it) })
        }
    }
}
