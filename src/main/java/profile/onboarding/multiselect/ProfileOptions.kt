/*
 * Maps each integer screen type to its answer options, stored answer, section key and default
 * title, with every method built as a when over the type. Answers live in OnboardingPreferences as
 * Gson JSON strings: type 22 stores an array of options, and every other type stores a single
 * option. Unknown types and JSON failures are sent to CrashReporter and turned into an empty list,
 * an empty string or null instead of an exception. Saving an answer also clears the answers it
 * makes stale, so stored answers stay consistent with the path the user took.
 */
package profile.onboarding.multiselect

import android.content.Context
import json.GsonProvider
import app.onboarding.model.GLPOption
import app.onboarding4.OnboardingScreenHelper
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.persistence.OnboardingPreferences

/**
 * Answer options, saved answers and texts of the GLP medication onboarding screens.
 * Screen types: 19 duration, 21 past usage, 22 future usage, 23 stop duration, 24 stop reason,
 * 25 weight change, 26 processed food intake, 27 high protein intake.
 */
object ProfileOptions {

    /**
     * The preferences default to the shared instance, and a caller may pass another one.
     */
    fun getUserSelectedOptions(
        screenType: Int,
        pref: OnboardingPreferences = OnboardingPreferences.getInstance()
    ): List<GLPOption> {
        try {
            val json = when (screenType) {
                // These branches only pick the stored JSON; the single-object parse after the when
                // turns it into a one-element list.
                21 -> pref.wasOnGlpMedications
                // Future usage is multi-select, so it is read as an array and returned directly,
                // skipping the single-object parse below.
                22 -> {
                    val json = pref.willBeOnGlpMedications
                    return GsonProvider.get().fromJson<Array<GLPOption>>(
                        json,
                        Array<GLPOption>::class.java
                    ).toList()
                }

                19 -> pref.glpMedicationsDuration

                23 -> pref.glpStopDuration
                24 -> pref.glpStopReason
                25 -> pref.glpWeightChange
                26 -> pref.glpProcessedFoodIntake
                27 -> pref.glpHighProteinIntake

                else -> {
                    CrashReporter.logException(Exception("getUserSelectedOption Invalid screen type: $screenType"))
                    return emptyList()
                }
            }

            return listOf(GsonProvider.get().fromJson(json, GLPOption::class.java))
        } catch (t: Throwable) {
            CrashReporter.logException(t)

            return emptyList()
        }
    }

    /**
     * Option lists come from OnboardingScreenHelper; an unknown type and a thrown error both give
     * an empty list, so the screen shows no options.
     */
    fun getAnswerOptions(screenType: Int): List<GLPOption> {
        try {
            return when (screenType) {
                21 -> OnboardingScreenHelper.getWasOnGlpMedicationOptions()
                22 -> OnboardingScreenHelper.getWillBeOnGlpMedicationOptions()
                19 -> OnboardingScreenHelper.getGlpMedicationDurationOptions()
                23 -> OnboardingScreenHelper.getGlpStopDurationOptions()
                24 -> OnboardingScreenHelper.getGlpStopReasonOptions()
                25 -> OnboardingScreenHelper.getGlpWeightChangeOptions()
                27 -> OnboardingScreenHelper.getGlpHighProteinIntakeOptions()
                26 -> OnboardingScreenHelper.getGlpProcessedFoodIntakeOptions()
                else -> {
                    CrashReporter.logException(Exception("getAnswerOptions Invalid screen type: $screenType"))
                    return emptyList()
                }
            }
        } catch (t: Throwable) {
            CrashReporter.logException(t)

            return emptyList()
        }
    }

    fun saveUserAnswers(
        screenType: Int,
        data: List<GLPOption>,
        pref: OnboardingPreferences = OnboardingPreferences.getInstance()
    ) {
        // An empty list changes nothing, so existing answers survive; the fragment hits this case
        // when the user proceeds with nothing checked.
        if (data.isEmpty()) {
            CrashReporter.logException(Exception("saveUserAnswer data is empty for screen type: $screenType"))
            return
        }

        when (screenType) {
            // Past usage and future usage each clear every other GLP answer, the challenges field
            // included, before saving their own.
            21 -> {
                pref.glpMedicationsDuration = null
                pref.glpMedicationsChallenges = null
                pref.willBeOnGlpMedications = null
                pref.glpStopDuration = null
                pref.glpStopReason = null
                pref.glpWeightChange = null
                pref.glpProcessedFoodIntake = null
                pref.glpHighProteinIntake = null
                // Only the first option is stored; every type except 22 is single-select.
                OnboardingScreenHelper.saveWasOnGlpMedications(pref, data.first())
            }

            22 -> {
                pref.glpMedicationsDuration = null
                pref.glpMedicationsChallenges = null
                pref.wasOnGlpMedications = null
                pref.glpStopDuration = null
                pref.glpStopReason = null
                pref.glpWeightChange = null
                pref.glpProcessedFoodIntake = null
                pref.glpHighProteinIntake = null
                // Saves the whole list, since this is the only type with several stored options.
                OnboardingScreenHelper.saveWillBeOnGlpMedications(pref, data)
            }

            // From here on, each type clears past and future usage plus the answers of the types
            // after it in the chain 19, 23, 24, 25, 26, 27. For example, saving type 24 keeps the
            // 19 and 23 answers and drops 21, 22, 25, 26 and 27.
            19 -> {
                pref.glpMedicationsChallenges = null
                pref.wasOnGlpMedications = null
                pref.willBeOnGlpMedications = null
                pref.glpStopDuration = null
                pref.glpStopReason = null
                pref.glpWeightChange = null
                pref.glpProcessedFoodIntake = null
                pref.glpHighProteinIntake = null
                OnboardingScreenHelper.saveGlpMedicationDuration(pref, data.first())
            }

            23 -> {
                pref.wasOnGlpMedications = null
                pref.willBeOnGlpMedications = null
                pref.glpStopReason = null
                pref.glpWeightChange = null
                pref.glpProcessedFoodIntake = null
                pref.glpHighProteinIntake = null
                OnboardingScreenHelper.saveGlpStopDuration(pref, data.first())
            }

            24 -> {
                pref.wasOnGlpMedications = null
                pref.willBeOnGlpMedications = null
                pref.glpWeightChange = null
                pref.glpProcessedFoodIntake = null
                pref.glpHighProteinIntake = null
                OnboardingScreenHelper.saveGlpStopReason(pref, data.first())
            }

            25 -> {
                pref.wasOnGlpMedications = null
                pref.willBeOnGlpMedications = null
                pref.glpProcessedFoodIntake = null
                pref.glpHighProteinIntake = null
                OnboardingScreenHelper.saveGlpWeightChange(pref, data.first())
            }

            26 -> {
                pref.wasOnGlpMedications = null
                pref.willBeOnGlpMedications = null
                pref.glpHighProteinIntake = null
                OnboardingScreenHelper.saveGlpProcessedFoodIntake(pref, data.first())
            }

            27 -> {
                pref.wasOnGlpMedications = null
                pref.willBeOnGlpMedications = null
                OnboardingScreenHelper.saveGlpHighProteinIntake(pref, data.first())
            }

            else -> {
                // An unknown type logs and writes nothing; no field is cleared, because the
                // clearing lives inside the matched branches.
                CrashReporter.logException(Exception("saveUserAnswer Invalid screen type: $screenType"))
                return
            }
        }
    }

    /**
     * This is the section key passed to setSectionTexts; an unknown type yields an empty key after
     * logging.
     */
    fun getScreenSection(screenType: Int): String {
        return when (screenType) {
            21 -> "glp_medication_past_usage"
            22 -> "glp_medication_future_usage"
            19 -> "glp_medication_duration"
            23 -> "glp_medication_stop_duration"
            24 -> "glp_medication_stop_reason"
            25 -> "glp_medication_weight_change"
            26 -> "glp_medication_processed_food_intake"
            27 -> "glp_medication_high_protein_intake"
            else -> {
                CrashReporter.logException(Exception("getScreenSection Invalid screen type: $screenType"))
                ""
            }
        }
    }

    /**
     * The fragment passes this as defaultTitle; it is resolved from string resources, so it
     * follows the context's locale.
     */
    fun getScreenDefaultTitle(context: Context, screenType: Int): String {
        return when (screenType) {
            21 -> context.getString(R.string.glpMedicationPastUsageTitle)
            22 -> context.getString(R.string.glpMedicationFutureUsageTitle)
            19 -> context.getString(R.string.glpMedicationDurationTitle)
            23 -> context.getString(R.string.glpMedicationStopDurationTitle)
            24 -> context.getString(R.string.glpMedicationStopReasonTitle)
            25 -> context.getString(R.string.glpMedicationWeightChangeTitle)
            26 -> context.getString(R.string.glpMedicationProcessedFoodIntakeTitle)
            27 -> context.getString(R.string.glpMedicationHighProteinIntakeTitle)
            else -> {
                CrashReporter.logException(Exception("getScreenDefaultTitle Invalid screen type: $screenType"))
                ""
            }
        }
    }

    /**
     * Nulls all nine GLP answer fields at once, the challenges field included; medicationUsage,
     * written by saveSelectedOption, is left alone.
     */
    fun clearOnboardingAnswers(profileOnBoardingPreference: OnboardingPreferences) {
        profileOnBoardingPreference.apply {
            glpMedicationsChallenges = null
            glpMedicationsDuration = null
            wasOnGlpMedications = null
            willBeOnGlpMedications = null
            glpStopDuration = null
            glpStopReason = null
            glpWeightChange = null
            glpProcessedFoodIntake = null
            glpHighProteinIntake = null
        }
    }


    /**
     * Keeps one option in medicationUsage, apart from the per-screen fields; serialisation errors
     * are logged and nothing is written.
     */
    fun saveSelectedOption(profileOnBoardingPreference: OnboardingPreferences, selectedData: GLPOption) {
        try {
            profileOnBoardingPreference.medicationUsage = GsonProvider.get().toJson(selectedData)
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    /**
     * Returns null when no value is stored, since Gson gives null for a null string, and also when
     * parsing throws; the error is logged, not rethrown.
     */
    fun getSavedProfileSelection(): GLPOption? {
        try {
            val json = OnboardingPreferences.getInstance().medicationUsage
            return GsonProvider.get().fromJson(json, GLPOption::class.java)
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }

        return null
    }
}
