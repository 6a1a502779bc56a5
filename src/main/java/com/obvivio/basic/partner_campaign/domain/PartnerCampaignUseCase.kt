/*
 * Turns the repository's config settings into the campaign info stored under a given parameter
 * name, and passes coupon redemption and cache clearing straight through to one
 * PartnerCampaignRepository instance.
 */
package com.obvivio.basic.partner_campaign.domain

import androidx.compose.runtime.internal.StabilityInferred
import campaign.CampaignInfo
import campaigndata.PartnerCampaignRepository
import com.obvivio.base.rx.ApiResult as Resource
import com.obvivio.basic.models.RedeemCoupon
import com.obvivio.basic.rest.models.ConfigSettingsData
import io.reactivex.z_2
import retrofit2.Response

@Suppress("MaxLineLength")
@StabilityInferred(parameters = 1)
class PartnerCampaignUseCase {
    private val repository = PartnerCampaignRepository()

    fun fetchCampaignInfoData(parameterName: String): z_2<Resource<CampaignInfo>> {
        return repository.fetchConfigSettings()
            .z { configSettingsData: ConfigSettingsData ->
                val campaignInfo = configSettingsData.partnerCampaign?.campaigns()?.get(parameterName)?.campaignInfo()
                Resource(campaignInfo)
            }
    }

    fun redeemCoupon(couponCode: String, isPhoneVerificationRequired: Boolean): z_2<Response<RedeemCoupon>> {
        return repository.redeemCoupon(couponCode, isPhoneVerificationRequired)
    }

    fun clearCache() {
        repository.clearCache()
    }
}
