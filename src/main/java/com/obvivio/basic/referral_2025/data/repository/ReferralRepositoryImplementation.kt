/*
 * Serves referral data to the app by running each call on Dispatchers.IO, fetching from the
 * corporate API of ReferralApiClient and mapping the response to domain types with the toXxx
 * extension functions. A lazily built companion instance is shared across callers, while create()
 * builds a fresh repository each time.
 */
package com.obvivio.basic.referral_2025.data.repository

import app.invitefriends.CodeApplicationStatus
import app.invitefriends.ReferralDetails
import app.referral.toCodeAppliedResponse
import app.referral.toReferralDetails
import app.referral.toReferralHistory
import app.referralrequests.ApplyCodeRequest
import app.referralrequests.RenvoNoRequest
import app.repository.ReferralRepository
import com.obvivio.basic.expert_selection.model.ExpertsInfo
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.referral.ReferralApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

class ReferralRepositoryImplementation(private val referralApi: ReferralApiClient) :
    ReferralRepository {
    /**
     * The network call runs off the caller's thread, and any exception it throws propagates to the
     * caller unchanged.
     */
    override suspend fun getReferralDetails(): ReferralDetails = withContext(Dispatchers.IO){
        return@withContext referralApi.getCorporateApi().fetchReferralDetails().toReferralDetails()
    }

    override suspend fun getAllocatedExperts(): List<ExpertsInfo> = withContext(Dispatchers.IO){
        // Keep only experts whose type is one of the supported coach types
        return@withContext ExpertConnectHelper.fetchAllocatedExpertInfo().blockingGet().filter {
            // The match is exact and case-sensitive: expertInfoType itself is not lowercased, so a
            // type such as "Yoga" is dropped while "yoga" is kept.
            setOf(
                "dietitian".lowercase(Locale.ENGLISH),
                "nutritionist".lowercase(Locale.ENGLISH),
                "yoga".lowercase(Locale.ENGLISH),
                "trainer".lowercase(Locale.ENGLISH)
            ).contains(it.expertInfoType)
        }
    }

    override suspend fun applyReferralCode(
        referralCode: String,
        origin: String
    ): CodeApplicationStatus = withContext(Dispatchers.IO) {
        referralApi.getCorporateApi().applyReferralCode(
            ApplyCodeRequest(referralCode, origin)
        ).toCodeAppliedResponse()
    }

    override suspend fun getRenvoNoMessage(
        ids: List<Int>
    ): String = withContext(Dispatchers.IO) {
        val response = referralApi.getCorporateApi().postExpertReferralUrl(RenvoNoRequest(ids))
        // A null whatsappMessage becomes an empty string, so callers always receive a non-null
        // value.
        return@withContext response.whatsappMessage ?: ""
    }

    override suspend fun getReferralHistoryData(): history.ReferralHistoryDetails = withContext(Dispatchers.IO) {
        referralApi.getCorporateApi().fetchReferralHistory().toReferralHistory()
    }

    companion object {
        /**
         * Renames the JVM getter so it does not clash with getInstance(); by lazy builds the
         * instance on first access and is synchronized by default.
         */
        @get:JvmName("instanceValue")
        private val instance: ReferralRepositoryImplementation by lazy { create() }

        /** The one repository that the app's components share. */
        @JvmStatic
        fun getInstance(): ReferralRepositoryImplementation = instance

        @JvmStatic
        fun create(): ReferralRepositoryImplementation {
            return ReferralRepositoryImplementation(ReferralApiClient.getInstance())
        }
    }

}
