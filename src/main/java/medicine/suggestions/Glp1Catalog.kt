/*
 * Defines a fixed, ordered catalog of eleven GLP-1 suggestions and a mapping from a medicine unit
 * to a medicine type. Every brand, generic and dose string in the catalog is the displayName of an
 * enum entry, so changing those display names changes what the catalog holds and what
 * isKnownSuggestion accepts. Only one entry sets a frequency, once a day; the other ten take the
 * once-a-week default. Each entry's maintenance list omits its own first-dose constant, and
 * allDoses puts the first dose before them. Several entries share a generic name, which the
 * matcher's keyword set collapses into one keyword.
 */
package medicine.suggestions

import app.medicine.model.MedicineUnit
import com.obvivio.trackers.medicine_v2.domain.model.Generic
import com.obvivio.trackers.medicine_v2.domain.model.MedicineBrand
import com.obvivio.trackers.medicine_v2.domain.model.MedicineDose
import com.obvivio.trackers.medicine_v2.domain.model.MedicineFrequency
import com.obvivio.trackers.medicine_v2.domain.model.MedicineType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Seed catalog of known GLP-1 family medicines.
 */
public val suggestions: ImmutableList<GLP1Suggestion> = persistentListOf(
    GLP1Suggestion(
        brandName = MedicineBrand.MOUNJARO_BRAND.displayName,
        genericName = Generic.TIRZEPATIDE_GENERIC.displayName,
        defaultFirstDose = MedicineDose.DOSE_2_5_MG.displayName,
        maintenanceDoses = persistentListOf(
            /* elements = */ MedicineDose.DOSE_5_MG.displayName,
            MedicineDose.DOSE_7_5_MG.displayName,
            MedicineDose.DOSE_10_MG.displayName,
            MedicineDose.DOSE_12_5_MG.displayName,
            MedicineDose.DOSE_15_MG.displayName
        )
    ),
    GLP1Suggestion(
        brandName = MedicineBrand.WEGOVY_BRAND.displayName,
        genericName = Generic.SEMAGLUTIDE_GENERIC.displayName,
        defaultFirstDose = MedicineDose.DOSE_0_25_MG.displayName,
        maintenanceDoses = persistentListOf(
            /* elements = */ MedicineDose.DOSE_0_5_MG.displayName,
            MedicineDose.DOSE_1_0_MG.displayName,
            MedicineDose.DOSE_1_7_MG.displayName,
            MedicineDose.DOSE_2_4_MG.displayName
        )
    ),
    GLP1Suggestion(
        brandName = MedicineBrand.OZEMPIC_BRAND.displayName,
        genericName = Generic.SEMAGLUTIDE_GENERIC.displayName,
        defaultFirstDose = MedicineDose.DOSE_0_25_MG.displayName,
        maintenanceDoses = persistentListOf(
            /* elements = */ MedicineDose.DOSE_0_5_MG.displayName,
            MedicineDose.DOSE_1_0_MG.displayName,
            MedicineDose.DOSE_2_0_MG.displayName
        )
    ),
    GLP1Suggestion(
        brandName = MedicineBrand.NOVELTREAT_BRAND.displayName,
        genericName = Generic.GENERIC_SEMAGLUTIDE.displayName,
        defaultFirstDose = MedicineDose.DOSE_0_25_MG.displayName,
        maintenanceDoses = persistentListOf(
            /* elements = */ MedicineDose.DOSE_0_5_MG.displayName,
            MedicineDose.DOSE_1_0_MG.displayName,
            MedicineDose.DOSE_1_7_MG.displayName,
            MedicineDose.DOSE_2_4_MG.displayName
        )
    ),
    GLP1Suggestion(
        brandName = MedicineBrand.SEMATRINITY_BRAND.displayName,
        genericName = Generic.GENERIC_SEMAGLUTIDE.displayName,
        defaultFirstDose = MedicineDose.DOSE_0_25_MG.displayName,
        maintenanceDoses = persistentListOf(
            /* elements = */ MedicineDose.DOSE_0_5_MG.displayName,
            MedicineDose.DOSE_1_0_MG.displayName,
            MedicineDose.DOSE_1_7_MG.displayName,
            MedicineDose.DOSE_2_4_MG.displayName
        )
    ),
    GLP1Suggestion(
        brandName = MedicineBrand.OBEDA_BRAND.displayName,
        genericName = Generic.GENERIC_SEMAGLUTIDE.displayName,
        defaultFirstDose = MedicineDose.DOSE_0_25_MG.displayName,
        maintenanceDoses = persistentListOf(
            /* elements = */ MedicineDose.DOSE_0_5_MG.displayName,
            MedicineDose.DOSE_1_0_MG.displayName
        )
    ),
    GLP1Suggestion(
        brandName = MedicineBrand.YURPEAK_BRAND.displayName,
        genericName = Generic.TIRZEPATIDE_CIPLA_LILLY_GENERIC.displayName,
        defaultFirstDose = MedicineDose.DOSE_2_5_MG.displayName,
        maintenanceDoses = persistentListOf(
            /* elements = */ MedicineDose.DOSE_5_MG.displayName,
            MedicineDose.DOSE_7_5_MG.displayName,
            MedicineDose.DOSE_10_MG.displayName,
            MedicineDose.DOSE_12_5_MG.displayName,
            MedicineDose.DOSE_15_MG.displayName
        )
    ),
    GLP1Suggestion(
        brandName = MedicineBrand.TRULICITY_BRAND.displayName,
        genericName = Generic.DULAGLUTIDE_GENERIC.displayName,
        defaultFirstDose = MedicineDose.DOSE_0_75_MG.displayName,
        maintenanceDoses = persistentListOf(
            /* elements = */ MedicineDose.DOSE_1_5_MG.displayName,
            MedicineDose.DOSE_3_0_MG.displayName,
            MedicineDose.DOSE_4_5_MG.displayName
        )
    ),
    GLP1Suggestion(
        brandName = MedicineBrand.SEMAGLYN_BRAND.displayName,
        genericName = Generic.GENERIC_SEMAGLUTIDE.displayName,
        defaultFirstDose = MedicineDose.DOSE_0_25_MG.displayName,
        maintenanceDoses = persistentListOf(
            /* elements = */ MedicineDose.DOSE_0_5_MG.displayName,
            MedicineDose.DOSE_1_0_MG.displayName
        )
    ),
    GLP1Suggestion(
        brandName = MedicineBrand.SAXENDA_BRAND.displayName,
        genericName = Generic.LIRAGLUTIDE_GENERIC.displayName,
        defaultFrequency = MedicineFrequency.ONCE_A_DAY,
        defaultFirstDose = MedicineDose.DOSE_0_6_MG.displayName,
        maintenanceDoses = persistentListOf(
            /* elements = */ MedicineDose.DOSE_1_2_MG.displayName,
            MedicineDose.DOSE_1_8_MG.displayName,
            MedicineDose.DOSE_2_4_MG.displayName,
            MedicineDose.DOSE_3_0_MG.displayName
        )
    ),
    GLP1Suggestion(
        brandName = MedicineBrand.GLIPIQ_BRAND.displayName,
        genericName = Generic.GENERIC_SEMAGLUTIDE.displayName,
        defaultFirstDose = MedicineDose.DOSE_0_25_MG.displayName,
        maintenanceDoses = persistentListOf(
            /* elements = */ MedicineDose.DOSE_0_5_MG.displayName,
            MedicineDose.DOSE_1_0_MG.displayName
        )
    )
)

/**
 * Maps a [MedicineUnit] to the corresponding [MedicineType],
 * falling back to OTHER.
 */
public fun MedicineUnit.toMedicineType(): MedicineType =
    when (unitName) {
        // Branches are tried from top to bottom, comparing unitName with each type's short label
        // by exact, case-sensitive string equality, so the first type whose label matches wins. If
        // two types ever shared a label, the earlier branch would always be chosen. A unit name
        // that differs from a label only in case or surrounding spaces matches no branch and maps
        // to OTHER.
        MedicineType.INJECTION.shortLabel -> MedicineType.INJECTION
        MedicineType.TABLET.shortLabel -> MedicineType.TABLET
        MedicineType.CAPSULE.shortLabel -> MedicineType.CAPSULE
        MedicineType.SYRUP.shortLabel -> MedicineType.SYRUP
        // This explicitly matches OTHER's own label, and the else branch below returns OTHER for
        // every unit name that matches none of the labels.
        MedicineType.OTHER.shortLabel -> MedicineType.OTHER
        else -> MedicineType.OTHER
    }
