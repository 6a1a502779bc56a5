/*
 * Reads the "feeds" feature and its three sub-features from the map and writes one boolean
 * preference per key, four keys in all. Every flag defaults to true, so a missing parent or
 * sub-feature leaves that key enabled. Sub-features are read even when the parent is unavailable,
 * so feeds=false with global_feeds=true stores false and true.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

fun saveFeeds(pref: FeatureFlagPreferences, featureMap: Map<String, FeatureModel>, prefCommitChanges: Boolean = false) {
    val feeds = featureMap["feeds"]
    var feedsEnable = true
    var globalFeedsEnable = true
    var customFeedsEnable = true
    var testimonialFeedsEnable = true
    
    feeds?.let { featureData ->
        feedsEnable = featureData.isAvailable
        featureData.subFeatures["global_feeds"]?.let { globalFeeds ->
            globalFeedsEnable = globalFeeds.isAvailable
        }
        featureData.subFeatures["custom_feeds"]?.let { customFeeds ->
            customFeedsEnable = customFeeds.isAvailable
        }
        featureData.subFeatures["testimonial_feeds"]?.let { testimonialFeeds ->
            testimonialFeedsEnable = testimonialFeeds.isAvailable
        }
    }
    // When prefCommitChanges is true, commit() runs after each put rather than once at the end.
    pref.editor().putBoolean("feeds", feedsEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("global_feeds", globalFeedsEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("custom_feeds", customFeedsEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("testimonial_feeds", testimonialFeedsEnable)
    if (prefCommitChanges) pref.editor().commit()
}
