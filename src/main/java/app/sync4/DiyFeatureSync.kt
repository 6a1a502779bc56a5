/*
 * Fetches remote feature flags for the DIY screens and stores them in DiyFeaturePreference,
 * skipping the request when a sync already ran today unless the caller forces it. syncDiyFeatures
 * starts the call, parseSyncResponse turns the response into a Boolean, and applyFeatureSettings
 * writes the flags and then the fetch timestamp. The Boolean reaches SyncObserver on the main
 * thread.
 */
package app.sync4

import app.diy.model.FeatureItem
import app.diy.model.FeatureListResponse
import app.plan.network.CollectionRepository
import com.obvivio.base.utils.SyncTimeUtils
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

object DiyFeatureSync {

    fun syncDiyFeatures(shouldExecute: Boolean) {
        val featureDataPref = DiyFeaturePreference.instance
        val timeStamp = featureDataPref.getCollectionFeaturesFetchTimestamp()
        // Unless forced, sync at most once a day
        if (!shouldExecute && !SyncTimeUtils.checkCanSyncForToday(timeStamp)) {
            return
        }

        // The map sits before observeOn, so parsing and preference writes run on the io thread.
        CollectionRepository
            .getFeatures()
            .map { response ->
                parseSyncResponse(featureDataPref, response)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SyncObserver())
    }

    private fun parseSyncResponse(
        featureDataPref: DiyFeaturePreference,
        response: Response<FeatureListResponse?>
    ): Boolean {
        if (!response.isSuccessful || response.body() == null) return false

        // A successful body with no features list still returns true, but the timestamp is not
        // written, so the next unforced call syncs again.
        response.body()?.features?.also { featureList ->
            applyFeatureSettings(featureList, featureDataPref)
        }
        return true
    }

    private fun applyFeatureSettings(
        featureList: List<FeatureItem>,
        featureDataPref: DiyFeaturePreference
    ) {
        featureDataPref.apply {
            // Runs before the loop, so a screen missing from the list keeps what this call sets;
            // if a name appears twice, the later entry wins.
            this.enableLikedFoodsAndMealOptions()

            for (feature in featureList) {
                if (feature.name == "liked_foods_screen") {
                    setLikedFoodsEnabled(!feature.extraInfo.disabled)
                }
                if (feature.name == "meal_options_screen") {
                    setMealOptionsScreenEnabled(!feature.extraInfo.disabled)
                    setMealHeader(feature.extraInfo.mealHeader)
                }
            }
            setCollectionFeaturesFetchTimestamp()
        }
    }

}
