/*
 * Resolves "video_calling" and a two-level tree of sub-features into six boolean preferences: the
 * parent, "one_to_one_consultation", and four expert-type flags nested under that consultation
 * entry. The parent and consultation flags default to true, the four expert flags to false. A
 * commit follows each put only when prefCommitChanges is true.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

fun saveVideoCalling(pref: FeatureFlagPreferences, featureMap: Map<String, FeatureModel>, prefCommitChanges: Boolean = false) {
    val videoCalling = featureMap["video_calling"]
    var videoCallingEnable = true
    var oneToOneConsultationEnable = true
    var oneToOneConsultationDietitianEnable = false
    var oneToOneConsultationDoctorEnable = false
    var oneToOneConsultationFitnessExpertEnable = false
    var oneToOneConsultationYogaExpertEnable = false

    videoCalling?.let { featureData ->
        videoCallingEnable = featureData.isAvailable
        // Neither level gates the next: the consultation entry is read even if video_calling is
        // unavailable, and expert flags are read even if the consultation is unavailable.
        featureData.subFeatures["one_to_one_consultation"]?.let { oneToOne ->
            oneToOneConsultationEnable = oneToOne.isAvailable
            // Expert flags are looked up only in the consultation entry's own subFeatures; if that
            // entry is missing, the consultation key stays true and all four expert keys stay
            // false.
            oneToOne.subFeatures["one_to_one_consultation_dietitian"]?.let {
                oneToOneConsultationDietitianEnable = it.isAvailable
            }
            oneToOne.subFeatures["one_to_one_consultation_doctor"]?.let {
                oneToOneConsultationDoctorEnable = it.isAvailable
            }
            oneToOne.subFeatures["one_to_one_consultation_fitness_expert"]?.let {
                oneToOneConsultationFitnessExpertEnable = it.isAvailable
            }
            oneToOne.subFeatures["one_to_one_consultation_yoga_expert"]?.let {
                oneToOneConsultationYogaExpertEnable = it.isAvailable
            }
        }
    }
    pref.editor().putBoolean("video_calling", videoCallingEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("one_to_one_consultation", oneToOneConsultationEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("one_to_one_consultation_dietitian", oneToOneConsultationDietitianEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("one_to_one_consultation_doctor", oneToOneConsultationDoctorEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("one_to_one_consultation_fitness_expert", oneToOneConsultationFitnessExpertEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("one_to_one_consultation_yoga_expert", oneToOneConsultationYogaExpertEnable)
    if (prefCommitChanges) pref.editor().commit()
}
