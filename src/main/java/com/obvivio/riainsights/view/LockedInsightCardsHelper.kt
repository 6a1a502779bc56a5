package com.obvivio.riainsights.view

import android.app.Activity
import android.widget.LinearLayout
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import com.google.gson.Gson
import com.obvivio.riainsights.data.model.InsightDetails
import com.obvivio.riainsights.data.model.InsightLockInfo

/**
 * The premium insight cards: their content shows only while the insights are unlocked; a locked
 * card shows the lock's title, message and button instead.
 */
object LockedInsightCardsHelper {

    fun addPremiumCard(
        activity: Activity,
        asyncLayoutInflater: AsyncLayoutInflater,
        gson: Gson,
        insightValuesEntity: Map.Entry<String, InsightDetails.InsightValue>,
        insightCardLayout: LinearLayout,
        isLocked: Boolean,
        lockInfo: InsightLockInfo
    ) {
        val parameters = InsightCardsHelper.readParameters(gson, insightValuesEntity)
        InsightCardsHelper.inflateCard(asyncLayoutInflater, insightCardLayout) { view ->
            InsightCardsHelper.bindContent(view, parameters)
            InsightCardsHelper.bindCta(activity, view, parameters, insightValuesEntity.key, null)
            InsightCardsHelper.bindLock(activity, view, isLocked, lockInfo)
        }
    }

    /** Like the premium card, with the card's items listed under its text. */
    fun addPremiumListCard(
        activity: Activity,
        asyncLayoutInflater: AsyncLayoutInflater,
        gson: Gson,
        insightValuesEntity: Map.Entry<String, InsightDetails.InsightValue>,
        insightCardLayout: LinearLayout,
        isLocked: Boolean,
        lockInfo: InsightLockInfo
    ) {
        val parameters = InsightCardsHelper.readParameters(gson, insightValuesEntity)
        InsightCardsHelper.inflateCard(asyncLayoutInflater, insightCardLayout) { view ->
            InsightCardsHelper.bindContent(view, parameters)
            InsightCardsHelper.bindItems(view, parameters.items)
            InsightCardsHelper.bindCta(activity, view, parameters, insightValuesEntity.key, null)
            InsightCardsHelper.bindLock(activity, view, isLocked, lockInfo)
        }
    }
}
