/*
 * Turns each list the repository emits into a list of UI models for the more tab, one model per
 * config entry in the same order. invoke wraps the repository flow, so nothing is read until it is
 * collected, and each emission is mapped again. The private mappers copy nullable fields from each
 * entry's detail and add a fixed placeholder drawable where the UI model takes one.
 */
package com.obvivio.moretab.domain.usecase

import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.moretab.data.MoreTabConfigRepositoryImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import moretab.MoreTabBannerUiModel
import moretab.MoreTabMenuUiModel
import moretab.MoreTabProfileUiModel
import moretab.MoreTabPromoUiModel
import moretab.MoreTabUiModel
import app.moretab.MoreTabBannerData
import app.moretab.MoreTabCardData
import app.moretab.MoreTabMenuListData
import app.moretab.MoreTabProfileData

class GetMoreTabConfigUseCase(private val repository: MoreTabConfigRepositoryImpl) {
    /**
     * Builds a banner UI model; when detail or header is null, each copied field is null but the
     * header object and placeholder are still set.
     */
    private fun toProfileUiModel(dataModel: MoreTabBannerData): MoreTabBannerUiModel {
        return MoreTabBannerUiModel(
            header = MoreTabBannerUiModel.Header(
                text = dataModel.detail?.header?.text,
                imgUrl = dataModel.detail?.header?.image
            ),
            img = dataModel.detail?.image,
            deeplink = dataModel.detail?.deeplink,
            description = dataModel.detail?.description,
            bannerName = dataModel.detail?.bannerName,
            placeholderRes = R.drawable.banner_placeholder
        )
    }

    /**
     * Both CTA buttons are always created, even when the card has no CTAs, so each holds null text
     * and deeplink in that case.
     */
    private fun toTrackerUiModel(dataModel: MoreTabCardData): MoreTabPromoUiModel {
        return MoreTabPromoUiModel(
            title = dataModel.detail?.title,
            subtext = dataModel.detail?.subtext,
            icon = dataModel.detail?.icon,
            primaryCta = MoreTabPromoUiModel.CtaButton(
                text = dataModel.detail?.primaryCta?.text,
                deeplink = dataModel.detail?.primaryCta?.deeplink
            ),
            secondaryCta = MoreTabPromoUiModel.CtaButton(
                text = dataModel.detail?.secondaryCta?.text,
                deeplink = dataModel.detail?.secondaryCta?.deeplink
            )
        )
    }

    /**
     * A null or empty item list gives a menu with no items; the log shows 0 for both.
     */
    private fun toMenuUiModel(dataModel: MoreTabMenuListData): MoreTabMenuUiModel {
        val items = mutableListOf<MoreTabMenuUiModel.MenuItem>()
        val list = dataModel.detail?.items
        IxtevoLogger.debug(TAG, "getMoreTabMenuUIModel size = ${list?.size ?: 0}")

        // Each item gets the same forward-arrow placeholder.
        if (list.isNullOrEmpty().not()) {
            list?.forEach {
                items.add(MoreTabMenuUiModel.MenuItem(it.icon, it.text, it.deeplink, it.tagIcon, placeholderRes = R.drawable.forward_arrow))
            }
        }
        return MoreTabMenuUiModel(items)
    }

    /**
     * When name is null, a single space is passed to getFirstChar, so it never receives null.
     */
    private fun toAvatarUiModel(dataModel: MoreTabProfileData) =
        MoreTabProfileUiModel(
            thumbnail = dataModel.detail?.thumbnail,
            name = dataModel.detail?.name,
            nameChar = ViewUtils2.getFirstChar(dataModel.detail?.name ?: " "),
            info = dataModel.detail?.info,
            iconUrl = dataModel.detail?.icon,
            deeplink = dataModel.detail?.deeplink,
            placeholderRes = R.drawable.profile_placeholder
        )

    /**
     * The when yields a value, so it must cover every subtype the compiler knows for the entries;
     * adding one means adding a branch here.
     */
    operator fun invoke(): Flow<List<MoreTabUiModel>> {
        return repository.getMoreTabConfig().map {
            // Mapping an empty list would also give an empty list; this branch only adds the log
            // line.
            if (it.isNotEmpty()) {
                it.map { data ->
                    when (data) {
                        is MoreTabProfileData -> toAvatarUiModel(data)
                        is MoreTabCardData -> toTrackerUiModel(data)
                        is MoreTabBannerData -> toProfileUiModel(data)
                        is MoreTabMenuListData -> toMenuUiModel(data)
                    }
                }
            } else {
                IxtevoLogger.debug(TAG, "getMoreTabConfigUIModel empty list")
                emptyList()
            }
        }
    }

    /**
     * TAG tags the debug logs from both the menu mapper and invoke.
     */
    companion object {
        private const val TAG = "GetMoreTabConfigUseCase"
    }
}
