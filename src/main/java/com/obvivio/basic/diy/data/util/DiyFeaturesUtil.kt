/*
 * Downloads collection feature switches once per sync window unless forced, and stores the DIY
 * screen flags they carry in DiyFeaturePreference. The request and the map step run on the IO
 * scheduler, so the preference writes happen there. The response becomes a Boolean telling whether
 * it was usable, and that result is delivered on the main thread to an observer that adds nothing
 * to its adapter base.
 */
package com.obvivio.basic.diy.data.util

import io.reactivex.android.schedulers.AndroidSchedulers
import com.obvivio.base.utils.SyncTimeUtils
import com.obvivio.basic.diy.data.api.DiySwitcherApi
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import model.CollectionFeature
import model.CollectionResponse
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import retrofit2.Response
import schedulers.IoScheduler

object DiyFeaturesUtil {

    fun fetchAndSaveCollectionFeatures(forced: Boolean) {
        val pref = DiyFeaturePreference.instance
        // Without forced, a false result from checkCanSyncForToday on the stored last sync time
        // ends the call before any request.
        if (!forced && !SyncTimeUtils.checkCanSyncForToday(pref.lastSyncTime)) {
            return
        }

        val plansResponseSingle = DiySwitcherApi.switcherPlans
        // Emits whether the response was usable; features are stored as a side effect.
        val callable: (Response<CollectionResponse>) -> Boolean = { response ->
            if (response.isSuccessful && response.body() != null) {
                val featureList = response.body()?.data
                // A successful body whose data is null still maps to true and leaves the stored
                // flags untouched.
                if (featureList != null) {
                    applyFeatureFlags(featureList, pref)
                }
                true
            } else {
                false
            }
        }

        plansResponseSingle
            .map(callable)
            .subscribeOn(IoScheduler.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FeaturesObserver())
    }

    private fun applyFeatureFlags(features: List<CollectionFeature>, diyFeaturePreference: DiyFeaturePreference) {
        // Flags are reset first so features missing from the list fall back to their reset values;
        // unknown slugs are ignored, and save runs once after all flags are applied.
        diyFeaturePreference.reset()
        features.forEach { feature ->
            when (feature.slug) {
                "liked_foods_screen" -> diyFeaturePreference.setLikedDislikedFoodEnabled(!feature.featureTag.isForbidden)
                "meal_options_screen" -> {
                    // A forbidden tag turns the meal options screen off; its display name is
                    // stored either way.
                    diyFeaturePreference.setMealOptionEnabled(!feature.featureTag.isForbidden)
                    diyFeaturePreference.setMealOptionFeatureTag(feature.featureTag.displayName)
                }
            }
        }
        diyFeaturePreference.save()
    }

    class FeaturesObserver : ApiObserver<Boolean>()
}
